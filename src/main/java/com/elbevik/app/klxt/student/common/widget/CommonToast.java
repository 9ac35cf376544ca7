package com.elbevik.app.klxt.student.common.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elbevik.app.klxt.student.R;

public class CommonToast extends Toast {


    /**
     * Private: instances are created only through makeText.
     */
    private CommonToast(Context context) {
        super(context);
    }


    /**
     * Show the view for the specified duration.
     */
    @Override
    public void show() {
        super.show();

    }

    /**
     * Make a standard toast that contains an optional icon and a text view.
     *
     * @param context The context to use. Usually your {@link android.app.Application}
     *                or {@link android.app.Activity} object.
     * @param icon The icon resource id; 0 or less hides the icon.
     * @param text The text to show.
     * @return the CommonToast that was created
     */
    public static CommonToast makeText(Context context, int icon,
            CharSequence text) {
        CommonToast result = new CommonToast(context);

        LayoutInflater inflate = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent, so the root's layout_* attributes in the XML are
        // not applied.
        View v = inflate.inflate(R.layout.dialog_common_toast, null);
        ImageView iconView = v.findViewById(R.id.iv_loading_icon);
        TextView tvContent = v.findViewById(R.id.tv_loading_tip);
        // Resource ids are positive, so 0 or a negative value means "no icon". The view is removed
        // from layout rather than left blank.
        if (icon > 0) {
            iconView.setImageResource(icon);
        } else {
            iconView.setVisibility(View.GONE);
        }
        tvContent.setText(text);

        result.setView(v);
        // Duration is always short and the toast is centred. A caller can change either on the
        // returned object before show().
        result.setDuration(LENGTH_SHORT);
        result.setGravity(Gravity.CENTER, 0, 0);
        return result;
    }

    /**
     * Show a standard toast that contains an optional icon and a text view.
     *
     * @param context The context to use. Usually your {@link android.app.Application}
     *                or {@link android.app.Activity} object.
     * @param icon The icon resource id; 0 or less hides the icon.
     * @param text The text to show.
     */
    public static void showToast(Context context, int icon,
            CharSequence text) {
        makeText(context, icon, text).show();
    }

    /**
     * Show a standard toast that just contains a text view.
     *
     * @param context The context to use. Usually your {@link android.app.Application}
     *                or {@link android.app.Activity} object.
     * @param text The text to show.
     */
    public static void showToast(Context context,
            CharSequence text) {
        // Icon 0 hides the icon view.
        showToast(context, 0, text);
    }


}
