/*
 * Ties a GameHeadAtom to an XZ2 list whose elements each wrap their own GameContentsAtom list, so
 * question entries sit two lists deep.
 */
package com.elbevik.app.klxt.student.zensadex.model;

import java.util.List;

public class GameDetailAtom {
	private GameHeadAtom GameHead;
	private List<GameContentsDto> XZ2;
	public GameHeadAtom getGameHead(){
		return GameHead;
	}
	public List<GameContentsDto> getXZ2(){
		return XZ2;
	}
	public void setGameHead(GameHeadAtom GameHead){
		this.GameHead = GameHead;
	}
	public void setXZ2(List<GameContentsDto> XZ2){
		this.XZ2 = XZ2;
	}
}
