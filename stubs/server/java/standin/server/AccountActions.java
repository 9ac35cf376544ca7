// Stand-in for the app's backend (not the real service): the account actions (sign-in, registration, SMS codes,
// passwords, third-party bindings, HJY scan login, uploads, error reports).
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Users live in seed section "account" (users: UserInfo fields plus the server-only "password"; hjy: the HJY
 * platforms), schools and classes in section "school". A phone number is a user's MailNum (the bound phone).
 */
public class AccountActions implements StandInServer.Actions {

    private StandInServer server;
    private JSONArray users;
    /** "platform|unionId" to the bound user ids. */
    private final Map<String, Set<String>> unions = new HashMap<>();
    /** Users whose phone code was checked by a find-password step, so their password may be reset without the old one. */
    private final Set<String> unlocked = new HashSet<>();
    /** HJY scan-login keys to the user they sign in. */
    private final Map<String, String> qrKeys = new HashMap<>();

    @Override
    public void register(StandInServer server) {
        this.server = server;
        users = server.seed("account").getJSONArray("users");
        server.on("RegisterUser", this::registerUser);
        server.on("Login", r -> signIn(r.str("username"), r.str("pass"), "youke".equals(r.str("cmd"))));
        server.on("SSTLogin", r -> signIn(r.str("username"), r.str("pass"), false));
        server.on("LoginCallBack", this::loginCallBack);
        server.on("GetUserInfo", r -> withPayService(withLevel(out(user(r.str("userId"))))));
        server.on("UpdateUserInfo", this::updateUserInfo);
        server.on("RegisterSendSms", r -> sendCode(r.str("phone"), false));
        server.on("RegisterCheckRandCode", r -> {
            checkCode(r.str("phone"), r.str("code"));
            return "";
        });
        server.on("TempPasswordByLogin", this::tempPassword);
        server.on("ValidateTempPasswordByLoin", r -> {
            checkCode(r.str("phone"), r.str("code"));
            return out(byPhone(r.str("phone")));
        });
        server.on("ForgetPassSendSms", r -> sendCode(r.str("phone"), true));
        server.on("SendVerificationCode", r -> {
            if (byPhone(r.str("tel")).isEmpty()) {
                throw new StandInServer.Refusal(-100, "该手机号未注册");
            }
            return sendCode(r.str("tel"), false);
        });
        server.on("ForgetPassCheckRandCode", r -> out(unlock(r.str("phone"), r.str("code"))));
        server.on("GetVerificationUserList", this::verificationUserList);
        server.on("ResetUserPassword", this::resetUserPassword);
        server.on("UpdateUserPassword", this::updateUserPassword);
        server.on("AuthenGetRandCode", r -> {
            user(r.str("userId"));
            return sendCode(r.str("phone"), false);
        });
        server.on("AuthenCheckRCodeAndUpPhone", this::authenCheckCodeAndUpdatePhone);
        server.on("ValidateCellphone", r -> {
            if (byPhone(r.str("cellphone")).isEmpty()) {
                // -4: the app takes an unregistered phone to registration (RegisterCheckCodeAct)
                throw new StandInServer.Refusal(-4, "该手机号未注册");
            }
            return "";
        });
        server.on("BindUnionId", this::bindUnionId);
        server.on("UnBindUnionId", this::unbindUnionId);
        server.on("GetBindUnionIdState", this::bindState);
        server.on("GetuserInfoByUnionId", this::usersByUnionId);
        server.on("CheckScanQRCode", r -> {
            String userId = qrKeys.remove(r.str("key"));
            if (userId == null) {
                throw new StandInServer.Refusal(0, "二维码已失效，请刷新后重试");
            }
            return out(Collections.singletonList(user(userId)));
        });
        server.on("GetHJYList", r -> server.seed("account").getJSONArray("hjy"));
        server.on("UploadFile", this::uploadFiles);
        server.on("UploadFileV2", this::uploadFiles);
        server.on("AddErrorMsg", r -> {
            StandInServer.log("error report from " + r.str("appName") + ": " + r.str("errorMsg").replace('\n', ' '));
            return "";
        });
        // The HJY platform's login page (an HJY entry's LoginUrl): signing in there with ?username=&pass= gives the
        // text of the QR code that the app scans, whose key CheckScanQRCode takes once.
        server.onPath("/hjy/login", r -> {
            JSONObject user = signIn(r.form.getOrDefault("username", ""), r.form.getOrDefault("pass", ""), false).get(0);
            String key = UUID.randomUUID().toString().replace("-", "");
            qrKeys.put(key, user.getString("UserId"));
            return "https://interface.school-api.example/hjy/qrlogin?key=" + key;
        });
    }

