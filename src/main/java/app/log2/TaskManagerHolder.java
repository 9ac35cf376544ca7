package app.log2;

import android.app.Application;
import android.content.Context;

import i1.m_2;

import java.util.Objects;

import com.elbevik.app.klxt.student.common.CommonConfig;

/**
 * Holds one m_2, built on the first init call. Later init calls are ignored, even when they pass
 * another Application.
 */
public class TaskManagerHolder {
    public static volatile m_2 instance;

    /**
     * 初始化 TaskManager
     * @param application 应用
     */
    public static void init(Application application) {
        if (instance == null) {
            // This locks on m_2.class, so any other code that synchronises on that class shares
            // this lock.
            synchronized (m_2.class) {
                if (instance == null) {
                    instance = new m_2(buildConfig(application));
                }
            }
        }
    }

    /**
     * 获取 TaskManager 实例
     * @return TaskManager 实例
     */
    public static m_2 getInstance() {
        // Throws NullPointerException with this message when init has not run yet.
        Objects.requireNonNull(instance, "请先初始化");
        return instance;
    }

    public static l1.a_2 buildConfig(Context context) {
        // Every log method is a no-op. Only a() reports anything: whether the debug environment is
        // active.
        o1.a_2 iLogger = new o1.a_2() {

            @Override
            public void b(String text, Object... args) {

            }

            @Override
            public void c(String text, Object... args) {

            }

            @Override
            public void d(String text, Object... args) {

            }

            @Override
            public void e(Throwable t, String text, Object... args) {

            }

            @Override
            public boolean a() {
                return CommonConfig.isDebugEnv();
            }
        };
        return new l1.a_2.b_2(context)
                .d(iLogger)
                .k(1)
                .j(3)
                .i(3)
                .b(120)
                .a();
    }

}
