/*
 * Base class for JavaScript bridge modules, giving subclasses shared helpers. These build ret/msg
 * result objects and return results to a page, either by calling a named JS function or through a
 * bridge callback. Others show a loading dialog and toasts on the current activity, request
 * runtime permissions with a rationale dialog, and relaunch the module's target activity, which
 * each subclass supplies through getAcitity. The loading dialog is the only instance state:
 * showLoading creates it on demand, and hideLoading dismisses and drops it so that a later
 * showLoading builds a fresh one.
 */
package com.elbevik.app.library.h5container.module;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.elbevik.app.library.h5container.R;
import com.elbevik.app.library.h5container.widget.X5WebView;

import bridge.JsCallback;
import bridge.JsObject;
import bridge.WritableJsObject;

import app.concurrent.TaskExecutor;

import java.util.List;

import jsmodule.BaseJsModule;

import manager.AppManager;

import ui.LoadingDialog;
import ui.ToastUtil;

import web.JsEvaluator;

import xi.f_2;

public abstract class AbstractJsModule extends BaseJsModule {

    /**
     * The same text that fail() sends when no error message is given.
     */
    public static final String RET_MSG_EXCEPTION = "native exception";
    /**
     * These are the codes placed under "ret"; success and fail write the matching literals 1 and
     * 0.
     */
    public static final int RET_SUCCESS = 1;
    public static final int RET_FAIL = 0;
    /**
     * Created lazily by showLoading on the current activity and cleared by hideLoading.
     */
    public LoadingDialog mLodingDialog;
    /**
     * The request code passed when showSettingDialog opens the permission settings screen.
     */
    private static final int REQUEST_CODE_SETTING = 1;

    /**
     * @return 获取目标跳转的Activity
     */
    public abstract Class<? extends Activity> getAcitity();

    /**
     * 日志工具
     *
     * @param msg 日志信息
     */
    public void logD(String msg) {
        Log.d("JsBridgeTag", msg);
    }

    /**
     * 日志工具
     *
     * @param msg 日志信息
     */
    public void logE(String msg) {
        Log.e("JsBridgeTag", msg);
    }

    /**
     * 直接调用JS
     *
     * @param html   要调用的JS函数名
     * @param params json格式的参数
     */
    public void callJs(String html, final String params) {
        // Does nothing when no web view is attached. The cast assumes the attached view is an
        // X5WebView.
        final X5WebView mWebView = (X5WebView) getWebViewObject();
        if (mWebView == null) return;
        final String script;
        // Builds a call expression. For example, name "onResult" with params {"ret":1} gives
        // onResult({"ret":1}); and empty params give onResult();. params is inserted as raw
        // script, so it must already be valid JavaScript.
        script = html + "(" +
                (!TextUtils.isEmpty(params) ? params : "") + ");";
        TaskExecutor.getInstance().post(new Runnable() {
            @Override public void run() {
                JsEvaluator.evaluate(mWebView, script, null);
            }
        });
    }

    /**
     * 执行 H5 回调
     *
     * @param ret          返回码，1:成功 0:失败
     * @param msg          返回信息
     * @param data         返回数据
     * @param tag          标记
     * @param callbackName JS回调函数名
     * @param callbackId   桥接回调
     */
    public void execJsCallback(int ret, String msg, String tag, Object data, String callbackName, JsCallback callbackId) {
        // For example, ret 1, msg "ok" and tag "t" give a JSON object with those keys plus data,
        // serialized with fastjson.
        JSONObject jsonParam = new JSONObject();
        jsonParam.put("ret", ret);
        jsonParam.put("msg", msg);
        jsonParam.put("tag", tag);
        jsonParam.put("data", data);
        String paramText = jsonParam.toJSONString();
        // A named JS function takes priority, and the bridge callback is used only when
        // callbackName is empty. When neither is given, the result is dropped.
        if (!TextUtils.isEmpty(callbackName))
            callJs(callbackName, paramText);
        else {
            if (callbackId != null)
                callbackId.call(paramText);
        }
    }

    /**
     * 执行 H5 回调
     */
    public void execJsCallback(JSONObject jsonParam, String callbackName, JsCallback callbackId) {
        // Follows the same dispatch rule as the other overload, for a JSON object the caller has
        // already built.
        String paramText = jsonParam.toJSONString();
        if (!TextUtils.isEmpty(callbackName))
            callJs(callbackName, paramText);
        else {
            if (callbackId != null)
                callbackId.call(paramText);
        }
    }

