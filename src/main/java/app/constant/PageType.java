/*
 * Gives each app page, and several home-page click events, a numeric id, an English key and a
 * Chinese display name. Ids are unique but neither contiguous nor in declaration order: TOPIC's 17
 * follows MEMODEL's 18. So ordinal() is not the id.
 */
package app.constant;

public enum PageType {

    INDEX(1,"Index","首页"),
    INDEX_RECOMMEND(2,"IndexRecommend","为你推荐"),
    COULD(3,"Could","云学习"),
    DISCOVER(9,"Discover","发现"),
    MEMODEL(18,"MeModel","我的"),
    TOPIC(17,"TopicDetail","话题详情"),
    MEHOUSE(19,"MeHouse","我的小屋"),
    CHINSES_STUDY(20,"ChinsesStudy","语文同步课堂"),
    MATH_STUDY(26,"MathStudy","数学同步课堂"),
    ENGLISH_STUDY(31,"EnglishStudy","英语同步课堂"),

    ENGLISH_READING(35,"EnglishReading","英语点读"),
    ENGLISH_MUSIC(39,"EnglishMusic","英语随声听"),
    SPOKEN_ENGLISH(40,"SpokenEnglish","英语口语"),

    COMPOSITION(45,"Composition","作文新天地"),
    CLASSIC_READING(52,"ClassicReading","经典诵读"),

    IDIOM_STORY(57,"Idiomstory","成语故事"),

    OLYMPIAD(63,"Olympiad","数学思维课"),
    ARITHMETIC(66,"Arithmetic"," 口算游乐场"),

    MOBILE_PK(70,"MobilePK","智力大比拼"),
    MOBILE_PK_CHINESE(71,"MobilePKChinese","智力大比拼-语文"),
    MOBILE_PK_MATH(72,"MobilePKMath","智力大比拼-数学"),
    MOBILE_PK_ENGLISH(73,"MobilePKEnglish","智力大比拼-英语"),
    HAPPY_READ(76,"happyRead","快乐读书吧"),
    
    
    /**
     * Entries from here on are clicks on the home page rather than pages. Their English keys end
     * in _ClickNum and their ids run 119 to 124.
     */
    H5_HOME_PAGE_USER_AVATAR_CLICK(119,"UserAvatar_ClickNum","点击首页头像"),
    H5_HOME_PAGE_GRADES_CLICK(120,"Grades_ClickNum","点击首页切换年级"),
    H5_HOME_PAGE_VIP_ICON_CLICK(121,"VIPicon_ClickNum","点击首页vip信息"),
    H5_HOME_PAGE_REPORT_CLICK(122,"Report_ClickNum","点击首页学习报告"),
    H5_HOME_PAGE_TASK_TABLE_CLICK(123,"TaskTable_ClickNum","点击首页任务中心"),
    H5_HOME_PAGE_POP_IMAGE_CLICK(124,"Popimage_ClickNum","点击首页弹窗广告");

    /**
     * The numeric id. No method in this enum maps an id back to its constant, so a caller needing
     * that must scan values().
     */
    private final int value;
    private final String engName;
    private final String name;

     PageType(int value,String engName,String name){
        this.value = value ;
        this.engName = engName;
        this.name = name ;
    }

    public String getEngName(){
        return this.engName;
    }

    public String getName(){
        return this.name;
    }

    public int getValue(){
        return this.value;
    }


}
