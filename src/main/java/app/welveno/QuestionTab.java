/*
 * Defines the two question-list tabs, each holding a string resource for its title, a dot flag and
 * the fragment class to show; both use QuestionListFragment and start without a dot.
 */
package app.welveno;

import androidx.annotation.StringRes;

import com.elbevik.app.klxt.student.common.base.BaseAppFragment;
import com.elbevik.app.klxt.student.mmzy.R;
import com.elbevik.app.klxt.student.mmzy.view.fragment.QuestionListFragment;

import java.io.Serializable;

/**
 * @des 题目的TAB
 */
public enum QuestionTab implements Serializable {

    BEST_QUESTIONS(R.string.mmzy_tab_wdjx, false, QuestionListFragment.class),
    USER_QUESTIONS(R.string.mmzy_tab_wdqs, false, QuestionListFragment.class);

    /**
     * The fields are not final, so a change such as setting showDot reaches every user of that
     * constant.
     */
    public int nameId;
    public boolean showDot;
    public Class<? extends BaseAppFragment> clazz;

    QuestionTab(@StringRes int nameId, boolean showDot, Class<? extends BaseAppFragment> clazz) {
        this.nameId = nameId;
        this.showDot = showDot;
        this.clazz = clazz;
    }


    /**
     * Returns the first tab whose title resource matches, or null when none does.
     */
    public static QuestionTab getEnum(int nameId) {
        QuestionTab[] arrays = QuestionTab.values();
        for (QuestionTab theEnum : arrays) {
            if (theEnum.nameId == nameId) {
                return theEnum;
            }
        }
        return null;
    }

}
