/*
 * Stand-in for RichEditor (com.yuruiyin.richeditor), which no registry serves. Written from the app's calls:
 * an EditText that takes block images (each on its own line, drawn from the picture file) between its text,
 * and hands its content back as a list of blocks: lines of text and images.
 */
package com.yuruiyin.richeditor.callback;

import com.yuruiyin.richeditor.span.BlockImageSpan;

/** Told when a block image that is enabled is tapped. */
public interface OnImageClickListener<S extends BlockImageSpan> {
    void onImageClick(S span);
}
