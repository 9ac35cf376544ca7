/*
 * Serializable two-level chapter tree for a book edition. Each top-level entry carries chapter
 * text, ids, ordering values, a code, a creation time, the edition name and answer text, plus a
 * ChildrenListEx of BookChapterInfo entries. The child entries hold the same fields but no further
 * children. Only getters and setters exist; no sorting or linking between entries is done here.
 */
package com.elbevik.app.klxt.student.module.homework.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BookChapterGropInfo implements Serializable {

    private String Chapter;//章节
    private int Id;
    private int EditionId;
    private int PId;
    /**
     * Kept as given; nothing in this class orders entries by Orders.
     */
    private int Orders;
    private int IdLevel;
    private String Code;
    /**
     * Held as an unparsed string.
     */
    private String CreateTime;
    private String EditionName;
    private String AnswerInfo; //答案

    /**
     * Starts as an empty ArrayList, so getChildrenListEx returns a list even when no children were
     * set.
     */
    private List<BookChapterInfo> ChildrenListEx = new ArrayList<>();

    public String getChapter() {
        return Chapter;
    }

    public void setChapter(String chapter) {
        Chapter = chapter;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public List<BookChapterInfo> getChildrenListEx() {
        return ChildrenListEx;
    }

    /**
     * Replaces the list outright rather than copying into it; passing null makes getChildrenListEx
     * return null.
     */
    public void setChildrenListEx(List<BookChapterInfo> childrenListEx) {
        ChildrenListEx = childrenListEx;
    }

    public int getEditionId() {
        return EditionId;
    }

    public void setEditionId(int editionId) {
        EditionId = editionId;
    }

    public int getPId() {
        return PId;
    }

    public void setPId(int PId) {
        this.PId = PId;
    }

    public int getOrders() {
        return Orders;
    }

    public void setOrders(int orders) {
        Orders = orders;
    }

    public int getIdLevel() {
        return IdLevel;
    }

    public void setIdLevel(int idLevel) {
        IdLevel = idLevel;
    }

    public String getAnswerInfo() {
        return AnswerInfo;
    }

    public void setAnswerInfo(String answerInfo) {
        AnswerInfo = answerInfo;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getEditionName() {
        return EditionName;
    }

    public void setEditionName(String editionName) {
        EditionName = editionName;
    }

    /**
     * Must be Serializable as well: serializing a parent writes every element of ChildrenListEx,
     * and a non-serializable element would make that fail with NotSerializableException.
     */
    public static class BookChapterInfo implements Serializable {

        /**
         * The fields mirror the parent's one for one, so the same chapter data can sit at either
         * level; with no ChildrenListEx here, the tree stops at two levels.
         */
        private String Chapter;//章节
        private int Id;
        private int EditionId;
        private int PId;
        private int Orders;
        private int IdLevel;
        private String Code;
        private String CreateTime;
        private String EditionName;
        private String AnswerInfo; //答案


        public String getChapter() {
            return Chapter;
        }

        public void setChapter(String chapter) {
            Chapter = chapter;
        }

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public int getEditionId() {
            return EditionId;
        }

        public void setEditionId(int editionId) {
            EditionId = editionId;
        }

        public int getPId() {
            return PId;
        }

        public void setPId(int PId) {
            this.PId = PId;
        }

        public int getOrders() {
            return Orders;
        }

        public void setOrders(int orders) {
            Orders = orders;
        }

        public int getIdLevel() {
            return IdLevel;
        }

        public void setIdLevel(int idLevel) {
            IdLevel = idLevel;
        }

        public String getAnswerInfo() {
            return AnswerInfo;
        }

        public void setAnswerInfo(String answerInfo) {
            AnswerInfo = answerInfo;
        }

        public String getCode() {
            return Code;
        }

        public void setCode(String code) {
            Code = code;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        public String getEditionName() {
            return EditionName;
        }

        public void setEditionName(String editionName) {
            EditionName = editionName;
        }
    }
}
