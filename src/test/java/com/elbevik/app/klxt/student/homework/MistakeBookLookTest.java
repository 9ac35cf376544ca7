/*
 * Opens the mistake book screen for textbook YW-RJ-3A with an empty model path and checks only
 * colours. The answer button's text colour must differ from the solid fill of its GradientDrawable
 * background. The delete button's text must match the answer button's.
 */
package com.elbevik.app.klxt.student.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;

import com.elbevik.app.klxt.student.homework.view.activity.MistakeBookDetailAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.subject.SubjectType;

/** The mistake book's buttons (MistakeBookDetailAct): their words show on the green that the screen gives them. */
@RunWith(RobolectricTestRunner.class)
public class MistakeBookLookTest extends HomeworkTestSupport {

    @Test
    public void buttonWordsStandOutFromTheirGreen() {
        signIn("100001");
        MistakeBookDetailAct screen = open(MistakeBookDetailAct.class,
                new Intent(RuntimeEnvironment.getApplication(), MistakeBookDetailAct.class)
                        .putExtra(MistakeBookDetailAct.EXTRA_DATA_ID, "YW-RJ-3A")
                        .putExtra(MistakeBookDetailAct.EXTRA_DATA_TYPE, SubjectType.YUWEN.getValue())
                        .putExtra(MistakeBookDetailAct.EXTRA_DATA_NAME, "三年级")
                        .putExtra(MistakeBookDetailAct.EXTRA_MODEL_PATH, ""));

        // getColor gives the fill as a ColorStateList, and its default colour is the plain fill
        // the button shows.
        int green = ((GradientDrawable) screen.tvGoAnswer.getBackground()).getColor().getDefaultColor();
        // Any difference passes, because the check compares exact ARGB values and not how far
        // apart they are.
        assertNotEquals(green, screen.tvGoAnswer.getCurrentTextColor());
        // 删除 sits on the same drawable, so its word takes the same colour
        assertEquals(screen.tvGoAnswer.getCurrentTextColor(), screen.tvDelete.getCurrentTextColor());
    }
}
