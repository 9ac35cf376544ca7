/*
 * Shows a full-screen popup menu over an activity, backed by a blurred, downscaled capture of the
 * activity's decor view. show inflates the menu layout, sets the blur as background and staggers
 * an upward slide of each child. Tapping the close view runs the reverse slide and dismisses when
 * the last animation ends. Any other child is forwarded to the listener and dismisses at once. The
 * blur bitmap stays cached across shows until recycleBitmaps clears it.
 */
package popmenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elbevik.app.klxt.student.common.widget.popmenu.FastBlur;
import com.elbevik.app.klxt.student.common.widget.popmenu.KickBackAnimator;
import com.elbevik.app.klxt.student.topic.R;

public class MenuPopupWindow extends PopupWindow implements View.OnClickListener {

    private ConstraintLayout menuLayout;
    private Activity activity;
    private int screenWidth;
    private int screenHeight;
    private int statusBarHeight;
    private OnItemClickListener itemClickListener;
    private String tag = MenuPopupWindow.class.getSimpleName();

    /**
     * screenshot is the decor view's drawing cache, while blurredScreenshot is the cached result
     * returned by every later blurBackground call.
     */
    private Bitmap screenshot = null;
    private Bitmap blurredScreenshot = null;
    /**
     * A Handler built with no arguments binds to the constructing thread's looper, so the delayed
     * animation runnables run on that thread.
     */
    private Handler handler = new Handler();

    public MenuPopupWindow(Activity context) {
        this.activity = context;

        initScreenSize();
    }

    public final Bitmap blurBackground() {
        // render the background view
        if (blurredScreenshot != null) {
            return blurredScreenshot;
        }
        long startMs = System.currentTimeMillis();
        View backgroundView = activity.getWindow().getDecorView();

        // Enabling and building the drawing cache renders the whole window into a bitmap owned by
        // the decor view.
        backgroundView.setDrawingCacheEnabled(true);
        backgroundView.buildDrawingCache(true);
        screenshot = backgroundView.getDrawingCache();

        float radius = 10;
        // Dividing by 8 shrinks each side, e.g. a 1080x1920 capture becomes 135x240, so the blur
        // pass touches 64 times fewer pixels.
        float scaleFactor = 8;

        blurredScreenshot = Bitmap.createBitmap((int) (screenshot.getWidth() / scaleFactor),
                (int) (screenshot.getHeight() / scaleFactor), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(blurredScreenshot);
        // Scaling the canvas lets the full-size screenshot be drawn unchanged into the smaller
        // bitmap, with bitmap filtering smoothing the downsample.
        canvas.scale(1 / scaleFactor, 1 / scaleFactor);

        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(screenshot, 0, 0, paint);

        blurredScreenshot = FastBlur.doBlur(blurredScreenshot, (int) radius, true);
        Log.i(tag, "blur time is:" + (System.currentTimeMillis() - startMs));
        return blurredScreenshot;
    }

    /**
     * Clearing both fields makes the next blurBackground recapture the screen. The screenshot
     * belongs to the drawing cache, so it is released by destroying the cache rather than by
     * recycling.
     */
    public void recycleBitmaps() {
        if (blurredScreenshot != null) {
            blurredScreenshot.recycle();
            blurredScreenshot = null;
            System.gc();
        }
        if (screenshot != null) {
            activity.getWindow().getDecorView().destroyDrawingCache();
            screenshot = null;
            System.gc();
        }
    }

    public void initScreenSize() {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the visible display frame is taken as the status bar height, later used as
        // the y offset in show.
        statusBarHeight = frame.top;
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        setWidth(screenWidth);
        setHeight(screenHeight);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v);
    }

    /**
     * Inflates a fresh layout on every call, so menuLayout always holds the latest one, which
     * onClick animates out.
     */
    public void show(View parent) {
        menuLayout = (ConstraintLayout) LayoutInflater.from(activity).inflate(R.layout.topic_menu_layout, null, true);
        setContentView(menuLayout);

        setBackgroundDrawable(new BitmapDrawable(activity.getResources(), blurBackground()));
        setOutsideTouchable(true);
        setFocusable(true);

        showAtLocation(parent, Gravity.BOTTOM, 0, statusBarHeight);
        animateIn(menuLayout);
    }

    /**
     * Every child, the close view included, gets this popup as its click listener, but the close
     * view is skipped for animation. Each animated child starts invisible and after i*50 ms slides
     * up by a growing 200 px step. With the close view at index 0, indices 1, 2 and 3 wait 50, 100
     * and 150 ms and rise 200, 400 and 600 px.
     */
    public final void animateIn(final ViewGroup layout) {
        float translationSpace = 0.0f;
        for (int i = 0; i < layout.getChildCount(); i++) {
            final View child = layout.getChildAt(i);
            child.setOnClickListener(this);

            if (child.getId() == R.id.iv_close) {
                continue;
            }

            translationSpace += 200;
            child.setVisibility(View.INVISIBLE);

            final float finalTranslationSpace = translationSpace;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    child.setVisibility(View.VISIBLE);
                    AnimatorSet animatorSet = new AnimatorSet();
                    ObjectAnimator translation = (ObjectAnimator) ObjectAnimator.ofFloat(child, "translationY", 0f, -finalTranslationSpace);
                    translation.setDuration(300);
                    animatorSet.play(translation);
                    translation.start();
                }
            }, i * 50);
        }
    }

    /**
     * Mirrors animateIn: each non-close child slides from its raised offset back to 0, with later
     * indices starting first. For example, with four children index 3 starts at 0 ms and index 1
     * at 100 ms.
     */
    public final void animateOut(final ViewGroup layout) {
        float translationSpace = 0.0f;
        // A one-element array lets the anonymous listeners decrement one shared count of scheduled
        // animations.
        final int[] remaining = {0};
        for (int i = 0; i < layout.getChildCount(); i++) {
            final View child = layout.getChildAt(i);
            if (child.getId() == R.id.iv_close) { //关闭按钮不用动画
                continue;
            }
            translationSpace += 200;
            final float finalTranslationSpace = translationSpace;

            // Counted while scheduling, before any animation can end, because the posted runnables
            // only run later from the handler's queue.
            remaining[0]++;
            int delay = (layout.getChildCount() - i - 1) * 50;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    child.setVisibility(View.VISIBLE);
                    ValueAnimator objectAnimator = ObjectAnimator.ofFloat(child, "translationY", -finalTranslationSpace, 0f);
                    objectAnimator.setDuration(300);
                    KickBackAnimator kickBackAnimator = new KickBackAnimator();
                    kickBackAnimator.setDuration(100);
                    objectAnimator.setEvaluator(kickBackAnimator);
                    objectAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // Runs once per animated child; the last animation to end dismisses
                            // the popup.
                            if (--remaining[0] == 0) {
                                dismiss();
                            }
                        }
                    });
                    objectAnimator.start();
                }
            }, delay);
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            animateOut(menuLayout);
        } else {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v);
            }
            dismiss();
        }
    }

}
