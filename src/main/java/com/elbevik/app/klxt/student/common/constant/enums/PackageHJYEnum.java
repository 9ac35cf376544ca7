/*
 * Configures three provincial builds of the app that link to a partner education app. Each
 * constant maps a build's own package name to a package id and a province code, and to the partner
 * app's package, launch activity, welcome page and download URL. The static helpers work in
 * reverse: they find the constant whose getCpPackageName equals a given or current package name,
 * then return its province code or id.
 */
package com.elbevik.app.klxt.student.common.constant.enums;

import android.content.Context;

import app.ui.util.DensityUtils;

/**
 * 和教育包名配置
 */

public enum PackageHJYEnum {
    /**
     * 和教育 浙江
     */
    HJY_ZJ {
        // HJY_ZJ and HJY_SD both return 4, so the id alone cannot tell these two builds apart.
        @Override
        public int getPackageId() {
            return 4;
        }

        @Override
        public String getCpProvinceCode() {
            return "zj";
        }

        @Override
        public String getCpPackageName() {
            return "com.elbevik.app.sst.zj";
        }

        @Override
        public String getHJYPackageName() {
            return "cn.qtone.xxt.android.teacher";
        }

        @Override
        public String getHJYForwardPage() {
            return "cn.qtone.gdxxt.ui.SplashActivity";
        }

        @Override
        public String getHJYWelcomePage() {
            return "http://www.zjxxt.com/";
        }

        @Override
        public String getHJYDownLoadUrl() {
            return "http://t.cn/R7wPpAR";
        }
    },
    /**
     * 和教育 山东
     */
    HJY_SD {
        @Override
        public int getPackageId() {
            return 4;
        }

        @Override
        public String getCpProvinceCode() {
            return "sd";
        }

        @Override
        public String getCpPackageName() {
            return "com.elbevik.app.sst.sd";
        }

        // HJY_SD and HJY_NX fill in only the province code, their own package name and the welcome
        // page; their partner package, forward page and download URL are empty strings.
        @Override
        public String getHJYPackageName() {
            return "";
        }

        @Override
        public String getHJYForwardPage() {
            return "";
        }

        @Override
        public String getHJYWelcomePage() {
            return "http://edu.sd.chinamobile.com/";
        }

        @Override
        public String getHJYDownLoadUrl() {
            return "";
        }
    },
    /**
     * 和教育 宁夏
     */
    HJY_NX {
        @Override
        public int getPackageId() {
            return 7;
        }

        @Override
        public String getCpProvinceCode() {
            return "nx";
        }

        @Override
        public String getCpPackageName() {
            return "com.elbevik.app.sst.nx";
        }

        @Override
        public String getHJYPackageName() {
            return "";
        }

        @Override
        public String getHJYForwardPage() {
            return "";
        }

        @Override
        public String getHJYWelcomePage() {
            return "http://www.xxt.nx.chinamobile.com/";
        }

        @Override
        public String getHJYDownLoadUrl() {
            return "";
        }
    };

    public abstract int getPackageId();

    /**
     * cp 当前省份简称
     */
    public abstract String getCpProvinceCode();

    /**
     * 当前应用包名
     */
    public abstract String getCpPackageName();

    /**
     * 和教育包名
     */
    public abstract String getHJYPackageName();

    /**
     * 和教育应用页面
     */
    public abstract String getHJYForwardPage();

    /**
     * 和教育欢迎页面url
     */
    public abstract String getHJYWelcomePage();

    /**
     * 和教育下载地址
     */
    public abstract String getHJYDownLoadUrl();

    /**
     * packageName must be non-null, since equals is called on it; a name that matches nothing
     * returns an empty string. For example, HJY_NX's package name gives "nx".
     */
    public static String getCpProvinceCode(String packageName) {
        for (PackageHJYEnum packageHJYEnum : values()) {
            if (packageName.equals(packageHJYEnum.getCpPackageName())) {
                return packageHJYEnum.getCpProvinceCode();
            }
        }
        return "";
    }

    /**
     * Resolves the running app's package name through DensityUtils and matches it the same way as
     * getCpProvinceCode; for example, the NX build gets 7.
     */
    public static int getPackageId(Context mContext) {
        String packageName = DensityUtils.getPackageName(mContext);
        for (PackageHJYEnum packageHJYEnum : values()) {
            if (packageName.equals(packageHJYEnum.getCpPackageName())) {
                return packageHJYEnum.getPackageId();
            }
        }
        // -3 signals that the current package matches none of the three builds.
        return -3;
    }

}
