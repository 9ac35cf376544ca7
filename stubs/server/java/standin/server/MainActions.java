// Stand-in for the app's backend (not the real service): the main frame's actions (app config, daily sign-in,
// day tasks, score and medal popups, VIP tip, paid modules, statistics, app version) and the activity poster's art.
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Data in seed section "main": config (the app config with its activity popups), signScores (the score of sign-in
 * day 1..8, day 8 standing for every later day), signs (user id to the dates signed), vip (user id to the VIP expiry
 * date), dayTasks (the tasks of a day) with taskProgress (user id to task id to the count done today) and received
 * (user id to the task ids whose score was taken), levelStep (score per level), signMedal (the medal a sign-in
 * streak of its days earns), payModules, payUrl, version (the newest app version), popClicks (the taps on activity
 * popups, as reported), monitors (user id to the module types reported by AddUserMonitor). A user's score is the Score of the
 * user in section "account". Scores gained, a level reached and medals earned are shown once by GetUserScoreMedal.
 */
public class MainActions implements StandInServer.Actions {

    private JSONObject main;
    private JSONArray users;
    private final Map<String, Integer> pendingScore = new HashMap<>();
    private final Map<String, Integer> shownLevel = new HashMap<>();
    private final Map<String, List<JSONObject>> pendingMedals = new HashMap<>();

    @Override
    public void register(StandInServer server) {
        main = server.seed("main");
        users = server.seed("account").getJSONArray("users");
        server.on("InitializeUserAppConfig", r -> {
            user(r.str("userid"));
            return main.getJSONObject("config");
        });
        // The activity poster's art (config's ActivityImage): a plain placeholder picture.
        server.onPath("/standin/poster.png", r -> poster());
        server.on("GetUserVipOtherTipInfo", this::vipTip);
        server.on("AddUserSignInfo", this::signIn);
        server.on("GetUserScoreMedal", this::scoreMedal);
        server.on("GetUserDayTask", this::dayTask);
        server.on("GetUserPayModuleList", this::payModules);
        server.on("GetUserExtionsInfo", r -> {
            user(r.str("userId"));
            return new JSONObject();
        });
        server.on("AppStatistics", r -> report("AppStatistics", r));
        server.on("AddAppIndexPageBannerClickLog", r -> {
            JSONObject click = new JSONObject();
            click.put("userid", r.str("userid"));
            click.put("name", r.str("name"));
            click.put("type", r.str("type"));
            click.put("time", StandInServer.now());
            JSONArray clicks = main.getJSONArray("popClicks");
            if (clicks == null) {
                clicks = new JSONArray();
                main.put("popClicks", clicks);
            }
            clicks.add(click);
            return "";
        });
        server.on("GetAppVersion", r -> main.getJSONObject("version"));
        // A monitored module opened: 1 when the user's module is already monitored, 0 when this report adds it.
        server.on("AddUserMonitor", r -> {
            JSONObject monitors = userMap("monitors");
            JSONArray types = monitors.getJSONArray(r.str("userId"));
            if (types == null) {
                types = new JSONArray();
                monitors.put(r.str("userId"), types);
            }
            if (types.contains(r.str("monitorType"))) {
                return 1;
            }
            types.add(r.str("monitorType"));
            return 0;
        });
    }

