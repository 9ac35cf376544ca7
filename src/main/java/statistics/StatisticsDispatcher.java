/*
 * Moves statistics record, delete and upload calls off the caller's thread. Each public method
 * ignores a null param, wraps the matching StatisticsWorker call in a BackgroundTask and hands it
 * to the shared TaskExecutor, doing nothing on completion. The worker is a StatisticsRecorder
 * fixed at construction. getInstance lazily builds one shared dispatcher using double-checked
 * locking on a volatile field.
 */
package statistics;

import com.elbevik.app.klxt.student.common.model.StatisticsParam;

import app.concurrent.BackgroundTask;

import app.concurrent.TaskExecutor;

/**
 * @describe 统计分发调度
 * 可以更换具体的统计实现者
 */
public class StatisticsDispatcher {

    private final StatisticsWorker worker;
    /**
     * Being volatile ensures a thread that sees a non-null reference also sees the fully
     * constructed dispatcher.
     */
    private static volatile StatisticsDispatcher instance;

    /**
     * Because the constructor is public, instances besides the singleton can exist, each with its
     * own recorder.
     */
    public StatisticsDispatcher() {
        worker = new StatisticsRecorder();
    }

    public static StatisticsDispatcher getInstance() {
        if (instance == null) {
            synchronized (StatisticsDispatcher.class) {
                if (instance == null) {
                    instance = new StatisticsDispatcher();
                }
            }
        }
        return instance;
    }

    public void recordStatistics(final StatisticsParam param) {
        if (param == null) return;
        // Returns as soon as the task is handed over, so callers get no result or error back from
        // the worker.
        TaskExecutor.getInstance().execute(new BackgroundTask<Void>() {
            @Override
            public Void doInBackground() {
                worker.recordStatistics(param);
                return null;
            }

            @Override
            public void onPostExecute(Void result) {

            }
        });
    }

    public void deleteStatistics(final StatisticsParam param) {
        if (param == null) return;
        TaskExecutor.getInstance().execute(new BackgroundTask<Void>() {
            @Override
            public Void doInBackground() {
                worker.deleteStatistics(param);
                return null;
            }

            @Override
            public void onPostExecute(Void result) {

            }
        });
    }

    public void uploadStatistics(final StatisticsParam param) {
        if (param == null) return;
        TaskExecutor.getInstance().execute(new BackgroundTask<Void>() {
            @Override
            public Void doInBackground() {
                worker.uploadStatistics(param);
                return null;
            }

            @Override
            public void onPostExecute(Void result) {

            }
        });
    }
}
