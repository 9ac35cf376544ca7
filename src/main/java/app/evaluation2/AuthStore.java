/*
 * Keeps evaluation SDK authorization data and settings in one MMKV store: the warrant fields, a
 * child flag, a list of upload types and an engine type for each language. Every accessor fetches
 * the store again through getAuthStore, so the class itself holds no state. setUploadTypes writes
 * upload types as comma-joined text, getUploadTypes turns that text back into ints, and
 * containsUploadType searches the result.
 */
package app.evaluation2;

import android.text.TextUtils;

import app.ui.util.MmkvProvider;
import app.ui.util.StringUtils;
import app.evaluation3.EngineType;

import com.elbevik.evaluation.component.model.ConfigParam;
import com.elbevik.evaluation.component.model.WarrantEntity;
import com.tencent.mmkv.MMKV;

public class AuthStore {

    /**
     * Missing keys fall back to 0 for the expiry and to empty strings for the ids and keys, so a
     * populated entity is returned even before saveWarrant has ever run.
     */
    public static WarrantEntity getWarrant() {
        long expireAt = getAuthStore().getLong("evaluation.sdk.auth.expireAt", 0L);
        String warrantId = getAuthStore().getString("evaluation.sdk.auth.warrantId", "");
        String appKey = getAuthStore().getString("evaluation.sdk.auth.appKey", "");
        String secretKey = getAuthStore().getString("evaluation.sdk.auth.secretKey", "");

        WarrantEntity warrantEntity = new WarrantEntity();
        warrantEntity.setAppKey(appKey);
        warrantEntity.setSecretKey(secretKey);
        warrantEntity.setWarrantId(warrantId);
        warrantEntity.setExpireAt(expireAt);

        return warrantEntity;
    }

    /**
     * Each field is written under its own key by a separate call, and warrant must be non-null.
     */
    public static void saveWarrant(WarrantEntity warrant) {
        getAuthStore().putLong("evaluation.sdk.auth.expireAt", warrant.getExpireAt());
        getAuthStore().putString("evaluation.sdk.auth.warrantId", warrant.getWarrantId());
        getAuthStore().putString("evaluation.sdk.auth.appKey", warrant.getAppKey());
        getAuthStore().putString("evaluation.sdk.auth.secretKey", warrant.getSecretKey());
    }

    public static boolean isChild() {
        return getAuthStore().getBoolean("evaluation.sdk.auth.isChild", false);
    }

    public static void setChild(boolean child) {
        getAuthStore().putBoolean("evaluation.sdk.auth.isChild", child);
    }

    /**
     * Any exception while reading the list, or a null list, gives false; for example, with "1,3"
     * stored, type 3 gives true and type 2 gives false.
     */
    public static boolean containsUploadType(int type) {
        int[] typeList = null;
        try {
            typeList = getUploadTypes();
        } catch (Exception e) {
            // ignore
        }
        if (typeList != null) {
            for (int key : typeList) {
                if (key == type) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns null when nothing or an empty string is stored; otherwise each comma-separated piece
     * goes through StringUtils.toInt, so "2,5" becomes {2, 5}.
     */
    public static int[] getUploadTypes() {
        String uploadTypesStr = getAuthStore().decodeString("evaluation.sdk.auth.audioUrlUpload", null);
        if (!TextUtils.isEmpty(uploadTypesStr)) {
            String[] uploadTypesStrToArray = uploadTypesStr.split(",");
            int[] uploadTypes = new int[uploadTypesStrToArray.length];
            for (int i = 0; i < uploadTypesStrToArray.length; i++) {
                uploadTypes[i] = StringUtils.toInt(uploadTypesStrToArray[i]);
            }
            return uploadTypes;
        }
        return null;
    }

    public static void setUploadTypes(int[] uploadTypes) {
        // Null or empty input returns before writing and keeps whatever list was stored before, so
        // the list cannot be cleared through this method.
        if (uploadTypes == null || uploadTypes.length <= 0) {
            return;
        }
        StringBuilder uploadTypeArray = new StringBuilder();
        // A comma is added only between elements, so {1, 2} becomes "1,2" with no trailing comma.
        for (int i = 0; i < uploadTypes.length; i++) {
            uploadTypeArray.append(uploadTypes[i]);
            if (i != uploadTypes.length - 1) {
                uploadTypeArray.append(",");
            }
        }
        // 保存到mmkv中
        getAuthStore().encode("evaluation.sdk.auth.audioUrlUpload", uploadTypeArray.toString());
    }

    public static boolean isSentenceType(ConfigParam param) {
        // Only core type 2 counts as a sentence; parseEnResult uses this to decide whether
        // per-character details are collected.
        return param.getCoreType() == 2;
    }

    public static int getChineseEngineType() {
        // Falls back to the SINGSOUND engine type when nothing is stored; the Chinese and English
        // choices use separate keys.
        return getAuthStore().getInt("evaluation.sdk.auth.chinese.engineType", EngineType.SINGSOUND.getType());
    }

    public static void setChineseEngineType(int type) {
        getAuthStore().putInt("evaluation.sdk.auth.chinese.engineType", type);
    }

    public static int getEnglishEngineType() {
        return getAuthStore().getInt("evaluation.sdk.auth.english.engineType", EngineType.SINGSOUND.getType());
    }

    public static void setEnglishEngineType(int type) {
        getAuthStore().putInt("evaluation.sdk.auth.english.engineType", type);
    }

    public static MMKV getAuthStore() {
        // Every key in this class lives in this single MMKV instance id.
        return MmkvProvider.getMmkv("evaluation.sdk.auth");
    }

}
