/*
 * Tracks one usage-duration log at a time and hands finished logs to storage and upload. A start
 * call fills a new LogUser with an ID, the user, a module path, the start time, state 0 and the
 * duration type. stopAndUpload detaches it and, on a single background thread, stamps the end
 * time, inserts it into the database and queues a LogUploadJob. TaskManagerHolder must be
 * initialised first, or the queue step throws and the row stays in the database only.
 */
package app.log2;

import com.elbevik.app.klxt.student.common.BaseAppContext;
import com.elbevik.app.klxt.student.common.CommonDatabase;
import com.elbevik.app.klxt.student.common.model.LogUser;

import app.constant.ModelType;
import app.constant.UserLogType;
import app.data.UserStore;
import app.ui.util.IdGenerator;

import database.LogUserDao;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LogDurationTracker {
    /**
     * Volatile together with the double check in getInstance, so the tracker is built once and
     * other threads see it fully built.
     */
    public static volatile LogDurationTracker instance;
    public LogUser currentLog;
    public final LogUserDao logDao;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public LogDurationTracker() {
        logDao = CommonDatabase.getInstance(BaseAppContext.appContext).logUserDao();
    }

    public static LogDurationTracker getInstance() {
        if (instance == null) {
            synchronized (LogDurationTracker.class) {
                if (instance == null) {
                    instance = new LogDurationTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Any log still open is replaced and dropped without being saved.
     */
    public synchronized void startTracking(long startTime) {
        currentLog = new LogUser();

        long id = IdGenerator.getInstance().nextId();
        currentLog.setId(id);
        currentLog.setUserId(UserStore.getUserId(BaseAppContext.appContext));
        currentLog.setModulePath(ModelType.KLXT.getModelPath());
        currentLog.setStartTime(startTime);
        currentLog.setUserLogState(0);
        currentLog.setLogType(UserLogType.USER_LOG_DURATION.getValue());
    }

    public synchronized void startTrackingModule(String classPath) {
        currentLog = new LogUser();

        long id = IdGenerator.getInstance().nextId();
        currentLog.setId(id);
        currentLog.setUserId(UserStore.getUserId(BaseAppContext.appContext));
        currentLog.setModulePath(classPath);
        currentLog.setStartTime(System.currentTimeMillis());
        currentLog.setUserLogState(0);
        currentLog.setLogType(UserLogType.USER_LOG_DURATION.getValue());
    }

    /**
     * Clearing currentLog under the lock makes a second stop call return at once, so one log is
     * never saved twice.
     */
    public synchronized void stopAndUpload() {
        if (currentLog == null) {
            return;
        }
        final LogUser stoppedLog = currentLog;
        currentLog = null;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The end time is taken when the executor runs the task, not when stop was
                    // called, so queued work lengthens the recorded duration.
                    stoppedLog.setEndTime(System.currentTimeMillis());
                    logDao.insert(stoppedLog);
                    TaskManagerHolder.getInstance().addJobInBackground(new LogUploadJob(stoppedLog));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
