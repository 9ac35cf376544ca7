/*
 * Stand-in for BGATitleBar (cn.bingoogolapple:bga-titlebar), which no registry serves. Written from the
 * app's calls: a bar with a left button, a centred title, and a right and a second right button; each shows
 * its text and drawable and reports its click to the Delegate.
 *
 * The Delegate's four callbacks (onClickLeftCtv, onClickTitleCtv, onClickRightCtv, onClickRightSecondaryCtv) are
 * empty defaults, so a caller overrides those it uses.
 */
package cn.bingoogolapple.titlebar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckedTextView;

public class BGATitleBar extends RelativeLayout implements View.OnClickListener {

    /** Word shown on the left button while it has neither text nor drawable of its own. */
    private static final String DEFAULT_LEFT_TEXT = "返回";

    private final AppCompatCheckedTextView mLeftCtv;
    private final AppCompatCheckedTextView mTitleCtv;
    private final AppCompatCheckedTextView mRightCtv;
    private final AppCompatCheckedTextView mRightSecondaryCtv;
    private final LinearLayout mRightGroup;
    private int mTitleMaxWidth;
    private Delegate mDelegate;

    public BGATitleBar(Context context) {
        this(context, null);
    }

    public BGATitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attrs are passed only to RelativeLayout, and no texts, drawables or sizes are read from
     * XML. This differs from the library, whose bar takes these from its own bgatitlebar
     * attributes.
     */
    public BGATitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int pad = dp(10);
        setMinimumHeight(dp(48));

