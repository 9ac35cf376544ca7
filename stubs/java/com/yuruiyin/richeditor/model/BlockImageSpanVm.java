/*
 * Stand-in for RichEditor (com.yuruiyin.richeditor), which no registry serves. Written from the app's calls:
 * an EditText that takes block images (each on its own line, drawn from the picture file) between its text,
 * and hands its content back as a list of blocks: lines of text and images.
 */
package com.yuruiyin.richeditor.model;

/** What a block image carries: the app's own object for it, and whether it may be tapped. */
public class BlockImageSpanVm<T> {
    private final T spanObject;
    private boolean enabled = true;

    public BlockImageSpanVm(T spanObject) {
        this.spanObject = spanObject;
    }

    public T getSpanObject() {
        return spanObject;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
