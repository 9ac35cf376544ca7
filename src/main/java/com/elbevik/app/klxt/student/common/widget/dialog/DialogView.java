/*
 * Builds the header, body and footer views of a dialog by inflating layout resources and filling
 * in the given texts, icons and button backgrounds. The constructor converts 25 dp and 20 dp to
 * pixels once for the footer button backgrounds. Every builder inflates a fresh view with no
 * parent, so the caller decides where it is attached. Each text is applied only when non-empty;
 * otherwise the layout's own default stays. The "new" variants repeat the header, content and
 * footer logic with different layouts and, for the footer, two explicit button colours.
 */
package com.elbevik.app.klxt.student.common.widget.dialog;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbevik.app.klxt.student.common.R;

import app.ui.util.ClickUtils;
import app.ui.util.DensityUtils;
import app.ui.util.ResourceUtils;
import app.ui.util.StringUtils;

public class DialogView {

    private final Context context;
    /**
     * Pixel sizes derived from the context's density, which the footers pass to
     * ClickUtils.createBackground.
     */
    private final int dp25;
    private final int dp20;

    public DialogView(Context context) {
        this.context = context;
        this.dp25 = DensityUtils.dipToPx(context, 25);
        this.dp20 = DensityUtils.dipToPx(context, 20);
    }

    /**
     * isChild picks the image header and ignores title and isCenter; otherwise the text header is
     * used and drawableId is ignored.
     */
    public View getHeaderView(boolean isChild, String title, boolean isCenter, int drawableId) {
        LayoutInflater mInflater = LayoutInflater.from(this.context);
        View headerView;
        if (isChild) {
            headerView = mInflater.inflate(R.layout.common_dialog_header_title_image, null);
            // -1 means no icon was given, so the layout's own image stays.
            if (drawableId != -1) {
                ImageView icon = headerView.findViewById(R.id.iv_icon);
                icon.setImageResource(drawableId);
            }
        } else {
            headerView = mInflater.inflate(R.layout.common_dialog_header_title_text, null);
            if (!StringUtils.isEmpty(title)) {
                TextView titleView = headerView.findViewById(R.id.title);
                // Gravity changes only when a title is set, so isCenter has no effect when the
                // title is empty.
                if (isCenter) {
                    titleView.setGravity(Gravity.CENTER);
                }
                titleView.setText(title);
            }
        }
        return headerView;
    }

    public View getContentView(String content, boolean isLargeFont) {
        LayoutInflater mInflater = LayoutInflater.from(this.context);
        View contentView = mInflater.inflate(R.layout.common_dialog_content_text, null);
        if (!StringUtils.isEmpty(content)) {
            TextView message = contentView.findViewById(R.id.tv_content);
            // setTextSize(float) takes scaled pixels, so large font means 16 sp, centred;
            // otherwise size and gravity come from the layout.
            if (isLargeFont) {
                message.setTextSize(16);
                message.setGravity(Gravity.CENTER);
            }
            message.setText(content);
        }
        return contentView;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public View getFooterView(boolean isChild, boolean isSimpleDialog, boolean isSignleButton,
                              String cancelBtn, String confirmBtn, String singleBtn) {
        LayoutInflater mInflater = LayoutInflater.from(this.context);
        View footerView;
        // isChild picks the rounded-button layout, otherwise the unstyled one; both must contain
        // cancel_btn, neutral_btn and confirm_btn or the lookups below return null.
        if (isChild) {
            footerView = mInflater.inflate(R.layout.common_dialog_footer_radius_button, null);
        } else {
            footerView = mInflater.inflate(R.layout.common_dialog_footer_nostyle_button, null);
        }
        Button cancelButton = footerView.findViewById(R.id.cancel_btn);
        Button neutralButton = footerView.findViewById(R.id.neutral_btn);
        Button confirmButton = footerView.findViewById(R.id.confirm_btn);
        if (isChild) {
            int color = R.color.common_nav_action_color;
            GradientDrawable background = ClickUtils.createBackground(this.context, 1, dp25, color, color);
            // A single-button dialog hides confirm and cancel with INVISIBLE here, so they still
            // take up space. The filled background then goes to the neutral button instead of
            // confirm.
            if (isSignleButton) {
                confirmButton.setVisibility(View.INVISIBLE);
                cancelButton.setVisibility(View.INVISIBLE);
                neutralButton.setVisibility(View.VISIBLE);
                ResourceUtils.setViewBackground(neutralButton, background);
            } else {
                // In this case the three buttons keep the visibility the layout defines.
                ResourceUtils.setViewBackground(confirmButton, background);
            }
        } else {
            if (isSignleButton) {
                // The unstyled layout uses GONE, so hidden buttons free their space for the
                // remaining ones.
                cancelButton.setVisibility(View.GONE);
                confirmButton.setVisibility(View.GONE);
                neutralButton.setVisibility(View.VISIBLE);
            } else {
                cancelButton.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.VISIBLE);
                neutralButton.setVisibility(View.GONE);
            }
        }
        // Texts are applied even to hidden buttons, so a single-button footer still receives the
        // confirm and cancel labels.
        if (!StringUtils.isEmpty(confirmBtn)) {
            confirmButton.setText(confirmBtn);
        }
        if (!StringUtils.isEmpty(cancelBtn)) {
            cancelButton.setText(cancelBtn);
        }
        if (!StringUtils.isEmpty(singleBtn)) {
            neutralButton.setText(singleBtn);
        }
        return footerView;
    }

