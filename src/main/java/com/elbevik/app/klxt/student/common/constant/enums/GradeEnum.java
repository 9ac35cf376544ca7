/*
 * Enumerates primary grades one to six with Chinese names, and resolves codes to constants or
 * names. It also builds AccountGradeInfo lists for a grade picker, in which each entry's grade
 * code is the decimal string of the enum value. One builder always preselects grade one; the other
 * marks the grade that matches a given selection.
 */
package com.elbevik.app.klxt.student.common.constant.enums;

import com.elbevik.app.klxt.student.account.model.AccountGradeInfo;

import java.util.ArrayList;
import java.util.List;

public enum GradeEnum {
    GRADEONE("一年级", 1),
    GRADETWO("二年级", 2),
    GRADETHREE("三年级", 3),
    GRADEFOUR("四年级", 4),
    GRADEFIVE("五年级", 5),
    GRADESIX("六年级", 6);

    private String name;
    private int value;

    private GradeEnum(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    public static GradeEnum getItem(int value) {
        for (GradeEnum mse : values()) {
            if (mse.getValue() == value) {
                return mse;
            }
        }
        return null;
    }

    public static String getItemName(int value) {
        for (GradeEnum mse : values()) {
            if (mse.getValue() == value) {
                return mse.getName();
            }
        }
        return "";
    }

    public static List<AccountGradeInfo> getGradeLsit() {
        List<AccountGradeInfo> list = new ArrayList<>();
        for (GradeEnum mse : values()) {
            AccountGradeInfo bv = new AccountGradeInfo();
            // Every entry gets an explicit flag: true for GRADEONE only, false for the other five.
            bv.setSelected(mse.getValue() == 1 ? true : false);
            // Codes are "1" to "6", the numeric form that the overload below parses back.
            bv.setGradeCode("" + mse.getValue());
            bv.setGradeName(mse.getName());
            list.add(bv);

        }
        return list;
    }

    /**
     * With no selection, grade one is preselected, as in getGradeLsit().
     */
    public static List<AccountGradeInfo> getGradeLsit(AccountGradeInfo selectedGradeInfo) {
        List<AccountGradeInfo> list = new ArrayList<>();
        for (GradeEnum mse : values()) {
            AccountGradeInfo bv = new AccountGradeInfo();
            if(selectedGradeInfo==null){
                bv.setSelected(mse.getValue() == 1 ? true : false);
            }else {
                // The selection's grade code must be a decimal integer string, or Integer.parseInt
                // throws NumberFormatException; it is parsed once per grade. A code such as "7"
                // matches nothing, so no entry is set selected, and entries that don't match are
                // given no flag here.
                if(mse.getValue() == Integer.parseInt(selectedGradeInfo.getGradeCode())){
                    bv.setSelected(true);
                }
            }

            bv.setGradeCode("" + mse.getValue());
            bv.setGradeName(mse.getName());
            list.add(bv);

        }
        return list;
    }
}
