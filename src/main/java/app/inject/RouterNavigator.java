package app.inject;

import android.os.Bundle;
import android.text.TextUtils;

import app.params.JsonParams;
import m.a_2;

public class RouterNavigator {
    public static <T>void injectParams(T target) {
        a_2.i().k(target);
    }

    /**
     * A null or empty service returns without navigating; params travel under the bundle key
     * "params", which receivers must read.
     */
    public static void navigate(String service, JsonParams params) {
        if (TextUtils.isEmpty(service)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", params);
        a_2.i().c(service)
                .with(bundle).navigation();
    }
}
