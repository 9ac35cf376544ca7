/*
 * Stand-in for the LanSo video editor SDK (com.lansosdk.videoeditor), which no registry serves. Its work is
 * running ffmpeg command lines in native code, which this JVM cannot load; the stand-in runs none and
 * reports each command as failed (a non-zero code), so callers take their no-editor path.
 */
package com.lansosdk.videoeditor;

public interface onVideoEditorProgressListener {
    void onProgress(VideoEditor v, int percent);
}
