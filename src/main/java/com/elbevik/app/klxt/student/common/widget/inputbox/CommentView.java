/*
 * Builds a horizontal comment bar in code: a text field that takes all free width, with a send
 * label to its right. Tapping send passes the field's current text to the delegate, if one is set.
 * The text stays in the field, and clearing it is left to clearText. The keyboard helpers act on
 * the field through the input method service.
 */
package com.elbevik.app.klxt.student.common.widget.inputbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The comment bar under a screen: a text field and a send button that hands the typed text to the
 * delegate.
 */
public class CommentView extends LinearLayout {

    /**
     * Only onSendText must be implemented. The other callbacks default to doing nothing.
     */
    public interface OnComposeOperationDelegate {
        void onSendText(String content);

        default void onSendImageClicked(View view) {
        }

        default void onSendVoice(String path, int duration) {
        }

        default void onSendLocationClicked(View view) {
        }
    }

    private final EditText editText;
    /**
     * Null until set, and replaced by each later call, so only the last delegate hears a send.
     */
    private OnComposeOperationDelegate delegate;

    public CommentView(Context context) {
        this(context, null);
    }

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        // Width 0 with weight 1 gives the field all the space the send label leaves.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView send = new TextView(context);
        send.setText("发送");
        // Padding values are in pixels, so the label's size varies with screen density.
        send.setPadding(24, 16, 24, 16);
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no delegate the tap does nothing. An empty field still sends an empty
                // string.
                if (delegate != null) {
                    delegate.onSendText(editText.getText().toString());
                }
            }
        });
        addView(send);
    }

    public void setOperationDelegate(OnComposeOperationDelegate delegate) {
        this.delegate = delegate;
    }

    public void setTextHint(String hint) {
        editText.setHint(hint);
    }

    public void clearText() {
        editText.setText("");
    }

    public void showKeyboard() {
        editText.requestFocus();
        // Focus comes first so the soft keyboard opens for this field.
        inputMethodManager().showSoftInput(editText, 0);
    }

    public void hideKeyboard() {
        // Uses the field's window token, so it acts on the window the bar is attached to.
        inputMethodManager().hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    private InputMethodManager inputMethodManager() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
