/*
 * Stand-in for RichEditor (com.yuruiyin.richeditor), which no registry serves. Written from the app's calls:
 * an EditText that takes block images (each on its own line, drawn from the picture file) between its text,
 * and hands its content back as a list of blocks: lines of text and images.
 */
package com.yuruiyin.richeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Editable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.yuruiyin.richeditor.callback.OnImageClickListener;
import com.yuruiyin.richeditor.model.BlockImageSpanVm;
import com.yuruiyin.richeditor.model.RichEditorBlock;
import com.yuruiyin.richeditor.span.BlockImageSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RichEditText extends AppCompatEditText {

    /** The character that stands for a block image in the text. */
    private static final String IMAGE_CHAR = "\uFFFC";

    private final Map<BlockImageSpan<?>, OnImageClickListener> listeners = new HashMap<>();

    public RichEditText(Context context) {
        super(context);
    }

    public RichEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Puts the picture at the cursor, on a line of its own; a tap on it goes to the listener. */
    @SuppressWarnings("unchecked")
    public <T> void insertBlockImage(String imagePath, BlockImageSpanVm<T> vm, OnImageClickListener listener) {
        BlockImageSpan<T> span = new BlockImageSpan<>(getContext(), loadBitmap(imagePath), vm);
        SpannableString image = new SpannableString(IMAGE_CHAR);
        image.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Editable text = getEditableText();
        int at = Math.max(0, getSelectionStart());
        if (at > 0 && text.charAt(at - 1) != '\n') {
            text.insert(at++, "\n");
        }
        text.insert(at, image);
        at += 1;
        text.insert(at, "\n");
        setSelection(Math.min(at + 1, text.length()));
        if (listener != null) {
            listeners.put(span, listener);
        }
    }

    /** The picture scaled to the editor's width (a grey block when the file cannot be read). */
    private Bitmap loadBitmap(String path) {
        int maxWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        if (maxWidth <= 0) {
            maxWidth = getResources().getDisplayMetrics().widthPixels;
        }
        Bitmap bitmap = path != null ? BitmapFactory.decodeFile(path) : null;
        if (bitmap == null || bitmap.getWidth() <= 0) {
            bitmap = Bitmap.createBitmap(Math.max(1, maxWidth), Math.max(1, maxWidth / 2), Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.LTGRAY);
            return bitmap;
        }
        if (bitmap.getWidth() > maxWidth) {
            int height = Math.max(1, bitmap.getHeight() * maxWidth / bitmap.getWidth());
            bitmap = Bitmap.createScaledBitmap(bitmap, maxWidth, height, true);
        }
        return bitmap;
    }

    /**
     * The content as blocks in order: each line of text (empty lines too, but not the line breaks around an
     * image) and each image with its object. An editor with nothing in it gives an empty list.
     */
    public List<RichEditorBlock> getContent() {
        List<RichEditorBlock> blocks = new ArrayList<>();
        Editable text = getEditableText();
        if (text.toString().trim().isEmpty()) {
            return blocks;
        }
        BlockImageSpan<?>[] spans = text.getSpans(0, text.length(), BlockImageSpan.class);
        java.util.Arrays.sort(spans, (a, b) -> text.getSpanStart(a) - text.getSpanStart(b));
        int from = 0;
        for (BlockImageSpan<?> span : spans) {
            int start = text.getSpanStart(span);
            addLines(blocks, text.subSequence(from, start).toString());
            RichEditorBlock image = new RichEditorBlock();
            image.setBlockType(RichEditorBlock.STATIC_IMAGE);
            image.setBlockImageSpanObtainObject(span.getBlockImageSpanVm().getSpanObject());
            blocks.add(image);
            from = text.getSpanEnd(span);
        }
        addLines(blocks, text.subSequence(from, text.length()).toString());
        return blocks;
    }

    private static void addLines(List<RichEditorBlock> blocks, String segment) {
        if (segment.startsWith("\n")) {
            segment = segment.substring(1);
        }
        if (segment.endsWith("\n")) {
            segment = segment.substring(0, segment.length() - 1);
        }
        if (segment.isEmpty()) {
            return;
        }
        for (String line : segment.split("\n", -1)) {
            RichEditorBlock block = new RichEditorBlock();
            block.setBlockType(RichEditorBlock.BLOCK_NORMAL_TEXT);
            block.setText(line);
            blocks.add(block);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getLayout() != null && !listeners.isEmpty()) {
            Layout layout = getLayout();
            int line = layout.getLineForVertical((int) event.getY() - getTotalPaddingTop() + getScrollY());
            int offset = layout.getOffsetForHorizontal(line, event.getX() - getTotalPaddingLeft() + getScrollX());
            Editable text = getEditableText();
            BlockImageSpan<?>[] spans = text.getSpans(Math.max(0, offset - 1), Math.min(text.length(), offset + 1),
                    BlockImageSpan.class);
            for (BlockImageSpan<?> span : spans) {
                OnImageClickListener listener = listeners.get(span);
                if (listener != null && span.getBlockImageSpanVm().isEnabled()) {
                    listener.onImageClick(span);
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }
}
