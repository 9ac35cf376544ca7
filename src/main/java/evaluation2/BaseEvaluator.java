/*
 * Records speech and scores it with SingEngine, with calls in this order: init registers the
 * optional listeners, prepareEngine makes sure the audio folder exists, start opens the microphone
 * and a recording thread, and stop ends that thread. stop then writes the bytes as a wav file,
 * scores them on a separate thread and posts the parsed result to the main thread. start and stop
 * share the recorder, buffer, start time and callback fields, and release drops them.
 */
package evaluation2;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.elbevik.evaluation.component.model.ConfigParam;
import com.elbevik.evaluation.component.model.EvaluationResultDto;
import com.xs.SingEngine;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.evaluation.EvaluationCallback;
import app.evaluation.UploadCallback;
import app.evaluation2.EvaluationResultParser;
import app.language.EvaluationLanguage;
import listener.LoadingListener;
import listener.StartCallback;

/**
 * A speech evaluation: start(text) records the microphone (16 kHz mono PCM) into a wav file under
 * the config's audio dir, stop() ends the recording, has the engine score it against the text and
 * hands the parsed result to the callback on the main thread.
 */
public class BaseEvaluator {

    /**
     * Samples per second. With 16-bit mono audio this is 32000 bytes per second, a value the wav
     * header also uses.
     */
    private static final int SAMPLE_RATE = 16000;

    private final EvaluationLanguage language;
    private final int engineType;
    private final ConfigParam config;
    /**
     * Carries scoring results back to the main thread, since scoring runs on its own thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private StartCallback startCallback;
    private LoadingListener loadingListener;
    private EvaluationCallback callback;
    private String text;
    private AudioRecord recorder;
    private Thread recording;
    /**
     * Written by the caller's thread and read by the recording loop, hence volatile; setting it
     * false ends the loop.
     */
    private volatile boolean running;
    /**
     * Bytes of the current take. stop takes them and sets this to null, so a second stop without a
     * new start does nothing.
     */
    private ByteArrayOutputStream pcm;
    private long startedAt;

    public BaseEvaluator(EvaluationLanguage language, int engineType, ConfigParam config) {
        this.language = language;
        this.engineType = engineType;
        this.config = config;
    }

    public BaseEvaluator init(StartCallback startCallback) {
        this.startCallback = startCallback;
        return this;
    }

    public BaseEvaluator init(LoadingListener loadingListener) {
        this.loadingListener = loadingListener;
        return this;
    }

