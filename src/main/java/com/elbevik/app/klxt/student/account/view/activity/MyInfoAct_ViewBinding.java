/*
 * Binds views from a MyInfoAct layout into the activity's public fields, wires four rows to its
 * click handler, and undoes both in unbind. The constructor finds each id under a root view, casts
 * it to the declared widget type and stores it on the target. The head, name, gender and grade
 * rows also get a debouncing listener that passes the clicked view to target.onClick, which must
 * tell the rows apart by id. unbind may run only once; after it, the target's view fields are null
 * and the four rows have no listener.
 */
package com.elbevik.app.klxt.student.account.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.elbevik.app.klxt.student.account.R;
import com.elbevik.app.library.support.widget.CircleImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MyInfoAct_ViewBinding implements Unbinder {
    /**
     * Held until unbind sets it to null, and a null here is how a second unbind call is detected.
     */
    public MyInfoAct target;

    /**
     * The clickable rows are kept here as well as on the target because unbind nulls the target's
     * fields before it removes these rows' listeners.
     */
    public View viewLayoutHead;
    public View viewLayoutName;
    public View viewLayoutGender;
    public View viewLayoutGrade;

    /**
     * Uses the activity's decor view as the search root, so every id may sit anywhere in the
     * activity's window.
     */
    @UiThread
    public MyInfoAct_ViewBinding(MyInfoAct target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * If an id is missing under source or is not the expected widget type, the lookup helpers
     * throw IllegalStateException with the quoted description in the message. Fields bound earlier
     * in this constructor keep their values.
     */
    @UiThread
    public MyInfoAct_ViewBinding(final MyInfoAct target, View source) {
        this.target = target;

        View view;
        // The row is found once as a plain View, so the same object gets both the typed field and
        // the click listener.
        view = Utils.findRequiredView(source, R.id.layout_head, "field 'layoutHead' and method 'onClick'");
        target.layoutHead = Utils.castView(view, R.id.layout_head, "field 'layoutHead'", LinearLayout.class);
        viewLayoutHead = view;
        // DebouncingOnClickListener drops a click that arrives before its re-enable has run on the
        // main thread, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
        view = Utils.findRequiredView(source, R.id.layout_name, "field 'layoutName' and method 'onClick'");
        target.layoutName = Utils.castView(view, R.id.layout_name, "field 'layoutName'", LinearLayout.class);
        viewLayoutName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.ivNameTip = Utils.findRequiredViewAsType(source, R.id.iv_name_tip, "field 'ivNameTip'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.layout_gender, "field 'layoutGender' and method 'onClick'");
        target.layoutGender = Utils.castView(view, R.id.layout_gender, "field 'layoutGender'", LinearLayout.class);
        viewLayoutGender = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
        target.ivGenderArrow = Utils.findRequiredViewAsType(source, R.id.iv_gender_arrow, "field 'ivGenderArrow'", ImageView.class);
        // The school and login-mobile rows are bound without listeners, so tapping them calls
        // nothing here.
        target.layoutSchool = Utils.findRequiredViewAsType(source, R.id.layout_school, "field 'layoutSchool'", LinearLayout.class);
        target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tvSchoolName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_grade, "field 'layoutGrade' and method 'onClick'");
        target.layoutGrade = Utils.castView(view, R.id.layout_grade, "field 'layoutGrade'", LinearLayout.class);
        viewLayoutGrade = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
        target.ivGradeArrow = Utils.findRequiredViewAsType(source, R.id.iv_grade_arrow, "field 'ivGradeArrow'", ImageView.class);
        target.layoutLoginMobile = Utils.findRequiredViewAsType(source, R.id.layout_login_mobile, "field 'layoutLoginMobile'", LinearLayout.class);
        target.tvLoginMobile = Utils.findRequiredViewAsType(source, R.id.tv_login_mobile, "field 'tvLoginMobile'", TextView.class);
    }

    /**
     * Nulls target first, so a repeated call fails fast with IllegalStateException. It then drops
     * every view reference and listener, so the rows no longer hold the activity through the
     * listeners' captured target.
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
        target.ivNameTip = null;
        target.layoutGender = null;
        target.tvGender = null;
        target.ivGenderArrow = null;
        target.layoutSchool = null;
        target.tvSchoolName = null;
        target.layoutGrade = null;
        target.tvGrade = null;
        target.ivGradeArrow = null;
        target.layoutLoginMobile = null;
        target.tvLoginMobile = null;

        // Listeners are removed through the saved rows because the target's matching fields were
        // already nulled above.
        viewLayoutHead.setOnClickListener(null);
        viewLayoutHead = null;
        viewLayoutName.setOnClickListener(null);
        viewLayoutName = null;
        viewLayoutGender.setOnClickListener(null);
        viewLayoutGender = null;
        viewLayoutGrade.setOnClickListener(null);
        viewLayoutGrade = null;
    }
}
