/*
 * Marks a named page's start and end in MobclickAgent; pair each startPage with an endPage that
 * uses the same name.
 */
package app.analytics;

import com.umeng.analytics.MobclickAgent;

/**
 * @描述 ${启用页面跟踪}
 */

public class PageAnalytics {

    public static void startPage(String spotName) {
        MobclickAgent.onPageStart(spotName);
    }

    public static void endPage(String spotName) {
        MobclickAgent.onPageEnd(spotName);
    }
}
