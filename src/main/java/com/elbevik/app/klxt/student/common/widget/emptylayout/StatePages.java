/*
 * Builds the views shown instead of content: a centred spinner inside a frame, or a centred
 * vertical column of an optional picture, texts and button. Each call creates fresh views from the
 * given context, so the progress layouts can remove a page without affecting the next one.
 */
package com.elbevik.app.klxt.student.common.widget.emptylayout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The loading, empty and error pages the progress layouts show in place of their content.
 */
final class StatePages {

    /**
     * Only static factories, so no instance is made.
     */
    private StatePages() {
    }

    static View loading(Context context) {
        FrameLayout box = new FrameLayout(context);
        // Wrap-content with centre gravity keeps the spinner at its natural size in the middle,
        // while the layouts stretch the returned frame to fill them.
        box.addView(new ProgressBar(context), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return box;
    }

    /**
     * A picture (none for 0), a title, a description and, when buttonText is given, a button.
     */
    static View page(Context context, int drawableRes, String title, String description, String buttonText,
                     View.OnClickListener onClick) {
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        // 0 is not a valid resource id, so it stands for no picture.
        if (drawableRes != 0) {
            ImageView image = new ImageView(context);
            image.setImageResource(drawableRes);
            page.addView(image);
        }
        addText(page, title);
        addText(page, description);
        // Only buttonText decides whether a button exists. showEmpty passes null for both it and
        // the listener, so the empty page never has a button.
        if (buttonText != null) {
            Button button = new Button(context);
            button.setText(buttonText);
            button.setOnClickListener(onClick);
            page.addView(button);
        }
        return page;
    }

    private static void addText(LinearLayout page, String text) {
        // A null text adds no view, so the column closes up instead of holding a blank line.
        if (text != null) {
            TextView view = new TextView(page.getContext());
            view.setGravity(Gravity.CENTER);
            view.setText(text);
            page.addView(view);
        }
    }
}
