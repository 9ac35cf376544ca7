/*
 * Defines the book volume choices (first, second, all) with display names and codes 1 to 3. It
 * offers code-to-constant and code-to-name lookups, and builds a list of BookVolumesInfo entries
 * for a volume picker.
 */
package com.elbevik.app.klxt.student.common.constant.enums;

import com.elbevik.app.klxt.student.module.homework.model.BookVolumesInfo;

import java.util.ArrayList;
import java.util.List;

public enum BookVolumes {

	FIRSTVOLUME("上册", 1),

	TWOVOLUME("下册", 2),

	ALLVOLUME("全部", 3);

	private String name;
	private int value;

	private BookVolumes(String name, int value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public int getValue() {
		return value;
	}

	public static BookVolumes getItem(int value) {
		for (BookVolumes mse : values()) {
			if (mse.getValue() == value) {
				return mse;
			}
		}
		return null;
	}

	/**
	 * Unknown codes give an empty string rather than null.
	 */
	public static String getItemName(int value) {
		for (BookVolumes mse : values()) {
			if (mse.getValue() == value) {
				return mse.getName();
			}
		}
		return "";
	}
	
	public static List<BookVolumesInfo> getVolumesLsit() {
		List<BookVolumesInfo> list = new ArrayList<BookVolumesInfo>();
		for (BookVolumes mse : values()) {
			BookVolumesInfo bv = new BookVolumesInfo();
			bv.setName(mse.getName());
			bv.setValue(mse.getValue());
			// ALLVOLUME is declared last but inserted at index 0, so the list comes out as codes
			// 3, 1, 2.
			if(mse==BookVolumes.ALLVOLUME){
				list.add(0, bv);
			}else{
				list.add(bv);
			}
			
		}
		return list;
	}
}
