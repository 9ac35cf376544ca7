package app.ui.dialog;

import com.elbevik.app.klxt.student.main.R;
import com.elbevik.app.klxt.student.main.model.JPushModel;
import com.elbevik.app.library.rxbus.RxBus;

import a2.j_2;

import android.content.Context;
import android.os.Bundle;

import app.constant.ActionConstants;

import p.a_2;
import p.e_2;

import app.data.ServiceLauncher;

import r2.i_2;

import y1.b_2;

/**
 * 描述：通知推送帮助类
 */
public class PushHelper {

    /**
     * 发送token信息
     */
    public static void sendTokenBroadcast(Context context, String token) {
        Bundle bundle = new Bundle();
        // Goes to the same ACTION_PUSH as handlePushExtras, but this bundle carries only the token
        // key.
        bundle.putString("token", token);
        ServiceLauncher.startServiceAction(context, ActionConstants.ACTION_PUSH, bundle);
    }

    public static i_2 createGlideOptions() {
        i_2 options = new i_2().
                s().
                L0(false).
                x(R.drawable.main_medal_error).
                q(j_2.d).
                C(b_2.PREFER_RGB_565);

        return options;
    }

    public static void handlePushExtras(Context context, String extras, String msgId, int actionType) {
        e_2 jsonObject = null;
        try {
            // Unparseable extras are swallowed, leaving null, so nothing is started or posted.
            jsonObject = a_2.parseObject(extras);
        } catch (Exception e) {
        }

        if (jsonObject != null) {
            // One try block covers both steps, so if starting the service throws, the bus post is
            // skipped as well.
            try {
                // Only actionType 0 also reports PushTime and the message id. Every type then
                // posts Custom on the bus with code 1.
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
                RxBus.getInstance().post(1, pushModel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
