/*
 * Maps bracketed emoticon codes to drawable resource ids and turns a code into a Drawable suited
 * to the running platform level. The static map is filled once, when the class loads. The filter
 * package builds its match pattern from these keys and resolves each match here, so a code renders
 * only if it has an entry. A lookup that misses, or a resource that fails to load, gives null
 * rather than an exception.
 */
package com.elbevik.app.klxt.student.common.util.emotion;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.elbevik.app.klxt.student.R;

import java.util.HashMap;

/**
 * Description：表情解析
 */

public class EmoticonParser {

    /**
     * Public and mutable, but the filter compiles its pattern from these keys on first use and
     * caches it. An entry added after that first match is never found in text, though it still
     * resolves through getEmoticonDrawable.
     */
    public static HashMap<String, Integer> emoticons = new HashMap<String, Integer>();


    static {
        // Forty-five entries, each of the form "[//faceN]" mapped to the drawable with the same
        // number. Keys are compared as literal text, so "[//face1]" and "[//face10]" are separate
        // keys.
        emoticons.put("[//face1]", R.drawable.face1);
        emoticons.put("[//face2]", R.drawable.face2);
        emoticons.put("[//face3]", R.drawable.face3);
        emoticons.put("[//face4]", R.drawable.face4);
        emoticons.put("[//face5]", R.drawable.face5);
        emoticons.put("[//face6]", R.drawable.face6);
        emoticons.put("[//face7]", R.drawable.face7);
        emoticons.put("[//face8]", R.drawable.face8);
        emoticons.put("[//face9]", R.drawable.face9);
        emoticons.put("[//face10]", R.drawable.face10);
        emoticons.put("[//face11]", R.drawable.face11);
        emoticons.put("[//face12]", R.drawable.face12);
        emoticons.put("[//face13]", R.drawable.face13);
        emoticons.put("[//face14]", R.drawable.face14);
        emoticons.put("[//face15]", R.drawable.face15);
        emoticons.put("[//face16]", R.drawable.face16);
        emoticons.put("[//face17]", R.drawable.face17);
        emoticons.put("[//face18]", R.drawable.face18);
        emoticons.put("[//face19]", R.drawable.face19);
        emoticons.put("[//face20]", R.drawable.face20);
        emoticons.put("[//face21]", R.drawable.face21);
        emoticons.put("[//face22]", R.drawable.face22);
        emoticons.put("[//face23]", R.drawable.face23);
        emoticons.put("[//face24]", R.drawable.face24);
        emoticons.put("[//face25]", R.drawable.face25);
        emoticons.put("[//face26]", R.drawable.face26);
        emoticons.put("[//face27]", R.drawable.face27);
        emoticons.put("[//face28]", R.drawable.face28);
        emoticons.put("[//face29]", R.drawable.face29);
        emoticons.put("[//face30]", R.drawable.face30);
        emoticons.put("[//face31]", R.drawable.face31);
        emoticons.put("[//face32]", R.drawable.face32);
        emoticons.put("[//face33]", R.drawable.face33);
        emoticons.put("[//face34]", R.drawable.face34);
        emoticons.put("[//face35]", R.drawable.face35);
        emoticons.put("[//face36]", R.drawable.face36);
        emoticons.put("[//face37]", R.drawable.face37);
        emoticons.put("[//face38]", R.drawable.face38);
        emoticons.put("[//face39]", R.drawable.face39);
        emoticons.put("[//face40]", R.drawable.face40);
        emoticons.put("[//face41]", R.drawable.face41);
        emoticons.put("[//face42]", R.drawable.face42);
        emoticons.put("[//face43]", R.drawable.face43);
        emoticons.put("[//face44]", R.drawable.face44);
        emoticons.put("[//face45]", R.drawable.face45);
    }

    /**
     * An unknown key returns null: the map lookup yields null, unboxing it into int throws
     * NullPointerException, and the catch swallows it after printing the trace.
     */
    public static Drawable getEmoticonDrawable(Context context, String key) {
        Drawable drawable = null;
        try {
            int id = emoticons.get(key);
            // Context.getDrawable exists only from API level 21, so older levels fall back to the
            // Resources call, which takes no theme.
            if (Build.VERSION.SDK_INT >= 21) {
                drawable = context.getDrawable(id);
            } else {
                drawable = context.getResources().getDrawable(id);
            }

        } catch (Exception e) {
            // Any failure, including a bad resource id, is logged and leaves the result null;
            // emoticonDisplay checks for that null.
            e.printStackTrace();
        }
        return drawable;
    }



}
