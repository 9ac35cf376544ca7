package com.elbevik.app.klxt.student.homework;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.homework.model.MistakeBookAtom;
import com.elbevik.app.klxt.student.homework.view.activity.MistakeBookDetailAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.subject.SubjectType;

/** The mistake book of a textbook (MistakeBookDetailAct): marking a wrong question as mastered. */
@RunWith(RobolectricTestRunner.class)
public class MistakeBookTest extends HomeworkTestSupport {

    @Test
    public void masteredQuestionLeavesTheList() {
        signIn("100001");
        MistakeBookDetailAct screen = open(MistakeBookDetailAct.class,
                new Intent(RuntimeEnvironment.getApplication(), MistakeBookDetailAct.class)
                        .putExtra(MistakeBookDetailAct.EXTRA_DATA_ID, "B101")
                        .putExtra(MistakeBookDetailAct.EXTRA_DATA_TYPE, SubjectType.YUWEN.getValue())
                        .putExtra(MistakeBookDetailAct.EXTRA_DATA_NAME, "三年级")
                        .putExtra(MistakeBookDetailAct.EXTRA_MODEL_PATH, ""));
        // the Chinese book's wrong questions
        waitFor("the wrong questions", () -> rows(screen.mRecyclerView) == 3);

        tap(screen, R.id.img_delete);
        int row = position(screen, "E1");
        rows(screen.mRecyclerView);
        click(screen, screen.mRecyclerView.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.img_delete));
        tap(screen, R.id.tv_delete);

        waitFor("the question to leave the list", () -> rows(screen.mRecyclerView) == 2);
        assertEquals(-1, position(screen, "E1"));
        assertEquals(1, error("E1").getIntValue("State"));
        assertEquals(0, error("E2").getIntValue("State"));
    }

    private static int position(MistakeBookDetailAct screen, String id) {
        for (int i = 0; i < screen.adapter.getData().size(); i++) {
            if (id.equals(((MistakeBookAtom) screen.adapter.getData().get(i)).get_id())) {
                return i;
            }
        }
        return -1;
    }

    private static JSONObject error(String id) {
        JSONArray errors = homework().getJSONArray("errors");
        for (int i = 0; i < errors.size(); i++) {
            if (id.equals(errors.getJSONObject(i).getString("_id"))) {
                return errors.getJSONObject(i);
            }
        }
        throw new AssertionError(id);
    }
}
