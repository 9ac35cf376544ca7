/*
 * Maps a grade code from "1" to "6" to the matching GradeLevel display value.
 */
package app.grade;

import grade.GradeLevel;

public class GradeCodeMapper {

    /**
     * 获取年级名字
     * @return
     */
    public static String getGradeName(String tbktGradeCode){
        // Switching on a String throws NullPointerException when the code is null.
        switch (tbktGradeCode) {
            case "1":
                return GradeLevel.FIRST_GRADE.getValue();
            case "2":
                return GradeLevel.SEC_GRADE.getValue();
            case "3":
                return GradeLevel.THREE_GRADE.getValue();
            case "4":
                return GradeLevel.FOUR_GRADE.getValue();
            case "5":
                return GradeLevel.FIVE_GRADE.getValue();
            case "6":
                return GradeLevel.SIX_GRADE.getValue();
            // Any other code, including an empty string, falls back to the first grade's value.
            default:
                return GradeLevel.FIRST_GRADE.getValue();
        }
    }

}
