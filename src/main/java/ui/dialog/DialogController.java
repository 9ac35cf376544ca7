/*
 * Shows dialog content through a builder and a controller that share one ViewHelper. Builder
 * collects a layout or content view, per-id texts and click listeners, plus window gravity,
 * animation and size; apply() wraps the content in a ViewHelper, installs it as the ShareDialog
 * content, pushes the texts and listeners through it, stores it on the controller and then
 * configures the Window. After that the controller's setText, setOnClickListener and findView
 * forward to the same helper, so apply() or setViewHelper() must run before any of them.
 */
package ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.IdRes;
import androidx.annotation.StyleRes;

import share.ShareDialog;

public class DialogController {

    public final ShareDialog shareDialog;
    public final Window window;
    /**
     * Null until apply() or setViewHelper() runs; the forwarding methods below dereference it
     * without a check.
     */
    public ViewHelper viewHelper;

    public DialogController(ShareDialog shareDialog, Window window) {
        this.shareDialog = shareDialog;
        this.window = window;
    }

    public ShareDialog getShareDialog() {
        return shareDialog;
    }

    public Window getWindow() {
        return window;
    }

    public void setText(@IdRes int viewId, CharSequence text) {
        viewHelper.setText(viewId, text);
    }

    public void setOnClickListener(@IdRes int viewId, android.view.View.OnClickListener listener) {
        viewHelper.setOnClickListener(viewId, listener);
    }

    public <T extends android.view.View> T findView(@IdRes int viewId) {
        return viewHelper.findView(viewId);
    }

    public void setViewHelper(ViewHelper viewHelper) {
        this.viewHelper = viewHelper;
    }

    public static class Builder {

        public final Context context;
        public final int themeResId;

        /**
         * Keyed by view id; apply() replays them in key order, and ids not present in the content
         * are skipped by ViewHelper.
         */
        public final SparseArray<CharSequence> texts = new SparseArray<>();
        public final SparseArray<View.OnClickListener> clickListeners = new SparseArray<>();

        public DialogInterface.OnCancelListener cancelListener;
        public DialogInterface.OnDismissListener dismissListener;
        public DialogInterface.OnKeyListener keyListener;

        public int layoutResId;
        public View contentView;

        /**
         * Written into the window's LayoutParams by apply(), so WRAP_CONTENT sizes the dialog to
         * its content unless overridden.
         */
        public int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        public boolean cancelable = false;
        public int gravity = Gravity.BOTTOM;
        @StyleRes
        public int windowAnimations;

        public Builder(Context context, int theme) {
            this.context = context;
            this.themeResId = theme;
        }

        /**
         * Ends with the window's LayoutParams carrying width and height, taken from
         * getAttributes() and written back with setAttributes().
         */
        public void apply(DialogController dialogController) {
            ViewHelper viewHelper = null;
            if (layoutResId != 0) {
                viewHelper = new ViewHelper(context, layoutResId);
            }
            // Checked after layoutResId, so when both are set the supplied view replaces the
            // inflated layout.
            if (contentView != null) {
                viewHelper = new ViewHelper();
                viewHelper.setContentView(contentView);
            }
            // Neither a non-zero layoutResId nor a contentView was given, so there is nothing to
            // show; the message reads "layout not set".
            if (viewHelper == null) {
                throw new IllegalArgumentException("未设置布局");
            }
            dialogController.getShareDialog().setContentView(viewHelper.rootView);

            int i, size;
            size = texts.size();
            for (i = 0; i < size; i++) {
                viewHelper.setText(texts.keyAt(i), texts.valueAt(i));
            }
            size = clickListeners.size();
            for (i = 0; i < size; i++) {
                viewHelper.setOnClickListener(clickListeners.keyAt(i), clickListeners.valueAt(i));
            }
            // Stored only after texts and listeners are bound, so the controller's helper already
            // has those views cached.
            dialogController.setViewHelper(viewHelper);

            Window window = dialogController.getWindow();
            window.setGravity(gravity);
            // Zero means no style resource, so the window keeps its default animations.
            if (windowAnimations != 0) {
                window.setWindowAnimations(windowAnimations);
            }

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = width;
            layoutParams.height = height;
            window.setAttributes(layoutParams);
        }

    }

}
