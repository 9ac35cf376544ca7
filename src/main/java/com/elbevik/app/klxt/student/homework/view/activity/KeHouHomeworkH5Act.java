/*
 * Hosts the after-class homework H5 page inside a bridge WebView and connects it to native
 * features. loadH5Package fetches a versioned local HTML package and opens its index.html, and
 * initEvent registers twelve JavaScript bridge handlers that let the page read user and homework
 * data, drive the title bar, show tips, pick and upload images, view pictures and forward API
 * requests to the presenter. Native results go back to the page as "javascript:" URLs that call
 * function names the page supplied earlier. navLeftInfo and navRightInfo hold those names for the
 * title bar buttons, and uploadImageFunc holds the one for uploads. This means the page must call
 * selectImage before any upload result can reach it.
 */
package com.elbevik.app.klxt.student.homework.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.common.view.activity.AppPhotoSelectorAct;
import com.elbevik.app.klxt.student.common.view.activity.AppPhotoViewAct;
import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.homework.R;
import com.elbevik.app.klxt.student.homework.model.HomeWorkListInfo;
import com.elbevik.app.klxt.student.homework.model.KeHouH5;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.app.library.rxbus.RxBus;

import java.io.File;
import java.util.ArrayList;

import com.elbevik.app.library.image.model.Image;
import java.util.List;

import app.data.ToastUtils;
import app.data.UserStore;
import app.homework.mission.H5SubmitPresenter;
import app.homework.mission.KeHouH5Contract;
import app.ui.util.ClickUtils;
import app.ui.util.DateUtils;

import web.htmlloader.NativeHtmlLoader;

import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

/**
 * 课后作业H5页面
 */
public class KeHouHomeworkH5Act extends BaseAppActivity<H5SubmitPresenter> implements KeHouH5Contract.View {
    // H5 调用的接口名
    private final String getUserInfoHandler = "getUserInfo",popBoardHandler="popBoard"
            ,updateNavLeftBtnHandler = "updateNavLeftBtn",updateNavRightBtnHandler = "updateNavRightBtn"
            ,updateNavInfoHandler = "updateNavInfo",selectImageHandler="selectImage"
            ,showAppHubTipsHandler="showAppHubTips",hiddenAppHubTipsHandler="hiddenAppHubTips"
            ,appHttpApiHandler="appHttpApi",getHomeWorkInfoHandler="getHomeWorkInfo"
            ,lookBigPictureHandler="lookBigPicture",updateWebViewBouncesHandler="updateWebViewBounces";
    /**
     * Name of the page function called once per page load when the bridge is ready. It is also the
     * only name returned by getReadyHandlerNames.
     */
    private final String apiReadyName = "apiReady";
    /**
     * Intent key for the HomeWorkListInfo passed by startWithWork. Without it homeWorkInfo stays
     * null and getHomeWorkInfo answers the page with ret 0.
     */
    public static final String EXTRA_DATA = "extra.data";
    @BindView(4002)
    ProgressFrameLayout    mProgressLayout;
    @BindView(3394)
    BridgeWebView          webView;
    private UserInfo       userInfo;
    private HomeWorkListInfo         homeWorkInfo;
    /**
     * Set by the page through updateNavLeftBtn with "fuc" and "tag" keys. Once it is non-null, the
     * back button calls that page function instead of closing the screen.
     */
    private JSONObject     navLeftInfo;
    /**
     * Set through updateNavRightBtn. Its "fuc" and "tag" are evaluated when the right title button
     * is clicked.
     */
    private JSONObject     navRightInfo;
    private BGATitleBar    titleBar4;
    private int            maxSelectCount;                     // 发送图片选图的最大个数
    private String         uploadImageFunc;                    // 上传图片回调函数
    /**
     * Cleared in onPageStarted and set in onPageLoaded, so apiReady is sent at most once per
     * navigation even if onPageReady fires again.
     */
    private boolean        pageLoaded;
    /**
     * Last type sent to showAppHubTips. hiddenAppHubTips only dismisses the loading dialog when
     * this is 3, because types 0 to 2 only show toasts.
     */
    private int            showTipsType;
    private int returnType = 1;

    /**
     * Opens the page with no homework extra, so getHomeWorkInfo will report ret 0.
     */
    public static void start(Activity act) {
        Intent intent = new Intent(act, KeHouHomeworkH5Act.class);
        act.startActivity(intent);
    }

