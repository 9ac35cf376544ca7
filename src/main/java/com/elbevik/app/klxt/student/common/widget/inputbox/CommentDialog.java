package com.elbevik.app.klxt.student.common.widget.inputbox;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

/**
 * A dialog at the bottom of the screen holding a comment bar; send hands the typed text to the
 * listener.
 */
public class CommentDialog extends Dialog {

    public interface OnClickSendListener {
        void onClickSend(String content);
    }

    private final CommentView commentView;

    public CommentDialog(Context context) {
        super(context);
        commentView = new CommentView(context);
        setContentView(commentView);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public void setTextHint(String hint) {
        commentView.setTextHint(hint);
    }

    public void setOnClickSendListener(final OnClickSendListener listener) {
        commentView.setOperationDelegate(new CommentView.OnComposeOperationDelegate() {
            @Override
            public void onSendText(String content) {
                listener.onClickSend(content);
            }
        });
    }
}
