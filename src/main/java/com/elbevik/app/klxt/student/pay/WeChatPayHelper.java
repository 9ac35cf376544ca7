/*
 * Pays through the WeChat open SDK and learns the result from a local broadcast. Calls must follow
 * an order: isValid creates and registers wxApi and shows an install prompt when WeChat cannot
 * pay; launch registers the receiver; onOrderCreated parses the order JSON into orderInfo and
 * sends a PayReq through wxApi; release unregisters the receiver. When a matching broadcast
 * arrives, WxPayReceiver passes its result code to handleWxPayResult, which reads the stored
 * orderInfo and notifies the StatusListener. The params passed to the constructor are not kept.
 */
package com.elbevik.app.klxt.student.pay;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.pay.PaymentHandler;

import com.elbevik.app.klxt.student.common.base.BaseBroadcastReceiver;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.common.model.UserPayServiceInfoAtom;
import com.elbevik.app.klxt.student.common.widget.dialog.DialogView;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.BaseFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.CommonFragmentDialog;
import com.elbevik.app.klxt.student.pay.model.PayParamsConfig;
import com.elbevik.app.klxt.student.pay.model.WeixinPayOrderInfo;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;

import app.data.ShareConfig;
import app.ui.util.StringUtils;
import callback.StatusListener;
import json.JsonUtil;
import pay.order2.ActionType;
import app.constant.ModuleType;

/**
 * 功能： 微信支付
 */

public class WeChatPayHelper implements PaymentHandler {

    public Context context;
    public StatusListener callback;
    /**
     * Set as a side effect of onOrderCreated and read later by handleWxPayResult, so it must be in
     * place before a success broadcast arrives.
     */
    public WeixinPayOrderInfo orderInfo;

    /**
     * Null until checkWxAvailable runs; each call to it replaces this with a new instance.
     */
    public IWXAPI wxApi;
    public WxPayReceiver receiver;

    /**
     * wxApi and receiver stay null here; isValid and launch create them.
     */
    public WeChatPayHelper(Context context, PayParamsConfig params, StatusListener callback) {
        this.context = context;
        this.callback = callback;

    }

    @Override
    public void release() {
        unregisterWxReceiver();
    }

    @Override
    public boolean isValid() {
        // Has a visible side effect: when WeChat cannot pay, it shows the install dialog before
        // returning false.
        return checkWxAvailable();
    }

    @Override
    public void launch() {
        registerWxReceiver();
    }

    @Override
    public void onOrderCreated(String paramMap) {
        try {

            // The parse result is stored in orderInfo inside the condition; an empty string or a
            // null parse sends nothing, and wxApi must already be set by isValid, otherwise the
            // call throws and is only printed by the catch below.
            if (!StringUtils.isEmpty(paramMap)
                    && (orderInfo = JsonUtil.parseObject(paramMap, WeixinPayOrderInfo.class)) != null) {
                PayReq request = new PayReq();
                request.appId = orderInfo.getAppId();
                request.partnerId = orderInfo.getPartnerId();
                request.prepayId = orderInfo.getPrepayid();
                request.packageValue = orderInfo.getPackage();
                request.nonceStr = orderInfo.getNonceStr();
                request.timeStamp = orderInfo.getTimestamp();
                request.sign = orderInfo.getSign();
                wxApi.sendReq(request);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Receives the code taken from the broadcast; zero is the success branch and every other value
     * sends a failure message.
     */
    public final void handleWxPayResult(int code) {

        // 0 表示微信支付成功
        if (code == 0) {
            if (callback != null) {
                //到期时间判断处理
                UserInfo userInfo = new UserInfo();
                // Reads orderInfo, so this branch needs a prior onOrderCreated that parsed an
                // order; with a null orderInfo it throws NullPointerException.
                userInfo.setVip(orderInfo.getIsVip());

                UserPayServiceInfoAtom servieInfo = userInfo.getUserPayServiceInfo();
                if (servieInfo != null) {
                    servieInfo.setPayExpiredTime(orderInfo.getEExpDate());
                }
                callback.onFailure();
            }
        } else {
            if (callback != null) {
                callback.onMessage("微信支付失败");
            }
        }
    }


    public final boolean checkWxAvailable() {
        // Creates a new API object and registers the app id from ShareConfig on each call.
        wxApi = WXAPIFactory.createWXAPI(context, null);
        wxApi.registerApp(ShareConfig.getInstance().getWxAppId());
        // Both checks must pass: WeChat installed, and its supported API level at least the level
        // the SDK requires for payment.
        boolean available = wxApi.isWXAppInstalled() && wxApi.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
        if (!available) {
            showInstallDialog();
        }
        return available;
    }

    public final void registerWxReceiver() {

        // The receiver is created once and reused by later launch calls.
        if (receiver == null) {
            receiver = new WxPayReceiver(this);
        }
        IntentFilter filter = new IntentFilter(ActionType.ACTION_WXPAY.getAction());
        // LocalBroadcastManager only delivers broadcasts sent inside this app's process.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    /**
     * Static, holding the helper only through a WeakReference, so a registered receiver does not
     * by itself keep the helper reachable; once the helper is collected, broadcasts are ignored.
     */
    public static class WxPayReceiver extends BaseBroadcastReceiver {

        public WeakReference<WeChatPayHelper> ownerRef;

        public WxPayReceiver(WeChatPayHelper owner) {
            ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void onActionReceived(String action, String module, Bundle b) {
            // Both the action and the module string must match; other broadcasts on the same
            // action are skipped.
            if (action.equals(ActionType.ACTION_WXPAY.getAction()) && module.equals(String.valueOf(ModuleType.WXPAY_RECIVER.getValue()))) {

                // A broadcast without this key yields the default 0, which handleWxPayResult
                // treats as success.
                int wxPayResultCode = b.getInt("wxpayResultCode", 0);

                WeChatPayHelper owner = ownerRef.get();
                if (owner != null) {
                    owner.handleWxPayResult(wxPayResultCode);
                }

            }
        }
    }


    /**
     * 提示安装微信
     */
    public final void showInstallDialog() {
        // The context must be an AppCompatActivity, since the dialog is shown through its support
        // fragment manager.
        View headView = new DialogView(context).getHeaderView(true, null, false, com.elbevik.app.klxt.student.common.R.drawable.common_task_li_read);
        View contentView = new DialogView(context).getContentView(context.getString(R.string.pay_wxin_tip), true);
        View footView = new DialogView(context).getFooterView("取消", context.getString(R.string.sure));
        CommonFragmentDialog.newInstance()
                // 设置向导栏
                .setHeadView(headView)
                // 设置底部栏
                .setFooterView(footView)
                // 设置内容区域
                .setContentView(contentView)
                // 设置布局背景
                .setBackgroundResource(com.elbevik.app.klxt.student.common.R.drawable.common_bg_elastic)
                // 设置监听器
                .setOnClickListener(new BaseFragmentDialog.OnClickListener() {

                    @Override
                    public void onClick(BaseFragmentDialog dialog, View view) {
                        // Every click inside the dialog, on either footer button, only dismisses
                        // it.
                        dialog.dismiss();
                    }
                })
                // 设置左右边距
                .setMargin(15)
                // 设置对齐方式
                .setGravity(Gravity.CENTER).setOutCancel(false).show(((AppCompatActivity) context).getSupportFragmentManager());
    }


    /**
     * 移除微信回调监听
     */
    public final void unregisterWxReceiver() {
        // Does nothing if launch was never called; the receiver field is kept, so a later launch
        // registers the same object again.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        }
    }
}