    private List<JSONObject> all() {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < users.size(); i++) {
            list.add(users.getJSONObject(i));
        }
        return list;
    }

    private JSONObject user(String userId) throws StandInServer.Refusal {
        for (JSONObject user : all()) {
            if (user.getString("UserId").equals(userId)) {
                return user;
            }
        }
        throw new StandInServer.Refusal(0, "用户不存在");
    }

    private List<JSONObject> byPhone(String phone) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject user : all()) {
            if (!phone.isEmpty() && phone.equals(user.getString("MailNum"))) {
                list.add(user);
            }
        }
        return list;
    }

    /** A user as the app reads it: every UserInfo field, without the password. */
    private static JSONObject out(JSONObject user) {
        JSONObject copy = new JSONObject(new LinkedHashMap<>(user));
        copy.remove("password");
        return copy;
    }

    /**
     * The VIP term: its last day from section "main" (vip: user id to the expiry date); a user who never had VIP
     * has a term that ended when the account was created.
     */
    private JSONObject withPayService(JSONObject user) {
        String expiry = server.seed("main").getJSONObject("vip").getString(user.getString("UserId"));
        JSONObject pay = new JSONObject();
        pay.put("PayExpiredTime", expiry == null ? user.getString("CreateDate") : expiry + " 23:59:59");
        user.put("UserPayServiceInfo", pay);
        return user;
    }

    /** The Me tab's level line: every 100 credits make a level. */
    private static JSONObject withLevel(JSONObject user) {
        int score = user.getIntValue("Score");
        user.put("NewScore", score);
        user.put("ScoreLevel", score / 100 + 1);
        user.put("NextScore", (score / 100 + 1) * 100);
        return user;
    }

    private static List<JSONObject> out(List<JSONObject> users) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject user : users) {
            list.add(out(user));
        }
        return list;
    }

    private static void requirePhone(String phone) throws StandInServer.Refusal {
        if (!phone.matches("1\\d{10}")) {
            throw new StandInServer.Refusal(0, "请输入正确的手机号");
        }
    }

    private static void requirePassword(String pass) throws StandInServer.Refusal {
        if (pass.length() < 6 || pass.length() > 20) {
            throw new StandInServer.Refusal(0, "密码长度为6-20位");
        }
    }

    /** Accounts named by user name or bound phone whose password is {@code pass}; guests only by user name. */
    private List<JSONObject> signIn(String name, String pass, boolean guest) throws StandInServer.Refusal {
        if (name.isEmpty()) {
            throw new StandInServer.Refusal(0, "请输入账号");
        }
        List<JSONObject> named = new ArrayList<>();
        for (JSONObject user : all()) {
            if (name.equals(user.getString("UserName")) || (!guest && name.equals(user.getString("MailNum")))) {
                named.add(user);
            }
        }
        if (named.isEmpty()) {
            throw new StandInServer.Refusal(0, "账号不存在");
        }
        List<JSONObject> matched = new ArrayList<>();
        for (JSONObject user : named) {
            if (pass.equals(user.getString("password"))) {
                matched.add(out(user));
            }
        }
        if (matched.isEmpty()) {
            throw new StandInServer.Refusal(0, "账号或密码错误");
        }
        return matched;
    }

    private Object loginCallBack(StandInServer.Request r) throws StandInServer.Refusal {
        JSONObject user = user(r.str("userId"));
        if (user.getIntValue("IsBlack") == 1) {
            throw new StandInServer.Refusal(0, "账号已被冻结");
        }
        user.put("UserLogin", StandInServer.now());
        return out(Collections.singletonList(user));
    }

    private Object registerUser(StandInServer.Request r) throws StandInServer.Refusal {
        String name = r.str("username");
        if ("youke".equals(r.str("cmd"))) {
            // A device's guest account: made once, later registrations only set its grade.
            for (JSONObject user : all()) {
                if (!name.isEmpty() && name.equals(user.getString("UserName"))) {
                    user.put("UserGrede", r.str("grade"));
                    user.put("GdClassCode", r.str("grade"));
                    return out(Collections.singletonList(user));
                }
            }
            return out(Collections.singletonList(newUser(name, "", "", r.str("grade"), r.str("sex"), "游客用户")));
        }
        String phone = r.str("phone");
        requirePhone(phone);
        requirePassword(r.str("pass"));
        if (!r.str("pass").equals(r.str("pass2"))) {
            throw new StandInServer.Refusal(0, "两次输入的密码不一致");
        }
        for (JSONObject user : all()) {
            if (!name.isEmpty() && name.equals(user.getString("UserName"))) {
                throw new StandInServer.Refusal(-3, "用户名已存在");
            }
        }
        JSONObject user = newUser(name, r.str("pass"), phone, r.str("grade"), r.str("sex"), "用户注册");
        user.put("TrueName", r.str("truename"));
        return out(Collections.singletonList(user));
    }

    private JSONObject newUser(String name, String pass, String phone, String grade, String sex, String whereFrom) {
        long id = 100000;
        for (JSONObject user : all()) {
            id = Math.max(id, Long.parseLong(user.getString("UserId")));
        }
        JSONObject user = new JSONObject(new LinkedHashMap<>());
        user.put("UserId", String.valueOf(id + 1));
        user.put("UserName", name.isEmpty() ? "klxt" + (id + 1) : name);
        user.put("password", pass);
        user.put("TrueName", "");
        user.put("NickName", "");
        user.put("UserType", 0);
        user.put("MailNum", phone);
        user.put("Mobile", phone);
        user.put("Sex", sex);
        user.put("UserGrede", grade);
        user.put("GdClassCode", grade);
        user.put("SchoolCode", "");
        user.put("SchoolName", "");
        user.put("ClassList", new JSONArray());
        user.put("WhereFrom", whereFrom);
        user.put("Isautocreate", "游客用户".equals(whereFrom) ? 1 : 0);
        user.put("Avatar", "");
        user.put("Score", 0);
        user.put("CreateDate", StandInServer.now());
        users.add(user);
        return user;
    }

    private Object updateUserInfo(StandInServer.Request r) throws StandInServer.Refusal {
        JSONObject user = user(r.str("userId"));
        String[][] fields = {{"avater", "Avatar"}, {"sex", "Sex"}, {"truename", "TrueName"}, {"grade", "UserGrede"}};
        for (String[] field : fields) {
            if (r.parts.getString(field[0]) != null) {
                user.put(field[1], r.str(field[0]));
            }
        }
        return "";
    }

    /**
     * Sends a code to a phone and answers it, as the app reads the value (the phone check starts its resend countdown
     * only on a non-empty one); for a find-password code the phone must be bound to an account.
     */
    private Object sendCode(String phone, boolean mustExist) throws StandInServer.Refusal {
        requirePhone(phone);
        if (mustExist && byPhone(phone).isEmpty()) {
            throw new StandInServer.Refusal(0, "该手机号未绑定账号");
        }
        return server.sendSms(phone);
    }

    private void checkCode(String phone, String code) throws StandInServer.Refusal {
        if (!server.checkSms(phone, code)) {
            throw new StandInServer.Refusal(0, "验证码错误");
        }
    }

    private Object tempPassword(StandInServer.Request r) throws StandInServer.Refusal {
        String phone = r.str("phone");
        sendCode(phone, false);
        JSONObject atom = new JSONObject(new LinkedHashMap<>());
        atom.put("SmsMode", 1);
        atom.put("WaitSeconds", 60);
        atom.put("TempPasswordState", 1);
        atom.put("Message", "验证码已发送至" + phone.substring(0, 3) + "****" + phone.substring(7));
        return atom;
    }

    /** Checks a find-password code; the phone's accounts may then set a new password without the old one. */
    private List<JSONObject> unlock(String phone, String code) throws StandInServer.Refusal {
        checkCode(phone, code);
        List<JSONObject> found = byPhone(phone);
        for (JSONObject user : found) {
            unlocked.add(user.getString("UserId"));
        }
        return out(found);
    }

    private Object verificationUserList(StandInServer.Request r) throws StandInServer.Refusal {
        List<JSONObject> list = new ArrayList<>();
        JSONObject school = server.seed("school");
        for (JSONObject user : unlock(r.str("tel"), r.str("code"))) {
            JSONObject sst = new JSONObject(new LinkedHashMap<>());
            for (String key : new String[]{"UserId", "UserType", "SchoolCode", "TrueName", "Avatar", "Mobile", "MailNum",
                    "Birthday", "CreateDate", "SchoolName"}) {
                sst.put(key, user.get(key));
            }
            sst.put("Sex", "女".equals(user.getString("Sex")) ? 0 : 1);
            sst.put("UserAccountType", user.getIntValue("UserType"));
            sst.put("Grade", user.getString("UserGrede"));
            sst.put("gradeCode", user.getString("UserGrede"));
            sst.put("yhm", user.getString("UserName"));
            JSONArray classList = user.getJSONArray("ClassList");
            String classCode = classList == null || classList.isEmpty() ? "" : classList.getString(0);
            sst.put("ClassCode", classCode);
            JSONArray classes = school.getJSONArray("classes");
            for (int i = 0; classes != null && i < classes.size(); i++) {
                if (classes.getJSONObject(i).getString("ClassCode").equals(classCode)) {
                    sst.put("ClassName", classes.getJSONObject(i).getString("ClassName"));
                    sst.put("GradeName", classes.getJSONObject(i).getString("GradeName"));
                }
            }
            JSONArray schools = school.getJSONArray("schools");
            for (int i = 0; schools != null && i < schools.size(); i++) {
                if (schools.getJSONObject(i).getString("SchoolCode").equals(user.getString("SchoolCode"))) {
                    sst.put("SchoolType", schools.getJSONObject(i).getString("SchoolType"));
                }
            }
            if (sst.getString("SchoolType") == null) {
                sst.put("SchoolType", "");
            }
            list.add(sst);
        }
        return list;
    }

    private Object resetUserPassword(StandInServer.Request r) throws StandInServer.Refusal {
        JSONObject user = user(r.str("userId"));
        String oldPass = r.str("oldPass");
        if (oldPass.isEmpty() ? !unlocked.contains(user.getString("UserId")) : !oldPass.equals(user.getString("password"))) {
            throw new StandInServer.Refusal(0, oldPass.isEmpty() ? "请先验证手机号" : "原密码错误");
        }
        requirePassword(r.str("pass"));
        user.put("password", r.str("pass"));
        unlocked.remove(user.getString("UserId"));
        return "";
    }

    private Object updateUserPassword(StandInServer.Request r) throws StandInServer.Refusal {
        JSONObject user = user(r.str("userId"));
        checkCode(r.str("tel"), r.str("code"));
        if (!r.str("tel").equals(user.getString("MailNum"))) {
            throw new StandInServer.Refusal(0, "手机号与账号不符");
        }
        requirePassword(r.str("pwd"));
        user.put("password", r.str("pwd"));
        unlocked.remove(user.getString("UserId"));
        return "";
    }

    private Object authenCheckCodeAndUpdatePhone(StandInServer.Request r) throws StandInServer.Refusal {
        JSONObject user = user(r.str("userId"));
        checkCode(r.str("phone"), r.str("ckcode"));
        user.put("MailNum", r.str("phone"));
        user.put("Mobile", r.str("phone"));
        return "";
    }

    private Object bindUnionId(StandInServer.Request r) throws StandInServer.Refusal {
        if (r.str("UnionId").isEmpty() || r.str("platform").isEmpty()) {
            throw new StandInServer.Refusal(0, "缺少第三方账号信息");
        }
        List<JSONObject> targets = new ArrayList<>();
        for (String userId : r.str("userIdList").split(",")) {
            if (!userId.trim().isEmpty()) {
                targets.add(user(userId.trim()));
            }
        }
        if (targets.isEmpty()) {
            targets = byPhone(r.str("phone"));
        }
        if (targets.isEmpty()) {
            throw new StandInServer.Refusal(0, "没有可绑定的账号");
        }
        Set<String> bound = unions.computeIfAbsent(r.str("platform") + "|" + r.str("UnionId"), k -> new HashSet<>());
        for (JSONObject user : targets) {
            bound.add(user.getString("UserId"));
        }
        return "";
    }

    private Object unbindUnionId(StandInServer.Request r) throws StandInServer.Refusal {
        String userId = user(r.str("userId")).getString("UserId");
        for (Map.Entry<String, Set<String>> entry : unions.entrySet()) {
            if (entry.getKey().startsWith(r.str("platform") + "|")) {
                entry.getValue().remove(userId);
            }
        }
        return "";
    }

    private boolean isBound(String userId, String platform) {
        for (Map.Entry<String, Set<String>> entry : unions.entrySet()) {
            if (entry.getKey().startsWith(platform + "|") && entry.getValue().contains(userId)) {
                return true;
            }
        }
        return false;
    }

    private Object bindState(StandInServer.Request r) throws StandInServer.Refusal {
        String userId = user(r.str("userid")).getString("UserId");
        JSONObject state = new JSONObject(new LinkedHashMap<>());
        state.put("HasBindQQ", isBound(userId, "QQ"));
        state.put("HasBindWX", isBound(userId, "WX"));
        return state;
    }

    private Object usersByUnionId(StandInServer.Request r) throws StandInServer.Refusal {
        List<JSONObject> found = new ArrayList<>();
        for (String userId : unions.getOrDefault(r.str("platform") + "|" + r.str("UnionId"), Collections.emptySet())) {
            found.add(user(userId));
        }
        if (found.isEmpty()) {
            throw new StandInServer.Refusal(-2, "该账号未绑定");
        }
        return out(found);
    }

    private Object uploadFiles(StandInServer.Request r) throws StandInServer.Refusal {
        if (r.files.isEmpty()) {
            throw new StandInServer.Refusal(0, "没有上传的文件");
        }
        List<String> urls = new ArrayList<>();
        for (StandInServer.Upload upload : r.files.values()) {
            urls.add(server.storeFile(upload.fileName, upload.data));
        }
        return urls;
    }
}
