// Stand-in for the app's backend (not the real service): the synchronous-classroom (tbkt) actions of the home tab:
// textbooks and their chapter trees, the lessons of a chapter and what the user has studied, the home page's
// sections, the app list, the classroom ads and the user's grade and chosen textbooks; and the VIP pay orders.
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Data in seed section "home": textbooks (per subject), trees (chapter tree per textbook code), lessons (per
 * chapter id), index (the home page's sections: 1 banners, 2 grades, 3 apps), apps and ads. What a user picks and
 * studies is kept here in memory, per user id. A pay order is created unpaid, and nothing here pays it: the pay
 * SDKs' stand-ins never report a payment, so a user's VIP state never changes through these actions.
 */
public class HomeActions implements StandInServer.Actions {

    private JSONObject home;
    /** user id to the resource ids the user has opened. */
    private final Map<String, Set<Integer>> studied = new HashMap<>();
    /** user id to "grade|subject" to the chosen textbook code. */
    private final Map<String, Map<String, String>> chosenBooks = new HashMap<>();
    /** user id to the current grade. */
    private final Map<String, Integer> grades = new HashMap<>();
    /** order number to the order (user, pay type, package, module, paid). */
    private final Map<String, JSONObject> orders = new LinkedHashMap<>();
    private StandInServer server;

    @Override
    public void register(StandInServer server) {
        this.server = server;
        home = server.seed("home");
        server.on("GetTextBookInfo", this::textBooks);
        server.on("SaveUserSelectBook", this::saveSelectBook);
        server.on("GetTextBookTreeInfo", this::tree);
        server.on("GetKeiWenTreeInfo", this::lessons);
        server.on("KeiWenIsComplete", this::chapterComplete);
        server.on("GetIndexInfo", this::index);
        server.on("SaveUserBookGrade", r -> {
            grades.put(userId(r), r.num("grade"));
            return "";
        });
        server.on("GetAPPList", r -> home.getJSONArray("apps"));
        // the user's grades, as the home page's grade section carries them (the app reads grade rows)
        server.on("GetInClassAdList", r -> {
            for (Object section : (JSONArray) index(r)) {
                if (((JSONObject) section).getIntValue("ListType") == 2) {
                    return ((JSONObject) section).getJSONArray("ob");
                }
            }
            return new JSONArray();
        });
        server.on("GetInClassSubjectAd", r -> first(home.getJSONArray("ads")));
        server.onPath("/plugins/", this::plugin);
        server.on("CreateSSTPayOrder", this::createPayOrder);
        server.on("PayOrderCallBack", this::payOrderCallBack);
        // a web entry hands in the user's code (user name or id); the app reads the answer as the user's id
        server.on("GetInClassAdDetail", r -> {
            for (Object user : server.seed("account").getJSONArray("users")) {
                JSONObject account = (JSONObject) user;
                if (r.str("sourceCode").equals(account.getString("UserName")) || r.str("sourceCode").equals(account.getString("UserId"))) {
                    return account.getString("UserId");
                }
            }
            throw new StandInServer.Refusal(0, "用户不存在");
        });
    }

    private static String userId(StandInServer.Request r) throws StandInServer.Refusal {
        String userId = r.str("userId");
        if (userId.isEmpty()) {
            throw new StandInServer.Refusal(0, "缺少用户");
        }
        return userId;
    }

    /**
     * Offline H5 plugin bundles, newest version per plugin id in seed section "h5c": /plugins/ID/version answers
     * that version, /plugins/ID/V.zip the bundle of version V: a folder V holding an index.html naming both.
     */
    private Object plugin(StandInServer.Request r) throws StandInServer.Refusal {
        String[] parts = r.path.substring("/plugins/".length()).split("/");
        JSONObject plugins = server.seed("h5c").getJSONObject("plugins");
        if (parts.length != 2 || plugins == null || !plugins.containsKey(parts[0])) {
            throw new StandInServer.Refusal(0, "插件不存在");
        }
        if (parts[1].equals("version")) {
            return String.valueOf(plugins.getIntValue(parts[0]));
        }
        String version = parts[1].replace(".zip", "");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(version + "/index.html"));
            zip.write(("<html><body>" + parts[0] + " " + version + "</body></html>").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new StandInServer.Refusal(0, e.getMessage());
        }
        return bytes.toByteArray();
    }

    private static Object first(JSONArray items) {
        return items.isEmpty() ? new JSONObject() : items.get(0);
    }

    private Object textBooks(StandInServer.Request r) throws StandInServer.Refusal {
        userId(r);
        JSONArray books = new JSONArray();
        for (Object book : home.getJSONArray("textbooks")) {
            if (r.str("subject").equals(((JSONObject) book).getString("Subject"))) {
                books.add(book);
            }
        }
        return books;
    }

    private Object saveSelectBook(StandInServer.Request r) throws StandInServer.Refusal {
        String code = r.str("bookEditionCode");
        boolean known = false;
        for (Object book : home.getJSONArray("textbooks")) {
            known |= code.equals(((JSONObject) book).getString("BookEditionCode"));
        }
        if (!known) {
            throw new StandInServer.Refusal(0, "教材不存在");
        }
        chosenBooks.computeIfAbsent(userId(r), k -> new HashMap<>()).put(r.num("grade") + "|" + r.str("subject"), code);
        return "";
    }

    private Object tree(StandInServer.Request r) throws StandInServer.Refusal {
        userId(r);
        JSONArray answer = new JSONArray();
        JSONObject tree = home.getJSONObject("trees").getJSONObject(r.str("bookEditionCode"));
        if (tree != null) {
            answer.add(tree);
        }
        return answer;
    }

    /** The chapter's lessons, each resource marked complete when the user opened it; contentId is opened first. */
    private Object lessons(StandInServer.Request r) throws StandInServer.Refusal {
        Set<Integer> done = studied.computeIfAbsent(userId(r), k -> new HashSet<>());
        if (!r.str("contentId").isEmpty()) {
            done.add(r.num("contentId"));
        }
        JSONArray lessons = home.getJSONObject("lessons").getJSONArray(r.str("textId"));
        JSONArray answer = new JSONArray();
        for (Object lesson : lessons == null ? new JSONArray() : lessons) {
            JSONObject copy = (JSONObject) ((JSONObject) lesson).clone();
            JSONArray apps = new JSONArray();
            for (Object app : ((JSONObject) lesson).getJSONArray("appContents")) {
                JSONObject appCopy = (JSONObject) ((JSONObject) app).clone();
                JSONArray resources = new JSONArray();
                for (Object resource : ((JSONObject) app).getJSONArray("resourcesContents")) {
                    JSONObject resourceCopy = (JSONObject) ((JSONObject) resource).clone();
                    resourceCopy.put("IsComplete", done.contains(resourceCopy.getIntValue("Id")));
                    resources.add(resourceCopy);
                }
                appCopy.put("resourcesContents", resources);
                apps.add(appCopy);
            }
            copy.put("appContents", apps);
            answer.add(copy);
        }
        return answer;
    }

    private Object chapterComplete(StandInServer.Request r) throws StandInServer.Refusal {
        JSONArray lessons = (JSONArray) lessons(r);
        boolean complete = !lessons.isEmpty();
        for (Object lesson : lessons) {
            for (Object app : ((JSONObject) lesson).getJSONArray("appContents")) {
                for (Object resource : ((JSONObject) app).getJSONArray("resourcesContents")) {
                    complete &= ((JSONObject) resource).getBooleanValue("IsComplete");
                }
            }
        }
        return complete;
    }

    /** The home page's sections; the grade section carries the user's current grade and chosen textbooks. */
    private Object index(StandInServer.Request r) throws StandInServer.Refusal {
        String userId = userId(r);
        Map<String, String> books = chosenBooks.getOrDefault(userId, new HashMap<>());
        JSONArray answer = new JSONArray();
        for (Object section : home.getJSONArray("index")) {
            JSONObject copy = (JSONObject) ((JSONObject) section).clone();
            if (copy.getIntValue("ListType") == 2) {
                JSONArray gradeItems = new JSONArray();
                for (Object item : copy.getJSONArray("ob")) {
                    JSONObject grade = (JSONObject) ((JSONObject) item).clone();
                    int code = grade.getIntValue("Grade");
                    if (grades.containsKey(userId)) {
                        grade.put("IsDangQian", grades.get(userId) == code ? 1 : 0);
                    }
                    grade.put("ChineseTextbook", books.getOrDefault(code + "|语文", grade.getString("ChineseTextbook")));
                    grade.put("MathTextbook", books.getOrDefault(code + "|数学", grade.getString("MathTextbook")));
                    grade.put("EnglishTextbook", books.getOrDefault(code + "|英语", grade.getString("EnglishTextbook")));
                    gradeItems.add(grade);
                }
                copy.put("ob", gradeItems);
            }
            answer.add(copy);
        }
        return answer;
    }

    /** The account's user (seed section "account"), or a refusal. */
    private JSONObject user(String userId) throws StandInServer.Refusal {
        for (Object user : server.seed("account").getJSONArray("users")) {
            if (userId.equals(((JSONObject) user).getString("UserId"))) {
                return (JSONObject) user;
            }
        }
        throw new StandInServer.Refusal(0, "用户不存在");
    }

    /**
     * Creates an unpaid order and answers what the pay SDK needs to start it: WeChat's pay request fields for
     * "weixin", else Alipay's signed order string; as text, as the app reads it.
     */
    private Object createPayOrder(StandInServer.Request r) throws StandInServer.Refusal {
        JSONObject user = user(userId(r));
        if (r.str("parts").isEmpty()) {
            throw new StandInServer.Refusal(0, "请选择套餐");
        }
        String orderNo = "O" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        JSONObject order = new JSONObject();
        order.put("UserId", user.getString("UserId"));
        order.put("form", r.str("form"));
        order.put("parts", r.str("parts"));
        order.put("moduleType", r.str("moduleType"));
        order.put("paid", false);
        orders.put(orderNo, order);
        JSONObject answer = new JSONObject();
        if ("weixin".equals(r.str("form"))) {
            answer.put("AppId", r.str("weixxinappid"));
            answer.put("PartnerId", "standin");
            answer.put("Prepayid", orderNo);
            answer.put("Package", "Sign=WXPay");
            answer.put("NonceStr", orderNo.substring(1, 9));
            answer.put("Timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            answer.put("Sign", Integer.toHexString((orderNo + r.str("parts")).hashCode()));
            answer.put("IsVip", user.getIntValue("Vip"));
        } else {
            answer.put("SignString", "out_trade_no=" + orderNo + "&subject=" + r.str("parts") + "&module=" + r.str("moduleType"));
        }
        return answer.toJSONString();
    }

    /** The user as the order left them: an unpaid order changes nothing. */
    private Object payOrderCallBack(StandInServer.Request r) throws StandInServer.Refusal {
        JSONObject order = orders.get(r.str("parts"));
        if (order == null) {
            throw new StandInServer.Refusal(0, "订单不存在");
        }
        JSONObject user = (JSONObject) user(order.getString("UserId")).clone();
        user.remove("password");
        return user;
    }
}
