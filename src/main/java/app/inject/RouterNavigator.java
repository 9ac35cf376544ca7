/*
 * Wraps the ARouter singleton: injectParams fills a target's routed fields, and navigate opens a
 * path and passes params in a Bundle under the key "params".
 */
package app.inject;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import json.JsonParams;

public class RouterNavigator {
    public static <T>void injectParams(T target) {
        ARouter.getInstance().inject(target);
    }

    public static void navigate(String service, JsonParams params) {
        // A null or empty path returns before any Bundle is built.
        if (TextUtils.isEmpty(service)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", params);
        ARouter.getInstance().build(service)
                .with(bundle).navigation();
    }
}
