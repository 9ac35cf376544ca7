/*
 * A plain bean that carries the inputs for one statistics operation. moduleId and userType are
 * ints here, while Statistics stores moduleId as a String and userType as an Integer, so values
 * moved between the two classes change type.
 */
package com.elbevik.app.klxt.student.common.model;

import java.util.List;

/**
 * 统计参数: one module use to record, or the recorded rows to upload and then delete.
 */
public class StatisticsParam {
    private int moduleId;
    private String userId;
    private int userType;
    /**
     * Starts at 0 unless set; CoreDataService leaves it at that default.
     */
    private int statisticsType;
    /**
     * Both lists start null and stay null unless set. CoreDataService fills neither one, setting
     * only userId and userType before the upload.
     */
    private List<String> uuIdList;
    private List<Statistics> statisticsList;

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getStatisticsType() {
        return statisticsType;
    }

    public void setStatisticsType(int statisticsType) {
        this.statisticsType = statisticsType;
    }

    public List<String> getUuIdList() {
        return uuIdList;
    }

    public void setUuIdList(List<String> uuIdList) {
        this.uuIdList = uuIdList;
    }

    public List<Statistics> getStatisticsList() {
        return statisticsList;
    }

    public void setStatisticsList(List<Statistics> statisticsList) {
        this.statisticsList = statisticsList;
    }
}
