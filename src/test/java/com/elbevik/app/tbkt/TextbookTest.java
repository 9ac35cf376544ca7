/*
 * Covers the Chinese classroom's textbook selection and the subject page's recreation. The first
 * test stores a grade row with grade code 3 and asks ClassroomService for /tbkt/chinese access,
 * which opens the textbook picker. It taps the first book and checks that the book's edition code
 * reaches SubjectAct, the stored grade row and UserStore. The second test builds SubjectAct
 * directly, waits for its chapters, recreates it and counts SubjectFragment instances.
 */
package com.elbevik.app.tbkt;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elbevik.app.klxt.student.account.AccountTestSupport;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.common.router.provider.ClassroomService;
import com.elbevik.app.tbkt.model.GradeAtom;
import com.elbevik.app.tbkt.model.TextBookInfoAtom;
import com.elbevik.app.tbkt.view.activity.SelectTeachingMaterialAct;
import com.elbevik.app.tbkt.view.activity.SubjectAct;
import com.elbevik.app.tbkt.view.fragment.SubjectFragment;
import com.elbevik.app.tbkt.view.fragment.TeachingMaterialFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.data.UserStore;
import ixdanix.IxdaNixManager;
import subject.Subject;

/**
 * Opening the Chinese classroom before any textbook is chosen: the textbook picker opens, the tapped textbook is
 * stored for the user's grade (and as the Chinese edition H5 pages ask for), and the subject page opens with it.
 */
@RunWith(RobolectricTestRunner.class)
public class TextbookTest extends AccountTestSupport {

    @Test
    public void pickedTextbookIsStoredAndOpensTheSubject() {
        Application app = RuntimeEnvironment.getApplication();
        UserInfo user = new UserInfo();
        user.setUserId("100001");
        UserStore.saveUserInfo(app, user);
        GradeAtom grade = new GradeAtom();
        grade.setUserId("100001");
        grade.setGradeCode(3);
        boolean[] saved = {false};
        // The grade row must exist before the access check. addIxdaNix reports through a callback,
        // so the test waits until that callback has passed true.
        IxdaNixManager.getInstance(app).addIxdaNix(grade, result -> saved[0] = result);
        waitFor("the grade row", () -> saved[0]);

        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // With no textbook stored for grade 3, the access check starts the textbook picker, which
        // next() then builds.
        ARouter.getInstance().navigation(ClassroomService.class).checkClassroomAccess(home, 3, "/tbkt/chinese");
        SelectTeachingMaterialAct picker = next(home, SelectTeachingMaterialAct.class);
        waitFor("the textbooks", () -> picker.mViewPager.getAdapter() != null);
        TeachingMaterialFragment books = (TeachingMaterialFragment)
                ((SelectTeachingMaterialAct.TabPagerAdapter) picker.mViewPager.getAdapter()).getItem(0);
        waitFor("the textbook list", () -> books.mRecyclerView != null && books.mRecyclerView.getAdapter() != null);
        // The edition code is read from the adapter's data before the tap, so the later checks
        // compare against what row 0 held.
        String code = ((TextBookInfoAtom) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>)
                books.mRecyclerView.getAdapter()).getData().get(0)).getBookEditionCode();
        tapRow(books.mRecyclerView, 0);
        assertEquals("上册", ((android.widget.TextView) books.mRecyclerView.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_book_version)).getText().toString());

        // Tapping a textbook also starts SubjectAct, and the chosen code must reach it as
        // EXTRA_DATA_TEXT_ID.
        SubjectAct subject = next(picker, SubjectAct.class);
        assertEquals(code, subject.getIntent().getStringExtra(SubjectAct.EXTRA_DATA_TEXT_ID));
        assertEquals(Subject.CHINESE.getName(), subject.getIntent().getStringExtra(SubjectAct.EXTRA_DATA));
        String[] stored = {null};
        // The lookup answers through a callback, so the test polls until the stored textbook id is
        // non-null.
        IxdaNixManager.getInstance(app).getIxdaNix("100001", 3, row -> stored[0] = row.getChnTextbookId());
        waitFor("the stored textbook", () -> stored[0] != null);
        assertEquals(code, stored[0]);
        // The same code is also kept as UserStore's Chinese edition code.
        assertEquals(code, UserStore.getChineseEditionCode());
    }

    /** The subject page made again (the device turned) keeps one lesson list: the restored one. */
    @Test
    public void recreatedSubjectKeepsOneLessonList() {
        UserInfo user = new UserInfo();
        user.setUserId("100001");
        UserStore.saveUserInfo(RuntimeEnvironment.getApplication(), user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubjectAct.class)
                .putExtra(SubjectAct.EXTRA_DATA, Subject.CHINESE.getName())
                .putExtra(SubjectAct.EXTRA_DATA_TEXT_ID, "YW-RJ-3A")
                .putExtra(SubjectAct.EXTRA_DATA_GRADE_CODE, 3);
        // setup runs create, start and resume, and the controller is kept so the same activity can
        // be recreated below.
        ActivityController<SubjectAct> screen = Robolectric.buildActivity(SubjectAct.class, intent).setup();
        RecyclerView chapters = screen.get().findViewById(R.id.recyclerview);
        waitFor("the chapters", () -> chapters.getAdapter() != null && chapters.getAdapter().getItemCount() > 0);
        // recreate destroys the activity and builds it again from saved state, as a device
        // rotation does.
        screen.recreate();
        int lists = 0;
        // A count of exactly 1 shows the restored SubjectFragment is reused rather than joined by
        // a second one.
        for (Fragment fragment : screen.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SubjectFragment) {
                lists++;
            }
        }
        assertEquals(1, lists);
    }
}
