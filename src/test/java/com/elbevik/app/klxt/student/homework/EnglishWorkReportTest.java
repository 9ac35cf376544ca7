/*
 * Walks the spoken-English report for homework 2004 as student 100001, first adding a classmate's
 * answer or an extra chapter to the seeded homework. The first test follows report, class ranking,
 * classmate's scores and answer screen, reaching each with next() after a click. Its row counts
 * include header rows. The second test opens the scores screen directly and checks that each
 * chapter keeps its own title row, restoring the seed in finally.
 */
package com.elbevik.app.klxt.student.homework;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.homework.model.HomeWorkListInfo;
import com.elbevik.app.klxt.student.homework.view.activity.AchievementCheckAct;
import com.elbevik.app.klxt.student.homework.view.activity.AnswerSeeAct;
import com.elbevik.app.klxt.student.homework.view.activity.CheckStudentAct;
import com.elbevik.app.klxt.student.homework.view.activity.EnglishWorkReportAct;
import com.elbevik.app.klxt.student.homework.view.adapter.AchievementCheckAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The report of a spoken-English homework: its questions, and from its footer the class and a classmate's answers. */
@RunWith(RobolectricTestRunner.class)
public class EnglishWorkReportTest extends HomeworkTestSupport {

    @Test
    public void reportFooterOpensTheClassAndAClassmatesAnswers() {
        // a classmate has answered the homework's one question (the keys as the app sends them)
        JSONObject answer = JSON.parseObject("{\"questionId\": 301, \"ResultId\": \"7\", \"totalScore\": 88,"
                + " \"time\": 5, \"answerText\": \"hello\", \"MJson\": \"\", \"soundUrl\": \"\"}");
        // Answers are keyed by the question id as a string, here "301", matching the answer's
        // questionId.
        JSONObject answers = new JSONObject();
        answers.put("301", answer);
        JSONObject classmate = JSON.parseObject("{\"Id\": \"2004_100003\", \"State\": 1, \"Score\": 88}");
        classmate.put("English", answers);
        // The classmate's work is stored under "2004_100003", homework id then user id, the same
        // form the detail screens use for userMissionId.
        homework().getJSONObject("userWorks").put("2004_100003", classmate);

        signIn("100001");
        // Only the id is set; the report loads everything else for homework 2004.
        HomeWorkListInfo work = new HomeWorkListInfo();
        work.setId(2004);
        EnglishWorkReportAct report = open(EnglishWorkReportAct.class, new Intent(RuntimeEnvironment.getApplication(),
                EnglishWorkReportAct.class).putExtra(EnglishWorkReportAct.EXTRA_DATA, work));
        // A non-null current submit info marks the report's load as finished.
        waitFor("the questions", () -> report.getPresenter().getCurrentSubmitInfo() != null);
        assertEquals("Unit 1 Hello", report.getPresenter().getChapterList().get(0).getChapterName());

        click(report, report.layoutFoot);
        CheckStudentAct ranking = next(report, CheckStudentAct.class);
        // a header row, then the classmate who answered
        waitFor("the class", () -> rows(ranking.mRecyclerView) == 2);
        // Row 1 is the classmate, because row 0 is the header.
        tapRow(ranking.mRecyclerView, 1);
        AchievementCheckAct scores = next(ranking, AchievementCheckAct.class);
        // The user id passed on is 100003, the part of the classmate's work id after the
        // underscore.
        assertEquals("100003", scores.getIntent().getStringExtra(AchievementCheckAct.EXTRA_USER_ID));
        // the list header, the chapter, its question
        waitFor("the classmate's questions", () -> rows(scores.recyclerView) == 3);
        // Position 2 is the question row, after the list header at 0 and the chapter at 1. Its
        // layout is the tap target.
        click(scores, ((AchievementCheckAdapter.SubjectScoreItemViewHolder) scores.recyclerView
                .findViewHolderForAdapterPosition(2)).layout);
        AnswerSeeAct seen = next(scores, AnswerSeeAct.class);
        // the header with the question's kind, then the answer
        waitFor("the answer", () -> rows((RecyclerView) seen.findViewById(R.id.recyclerview)) == 2);
        assertEquals("hello", seen.getPresenter().getResults().get(0).getAnswerText());
    }

    @Test
    public void scoresListKeepsEachChaptersTitleRow() {
        // the homework gets a second chapter, for this test alone
        JSONArray chapters = null;
        // Finds homework 2004 in the seed. If it were missing, chapters would stay null and the
        // add below would throw.
        for (Object work : homework().getJSONArray("works")) {
            if (((JSONObject) work).getString("Id").equals("2004")) {
                chapters = ((JSONObject) work).getJSONArray("Chapters");
            }
        }
        // The added chapter has one question, 302, so the scores list grows by two rows.
        chapters.add(JSON.parseObject("{\"ChapterId\": 2, \"ChapterName\": \"Unit 2 Colours\", \"Questions\": [{\"QuestionId\": 302,"
                + " \"QuestionName\": \"Red\", \"QuestionTypeName\": \"单词跟读\", \"TemplateType\": 1, \"AnswerModelType\": 1, \"Texts\": []}]}"));
        try {
            signIn("100001");
            HomeWorkListInfo work = new HomeWorkListInfo();
            work.setId(2004);
            AchievementCheckAct scores = open(AchievementCheckAct.class, new Intent(RuntimeEnvironment.getApplication(),
                    AchievementCheckAct.class).putExtra(AchievementCheckAct.EXTRA_DATA, work).putExtra(AchievementCheckAct.EXTRA_USER_ID, "100001"));
            // the list header, then each chapter's title row and its question
            waitFor("the questions", () -> rows(scores.recyclerView) == 5);
            // The five rows are the list header, chapter 1's title, question 301, chapter 2's
            // title and question 302, so position 3 is the added chapter's title.
            assertEquals("Unit 2 Colours", ((AchievementCheckAdapter.SubjectScoreHeaderViewHolder) scores.recyclerView
                    .findViewHolderForAdapterPosition(3)).title.getText().toString());
        } finally {
            // Index 1 is the added chapter, given that the seed had one chapter before it.
            chapters.remove(1);
        }
    }
}
