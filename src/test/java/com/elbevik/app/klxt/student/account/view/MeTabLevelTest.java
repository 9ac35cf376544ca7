package com.elbevik.app.klxt.student.account.view;

import static org.junit.Assert.assertEquals;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.elbevik.app.klxt.student.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Me tab's level line: the level, the credits and the next level's credits from the user's profile. */
@RunWith(RobolectricTestRunner.class)
public class MeTabLevelTest extends MeTestSupport {

    @Test
    public void levelAndCreditsShowOnMeTab() {
        logIn("zhangxiaoming", "123456");
        FragmentActivity main = openMeTab();
        TextView level = main.findViewById(R.id.tv_current_level);
        // the seed gives this user 120 credits: level 2 of 100 credits each
        waitFor("the level on the Me tab", () -> "2级".contentEquals(level.getText()));
        assertEquals("3级", ((TextView) main.findViewById(R.id.tv_next_level)).getText().toString());
        assertEquals(main.getString(R.string.account_credits_desc, "120", "200"),
                ((TextView) main.findViewById(R.id.tv_credits)).getText().toString());
        assertEquals(60, ((ProgressBar) main.findViewById(R.id.progress_bar)).getProgress());
    }
}
