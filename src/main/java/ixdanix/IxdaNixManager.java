/*
 * Wraps the grade DAO from TbktDatabase in a process-wide singleton with asynchronous calls. Each
 * method runs its DAO work on the TaskExecutor, turns any exception into a default result, and
 * posts that result to the main thread through mainHandler. Callbacks therefore run on the UI
 * thread, and a null callback is simply skipped. The DAO is shared by every caller of the
 * singleton.
 */
package ixdanix;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.concurrent.TaskExecutor;
import app.ui.util.StringUtils;

import app.callback.ResultCallback;

import com.elbevik.app.tbkt.TbktDatabase;
import com.elbevik.app.tbkt.model.GradeAtom;

import java.util.List;

import dao.GradeAtomDao;

/**
 * 年级管理
 *
 */
public class IxdaNixManager {

    public static final String TAG = "IxdaNixManager";

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built manager to
     * other threads.
     */
    public volatile static IxdaNixManager instance;

    public final GradeAtomDao dao;

    /**
     * Bound to the main looper, so results posted through it run on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public IxdaNixManager(Context context) {
        dao = TbktDatabase.getInstance(context).getGradeDao();
    }

    /**
     * Only the context of the first call is used; later calls return the same instance whatever
     * context they pass.
     */
    public static IxdaNixManager getInstance(Context context) {
        if (instance == null) {
            synchronized (IxdaNixManager.class) {
                if (instance == null) {
                    instance = new IxdaNixManager(context);
                }
            }
        }

        return instance;
    }

    /**
     * 添加年级详情对象
     */
    public void addIxdaNix(final GradeAtom gradeAtom, final ResultCallback<Boolean> callback) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                boolean result = false;

                try {
                    long id = dao.insert(gradeAtom);
                    // A positive row id counts as success; an exception leaves the result false.
                    result = id > 0;
                } catch (Exception e) {
                    Log.d(TAG, "addIxdaNixList" + e.getMessage());
                }

                // Copied to a final local so the posted Runnable can capture it.
                final boolean finalResult = result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResult(finalResult);
                        }
                    }
                });
            }
        });
    }

    /**
     * 添加年级详情对象列表
     */
    public void addIxdaNixList(final List<GradeAtom> gradeAtoms, final ResultCallback<Boolean> callback) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                boolean result = false;

                try {
                    long[] ids = dao.insertAll(gradeAtoms);
                    // True when any id comes back, so an empty returned array reports false; an
                    // exception also gives false.
                    result = ids.length > 0;
                } catch (Exception e) {
                    Log.d(TAG, "addIxdaNixList" + e.getMessage());
                }

                final boolean finalResult = result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResult(finalResult);
                        }
                    }
                });

            }
        });
    }

    public void getIxdaNix(final String userId, final int classId, final ResultCallback<GradeAtom> callback) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                GradeAtom result = null;

                try {
                    // Delivers whatever the query returns, or null when it throws.
                    result = dao.query(userId, classId);
                } catch (Exception e) {
                    Log.d(TAG, "addIxdaNixList" + e.getMessage());
                }

                final GradeAtom finalResult = result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResult(finalResult);
                        }
                    }
                });

            }
        });
    }

    /**
     * 更新用户当前年级
     */
    public void updateGradeCode(final String userId, final int gradeCode, final ResultCallback<Boolean> callback) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // With an empty user id the task ends here and the callback is never called.
                if (StringUtils.isEmpty(userId)) {
                    return;
                }

                boolean result = false;
                try {
                    // Looks up an existing row, or starts a new one for this user, then stores the
                    // new grade code through insert.
                    GradeAtom gradeAtom = dao.query(userId, gradeCode);

                    if (gradeAtom == null) {
                        gradeAtom = new GradeAtom();
                        gradeAtom.setUserId(userId);
                    }

                    gradeAtom.setGradeCode(gradeCode);
                    long id = dao.insert(gradeAtom);
                    // Success again means a positive row id.
                    result = id > 0;
                } catch (Exception e) {
                    Log.d(TAG, "addIxdaNixList" + e.getMessage());
                }

                final boolean finalResult = result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResult(finalResult);
                        }
                    }
                });
            }
        });
    }
}
