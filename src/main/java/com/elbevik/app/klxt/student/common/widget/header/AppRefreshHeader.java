/*
 * A pull-to-refresh header that inherits its behavior from CustomRefreshHeader. Each of its
 * constructors applies the app's own pull and release animation drawables, fixed drawable sizes
 * and a right margin.
 */
package com.elbevik.app.klxt.student.common.widget.header;

import android.content.Context;
import android.util.AttributeSet;

import com.elbevik.app.klxt.student.common.R;
import com.elbevik.app.library.video.widget.header.CustomRefreshHeader;

public class AppRefreshHeader extends CustomRefreshHeader {
    public AppRefreshHeader(Context context) {
        super(context);
        initStyle();
    }

    public AppRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStyle();
    }

    public AppRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStyle();
    }

    /**
     * Called last in each constructor, after the superclass has finished initializing, so these
     * are the values the header starts with.
     */
    private void initStyle(){
        setPullProgressResource(R.drawable.common_animation_list_refresh_header_pull);
        setProgressResource(R.drawable.common_animation_list_refresh_header_release);
        setDrawableArrowSize(65.0F);
        setDrawableProgressSize(65.0F);
        setDrawableMarginRight(3.0F);
    }

}
