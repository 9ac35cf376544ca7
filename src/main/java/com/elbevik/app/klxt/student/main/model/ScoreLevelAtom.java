/*
 * Carries a user's score level as two ints, UserScoreLevel and UserScoreLevelShow, along with a
 * FamousAtom object.
 */
package com.elbevik.app.klxt.student.main.model;

public class ScoreLevelAtom {
    private FamousAtom Famous;
    private int UserScoreLevel;
    private int UserScoreLevelShow;

    public FamousAtom getFamous() {
        return Famous;
    }

    public int getUserScoreLevel() {
        return UserScoreLevel;
    }

    public int getUserScoreLevelShow() {
        return UserScoreLevelShow;
    }

    public void setFamous(FamousAtom famous) {
        Famous = famous;
    }

    public void setUserScoreLevel(int userScoreLevel) {
        UserScoreLevel = userScoreLevel;
    }

    public void setUserScoreLevelShow(int userScoreLevelShow) {
        UserScoreLevelShow = userScoreLevelShow;
    }

    /**
     * Lists the two ints before Famous, which is appended through its own toString, or as null
     * when unset; for example level 3 and show 1 give ScoreLevelAtom{UserScoreLevel=3,
     * UserScoreLevelShow=1, Famous=null}.
     */
    @Override
    public String toString() {
        return "ScoreLevelAtom{" +
                "UserScoreLevel=" + UserScoreLevel +
                ", UserScoreLevelShow=" + UserScoreLevelShow +
                ", Famous=" + Famous +
                '}';
    }
}
