/*
 * Maps face tokens of the form [//faceN], N from 1 to 45, to drawable resource ids, and loads the
 * drawable for a token. The map is filled once when the class loads and is public, so other code
 * can read the same map that getFaceDrawable uses.
 */
package emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.elbevik.app.klxt.student.common.R;

import java.util.HashMap;

import app.ui.util.ResourceUtils;

public class FaceEmoji {

    /**
     * Keys must match exactly, brackets and slashes included: "[//face7]" maps to common_face7,
     * while "[//face 7]" or "[//face46]" has no entry.
     */
    public static final HashMap<String, Integer> faceResIds = new HashMap<String, Integer>();

    static {
        faceResIds.put("[//face1]", R.drawable.common_face1);
        faceResIds.put("[//face2]", R.drawable.common_face2);
        faceResIds.put("[//face3]", R.drawable.common_face3);
        faceResIds.put("[//face4]", R.drawable.common_face4);
        faceResIds.put("[//face5]", R.drawable.common_face5);
        faceResIds.put("[//face6]", R.drawable.common_face6);
        faceResIds.put("[//face7]", R.drawable.common_face7);
        faceResIds.put("[//face8]", R.drawable.common_face8);
        faceResIds.put("[//face9]", R.drawable.common_face9);
        faceResIds.put("[//face10]", R.drawable.common_face10);
        faceResIds.put("[//face11]", R.drawable.common_face11);
        faceResIds.put("[//face12]", R.drawable.common_face12);
        faceResIds.put("[//face13]", R.drawable.common_face13);
        faceResIds.put("[//face14]", R.drawable.common_face14);
        faceResIds.put("[//face15]", R.drawable.common_face15);
        faceResIds.put("[//face16]", R.drawable.common_face16);
        faceResIds.put("[//face17]", R.drawable.common_face17);
        faceResIds.put("[//face18]", R.drawable.common_face18);
        faceResIds.put("[//face19]", R.drawable.common_face19);
        faceResIds.put("[//face20]", R.drawable.common_face20);
        faceResIds.put("[//face21]", R.drawable.common_face21);
        faceResIds.put("[//face22]", R.drawable.common_face22);
        faceResIds.put("[//face23]", R.drawable.common_face23);
        faceResIds.put("[//face24]", R.drawable.common_face24);
        faceResIds.put("[//face25]", R.drawable.common_face25);
        faceResIds.put("[//face26]", R.drawable.common_face26);
        faceResIds.put("[//face27]", R.drawable.common_face27);
        faceResIds.put("[//face28]", R.drawable.common_face28);
        faceResIds.put("[//face29]", R.drawable.common_face29);
        faceResIds.put("[//face30]", R.drawable.common_face30);
        faceResIds.put("[//face31]", R.drawable.common_face31);
        faceResIds.put("[//face32]", R.drawable.common_face32);
        faceResIds.put("[//face33]", R.drawable.common_face33);
        faceResIds.put("[//face34]", R.drawable.common_face34);
        faceResIds.put("[//face35]", R.drawable.common_face35);
        faceResIds.put("[//face36]", R.drawable.common_face36);
        faceResIds.put("[//face37]", R.drawable.common_face37);
        faceResIds.put("[//face38]", R.drawable.common_face38);
        faceResIds.put("[//face39]", R.drawable.common_face39);
        faceResIds.put("[//face40]", R.drawable.common_face40);
        faceResIds.put("[//face41]", R.drawable.common_face41);
        faceResIds.put("[//face42]", R.drawable.common_face42);
        faceResIds.put("[//face43]", R.drawable.common_face43);
        faceResIds.put("[//face44]", R.drawable.common_face44);
        faceResIds.put("[//face45]", R.drawable.common_face45);
    }

    /**
     * Looks the token up and loads its drawable through ResourceUtils; a token missing from the
     * map gives a null id, which is passed on as it is. Any exception from the lookup or the load
     * is caught and printed and null is returned, so callers must be ready for a null drawable.
     */
    public static Drawable getFaceDrawable(Context context, String key) {
        Drawable drawable = null;
        try {
            Integer i = faceResIds.get(key);
            drawable = ResourceUtils.getDrawable(context, i);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawable;
    }
}
