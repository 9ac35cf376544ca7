/*
 * Callbacks for one compression run: its start, progress values, the output video, or an error
 * text.
 */
package video.compress;

import com.elbevik.app.library.video.model.VideoInfo;

public interface VideoCompressListener {

    public void onStart();

    public void onError(String errorInfo);

    public void onSuccess(VideoInfo outputVideoInfo);

    public void onProgress(int progressInfo);
}
