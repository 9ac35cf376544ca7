/*
 * Holds game-level header values: djgame, a gCount count, a gPassJiFen value and gTime. gTime is
 * kept as a String, not a number.
 */
package com.elbevik.app.klxt.student.zensadex.model;

public class GameHeadAtom {
    private String djgame;
    private int gCount;
    private int gPassJiFen;
    private String gTime;

    public String getDjgame() {
        return djgame;
    }

    /**
     * Accessor names keep the lowercase letter after get or set, matching the field names exactly.
     */
    public int getgCount() {
        return gCount;
    }

    public int getgPassJiFen() {
        return gPassJiFen;
    }

    public String getgTime() {
        return gTime;
    }

    public void setDjgame(String djgame) {
        this.djgame = djgame;
    }

    public void setgCount(int gCount) {
        this.gCount = gCount;
    }

    public void setgPassJiFen(int gPassJiFen) {
        this.gPassJiFen = gPassJiFen;
    }

    public void setgTime(String gTime) {
        this.gTime = gTime;
    }
}
