package com.elbevik.app.klxt.student.mmzy.model;

import java.io.Serializable;

/**
 * One block of the rich editor: its block type, and its text or its image (id and local path).
 */
public class RichEditorItem implements Serializable {
    private String blockType;
    private String text;
    private int id;
    private String path;

    public void setBlockType(String blockType) {
        this.blockType = blockType;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
