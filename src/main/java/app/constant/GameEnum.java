package app.constant;

import app.data.PayModuleManager;

/**
 * The in-class apps and games: the value is the app (module) id the server and the web pages use;
 * each carries its analytics event keys and the page type its visit is reported under (null when
 * none is reported).
 */
public enum GameEnum {
    INCLASS_TBKT_YW("语文同步课堂", 20, "Md_1", PageType.CHINSES_STUDY),
    INCLASS_TBKT_SX("数学同步课堂", 26, "Md_2", PageType.MATH_STUDY),
    INCLASS_TBKT_YY("英语同步课堂", 31, "Md_3", PageType.ENGLISH_STUDY),
    INCLASS_YYDD("英语点读", 35, "Md_6", PageType.ENGLISH_READING),
    INCLASS_PYDD("拼音点读", 36, "Md_12", null),
    INCLASS_YYKY("英语口语", 40, "Md_11", PageType.SPOKEN_ENGLISH),
    INCLASS_ZWXTD("作文新天地", 45, "Md_13", PageType.COMPOSITION),
    INCLASS_JDSD("经典诵读", 52, "Md_4", PageType.CLASSIC_READING),
    INCLASS_KS("口算游乐场", 66, "Md_5", PageType.ARITHMETIC),
    INCLASS_ZLDBP("智力大比拼", 70, "Md_8", PageType.MOBILE_PK);

    private final String name;
    private final int value;
    private final String eventKey;
    private final PageType statisticsEventValue;

    GameEnum(String name, int value, String eventKey, PageType statisticsEventValue) {
        this.name = name;
        this.value = value;
        this.eventKey = eventKey;
        this.statisticsEventValue = statisticsEventValue;
    }

    /** The app of this id, or null for an id no app has. */
    public static GameEnum getEnum(int value) {
        for (GameEnum gameEnum : values()) {
            if (gameEnum.value == value) {
                return gameEnum;
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    /** Whether the user has paid for this app (the paid module list of PayModuleManager). */
    public boolean isPay() {
        return PayModuleManager.getInstance().isModulePaid(value);
    }

    public PageType getStatisticsEventValue() {
        return statisticsEventValue;
    }

    public String getClickEventValue() {
        return eventKey + "_ClickNum";
    }

    public String getVisitEventValue() {
        return eventKey + "_VisitTime";
    }

    public String getUnVipClickEventValue() {
        return eventKey + "_UnVipClickNum";
    }

    public String getTouristsClickEventValue() {
        return eventKey + "_TouristsClickNum";
    }

    public String getTouristsGoLoginEventValue() {
        return eventKey + "_TouristsGoLoginNum";
    }
}
