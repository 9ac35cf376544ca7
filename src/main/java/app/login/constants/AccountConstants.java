/*
 * Groups constant values for the login and account module. It holds integer result and request
 * codes, plain status, type and mode numbers, and user-type, source and flag strings. It also
 * holds the local account database's name and version and a loading image URL.
 */
package app.login.constants;

public class AccountConstants {

    /**
     * Same number as EnglishConstants.CODE_3005, though the two are separate constants in separate
     * classes.
     */
    public static final int CODE_3005 = 3005;   //圈子列表跳转登录界面

    /**
     * No 2004 is defined; the sequence jumps from 2003 to 2005.
     */
    public static final int CODE_2001 = 2001;   //登录返回码
    public static final int CODE_2002 = 2002;   //登录 账号或密码错误
    public static final int CODE_2003 = 2003;   //登录 默认密码
    public static final int CODE_2005 = 2005;   //申请验证码
    /**
     * 2005 and 2006 carry the same comment, as do 2011 and 2012, yet their values differ.
     */
    public static final int CODE_2006 = 2006;   //申请验证码
    public static final int CODE_2007 = 2007;   //修改密码
    public static final int CODE_2008 = 2008;   //发送验证码
    public static final int CODE_2009 = 2009;   //验证验证码
    public static final int CODE_2010 = 2010;   //注册
    public static final int CODE_2011 = 2011;   //获取区域列表
    public static final int CODE_2012 = 2012;   //获取区域列表
    public static final int CODE_2013 = 2013;   //推荐人验证
    public static final int CODE_2014 = 2014;   //修改密码
    public static final int CODE_2015 = 2015;   //根据上次登录身份 获取账号列表
    public static final int CODE_2016 = 2016;   //获取手机登录验证码
    public static final int CODE_2017 = 2017;   //密码登录
    public static final int CODE_2018 = 2018;   //验证码登录账号列表
    public static final int CODE_2019 = 2019;   //临时密码账号列表密码登录返回码

    public static final String LOADING_IMAGE_URL = "https://oss.app.example/APP/ui/lAHPDgtYr6F0Uah_zQKu_686_127.gif";

    public static final int DB_VERSION = 20210428;
    public static final String DB_NAME = "klxt_student_accountdb.db";

    public static final int STATUS_0 = 0;
    public static final int STATUS_1 = 1;
    public static final int STATUS_2 = 2;
    public static final int STATUS_3 = 3;
    public static final int STATUS_4 = 4;

    public static final int TYPE_0 = 0;
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;

    public static final int MODE_0 = 0;
    public static final int MODE_1 = 1;

    /**
     * User types are held as these exact strings, so compare them with equals.
     */
    public static final String USER_TYPE_GUEST = "youke";   //游客
    public static final String USER_TYPE_USER = "user";   //用户

    public static final String SOURCE_LOGIN = "login";   //来源 登录页面
    public static final String SOURCE_FORGET_PASS = "forgetpass";   //来源 忘记密码
    public static final String SOURCE_REGISTER = "register";   //来源 注册

    /**
     * Flags are the strings yes and no rather than booleans.
     */
    public static final String FLAG_YES = "yes";   //标识 yes
    public static final String FLAG_NO = "no";   //标识 no

    public static final int CODE_1001 = 1001;   //用户真实性message返回码 用户信息正确
    public static final int CODE_1002 = 1002;  //用户真实性message返回码 用户信息缺失
    /**
     * Holds 2002, the same value as CODE_2002, so the number alone cannot tell these two results
     * apart.
     */
    public static final int CODE_2002_ALT = 2002;  //用户真实性message返回码 用户名或密码错误
    /**
     * These sit just below CODE_3005 at the top, but their comments give them a different meaning,
     * so the 30xx range does not identify a single feature.
     */
    public static final int CODE_3001 = 3001;   //验证码登录返回码 验证码错误
    public static final int CODE_3002 = 3002;   //验证码登录返回码 验证码正确
    public static final int CODE_3003 = 3003;   //验证码登录返回码 用户账号存在
    public static final int CODE_3004 = 3004;  //验证码登录返回码 用户账号不存在

}
