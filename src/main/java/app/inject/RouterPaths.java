/*
 * Holds route path strings, each starting with a slash and having two segments, as ARouter
 * expects; RouterNavigator.navigate accepts any of them as its service argument.
 */
package app.inject;

public class RouterPaths {
    public static final String HOMEWORK_SERVICE = "/homework/service";

    public static final String MAIN_SERVICE = "/main/service";

    public static final String ACCOUNT_SERVICE = "/account/service";

    public static final String MESSAGE_SERVICE = "/message/service";

    public static final String FIND_SERVICE = "/find/service";

    public static final String PAY_SERVICE = "/pay/service";

    public static final String MARKETING_SERVICE = "/marketing/service";

    public static final String NORDERIA_SERVICE = "/norderia/service";

    public static final String MEDAL_SERVICE = "/medal/service";

    public static final String DRAMETOR_SERVICE = "/drametor/service";

    public static final String MMZY_SERVICE = "/mmzy/service";

    /**
     * The nested class keeps the textbook screen paths apart. They all share the first segment
     * tbkt, which ARouter uses as the default group, so they are loaded together.
     */
    public static class TextbookRouterPaths {
        public static final String SELECT_TEACHING_MATERIAL_ACT = "/tbkt/SelectTeachingMaterialAct";
        public static final String HOME_PAGE_FRAGMENT = "/tbkt/HomePageFragment";
        public static final String IN_CLASS_FRAGMENT = "/tbkt/InClassFragment";
        public static final String GAME_ACTIVITY = "/tbkt/GameActivity";
        public static final String CHINESE_PATH= "/tbkt/chinese";
        public static final String ENGLISH_PATH = "/tbkt/english";
        public static final String MATH_PATH = "/tbkt/math";
    }

}
