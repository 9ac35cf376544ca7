/*
 * Carries mistake counts for three subjects, Chinese, English and Math, each as a String value
 * plus two int counters named New and Num. The object only stores and returns these values;
 * nothing sums the subjects or checks that the counters agree.
 */
package com.elbevik.app.klxt.student.homework.model;

/**
 * 错题数原子
 */
public class MistakeNumAtom {
    private String Chinese;
    private int ChineseNew;
    private int ChineseNum;
    private String English;
    private int EnglishNew;
    private int EnglishNum;
    /**
     * Inside this class the field name Math hides java.lang.Math, so any arithmetic call added
     * here must spell out java.lang.Math in full to compile.
     */
    private String Math;
    private int MathNew;
    private int MathNum;

    public String getChinese() {
        return Chinese;
    }

    public int getChineseNew() {
        return ChineseNew;
    }

    public int getChineseNum() {
        return ChineseNum;
    }

    public String getEnglish() {
        return English;
    }

    public int getEnglishNew() {
        return EnglishNew;
    }

    public int getEnglishNum() {
        return EnglishNum;
    }

    public String getMath() {
        return Math;
    }

    public int getMathNew() {
        return MathNew;
    }

    public int getMathNum() {
        return MathNum;
    }

    public void setChinese(String chinese) {
        Chinese = chinese;
    }

    public void setChineseNew(int chineseNew) {
        ChineseNew = chineseNew;
    }

    public void setChineseNum(int chineseNum) {
        ChineseNum = chineseNum;
    }

    public void setEnglish(String english) {
        English = english;
    }

    public void setEnglishNew(int englishNew) {
        EnglishNew = englishNew;
    }

    public void setEnglishNum(int englishNum) {
        EnglishNum = englishNum;
    }

    public void setMath(String math) {
        Math = math;
    }

    public void setMathNew(int mathNew) {
        MathNew = mathNew;
    }

    public void setMathNum(int mathNum) {
        MathNum = mathNum;
    }
}
