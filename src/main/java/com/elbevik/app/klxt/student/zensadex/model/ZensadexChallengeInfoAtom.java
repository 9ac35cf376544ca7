/*
 * Combines a ChampionInfoAtom and a GameInfoAtom with its own Money and QNum values. The getters
 * return the nested objects directly, so changes made through them affect this holder.
 */
package com.elbevik.app.klxt.student.zensadex.model;

public class ZensadexChallengeInfoAtom {
    private ChampionInfoAtom ChampionInfo;

    private GameInfoAtom GameInfo;

    /**
     * Money here is separate from ChampionInfoAtom's Money, and setting one leaves the other
     * unchanged.
     */
    private int Money;
    private int QNum;

    public ChampionInfoAtom getChampionInfo() {
        return ChampionInfo;
    }

    public GameInfoAtom getGameInfo() {
        return GameInfo;
    }

    public int getMoney() {
        return Money;
    }

    public int getQNum() {
        return QNum;
    }

    public void setChampionInfo(ChampionInfoAtom ChampionInfo) {
        this.ChampionInfo = ChampionInfo;
    }

    public void setGameInfo(GameInfoAtom GameInfo) {
        this.GameInfo = GameInfo;
    }

    public void setMoney(int Money) {
        this.Money = Money;
    }

    public void setQNum(int QNum) {
        this.QNum = QNum;
    }

}
