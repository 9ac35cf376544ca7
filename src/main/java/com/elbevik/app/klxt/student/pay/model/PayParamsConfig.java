package com.elbevik.app.klxt.student.pay.model;

/**
 * What one pay call sends with its order: the user, the school, the pay type ("weixin" or Alipay),
 * the package (taocan) and the module it unlocks.
 */
public class PayParamsConfig {
    private String userId;
    private String school;
    private String type;
    private String taocanId;
    private String moduleType;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTaocanId() {
        return taocanId;
    }

    public void setTaocanId(String taocanId) {
        this.taocanId = taocanId;
    }

    public String getModuleType() {
        return moduleType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }
}
