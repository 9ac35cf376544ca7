package app.ui.util;

import com.tencent.mmkv.MMKV;

/**
 * The named key-value stores (MMKV) that settings outside the user store are kept in.
 */
public class MmkvProvider {

    public static MMKV getMmkv(String id) {
        return MMKV.mmkvWithID(id);
    }
}
