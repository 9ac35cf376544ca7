/*
 * Shows a login web page and accepts the result through a JS bridge handler named gotoApp. That
 * handler reads Ticks and Sign from the JSON message and cuts out the user object. If the message
 * is fresh and its MD5 signature matches, it posts the same login event as HJYLoginAct.
 */
package com.elbevik.app.klxt.student.account.login.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import app.data.ToastUtils;
import app.inject.RouterNavigator;
import app.ui.util.CryptoUtils;
import app.ui.util.DateUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.elbevik.app.klxt.student.account.login.model.LoginRequestParams;
import com.elbevik.app.klxt.student.account.login.model.LoginResponseParams;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.common.router.provider.MainService;
import com.elbevik.app.klxt.student.common.view.activity.CommonWebViewAct;
import com.elbevik.app.library.rxbus.RxBus;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import json.JsonParams;
import json.JsonUtil;

public class HjyLoginWebAct extends CommonWebViewAct {

  @Autowired
  public MainService mainService;

  /**
   * @param activity 上下文
   * @param webUrl   加载的Url
   */
  public static void launch(Activity activity, String webUrl) {
    Intent intent = new Intent(activity, HjyLoginWebAct.class);
    // The URL goes under the key "extra.webUrl" for the base web view activity to read.
    intent.putExtra("extra.webUrl", webUrl);
    activity.startActivity(intent);
  }

  @Override
  public void onUrlLoading(WebView view, String url) {
    super.onUrlLoading(view, url);
    // Calls the page's apiReady function after each URL load.
    webView.loadUrl("javascript:apiReady()");
  }


  /**
   * ticks is in seconds and is multiplied by 1000 to compare with the clock in milliseconds. For
   * example, ticks 1,000,000 and now 1,000,070,000 ms give a difference of 70,000 ms, which is
   * more than 60,000, so the message has expired.
   */
  public final void verifyLogin(long ticks, String userSign, UserInfo userInfo, String dataStr) {
    long now = DateUtils.getTimeMillis();
    if ((now - ticks * 1000) > 60 * 1000) {
      showToast(ToastUtils.ToastType.ERROR2, "登录信息已失效，请关闭重试！");
      return;
    }

    //验证签名
    String localSign = CryptoUtils.md5(dataStr + ticks + "SIGN_SALT_PLACEHOLDER");
    Log.d(TAG, userSign + "\n" + localSign);
    if (userSign.equals(localSign)) {
      LoginRequestParams params = new LoginRequestParams();
      params.from = 2;
      LoginResponseParams newParams = new LoginResponseParams();
      newParams.userInfo = userInfo;
      newParams.loginParams = params;
      newParams.responseCode = 3003;
      RxBus.getInstance().post(17, newParams);
    } else {
      showToast(ToastUtils.ToastType.ERROR2, "登录信息已失效，请关闭重试！");
    }
  }

  @Override
  public void goBack() {
    // Back closes the activity directly.
    finish();
  }

  @Override
  public void initEvent() {
    super.initEvent();
    webView.registerHandler("gotoApp", new BridgeHandler() {
      @Override
      public void handler(String data, CallBackFunction function) {
        try {
          JsonParams jsonData = JsonUtil.parseObject(data);
          long ticks = jsonData.getLong("Ticks");
          String userSign = jsonData.getString("Sign");
          // Takes the text from the last "{" to the first "}", so the user object must be the last
          // object opened and must hold no nested braces. For example,
          // {"Ticks":5,"Sign":"s","x":{"a":1}} gives {"a":1}. If the braces are in a different
          // order, substring throws, and the catch only logs it.
          String userMsg = data.substring(data.lastIndexOf("{"), data.indexOf("}") + 1);
          UserInfo info = JsonUtil.parseObject(userMsg, UserInfo.class);
          verifyLogin(ticks, userSign, info, userMsg);
        } catch (Exception e) {
          Log.d(TAG, Log.getStackTraceString(e));
        }
      }
    });
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    // Injection comes before the base setup, so mainService is set as early as possible.
    RouterNavigator.injectParams(this);
    super.initView(savedInstanceState);
    // Only the icon back button stays visible. The text back button and the finish button are
    // hidden.
    backTextButton.setVisibility(View.GONE);
    finishButton.setVisibility(View.GONE);
    backButton.setVisibility(View.VISIBLE);
  }

  @Override
  public String getBlackListSource() {
    return "gotoApp";
  }
}
