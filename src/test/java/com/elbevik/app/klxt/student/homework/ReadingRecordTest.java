package com.elbevik.app.klxt.student.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.homework.model.CheckDetailStudentInfo;
import com.elbevik.app.klxt.student.homework.model.HomeWorkListInfo;
import com.elbevik.app.klxt.student.homework.view.activity.CheckStudentAct;
import com.elbevik.app.klxt.student.homework.view.activity.WorkRecordDetailAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A reading homework's record (WorkRecordDetailAct: the pages a student read and their scores)
 * and the class's ranking (CheckStudentAct), from the classmates' readings on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadingRecordTest extends HomeworkTestSupport {

    @Test
    public void recordShowsThePagesAndTheClassRanking() {
        signIn("100001");
        HomeWorkListInfo work = new HomeWorkListInfo();
        work.setId(2003);
        WorkRecordDetailAct record = open(WorkRecordDetailAct.class, new Intent(RuntimeEnvironment.getApplication(),
                WorkRecordDetailAct.class).putExtra("homework", work).putExtra("studentId", "100002"));
        // 张小红 read both pages of the poem
        waitFor("the record", () -> record.getPresenter().getStudentInfo() != null
                && record.getPresenter().getActionItems().size() == 2);
        assertEquals(86, record.getPresenter().getStudentInfo().getScore());

        tap(record, R.id.tv_look_others);
        CheckStudentAct ranking = next(record, CheckStudentAct.class);
        // everyone who has read it (other tests of this run may have read it too), best first
        waitFor("the class's readings", () -> readers(ranking).size() >= 2);
        List<CheckDetailStudentInfo> readers = readers(ranking);
        for (int i = 1; i < readers.size(); i++) {
            assertTrue(readers.get(i).getScore() <= readers.get(i - 1).getScore());
        }
        assertEquals(86, scoreOf(readers, "张小红"));
        assertEquals(64, scoreOf(readers, "李小华"));
    }

    private static int scoreOf(List<CheckDetailStudentInfo> readers, String name) {
        for (CheckDetailStudentInfo reader : readers) {
            if (name.equals(reader.getTrueName())) {
                return reader.getScore();
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    /** The students listed, without the header row. */
    private static List<CheckDetailStudentInfo> readers(CheckStudentAct screen) {
        List<CheckDetailStudentInfo> rows = screen.getPresenter().getCheckDetails();
        // row 0 is the header (姓名 / 总分 / 用时)
        return rows.isEmpty() ? new ArrayList<>() : new ArrayList<>(rows.subList(1, rows.size()));
    }
}
