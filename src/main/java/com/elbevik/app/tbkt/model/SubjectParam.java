package com.elbevik.app.tbkt.model;

import java.io.Serializable;

/**
 * The lesson (chapter) a subject page opens in SubjectDetailAct: its id and name, the subject, the
 * textbook edition code, the parent chapter, the web module path and whether it is free.
 */
public class SubjectParam implements Serializable {
    private String id;
    private String name;
    private String subject;
    private String gradCode;
    private String parentId;
    private String modulePath;
    private boolean free;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getGradCode() {
        return gradCode;
    }

    public void setGradCode(String gradCode) {
        this.gradCode = gradCode;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getModulePath() {
        return modulePath;
    }

    public void setModulePath(String modulePath) {
        this.modulePath = modulePath;
    }

    public boolean isFree() {
        return free;
    }

    /** A chapter without a free flag is not free. */
    public void setFree(Boolean free) {
        this.free = free != null && free;
    }
}
