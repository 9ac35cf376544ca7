package com.elbevik.app.klxt.student.homework;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.homework.model.EnglishWorkQuestionTextResultInfo;
import com.elbevik.app.klxt.student.homework.model.HomeWorkListInfo;
import com.elbevik.app.klxt.student.homework.model.SubmitEnglishWorkQuestionInfo;
import com.elbevik.app.klxt.student.homework.view.activity.OralEnglishAct;
import com.elbevik.app.klxt.student.homework.view.activity.SpokenEnglishWorkAct;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.time.Duration;

/**
 * Spoken-English homework (work 2004): the student opens a question, holds the record button
 * while saying the sentence, and the sentence gets a score computed from that recording.
 */
@RunWith(RobolectricTestRunner.class)
public class SpokenEnglishTest extends HomeworkTestSupport {

    private final ReadAloudTest.Voice voice = new ReadAloudTest.Voice();

    @After
    public void unplugMicrophone() {
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void aSpokenSentenceIsScoredFromItsRecording() {
        ShadowAudioRecord.setSource(voice);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        signIn("100001");

        HomeWorkListInfo work = new HomeWorkListInfo();
        work.setId(2004);
        SpokenEnglishWorkAct list = open(SpokenEnglishWorkAct.class, new Intent(RuntimeEnvironment.getApplication(),
                SpokenEnglishWorkAct.class).putExtra(SpokenEnglishWorkAct.EXTRA_DATA, work));
        waitFor("the questions", () -> list.adapter != null && !list.getPresenter().getChapterList().isEmpty());
        SubmitEnglishWorkQuestionInfo question = list.getPresenter().getChapterList().get(0).getQuestionList().get(0);
        list.adapter.onItemClickListener.onQuestionClick(0, 0, question);
        OralEnglishAct oral = next(list, OralEnglishAct.class);
        waitFor("the sentences", () -> !oral.getPresenter().getResults().isEmpty());

        voice.amplitude = 12000;
        View record = oral.findViewById(R.id.countdown_progressview);
        assertNotNull(record);
        layOut(oral);
        hold(record, 4000);
        waitFor("the score", () -> oral.getPresenter().getResults().get(0).isEvaluation());
        EnglishWorkQuestionTextResultInfo sentence = oral.getPresenter().getResults().get(0);
        int clear = sentence.getTextResultInfo().getTotalScore();
        assertTrue("a clear answer scores, got " + clear, clear > 0);

        // said again in a mumble: the new recording gets a new, lower score
        Object first = sentence.getTextResultInfo();
        voice.amplitude = 300;
        pause(600);
        hold(record, 4000);
        waitFor("the new score", () -> oral.getPresenter().getResults().get(0).getTextResultInfo() != first);
        int mumbled = oral.getPresenter().getResults().get(0).getTextResultInfo().getTotalScore();
        assertTrue("a mumbled answer scores lower (" + mumbled + " < " + clear + ")", mumbled < clear);
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void layOut(OralEnglishAct screen) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Presses the button, keeps it pressed for the given time (speaking), then lets go. */
    private static void hold(View button, long millis) {
        int[] at = new int[2];
        button.getLocationOnScreen(at);
        float x = at[0] + button.getWidth() / 2f;
        float y = at[1] + button.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        long up = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
