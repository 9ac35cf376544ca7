/*
 * Holds the vote options being edited and copies them into a VoteSetDto when saveToDto is called.
 */
package app.topic.presenter;

import android.content.Context;

import app.request.CachePresenter;

import com.elbevik.app.klxt.student.topic.model.VoteSetAtom;
import com.elbevik.app.klxt.student.topic.model.VoteSetDto;

import java.util.ArrayList;
import java.util.List;

public class VoteEditPresenter extends CachePresenter<VoteEditContract.VoteEditView> implements VoteEditContract.VoteEditPresenterApi{
    public List<VoteSetAtom> atoms = new ArrayList<>();

    public VoteSetDto voteSetDto;

    /**
     * context is not kept; every new presenter starts with a new empty VoteSetDto.
     */
    public VoteEditPresenter(VoteEditContract.VoteEditView guideView, Context context) {
        super(guideView);
        voteSetDto = new VoteSetDto();
    }

    @Override
    public void start() {

    }

    @Override
    public void detachView() {
        if (atoms != null) {
            // After detach, atoms is null, so getAtoms returns null and saveToDto stores null.
            atoms = null;
        }
        super.detachView();
    }

    public List<VoteSetAtom> getAtoms() {
        return atoms;
    }

    public VoteSetDto getVoteSetDto() {
        return voteSetDto;
    }

    public void setAtoms(List<VoteSetAtom> atoms) {
        this.atoms = atoms;
    }

    public void saveToDto() {
        // Passes the atoms list itself, unlike VoteSetPresenter, which passes a new ArrayList.
        voteSetDto.setVoteSetAtoms(atoms);
    }
}