    /**
     * Readies the engine; the callback's onCancel reports it ready, onError that it can't run.
     */
    public void prepareEngine(UploadCallback uploadCallback) {
        // Both listeners are optional and stay null if the matching init was not called.
        if (startCallback != null) {
            startCallback.onStart();
        }
        if (loadingListener != null) {
            loadingListener.onLoadingStart();
        }
        File dir = new File(config.getAudioDir());
        // evaluate writes the wav file into this folder, so it must exist. If it is missing and
        // can't be created, the loading view is closed and error -100 is reported instead of
        // readiness.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            if (loadingListener != null) {
                loadingListener.onLoadingEnd();
            }
            uploadCallback.onError(-100, getErrorMessage(-100));
            return;
        }
        if (loadingListener != null) {
            loadingListener.onLoadingEnd();
        }
        uploadCallback.onCancel();
        uploadCallback.onComplete();
    }

    public void start(String text, EvaluationCallback callback) {
        // Ends any earlier recording first, so only one recorder and one recording thread are
        // alive at a time.
        stopRecording();
        this.text = text;
        this.callback = callback;
        // At least 3200 bytes, which is 100 ms of audio at 32000 bytes per second.
        int size = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 3200);
        try {
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, size);
            recorder.startRecording();
        } catch (RuntimeException e) {
            // Opening or starting the microphone can throw; the caller then gets -101 and no
            // recording thread is started.
            callback.onEvaluationError(-101, getErrorMessage(-101));
            return;
        }
        pcm = new ByteArrayOutputStream();
        running = true;
        startedAt = System.currentTimeMillis();
        final byte[] buffer = new byte[size];
        // These local copies keep the thread on its own recorder and buffer even after a later
        // start replaces the fields.
        final AudioRecord source = recorder;
        final ByteArrayOutputStream out = pcm;
        recording = new Thread(new Runnable() {
            @Override
            public void run() {
                // Recording ends by itself after the config's duration in ms, or after 90000 ms
                // when no duration above 0 is set.
                long limit = config.getDuration() > 0 ? config.getDuration() : 90000;
                while (running && System.currentTimeMillis() - startedAt < limit) {
                    int n = source.read(buffer, 0, buffer.length);
                    if (n > 0) {
                        // Locked while writing. stop reads the bytes only after stopRecording has
                        // waited up to 1 s for this thread.
                        synchronized (out) {
                            out.write(buffer, 0, n);
                        }
                    }
                }
            }
        }, "evaluation recording");
        recording.start();
        callback.onRecordStart();
    }

    /**
     * Ends the recording and scores it; the result or the error reaches the callback of start.
     */
    public void stop() {
        final ByteArrayOutputStream out = pcm;
        final EvaluationCallback target = callback;
        // There is nothing to score when no recording was started, or when it was already stopped
        // or released.
        if (out == null || target == null) {
            return;
        }
        // Measured before stopping, so the time spent joining the recording thread isn't counted.
        final long duration = System.currentTimeMillis() - startedAt;
        stopRecording();
        pcm = null;
        // Writing the wav file and scoring both block, so they run off the caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final EvaluationResultDto dto = evaluate(out.toByteArray(), duration);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only result code 1 counts as success. Every other code, including -100
                        // from a failed write, goes to onEvaluationError.
                        if (dto.getResultCode() == 1) {
                            target.onResult(dto);
                        } else {
                            target.onEvaluationError(dto.getResultCode(), dto.getResultMsg());
                        }
                    }
                });
            }
        }, "evaluation scoring").start();
    }

    private EvaluationResultDto evaluate(byte[] samples, long duration) {
        // Named by the current time in ms, so each take gets its own file.
        File wav = new File(config.getAudioDir(), "eval_" + System.currentTimeMillis() + ".wav");
        try {
            writeWav(wav, samples);
        } catch (IOException e) {
            EvaluationResultDto dto = new EvaluationResultDto();
            dto.setResultCode(-100);
            dto.setResultMsg(getErrorMessage(-100));
            return dto;
        }
        boolean chinese = language == EvaluationLanguage.CHINESE;
        // Chinese always uses the sentence score. English uses the word score when the config's
        // core type is 1 and the sentence score otherwise. The warrant id is passed only when a
        // warrant entity is set.
        String results = SingEngine.evaluate(chinese ? "cn.sent.score" : config.getCoreType() == 1 ? "en.word.score"
                : "en.sent.score", text, wav, config.getWarrantEntity() == null ? null : config.getWarrantEntity().getWarrantId());
        // The two parsers take their arguments in different orders, and only the Chinese one gets
        // the child flag.
        return chinese
                ? EvaluationResultParser.parseCnResult(config, results, wav.getPath(), duration, config.isChild())
                : EvaluationResultParser.parseEnResult(config, duration, results, wav.getPath());
    }

    /**
     * Writes a 44-byte PCM wav header followed by the raw samples.
     */
    private static void writeWav(File file, byte[] pcm) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            int byteRate = SAMPLE_RATE * 2;
            out.write(new byte[]{'R', 'I', 'F', 'F'});
            // RIFF chunk size: the 36 header bytes after this field plus the data. 32000 data
            // bytes give 32036.
            out.write(le(36 + pcm.length, 4));
            out.write(new byte[]{'W', 'A', 'V', 'E', 'f', 'm', 't', ' '});
            // fmt chunk of 16 bytes: format 1 (PCM), 1 channel, the sample rate, 32000 bytes per
            // second, 2-byte frames and 16 bits per sample.
            out.write(le(16, 4));
            out.write(le(1, 2));
            out.write(le(1, 2));
            out.write(le(SAMPLE_RATE, 4));
            out.write(le(byteRate, 4));
            out.write(le(2, 2));
            out.write(le(16, 2));
            out.write(new byte[]{'d', 'a', 't', 'a'});
            out.write(le(pcm.length, 4));
            out.write(pcm);
        }
    }

    /**
     * Little-endian bytes of value, lowest first. le(16000, 4) gives 0x80, 0x3E, 0x00, 0x00, since
     * 16000 is 0x3E80.
     */
    private static byte[] le(int value, int bytes) {
        byte[] b = new byte[bytes];
        for (int i = 0; i < bytes; i++) {
            b[i] = (byte) (value >> (8 * i));
        }
        return b;
    }

    private void stopRecording() {
        running = false;
        if (recording != null) {
            try {
                // Waits at most one second for the loop to see running as false and finish its
                // current read.
                recording.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            recording = null;
        }
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException ignored) {
                // never started
            }
            // Runs even when stop threw, so the recorder's resources are always released.
            recorder.release();
            recorder = null;
        }
    }

    /**
     * Also drops the callback, so a later stop does nothing until start is called again.
     */
    public void release() {
        stopRecording();
        pcm = null;
        callback = null;
        if (startCallback != null) {
            startCallback.onStop();
        }
    }

    /**
     * Gives messages for the local codes -100 (saving the recording failed) and -101 (the
     * microphone can't be opened), for the engine's licence error, and a generic text with the
     * code for any other value.
     */
    public String getErrorMessage(int code) {
        switch (code) {
            case -100:
                return "录音文件保存失败";
            case -101:
                return "无法打开麦克风";
            case SingEngine.ERROR_LICENCE:
                return "语音评测未获授权，暂时无法评分";
            default:
                return "评测失败(" + code + ")";
        }
    }
}
