/*
 * Lists daily tasks, each with a Chinese description, the module it leads to, and an id. The ids
 * run 34 to 44 in declaration order.
 */
package app.constant;

public enum TaskType {
    THREESTART("获得3颗百分星","语数英同步课堂",34),
    GOHOUSE("拜访1位好友的小屋，小屋","小屋",35),
    PUBLISHTOPIC("发表1篇话题","发现模块",36),
    TOPICZAN("给别人的话题点1次赞","发现模块",37),
    VIEWZWXTD("浏览1篇优秀作文","作文新天地",38),
    RECITEPOEM("背诵并提交1篇古诗","经典诵读",39),
    ZLDBP("完成1次智力大比拼PK","智力大比拼",40),
    ENGLISHREAD("完成1次英语点读学习","英语点读",41),
    ENGLISHSPOKEN("完成1次英语口语挑战","英语口语",42),
    FINISHKSYLC("完成1次口算游乐场挑战","口算游乐场",43),
    /**
     * This is the only entry whose redirect module is an empty string.
     */
    FINISHALLTASK("完成今日全部任务","",44);
    private final String name;
    private final String redirectDec;
    private final int value;
    TaskType(String name,String redirectDec,int value){
        this.name = name;
        this.redirectDec = redirectDec;
        this.value = value;
    }
    /**
     * Scans values() in declaration order. An id with no task, such as 33 or 45, returns null
     * rather than throwing, so callers must check.
     */
    public static TaskType getEnumValue(int value){
        for (TaskType taskType : values()) {
            if (taskType.getValue() == value){
               return taskType;
            }
        }
        return null;
    }
    public String getName() {
        return name;
    }

    public String getRedirectDec() {
        return redirectDec;
    }

    public int getValue() {
        return value;
    }
}
