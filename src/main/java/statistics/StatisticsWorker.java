/*
 * Declares the record, delete and upload operations that StatisticsDispatcher runs in the
 * background on an implementation such as StatisticsRecorder.
 */
package statistics;

import com.elbevik.app.klxt.student.common.model.StatisticsParam;

/**
 * @describe 统计接口
 */
public interface StatisticsWorker {

    void recordStatistics(StatisticsParam param); //记录统计参数

    void deleteStatistics(StatisticsParam param);  //删除统计记录

    void uploadStatistics(StatisticsParam param); //上传统计记录

}
