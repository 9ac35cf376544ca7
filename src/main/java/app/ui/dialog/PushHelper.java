/*
 * Routes push events into the app. sendTokenBroadcast passes the token to a service started
 * through ServiceLauncher with ACTION_PUSH. handlePushExtras parses the extras JSON and, for
 * action type 0, sends a receipt with PushTime and msgId the same way. For any type it posts the
 * Custom field on RxBus. createGlideOptions builds image options independent of the push flow.
 */
package app.ui.dialog;

import com.elbevik.app.klxt.student.main.R;
import com.elbevik.app.klxt.student.main.model.JPushModel;
import com.elbevik.app.library.rxbus.RxBus;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.content.Context;
import android.os.Bundle;

import app.constant.ActionConstants;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.data.ServiceLauncher;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.DecodeFormat;

/**
 * 描述：通知推送帮助类
 */
public class PushHelper {

    /**
     * 发送token信息
     */
    public static void sendTokenBroadcast(Context context, String token) {
        Bundle bundle = new Bundle();
        bundle.putString("token", token);
        ServiceLauncher.startServiceAction(context, ActionConstants.ACTION_PUSH, bundle);
    }

    public static RequestOptions createGlideOptions() {
        // RGB_565 decoding uses half the memory of ARGB_8888 but drops alpha.
        RequestOptions options = new RequestOptions().
                centerInside().
                skipMemoryCache(false).
                error(R.drawable.main_medal_error).
                diskCacheStrategy(DiskCacheStrategy.RESOURCE).
                format(DecodeFormat.PREFER_RGB_565);

        return options;
    }

    public static void handlePushExtras(Context context, String extras, String msgId, int actionType) {
        JSONObject jsonObject = null;
        try {
            // A parse failure is swallowed and leaves jsonObject null, so malformed extras do
            // nothing at all.
            jsonObject = JSON.parseObject(extras);
        } catch (Exception e) {
        }

        if (jsonObject != null) {
            try {
                // Only action type 0 sends the receipt to the service; every type still reaches
                // the bus post below.
                if (actionType == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("pushTime", jsonObject.getString("PushTime"));
                    bundle.putString("msgId", msgId);
                    ServiceLauncher.startServiceAction(context, ActionConstants.ACTION_PUSH, bundle);
                }

                String custom = jsonObject.getString("Custom");
                JPushModel pushModel = new JPushModel();
                pushModel.setXgMessage(custom);
                pushModel.setActionType(actionType);
                // The model is posted under event code 1, which subscribers use to pick it out.
                RxBus.getInstance().post(1, pushModel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
