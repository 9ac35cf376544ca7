/*
 * Describes one picked picture by its path, original path, name and time. It also holds a
 * compressed path and a selected flag, which stay unset until their setters are called. It is
 * Serializable, so it can be passed in an Intent or Bundle.
 */
package com.elbevik.app.library.image.model;

import java.io.Serializable;

/**
 * 图片: the picked file, its original and, once compressed, the compressed copy.
 */
public class Image implements Serializable {
    private String path;
    private String originalPath;
    private String compressPath;
    private String name;
    private long time;
    private boolean selected;

    /**
     * The no-argument form leaves every field null, zero or false. originalPath, name and time
     * have no setters, so only the four-argument constructor can fill them.
     */
    public Image() {
    }

    public Image(String path, String originalPath, String name, long time) {
        this.path = path;
        this.originalPath = originalPath;
        this.name = name;
        this.time = time;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