    private static byte[] poster() {
        try (InputStream in = MainActions.class.getResourceAsStream("/standin/poster.png")) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONObject user(String userId) throws StandInServer.Refusal {
        for (int i = 0; i < users.size(); i++) {
            if (users.getJSONObject(i).getString("UserId").equals(userId)) {
                return users.getJSONObject(i);
            }
        }
        throw new StandInServer.Refusal(0, "用户不存在");
    }

    private JSONObject userMap(String key) {
        JSONObject map = main.getJSONObject(key);
        if (map == null) {
            map = new JSONObject();
            main.put(key, map);
        }
        return map;
    }

    private JSONArray signs(String userId) {
        JSONArray dates = userMap("signs").getJSONArray(userId);
        if (dates == null) {
            dates = new JSONArray();
            userMap("signs").put(userId, dates);
        }
        return dates;
    }

    private boolean signedToday(String userId) {
        return signs(userId).contains(LocalDate.now().toString());
    }

    /** The sign-in day the user is on: the streak ending yesterday, plus today. */
    private int signNum(String userId) {
        JSONArray dates = signs(userId);
        int streak = 0;
        LocalDate day = LocalDate.now().minusDays(1);
        while (dates.contains(day.toString())) {
            streak++;
            day = day.minusDays(1);
        }
        return streak + 1;
    }

    private List<JSONObject> signScoreList() {
        JSONArray scores = main.getJSONArray("signScores");
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < scores.size(); i++) {
            JSONObject item = new JSONObject();
            item.put("day", i + 1);
            item.put("dayScore", scores.getIntValue(i));
            list.add(item);
        }
        return list;
    }

    private void addScore(JSONObject user, int score) {
        String userId = user.getString("UserId");
        user.put("Score", user.getIntValue("Score") + score);
        pendingScore.merge(userId, score, Integer::sum);
    }

    private int level(JSONObject user) {
        return user.getIntValue("Score") / Math.max(main.getIntValue("levelStep"), 1) + 1;
    }

    /**
     * Without a status: the daily sign-in. 1: signed now; 2: already signed today. The day's score goes to the user,
     * and a long streak earns a medal. With a status: claims the score of the finished day task of that MedalType.
     */
    private Object signIn(StandInServer.Request r) throws StandInServer.Refusal {
        JSONObject user = user(r.str("userid"));
        String userId = user.getString("UserId");
        if (!r.str("status").isEmpty()) {
            return claimTask(user, r.num("status"));
        }
        if (signedToday(userId)) {
            return 2;
        }
        int day = signNum(userId);
        JSONArray scores = main.getJSONArray("signScores");
        signs(userId).add(LocalDate.now().toString());
        addScore(user, scores.getIntValue(Math.min(day, scores.size()) - 1));
        JSONObject medal = main.getJSONObject("signMedal");
        if (medal != null && day == medal.getIntValue("days")) {
            pendingMedals.computeIfAbsent(userId, k -> new ArrayList<>()).add(medal);
        }
        return 1;
    }

    /** 1: the task's score is the user's now; 2: it was taken before. An unfinished or unknown task is refused. */
    private Object claimTask(JSONObject user, int medalType) throws StandInServer.Refusal {
        String userId = user.getString("UserId");
        JSONArray tasks = main.getJSONArray("dayTasks");
        for (int i = 0; i < tasks.size(); i++) {
            JSONObject task = tasks.getJSONObject(i);
            if (task.getIntValue("MedalType") != medalType) {
                continue;
            }
            JSONObject progress = userMap("taskProgress").getJSONObject(userId);
            if (progress == null || progress.getIntValue(task.getString("Id")) < task.getIntValue("MaxNum")) {
                throw new StandInServer.Refusal(0, "任务未完成");
            }
            JSONArray received = userMap("received").getJSONArray(userId);
            if (received == null) {
                received = new JSONArray();
                userMap("received").put(userId, received);
            }
            if (received.contains(task.getString("Id"))) {
                return 2;
            }
            received.add(task.getString("Id"));
            addScore(user, task.getIntValue("Score"));
            return 1;
        }
        throw new StandInServer.Refusal(0, "任务不存在");
    }

    private Object scoreMedal(StandInServer.Request r) throws StandInServer.Refusal {
        JSONObject user = user(r.str("userid"));
        String userId = user.getString("UserId");
        JSONObject dto = new JSONObject();
        dto.put("IsSign", signedToday(userId) ? 1 : 0);
        dto.put("SignNum", signNum(userId));
        dto.put("UserSignScoreList", signScoreList());
        Integer gained = pendingScore.remove(userId);
        if (gained != null && gained > 0) {
            JSONObject score = new JSONObject();
            score.put("NewScore", String.valueOf(gained));
            score.put("ScoreShow", 1);
            dto.put("Score", score);
        }
        int level = level(user);
        Integer shown = shownLevel.put(userId, level);
        if (shown != null && level > shown) {
            JSONObject scoreLevel = new JSONObject();
            scoreLevel.put("UserScoreLevel", level);
            scoreLevel.put("UserScoreLevelShow", 1);
            dto.put("ScoreLevel", scoreLevel);
        }
        List<JSONObject> medals = pendingMedals.remove(userId);
        dto.put("Medal", medals == null ? new ArrayList<>() : medals);
        return dto;
    }

