/*
 * Describes one audio clip by id, remote URL and duration, and works out where to play it from: a
 * local copy if one exists, otherwise the URL.
 */
package com.elbevik.app.klxt.student.homework.model;

import android.content.Context;

import java.io.File;
import java.io.Serializable;

import app.storage.StoragePaths;

import app.ui.util.FileUtils;
import app.ui.util.StringUtils;

public class DetailParagraphAudio implements Serializable {
    private int AudioId;
    private String AudioUrl;

    public int getAudioId() {
        return AudioId;
    }

    public int getAudioTime() {
        return AudioTime;
    }

    public String getAudioUrl() {
        return AudioUrl;
    }

    private int AudioTime;

    public void setAudioId(int audioId) {
        this.AudioId = audioId;
    }

    public void setAudioTime(int audioTime) {
        this.AudioTime = audioTime;
    }

    public void setAudioUrl(String audioUrl) {
        this.AudioUrl = audioUrl;
    }

    /**
     * Looks in the app's medias/audio/ storage folder for a file named after the URL's file name,
     * and returns its absolute path if present, otherwise the original URL. An empty URL returns
     * an empty string before any file access. Two URLs that end in the same file name map to the
     * same local file.
     */
    public String getIfHasFilePath(Context mAppContext) {
        if (StringUtils.isEmpty(getAudioUrl())) {
            return "";
        }
        File folder = new File(StoragePaths.getStoragePath(mAppContext, "medias/audio/"), FileUtils.getFileName(getAudioUrl()));
        if (folder.exists()) {
            return folder.getAbsolutePath();
        } else {
            return getAudioUrl();
        }
    }
}
