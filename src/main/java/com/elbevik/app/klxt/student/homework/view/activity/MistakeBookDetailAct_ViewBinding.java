/*
 * Finds the mistake-book detail screen's views by ID under a root view, stores them into the
 * activity's fields with a type check, and routes clicks from seven of them to the activity's
 * single onClick method. Views that carry a listener are also kept in this binding's own fields,
 * because unbind must reach them to remove the listener. The binding is used once: construct it
 * after the layout is set, then call unbind exactly once, because a second call throws.
 */
package com.elbevik.app.klxt.student.homework.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.elbevik.app.klxt.student.homework.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MistakeBookDetailAct_ViewBinding implements Unbinder {
  public MistakeBookDetailAct target;

  /**
   * These per-view fields exist only so unbind can detach listeners; backView is the only way to
   * reach img_back, since the activity has no field for it.
   */
  public View gradeSelectView;

  public View deleteView;

  public View goAnswerView;

  public View imgDeleteView;

  public View shoucangView;

  public View selectSubjectView;

  public View backView;

  @UiThread
  public MistakeBookDetailAct_ViewBinding(MistakeBookDetailAct target) {
    // The decor view spans the whole window, so setContentView must already have run; otherwise
    // every required lookup fails and throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MistakeBookDetailAct_ViewBinding(final MistakeBookDetailAct target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the ID is absent, putting this
    // description in the message; castView then checks the class, so a layout that makes
    // ll_grade_select anything other than a LinearLayout fails here, at bind time.
    view = Utils.findRequiredView(source, R.id.ll_grade_select, "field 'llGradeSelect' and method 'onClick'");
    target.llGradeSelect = Utils.castView(view, R.id.ll_grade_select, "field 'llGradeSelect'", LinearLayout.class);
    gradeSelectView = view;
    // Every listener in this constructor forwards to the same target.onClick, which must tell
    // views apart by the view it receives; the debouncing base class drops further clicks, on any
    // bound view, until its posted reset runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click binding use findRequiredViewAsType, which does the lookup and the type
    // check in one call.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.cardviewEmpty = Utils.findRequiredViewAsType(source, R.id.cv_empty, "field 'cardviewEmpty'", CardView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_answer, "field 'tvGoAnswer' and method 'onClick'");
    target.tvGoAnswer = Utils.castView(view, R.id.tv_go_answer, "field 'tvGoAnswer'", TextView.class);
    goAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.tvMistakeDesc = Utils.findRequiredViewAsType(source, R.id.tv_mistake_desc, "field 'tvMistakeDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_delete, "field 'imgDelete' and method 'onClick'");
    target.imgDelete = Utils.castView(view, R.id.img_delete, "field 'imgDelete'", ImageView.class);
    imgDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_shoucang, "field 'imgShoucang' and method 'onClick'");
    target.imgShoucang = Utils.castView(view, R.id.img_shoucang, "field 'imgShoucang'", ImageView.class);
    shoucangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_select_subject, "field 'imgSelectSubject' and method 'onClick'");
    target.imgSelectSubject = Utils.castView(view, R.id.img_select_subject, "field 'imgSelectSubject'", ImageView.class);
    selectSubjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only a method is bound to img_back, so there is no cast and no target field to clear for it
    // later.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MistakeBookDetailAct target = this.target;
    // A second call finds target already null and throws; nulling this.target before the field
    // writes marks the binding as spent even if a later step throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llGradeSelect = null;
    target.mRecyclerView = null;
    target.cardviewEmpty = null;
    target.mRefreshLayout = null;
    target.tvDelete = null;
    target.tvGoAnswer = null;
    target.tvGrade = null;
    target.tvMistakeDesc = null;
    target.imgDelete = null;
    target.imgShoucang = null;
    target.imgSelectSubject = null;

    // Detaching each listener drops the anonymous listeners, which hold target, so the views stop
    // keeping the activity reachable after its fields are cleared.
    gradeSelectView.setOnClickListener(null);
    gradeSelectView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    goAnswerView.setOnClickListener(null);
    goAnswerView = null;
    imgDeleteView.setOnClickListener(null);
    imgDeleteView = null;
    shoucangView.setOnClickListener(null);
    shoucangView = null;
    selectSubjectView.setOnClickListener(null);
    selectSubjectView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
