package com.elbevik.app.klxt.student.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.homework.model.ReadPageInfo;
import com.elbevik.app.klxt.student.homework.view.activity.ReadOriginalAct;
import com.elbevik.app.klxt.student.homework.view.activity.ReadingPreviewAct;
import com.elbevik.app.klxt.student.homework.view.fragment.OriginalPagerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import homework.grade.HomeworkScoreHelper;

/**
 * Reading homework (work 2003, a poem in two pages): the student opens it from its preview and reads a page
 * aloud; behind the speech licence (see BehindTheLicence), the page's score is shown, kept and sent to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadAloudTest extends HomeworkTestSupport {

    @Test
    public void aPageReadAloudIsScoredShownAndSent() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ReadOriginalAct reading = openReading("100001");
        BehindTheLicence.answer(reading.getPresenter(), "evaluator", "{\"request_id\":\"r1\",\"recordId\":\"r1\","
                + "\"audioUrl\":\"\",\"result\":{\"overall\":88,\"wavetime\":4000,\"fluency\":{\"overall\":80},"
                + "\"details\":[{\"cnword\":\"春\",\"score\":90},{\"cnword\":\"眠\",\"score\":0}]}}");

        // page 1 read aloud: press to start, press again to stop
        pressRecord(reading);
        waitFor("recording", () -> reading.mRecordAnimView.isRecording());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        pressRecord(reading);
        waitFor("the score", () -> {
            ReadPageInfo page = reading.getPresenter().getCurrentPageInfo();
            return page != null && page.isEvaluationed();
        });
        ReadPageInfo page = reading.getPresenter().getCurrentPageInfo();
        assertEquals(88, page.getScore(), 0.01f);
        assertEquals(HomeworkScoreHelper.getScoreRemarkText(88), reading.titleBar.getTitleCtv().getText().toString());
        // page 2 is not read yet, so finishing names it
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.common_text_page, 2),
                reading.getPresenter().getUnevaluatedPageNames());

        // the page's score reaches the server with the recording
        waitFor("the page on the server", () -> {
            com.alibaba.fastjson.JSONObject mine = homework().getJSONObject("userWorks").getJSONObject("2003_100001");
            return mine != null && mine.getJSONObject("Pages") != null && mine.getJSONObject("Pages").size() == 1;
        });
        com.alibaba.fastjson.JSONObject stored = homework().getJSONObject("userWorks").getJSONObject("2003_100001")
                .getJSONObject("Pages").values().stream().map(o -> (com.alibaba.fastjson.JSONObject) o).findFirst().get();
        assertEquals(88, stored.getIntValue("Score"));
        assertTrue(stored.getString("SoundUrl").startsWith("https://"));
    }

    @Test
    public void aPageWithAPictureParagraphOpens() {
        // page 1 begins with a picture paragraph, which has no text
        com.alibaba.fastjson.JSONArray page = null;
        for (Object work : homework().getJSONArray("works")) {
            if ("2003".equals(((com.alibaba.fastjson.JSONObject) work).getString("Id"))) {
                page = ((com.alibaba.fastjson.JSONObject) work).getJSONArray("ReadTextPageArray").getJSONArray(0);
            }
        }
        com.alibaba.fastjson.JSONObject picture = com.alibaba.fastjson.JSONObject.parseObject("{\"Position\":1,\"Text\":\"\",\"Imgs\":[]}");
        page.add(0, picture);
        try {
            // a classmate who has read no page yet
            ReadOriginalAct reading = openReading("100005");
            OriginalPagerFragment first = (OriginalPagerFragment) reading.pagerFragments.get(0);
            waitFor("the first page", () -> first.textView != null);
            assertEquals("\n春眠不觉晓，处处闻啼鸟。\n", first.textView.getText().toString());
        } finally {
            page.remove(picture);
        }
    }

    /** The poem's reading screen, opened from its preview by the given student. */
    private static ReadOriginalAct openReading(String userId) {
        signIn(userId);
        ReadingPreviewAct preview = open(ReadingPreviewAct.class, new android.content.Intent(RuntimeEnvironment.getApplication(),
                ReadingPreviewAct.class).putExtra("workId", "2003"));
        waitFor("the poem", () -> preview.studentDetail != null);
        tap(preview, R.id.tv_start_read);
        ReadOriginalAct reading = next(preview, ReadOriginalAct.class);
        waitFor("the pages", () -> reading.pagerFragments.size() == 2);
        return reading;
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
}
