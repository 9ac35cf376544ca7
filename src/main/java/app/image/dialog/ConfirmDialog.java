/*
 * Shows a custom-styled dialog with a title, an optional message and two buttons, and reports
 * which button was tapped to a DialogCallback. The layout is inflated and wired in onCreate
 * through initViews, so the constructor fields are read only when the dialog is first created.
 * setCallback has to be called before either button is tapped, because the click listener calls
 * the callback directly. The listener only forwards the click; it does nothing else to the dialog.
 */
package app.image.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.elbevik.app.library.image.R;

public class ConfirmDialog extends Dialog {

    public Context context;
    public String title;
    public String message;
    /**
     * Empty defaults keep the layout's own button labels unless both texts are supplied.
     */
    public String confirmText = "";
    public String cancelText = "";

    public DialogCallback callback;

    public ConfirmDialog(Context context, String title, String message) {
        super(context, R.style.ImageCustomDialogStyle);
        this.context = context;
        this.title = title;
        this.message = message;
    }

    /**
     * Both texts must be non-null, because initViews calls isEmpty on them.
     */
    public ConfirmDialog(Context context, String title, String message, String confirmText, String cancelText) {
        this(context, title, message);
        this.confirmText = confirmText;
        this.cancelText = cancelText;
    }

    public void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.image_dialog_doodle, null);
        setContentView(view);

        TextView tvTitle = view.findViewById(R.id.tv_dialog_title);
        TextView tvMessage = view.findViewById(R.id.tv_dialog_message);
        Button btnConfirm = view.findViewById(R.id.btn_dialog_sure);
        Button btnCancel = view.findViewById(R.id.btn_dialog_cancel);

        tvTitle.setText(title);
        // TextUtils.isEmpty treats null and "" alike, so a missing message hides the view with
        // GONE and frees its space.
        if (!TextUtils.isEmpty(message)) {
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(message);
        } else {
            tvMessage.setVisibility(View.GONE);
        }

        // Labels are replaced only when both are non-empty; supplying just one leaves both
        // defaults in place.
        if (!confirmText.isEmpty() && !cancelText.isEmpty()) {
            btnConfirm.setText(confirmText);
            btnCancel.setText(cancelText);
        }

        // Each button gets its own listener instance, and each instance picks its branch by the
        // clicked view's id.
        btnConfirm.setOnClickListener(new DialogClickListener());
        btnCancel.setOnClickListener(new DialogClickListener());

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        double percentage = 0.8;
        // For example, a 1080-pixel-wide screen gives an 864-pixel dialog. The height is left as
        // the window sets it.
        layoutParams.width = (int) (screenWidth * percentage);
        dialogWindow.setAttributes(layoutParams);
    }

    public void setCallback(DialogCallback clickListenerInterface) {
        callback = clickListenerInterface;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * Non-static inner class, so it can read the enclosing dialog's callback field.
     */
    public class DialogClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {

            int id = view.getId();
            if (id == R.id.btn_dialog_sure) {
                callback.onConfirm();

            } else if (id == R.id.btn_dialog_cancel) {
                callback.onCancel();
            }
        }
    }

    public interface DialogCallback {
        //单击确定按钮事件
        void onConfirm();
        //单击取消按钮事件
        void onCancel();
    }
}
