/*
 * Builds and stores unread-badge rows as a Room entity in table badge_number. Each row's type
 * packs a navigation tab category into the bits above 16 and a module value into the low bits, so
 * one module can have one row per tab. getBadgeNumber turns a module code and count into the rows
 * to save. Message modules fan out to the in-class, homework and find tabs, the other mapped
 * modules give a single homework-tab row, and unmapped ones give nothing. The MIN and MAX
 * constants name the end types of each tab's range.
 */
package com.elbevik.app.klxt.student.common.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import app.constant.ModuleType;

import java.util.ArrayList;

@Entity(tableName = "badge_number")
public class BadgeNumber {

    /**
     * Tab category numbers. Each is shifted left by 16 to form the high part of a type, so
     * category 2 contributes 2 << 16 = 131072.
     */
    public static final int CATEGORY_NAV_INCLASS = 1;
    public static final int CATEGORY_NAV_HOMEWOK = 2;
    public static final int CATEGORY_NAV_FIND = 3;
    public static final int CATEGORY_NAV_ME = 4;

    // key_inclass
    public static final int TYPE_INCLASS_MESSAGE_ACTIVITY = ModuleType.MESSAGE_ACTIVITY.getValue() + (1 << 16);        // 活动消息
    public static final int TYPE_INCLASS_MESSAGE_TOPIC = ModuleType.MESSAGE_TOPIC.getValue() + (1 << 16);            // 话题消息
    public static final int TYPE_INCLASS_MESSAGE_SYSTEM = ModuleType.MESSAGE_SYSTEM.getValue() + (1 << 16);          // 提醒消息
    /**
     * Range ends for the in-class tab, set to its activity and system types; both carry the high
     * part 1 << 16 = 65536.
     */
    public static final int CATEGORY_NAV_INCLASS_MIN = TYPE_INCLASS_MESSAGE_ACTIVITY;
    public static final int CATEGORY_NAV_INCLASS_MAX = TYPE_INCLASS_MESSAGE_SYSTEM;

    // key_homework
    public static final int TYPE_HOMEWORK_WORK = ModuleType.HOMEWORK.getValue() + (2 << 16);            // 作业任务
    public static final int TYPE_HOMEWORK_MESSAGE_ACTIVITY = ModuleType.MESSAGE_ACTIVITY.getValue() + (2 << 16);        // 活动消息
    public static final int TYPE_HOMEWORK_MESSAGE_TOPIC = ModuleType.MESSAGE_TOPIC.getValue() + (2 << 16);            // 话题消息
    public static final int TYPE_HOMEWORK_MESSAGE_SYSTEM = ModuleType.MESSAGE_SYSTEM.getValue() + (2 << 16);          // 提醒消息
    public static final int TYPE_HOMEWORK_NOTICE = ModuleType.HOMEWORK_NOTICE.getValue() + (2 << 16);          // 作业提醒
    public static final int TYPE_ZXXX_UN_FINISH = ModuleType.HOMEWORK_UN_FINISH.getValue() + (2 << 16);         // 在线学习未完成提醒
    public static final int TYPE_ZXXX_UN_FINISH_TIMEOUT = ModuleType.HOMEWORK_UN_FINISH_TIMEOUT.getValue() + (2 << 16);    // 在线学习未完成超时提醒
    /**
     * The homework range starts at the message-activity type and ends at the online-learning
     * timeout type; TYPE_HOMEWORK_WORK and TYPE_HOMEWORK_NOTICE are not range ends.
     */
    public static final int CATEGORY_NAV_HOMEWORK_MIN = TYPE_HOMEWORK_MESSAGE_ACTIVITY;
    public static final int CATEGORY_NAV_HOMEWORK_MAX = TYPE_ZXXX_UN_FINISH_TIMEOUT;

    // key_find
    public static final int TYPE_FIND_MESSAGE_ACTIVITY = ModuleType.MESSAGE_ACTIVITY.getValue() + (3 << 16);        // 活动消息
    public static final int TYPE_FIND_MESSAGE_TOPIC = ModuleType.MESSAGE_TOPIC.getValue() + (3 << 16);            // 话题消息
    public static final int TYPE_FIND_MESSAGE_SYSTEM = ModuleType.MESSAGE_SYSTEM.getValue() + (3 << 16);          // 提醒消息
    /**
     * Range ends for the find tab, whose types all carry the high part 3 << 16 = 196608.
     */
    public static final int CATEGORY_NAV_FIND_MIN = TYPE_FIND_MESSAGE_ACTIVITY;
    public static final int CATEGORY_NAV_FIND_MAX = TYPE_FIND_MESSAGE_SYSTEM;

