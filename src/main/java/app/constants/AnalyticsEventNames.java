/*
 * Holds the string names of analytics events as constants, so every caller shares one spelling per
 * event. The names fall into families: numbered module pairs (Md_1 to Md_11, each with a click
 * count and a visit time), subject entries with lockclick and jump variants, and feature events
 * carrying suffixes such as _Reg, _UnReg, _VIP and _UnVIP. Each field is a static final String
 * with a literal value, so Java inlines it into every class that reads it, and a changed value
 * reaches those classes only when they are recompiled. The class has no state and no methods.
 */
package app.constants;

/**
 * Only static members are declared and the default constructor stays public, so an instance can be
 * created but carries nothing.
 */
public class AnalyticsEventNames {

    /**
     * The lockclick and jump names come in pairs per subject: English here, Mathematics, Chinese
     * and Point_reading below; Reading, walkman, Playground and intelligence have only a lockclick
     * entry.
     */
    public static final String ENGLISH_LOCKCLICK_EVENT                  = "English_lockclick";
    public static final String ENGLISH_JUMP_EVENT                       = "English_jump";
    /**
     * Modules 1 to 11 each get two names built as Md_<n>_ClickNum and Md_<n>_VisitTime, so module
     * 3 gives Md_3_ClickNum and Md_3_VisitTime. Nothing generates these, so a twelfth module needs
     * both fields written by the same pattern.
     */
    public static final String MD1_CLICK_NUM_EVENT                      = "Md_1_ClickNum";
    public static final String MD1_VISIT_TIME_EVENT                     = "Md_1_VisitTime";
    public static final String MD2_CLICK_NUM_EVENT                      = "Md_2_ClickNum";
    public static final String MD2_VISIT_TIME_EVENT                     = "Md_2_VisitTime";
    public static final String MD3_CLICK_NUM_EVENT                      = "Md_3_ClickNum";
    public static final String MD3_VISIT_TIME_EVENT                     = "Md_3_VisitTime";
    public static final String MD4_CLICK_NUM_EVENT                      = "Md_4_ClickNum";
    public static final String MD4_VISIT_TIME_EVENT                     = "Md_4_VisitTime";
    public static final String MD5_CLICK_NUM_EVENT                      = "Md_5_ClickNum";
    public static final String MD5_VISIT_TIME_EVENT                     = "Md_5_VisitTime";
    public static final String MD6_CLICK_NUM_EVENT                      = "Md_6_ClickNum";
    public static final String MD6_VISIT_TIME_EVENT                     = "Md_6_VisitTime";
    public static final String MD7_CLICK_NUM_EVENT                      = "Md_7_ClickNum";
    public static final String MD7_VISIT_TIME_EVENT                     = "Md_7_VisitTime";
    public static final String MD8_CLICK_NUM_EVENT                      = "Md_8_ClickNum";
    public static final String MD8_VISIT_TIME_EVENT                     = "Md_8_VisitTime";
    public static final String MD9_CLICK_NUM_EVENT                      = "Md_9_ClickNum";
    public static final String MD9_VISIT_TIME_EVENT                     = "Md_9_VisitTime";
    public static final String MD10_CLICK_NUM_EVENT                     = "Md_10_ClickNum";
    public static final String MD10_VISIT_TIME_EVENT                    = "Md_10_VisitTime";
    public static final String MD11_CLICK_NUM_EVENT                     = "Md_11_ClickNum";
    public static final String MD11_VISIT_TIME_EVENT                    = "Md_11_VisitTime";
    /**
     * ClickNum is written with or without a joining underscore: Report_ClickNum here, but
     * SignClickNum_UnReg below, where the underscore sets off the _UnReg suffix instead.
     */
    public static final String REPORT_CLICK_NUM_EVENT                   = "Report_ClickNum";
    public static final String SIGN_CLICK_NUM_UNREG_EVENT               = "SignClickNum_UnReg";
    public static final String TASK_CLICK_NUM_UNREG_EVENT               = "TaskClickNum_UnReg";
    public static final String TASK_TABLE_CLICK_NUM_EVENT               = "TaskTable_ClickNum";
    public static final String POPIMAGE_CLICK_NUM_EVENT                 = "Popimage_ClickNum";
    public static final String PHOTO_CLICK_EVENT                        = "PhotoClick";
    /**
     * The House trio splits one feature by the suffixes _VIP, _UnVIP and _UnReg, a scheme that
     * many later features repeat with a separate field per suffix.
     */
    public static final String HOUSE_VIP_EVENT                          = "House_VIP";
    public static final String HOUSE_UNVIP_EVENT                        = "House_UnVIP";
    public static final String HOUSE_UNREG_EVENT                        = "House_UnReg";
    public static final String SCAN_CLICK_NUM_UNREG_EVENT               = "ScanClickNum_UnReg";
    public static final String VIEW_BANNER_EVENT                        = "ViewBanner";
    /**
     * Idiomstory and PinYin have both _Reg and _UnReg forms. PINYIN_REG_EVENT further down is a
     * different string, Pinyin_Reg, which differs in case and in shape, so the two fields are not
     * interchangeable.
     */
    public static final String IDIOMSTORY_CLICK_NUM_REG_EVENT           = "IdiomstoryClickNum_Reg";
    public static final String IDIOMSTORY_CLICK_NUM_UNREG_EVENT         = "IdiomstoryClickNum_UnReg";
    public static final String PINYIN_CLICK_NUM_REG_EVENT               = "PinYinClickNum_Reg";
    public static final String PINYIN_CLICK_NUM_UNREG_EVENT             = "PinYinClickNum_UnReg";
    public static final String DISCOVERY_CLICK_NUM_UNREG_EVENT          = "DiscoveryClickNum_UnReg";
    public static final String NEWWORDS_CLICK_NUM_UNREG_EVENT           = "NewwordsClickNum_UnReg";
    public static final String GRADES_CLICK_NUM_EVENT                   = "Grades_ClickNum";
    public static final String VIP_ICON_CLICK_NUM_EVENT                 = "VIPicon_ClickNum";
    public static final String ANIMETEXT_CLICK_NUM_UNREG_EVENT          = "AnimetextClickNum_UnReg";
    public static final String MATHEMATICS_LOCKCLICK_EVENT              = "Mathematics_lockclick";
    public static final String MATHEMATICS_JUMP_EVENT                   = "Mathematics_jump";
    public static final String VIPPAGES_UNVIP_EVENT                     = "VIPpages_Unvip";
    public static final String USER_AVATAR_CLICK_NUM_EVENT              = "UserAvatar_ClickNum";
    public static final String CHINESE_LOCKCLICK_EVENT                  = "Chinese_lockclick";
    public static final String CHINESE_JUMP_EVENT                       = "Chinese_jump";
    public static final String MESSAGE_REG_EVENT                        = "Message_Reg";
    public static final String READING_LOCKCLICK_EVENT                  = "Reading_lockclick";
    public static final String POINT_READING_LOCKCLICK_EVENT            = "Point_reading_lockclick";
    public static final String POINT_READING_JUMP_EVENT                 = "Point_reading_jump";
    public static final String LANGUAGE_READING_REG_EVENT               = "LanguageReading_Reg";
    /**
     * The OralEnglish family mixes activity names (Sentence, Practise, Challenge, Dialogue, Words)
     * with the _VIP, _UnVIP and _UnReg state forms. All of them share the OralEnglish_ prefix.
     */
    public static final String ORAL_ENGLISH_SENTENCE_EVENT              = "OralEnglish_Sentence";
    public static final String ORAL_ENGLISH_PRACTISE_EVENT              = "OralEnglish_Practise";
    public static final String ORAL_ENGLISH_CHALLENGE_EVENT             = "OralEnglish_Challenge";
    public static final String ORAL_ENGLISH_DIALOGUE_EVENT              = "OralEnglish_Dialogue";
    public static final String POST_COMPOSITION_VIP_EVENT               = "PostComposition_VIP";
    public static final String COMPOSITION_HEARTLAND_VIP_EVENT          = "CompositionHeartland_VIP";
    public static final String MATH_THINKING_CLASS_VIP_EVENT            = "MathThinkingClass_VIP";
    public static final String ENGLISH_WALKMAN_UNVIP_EVENT              = "EnglishWalkman_UnVIP";
    /**
     * This value starts in lowercase, as does intelligence_lockclick. Java string comparison is
     * case-sensitive, so walkman_lockclick and a capitalised Walkman_lockclick would count as two
     * different names.
     */
    public static final String WALKMAN_LOCKCLICK_EVENT                  = "walkman_lockclick";
    public static final String INTELLECTUAL_COMPETITION_UNVIP_EVENT     = "IntellectualCompetition_UnVIP";
    public static final String PLAYGROUND_LOCKCLICK_EVENT               = "Playground_lockclick";
    public static final String INTELLIGENCE_LOCKCLICK_EVENT             = "intelligence_lockclick";
    public static final String ORAL_ENGLISH_VIP_EVENT                   = "OralEnglish_VIP";
    public static final String CHINESE_GUIDE_VIP_EVENT                  = "ChineseGuide_VIP";
    public static final String POST_COMPOSITION_UNVIP_EVENT             = "PostComposition_UnVIP";
    public static final String COMPOSITION_HEARTLAND_UNVIP_EVENT        = "CompositionHeartland_UnVIP";
    public static final String ORAL_ENGLISH_UNREG_EVENT                 = "OralEnglish_UnReg";
    public static final String COMPOSITION_HEARTLAND_UNREG_EVENT        = "CompositionHeartland_UnReg";
    public static final String MATHEMATICAL_THINKING_UNREG_EVENT        = "MathematicalThinking_UnReg";
    public static final String CHINESE_GUIDE_UNREG_EVENT                = "ChineseGuide_UnReg";
    public static final String CHINESE_GUIDE_UNVIP_EVENT                = "ChineseGuide_UnVIP";
    public static final String ORAL_ENGLISH_WORDS_EVENT                 = "OralEnglish_Words";
    /**
     * The UnVIP_ prefix form puts the state first, the reverse of the Feature_UnVIP form used
     * elsewhere. Both orders are in use, for example UnVIP_Walkman here and EnglishWalkman_UnVIP
     * above.
     */
    public static final String UNVIP_CAM_EVENT                          = "UnVIP_Cam";
    public static final String UNVIP_MYREG_EVENT                        = "UnVIP_MyReg";
    public static final String UNVIP_MEMBER_EVENT                       = "UnVIP_Member";
    public static final String UNVIP_WORD_EVENT                         = "UnVIP_Word";
    public static final String UNVIP_WALKMAN_EVENT                      = "UnVIP_Walkman";
    public static final String UNVIP_ANIMETEXT_EVENT                    = "UnVIP_Animetext";
    public static final String UNVIP_MATH_EVENT                         = "UnVIP_Math"; // 数学
    /**
     * VIP_Renew and VIP_Cam likewise lead with VIP_, mirroring the UnVIP_ group.
     */
    public static final String VIP_RENEW_EVENT                          = "VIP_Renew";
    public static final String VIP_CAM_EVENT                            = "VIP_Cam";
    public static final String CHINESE_CHARACTERS_VIP_EVENT             = "ChineseCharacters_VIP";
    public static final String ANIMETEXT_VIP_EVENT                      = "AnimeText_VIP";
    public static final String UNVIP_RECITATION_EVENT                   = "UnVIP_Recitation";   // 背诵
    public static final String UNVIP_ENG_EVENT                          = "UnVIP_Eng";
    public static final String UNVIP_ENG_COLLATION_EVENT                = "UnVIP_EngCollation";
    public static final String UNVIP_CHINESE_EVENT                      = "UnVIP_Chinese";
    public static final String DISCOVERY_VIP_EVENT                      = "Discovery_VIP";
    public static final String DISCOVERY_UNVIP_EVENT                    = "Discovery_UnVIP";
    /**
     * DiscoveryBanner carries no suffix, like ViewBanner and PhotoClick above.
     */
    public static final String DISCOVERY_BANNER_EVENT                   = "DiscoveryBanner";
    /**
     * Holds exactly the same string as HOUSE_UNREG_EVENT, so an event sent through either field
     * has the same name and cannot be told apart by it.
     */
    public static final String HOUSE_UNREG_EVENT_ALT                    = "House_UnReg";
    public static final String IDIOMSTORY_UNVIP_EVENT                   = "Idiomstory_UnVIP";
    public static final String PINYIN_REG_EVENT                         = "Pinyin_Reg";
    public static final String ORAL_ENGLISH_UNVIP_EVENT                 = "OralEnglish_UnVIP";
    public static final String ORAL_PLAYGROUND_UNVIP_EVENT              = "OralPlayground_UnVIP";
    /**
     * The field name reads MATHEMATICAL_THINKING_UNVIP, but the value uses the prefix form
     * UnVIP_MathematicalThinking. The _UnReg variant above uses the suffix form
     * MathematicalThinking_UnReg instead, so search by value rather than by field name when
     * tracing this event.
     */
    public static final String MATHEMATICAL_THINKING_UNVIP_EVENT        = "UnVIP_MathematicalThinking";
    public static final String REQUEST_REVIEW_EVENT                     = "RequestReview";
}
