/*
 * Mutable Serializable holder for vote settings: a maximum option count and a list of VoteSetAtom
 * items. The list is stored and returned by reference, and nothing checks its size against the
 * maximum.
 */
package com.elbevik.app.klxt.student.topic.model;

import java.io.Serializable;
import java.util.List;

public class VoteSetDto implements Serializable {
    private int maxOptionCount;
    private List<VoteSetAtom> mVoteSetAtoms;

    public int getMaxOptionCount() {
        return maxOptionCount;
    }

    public List<VoteSetAtom> getVoteSetAtoms() {
        return mVoteSetAtoms;
    }

    public void setMaxOptionCount(int maxOptionCount) {
        this.maxOptionCount = maxOptionCount;
    }

    public void setVoteSetAtoms(List<VoteSetAtom> voteSetAtoms) {
        mVoteSetAtoms = voteSetAtoms;
    }
}