    // key_me
    public static final int TYPE_ME_ALL = 4 << 16;
    /**
     * The me tab has a single type, 4 << 16 = 262144, with a zero module part, so its minimum and
     * maximum are the same value.
     */
    public static final int CATEGORY_NAV_ME_MAX = TYPE_ME_ALL;
    public static final int CATEGORY_NAV_ME_MIN = TYPE_ME_ALL;


    /**
     * Display modes for a badge on its parent tab; getBadgeNumber only ever sets the dot mode,
     * never the number mode.
     */
    public static final int DISPLAY_MODE_ON_PARENT_DOT = 0; //显示小圆点
    public static final int DISPLAY_MODE_ON_PARENT_NUMBER = 1; // 显示数量

    /**
     * Packed category-and-module key. As the sole primary key it allows one row per type value,
     * whatever the user code.
     */
    @PrimaryKey
    @ColumnInfo(name = "type")
    private long type;

    /**
     * Unread count; getBadgeNumber widens its int argument into this long unchanged.
     */
    @ColumnInfo(name = "count")
    private long count;

    @ColumnInfo(name = "display_mode")
    private int displayMode;

    @ColumnInfo(name = "user_code")
    private String userCode;

    /**
     * Raw module code as passed to getBadgeNumber, repeated on every row built from it, while type
     * adds the tab bits on top.
     */
    @ColumnInfo(name = "module")
    private int module;

