/*
 * Captures microphone audio on a worker thread into an in-memory byte stream and saves it as a wav
 * file. startRecord first drops any earlier recording, then the thread copies each read into the
 * stream until the volatile running flag drops. halt clears the flag, waits for the thread and
 * releases the recorder. stopRecord then writes the gathered bytes behind a 44-byte wav header.
 */
package audio;

import android.app.Activity;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records the microphone (16 kHz mono PCM) in the background; stopRecord(path) ends the recording
 * and writes it to path as a wav file.
 */
public class AudioRecorder {

    private static final int SAMPLE_RATE = 16000;

    private final Activity activity;
    private AudioRecord record;
    private Thread thread;
    private volatile boolean running;
    /**
     * Replaced on every start and cancel, and the thread and stopRecord lock the same stream
     * object.
     */
    private ByteArrayOutputStream pcm = new ByteArrayOutputStream();

    public AudioRecorder(Activity activity) {
        this.activity = activity;
    }

    public void startRecord() {
        cancelRecord();
        // The buffer is never below 3200 bytes, which at 16000 two-byte samples a second is 100 ms
        // of sound.
        int size = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 3200);
        record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, size);
        record.startRecording();
        // Local copies tie the thread to this recorder and stream, so a later start that replaces
        // the fields doesn't redirect an old thread.
        final AudioRecord source = record;
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buffer = new byte[size];
        pcm = out;
        running = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (running) {
                    int n = source.read(buffer, 0, buffer.length);
                    if (n > 0) {
                        synchronized (out) {
                            out.write(buffer, 0, n);
                        }
                    }
                }
            }
        }, "audio recording");
        thread.start();
    }

    /**
     * Ends the recording and saves it at path; false when nothing was recorded or it can't be written.
     */
    public boolean stopRecord(String path) {
        halt();
        byte[] data;
        // Same lock the thread writes under, so the copy holds only whole chunks.
        synchronized (pcm) {
            data = pcm.toByteArray();
        }
        if (data.length == 0) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(new File(path))) {
            out.write(header(data.length));
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Ends the recording and drops what was recorded. */
    public void cancelRecord() {
        halt();
        pcm = new ByteArrayOutputStream();
    }

    public void release() {
        cancelRecord();
    }

    private void halt() {
        running = false;
        if (thread != null) {
            try {
                // Waits at most one second for the thread to finish its current read before the
                // recorder is stopped and released.
                thread.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            thread = null;
        }
        if (record != null) {
            try {
                // stop throws when recording never began, and the recorder is still released after
                // it.
                record.stop();
            } catch (RuntimeException ignored) {
                // never started
            }
            record.release();
            record = null;
        }
    }

    private static byte[] header(int length) {
        byte[] h = new byte[44];
        put(h, 0, "RIFF");
        // The chunk size is the file length less 8, that is 36 header bytes plus the data, so one
        // second (32000 bytes) gives 32036.
        le(h, 4, 36 + length);
        put(h, 8, "WAVEfmt ");
        le(h, 16, 16);
        h[20] = 1;
        h[22] = 1;
        le(h, 24, SAMPLE_RATE);
        // The byte rate is samples times 2 bytes for 16-bit mono, which is 32000, while offset 32
        // holds the block size of 2 and offset 34 the 16 bits per sample.
        le(h, 28, SAMPLE_RATE * 2);
        h[32] = 2;
        h[34] = 16;
        put(h, 36, "data");
        le(h, 40, length);
        return h;
    }

    private static void put(byte[] h, int at, String text) {
        for (int i = 0; i < text.length(); i++) {
            h[at + i] = (byte) text.charAt(i);
        }
    }

    /**
     * Writes the value as four bytes, lowest first (little-endian), as wav requires.
     */
    private static void le(byte[] h, int at, int value) {
        for (int i = 0; i < 4; i++) {
            h[at + i] = (byte) (value >> (8 * i));
        }
    }
}
