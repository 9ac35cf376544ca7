/*
 * A mutable settings holder for sharing through three channels: app ids, keys, secrets, callback
 * and schema strings, a file provider name, and an on/off flag for each channel. Each field is
 * read and written through its own getter and setter with no checks, so any value is stored as
 * given, null included. It is the type that ShareConfigProvider returns.
 */
package app.share2;

public class ShareConfig {
    private String wechatAppId;
    private String wechatAppSecret;
    private String applicationId;
    private String qqAppId;
    private String qqAppSecret;
    private String qqAppSchema;
    private String sinaAppKey;
    private String sinaAppSecret;
    private String sinaCallback;
    private String fileProvider;
    private String appKey;

    /**
     * The flags start as true, so a fresh instance has all three channels on until a setter turns
     * one off.
     */
    private Boolean enableWechat = true;
    private Boolean enableQQ = true;
    private Boolean enableSina = true;

    /**
     * The no-argument constructor sets nothing, so every string field stays null until its setter
     * runs.
     */
    public ShareConfig() {

    }

    /**
     * The flags are boxed Boolean values. After setEnableQQ(null), using getEnableQQ() directly in
     * an if throws a NullPointerException on unboxing.
     */
    public Boolean getEnableQQ() {
        return enableQQ;
    }

    public Boolean getEnableSina() {
        return enableSina;
    }

    public Boolean getEnableWechat() {
        return enableWechat;
    }

    public String getFileProvider() {
        return fileProvider;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getQqAppId() {
        return qqAppId;
    }

    public String getQqAppSchema() {
        return qqAppSchema;
    }

    public String getSinaAppKey() {
        return sinaAppKey;
    }

    public String getSinaCallback() {
        return sinaCallback;
    }

    public String getSinaAppSecret() {
        return sinaAppSecret;
    }

    public String getWechatAppId() {
        return wechatAppId;
    }

    public String getWechatAppSecret() {
        return wechatAppSecret;
    }

    public String getQqAppSecret() {
        return qqAppSecret;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    /**
     * Accepts null as well as true or false; see the unboxing note on the getters.
     */
    public void setEnableQQ(Boolean enableQQ) {
        this.enableQQ = enableQQ;
    }

    public void setEnableSina(Boolean enableSina) {
        this.enableSina = enableSina;
    }

    public void setEnableWechat(Boolean enableWechat) {
        this.enableWechat = enableWechat;
    }

    public void setFileProvider(String fileProvider) {
        this.fileProvider = fileProvider;
    }

    public void setQqAppId(String qqAppId) {
        this.qqAppId = qqAppId;
    }

    public void setQqAppSchema(String qqAppSchema) {
        this.qqAppSchema = qqAppSchema;
    }

    public void setQqAppSecret(String qqAppSecret) {
        this.qqAppSecret = qqAppSecret;
    }

    public void setSinaAppKey(String sinaAppKey) {
        this.sinaAppKey = sinaAppKey;
    }

    public void setSinaAppSecret(String sinaAppSecret) {
        this.sinaAppSecret = sinaAppSecret;
    }

    public void setSinaCallback(String sinaCallback) {
        this.sinaCallback = sinaCallback;
    }

    public void setWechatAppId(String wechatAppId) {
        this.wechatAppId = wechatAppId;
    }

    public void setWechatAppSecret(String wechatAppSecret) {
        this.wechatAppSecret = wechatAppSecret;
    }
}
