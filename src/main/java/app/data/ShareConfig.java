package app.data;

/**
 * The app's keys for WeChat and QQ (pay, share and third-party login). This build configures no
 * keys, so each is empty.
 */
public class ShareConfig {
    private static final ShareConfig INSTANCE = new ShareConfig();

    private final String wxAppId = "";
    private final String qqAppId = "";

    public static ShareConfig getInstance() {
        return INSTANCE;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    /** The WeChat app id under the name the share code asks for. */
    public String getWechatAppId() {
        return wxAppId;
    }

    public String getQqAppId() {
        return qqAppId;
    }

    /** The share SDK's settings made from these keys. */
    public app.share2.ShareConfig buildShareParams() {
        app.share2.ShareConfig config = new app.share2.ShareConfig();
        config.setWechatAppId(wxAppId);
        config.setQqAppId(qqAppId);
        return config;
    }
}
