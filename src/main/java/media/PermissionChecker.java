/*
 * Checks whether the microphone and a camera can actually be used by opening them, and separately
 * maps a frame's pixel count to a bitrate. checkAudioPermission starts a temporary AudioRecord,
 * reads one buffer and reports RESULT_OK, RESULT_BUSY or RESULT_ERROR; each return path releases
 * the recorder before returning. canOpenCamera opens the camera with the given id, applies its own
 * parameters back to it and releases it. bitrateFor shares no state with the other two methods.
 */
package media;

import android.hardware.Camera;
import android.media.AudioRecord;
import android.util.Log;

public final class PermissionChecker {

    public static final int RESULT_ERROR = -2;
    public static final int RESULT_BUSY = -1;
    public static final int RESULT_OK = 1;

    public static int checkAudioPermission() {
        int bufferSize = AudioRecord.getMinBufferSize(44100, 16, 2);
        // The recorder's internal buffer is 100 times the minimum size, but only a single
        // minimum-size buffer is read below.
        AudioRecord tempAudioRecord = new AudioRecord(0, 44100, 16, 2, 100 * bufferSize);
        short[] audioData = new short[bufferSize];
        int readSize = 0;

        try {
            tempAudioRecord.startRecording();
        } catch (Exception e) {
            tempAudioRecord.release();
            return RESULT_ERROR;
        }

        // A recorder that did not enter the recording state after startRecording is reported as
        // busy rather than as an error.
        if (tempAudioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            tempAudioRecord.stop();
            tempAudioRecord.release();
            Log.d("CheckAudioPermission", "录音机被占用");
            return RESULT_BUSY;
        } else {
            //根据读取的结果来判断是否可用
            readSize = tempAudioRecord.read(audioData, 0, bufferSize);
            // A read count of zero or below covers both an empty read and the negative error codes
            // returned by read.
            if (readSize <= 0) {
                tempAudioRecord.stop();
                tempAudioRecord.release();
                Log.d("CheckAudioPermission", "录音的结果为空");
                return RESULT_ERROR;
            } else {
                tempAudioRecord.stop();
                tempAudioRecord.release();
                //如果能执行到这里，说明程序已经获得权限
                return RESULT_OK;
            }
        }
    }

    /**
     * Synchronized so that concurrent callers in this process do not try to open the camera at the
     * same time.
     */
    public static synchronized boolean canOpenCamera(int id) {
        Camera camera = null;

        try {
            camera = Camera.open(id);
            // Writing the camera's own parameters back makes a camera that opens but rejects
            // configuration count as unusable, because the exception is caught below.
            camera.setParameters(camera.getParameters());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // The finally block runs before the return inside the catch as well, so a camera that
            // opened and then failed is still released.
            if (null != camera) {
                camera.release();
            }
        }

        return true;
    }

    // Bitrate chosen by the frame's pixel count (width * height)
    public static int bitrateFor(int pixelCount) {
        // Thresholds are checked in ascending order and the first match wins. For example,
        // 1280*720 = 921600 exceeds 720*720 = 518400 but equals 960*960, so it returns 2500 * 1024
        // = 2560000. Anything above 1920*1088 = 2088960 gets 3500 * 1024.
        if(pixelCount <= 480 * 480) // e.g. 640*360, 480*480
            return 1000 * 1024;
        if(pixelCount <= 640 * 480)
            return 1500 * 1024;
        if(pixelCount <= 800 * 480)
            return 1800 * 1024;
        if(pixelCount <= 720 * 720) // e.g. 960*540
            return 2000 * 1024;
        if(pixelCount <= 960 * 960) // e.g. 1280*720
            return 2500 * 1024;
        if(pixelCount <= 1920 * 1088) // e.g. 1280*1080, 1200*1200
            return 3000 * 1024;
        return 3500 * 1024;
    }
}