    public static void startWithWork(Activity act,HomeWorkListInfo homeWorkInfo){
        Intent intent=new Intent(act,KeHouHomeworkH5Act.class);
        intent.putExtra(EXTRA_DATA,homeWorkInfo);
        act.startActivity(intent);
    }

    /**
     * Joins the ready names with "|" and splits them again. With apiReadyName set to "apiReady"
     * this returns the one-element array {"apiReady"}, and it would return null only if the name
     * were empty.
     */
    public String[] getReadyHandlerNames() {
        StringBuilder names = new StringBuilder();
        if (!TextUtils.isEmpty(apiReadyName)) {
            names.append(apiReadyName);
        }
        return !TextUtils.isEmpty(names) ? names.toString().split("\\|") : null;
    }

    /**
     * One-element array holding 2, handed to BridgeWebViewClient together with the handler name
     * lists in initEvent.
     */
    public int[] getDefaultResultTypes() {
        int[] resultTypes = new int[1];
        resultTypes[0] = 2;// 默认数据值类型
        return resultTypes;
    }

    /**
     * Detaches the WebView from its parent before destroying it, then nulls the field so onPause,
     * onResume and the package-load callback skip it afterwards.
     */
    private void releaseWebView() {
        if (webView != null) {
            ClickUtils.reset();
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.setTag(null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
    }

    /**
     * The 1019 request code must match the check in onActivityResult, which uploads whatever the
     * selector returns. maxCount comes from the page's imageCount value.
     */
    private void openPhotoSelector(int maxCount) {
        Intent imageSelectorIntent = new Intent(KeHouHomeworkH5Act.this, AppPhotoSelectorAct.class);
        imageSelectorIntent.putExtra("show_camera", true);
        imageSelectorIntent.putExtra("max_select_count", maxCount); // 图片最大张数
        imageSelectorIntent.putExtra("select_count_mode", 1);
        imageSelectorIntent.putExtra("edit_image", true);
        imageSelectorIntent.putExtra("extra.imageRootDir", "medias/image/temp/");
        imageSelectorIntent.putExtra("edit_show_clip", false);
        imageSelectorIntent.putExtra("select_show_original", false);
        imageSelectorIntent.putExtra("extra_enable_compress", false);
        startActivityForResult(imageSelectorIntent, 1019);
    }

    /**
     * Without a network it shows an error view whose retry button calls this method again. With a
     * network the loader reports progress through LoadCallback: onStart shows the loading view and
     * onLoaded opens the package or shows the same retry error.
     */
    private void loadH5Package() {
        boolean hasNetwork = hasNetwork();
        if (hasNetwork) {
            NativeHtmlLoader.getInstance(this).loadVersioned("https://interface.homework.example/api/native/studentAfterClassHomework/ver.txt%s",
                    "https://interface.homework.example/api/native/studentAfterClassHomework/v%d.zip", "KeHouHomeworkH5", new NativeHtmlLoader.LoadCallback() {
                        @Override
                        public void onStart() {
                            mProgressLayout.showLoading();
                        }

                        @Override
                        public void onLoaded(File dir, boolean isOk) {
                            // A directory that exists is loaded whatever isOk says. isOk is only
                            // logged.
                            if (dir != null && dir.exists()) {
                                if (!TextUtils.isEmpty(dir.getPath())) {
                                    Log.d(TAG, "file:" + dir.getPath() + ",isOk:" + isOk);
                                }
                                if (!TextUtils.isEmpty(dir.getAbsolutePath())) {
                                    // Reads the field into a local because the callback may arrive
                                    // after releaseWebView has set webView to null.
                                    final WebView web = webView;
                                    if (web != null)
                                        web.loadUrl("file://" + dir.getAbsolutePath() + "/index.html");
                                }
                            } else {
                                // 出现异常，由用户点击重新加载
                                mProgressLayout.showError(R.drawable.common_net_error, getString(R.string.common_network_not_connected), null, getString(R.string.common_empty_btn_click_retry),
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                loadH5Package();
                                            }
                                        });
                            }
                        }
                    });
        } else {
            mProgressLayout.showError(R.drawable.common_net_error, getString(R.string.common_network_not_connected), null, getString(R.string.common_empty_btn_click_retry),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadH5Package();
                        }
                    });
        }
    }

    @Override
    public H5SubmitPresenter createPresenter() {
        return new H5SubmitPresenter(this, mAppContext, userInfo);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.homework_act_common_webview;
    }

    /**
     * Builds the twelve bridge handler names passed to BridgeWebViewClient. Every one of them is
     * registered with registerHandler in initEvent, so a name added here also needs a handler
     * there.
     */
    public String[] getHandlerNames() {
        StringBuilder names = new StringBuilder();
        names.append(getUserInfoHandler).append("|").append(popBoardHandler).append("|").append(updateNavLeftBtnHandler)
                .append("|").append(updateNavRightBtnHandler).append("|").append(updateNavInfoHandler).append("|").append(selectImageHandler)
                .append("|").append(showAppHubTipsHandler).append("|").append(hiddenAppHubTipsHandler).append("|").append(appHttpApiHandler)
        .append("|").append(getHomeWorkInfoHandler).append("|").append(lookBigPictureHandler).append("|").append(updateWebViewBouncesHandler);
        return !TextUtils.isEmpty(names) ? names.toString().split("\\|") : null;
    }

    /**
     * Posts to the UI thread because WebView calls must run there and bridge handlers may call
     * this from elsewhere. For example, evaluateJs("apiReady", "1") loads
     * "javascript:apiReady(1)". params is inserted raw, so it must already be a valid JavaScript
     * expression. Errors, such as a null webView after release, are only logged.
     */
    public void evaluateJs(final String func, final String params) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    webView.loadUrl("javascript:" + func + "(" + params + ")");
                } catch (Exception e) {
                    Log.d(TAG, Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * If the page registered a left button, tag is passed as the argument to the page's "fuc"
     * function and the screen stays open. The page is then responsible for closing it, for example
     * through popBoard.
     */
    private void goBack() {
        // 页面有调用 updateNavLeftBtn 接口，走html后退
        if (navLeftInfo != null) {
            String eval = navLeftInfo.getString("fuc");
            String tag = navLeftInfo.getString("tag");
            evaluateJs(eval, tag);
            return;
        }
        // 默认行为就是关闭当前界面
        finish();
    }

    /**
     * Shows the web content each time a page becomes ready, but tells the page the API is ready
     * only once per navigation.
     */
    private void onPageLoaded(WebView view, String url) {
        mProgressLayout.showContent();
        if (!pageLoaded) {
            evaluateJs(apiReadyName, "1");
            pageLoaded = true;
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // The client receives the handler and ready-name lists, so both must be built before the
        // WebView is used.
        webView.setWebViewClient(new BridgeWebViewClient(webView, getHandlerNames(), getReadyHandlerNames(), getDefaultResultTypes()) {
            @Override
            public void onPageReady(WebView view, String url) {
                onPageLoaded(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Resetting here lets the next onPageReady send apiReady again for the new page.
                pageLoaded = false;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时不继续加载
                handler.cancel();
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Builds a timestamped line with level, text, source and line number, but only
                // ERROR-level messages are logged. The return value is left to the default
                // WebChromeClient behaviour.
                String message = DateUtils.formatNow("yyyy-MM-dd-HH-mm-ss") + "   [" + consoleMessage.messageLevel()
                        + "] " + consoleMessage.message() + "(" + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber() + ")";
                if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
                    Log.d(TAG, message);
                }

                return super.onConsoleMessage(consoleMessage);
            }
        });

        // Answers {"ret":0} when no homework was passed in. Otherwise it returns ret 1 with the
        // user, work id, first class code, class name, student work state and description.
        webView.registerHandler(getHomeWorkInfoHandler, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                JSONObject params=new JSONObject();
                if (homeWorkInfo == null) {
                    params.put("ret",0);
                    function.onCallBack(JSON.toJSONString(params));
                    return;
                }
                params.put("ret",1);
                params.put("userId",userInfo.getUserId());
                params.put("workId",homeWorkInfo.getId());
                params.put("classCode", UserStore.getFirstClass(mAppContext));
                params.put("className",userInfo.getUserClassRoom());
                params.put("stutype",homeWorkInfo.getStudentWorkState());
                params.put("homeWorkTitle",homeWorkInfo.getDescription());
                function.onCallBack(JSON.toJSONString(params));
            }
        });


        webView.registerHandler(getUserInfoHandler, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                JSONObject params = new JSONObject();
                // Sends the whole UserInfo object as "info" on success, or an error text with ret
                // 0 when no stored user was found.
                if (userInfo != null) {
                    params.put("ret", 1);
                    params.put("info", userInfo);
                } else {
                    params.put("ret", 0);
                    params.put("info", "获取用户信息失败");
                }
                function.onCallBack(JSON.toJSONString(params));
            }
        });

        // Acknowledges the call, posts event 8 with TRUE on RxBus and closes the screen. The
        // bridge callback is handed to the presenter before finish is called.
        webView.registerHandler(popBoardHandler, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                getPresenter().onImageResult(function, true);
                RxBus.getInstance().post(8, Boolean.TRUE);
                KeHouHomeworkH5Act.this.finish();
            }
        });

        // A parse failure leaves the previous navLeftInfo in place and answers false. Success
        // replaces it and answers true.
        webView.registerHandler(updateNavLeftBtnHandler, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    navLeftInfo = JSON.parseObject(data);
                    getPresenter().onImageResult(function, true);
                } catch (Exception e) {
                    Log.d(TAG, Log.getStackTraceString(e));
                    getPresenter().onImageResult(function, false);
                }
            }
        });

        // An empty or missing "title" hides the right button. Otherwise the button shows that text
        // and its clicks run navRightInfo's "fuc" with "tag".
        webView.registerHandler(updateNavRightBtnHandler, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    navRightInfo = JSON.parseObject(data);
                    String title = navRightInfo.getString("title");
                    if (TextUtils.isEmpty(title)) {
                        titleBar4.hiddenRightCtv();
                    } else {
                        titleBar4.showRightCtv();
                        titleBar4.setRightText(title);
                    }
                    getPresenter().onImageResult(function, true);
                } catch (Exception e) {
                    Log.d(TAG, Log.getStackTraceString(e));
                    getPresenter().onImageResult(function, false);
                }
            }
        });

        // A missing title clears the title bar text rather than leaving the old one.
        webView.registerHandler(updateNavInfoHandler, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject params = JSON.parseObject(data);
                    String title = params.getString("title");
                    titleBar4.setTitleText(TextUtils.isEmpty(title) ? "" : title);
                    getPresenter().onImageResult(function, true);
                } catch (Exception e) {
                    Log.d(TAG, Log.getStackTraceString(e));
                    getPresenter().onImageResult(function, false);
                }
            }
        });

        // Stores the upload callback name and the maximum image count, then opens the selector.
        // The bridge callback is never answered here: the result arrives later through
        // uploadImageFunc, and a parse error is only logged.
        webView.registerHandler(selectImageHandler, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject params = JSON.parseObject(data);
                    maxSelectCount = params.getIntValue("imageCount");
                    uploadImageFunc = params.getString("uploadImageFuc");
                    returnType = params.getIntValue("returnType");
                    openPhotoSelector(maxSelectCount);
                } catch (Exception e) {
                    Log.d(TAG, Log.getStackTraceString(e));
                }
            }
        });


        // Types 0 and 2 show a warning toast, 1 shows a success toast and 3 shows a loading dialog
        // with the title. Other values show nothing but are still answered with true.
        webView.registerHandler(showAppHubTipsHandler, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject params=JSON.parseObject(data);
                    showTipsType=params.getIntValue("type");
                    String msg=params.getString("title");
                    switch (showTipsType){
                        case 0:
                            showToast(ToastUtils.ToastType.WARNING,msg);
                            break;
                        case 1:
                            showToast(ToastUtils.ToastType.SUCCESS,msg);
                            break;
                        case 2:
                            showToast(ToastUtils.ToastType.WARNING,msg);
                            break;
                        case 3:
                            showLoading(msg);
                            break;

                    }
                    getPresenter().onImageResult(function, true);
                } catch (Exception e) {
                    Log.d(TAG, Log.getStackTraceString(e));
                    getPresenter().onImageResult(function, false);
                }
            }
        });

        // Always answers true, even when no loading dialog was open.
        webView.registerHandler(hiddenAppHubTipsHandler, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (showTipsType == 3) {
                    hideLoading();
                }
                getPresenter().onImageResult(function, true);
            }
        });

        // Passes the raw request text to the presenter and does not use the bridge callback.
        // Replies reach the page through showSubmitResult or showKeHouMessage, which call the
        // function names held by the KeHouH5 model.
        webView.registerHandler(appHttpApiHandler, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    getPresenter().loadKeHou(data);
                } catch (Exception e) {
                    Log.d(TAG, Log.getStackTraceString(e));
                }
            }
        });

        // Re-serializes "pictures" and parses it as a list of strings before opening the viewer.
        // getIntValue gives 0 when "pictureIndex" is missing, so the first picture is shown.
        webView.registerHandler(lookBigPictureHandler, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                JSONObject params=JSON.parseObject(data);
                List<String> urls= JSON.parseArray(JSON.toJSONString(params.get("pictures")),String.class);
                int pictureIndex=params.getIntValue("pictureIndex");
                AppPhotoViewAct.start(KeHouHomeworkH5Act.this, (ArrayList<String>) urls,pictureIndex);
            }
        });

        // Only acknowledges the call with true. The WebView is not changed.
        webView.registerHandler(updateWebViewBouncesHandler, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                getPresenter().onImageResult(function, true);
            }
        });

    }

    /**
     * Reads the homework extra and stored user, sets the title bar height from a dimension
     * resource, shows the back button, starts loading the package and wires the title bar buttons
     * to the page-supplied actions.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        homeWorkInfo=(HomeWorkListInfo)getIntent().getSerializableExtra(EXTRA_DATA);
        userInfo = UserStore.getUserInfo(mAppContext);
        titleBar4 = findViewById(R.id.titlebar);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar4.getLayoutParams();
        lp.height = (int) getResources().getDimensionPixelSize(R.dimen.common_nav_titlebar_height);
        titleBar4.setLayoutParams(lp);
        titleBar4.setLeftDrawable(R.drawable.common_nav_back_bg);
        titleBar4.showLeftCtv();
        loadH5Package();
        titleBar4.setDelegate(new BGATitleBar.Delegate() {

            @Override
            public void onClickTitleCtv() {
            }

            // Does nothing until the page has called updateNavRightBtn.
            @Override
            public void onClickRightCtv() {
                if (navRightInfo != null) {
                    String eval = navRightInfo.getString("fuc");
                    String tag = navRightInfo.getString("tag");
                    evaluateJs(eval, tag);
                }
            }

            @Override
            public void onClickLeftCtv() {
                goBack();
            }

            @Override
            public void onClickRightSecondaryCtv() {
            }
        });
    }

    @Override
    public void showSubmitResult(KeHouH5 model,ApiResponseInfo response) {
        try {
            JSONObject jsonParams = new JSONObject();
            jsonParams.put("ret", 1);
            jsonParams.put("msg", "成功");
            jsonParams.put("tag", model.getTag());
            if(model.getResultType() == 0) {
                jsonParams.put("data", JSON.parse(JSON.toJSONString(response)));
            }else if (model.getResultType() == 1) {
                jsonParams.put("data", JSON.toJSONString(response));
            }
            webView.loadUrl("javascript:" + model.getSucceedFuc() + "(" + jsonParams + ")");
        } catch (Exception ex) {
            Log.d(TAG, ex.toString());
        }
    }

    @Override
    public void showKeHouMessage(KeHouH5 model,String exception) {
        try {
            JSONObject jsonParams = new JSONObject();
            jsonParams.put("ret", 0);
            jsonParams.put("msg", "失败");
            jsonParams.put("tag", model.getTag());
            jsonParams.put("data", exception);
            webView.loadUrl("javascript:" + model.getFailedFuc() + "(" + jsonParams + ");");
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            if (1019 == requestCode) {
                @SuppressWarnings("unchecked")
                ArrayList<Image> list = (ArrayList<Image>) data.getSerializableExtra("select_result2");
                if (list != null && list.size() > 0) {
                    getPresenter().uploadImages(list, userInfo.getSchoolCode(), userInfo.getUserId());
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        releaseWebView();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        final WebView web = webView;
        if (web != null) {
            if (Build.VERSION.SDK_INT >= 11) {// API LEVEL 11
                web.onPause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        final WebView web = webView;
        if (web != null) {
            if (Build.VERSION.SDK_INT >= 11) {// API LEVEL 11
                web.onResume();
            }
        }

    }

    @Override
    public void onUploadComplete() {
        JSONObject params = new JSONObject();
        params.put("ret", 0);
        webView.loadUrl("javascript:" + uploadImageFunc + "(" + JSON.toJSONString(params) + ")");
    }

    @Override
    public void showImageUrls(List<String> urls) {
        showToast(ToastUtils.ToastType.SUCCESS,getString(R.string.common_send_data_success));
        JSONObject params = new JSONObject();
        params.put("ret", 1);
        params.put("image", JSON.parseArray(JSON.toJSONString(urls)));
        webView.loadUrl("javascript:" + uploadImageFunc + "(" + params + ")");
    }



    @Override
    public void refreshKeHou() {

    }
}
