/*
 * Provides an abstract Activity base that registers each instance with SessionManager on creation
 * and removes it on destroy, after clearing its Glide memory cache. onCreate runs a fixed
 * sequence: cache the application context, inflate the layout from getLayoutResId when it is
 * positive, then call initView, initEvent and processLogic. Because of that order, subclasses can
 * rely on views existing before events are wired and before data is loaded. The other lifecycle
 * overrides only delegate to the superclass, except onRestoreInstanceState, which refreshes the
 * cached context.
 */
package com.elbevik.app.library.base;

import android.content.Context;
import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.appcompat.app.AppCompatActivity;

import session.SessionManager;

import app.ui.util.DensityUtils;

import app.glide.util.GlideCacheUtils;

/**
 * Activity基类
 */
public abstract class BaseAbstractActivity extends AppCompatActivity {
    public final String TAG = getClass().getSimpleName();
    /**
     * Set by initAppContext during onCreate and again on restore; it stays null if read before
     * onCreate.
     */
    public Context mAppContext;

    /**
     * 是否有网络
     */
    public boolean hasNetwork() {
        return DensityUtils.isNetworkAvailable(this);
    }

    public void initAppContext() {
        try {
            mAppContext = this.getApplicationContext();
        } catch (Exception e) {

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes first, so the Activity is already tracked while the subclass hooks
        // below run.
        SessionManager.getInstance().addActivity(this);
        initAppContext();
        // A zero or negative id skips setContentView, so a subclass can build its content itself
        // in initView.
        if (getLayoutResId() > 0) {
            setContentView(getLayoutResId());
        }
        initView(savedInstanceState);
        initEvent();
        processLogic();
    }

    @Override
    public void onDestroy() {
        // Clears this Activity's image memory before deregistering it, and both happen before the
        // superclass teardown.
        GlideCacheUtils.clearActivityMemory(this);
        SessionManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * 初始化视图
     */
    public void initView(Bundle savedInstanceState) {

    }

    public abstract void initEvent();

    /**
     * 加载页面数据
     */
    public abstract void processLogic();

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        initAppContext();
    }

    /**
     * 获取布局文件
     *
     * @return Id
     */
    public abstract int getLayoutResId();
}
