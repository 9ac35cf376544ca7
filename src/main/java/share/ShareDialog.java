package share;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog that a DialogController lays out: its content view, window gravity, size and
 * animation.
 */
public class ShareDialog extends Dialog {

    public ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
