/*
 * Callback run when link text is clicked, given the view and a tag string.
 */
package com.elbevik.app.klxt.student.common.widget.spannable;

import android.view.View;

/**
 * 链接文本点击事件接口
 */

public interface URLClickListener {

    void onUrlClick(View v, String tag);

}