    /**
     * Two-button footer in which only the confirm button gets the filled nav action background;
     * the cancel button keeps its layout styling.
     */
    public View getFooterView(String cancelBtn, String confirmBtn) {
        LayoutInflater mInflater = LayoutInflater.from(this.context);
        View footerView = mInflater.inflate(R.layout.common_dialog_footer_work_radius_button, null);
        TextView cancelButton = footerView.findViewById(R.id.tv_cancel);
        TextView confirmButton = footerView.findViewById(R.id.tv_confirm);

        int color = R.color.common_nav_action_color;
        GradientDrawable background = ClickUtils.createBackground(this.context, 1, dp25, color, color);
        ResourceUtils.setViewBackground(confirmButton, background);

        if (!StringUtils.isEmpty(confirmBtn)) {
            confirmButton.setText(confirmBtn);
        }
        if (!StringUtils.isEmpty(cancelBtn)) {
            cancelButton.setText(cancelBtn);
        }
        return footerView;
    }

    public View getNewFooterView(String cancelBtn, String confirmBtn) {
        LayoutInflater mInflater = LayoutInflater.from(this.context);
        View footerView = mInflater.inflate(R.layout.common_dialog_new_footer_work_radius_button, null);
        TextView cancelButton = footerView.findViewById(R.id.tv_cancel);
        TextView confirmButton = footerView.findViewById(R.id.tv_confirm);

        // Confirm and cancel each get their own drawable, built with dp20 and their own colour, so
        // the two views do not share one background object.
        GradientDrawable background = ClickUtils.createBackground(this.context, GradientDrawable.RECTANGLE,
                dp20, R.color.common_color_00cd86, R.color.common_color_00cd86);
        ResourceUtils.setViewBackground(confirmButton, background);

        background = ClickUtils.createBackground(this.context, GradientDrawable.RECTANGLE,
                dp20, R.color.common_color_ebeef2, R.color.common_color_ebeef2);
        ResourceUtils.setViewBackground(cancelButton, background);

        if (!StringUtils.isEmpty(confirmBtn)) {
            confirmButton.setText(confirmBtn);
        }
        if (!StringUtils.isEmpty(cancelBtn)) {
            cancelButton.setText(cancelBtn);
        }
        return footerView;
    }

    /**
     * Same choice as getHeaderView; only the text-header layout differs.
     */
    public View getNewHeaderView(boolean isChild, String title, boolean isCenter, int drawableId) {
        LayoutInflater mInflater = LayoutInflater.from(this.context);
        View headerView;
        if (isChild) {
            headerView = mInflater.inflate(R.layout.common_dialog_header_title_image, null);
            if (drawableId != -1) {
                ImageView icon = headerView.findViewById(R.id.iv_icon);
                icon.setImageResource(drawableId);
            }
        } else {
            headerView = mInflater.inflate(R.layout.common_dialog_new_header_title_text, null);
            if (!StringUtils.isEmpty(title)) {
                TextView titleView = headerView.findViewById(R.id.title);
                if (isCenter) {
                    titleView.setGravity(Gravity.CENTER);
                }
                titleView.setText(title);
            }
        }
        return headerView;
    }

    /**
     * Same as getContentView apart from the inflated layout.
     */
    public View getNewContentView(String content, boolean isLargeFont) {
        LayoutInflater mInflater = LayoutInflater.from(this.context);
        View contentView = mInflater.inflate(R.layout.common_dialog_new_content_text, null);
        if (!StringUtils.isEmpty(content)) {
            TextView message = contentView.findViewById(R.id.tv_content);
            if (isLargeFont) {
                message.setTextSize(16);
                message.setGravity(Gravity.CENTER);
            }
            message.setText(content);
        }
        return contentView;
    }
}
