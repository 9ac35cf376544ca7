/*
 * Stand-in for RichEditor (com.yuruiyin.richeditor), which no registry serves. Written from the app's calls:
 * an EditText that takes block images (each on its own line, drawn from the picture file) between its text,
 * and hands its content back as a list of blocks: lines of text and images.
 */
package com.yuruiyin.richeditor.span;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.style.ImageSpan;

import com.yuruiyin.richeditor.model.BlockImageSpanVm;

/** The picture of a block image in the text, with what it carries. */
public class BlockImageSpan<T> extends ImageSpan {
    private final BlockImageSpanVm<T> blockImageSpanVm;

    public BlockImageSpan(Context context, Bitmap bitmap, BlockImageSpanVm<T> vm) {
        super(context, bitmap);
        this.blockImageSpanVm = vm;
    }

    public BlockImageSpanVm<T> getBlockImageSpanVm() {
        return blockImageSpanVm;
    }
}
