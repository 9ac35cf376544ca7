/*
 * Holds one video's metadata as a plain bean: every field starts as null, 0 or false and changes
 * only through its setter, with no checks or derived values, so callers fill in what they know and
 * read it back later.
 */
package com.elbevik.app.library.video.model;

import java.io.Serializable;

/**
 * 视频信息: the file, its thumbnail, length in milliseconds and size in bytes.
 */
public class VideoInfo implements Serializable {
    private String path;
    private String thumbPath;
    private long duration;
    private long size;
    /**
     * A selection flag carried with the item; it is false until setSelect(true), and nothing in
     * this class reads it.
     */
    private boolean select;
    private String title;
    private String displayName;
    /**
     * Stored as given; no check ties it to the path's extension.
     */
    private String mimeType;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }
}
