/*
 * Base for bottom, top or centred dialogs built as DialogFragments. Subclasses supply a layout id
 * through intLayoutId, which onCreate stores and onCreateView inflates. onCreateView then calls
 * initView and points every click in the tree at one shared OnClickListener. The chained setters
 * keep window settings in fields, and initParams writes them to the dialog window; it needs
 * getDialog() to exist, so a subclass calls it once the dialog has started. show(FragmentManager)
 * either hands the dialog to DialogQueue, which shows queued dialogs one at a time and learns of
 * each dismissal through the queue dismiss listener, or adds it at once.
 */
package com.elbevik.app.klxt.student.common.widget.dialogfragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.elbevik.app.klxt.student.common.R;

import app.ui.util.DensityUtils;

public abstract class BaseFragmentDialog extends DialogFragment {
    /**
     * Marks an unset animation style or layout, and equals View.NO_ID, so setClickListener skips
     * views without an id.
     */
    public static final int INVALID=-1;
    /**
     * Filled from intLayoutId in onCreate; onCreateView inflates it, so it must name a layout by
     * then.
     */
    @LayoutRes
    public int layoutId;

    private boolean outCancel = true;
    private float dimAmount = 0.5f;
    /**
     * Zero width and height mean unset: initParams then uses the screen width less margin dp per
     * side, and WRAP_CONTENT. offsetY goes to the window's y attribute.
     */
    private int margin, width, height, animStyle=INVALID,gravity=Gravity.BOTTOM,offsetY;

    /**
     * True by default, so show(FragmentManager) routes through DialogQueue unless this is turned
     * off.
     */
    private boolean isAddQueue = true;
    /**
     * Set by initParams and null until then, so setAnimStyle and onPause touch the window only
     * after the dialog has started.
     */
    private Window window;

    private OnClickListener onClickListener;
    private OnDisMissListener onDisMissListener;
    private OnQueueDisMissListener onQueueDisMissListener;

    /**
     * Kept by show(FragmentManager) so that the no-argument show, called later by DialogQueue, has
     * a manager to add the fragment to.
     */
    private FragmentManager manager;
    private boolean isShowing = false;


