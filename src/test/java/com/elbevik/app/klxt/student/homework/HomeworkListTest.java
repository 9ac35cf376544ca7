/*
 * Checks the homework list by state and the notice screen for student 100001 against the seeded
 * homework. The list test reads each tab fragment's RecyclerView, reaching the adapter's dataList
 * through works(), and opens a photo mission's detail. The notice test checks that tapping a row
 * marks that same notice object read before the detail opens.
 */
package com.elbevik.app.klxt.student.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.homework.model.HomeWorkListInfo;
import com.elbevik.app.klxt.student.homework.view.activity.HomeworkAct;
import com.elbevik.app.klxt.student.homework.view.activity.PublishedMissionDetailAct;
import com.elbevik.app.klxt.student.homework.view.activity.WorkNoticeAct;
import com.elbevik.app.klxt.student.homework.view.adapter.HomeWorkListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The homework list by state (HomeworkAct) and the homework notices (WorkNoticeAct). */
@RunWith(RobolectricTestRunner.class)
public class HomeworkListTest extends HomeworkTestSupport {

    @Test
    public void listsHomeworkByStateAndOpensOne() {
        signIn("100001");
        HomeworkAct screen = open(HomeworkAct.class, null);
        // Fragment 0 holds the open homework and fragment 2 the homework missed past its end date.
        RecyclerView open = screen.fragments.get(0).getView().findViewById(R.id.recyclerview);
        RecyclerView missed = screen.fragments.get(2).getView().findViewById(R.id.recyclerview);
        // the class's homework not yet done; the one past its end date is listed as not done on time
        waitFor("the open homework", () -> rows(open) == 5);
        waitFor("the missed homework", () -> rows(missed) == 1);
        // Homework 2006 is the seed's one missed item.
        assertEquals(2006, works(missed).get(0).getId());

        // a photo mission opens its detail screen
        int photo = 0;
        // The test finds mission 2001's row by id rather than assuming its position in the list.
        while (works(open).get(photo).getId() != 2001) {
            photo++;
        }
        // rows() has already laid the list out, so the view holder at that position exists and its
        // layout_root can be tapped.
        open.findViewHolderForAdapterPosition(photo).itemView.findViewById(R.id.layout_root).performClick();
        PublishedMissionDetailAct detail = next(screen, PublishedMissionDetailAct.class);
        assertEquals("2001", detail.getIntent().getStringExtra("missionId"));
    }

    @Test
    public void noticeIsMarkedReadWhenOpened() {
        signIn("100001");
        WorkNoticeAct screen = open(WorkNoticeAct.class, null);
        waitFor("the notices", () -> rows(screen.mRecyclerView) == 1);
        HomeWorkListInfo notice = screen.getPresenter().getHomeWorkList().get(0);
        assertEquals(2002, notice.getId());
        assertFalse(notice.isRead());

        screen.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_root).performClick();
        // The tap marks the same object the presenter holds, so the check reads the updated flag
        // directly.
        assertTrue(notice.isRead());
        PublishedMissionDetailAct detail = next(screen, PublishedMissionDetailAct.class);
        assertEquals("2002", detail.getIntent().getStringExtra("missionId"));
    }

    private static List<HomeWorkListInfo> works(RecyclerView list) {
        // Reads the adapter's dataList directly, which gives the rows in display order.
        return ((HomeWorkListAdapter) list.getAdapter()).dataList;
    }
}
