/*
 * Builds StatisticsParam records of the bury-point log type and hands them to the
 * StatisticsDispatcher singleton. reportBuryPoint sets only the type and calls uploadStatistics.
 * reportModuleVisit also fills the module id and the user id and type from UserStore, then calls
 * recordStatistics.
 */
package app.data;

import android.content.Context;

import com.elbevik.app.klxt.student.common.model.StatisticsParam;

import app.constant.PageType;
import app.constant.UserLogType;
import statistics.StatisticsDispatcher;

// 处理数据统计的逻辑类
public class StatisticsReporter {

    public static void reportBuryPoint() {
        StatisticsParam statisticsParam = new StatisticsParam();
        statisticsParam.setStatisticsType(UserLogType.USER_LOG_BURY_POINT.getValue());
        StatisticsDispatcher.getInstance().uploadStatistics(statisticsParam);
    }

    public static void reportModuleVisit(Context context, PageType type) {
        StatisticsParam statisticsParam = new StatisticsParam();
        statisticsParam.setModuleId(type.getValue());
        statisticsParam.setUserId(UserStore.getUserId(context));
        statisticsParam.setUserType(UserStore.getUserType(context));
        statisticsParam.setStatisticsType(UserLogType.USER_LOG_BURY_POINT.getValue());
        StatisticsDispatcher.getInstance().recordStatistics(statisticsParam);
    }
}
