/*
 * Stores per-user, per-module daily usage counts in the local database and hands all stored rows
 * to an uploader. recordStatistics finds today's row for the param's user and module and raises
 * its count and last-use time. If no row exists, it inserts one with count 1 and a generated uuid.
 * uploadStatistics loads every row, puts the rows and their uuids into the param and passes it to
 * StatisticsPresenter.reportStatistics. deleteStatistics removes rows by the uuid list in its
 * param, so a delete with that same param removes the rows that were sent.
 */
package statistics;

import android.content.Context;
import android.util.Log;

import com.elbevik.app.klxt.student.common.BaseAppContext;
import com.elbevik.app.klxt.student.common.CommonDatabase;
import com.elbevik.app.klxt.student.common.model.Statistics;
import com.elbevik.app.klxt.student.common.model.StatisticsParam;

import database.StatisticsDao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.contract.StatisticsPresenter;

import app.ui.util.IdGenerator;
import app.ui.util.DateUtils;

/**
 * @describe 统计实现者
 */
public class StatisticsRecorder implements StatisticsWorker {

    private static final String TAG = "n9.b";
    private final Context context;
    private final StatisticsDao statisticsDao;
    private final StatisticsPresenter statisticsUploader;

    /**
     * Reads the global application context, so BaseAppContext.appContext must be set before a
     * recorder is built.
     */
    public StatisticsRecorder() {
        context = BaseAppContext.appContext;
        statisticsDao = CommonDatabase.getInstance(context).statisticsDao();
        statisticsUploader = new StatisticsPresenter(context);
    }

    /**
     * 记录统计参数
     */
    @Override
    public void recordStatistics(StatisticsParam param) {
        // Today is the local date as yyyy-MM-dd, so the first record on a new day inserts a new
        // row instead of updating yesterday's.
        Statistics statistics = findTodayStatistics(param);
        if (statistics != null) {
            int useNum = statistics.getUseNum() + 1;
            statistics.setUseNum(useNum);
            statistics.setUseTime(DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
            statisticsDao.update(statistics);
        } else {
            Statistics temp = new Statistics();
            temp.setUuid(String.valueOf(IdGenerator.getInstance().nextId()));
            // The module id is stored as a string but looked up with the param's own value in
            // findTodayStatistics.
            temp.setModuleId(String.valueOf(param.getModuleId()));
            temp.setUserId(param.getUserId());
            temp.setUserType(param.getUserType());
            temp.setUseNum(1);
            temp.setTodayDate(DateUtils.formatNow("yyyy-MM-dd"));
            temp.setUseTime(DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));

            statisticsDao.insert(temp);
        }
    }

    /**
     * 删除统计记录
     */
    @Override
    public void deleteStatistics(StatisticsParam param) {
        statisticsDao.deleteByUuids(param.getUuIdList());
    }


    /**
     * 上传统计记录
     */
    @Override
    public void uploadStatistics(StatisticsParam param) {
        List<Statistics> statisticsList = null;
        // A failed load is logged and handled like an empty table, so nothing is reported.
        try {
            statisticsList = loadAllStatistics();
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }

        // With no rows, the param's lists are left untouched and the uploader is not called.
        if (statisticsList != null && !statisticsList.isEmpty()) {
            List<String> uuIdList = new ArrayList<>();
            for (Statistics item : statisticsList) {
                uuIdList.add(item.getUuid());
            }
            param.setUuIdList(uuIdList);
            param.setStatisticsList(statisticsList);
            statisticsUploader.reportStatistics(param);
        }
    }


    public final Statistics findTodayStatistics(StatisticsParam param) {
        return statisticsDao.getStatistics(DateUtils.formatNow("yyyy-MM-dd"), param.getUserId(), param.getModuleId());
    }

    public final List<Statistics> loadAllStatistics() {
        return statisticsDao.getAll();
    }
}
