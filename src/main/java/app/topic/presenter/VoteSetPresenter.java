/*
 * Holds the options and the maximum selectable count for a vote and writes them into a VoteSetDto.
 * The constructor calls initVoteSet. When no dto is given, that starts a new dto with two blank
 * options; otherwise it copies the given dto's options and maximum count. The view edits atoms and
 * maxOptionCount, checks for blank options and calls saveToDto to write back a copy of the list.
 */
package app.topic.presenter;

import android.content.Context;

import app.request.CachePresenter;
import app.ui.util.StringUtils;

import com.elbevik.app.klxt.student.topic.model.VoteSetAtom;
import com.elbevik.app.klxt.student.topic.model.VoteSetDto;

import java.util.ArrayList;
import java.util.List;

public class VoteSetPresenter extends CachePresenter<VoteSetContract.VoteSetView> implements VoteSetContract.VoteSetPresenterApi{

    public List<VoteSetAtom> atoms = new ArrayList<>();
    public Context context;

    public VoteSetDto voteSetDto;
    public int maxOptionCount = 1;// 默认1个选项

    public VoteSetPresenter(VoteSetContract.VoteSetView guideView, Context context, VoteSetDto voteSetDto) {
        super(guideView);
        this.context = context;
        this.voteSetDto = voteSetDto;
        initVoteSet();
    }

    @Override
    public void start() {

    }

    @Override
    public void detachView() {
        if (atoms != null) {
            atoms.clear();
            atoms = null;
        }
        super.detachView();
    }

    /**
     * Labels are 1-based positions: three options give 1, 2 and 3.
     */
    public ArrayList<String> buildOptionLabels() {
        int len = atoms.size();
        ArrayList<String> optionLabels = new ArrayList<String>();
        for (int i = 0; i < len; i++) {
            optionLabels.add((i + 1) + "");
        }
        return optionLabels;
    }

    public int getMaxOptionCount() {
        return maxOptionCount;
    }

    public List<VoteSetAtom> getAtoms() {
        return atoms;
    }

    public VoteSetDto getVoteSetDto() {
        return voteSetDto;
    }

    public boolean hasFilledOption() {
        // true when an option is still empty, which keeps the settings from being saved
        for (VoteSetAtom atom : atoms) {
            if (StringUtils.isEmpty(atom.getText())) {
                return true;
            }
        }
        return false;
    }

    public void setMaxOptionCount(int maxOptionCount) {
        this.maxOptionCount = maxOptionCount;
    }

    public void saveToDto() {
        voteSetDto.setMaxOptionCount(maxOptionCount);
        // A new ArrayList is handed over, so later changes to atoms do not alter the list passed
        // in this call.
        voteSetDto.setVoteSetAtoms(new ArrayList<VoteSetAtom>(atoms));
    }

    public boolean isMultiOption() {
        // A count of 1 means one choice only; 2 or more allows several choices.
        return maxOptionCount > 1;
    }

    /**
     * Marked final so that this call from the constructor cannot be overridden by a subclass.
     */
    public final void initVoteSet() {
        if (voteSetDto == null) {
            voteSetDto = new VoteSetDto();
            // a new vote starts with two empty options
            for (int i = 0; i < 2; i++) {
                VoteSetAtom atom = new VoteSetAtom();
                atoms.add(atom);
            }
            return;
        }
        List<VoteSetAtom> list = voteSetDto.getVoteSetAtoms();
        // An existing dto with no options leaves atoms empty and maxOptionCount at 1, because its
        // count is read only when options exist.
        if (list != null && list.size() > 0) {
            atoms.addAll(list);
            this.maxOptionCount = voteSetDto.getMaxOptionCount();
        }
    }
}
