package com.elbevik.app.tbkt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elbevik.app.klxt.student.account.AccountTestSupport;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.CommonFragmentDialog;
import com.elbevik.app.klxt.student.norderia.view.activity.EngReadingPracticeAct;
import com.elbevik.app.tbkt.view.activity.SelectTeachingMaterialAct;
import com.elbevik.app.tbkt.view.fragment.HomePageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.UserStore;
import ixdanix.IxdaNixManager;
import subject.Subject;

/**
 * The home tab as the main frame loads it (ARouter "/tbkt/HomePageFragment"): the page's calls through the bridge
 * open what they name. openSync for Chinese opens the textbook picker of the grade the server marks current;
 * openGrade opens the grade picker; openModule opens the module of that id.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest extends AccountTestSupport {

    @Test
    public void pageCallsOpenClassroomAndGradePicker() {
        UserInfo user = new UserInfo();
        user.setUserId("100001");
        UserStore.saveUserInfo(RuntimeEnvironment.getApplication(), user);
        AppCompatActivity frame = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomePageFragment home = (HomePageFragment) ARouter.getInstance().build("/tbkt/HomePageFragment").navigation();
        frame.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        waitFor("the home page's sections", () -> home.gradeCode == 3);
        // The page stores the grade's row in the background; the classroom is looked up from it.
        boolean[] stored = new boolean[1];
        waitFor("the grade's row", () -> {
            IxdaNixManager.getInstance(frame).getIxdaNix("100001", 3, row -> stored[0] = row != null);
            return stored[0];
        });

        home.webView.handleMessageFromPage("{\"handlerName\":\"openSync\",\"data\":\"{\\\"subject\\\":1}\"}");
        SelectTeachingMaterialAct picker = next(frame, SelectTeachingMaterialAct.class);
        assertEquals(Subject.CHINESE.getName(), picker.getIntent().getStringExtra(SelectTeachingMaterialAct.EXTRA_DATA));
        assertEquals(3, picker.getIntent().getIntExtra(SelectTeachingMaterialAct.EXTRA_DATA_GRADE_CODE, 0));

        home.webView.handleMessageFromPage("{\"handlerName\":\"openGrade\",\"data\":\"{}\"}");
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = null;
        for (Fragment f : home.getFragmentManager().getFragments()) {
            if (f instanceof CommonFragmentDialog) {
                dialog = f;
            }
        }
        assertNotNull("grade picker shown", dialog);

        // the page's module call opens English spoken practice
        home.webView.handleMessageFromPage("{\"handlerName\":\"openModule\",\"data\":\"{\\\"id\\\":40}\"}");
        next(frame, EngReadingPracticeAct.class);
    }
}
