/*
 * Reduces a video's resolution and bitrate with ffmpeg-style commands run by the LanSo
 * VideoEditor, or copies the file unchanged when encoding is not needed or fails. compress reads
 * the source metadata, caps the longer side at MAX_SIZE and picks a bitrate tier. It then encodes
 * or copies into a timestamped .mp4 and extracts a one-frame .jpg beside it. Encoded outputs get a
 * JSON version tag, which hasVersionTag detects so that tagged files are copied rather than
 * encoded again.
 */
package video.compress;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;

import com.elbevik.app.library.video.model.VideoInfo;
import com.lansosdk.videoeditor.LanSoEditor;
import com.lansosdk.videoeditor.VideoEditor;
import com.lansosdk.videoeditor.onVideoEditorProgressListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

import org.jcodec.containers.mp4.boxes.MetaValue;
import org.jcodec.movtool.MetadataEditor;

import json.JsonParams;
import json.JsonUtil;

public class VideoCompressor {

    public VideoEditor editor = new VideoEditor();
    public static final int FRAME_RATE = 25;
    public static final int AUDIO_BITRATE = 64000;
    public static final String AUDIO_SAMPLE_RATE = "44100";
    public static final String AUDIO_CHANNELS = "1";
    /**
     * Largest output side in pixels; computeOutputSize scales the longer side down to exactly this
     * value.
     */
    public static final int MAX_SIZE = 1080;
    public static final String VERSION_TAG = "TYVer1";
    /**
     * hasVersionTag accepts any of these keys, but writeVersionTag writes only VERSION_TAG.
     */
    public static final String[] VERSION_TAGS = new String[]{VERSION_TAG, "TYVer", "WXVer"};

    /**
     * Holder idiom: the JVM creates INSTANCE once, lazily, on the first getInstance call.
     */
    public static class InstanceHolder {
        public static final VideoCompressor INSTANCE = new VideoCompressor();
    }

    public static VideoCompressor getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Runs compress on the AsyncTask worker thread and turns its outcome into listener calls:
     * onStart first, then onSuccess for a non-null VideoInfo, otherwise onError.
     */
    public class CompressTask extends AsyncTask<VideoCompressParam, Integer, VideoInfo> {

        public VideoCompressListener listener;

        public CompressTask(VideoCompressListener listener) {
            super();
            this.listener = listener;
        }

        @Override
        public void onPreExecute() {
            if (listener != null) {
                listener.onStart();
            }
        }

        @Override
        public void onProgressUpdate(Integer... progress) {
            if (listener != null) {
                listener.onProgress(progress[0]);
            }
        }

