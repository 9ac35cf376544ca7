/*
 * Starts and ends third-party login through the Umeng social SDK for the QQ, WEIXIN and SINA
 * platforms, mapping the int platform constants to SHARE_MEDIA values. Each login wrapper calls
 * loginWithPlatform, which turns on auth before fetching user info and forwards the SDK callbacks
 * to a RequestListener. Each logout wrapper calls logout, which deletes the stored OAuth grant for
 * that platform. Apart from the lazily built singleton instance, the calls share no state.
 */
package login;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import app.listener.RequestListener;

public class ThirdPlatformLoginUtil {

    public final static String TAG = "ThirdPlatformLoginUtil";

    public final static int PLATFORM_QQ = 0; //QQ类型
    public final static int PLATFORM_WEIXIN = 1;//微信类型
    public final static int PLATFORM_SINA = 2;  //新浪微博

    /**
     * 退出第三方登录
     *
     * @param context
     */
    public static void logout(Activity context, int type) {
        UMAuthListener umAuthListener = null;
        // Any type other than the three constants falls back to SHARE_MEDIA.QQ, so logout(context,
        // 7) revokes the QQ grant.
        UMShareAPI.get(context).deleteOauth(context, type == PLATFORM_QQ ? SHARE_MEDIA.QQ : (type == PLATFORM_WEIXIN ? SHARE_MEDIA.WEIXIN : (type == PLATFORM_SINA ? SHARE_MEDIA.SINA : SHARE_MEDIA.QQ)), umAuthListener);//退出登录
    }

    /**
     * 退出 QQ登录
     *
     * @param context
     */
    public static void logoutQq(Activity context) {
        logout(context, PLATFORM_QQ);
    }

    /**
     * 退出 新浪登录
     *
     * @param context
     */
    public static void logoutSina(Activity context) {
        logout(context, PLATFORM_SINA);
    }

    /**
     * 退出 微信登录
     *
     * @param context
     */
    public static void logoutWeixin(Activity context) {
        logout(context, PLATFORM_WEIXIN);
    }

    /**
     * volatile makes a thread that sees a non-null instance also see it fully constructed, which
     * the unlocked first check in getInstance relies on.
     */
    public volatile static ThirdPlatformLoginUtil instance = null;

    public static ThirdPlatformLoginUtil getInstance() {
        if (instance == null) {
            synchronized (ThirdPlatformLoginUtil.class) {
                // The second check inside the lock stops two threads that both saw null from
                // creating two instances.
                if (instance == null) {
                    instance = new ThirdPlatformLoginUtil();
                }
            }
        }
        return instance;
    }

    public static void loginWithPlatform(final Activity context, final RequestListener listener, final int type) {
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);//是否添加授权
        // The config is set before getPlatformInfo so that this request runs with authorization
        // turned on.
        UMShareAPI.get(context).setShareConfig(config);
        // Uses the same mapping as logout, so an unknown type logs in with QQ; the anonymous
        // listener captures type to route the result later.
        UMShareAPI.get(context).getPlatformInfo(context, type == PLATFORM_QQ ? SHARE_MEDIA.QQ : (type == PLATFORM_WEIXIN ? SHARE_MEDIA.WEIXIN : (type == PLATFORM_SINA ? SHARE_MEDIA.SINA : SHARE_MEDIA.QQ)), new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                // Every callback checks listener for null, so callers may pass null and still
                // trigger the login.
                if (listener != null) {
                    listener.onStart();
                }
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                Log.d(TAG, "code:" + action + "  complete " + platform);
                if (listener != null) {
                    // The result map goes to a different listener method per platform: QQ to
                    // onSuccess, WEIXIN to onFinish, SINA to onUpdate and unknown types to
                    // onSuccess, matching the QQ fallback. Callers must handle the method that
                    // matches the platform they use.
                    if (type == PLATFORM_QQ) {
                        listener.onSuccess(data);
                    } else if (type == PLATFORM_WEIXIN) {
                        listener.onFinish(data);
                    } else if (type == PLATFORM_SINA) {
                        listener.onUpdate(data);
                    } else {
                        listener.onSuccess(data);
                    }
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {
                Log.d(TAG, "code:" + action + "  error" + throwable.getMessage());
                if (listener != null) {
                    listener.onError(throwable);
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA media, int i) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

    }

    /**
     * qq登录
     *
     * @param context
     */
    public static void loginQq(Activity context, final RequestListener listener) {
        loginWithPlatform(context, listener, PLATFORM_QQ);
    }

    /**
     * 新浪登录
     *
     * @param context
     */
    public static void loginSina(Activity context, final RequestListener listener) {
        loginWithPlatform(context, listener, PLATFORM_SINA);
    }

    /**
     * 微信登录
     *
     * @param context
     */
    public static void loginWeixin(Activity context, final RequestListener listener) {
        loginWithPlatform(context, listener, PLATFORM_WEIXIN);
    }

}
