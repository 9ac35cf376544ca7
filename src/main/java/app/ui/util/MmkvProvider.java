package app.ui.util;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

/**
 * The named key-value stores (MMKV) that settings outside the user store are kept in.
 */
public class MmkvProvider {

    public static MMKV getMmkv(String id) {
        return MMKV.mmkvWithID(id);
    }

    /** The object stored as JSON under key in store id, or null. */
    public static <T> T get(String id, String key, Class<T> type) {
        String json = getMmkv(id).decodeString(key);
        return json == null ? null : new Gson().fromJson(json, type);
    }

    public static void put(String id, String key, Object value) {
        getMmkv(id).encode(key, new Gson().toJson(value));
    }

    public static void remove(String id, String key) {
        getMmkv(id).removeValueForKey(key);
    }
}
