package app.log2;

import android.app.Application;
import android.content.Context;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;
import com.birbit.android.jobqueue.log.CustomLogger;

import java.util.Objects;

import com.elbevik.app.klxt.student.common.CommonConfig;

/**
 * Holds one JobManager, built on the first init call. Later init calls are ignored, even when they pass
 * another Application.
 */
public class TaskManagerHolder {
    public static volatile JobManager instance;

    /**
     * 初始化 TaskManager
     * @param application 应用
     */
    public static void init(Application application) {
        if (instance == null) {
            // This locks on JobManager.class, so any other code that synchronises on that class shares
            // this lock.
            synchronized (JobManager.class) {
                if (instance == null) {
                    instance = new JobManager(buildConfig(application));
                }
            }
        }
    }

    /**
     * 获取 TaskManager 实例
     * @return TaskManager 实例
     */
    public static JobManager getInstance() {
        // Throws NullPointerException with this message when init has not run yet.
        Objects.requireNonNull(instance, "请先初始化");
        return instance;
    }

    public static Configuration buildConfig(Context context) {
        // Every log method is a no-op. Only isDebugEnabled() reports anything: whether the debug
        // environment is active.
        CustomLogger iLogger = new CustomLogger() {

            @Override
            public void d(String text, Object... args) {

            }

            @Override
            public void e(String text, Object... args) {

            }

            @Override
            public void v(String text, Object... args) {

            }

            @Override
            public void e(Throwable t, String text, Object... args) {

            }

            @Override
            public boolean isDebugEnabled() {
                return CommonConfig.isDebugEnv();
            }
        };
        return new Configuration.Builder(context)
                .customLogger(iLogger)
                .minConsumerCount(1)
                .maxConsumerCount(3)
                .loadFactor(3)
                .consumerKeepAlive(120)
                .build();
    }

}
