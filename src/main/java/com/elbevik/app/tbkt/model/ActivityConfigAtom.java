/*
 * Serializable settings for one named activity: whether it is open, whether it shows in the app
 * layer, and its list of ActivityADAtom entries. InClassAd carries the same four fields.
 */
package com.elbevik.app.tbkt.model;

import java.io.Serializable;
import java.util.List;

public class ActivityConfigAtom implements Serializable {

    private String ActivityName;
    /**
     * These Boolean wrappers stay null when never set. Unboxing one into a boolean then throws
     * NullPointerException, so callers need a null check.
     */
    private Boolean IsOpen;
    private Boolean ShowInAppLayer;
    private List<ActivityADAtom> ActivityAD;

    public String getActivityName() {
        return ActivityName;
    }

    public void setActivityName(String activityName) {
        ActivityName = activityName;
    }

    public Boolean getIsOpen() {
        return IsOpen;
    }

    public void setIsOpen(Boolean isOpen) {
        IsOpen = isOpen;
    }

    public Boolean getShowInAppLayer() {
        return ShowInAppLayer;
    }

    public void setShowInAppLayer(Boolean showInAppLayer) {
        ShowInAppLayer = showInAppLayer;
    }

    public List<ActivityADAtom> getActivityAD() {
        return ActivityAD;
    }

    public void setActivityAD(List<ActivityADAtom> activityAD) {
        ActivityAD = activityAD;
    }
}
