/*
 * Connects MyInfoAct's fields to views in its layout and routes clicks on the head, gender and
 * grade rows to MyInfoAct.onClick. Each lookup throws at once if a required view is missing or has
 * the wrong type. The three clickable views are also kept in private fields so that unbind can
 * remove their listeners after nulling the activity's fields. unbind may run only once.
 */
package com.elbevik.app.klxt.student.module.profile.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbevik.android.common.widget.CircleImageView;
import com.elbevik.app.klxt.student.R;

public class MyInfoAct_ViewBinding implements Unbinder {
    private MyInfoAct target;

    @UiThread
    public MyInfoAct_ViewBinding(MyInfoAct target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyInfoAct_ViewBinding(final MyInfoAct target, View source) {
        this.target = target;

        View view;
        // The view found here is used both as the field and as the click source.
        // DebouncingOnClickListener ignores repeated clicks in quick succession before calling
        // onClick.
        view = Utils.findRequiredView(source, R.id.layout_head, "field 'layoutHead' and method 'onClick'");
        target.layoutHead = Utils.castView(view, R.id.layout_head, "field 'layoutHead'", LinearLayout.class);
        viewLayoutHead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // Views without click handlers are found and cast in one step.
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
        target.layoutName = Utils.findRequiredViewAsType(source, R.id.layout_name, "field 'layoutName'", LinearLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_gender, "field 'layoutGender' and method 'onClick'");
        target.layoutGender = Utils.castView(view, R.id.layout_gender, "field 'layoutGender'", LinearLayout.class);
        viewLayoutGender = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
        target.ivGenderArrow = Utils.findRequiredViewAsType(source, R.id.iv_gender_arrow, "field 'ivGenderArrow'", ImageView.class);
        target.layoutSchool = Utils.findRequiredViewAsType(source, R.id.layout_school, "field 'layoutSchool'", LinearLayout.class);
        target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tvSchoolName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_grade, "field 'layoutGrade' and method 'onClick'");
        target.layoutGrade = Utils.castView(view, R.id.layout_grade, "field 'layoutGrade'", LinearLayout.class);
        viewLayoutGrade = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
        target.ivGradeArrow = Utils.findRequiredViewAsType(source, R.id.iv_grade_arrow, "field 'ivGradeArrow'", ImageView.class);
    }

    /**
     * Clears this.target first so that a second call throws. It then nulls each activity field and
     * detaches the three listeners so the views no longer call into the activity.
     */
    @Override
    @CallSuper
    public void unbind() {
        MyInfoAct target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.layoutHead = null;
        target.ivHead = null;
        target.layoutName = null;
        target.tvName = null;
        target.layoutGender = null;
        target.tvGender = null;
        target.ivGenderArrow = null;
        target.layoutSchool = null;
        target.tvSchoolName = null;
        target.layoutGrade = null;
        target.tvGrade = null;
        target.ivGradeArrow = null;

        viewLayoutHead.setOnClickListener(null);
        viewLayoutHead = null;
        viewLayoutGender.setOnClickListener(null);
        viewLayoutGender = null;
        viewLayoutGrade.setOnClickListener(null);
        viewLayoutGrade = null;
    }

    /**
     * Kept only so that unbind can reach the views whose listeners were set.
     */
    private View viewLayoutHead;
    private View viewLayoutGender;
    private View viewLayoutGrade;
}
