/*
 * Asks for a line of text for a sticker. showWithColor stores the pen colour and opens the dialog,
 * then onStart clears the box and tints it with that colour. The done button wraps non-empty text
 * and the colour in a StickerText for the callback. Both buttons close the dialog.
 */
package com.elbevik.app.library.image.widget.imageeditor.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.elbevik.app.library.image.R;

import editor.StickerText;

/**
 * Asks for a line of text in the pen's colour and hands it to the callback as a sticker.
 */
public class IMGTextEditDialog extends Dialog implements View.OnClickListener {

    public interface Callback {
        void onText(StickerText item);
    }

    private final Callback callback;
    private EditText editText;
    private int color;

    public IMGTextEditDialog(Context context, Callback callback) {
        super(context, R.style.ImageCustomDialogStyle);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_dialog_text_edit);
        editText = findViewById(R.id.et_text);
        findViewById(R.id.tv_text_done).setOnClickListener(this);
        findViewById(R.id.tv_text_cancel).setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on each show, so the box starts empty every time and takes the colour from the
        // latest showWithColor call.
        editText.setText("");
        editText.setTextColor(color);
    }

    public void showWithColor(int color) {
        this.color = color;
        show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_text_done) {
            String text = editText.getText().toString();
            // Empty text produces no sticker, but the dialog still closes below.
            if (!TextUtils.isEmpty(text) && callback != null) {
                callback.onText(new StickerText(text, color));
            }
        }
        dismiss();
    }
}