        @Override
        public VideoInfo doInBackground(VideoCompressParam... params) {
            // Only the first parameter is used; an exception from compress is printed and becomes
            // a null result, which onPostExecute reports as an error.
            try {
                VideoCompressParam compressParam = params[0];
                return VideoCompressor.this.compress(compressParam, this.listener);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(VideoInfo result) {
            if (listener != null) {
                if (result != null) {
                    listener.onSuccess(result);
                } else {
                    listener.onError("compress error");
                }
            }
        }
    }

    /**
     * Copies in 1 KB chunks and returns 0 on success or -1 on any exception; an empty source
     * yields an empty target and 0. It locks on the class, so copies from all instances run one at
     * a time, and close errors are ignored.
     */
    public synchronized static int copyFile(String from, String to) {
        int byteRead;
        InputStream inStream = null;
        OutputStream fs = null;
        try {
            inStream = new FileInputStream(from); //读入原文件
            fs = new FileOutputStream(to);
            byte[] buffer = new byte[1024];
            while ((byteRead = inStream.read(buffer)) > 0) {
                fs.write(buffer, 0, byteRead);
            }
            return 0;
        } catch (Exception e) {
            return -1;
        } finally {
            try {
                if (inStream != null) {
                    inStream.close();
                }
                if (fs != null) {
                    fs.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns 0 for a null path or a missing file, and needsCompress compares that 0 as the file
     * length.
     */
    public static long getFileLength(String path) {
        if (path != null) {
            File file = new File(path);

            if (file.exists()) {
                return file.length();
            }
        }

        return 0;
    }

    /**
     * A new task is created for each call because an AsyncTask executes only once; execute is
     * expected on the main thread, where onStart, onSuccess and onError are delivered.
     */
    public void compressAsync(VideoCompressParam videoCompressParam, VideoCompressListener listener) {
        CompressTask compressTask = new CompressTask(listener);
        compressTask.execute(videoCompressParam);
    }

    public void cancel() {
        editor.cancel();
    }

    // 视频压缩
    public synchronized VideoInfo compress(final VideoCompressParam videoCompressParam,
                                           final VideoCompressListener listener) throws IOException {
        // No separator is inserted between directory and file name. replace changes every .mp4 in
        // the full path, including any that appears in the directory part.
        VideoInfo inputVideoInfo = videoCompressParam.getInputVideoInfo();
        String inputPath = inputVideoInfo.getPath();
        String outputPath = videoCompressParam.getDestVideoDir() + generateFileName();
        String thumbPath = outputPath.replace(".mp4", ".jpg");

        // A missing file or unreadable metadata yields all zeros, so the output size becomes 0x0
        // and chooseBitrate returns min(1024000, 0) = 0.
        int[] videoInfo = readVideoInfo(inputPath);
        int srcWidth = videoInfo[0];
        int srcHeight = videoInfo[1];
        int srcBitrate = videoInfo[2];
        int duration = videoInfo[3];

        // For example, a 1920x1080 source becomes 1080x608, whose 656640 pixels select 2560000
        // bps, or less if the source bitrate is lower.
        int[] sizes = computeOutputSize(srcWidth, srcHeight);
        int outWidth = sizes[0];
        int outHeight = sizes[1];
        int outBitrate = chooseBitrate(outWidth * outHeight, srcBitrate);

        if (needsCompress(inputPath, srcWidth, srcHeight, duration, outBitrate, outWidth, outHeight)) {
            // 需要压缩
            // encode
            boolean compressHasError = false;
            VideoInfo outputVideoInfo = new VideoInfo();
            String[] command = buildEncodeArgs(inputPath, outBitrate, outputPath, outWidth, outHeight, compressHasError);
            if (listener != null) {
                // The progress listener is set only when one is given, and it stays on the shared
                // editor after this call returns.
                editor.setOnProgessListener(new onVideoEditorProgressListener() {
                    @Override
                    public void onProgress(VideoEditor v, int percent) {
                        if (listener != null) {
                            listener.onProgress(percent);
                        }
                    }
                });
            }
            // A return code of 0 is treated as success and anything else as failure.
            int executeErrorId = editor.executeVideoEditor(command);
            if (executeErrorId != 0) {
                //编码错误 尝试使用h264编码
                command = buildEncodeArgs(inputPath, outBitrate, outputPath, outWidth, outHeight, true);
                boolean mediaCodecError = false;
                for (int i = 0; i < command.length; i++) {
                    if ("libx264".equals(command[i])) {
                        command[i] = "h264";
                        mediaCodecError = true;
                        break;
                    }
                }
                if (mediaCodecError) {
                    executeErrorId = editor.executeVideoEditor(command);
                }
            }
            if (executeErrorId == 0) {
                outputVideoInfo.setPath(outputPath);
                // The tag is written on its own thread, so compress can return before the output
                // carries it, and the boolean result is not checked.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        writeVersionTag(outputPath);
                    }
                }).start();
                // Here, as in the copy branches, only a thumbnail result of exactly 0 counts as
                // success.
                int thumbResult = generateThumbnail(editor, inputPath, thumbPath, outWidth, outHeight);
                if(thumbResult == 0) {
                    outputVideoInfo.setThumbPath(thumbPath);
                }
            } else {
                // Both encodes failed, so the input is copied unchanged and the caller still gets
                // a file if the copy succeeds.
                if (copyFile(inputPath, outputPath) != 0) {
                    return null;
                }
                outputVideoInfo.setPath(outputPath);
                // As in the encode branch, the thumbnail comes from the source file at the
                // computed output size, while the copied file keeps the source resolution.
                int thumbResult = generateThumbnail(editor, inputPath, thumbPath, outWidth, outHeight);
                if(thumbResult == 0) {
                    outputVideoInfo.setThumbPath(thumbPath);
                }
                return outputVideoInfo;
            }
            return outputVideoInfo;
        } else {
            // Copy path: the source already fits the size and bitrate limits or already carries a
            // version tag, and no new tag is written to the copy.
            VideoInfo outputVideoInfo = new VideoInfo();
            if (copyFile(inputPath, outputPath) != 0) {
                return null;
            }
            outputVideoInfo.setPath(outputPath);
            int thumbResult = generateThumbnail(editor, inputPath, thumbPath, outWidth, outHeight);
            if(thumbResult == 0) {
                outputVideoInfo.setThumbPath(thumbPath);
            }
            return outputVideoInfo;
        }
    }

    /**
     * Returns {width, height}. Sides within MAX_SIZE are returned unchanged, odd or not. Otherwise
     * the longer side becomes MAX_SIZE, the other side is divided by the same ratio and truncated,
     * and an odd result gains 1. For example, 720x1281 gives a width of 607, rounded up to 608.
     */
    public final int[] computeOutputSize(int srcWidth, int srcHeight) {
        int outWidth = srcWidth;
        int outHeight = srcHeight;

        if (Math.max(srcWidth, srcHeight) > MAX_SIZE) {
            // need to scale
            float scaleRatio = Math.max(srcWidth, srcHeight) / (float) MAX_SIZE;
            if (srcWidth > srcHeight) {
                // landscape 横屏
                outWidth = MAX_SIZE;
                outHeight = (int) (srcHeight / scaleRatio);
            } else {
                // portrait 竖屏
                outHeight = MAX_SIZE;
                outWidth = (int) (srcWidth / scaleRatio);
            }

            if (outWidth % 2 != 0) {
                outWidth += 1;
            }

            if (outHeight % 2 != 0) {
                outHeight += 1;
            }

        }

        return new int[]{outWidth, outHeight};
    }


    /**
     * The result never exceeds the source bitrate, so a 900000 bps source keeps 900000 even when
     * its tier allows more; a source bitrate of 0 gives 0.
     */
    public final int chooseBitrate(int outSize, int srcBitrate) {
        int targetBitrate = getBitrateForSize(outSize);
        return Math.min(targetBitrate, srcBitrate);
    }

    /**
     * Tiers by pixel count with inclusive bounds: 640x480 = 307200 gets 1536000 bps, 1080x608 =
     * 656640 gets 2560000, and anything above 1920x1088 gets 3584000.
     */
    public final int getBitrateForSize(int size) {
        int bitrate;
        if (size <= 480 * 480) {
            bitrate = 1024 * 1000; //低码率
        } else if (size <= 640 * 480) {
            bitrate = 1536 * 1000;
        } else if (size <= 800 * 480) {
            bitrate = 1843200;
        } else if (size <= 720 * 720) {
            bitrate = 2048 * 1000;
        } else if (size <= 1280 * 720) {
            bitrate = 2560 * 1000;
        } else if (size <= 1920 * 1088) {
            bitrate = 3072 * 1000;
        } else {
            bitrate = 3584 * 1000;
        }
        return bitrate;
    }

    public final int getAudioBitrate() {
        return AUDIO_BITRATE;
    }

    public final int limitFrameRate(int srcFrameRate) {
        int outFrameRate = Math.min(srcFrameRate, FRAME_RATE);

        return outFrameRate;
    }

    /**
     * Produces VID_, a GMT+08 timestamp to the second, an underscore and the epoch millis, then
     * .mp4. Two calls in the same millisecond get the same name, and the later output overwrites
     * the earlier one.
     */
    public final String generateFileName() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        return "VID_" + formatter.format(new Date()) + "_" + System.currentTimeMillis() + ".mp4";
    }

    /**
     * Returns {width, height, bitrate, duration in whole seconds}, with width and height
     * describing the frame as displayed. A missing metadata value makes parseInt throw, which
     * returns zeros; duration truncates, so 2500 ms becomes 2.
     */
    public final synchronized int[] readVideoInfo(String inputPath) throws IOException {
        MediaMetadataRetriever retr = null;
        try {
            File inputFile = new File(inputPath);
            if (!inputFile.exists()) {
                return new int[4];
            }

            retr = new MediaMetadataRetriever();
            retr.setDataSource(inputPath);
            String srcWidth = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String srcHeight = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String srcBitrate = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            String srcDuration = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String srcRotation = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            if ("90".equals(srcRotation) || "270".equals(srcRotation)) {
                // 如果视频旋转了90°或者270°，则宽高需要交换一下。
                String temp = srcHeight;
                srcHeight = srcWidth;
                srcWidth = temp;
            }
            return new int[]{Integer.parseInt(srcWidth), Integer.parseInt(srcHeight),
                    Integer.parseInt(srcBitrate), Integer.parseInt(srcDuration) / 1000};
        } catch (Exception e) {
            return new int[4];
        } finally {
            if (retr != null) {
                retr.release();
            }
        }
    }

    /**
     * Returns false, meaning copy, when the source fits the output size and its file is no larger
     * than the target rates allow for its duration. For 640x480 at 1200000 bps, (1200000+64000)/8
     * = 158000 bytes per second, so a 10 s file of up to 1580000 bytes is copied. Otherwise it
     * returns false only for an already tagged file.
     */
    public boolean needsCompress(String inputPath, int srcWidth, int srcHeight, int duration, int outBitrate, int outWidth, int outHeight) {
        if ((srcWidth <= outWidth && srcHeight <= outHeight )) {
            long length = getFileLength(inputPath);
            if (length <= (outBitrate + getAudioBitrate()) / 8 * duration) {
                return false;
            }
        }
        // check if contains TYVer
        return !hasVersionTag(inputPath);
    }

    /**
     * Writes a one-key JSON object, VERSION_TAG mapped to the current epoch millis, into the MP4
     * ©des item, replacing any earlier value. The key is the four ISO-8859-1 bytes of ©des read as
     * a big-endian int. Returns false for a missing file or any failure.
     */
    public boolean writeVersionTag(String inputPath) {
        try {
            File media = new File(inputPath);
            if (!media.exists()) {
                return false;
            }

            String meta = String.format("{\"%s\":%s}", VERSION_TAG, System.currentTimeMillis());
            MetadataEditor metadataEditor = MetadataEditor.createFrom(media);
            Map<Integer, MetaValue> meta1 = metadataEditor.getItunesMeta();
            meta1.put(ByteBuffer.wrap("©des".getBytes("iso8859-1")).order(ByteOrder.BIG_ENDIAN).getInt(), MetaValue.createString(meta));
            metadataEditor.save(false);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * A missing file, any read or parse error, a null map or no ©des item all count as untagged,
     * so a file that fails the size test in needsCompress is then encoded.
     */
    public boolean hasVersionTag(String inputPath) {
        try {
            File media = new File(inputPath);
            if (!media.exists()) {
                return false;
            }

            MetadataEditor metadataEditor = MetadataEditor.createFrom(media);
            Map<Integer, MetaValue> meta = metadataEditor.getItunesMeta();
            if (meta != null) {
                MetaValue value = meta.get(ByteBuffer.wrap("©des".getBytes("iso8859-1")).order(ByteOrder.BIG_ENDIAN).getInt());
                if (value != null) {
                    JsonParams params = JsonUtil.parseObject(value.toString());
                    boolean hasVersion = false;
                    for (String tag : VERSION_TAGS) {
                        hasVersion = params.containsKey(tag);
                        if (hasVersion) {
                            break;
                        }
                    }
                    return hasVersion;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Tries once without and once with the 100M probe options and returns the last editor code. It
     * shares the instance lock with compress, which already holds that lock when calling.
     */
    public final synchronized int generateThumbnail(VideoEditor editor, String sourcePath, String targetPath, int width, int height) {
        String[] command = buildThumbnailArgs(sourcePath, targetPath, width, height, false);
        int executeErrorId = editor.executeVideoEditor(command);
        if (executeErrorId != 0) {
            command = buildThumbnailArgs(sourcePath, targetPath, width, height, true);
            executeErrorId = editor.executeVideoEditor(command);
        }
        return executeErrorId;
    }

    public void initSdk(Context context) {
        LanSoEditor.initSDK(context.getApplicationContext());
    }

    public void release() {
        // 1.cancel task
        cancel();
        // 2.LanSoEditor release
        LanSoEditor.unInitSo();
    }

    /**
     * Joins the tokens with commas and splits them back into an argument array, so neither path
     * may contain a comma. A 1080x608 target yields -i <in> -vcodec libx264 -b:v <bitrate> -preset
     * superfast -s 1080x608 -r 25 -acodec aac -ar 44100 -ac 1 -b:a 64000 -strict -2 -y <out>.
     */
    public final String[] buildEncodeArgs(String inputPath, int outBitrate, String outputPath, int outWidth, int outHeight, boolean correctDuration) {
        StringBuffer sb = new StringBuffer();
        if (correctDuration) {
            //针对如果获取时长错误的情况，调大这两个参数的值
            sb.append("-probesize").append(",").append("100M").append(",").append("-analyzeduration").append(",").append("100M").append(",");
        }
        sb.append("-i").append(",").append(inputPath).append(",").append("-vcodec").append(",").append("libx264").append(",").append("-b:v").append(",")
                .append(outBitrate).append(",").append("-preset").append(",").append("superfast").append(",").append("-s").append(",")
                .append(String.format("%sx%s", outWidth, outHeight)).append(",").append("-r").append(",").append(FRAME_RATE)
                .append(",").append("-acodec").append(",").append("aac").append(",").append("-ar").append(",").append(AUDIO_SAMPLE_RATE)
                .append(",").append("-ac").append(",").append(AUDIO_CHANNELS).append(",").append("-b:a").append(",").append(getAudioBitrate())
                .append(",").append("-strict").append(",").append("-2").append(",").append("-y").append(",").append(outputPath);
        String command = sb.toString();

        return command.split(",");
    }

    /**
     * Extracts one frame at 00:00:01 as an image2 file of the given size, overwriting the target.
     * The same comma rule and optional 100M probe prefix apply.
     */
    public final String[] buildThumbnailArgs(String inputPath, String outputPath, int outWidth, int outHeight, boolean correctDuration) {
        StringBuffer sb = new StringBuffer();
        if (correctDuration) {
            //针对如果获取时长错误的情况，调大这两个参数的值
            sb.append("-probesize").append(",").append("100M").append(",").append("-analyzeduration").append(",").append("100M").append(",");
        }
        sb.append("-i").append(",").append(inputPath).append(",").append("-f").append(",").append("image2").append(",").append("-ss")
                .append(",").append("00:00:01").append(",").append("-vframes").append(",").append("1").append(",").append("-preset")
                .append(",").append("superfast").append(",").append("-s").append(",").append(String.format("%sx%s", outWidth, outHeight))
                .append(",").append("-y").append(",").append(outputPath);
        return sb.toString().split(",");
    }
}
