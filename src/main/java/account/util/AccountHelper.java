/*
 * Static lookups that turn numeric or string codes into drawable resource ids for small colored
 * dots and into Chinese labels for grade and sex.
 */
package account.util;

import com.elbevik.app.klxt.student.account.R;

/**
 * 功能：帮助工具类
 */
public class AccountHelper {
    /**
     * 身份小圆点
     *
     * @param role 0 学生，其他 教师
     */
    public static int identityDotResource(int role){
        // Only 0 gives the xue dot; any other value, negative ones included, gives the jiao dot.
        return role == 0 ? R.drawable.account_dot_xue : R.drawable.account_dot_jiao;
    }

    /**
     * 角色小圆点
     *
     * @param role 2、5、6 教师圆点，3、4 学生圆点，其他无
     */
    public static int roleDotResource(int role){
        // Uses different codes from identityDotResource: here 2, 5 and 6 map to jiao and 3, 4 to
        // xue.
        switch (role) {
            case 2:
            case 5:
            case 6:
                return R.drawable.account_dot_jiao;
            case 3:
            case 4:
                return R.drawable.account_dot_xue;
        }
        // 0 is not a valid resource id, so callers must check for it before setting a drawable.
        return 0;
    }

    /**
     * 年级名称
     *
     * @param gradeId 编码1-6
     */
    public static String gradeName(String gradeId) {
        // A null gradeId throws NullPointerException in the string switch; any unlisted value,
        // such as "7", falls through to the first-grade name.
        switch (gradeId) {
            case "2":
                return "二年级";
            case "3":
                return "三年级";
            case "4":
                return "四年级";
            case "5":
                return "五年级";
            case "6":
                return "六年级";
            case "1":
            default:
                return "一年级";
        }
    }

    /**
     * 性别
     *
     * @param value 0=男  1=女
     */
    public static String sexName(int value) {
        if (value == 0) {
            return "男";
        }
        if (value == 1) {
            return "女";
        }
        // Every value other than 0 or 1 yields the unknown label.
        return "未知";
    }

}