    private void setClickListener(final View view) {
        if(view.getId() == INVALID)return;
        // AdapterView rejects setOnClickListener with an exception, so it is skipped here; the
        // recursive walk still visits its children.
        if(view instanceof AdapterView)return;
        // Views that already have a click listener keep their own handling.
        if(view.hasOnClickListeners())return;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after the views are built still
                // receives clicks.
                if (onClickListener == null) return;
                onClickListener.onClick(BaseFragmentDialog.this, v);
            }
        });
    }

    /**
     * 递归给view加点击事件
     *
     * @param view
     */
    public void assignClickListenerRecursively(View view) {
        if (view == null)return;
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            // Children are wired before their parent, so every view with an id in the tree that
            // has no click listener of its own forwards clicks to onClickListener.
            for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
                assignClickListenerRecursively(viewGroup.getChildAt(i));
            }
        }
        setClickListener(view);
    }

    /**
     * Returns the given view, or inflates the layout when no view was given.
     */
    public View getView(@LayoutRes int layoutId, View view) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (view != null) return view;
        // With neither a view nor a usable layout id the result is null, which callers treat as no
        // section. Each call with a layout id inflates a new view.
        if (layoutId == INVALID||layoutId==0) return view;
        view = inflater.inflate(layoutId, null);
        return view;
    }

    public void initParams(){
        // getDialog() must be non-null here, so this runs after the dialog exists, as in a
        // subclass onStart.
        window = getDialog().getWindow();
        if(window!=null) {
            WindowManager.LayoutParams lp =window.getAttributes();
            lp.dimAmount = dimAmount;
            lp.gravity = gravity;
            lp.y=offsetY;
            // Default animations apply only while no style was set: bottom dialogs use the bottom
            // animation and top dialogs the top one. A centred dialog with no margin gets 30 dp,
            // and that value stays in the field for later calls.
            if(animStyle==INVALID&&gravity==Gravity.BOTTOM){
                animStyle = R.style.CommonDefaultBottomAnimation;
            }else if(animStyle==INVALID&&gravity==Gravity.TOP){
                animStyle= R.style.CommonDefaultTopAnimation;
            }else if(gravity==Gravity.CENTER&&margin==0){
                margin=30;
            }
            if (width == 0) {
                // Example: on a 1080 px wide screen, if dp2px turns a 30 dp margin into 90 px, the
                // width is 1080 − 180 = 900 px.
                lp.width =(int)(DensityUtils.getScreenWidth(getContext())-DensityUtils.dp2px(getContext().getResources(), margin)*2);
            }else{
                lp.width=width;
            }
            if (height == 0) {
                lp.height =WindowManager.LayoutParams.WRAP_CONTENT;
            }else {
                lp.height = height;
            }
            window.setWindowAnimations(animStyle);
            window.setAttributes(lp);
        }
        // Applied outside the window check, so cancellation follows outCancel even when there is
        // no window.
        setCancelable(outCancel);

    }

    public abstract int intLayoutId();

    public abstract void initView(View view,BaseFragmentDialog dialog);

    public boolean isShowing() {
        return isShowing;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here rather than in the constructor, so the subclass override supplies it once the
        // fragment is created.
        layoutId=intLayoutId();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);
        // initView runs before the click wiring, so views it adds to the tree are wired too, and
        // listeners it sets itself are kept.
        initView(view, this);
        assignClickListenerRecursively(view);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The queue listener runs first, so DialogQueue clears its current dialog and shows the
        // next one before the caller's listener runs.
        if (onQueueDisMissListener != null) {
            onQueueDisMissListener.onDismiss(dialog);
        }

        if (onDisMissListener != null) {
            onDisMissListener.onDismiss();
        }
        isShowing = false;
    }

    @Override
    public void onPause() {
        Log.d("BaseFragmentDialog","==========onPause");
        // Only full-screen dialogs lose their animation here. Setting animStyle to 0 also stops
        // initParams from restoring a default style on the next start.
        if(null!=window&&height == WindowManager.LayoutParams.MATCH_PARENT){
            // full-screen dialog: clear the window animation while paused
            window.setWindowAnimations(0);
            animStyle=0;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.d("BaseFragmentDialog","==========onResume");
        super.onResume();
    }

    public BaseFragmentDialog setAnimStyle(int animStyle) {
        this.animStyle = animStyle;
        if(null!=window){
            window.setWindowAnimations(animStyle);
        }
        return this;
    }


    public BaseFragmentDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BaseFragmentDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public BaseFragmentDialog setHeight(int height) {
        this.height = height;
        return this;
    }

    public BaseFragmentDialog setIsAddQueue(boolean isAddQueue) {
        this.isAddQueue = isAddQueue;
        return this;
    }

    public BaseFragmentDialog setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    public BaseFragmentDialog setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public BaseFragmentDialog setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    public BaseFragmentDialog setOnDisMissListener(OnDisMissListener onDisMissListener) {
        this.onDisMissListener = onDisMissListener;
        return this;
    }

    public BaseFragmentDialog setOnQueueDisMissListener(OnQueueDisMissListener onQueueDisMissListener) {
        this.onQueueDisMissListener = onQueueDisMissListener;
        return this;
    }

    public BaseFragmentDialog setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    public BaseFragmentDialog setWidth(int width) {
        this.width = width;
        return this;
    }

    public BaseFragmentDialog show(FragmentManager manager) {
        this.manager=manager;
        // A queued dialog waits until every earlier queued dialog is dismissed; otherwise the
        // dialog is added at once.
        if (isAddQueue) {
            DialogQueue.getInstance().showDialog(this);
        } else {
            show();
        }
        return this;
    }

    public void show() {
        // Without a manager from show(FragmentManager) nothing happens, and isShowing stays false.
        if (null != manager) {
            FragmentTransaction ft = manager.beginTransaction();
            // An instance that is already added is first removed in its own transaction, then
            // added again under a tag made from the current time.
            if(isAdded()) {
                manager.beginTransaction().remove(this).commitAllowingStateLoss();
            }
            ft.add(this, String.valueOf(System.currentTimeMillis()));
            ft.commitAllowingStateLoss();
            isShowing = true;
        }
    }

    public interface OnQueueDisMissListener{
        void onDismiss(DialogInterface dialog);
    }

    public interface OnDisMissListener{
        void onDismiss();
    }

    public interface OnClickListener{
        void onClick(BaseFragmentDialog dialog, View view);
    }
}