        mLeftCtv = newCtv(15);
        mLeftCtv.setText(DEFAULT_LEFT_TEXT);
        mLeftCtv.setPadding(pad, 0, pad, 0);
        LayoutParams left = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48));
        left.addRule(ALIGN_PARENT_LEFT);
        left.addRule(CENTER_VERTICAL);
        addView(mLeftCtv, left);

        LinearLayout rightGroup = mRightGroup = new LinearLayout(context);
        rightGroup.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48));
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rightGroup, rightParams);

        mRightSecondaryCtv = newCtv(15);
        mRightSecondaryCtv.setPadding(pad, 0, pad, 0);
        mRightSecondaryCtv.setVisibility(GONE);
        rightGroup.addView(mRightSecondaryCtv, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));

        mRightCtv = newCtv(15);
        mRightCtv.setPadding(pad, 0, pad, 0);
        rightGroup.addView(mRightCtv, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));

        mTitleCtv = newCtv(17);
        mTitleCtv.setSingleLine(true);
        mTitleCtv.setEllipsize(TextUtils.TruncateAt.END);
        setTitleCtvMaxWidth(dp(200));
        LayoutParams title = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48));
        title.addRule(CENTER_IN_PARENT);
        addView(mTitleCtv, title);

        mLeftCtv.setOnClickListener(this);
        mTitleCtv.setOnClickListener(this);
        mRightCtv.setOnClickListener(this);
        mRightSecondaryCtv.setOnClickListener(this);
    }

    private AppCompatCheckedTextView newCtv(int textSizeSp) {
        AppCompatCheckedTextView ctv = new AppCompatCheckedTextView(getContext());
        ctv.setGravity(Gravity.CENTER);
        ctv.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        ctv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        ctv.setCompoundDrawablePadding(dp(4));
        return ctv;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    @Override
    public void onClick(View v) {
        if (mDelegate == null) {
            return;
        }
        if (v == mLeftCtv) {
            mDelegate.onClickLeftCtv();
        } else if (v == mTitleCtv) {
            mDelegate.onClickTitleCtv();
        } else if (v == mRightCtv) {
            mDelegate.onClickRightCtv();
        } else if (v == mRightSecondaryCtv) {
            mDelegate.onClickRightSecondaryCtv();
        }
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    // ---- left ----

    public AppCompatCheckedTextView getLeftCtv() {
        return mLeftCtv;
    }

    public void setLeftText(CharSequence text) {
        mLeftCtv.setText(text);
        showLeftCtv();
    }

    public void setLeftDrawable(Drawable drawable) {
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            if (DEFAULT_LEFT_TEXT.contentEquals(mLeftCtv.getText())) {
                mLeftCtv.setText("");
            }
        }
        mLeftCtv.setCompoundDrawables(drawable, null, null, null);
        showLeftCtv();
    }

    public void setLeftDrawable(int resId) {
        setLeftDrawable(getContext().getDrawable(resId));
    }

    public void setLeftCtvMaxWidth(int maxWidth) {
        mLeftCtv.setMaxWidth(maxWidth);
    }

    public void showLeftCtv() {
        mLeftCtv.setVisibility(VISIBLE);
    }

    public void hiddenLeftCtv() {
        mLeftCtv.setVisibility(GONE);
    }

    // ---- title ----

    public AppCompatCheckedTextView getTitleCtv() {
        return mTitleCtv;
    }

    public void setTitleText(CharSequence text) {
        mTitleCtv.setText(text);
        showTitleCtv();
    }

    public void setTitleText(int resId) {
        setTitleText(getResources().getText(resId));
    }

    public void setTitleCtvMaxWidth(int maxWidth) {
        mTitleMaxWidth = maxWidth;
        mTitleCtv.setMaxWidth(maxWidth);
    }

    /** The centred title keeps clear of the buttons at either side. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(mLeftCtv, widthMeasureSpec, heightMeasureSpec);
        measureChild(mRightGroup, widthMeasureSpec, heightMeasureSpec);
        int side = Math.max(mLeftCtv.getVisibility() == GONE ? 0 : mLeftCtv.getMeasuredWidth(),
                mRightGroup.getMeasuredWidth());
        int room = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? mTitleMaxWidth
                : Math.max(0, Math.min(mTitleMaxWidth, MeasureSpec.getSize(widthMeasureSpec) - 2 * side));
        if (mTitleCtv.getMaxWidth() != room) {
            mTitleCtv.setMaxWidth(room);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void showTitleCtv() {
        mTitleCtv.setVisibility(VISIBLE);
    }

    public void hiddenTitleCtv() {
        mTitleCtv.setVisibility(GONE);
    }

    // ---- right ----

    public AppCompatCheckedTextView getRightCtv() {
        return mRightCtv;
    }

    public void setRightText(CharSequence text) {
        mRightCtv.setText(text);
        showRightCtv();
    }

    public void setRightText(int resId) {
        setRightText(getResources().getText(resId));
    }

    public void setRightDrawable(Drawable drawable) {
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        mRightCtv.setCompoundDrawables(null, null, drawable, null);
        showRightCtv();
    }

    public void setRightDrawable(int resId) {
        setRightDrawable(getContext().getDrawable(resId));
    }

    public void showRightCtv() {
        mRightCtv.setVisibility(VISIBLE);
    }

    public void hiddenRightCtv() {
        mRightCtv.setVisibility(GONE);
    }

    // ---- right secondary ----

    public AppCompatCheckedTextView getRightSecondaryCtv() {
        return mRightSecondaryCtv;
    }

    public void setRightSecondaryText(CharSequence text) {
        mRightSecondaryCtv.setText(text);
        showRightSecondaryCtv();
    }

    public void setRightSecondaryDrawable(Drawable drawable) {
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        mRightSecondaryCtv.setCompoundDrawables(null, null, drawable, null);
        showRightSecondaryCtv();
    }

    public void setRightSecondaryDrawable(int resId) {
        setRightSecondaryDrawable(getContext().getDrawable(resId));
    }

    public void showRightSecondaryCtv() {
        mRightSecondaryCtv.setVisibility(VISIBLE);
    }

    public void hiddenRightSecondaryCtv() {
        mRightSecondaryCtv.setVisibility(GONE);
    }

    /** The bar's click callbacks; see the note at the top of this file for the two names of each. */
    public interface Delegate {
        default void onClickLeftCtv() {
        }

        default void onClickTitleCtv() {
        }

        default void onClickRightCtv() {
        }

        default void onClickRightSecondaryCtv() {
        }
    }
}