    private Object dayTask(StandInServer.Request r) throws StandInServer.Refusal {
        String userId = user(r.str("userid")).getString("UserId");
        JSONObject progress = userMap("taskProgress").getJSONObject(userId);
        JSONArray received = userMap("received").getJSONArray(userId);
        JSONArray tasks = main.getJSONArray("dayTasks");
        List<JSONObject> daily = new ArrayList<>();
        List<JSONObject> extra = new ArrayList<>();
        int redLogo = 0;
        for (int i = 0; i < tasks.size(); i++) {
            JSONObject task = tasks.getJSONObject(i);
            JSONObject item = new JSONObject();
            item.put("Id", task.getLongValue("Id"));
            item.put("MedalType", task.getIntValue("MedalType"));
            item.put("MedalName", task.getString("MedalName"));
            item.put("MaxNum", task.getIntValue("MaxNum"));
            item.put("Score", task.getIntValue("Score"));
            item.put("ModelLogo", task.getString("ModelLogo"));
            item.put("type", 1);
            int done = progress == null ? 0 : progress.getIntValue(task.getString("Id"));
            boolean taken = received != null && received.contains(task.getString("Id"));
            item.put("OkNum", Math.min(done, task.getIntValue("MaxNum")));
            item.put("UserGet", taken ? 1 : 0);
            item.put("status", taken ? 2 : done >= task.getIntValue("MaxNum") ? 0 : 1);
            if (!taken && done >= task.getIntValue("MaxNum")) {
                redLogo = 1;
            }
            (task.getBooleanValue("Extra") ? extra : daily).add(item);
        }
        List<JSONObject> signList = signScoreList();
        JSONObject dto = new JSONObject();
        dto.put("RedLogo", redLogo);
        dto.put("IsSign", signedToday(userId) ? 1 : 0);
        dto.put("SignNum", signNum(userId));
        dto.put("UserSignScoreList", signList);
        dto.put("DayTaskList", daily);
        dto.put("AllDayTaskList", extra);
        dto.put("ModelLogo", main.getString("signLogo"));
        return dto;
    }

    /** Days left until the VIP expiry; the tip shows in the last week. Users without VIP get no tip. */
    private Object vipTip(StandInServer.Request r) throws StandInServer.Refusal {
        String userId = user(r.str("userid")).getString("UserId");
        String expiry = userMap("vip").getString(userId);
        JSONObject tip = new JSONObject();
        long days = expiry == null ? -1 : ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(expiry));
        tip.put("IDay", (int) Math.max(days, 0));
        tip.put("IsVipShowTip", days >= 0 && days <= 7);
        return tip;
    }

    /** The billing stand-in: every paid module answers unpaid. */
    private Object payModules(StandInServer.Request r) throws StandInServer.Refusal {
        user(r.str("userId"));
        JSONArray modules = main.getJSONArray("payModules");
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < modules.size(); i++) {
            JSONObject module = new JSONObject();
            module.put("ModuleType", modules.getIntValue(i));
            module.put("IsPaid", 0);
            list.add(module);
        }
        JSONObject dto = new JSONObject();
        dto.put("PayUrl", main.getString("payUrl"));
        dto.put("List", list);
        return dto;
    }

    /** Statistics and popup clicks are only logged. */
    private Object report(String cmd, StandInServer.Request r) {
        JSONObject entry = new JSONObject(r.parts);
        entry.remove("loginModel");
        StandInServer.log(cmd + " from " + r.loginUserId() + ": " + entry);
        return "";
    }
}
