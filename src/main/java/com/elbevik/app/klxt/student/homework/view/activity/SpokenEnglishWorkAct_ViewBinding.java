/*
 * Connects eight views of SpokenEnglishWorkAct to its fields by resource id and clears them again.
 * The two-argument constructor looks each id up under source with required lookups, which throw
 * when a view is absent or of another type; the one-argument form passes the activity's decor
 * view. unbind nulls the same fields and throws on a second call.
 */
package com.elbevik.app.klxt.student.homework.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.homework.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SpokenEnglishWorkAct_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; a null value afterwards is how a repeated unbind is
     * detected.
     */
    public SpokenEnglishWorkAct target;

    @UiThread
    public SpokenEnglishWorkAct_ViewBinding(SpokenEnglishWorkAct target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SpokenEnglishWorkAct_ViewBinding(SpokenEnglishWorkAct target, View source) {
        this.target = target;
      // greenView is bound as a plain View, so no type check is made for it.
      target.greenView = Utils.findRequiredView(source, R.id.green_view, "field 'greenView'");
      target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
      target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
      target.progressFrameLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressFrameLayout'", ProgressFrameLayout.class);
      target.llSubmitNow = Utils.findRequiredViewAsType(source, R.id.ll_mission_submit_now, "field 'llSubmitNow'", LinearLayout.class);
      target.tvPubQuality = Utils.findRequiredViewAsType(source, R.id.tv_mission_pub_quality, "field 'tvPubQuality'", TextView.class);
      target.tvSubmitNow = Utils.findRequiredViewAsType(source, R.id.tv_submit_now, "field 'tvSubmitNow'", TextView.class);
      target.tvRestartAudio = Utils.findRequiredViewAsType(source, R.id.tv_restart_audio, "field 'tvRestartAudio'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SpokenEnglishWorkAct target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
      target.greenView = null;
      target.recyclerView = null;
      target.mRefreshLayout = null;
      target.progressFrameLayout = null;
      target.llSubmitNow = null;
      target.tvPubQuality = null;
      target.tvSubmitNow = null;
      target.tvRestartAudio = null;
    }
}
