package app.login.constants;

import com.elbevik.app.klxt.student.common.CommonConfig;

/**
 * 登录接口
 * 
 */
public class LoginApiMethods extends CommonConfig {
    /**
     * 推荐人验证
     */
    public static final String METHOD_SUBMIT_PUSH_VALIDATE = "SubmitPushValidate";
    /**
     * 验证码登录
     */
    public static final String METHOD_SEND_VERIFICATION_CODE = "SendVerificationCode";
    /**
     * 手机账号列表
     */
    public static final String METHOD_GET_VERIFICATION_USER_LIST = "GetVerificationUserList";

    /**
     * 密码登录
     */
    public static final String METHOD_LOGIN = "Login";

    /**
     * Like the documented constants around it, each value is a bare method-name string used
     * exactly as spelled, case included.
     */
    public static final String METHOD_SST_LOGIN = "SSTLogin";
    public static final String METHOD_LOGIN_CALLBACK = "LoginCallBack";
    public static final String METHOD_SET_USER_TOKEN = "SetUserToken";

    /**
     * 用户老密码账号修改新密码
     */
    public static final String METHOD_UPDATE_USER_PASSWORD = "UpdateUserPassword";
    /**
     * 忘记密码获取登录密码--发送验证码
     */
    public static final String METHOD_FORGET_PASS_SEND_SMS = "ForgetPassSendSms";
    /**
     * 忘记密码获取登录密码--验证码验证
     */
    public static final String METHOD_FORGET_PASS_CHECK_RAND_CODE = "ForgetPassCheckRandCode";
    /**
     * 忘记密码获取登录密码--修改密码
     */
    public static final String METHOD_RESET_USER_PASSWORD = "ResetUserPassword";
    /**
     * 获取临时密码----获取临时密码
     */
    public static final String METHOD_TEMP_PASSWORD_BY_LOGIN = "TempPasswordByLogin";
    /**
     * 获取临时密码----验证临时密码
     */
    public static final String METHOD_VALIDATE_TEMP_PASSWORD_BY_LOGIN = "ValidateTempPasswordByLoin";

    /**
     * 账号注册-发送验证码
     */
    public static final String METHOD_REGISTER_SEND_SMS = "RegisterSendSms";
    /**
     * 账号注册-验证码验证
     */
    public static final String METHOD_REGISTER_CHECK_RAND_CODE = "RegisterCheckRandCode";
    /**
     * 账号注册-账号注册
     */
    public static final String METHOD_REGISTER_USER = "RegisterUser";
    /**
     * 获取区域列表
     */
    public static final String METHOD_GET_HJY_LIST = "GetHJYList";

    /**
     * Carries no description; the string value is all it defines.
     */
    public static final String METHOD_CHECK_SCAN_QR_CODE = "CheckScanQRCode";

    /**
     * 申请验证，获取验证码
     */
    public static final String METHOD_AUTHEN_GET_RAND_CODE = "AuthenGetRandCode";

    /**
     * 验证手机验证码与申请手机上报通道码
     */
    public static final String METHOD_AUTHEN_CHECK_RCODE_AND_UP_PHONE = "AuthenCheckRCodeAndUpPhone";

    /**
     * 验证手机号
     */
    public static final String METHOD_VALIDATE_CELLPHONE = "ValidateCellphone";

    /**
     * 根据微信或QQ登录获取的unionId 获取用户信息
     */
    public static final String METHOD_GET_USER_INFO_BY_UNION_ID = "GetuserInfoByUnionId";

    /**
     * 绑定UnionId
     */
    public static final String METHOD_BIND_UNION_ID = "BindUnionId";

    /**
     * 获取绑定QQ/微信对应的userId
     */
    public static final String METHOD_GET_BIND_UNION_ID_STATE = "GetBindUnionIdState";

    /**
     * 解绑微信QQ解绑
     */
    public static final String METHOD_UNBIND_UNION_ID = "UnBindUnionId";

    /**
     * 获取用户信息
     */
    public static final String METHOD_GET_USER_INFO = "GetUserInfo";


    /**
     * 修改用户头像和昵称
     */
    public static final String METHOD_UPDATE_USER_INFO = "UpdateUserInfo";

    /**
     * The only constant here that is a full http URL rather than a bare method name.
     */
    public static final String LOGIN_PAGE_URL = "http://assets.app.example/tinified2/logininfo.html";
}
