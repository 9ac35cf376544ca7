/*
 * Middle level of a content tree. KeWenContent holds a list of these, and each one lists its
 * AppResourcesContent items along with an app name, a display name and a model path. Unlike most
 * neighbouring models it is not Serializable.
 */
package com.elbevik.app.tbkt.model;

import java.util.List;

public class AppContent {

    private String AppName;
    private String ShowName;
    private String modelPath;
    private List<AppResourcesContent> resourcesContents;

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String appName) {
        this.AppName = appName;
    }

    public String getModelPath() {
        return modelPath;
    }

    public void setModelPath(String modelPath) {
        this.modelPath = modelPath;
    }

    public List<AppResourcesContent> getResourcesContents() {
        return resourcesContents;
    }

    public void setResourcesContents(List<AppResourcesContent> resourcesContents) {
        this.resourcesContents = resourcesContents;
    }

    public String getShowName() {
        return ShowName;
    }

    public void setShowName(String showName) {
        ShowName = showName;
    }
}
