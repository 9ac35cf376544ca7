/*
 * Stand-in for RichEditor (com.yuruiyin.richeditor), which no registry serves. Written from the app's calls:
 * an EditText that takes block images (each on its own line, drawn from the picture file) between its text,
 * and hands its content back as a list of blocks: lines of text and images.
 */
package com.yuruiyin.richeditor.model;

/** One block of the content: a line of text, or an image with the app's object for it. */
public class RichEditorBlock {
    public static final String BLOCK_NORMAL_TEXT = "block_normal_text";
    public static final String STATIC_IMAGE = "static_image";

    private String blockType;
    private String text;
    private Object blockImageSpanObtainObject;

    public String getBlockType() {
        return blockType;
    }

    public void setBlockType(String blockType) {
        this.blockType = blockType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Object getBlockImageSpanObtainObject() {
        return blockImageSpanObtainObject;
    }

    public void setBlockImageSpanObtainObject(Object object) {
        this.blockImageSpanObtainObject = object;
    }
}
