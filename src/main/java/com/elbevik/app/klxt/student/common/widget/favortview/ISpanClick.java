/*
 * Callback that receives the list position of a tapped span.
 */
package com.elbevik.app.klxt.student.common.widget.favortview;

public interface ISpanClick {

    void onClick(final int position);

}
