/*
 * Base for fragments that inflate one layout and then set themselves up in a fixed order inside
 * onCreateView. Subclasses supply the layout id and must write initEvent and processLogic.
 * initView, initEvent2 and processLogic2 are optional hooks.
 */
package com.elbevik.app.library.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base fragment: inflates getLayoutResId, then runs initView, initEvent, initEvent2, processLogic
 * and processLogic2 on the new view.
 */
public abstract class BaseAbstractFragment extends Fragment {
    /**
     * Set from the runtime class, so each subclass logs under its own simple name.
     */
    public final String TAG = getClass().getSimpleName();
    public Activity mActivity;
    public Context mAppContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Read after super.onAttach, when the host activity is known.
        mActivity = getActivity();
        mAppContext = context.getApplicationContext();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        // All five hooks run before onCreateView returns, so getView() is still null inside them;
        // use the view passed to initView instead.
        initView(view);
        initEvent();
        initEvent2();
        processLogic();
        processLogic2();
        return view;
    }

    public abstract int getLayoutResId();

    public void initView(View view) {
    }

    public abstract void initEvent();

    public void initEvent2() {
    }

    public abstract void processLogic();

    public void processLogic2() {
    }
}
