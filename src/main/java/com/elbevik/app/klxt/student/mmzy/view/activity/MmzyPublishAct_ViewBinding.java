/*
 * Connects MmzyPublishAct's annotated fields to the views in its layout, sends clicks on the arrow
 * and the photo icon to its onClick, and undoes all of this in unbind. The one-argument
 * constructor looks up the views in the window's decor view. Each required lookup throws when its
 * id is missing, and the debouncing listeners filter out rapid repeat clicks before they reach
 * onClick.
 */
package com.elbevik.app.klxt.student.mmzy.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.elbevik.app.klxt.student.mmzy.R;
import com.elbevik.app.library.support.widget.switchbutton.SwitchButton;
import com.elbevik.app.library.support.widget.tag.FlowTagLayout;
import com.yuruiyin.richeditor.RichEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MmzyPublishAct_ViewBinding implements Unbinder {
    public MmzyPublishAct target;

    /**
     * Kept only so that unbind can remove the click listeners afterwards.
     */
    public View ivArrowView;
    public View selectPhotoView;

    @UiThread
    public MmzyPublishAct_ViewBinding(MmzyPublishAct target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MmzyPublishAct_ViewBinding(final MmzyPublishAct target, View source) {
        this.target = target;

        target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
        // The arrow view is looked up once and used both for the field and for the click handler,
        // and the message names both in case the view is missing.
        View view = Utils.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow' and method 'onClick'");
        target.ivArrow = Utils.castView(view, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
        ivArrowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });
        target.mFlowTagLayout = Utils.findRequiredViewAsType(source, R.id.default_feature, "field 'mFlowTagLayout'", FlowTagLayout.class);
        target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.sb, "field 'mSwitchButton'", SwitchButton.class);
        target.rlBottom = Utils.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom'");
        target.llTags = Utils.findRequiredView(source, R.id.ll_tags, "field 'llTags'");
        target.tvSelectTag = Utils.findRequiredView(source, R.id.tv_select_tag, "field 'tvSelectTag'");
        target.llVisible = Utils.findRequiredView(source, R.id.ll_visible, "field 'llVisible'");
        target.mRichEditText = Utils.findRequiredViewAsType(source, R.id.richEditText, "field 'mRichEditText'", RichEditText.class);
        // The photo icon has no field, only a click handler.
        view = Utils.findRequiredView(source, R.id.iv_select_photo, "method 'onClick'");
        selectPhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MmzyPublishAct target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etTitle = null;
        target.ivArrow = null;
        target.mFlowTagLayout = null;
        target.mSwitchButton = null;
        target.rlBottom = null;
        target.llTags = null;
        target.tvSelectTag = null;
        target.llVisible = null;
        target.mRichEditText = null;

        // The listeners are removed so the views no longer hold a reference to the activity.
        ivArrowView.setOnClickListener(null);
        ivArrowView = null;
        selectPhotoView.setOnClickListener(null);
        selectPhotoView = null;
    }
}
