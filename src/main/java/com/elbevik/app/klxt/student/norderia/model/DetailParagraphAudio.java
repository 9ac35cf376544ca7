/*
 * Describes one audio clip by id, duration and URL, and works out where to play it from.
 */
package com.elbevik.app.klxt.student.norderia.model;

import android.content.Context;

import java.io.File;
import java.io.Serializable;

import app.storage.StoragePaths;

import app.ui.util.FileUtils;
import app.ui.util.StringUtils;


public class DetailParagraphAudio implements Serializable{
    private int AudioId;
    private int AudioTime;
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

    /**
     * Returns "" when StringUtils.isEmpty reports no URL. Otherwise it looks in the medias/audio/
     * storage folder for a file named after the URL's file name and returns that file's absolute
     * path if it exists, or else the URL itself, so a saved copy is preferred.
     */
    public String getIfHasFilePath(Context context) {
        if (StringUtils.isEmpty(getAudioUrl())){
            return "";
        }
        File file = new File(StoragePaths.getStoragePath(context, "medias/audio/"), FileUtils.getFileName(getAudioUrl()));
        if (file.exists()) {
            return file.getAbsolutePath();
        } else {
            return getAudioUrl();
        }
    }

    public void setAudioId(int AudioId) {
        this.AudioId = AudioId;
    }

    public void setAudioTime(int AudioTime) {
        this.AudioTime = AudioTime;
    }

    public void setAudioUrl(String AudioUrl) {
        this.AudioUrl = AudioUrl;
    }
}
