/*
 * Describes three external apps. Each constant overrides the three abstract getters to give its
 * Android package name, the intent action used to reach it, and a download URL.
 */
package com.elbevik.app.klxt.student.common.constant.enums;

public enum PackageEnum {
    TIANYIN_SST {
        @Override
        public String getPackageName() {
            return "com.elbevik.app.sst";
        }

        @Override
        public String getActionAuthorize() {
            // This is the standard Android main action, not an app-specific authorize action.
            return "android.intent.action.MAIN";
        }

        @Override
        public String getDownLoadUrl() {
            return "http://download.fir.im/v2/app/install/YOUR_FIR_APP_ID?download_token=YOUR_DOWNLOAD_TOKEN";
        }
    },
    TIANYIN_XUEQU {
        @Override
        public String getPackageName() {
            return "com.tianying.xuequyouer.activity";
        }

        @Override
        public String getActionAuthorize() {
            return "com.tianying.xuequyouer.action.Authorize";
        }

        @Override
        public String getDownLoadUrl() {
            return "http://a.app.qq.com/o/simple.jsp?pkgname=com.tianying.xuequyouer.activity";
        }
    },
    EXTERNAL_BANDU {
        @Override
        public String getPackageName() {
            return "me.happybandu.talk.android.phone";
        }

        @Override
        public String getActionAuthorize() {
            // EXTERNAL_BANDU has no authorize action and returns an empty string.
            return "";
        }

        @Override
        public String getDownLoadUrl() {
            return "http://a.app.qq.com/o/simple.jsp?pkgname=me.happybandu.talk.android.phone";
        }
    };

    /**
     * Each new constant must implement all three abstract methods, or the enum fails to compile.
     */
    public abstract String getPackageName();

    public abstract String getActionAuthorize();

    public abstract String getDownLoadUrl();

}
