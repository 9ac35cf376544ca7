/*
 * Stand-in for NewbieGuide (com.app.hubert.guide), which no registry serves. Written from the app's calls: a
 * guide of pages over the activity; each page dims the screen, highlights its views and shows its hint layout
 * beside them; a tap goes to the next page. A guide with a label shows once unless alwaysShow is set.
 */
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

import java.util.List;

public class Controller {
    private static final String PREFS = "NewbieGuide";

    private final Activity activity;
    private final String label;
    private final boolean alwaysShow;
    private final List<GuidePage> pages;
    private final OnGuideChangedListener listener;
    private FrameLayout overlay;
    private int current;

    Controller(Builder builder) {
        activity = builder.activity;
        label = builder.label;
        alwaysShow = builder.alwaysShow;
        pages = builder.pages;
        listener = builder.listener;
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Shows the first page. Returns false (and shows nothing) when a labelled guide was shown before. */
    public boolean show() {
        if (pages.isEmpty() || overlay != null) {
            return false;
        }
        if (!alwaysShow && label != null && prefs().getBoolean(label, false)) {
            return false;
        }
        if (label != null) {
            prefs().edit().putBoolean(label, true).apply();
        }
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        overlay = new FrameLayout(activity);
        overlay.setClickable(true);
        overlay.setOnClickListener(v -> showPage(current + 1));
        root.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onShowed(this);
        }
        showPage(0);
        return true;
    }

    private void showPage(int index) {
        if (index >= pages.size()) {
            remove();
            return;
        }
        current = index;
        overlay.removeAllViews();
        final List<HighLight> highLights = pages.get(index).getHighLights();
        overlay.addView(new View(activity) {
            private final Paint dim = new Paint();
            private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

            {
                dim.setColor(Color.argb(0xB3, 0, 0, 0));
                clear.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.CLEAR));
                setLayerType(LAYER_TYPE_SOFTWARE, null);
            }

            @Override
            protected void onDraw(Canvas canvas) {
                canvas.drawRect(0, 0, getWidth(), getHeight(), dim);
                for (HighLight h : highLights) {
                    RectF r = h.rectInWindow();
                    switch (h.shape) {
                        case CIRCLE:
                            canvas.drawCircle(r.centerX(), r.centerY(), Math.max(r.width(), r.height()) / 2, clear);
                            break;
                        case OVAL:
                            canvas.drawOval(r, clear);
                            break;
                        case ROUND_RECTANGLE:
                            canvas.drawRoundRect(r, h.round, h.round, clear);
                            break;
                        default:
                            canvas.drawRect(r, clear);
                    }
                }
            }
        }, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        for (HighLight h : highLights) {
            if (h.relativeGuide == null) {
                continue;
            }
            View hint = LayoutInflater.from(activity).inflate(h.relativeGuide.layout, overlay, false);
            RectF r = h.rectInWindow();
            int pad = h.relativeGuide.padding;
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            switch (h.relativeGuide.gravity) {
                case Gravity.LEFT:
                    lp.gravity = Gravity.RIGHT;
                    lp.rightMargin = (int) (overlay.getRootView().getWidth() - r.left + pad);
                    lp.topMargin = (int) r.top;
                    lp.gravity |= Gravity.TOP;
                    break;
                case Gravity.TOP:
                    lp.gravity = Gravity.BOTTOM;
                    lp.bottomMargin = (int) (overlay.getRootView().getHeight() - r.top + pad);
                    lp.leftMargin = (int) r.left;
                    break;
                case Gravity.RIGHT:
                    lp.leftMargin = (int) (r.right + pad);
                    lp.topMargin = (int) r.top;
                    break;
                default:
                    lp.topMargin = (int) (r.bottom + pad);
                    lp.leftMargin = (int) r.left;
            }
            overlay.addView(hint, lp);
        }
    }

    /** Takes the guide off the screen. */
    public void remove() {
        if (overlay == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) overlay.getParent();
        if (parent != null) {
            parent.removeView(overlay);
        }
        overlay = null;
        if (listener != null) {
            listener.onRemoved(this);
        }
    }
}
