/*
 * Stand-in for the LanSo video editor SDK (com.lansosdk.videoeditor), which no registry serves. Its work is
 * running ffmpeg command lines in native code, which this JVM cannot load; the stand-in runs none and
 * reports each command as failed (a non-zero code), so callers take their no-editor path.
 */
package com.lansosdk.videoeditor;

public class VideoEditor {
    /**
     * The code returned for every command: the command was not run.
     */
    public static final int NOT_RUN = -1;

    private onVideoEditorProgressListener listener;

    public void setOnProgessListener(onVideoEditorProgressListener listener) {
        this.listener = listener;
    }

    public int executeVideoEditor(String[] command) {
        return NOT_RUN;
    }

    public void cancel() {
    }
}