    /**
     * 显示loading对话框
     */
    public void showLoading(String msg) {
        Activity a = AppManager.getInstance().currentActivity();
        // No dialog is created when there is no current activity or that activity is finishing.
        if (a == null || a.isFinishing()) return;
        // An existing dialog is reused, even if the current activity has changed since the dialog
        // was created.
        if (mLodingDialog == null)
            mLodingDialog = new LoadingDialog(a);
        mLodingDialog.show();
        mLodingDialog.setLoadingText(msg);
        mLodingDialog.setCancelable(false);
    }

    /**
     * 隐藏loading对话框
     */
    public void hideLoading() {
        if (mLodingDialog != null) {
            mLodingDialog.dismiss();
            // Clearing the field lets the next showLoading build its dialog on whichever activity
            // is current at that time.
            mLodingDialog = null;
        }
    }

    /**
     * 申请运行时权限
     */
    public void requestPermission(ni.a_2<List<String>> rationale, ni.a_2<List<String>> callback, String... permissions) {
        // Permissions are requested against AppManager's current activity, and a new
        // RuntimeRationale is passed in the chain next to the caller's rationale and callback.
        ni.b_2.x(AppManager.getInstance().currentActivity()).b().d(permissions).b(new RuntimeRationale()).c(rationale).a(callback).start();
    }

    /**
     * 显示吐司
     */
    public void showToast(String content) {
        Activity a = AppManager.getInstance().currentActivity();
        // Skipped without notice when no activity is current.
        if (a != null)
            ToastUtil.show(a, content, false);
    }

    /**
     * 返回成功
     */
    public final JsObject success() {
        // Gives ret 1 with an empty msg.
        return this.success("");
    }

    /**
     * 返回失败
     */
    public final JsObject fail() {
        // Gives ret 0 with msg "native exception".
        return this.fail("native exception");
    }

    /**
     * 返回成功，并携带数据
     */
    public final JsObject success(String data) {
        // The data string goes under "msg", not under "data" as in execJsCallback.
        WritableJsObject response = new WritableJsObject.Impl();
        response.putInt("ret", 1);
        response.putString("msg", data);
        return response;
    }

    /**
     * 返回错误，并携带数据
     */
    public final JsObject fail(String error) {
        WritableJsObject response = new WritableJsObject.Impl();
        response.putInt("ret", 0);
        response.putString("msg", error);
        return response;
    }

    /**
     * 重新启动
     */
    public void reOpen(Bundle param) {
        // Starts the subclass's target activity with the given extras. ToolbarModule, for example,
        // passes its own activity class, so a new page of the same screen opens.
        startActiity(param, getAcitity());
    }

    /**
     * 启动Activity
     */
    public void startActiity(Bundle param, Class c) {
        Intent intent = new Intent(getContext(), c);
        intent.putExtras(param);
        getContext().startActivity(intent);
    }

    /**
     * The message joins the names from f_2.a one per line, and the positive button opens the
     * settings screen with REQUEST_CODE_SETTING.
     */
    public void showSettingDialog(Context context, final List<String> permissions) {
        List<String> permissionNames = f_2.a(context, permissions);
        String message = context.getString(R.string.h5_message_permission_always_failed, TextUtils.join("\n", permissionNames));
        // The dialog cannot be cancelled, so the user has to pick one of its two buttons.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.h5_title_dialog)
                .setMessage(message)
                .setPositiveButton(R.string.h5_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 如果用户同意去设置：
                        ni.b_2.z(getContext())
                                .b()
                                .a()
                                .a(REQUEST_CODE_SETTING);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 用户拒绝打开设置界面，自己处理吧！
                    }
                })
                .show();
    }

    /**
     * A rationale dialog that cannot be dismissed: continuing calls executor.execute, and
     * cancelling calls executor.cancel.
     */
    public static final class RuntimeRationale implements ni.e_2<List<String>> {

        @Override
        public void showRationale(Context context, List<String> permissions, final ni.f_2 executor) {
            // 这里使用一个Dialog询问用户是否继续授权。
            List<String> permissionNames = f_2.a(context, permissions);
            // Permission names are joined one per line into the rationale string resource.
            String message = context.getString(R.string.h5_message_permission_rationale, TextUtils.join("\n", permissionNames));
            new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setTitle(R.string.h5_title_dialog)
                    .setMessage(message)
                    .setPositiveButton(R.string.h5_resume, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 如果用户继续：
                            executor.execute();
                        }
                    })
                    .setNegativeButton(R.string.h5_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 如果用户中断：
                            executor.cancel();
                        }
                    })
                    .show();
        }
    }
}
