package com.elbevik.app.klxt.student.common.util.emotion.filter;

import android.widget.EditText;

/**
 * The subclass rescans from start to the end of the text on each change; it does not use end or
 * delCount.
 */
public abstract class EmoticonFilter {
    /**
     * Replaces the emoticon codes in the changed text with emoticon spans.
     * 
     * @param editText
     *            The target editText which is applied emoticon.
     * @param source
     *            The text which refers to emoticon.
     * @param start
     * @param end
     */
    public abstract void filter(EditText editText, CharSequence source, int start, int end,
                                int delCount);
}
