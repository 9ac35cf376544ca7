/*
 * Drives the spoken-English homework through its screens with simulated touches and a simulated
 * microphone, and also checks the record button widget on its own. openList signs student 100001
 * in and opens work 2004. openQuestion opens its first question and lays the screen out at 1080 by
 * 1920 so the record button has a size and a place on screen. hold, or direct touch events, then
 * press that button while the main looper is advanced. Tests that expect a score first register an
 * answer with BehindTheLicence on the question's presenter, and any microphone source a test sets
 * is cleared after each test.
 */
package com.elbevik.app.klxt.student.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.alibaba.fastjson.JSONObject;
import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.homework.model.HomeWorkListInfo;
import com.elbevik.app.klxt.student.homework.model.SubmitEnglishWorkQuestionInfo;
import com.elbevik.app.klxt.student.homework.view.activity.EnglishWorkReportAct;
import com.elbevik.app.klxt.student.homework.view.activity.OralEnglishAct;
import com.elbevik.app.klxt.student.homework.view.activity.SpokenEnglishWorkAct;
import com.elbevik.component.countdownprogressview.CountdownProgressView;

import app.audio2.AudioPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;

import java.time.Duration;

/**
 * Spoken-English homework (work 2004, one question): the student opens the question and holds the record button
 * while saying the sentence.
 */
@RunWith(RobolectricTestRunner.class)
public class SpokenEnglishTest extends HomeworkTestSupport {

    /** A microphone that delivers 16 kHz mono 16-bit sound at the pace of real time. */
    static final class Voice implements ShadowAudioRecord.AudioRecordSource {
        /**
         * Sample counter kept across reads, so consecutive buffers continue one unbroken sine wave
         * instead of restarting at zero.
         */
        private long phase;