    public long getCount() {
        return count;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public int getModule() {
        return module;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public void setModule(int module) {
        this.module = module;
    }

    public void setType(long type) {
        this.type = type;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public long getType() {
        return type;
    }

    /**
     * Packs a tab category and module value the same way the TYPE constants do: getType(2, 5)
     * gives (2 << 16) + 5 = 131077. A module of 65536 or more spills into the category bits, and
     * the int result is boxed even though the type field is a long.
     */
    public static Integer getType(int parentType, int module) {
        return (parentType << 16) + module;
    }

    /**
     * Returns new rows for one module, each sharing userCode, module and count and set to dot
     * mode. For a message-topic module the list holds three rows whose types are the module value
     * plus 65536, 131072 and 196608; a homework module gives one row; anything else gives an empty
     * list, never null.
     */
    public static ArrayList<BadgeNumber> getBadgeNumber(String userCode, int module, int count) {
        ArrayList<BadgeNumber> list = new ArrayList<>();
        ModuleType moduleType = ModuleType.get(module);
        // When ModuleType.get returns null the method skips every branch and returns the empty
        // list.
        if (moduleType != null) {
            BadgeNumber badgeNumber = new BadgeNumber();
            badgeNumber.setUserCode(userCode);
            badgeNumber.setModule(module);
            badgeNumber.setCount(count);
            switch (moduleType) {
                case HOMEWORK:
                    badgeNumber.setType(TYPE_HOMEWORK_WORK);
                    badgeNumber.setDisplayMode(DISPLAY_MODE_ON_PARENT_DOT);
                    list.add(badgeNumber);
                    break;
                case HOMEWORK_NOTICE:
                    badgeNumber.setType(TYPE_HOMEWORK_NOTICE);
                    badgeNumber.setDisplayMode(DISPLAY_MODE_ON_PARENT_DOT);
                    list.add(badgeNumber);
                    break;
                // Message modules fan out. The first row goes to the in-class tab, then two fresh
                // objects carry the same data to the homework and find tabs. Separate instances
                // are needed because each row has its own type; reusing one object would leave all
                // three entries with the last type set.
                case MESSAGE_ACTIVITY:// 活动消息
                    // key_inclass
                    badgeNumber.setType(TYPE_INCLASS_MESSAGE_ACTIVITY);
                    badgeNumber.setDisplayMode(DISPLAY_MODE_ON_PARENT_DOT);
                    list.add(badgeNumber);


                    // key_homework
                    BadgeNumber homeworkActivityBadge = new BadgeNumber();
                    homeworkActivityBadge.setUserCode(userCode);
                    homeworkActivityBadge.setModule(module);
                    homeworkActivityBadge.setCount(count);
                    homeworkActivityBadge.setType(TYPE_HOMEWORK_MESSAGE_ACTIVITY);
                    homeworkActivityBadge.setDisplayMode(DISPLAY_MODE_ON_PARENT_DOT);
                    list.add(homeworkActivityBadge);

                    // key_find
                    BadgeNumber findActivityBadge = new BadgeNumber();
                    findActivityBadge.setUserCode(userCode);
                    findActivityBadge.setModule(module);
                    findActivityBadge.setCount(count);
                    findActivityBadge.setType(TYPE_FIND_MESSAGE_ACTIVITY);
                    findActivityBadge.setDisplayMode(DISPLAY_MODE_ON_PARENT_DOT);
                    list.add(findActivityBadge);
                    break;

                case MESSAGE_TOPIC:// 话题消息
                    // key_inclass
                    badgeNumber.setType(TYPE_INCLASS_MESSAGE_TOPIC);
                    badgeNumber.setDisplayMode(DISPLAY_MODE_ON_PARENT_DOT);
                    list.add(badgeNumber);


                    // key_homework
                    BadgeNumber homeworkTopicBadge = new BadgeNumber();
                    homeworkTopicBadge.setUserCode(userCode);
                    homeworkTopicBadge.setModule(module);
                    homeworkTopicBadge.setCount(count);
                    homeworkTopicBadge.setType(TYPE_HOMEWORK_MESSAGE_TOPIC);
                    homeworkTopicBadge.setDisplayMode(DISPLAY_MODE_ON_PARENT_DOT);
                    list.add(homeworkTopicBadge);
                    // key_find
                    BadgeNumber findTopicBadge = new BadgeNumber();
                    findTopicBadge.setUserCode(userCode);
                    findTopicBadge.setModule(module);
                    findTopicBadge.setCount(count);
                    findTopicBadge.setType(TYPE_FIND_MESSAGE_TOPIC);
                    findTopicBadge.setDisplayMode(DISPLAY_MODE_ON_PARENT_DOT);
                    list.add(findTopicBadge);
                    break;
                case MESSAGE_SYSTEM://　提醒消息
                    // key_inclass
                    badgeNumber.setType(TYPE_INCLASS_MESSAGE_SYSTEM);
                    badgeNumber.setDisplayMode(DISPLAY_MODE_ON_PARENT_DOT);
                    list.add(badgeNumber);

                    // key_homework
                    BadgeNumber homeworkSystemBadge = new BadgeNumber();
                    homeworkSystemBadge.setUserCode(userCode);
                    homeworkSystemBadge.setModule(module);
                    homeworkSystemBadge.setCount(count);
                    homeworkSystemBadge.setType(TYPE_HOMEWORK_MESSAGE_SYSTEM);
                    homeworkSystemBadge.setDisplayMode(DISPLAY_MODE_ON_PARENT_DOT);
                    list.add(homeworkSystemBadge);
                    // key_find
                    BadgeNumber findSystemBadge = new BadgeNumber();
                    findSystemBadge.setUserCode(userCode);
                    findSystemBadge.setModule(module);
                    findSystemBadge.setCount(count);
                    findSystemBadge.setType(TYPE_FIND_MESSAGE_SYSTEM);
                    findSystemBadge.setDisplayMode(DISPLAY_MODE_ON_PARENT_DOT);
                    list.add(findSystemBadge);
                    break;
                case HOMEWORK_UN_FINISH:
                    badgeNumber.setType(TYPE_ZXXX_UN_FINISH);
                    badgeNumber.setDisplayMode(DISPLAY_MODE_ON_PARENT_DOT);
                    list.add(badgeNumber);
                    break;
                case HOMEWORK_UN_FINISH_TIMEOUT:
                    badgeNumber.setType(TYPE_ZXXX_UN_FINISH_TIMEOUT);
                    badgeNumber.setDisplayMode(DISPLAY_MODE_ON_PARENT_DOT);
                    list.add(badgeNumber);
                    break;
                // Module types without a badge mapping return the empty list, and the prepared
                // badgeNumber is discarded.
                default:
                    return list;
            }
        }
        return list;
    }
}
