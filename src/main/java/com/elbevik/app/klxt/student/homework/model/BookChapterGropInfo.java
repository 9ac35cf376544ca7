/*
 * Models a book's chapter tree two levels deep. Each group carries its own chapter data and a
 * ChildrenListEx of BookChapterInfo nodes, which hold the same fields but no further children.
 * Both levels share the id, parent id, level, order, edition and answer info fields, so callers
 * can walk a group and its children with the same accessors. Everything is Serializable, so a
 * whole group with its children can be passed at once, provided the list implementation serializes
 * too.
 */
package com.elbevik.app.klxt.student.homework.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 书籍目录信息
 */
public class BookChapterGropInfo implements Serializable {
    private String AnswerInfo;
    private String Chapter;

    public String getAnswerInfo() {
        return AnswerInfo;
    }

    public String getChapter() {
        return Chapter;
    }

    /**
     * Never null unless setChildrenListEx was given null, because the field starts as an empty
     * ArrayList; a group with no children yields an empty list.
     */
    public List<BookChapterInfo> getChildrenListEx() {
        return ChildrenListEx;
    }

    public String getCode() {
        return Code;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public int getEditionId() {
        return EditionId;
    }

    public String getEditionName() {
        return EditionName;
    }

    public int getId() {
        return Id;
    }

    public int getIdLevel() {
        return IdLevel;
    }

    public int getOrders() {
        return Orders;
    }

    public int getPId() {
        return PId;
    }

    /**
     * Starts as an empty ArrayList so a group with no children still returns a list that can be
     * iterated. The setter replaces it by reference, so later changes to the caller's list show
     * here.
     */
    private List<BookChapterInfo> ChildrenListEx = new ArrayList<BookChapterInfo>();
    private String Code;
    private String CreateTime;
    private int EditionId;
    private String EditionName;
    /**
     * Id and PId are ints, so a missing value reads as 0 rather than null.
     */
    private int Id;
    private int IdLevel;
    /**
     * Orders and IdLevel are plain ints that default to 0. Nothing here sorts by Orders, so any
     * ordering is left to the code that reads the list.
     */
    private int Orders;
    private int PId;

    public void setAnswerInfo(String answerInfo) {
        this.AnswerInfo = answerInfo;
    }

    public void setChapter(String chapter) {
        this.Chapter = chapter;
    }

    public void setChildrenListEx(List<BookChapterInfo> childrenListEx) {
        this.ChildrenListEx = childrenListEx;
    }

    public void setCode(String code) {
        this.Code = code;
    }

    public void setCreateTime(String createTime) {
        this.CreateTime = createTime;
    }

    public void setEditionId(int editionId) {
        this.EditionId = editionId;
    }

    public void setEditionName(String editionName) {
        this.EditionName = editionName;
    }

    public void setId(int id) {
        this.Id = id;
    }

    public void setIdLevel(int idLevel) {
        this.IdLevel = idLevel;
    }

    public void setOrders(int orders) {
        this.Orders = orders;
    }

    public void setPId(int PId) {
        this.PId = PId;
    }


    /**
     * A child node of a group, with the same scalar fields as the outer class but no child list,
     * which caps the tree at two levels. As a static nested class it keeps no reference to the
     * enclosing group.
     */
    public static class BookChapterInfo implements Serializable {
        private String AnswerInfo;

        public String getAnswerInfo() {
            return AnswerInfo;
        }

        public String getChapter() {
            return Chapter;
        }

        public String getCode() {
            return Code;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public int getEditionId() {
            return EditionId;
        }

        public String getEditionName() {
            return EditionName;
        }

        public int getId() {
            return Id;
        }

        public int getIdLevel() {
            return IdLevel;
        }

        public int getOrders() {
            return Orders;
        }

        public int getPId() {
            return PId;
        }

        private String Chapter;
        private String Code;
        private String CreateTime;
        private int EditionId;
        private String EditionName;
        private int Id;
        private int IdLevel;
        private int Orders;
        private int PId;

        public void setAnswerInfo(String answerInfo) {
            this.AnswerInfo = answerInfo;
        }

        public void setChapter(String chapter) {
            this.Chapter = chapter;
        }

        public void setCode(String code) {
            this.Code = code;
        }

        public void setCreateTime(String createTime) {
            this.CreateTime = createTime;
        }

        public void setEditionId(int editionId) {
            this.EditionId = editionId;
        }

        public void setEditionName(String editionName) {
            this.EditionName = editionName;
        }

        public void setId(int id) {
            this.Id = id;
        }

        public void setIdLevel(int idLevel) {
            this.IdLevel = idLevel;
        }

        public void setOrders(int orders) {
            this.Orders = orders;
        }

        public void setPId(int PId) {
            this.PId = PId;
        }
    }

}
