package com.elbevik.app.tbkt.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.titlebar.BGATitleBar;

/**
 * Home title bar: the user's avatar and name on the left, the message bell on the right and the
 * task icon beside it. Clicks reach the TitleBarListener set with setCustomDelegate.
 */
public class CustomBGATitleBar extends BGATitleBar {

    public CustomBGATitleBar(Context context) {
        this(context, null);
    }

    public CustomBGATitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomBGATitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The left button opens the avatar action, the right one the messages and the second right
     * one the tasks.
     */
    public void setCustomDelegate(final TitleBarListener listener) {
        setDelegate(new Delegate() {
            @Override
            public void onClickLeftCtv() {
                listener.onAvatarClick();
            }

            @Override
            public void onClickRightCtv() {
                listener.onMessageClick();
            }

            @Override
            public void onClickRightSecondaryCtv() {
                listener.onTaskClick();
            }
        });
    }

    public interface TitleBarListener {
        void onMessageClick();

        void onSettingClick();

        void onAvatarClick();

        void onTaskClick();

        void onBackClick();
    }
}
