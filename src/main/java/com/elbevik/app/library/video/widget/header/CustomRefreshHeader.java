/*
 * Pull-to-refresh header that reuses the MaterialHeader spinner from the refresh library and, from
 * either constructor, recolors it with a single color resource from this module.
 */
package com.elbevik.app.library.video.widget.header;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.elbevik.app.library.video.R;
import com.scwang.smart.refresh.header.MaterialHeader;

public class CustomRefreshHeader extends MaterialHeader {

    public CustomRefreshHeader(Context context) {
        super(context);
        setStyle(context);
    }

    public CustomRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStyle(context);
    }

    /**
     * Runs after super in both constructors, so it replaces whatever color scheme MaterialHeader
     * had already set up.
     */
    private void setStyle(Context context) {
        setColorSchemeColors(ContextCompat.getColor(context, R.color.nav_action_color_xiaoxue));
    }


}
