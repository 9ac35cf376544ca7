package com.elbevik.app.klxt.student.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.homework.model.ReadPageInfo;
import com.elbevik.app.klxt.student.homework.view.activity.ReadOriginalAct;
import com.elbevik.app.klxt.student.homework.view.activity.ReadingPreviewAct;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.time.Duration;

/**
 * Reading homework (work 2003, a poem in two pages): the student opens it from its preview, reads
 * a page aloud and gets a score that the evaluation stand-in computes from that recording.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadAloudTest extends HomeworkTestSupport {

    /** A microphone that delivers 16 kHz mono 16-bit sound at the pace of real time. */
    static final class Voice implements ShadowAudioRecord.AudioRecordSource {
        volatile int amplitude;
        private long phase;

        @Override
        public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
            try {
                Thread.sleep(Math.max(1, size / 32));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            for (int i = 0; i + 1 < size; i += 2) {
                // a 220 Hz tone whose loudness rises and falls like syllables (4 per second)
                double t = phase++ / 16000.0;
                double envelope = Math.abs(Math.sin(Math.PI * 4 * t));
                int sample = (int) (amplitude * envelope * Math.sin(2 * Math.PI * 220 * t));
                data[offset + i] = (byte) sample;
                data[offset + i + 1] = (byte) (sample >> 8);
            }
            return size;
        }
    }

    private final Voice voice = new Voice();

    @After
    public void unplugMicrophone() {
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void aPageReadAloudIsScoredFromItsRecording() {
        ShadowAudioRecord.setSource(voice);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        signIn("100001");

        ReadingPreviewAct preview = open(ReadingPreviewAct.class, new android.content.Intent(RuntimeEnvironment.getApplication(),
                ReadingPreviewAct.class).putExtra("workId", "2003"));
        waitFor("the poem", () -> preview.studentDetail != null);
        tap(preview, R.id.tv_start_read);
        ReadOriginalAct reading = next(preview, ReadOriginalAct.class);
        waitFor("the pages", () -> reading.pagerFragments.size() == 2);

        // page 1 read in a clear voice
        float loud = readPage(reading, 12000);
        assertTrue("a clear reading scores well, got " + loud, loud >= 60);

        // the same page read again, mumbled: a new recording, a new and lower score
        tap(reading, R.id.ibtn_play_before);
        float quiet = readPage(reading, 300);
        assertTrue("a mumbled reading scores lower (" + quiet + " < " + loud + ")", quiet < loud);
        ReadPageInfo page = reading.getPresenter().getCurrentPageInfo();
        assertNotNull(page);
        assertEquals(quiet, page.getScore(), 0.01f);

        // the page's score reaches the server with the recording
        waitFor("the page on the server", () -> {
            com.alibaba.fastjson.JSONObject mine = homework().getJSONObject("userWorks").getJSONObject("2003_100001");
            return mine != null && mine.getJSONObject("Pages") != null && mine.getJSONObject("Pages").size() == 1;
        });
        com.alibaba.fastjson.JSONObject stored = homework().getJSONObject("userWorks").getJSONObject("2003_100001")
                .getJSONObject("Pages").values().stream().map(o -> (com.alibaba.fastjson.JSONObject) o).findFirst().get();
        assertTrue(stored.getString("SoundUrl").startsWith("https://"));
    }

    /** Reads the current page for four seconds in a voice of the given loudness; returns its score. */
    private float readPage(ReadOriginalAct reading, int amplitude) {
        voice.amplitude = amplitude;
        // the first press may come before the evaluation engine is ready; the student presses again
        long giveUp = System.currentTimeMillis() + 15000;
        while (!reading.mRecordAnimView.isRecording() && System.currentTimeMillis() < giveUp) {
            pressRecord(reading);
            for (int i = 0; i < 40 && !reading.mRecordAnimView.isRecording(); i++) {
                pause(50);
            }
        }
        assertTrue("recording", reading.mRecordAnimView.isRecording());
        long end = System.currentTimeMillis() + 4000;
        while (System.currentTimeMillis() < end) {
            pause(50);
        }
        pressRecord(reading);
        waitFor("the score", () -> {
            ReadPageInfo page = reading.getPresenter().getCurrentPageInfo();
            return page != null && page.isEvaluationed();
        });
        return reading.getPresenter().getCurrentPageInfo().getScore();
    }

    /** The record button of the screen (the pages have none of their own to press). */
    private static void pressRecord(ReadOriginalAct reading) {
        try {
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        reading.mRecordAnimView.findViewById(R.id.layout_read).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets real time and the screen's clock run on together. */
    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
