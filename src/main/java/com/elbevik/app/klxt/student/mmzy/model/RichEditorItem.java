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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
