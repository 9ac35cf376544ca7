package com.elbevik.app.klxt.student.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.homework.model.GradeVersionAtom;
import com.elbevik.app.klxt.student.homework.model.MistakeBookAtom;
import com.elbevik.app.klxt.student.homework.view.activity.MistakeBookDetailAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.subject.SubjectType;

/** The mistake book of a textbook (MistakeBookDetailAct): marking a wrong question as mastered, filtering by lesson. */
@RunWith(RobolectricTestRunner.class)
public class MistakeBookTest extends HomeworkTestSupport {

    @Test
    public void masteredQuestionLeavesTheList() {
        signIn("100001");
        MistakeBookDetailAct screen = openChineseBook();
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

    @Test
    public void subjectFilterShowsOneLessonsMistakes() {
        signIn("100001");
        MistakeBookDetailAct screen = openChineseBook();
        waitFor("the wrong questions", () -> rows(screen.mRecyclerView) > 1);

        tap(screen, R.id.img_select_subject);
        RecyclerView[] tree = new RecyclerView[1];
        waitFor("the subject tree", () -> (tree[0] = dialogList(screen, R.id.recyclerview)) != null && rows(tree[0]) == 3);
        // the unit opens on its two lessons; the second lesson holds one wrong question
        View lesson = tree[0].findViewHolderForAdapterPosition(2).itemView;
        assertEquals(screen.getString(R.string.homework_mistake_subject_count, "1"),
                ((TextView) lesson.findViewById(R.id.tv_mistake_subject_count)).getText().toString());
        click(screen, lesson.findViewById(R.id.cl_layout_level_two));

        waitFor("the lesson's wrong question", () -> rows(screen.mRecyclerView) == 1 && position(screen, "E3") == 0);
    }

    @Test
    public void termPickerShowsItsTermsAndSwitchesTheBook() {
        signIn("100001");
        MistakeBookDetailAct screen = openChineseBook();
        waitFor("the grades", () -> !screen.getPresenter().getGradeList().isEmpty());

        tap(screen, R.id.ll_grade_select);
        RecyclerView[] terms = new RecyclerView[1];
        waitFor("the terms", () -> (terms[0] = dialogList(screen, R.id.term_recyclerview)) != null && rows(terms[0]) > 0);
        GradeVersionAtom term = (GradeVersionAtom) ((BaseQuickAdapter<?, ?>) terms[0].getAdapter()).getData().get(0);
        View row = terms[0].findViewHolderForAdapterPosition(0).itemView;
        assertTrue(term.getTermName().endsWith("学期"));
        assertEquals(term.getTermName(), ((TextView) row.findViewById(R.id.tv_term_name)).getText().toString());

        click(screen, row);
        assertEquals(term.getClassName(), screen.tvGrade.getText().toString());
        assertEquals(term.getId(), screen.bookId);
    }

    /** A list in the dialog that the screen shows. */
    private static RecyclerView dialogList(MistakeBookDetailAct screen, int id) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                return ((DialogFragment) fragment).getDialog().findViewById(id);
            }
        }
        return null;
    }

    private static MistakeBookDetailAct openChineseBook() {
        return open(MistakeBookDetailAct.class,
                new Intent(RuntimeEnvironment.getApplication(), MistakeBookDetailAct.class)
                        .putExtra(MistakeBookDetailAct.EXTRA_DATA_ID, "B101")
                        .putExtra(MistakeBookDetailAct.EXTRA_DATA_TYPE, SubjectType.YUWEN.getValue())
                        .putExtra(MistakeBookDetailAct.EXTRA_DATA_NAME, "三年级")
                        .putExtra(MistakeBookDetailAct.EXTRA_MODEL_PATH, ""));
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
