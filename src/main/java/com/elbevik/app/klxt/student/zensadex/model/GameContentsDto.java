/*
 * Wraps a single list of GameContentsAtom entries; the getter returns the same list reference it
 * was given.
 */
package com.elbevik.app.klxt.student.zensadex.model;

import java.util.List;

public class GameContentsDto {
    private List<GameContentsAtom> Gamecontents;

    public List<GameContentsAtom> getGamecontents() {
        return Gamecontents;
    }

    public void setGamecontents(List<GameContentsAtom> gamecontents) {
        Gamecontents = gamecontents;
    }
}