        /**
         * Fills the buffer with a 220 Hz tone and blocks for about as long as that much sound
         * lasts, reporting the full requested size as read.
         */
        @Override
        public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
            try {
                // 16000 samples a second at two bytes each is 32 bytes a millisecond, so a
                // 3200-byte read sleeps 100 ms; the floor of 1 keeps tiny reads from returning at
                // once.
                Thread.sleep(Math.max(1, size / 32));
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of failing, so the reading thread can still
                // see it.
                Thread.currentThread().interrupt();
            }
            // Steps two bytes per sample; the bound keeps the high byte inside the requested size.
            for (int i = 0; i + 1 < size; i += 2) {
                // Amplitude 12000 stays below the 16-bit limit of 32767; at phase 0 the sample is
                // 0, and every 16000 samples hold 220 full cycles.
                int sample = (int) (12000 * Math.sin(2 * Math.PI * 220 * phase++ / 16000.0));
                // Little-endian order, low byte first and then the value shifted down by 8, so a
                // sample of 300 is written as 44 then 1.
                data[offset + i] = (byte) sample;
                data[offset + i + 1] = (byte) (sample >> 8);
            }
            return size;
        }
    }

    /**
     * Runs after every test so a Voice set by one test does not feed the next.
     */
    @After
    public void unplugMicrophone() {
        ShadowAudioRecord.clearSource();
    }

    /**
     * No answer is registered with BehindTheLicence here, so the held recording ends in the
     * licence toast and the first sentence stays unscored.
     */
    @Test
    public void withoutTheSpeechLicenceTheAnswerEndsInItsMessage() {
        ShadowAudioRecord.setSource(new Voice());
        SpokenEnglishWorkAct list = openList();
        OralEnglishAct oral = openQuestion(list);
        // the question's original sound starts as it opens (not 本题没有原音)
        assertEquals("https://interface.school-api.example/standin/files/seed/en-hello.wav", AudioPlayer.getInstance().getDataSource());

        // Two seconds of held speech from the Voice source before release.
        hold(oral, 2000);
        waitForToast("语音评测未获授权，暂时无法评分");
        assertFalse(oral.getPresenter().getResults().get(0).isEvaluation());
    }

    /**
     * Follows one answer from scoring to the submitted report: a score of 90 is registered, the
     * answer is recorded, it shows up on the server, and then the work is submitted.
     */
    @Test
    public void anAnswerIsScoredSubmittedAndItsReportOpens() {
        SpokenEnglishWorkAct list = openList();
        OralEnglishAct oral = openQuestion(list);
        // Must come after the question opens, since it attaches to that screen's presenter; every
        // later check of 90 depends on this value.
        BehindTheLicence.answer(oral.getPresenter(), "evaluationEngine", BehindTheLicence.english(90));

        hold(oral, 2000);
        waitFor("the score", () -> oral.getPresenter().getResults().get(0).isEvaluation());
        assertEquals(90, oral.getPresenter().getResults().get(0).getTextResultInfo().getTotalScore());
        // The play-back area shows once the answer has a score.
        assertEquals(View.VISIBLE, oral.findViewById(R.id.layout_work_play_audio).getVisibility());
        // the answer reaches the server under its question
        waitFor("the answer on the server", () -> {
            // Answers are stored per work and student under the key work id, underscore, student
            // id, with each question kept under its id inside English.
            JSONObject mine = homework().getJSONObject("userWorks").getJSONObject("2004_100001");
            return mine != null && mine.getJSONObject("English") != null && mine.getJSONObject("English").containsKey("301");
        });

        // the last sentence done: the score dialog closes the question
        tap(oral, R.id.tv_next_page);
        // Confirms the score dialog; the question screen finishes on that, which the next
        // assertion checks.
        tapInDialog(oral, R.id.tv_confirm);
        assertTrue(oral.isFinishing());

        // back at the homework, the server has the question complete, and the work goes in
        SpokenEnglishWorkAct again = openList();
        waitFor("the work complete", () -> again.llSubmitNow.getVisibility() == View.VISIBLE);
        assertEquals(90, again.getPresenter().getTotalScore());
        tap(again, again.tvSubmitNow.getId());
        EnglishWorkReportAct report = next(again, EnglishWorkReportAct.class);
        waitFor("the report", () -> report.getPresenter().getCurrentSubmitInfo() != null);
        assertEquals(90, report.getPresenter().getCurrentSubmitInfo().getTotalScore());
        assertEquals("优秀", report.tvPersonalAverage.getText().toString());
    }

    /**
     * The answer is still registered, so a score would appear if any recording were taken; the
     * press must leave the button before release for none to be taken.
     */
    @Test
    public void aPressThatSlidesOffTheButtonRecordsNothing() {
        SpokenEnglishWorkAct list = openList();
        OralEnglishAct oral = openQuestion(list);
        BehindTheLicence.answer(oral.getPresenter(), "evaluationEngine", BehindTheLicence.english(90));

        View button = oral.findViewById(R.id.countdown_progressview);
        int[] at = new int[2];
        button.getLocationOnScreen(at);
        float x = at[0] + button.getWidth() / 2f;
        float y = at[1] + button.getHeight() / 2f;
        // 500 pixels below the button's bottom edge, well outside it.
        float below = at[1] + button.getHeight() + 500;
        long down = SystemClock.uptimeMillis();
        // All three events share the same down time, so they form one gesture.
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, x, below, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x, below, 0));
        // the finger is gone: no recording starts, and no countdown runs out into a scored answer
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // After 30 seconds of main-looper time, which covers any countdown the press could have
        // started, the first sentence is still unscored.
        assertFalse(oral.getPresenter().getResults().get(0).isEvaluation());
    }

    /**
     * Builds the button with only a context, so no attribute set supplies its pictures; drawing
     * must complete without an exception.
     */
    @Test
    public void aRecordButtonMadeWithoutItsPicturesStillDraws() {
        CountdownProgressView button = new CountdownProgressView(RuntimeEnvironment.getApplication());
        draw(button);
    }

    /**
     * NATIVE graphics mode makes the canvas paint real pixels, which the colour read at the centre
     * depends on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aBackgroundTurnedOnInCodeShowsItsFillColour() {
        CountdownProgressView button = new CountdownProgressView(RuntimeEnvironment.getApplication());
        button.setFillColor(Color.RED);
        button.setBgEnable(true);
        // Pixel (100, 100) is the centre of the 200 by 200 bitmap that draw returns.
        assertEquals(Color.RED, draw(button).getPixel(100, 100));
    }

    /**
     * With no active network the list screen shows its error state, whose last view must be a
     * retry Button and not the spinner.
     */
    @Test
    public void offlineTheHomeworkOffersARetry() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Kept so the network can be put back.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        signIn("100001");
        HomeWorkListInfo work = new HomeWorkListInfo();
        work.setId(2004);
        SpokenEnglishWorkAct list = open(SpokenEnglishWorkAct.class, new Intent(RuntimeEnvironment.getApplication(),
                SpokenEnglishWorkAct.class).putExtra(SpokenEnglishWorkAct.EXTRA_DATA, work));
        // The error state is taken as the last child of the progress frame, and the retry control
        // as the last child of that state.
        ViewGroup state = (ViewGroup) list.progressFrameLayout.getChildAt(list.progressFrameLayout.getChildCount() - 1);
        View retry = state.getChildAt(state.getChildCount() - 1);
        // The network is restored before the assertion, so a failing check cannot leave later
        // tests offline.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        assertTrue("the retry button, not the spinner", retry instanceof Button);
    }

    /**
     * Grants the microphone and storage permissions before the screen opens, then waits until the
     * adapter exists and at least one chapter has loaded, since openQuestion reads chapter 0.
     */
    private SpokenEnglishWorkAct openList() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        signIn("100001");
        HomeWorkListInfo work = new HomeWorkListInfo();
        work.setId(2004);
        SpokenEnglishWorkAct list = open(SpokenEnglishWorkAct.class, new Intent(RuntimeEnvironment.getApplication(),
                SpokenEnglishWorkAct.class).putExtra(SpokenEnglishWorkAct.EXTRA_DATA, work));
        waitFor("the questions", () -> list.adapter != null && !list.getPresenter().getChapterList().isEmpty());
        return list;
    }

    private static OralEnglishAct openQuestion(SpokenEnglishWorkAct list) {
        SubmitEnglishWorkQuestionInfo question = list.getPresenter().getChapterList().get(0).getQuestionList().get(0);
        // Calls the adapter's click listener directly with chapter 0 and question 0, rather than
        // finding and tapping a list row.
        list.adapter.onItemClickListener.onQuestionClick(0, 0, question);
        OralEnglishAct oral = next(list, OralEnglishAct.class);
        waitFor("the sentences", () -> !oral.getPresenter().getResults().isEmpty());
        // Measuring and laying out the decor view gives the record button a size and a screen
        // position; without it, hold would press a zero-size point.
        View root = oral.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return oral;
    }

    /** Lays a record button out at 200 by 200 pixels and draws it. */
    private static Bitmap draw(CountdownProgressView button) {
        // Exact specs force 200 by 200 whatever size the view would prefer.
        button.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        button.layout(0, 0, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        button.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Presses the record button, keeps it pressed for the given time (speaking), then lets go. */
    private static void hold(OralEnglishAct oral, long millis) {
        View button = oral.findViewById(R.id.countdown_progressview);
        int[] at = new int[2];
        button.getLocationOnScreen(at);
        float x = at[0] + button.getWidth() / 2f;
        float y = at[1] + button.getHeight() / 2f;
        // Events are stamped with uptimeMillis, while the wait below uses wall-clock time because
        // the Voice source sleeps in real time.
        long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        long end = System.currentTimeMillis() + millis;
        // Each pass sleeps 50 ms of real time and advances the main looper by the same 50 ms,
        // keeping reading threads and main-thread timers in step; 2000 ms gives about 40 passes.
        while (System.currentTimeMillis() < end) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        long up = SystemClock.uptimeMillis();
        // The release reuses the press's down time and position, so it ends the same gesture on
        // the button.
        button.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, x, y, 0));
        // Runs what the release posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
