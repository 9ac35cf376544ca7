package com.elbevik.app.tbkt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elbevik.app.klxt.student.account.AccountTestSupport;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.CommonFragmentDialog;
import com.elbevik.app.klxt.student.homework.view.activity.RecodeVoiceWebViewAct;
import com.elbevik.app.tbkt.model.InClassAd;
import com.elbevik.app.tbkt.model.MainContentAtom;
import com.elbevik.app.tbkt.view.activity.AppListAct;
import com.elbevik.app.tbkt.view.fragment.InClassFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.data.UserStore;

/**
 * The "in class" home tab as the app builds fragments by route ("/tbkt/InClassFragment"), against the stand-in
 * server: it shows the grade the server marks current and the app tiles, and a tile opens its page. A grade picked
 * in the dialog is stored and sent, so the server keeps it on the next refresh.
 */
@RunWith(RobolectricTestRunner.class)
public class InClassTest extends AccountTestSupport {

    private AppCompatActivity frame;

    private InClassFragment openInClass(String userId) {
        UserInfo user = new UserInfo();
        user.setUserId(userId);
        UserStore.saveUserInfo(RuntimeEnvironment.getApplication(), user);
        frame = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        InClassFragment inClass = (InClassFragment) ARouter.getInstance().build("/tbkt/InClassFragment").navigation();
        frame.getSupportFragmentManager().beginTransaction().add(android.R.id.content, inClass).commitNow();
        waitFor("the tab's sections", () -> inClass.appFlexLayout != null && inClass.gradeText != null);
        return inClass;
    }

    @Test
    public void showsSectionsAndTileOpensItsPage() {
        InClassFragment inClass = openInClass("100001");
        assertEquals("三年级", inClass.gradeText.getText().toString());
        assertEquals(6, inClass.appFlexLayout.getChildCount());
        assertEquals("英语点读", ((TextView) inClass.appFlexLayout.getChildAt(0).findViewById(R.id.tv_app)).getText().toString());

        inClass.appFlexLayout.getChildAt(0).performClick();
        Intent started = shadowOf(frame).getNextStartedActivity();
        assertEquals(RecodeVoiceWebViewAct.class.getName(), started.getComponent().getClassName());
        assertEquals("https://www.portal.example/apps/yydd/index.html", started.getStringExtra("extra.webUrl"));
    }

    @Test
    public void pickedGradeIsStoredAndKeptByTheServer() {
        InClassFragment inClass = openInClass("100002");
        inClass.tongbuketangLayout.findViewById(R.id.ll_select_grade_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = null;
        for (Fragment f : frame.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommonFragmentDialog) {
                dialog = f;
            }
        }
        assertNotNull("grade picker shown", dialog);
        tapRow((RecyclerView) dialog.getView().findViewById(R.id.recyclerview), 4);
        assertEquals("五年级", inClass.gradeText.getText().toString());
        assertEquals(5, UserStore.getYoukeSelectGrade());

        // Refreshes until a reply has come after the server stored the pick; a server that kept
        // its own grade (三年级) would mark that one current again.
        inClass.gradeText.setText("");
        inClass.refreshData();
        waitFor("the picked grade after a refresh", () -> {
            CharSequence shown = inClass.gradeText.getText();
            if (shown.length() > 0 && !"五年级".contentEquals(shown)) {
                inClass.gradeText.setText("");
                inClass.refreshData();
            }
            return "五年级".contentEquals(shown);
        });
    }

    /** A recommendation titled "name|" has no description: the name shows and the tab goes on. */
    @Test
    public void recommendWithoutDescriptionShowsItsName() {
        InClassFragment inClass = openInClass("100001");
        InClassAd ad = new InClassAd();
        ad.setAppIconUrl("https://www.portal.example/apps/ks/icon.png");
        ad.setTitle("口算训练|");
        MainContentAtom content = new MainContentAtom();
        content.setOb(Collections.singletonList(ad));
        inClass.showRecommend(content);
        assertEquals("口算训练", ((TextView) inClass.getView().findViewById(R.id.tv_recommend_name)).getText().toString());
    }

    /** "See all" opens the app list, which loads as it opens. */
    @Test
    public void seeAllOpensTheAppList() {
        InClassFragment inClass = openInClass("100001");
        inClass.specializedTrainingLayout.findViewById(R.id.tv_look_all_st).performClick();
        AppListAct list = next(frame, AppListAct.class);
        waitFor("the apps", () -> list.adapter != null && list.adapter.getItemCount() > 0);
    }
}
