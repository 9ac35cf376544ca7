/*
 * Sets up the Umeng analytics and social-share SDKs from a ShareConfig supplied by a
 * ShareConfigProvider and from the app's distribution channel. The static preInit registers only
 * the app key and channel. Calling init on the shared instance does the full setup: analytics
 * session settings, the share API, and each share platform that the config enables. Both paths
 * apply the same log flag and turn a null channel into an empty string before handing it to the
 * SDK.
 */
package appinit;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import app.share2.ShareConfig;
import app.share2.ShareConfigProvider;
import util.ChannelUtils;

/**
 * U-App初始化
 */
public final class UmengInitializer {

    public static volatile UmengInitializer instance;

    /**
     * Double-checked locking. The volatile field makes a fully built instance visible to other
     * threads, and the second null check inside the lock stops two threads that both saw null from
     * each creating an instance.
     */
    public static UmengInitializer getInstance() {
        if (instance == null) {
            synchronized (UmengInitializer.class) {
                if (instance == null) {
                    instance = new UmengInitializer();
                }
            }
        }
        return instance;

    }

    /**
     * Static and stateless, so it can run before getInstance is ever called. It reads the
     * provider's config once and never configures any share platform.
     */
    public static void preInit(Context context, ShareConfigProvider configProvider, boolean isShowLg) {
        final ShareConfig config = configProvider.getConfig();
        String channel = ChannelUtils.getChannel(context);
        channel = channel == null ? "" : channel;
        /** 注意：如果您已经在AndroidManifest.xml中配置过appkey和channel值，
         *  可以不用在此行配置 */
        // 设置是否输出日志
        UMConfigure.setLogEnabled(isShowLg);
        UMConfigure.preInit(context, config.getAppKey(), channel);
    }

    public void init(Application application, ShareConfigProvider configProvider, boolean isShowLg) {
        final ShareConfig config = configProvider.getConfig();
        String channel = ChannelUtils.getChannel(application.getApplicationContext());
        channel = channel == null ? "" : channel;
        // 注意：如果您已经在AndroidManifest.xml中配置过appkey和channel值，可以不用在此行配置
        // 设置是否输出日志
        UMConfigure.setLogEnabled(isShowLg);

        // 初始化友盟统计SDK及基础组件
        UMConfigure.init(application, config.getAppKey(), channel, UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        MobclickAgent.setSessionContinueMillis(1000);
        MobclickAgent.setScenarioType(application, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // 对友盟社会化组件进行初始化。
        UMShareAPI.get(application);

        // 根据包名生成的FileProvider
        String fileProvider = application.getPackageName() + ".appfileprovider";

        // 设置微信平台相关配置
        if (config.getEnableWechat()) {
            PlatformConfig.setWeixin(config.getWechatAppId(), config.getWechatAppSecret());
            // The same authority, the package name plus ".appfileprovider" (package
            // com.example.app gives com.example.app.appfileprovider), is registered for every
            // enabled platform.
            PlatformConfig.setWXFileProvider(fileProvider);
        }

        // 设置QQ平台相关配置
        if (config.getEnableQQ()) {
            PlatformConfig.setQQZone(config.getQqAppId(), config.getQqAppSecret());
            PlatformConfig.setQQFileProvider(fileProvider);
        }

        // 设置微博配置
        if (config.getEnableSina()) {
            // TextUtils.isEmpty is true for both null and "", so either case falls back to the
            // fixed default redirect address.
            String redirectURL = TextUtils.isEmpty(config.getSinaCallback())
                    ? "http://sns.whalecloud.com/sina2/callback"
                    : config.getSinaCallback();
            PlatformConfig.setSinaWeibo(config.getSinaAppKey(), config.getSinaAppSecret(), redirectURL);
            PlatformConfig.setSinaFileProvider(fileProvider);
        }

    }
}
