/*
 * Serializable configuration entry for one activity, made of a name, a list of ActivityADAtom
 * entries and two flags, all stored and returned as given by the accessors. ActivityConfigDto
 * holds a list of these entries.
 */
package com.elbevik.app.klxt.student.main.model;

import java.io.Serializable;
import java.util.List;

public class ActivityConfigAtom implements Serializable {
    private List<ActivityADAtom> ActivityAD;
    private String ActivityName;
    /**
     * IsOpen and ShowInAppLayer are Boolean wrappers, so they are null until set, and assigning
     * either getter's result straight to a boolean then throws NullPointerException.
     */
    private Boolean IsOpen;
    private Boolean ShowInAppLayer;

    public List<ActivityADAtom> getActivityAD() {
        return ActivityAD;
    }

    public String getActivityName() {
        return ActivityName;
    }

    public Boolean getIsOpen() {
        return IsOpen;
    }

    public Boolean getShowInAppLayer() {
        return ShowInAppLayer;
    }

    public void setActivityAD(List<ActivityADAtom> activityAD) {
        ActivityAD = activityAD;
    }

    public void setActivityName(String activityName) {
        ActivityName = activityName;
    }

    public void setIsOpen(Boolean isOpen) {
        IsOpen = isOpen;
    }

    public void setShowInAppLayer(Boolean showInAppLayer) {
        ShowInAppLayer = showInAppLayer;
    }
}
