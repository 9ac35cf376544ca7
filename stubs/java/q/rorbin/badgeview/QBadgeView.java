/*
 * Stand-in for BadgeView (q.rorbin.badgeview), which no registry serves. Written from the app's calls.
 * The badge is drawn in the target view's overlay, at its top-right corner, so binding it changes neither
 * the target's parent nor its layout parameters.
 */
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

public class QBadgeView extends View implements Badge {

    private int badgeNumber;
    private String badgeText;
    private float offsetX = dp(1);
    private float offsetY = dp(1);
    private float padding = dp(4);
    private View targetView;
    private OnDragStateChangedListener dragStateChangedListener;
    private final BadgeDrawable drawable = new BadgeDrawable();
    private final View.OnLayoutChangeListener boundsUpdater =
            (v, l, t, r, b, ol, ot, or, ob) -> drawable.setBounds(0, 0, r - l, b - t);

    public QBadgeView(Context context) {
        super(context);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        badgeNumber = badgeNum;
        if (badgeNum < 0) {
            badgeText = "";
        } else if (badgeNum > 99) {
            badgeText = "99+";
        } else if (badgeNum > 0) {
            badgeText = String.valueOf(badgeNum);
        } else {
            badgeText = null;
        }
        refresh();
        return this;
    }

    @Override
    public int getBadgeNumber() {
        return badgeNumber;
    }

    @Override
    public Badge setBadgeText(String text) {
        badgeText = text;
        badgeNumber = 0;
        refresh();
        return this;
    }

    @Override
    public String getBadgeText() {
        return badgeText;
    }

    @Override
    public Badge setGravityOffset(float x, float y, boolean isDpValue) {
        offsetX = isDpValue ? dp(x) : x;
        offsetY = isDpValue ? dp(y) : y;
        refresh();
        return this;
    }

    @Override
    public Badge setBadgePadding(float value, boolean isDpValue) {
        padding = isDpValue ? dp(value) : value;
        refresh();
        return this;
    }

    @Override
    public Badge bindTarget(View view) {
        if (targetView != null) {
            targetView.getOverlay().remove(drawable);
            targetView.removeOnLayoutChangeListener(boundsUpdater);
        }
        targetView = view;
        if (view != null) {
            drawable.setBounds(0, 0, view.getWidth(), view.getHeight());
            view.getOverlay().add(drawable);
            view.addOnLayoutChangeListener(boundsUpdater);
        }
        refresh();
        return this;
    }

    @Override
    public View getTargetView() {
        return targetView;
    }

    /**
     * The animate flag is ignored in this stub and the badge just vanishes on the next draw,
     * unlike BadgeView, where hiding with animation plays a burst animation before the badge
     * disappears.
     */
    @Override
    public void hide(boolean animate) {
        badgeText = null;
        badgeNumber = 0;
        refresh();
    }

    /**
     * The listener is only stored in this stub and never called, and nothing here handles touch,
     * so the badge cannot be dragged away, unlike BadgeView, where setting a listener makes the
     * badge draggable and reports each drag state to it.
     */
    @Override
    public Badge setOnDragStateChangedListener(OnDragStateChangedListener listener) {
        dragStateChangedListener = listener;
        return this;
    }

    private void refresh() {
        drawable.invalidateSelf();
        if (targetView != null) {
            targetView.invalidate();
        }
    }

    private final class BadgeDrawable extends Drawable {
        private final Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

        BadgeDrawable() {
            background.setColor(Color.rgb(0xE8, 0x3B, 0x3B));
            text.setColor(Color.WHITE);
            text.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            if (badgeText == null) {
                return;
            }
            float right = getBounds().right - offsetX;
            float top = getBounds().top + offsetY;
            if (badgeText.isEmpty()) {
                float radius = dp(4);
                canvas.drawCircle(right - radius, top + radius, radius, background);
                return;
            }
            text.setTextSize(dp(10));
            float height = text.getTextSize() + padding;
            float width = Math.max(height, text.measureText(badgeText) + padding * 2);
            RectF box = new RectF(right - width, top, right, top + height);
            canvas.drawRoundRect(box, height / 2, height / 2, background);
            Paint.FontMetrics fm = text.getFontMetrics();
            canvas.drawText(badgeText, box.centerX(), box.centerY() - (fm.ascent + fm.descent) / 2, text);
        }

        @Override
        public void setAlpha(int alpha) {
            background.setAlpha(alpha);
            text.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            background.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
