/*
 * Serializable input for one compression run: the source video and the destination directory, with
 * setters returning this for chaining. compress appends the file name straight onto the directory
 * string, so the directory needs a trailing separator.
 */
package video.compress;

import com.elbevik.app.library.video.model.VideoInfo;

import java.io.Serializable;

public class VideoCompressParam implements Serializable {

    private VideoInfo inputVideoInfo;

    private String destVideoDir;

    public String getDestVideoDir() {
        return destVideoDir;
    }

    public VideoCompressParam setDestVideoDir(String destVideoDir) {
        this.destVideoDir = destVideoDir;
        return this;
    }

    public VideoInfo getInputVideoInfo() {
        return inputVideoInfo;
    }

    public VideoCompressParam setInputVideoInfo(VideoInfo videoInfo) {
        this.inputVideoInfo = videoInfo;
        return this;
    }

}
