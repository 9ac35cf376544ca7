// Stand-in for the app's backend (not the real service): the learning actions (English reading books and
// practice, the oral arithmetic rooms, the happy houses message board, medals).
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data in seed section "learning": medals (MedalName, Type 0 levelled / 1 activity, Covers, BigCovers, Contents) and
 * userMedals (user id to {medal index: level}); rooms (the oral arithmetic rooms: GameInfo, Grade, Money, the
 * questions [{QS, Answer}] and the best result Best {UserId, Score, Time}). Users are those of section "account".
 */
public class LearningActions implements StandInServer.Actions {

    private JSONObject data;
    private JSONArray users;

    @Override
    public void register(StandInServer server) {
        data = server.seed("learning");
        users = server.seed("account").getJSONArray("users");
        server.on("GetUserMedalList", r -> medals(r.str("userid")));
        server.on("GetArithmeticRoomList", this::rooms);
        server.on("GetCaoNiuMessag", r -> questions(room(r.str("GameId"))));
        server.on("AddArithmeticScore", this::addScore);
    }

    /** A grade's rooms, each with its best result as the champion. */
    private JSONObject rooms(StandInServer.Request r) throws StandInServer.Refusal {
        List<Object> rooms = new ArrayList<>();
        for (Object o : list("rooms")) {
            JSONObject room = (JSONObject) o;
            if (room.getString("Grade").equals(r.str("id"))) {
                JSONObject out = new JSONObject();
                out.put("GameInfo", room.getJSONObject("GameInfo"));
                out.put("Money", room.getIntValue("Money"));
                out.put("QNum", room.getJSONArray("questions").size());
                out.put("ChampionInfo", champion(room));
                rooms.add(out);
            }
        }
        return StandInServer.page(rooms, r.num("p"), r.num("ps"));
    }

    private JSONObject champion(JSONObject room) throws StandInServer.Refusal {
        JSONObject best = room.getJSONObject("Best");
        JSONObject champion = new JSONObject();
        champion.put("GameId", room.getJSONObject("GameInfo").getString("Id"));
        champion.put("Money", room.getIntValue("Money"));
        champion.put("UserId", best.getString("UserId"));
        champion.put("TrueName", user(best.getString("UserId")).getString("TrueName"));
        champion.put("UserPic", "");
        champion.put("Score", best.getIntValue("Score"));
        champion.put("Time", best.getLongValue("Time"));
        return champion;
    }

    /** The room's questions as one group, without their answers' results. */
    private JSONObject questions(JSONObject room) {
        JSONArray contents = new JSONArray();
        JSONArray questions = room.getJSONArray("questions");
        for (int i = 0; i < questions.size(); i++) {
            JSONObject q = (JSONObject) questions.getJSONObject(i).clone();
            q.put("id", String.valueOf(i + 1));
            contents.add(q);
        }
        JSONObject group = new JSONObject();
        group.put("Gamecontents", contents);
        JSONObject head = new JSONObject();
        head.put("gCount", contents.size());
        JSONObject detail = new JSONObject();
        detail.put("GameHead", head);
        detail.put("XZ2", Collections.singletonList(group));
        return detail;
    }

    /** A finished challenge: it becomes the room's best when its score is higher, or equal in less time. */
    private String addScore(StandInServer.Request r) throws StandInServer.Refusal {
        JSONObject room = room(r.str("GameId"));
        user(r.str("userid"));
        JSONObject best = room.getJSONObject("Best");
        int score = r.num("score");
        long time = Long.parseLong(r.str("times").isEmpty() ? "0" : r.str("times"));
        if (score > best.getIntValue("Score") || score == best.getIntValue("Score") && time < best.getLongValue("Time")) {
            best.put("UserId", r.str("userid"));
            best.put("Score", score);
            best.put("Time", time);
        }
        return "";
    }

    private JSONObject room(String gameId) throws StandInServer.Refusal {
        for (Object o : list("rooms")) {
            if (((JSONObject) o).getJSONObject("GameInfo").getString("Id").equals(gameId)) {
                return (JSONObject) o;
            }
        }
        throw new StandInServer.Refusal(0, "没有这个挑战");
    }

    private JSONObject user(String userId) throws StandInServer.Refusal {
        for (Object o : users) {
            if (((JSONObject) o).getString("UserId").equals(userId)) {
                return (JSONObject) o;
            }
        }
        throw new StandInServer.Refusal(0, "用户不存在");
    }

    /** The medals a user holds, each with the user's level and how many users hold it. */
    private JSONArray medals(String userId) {
        JSONArray medals = list("medals");
        JSONObject held = map("userMedals").getJSONObject(userId);
        JSONArray out = new JSONArray();
        for (int i = 0; held != null && i < medals.size(); i++) {
            Integer level = held.getInteger(String.valueOf(i));
            if (level == null) {
                continue;
            }
            JSONObject medal = (JSONObject) medals.getJSONObject(i).clone();
            medal.put("MedalLevel", level);
            int holders = 0;
            for (Object user : map("userMedals").values()) {
                holders += ((JSONObject) user).containsKey(String.valueOf(i)) ? 1 : 0;
            }
            medal.put("HaveNum", holders);
            out.add(medal);
        }
        return out;
    }

    private JSONArray list(String key) {
        JSONArray list = data.getJSONArray(key);
        if (list == null) {
            list = new JSONArray();
            data.put(key, list);
        }
        return list;
    }

    private JSONObject map(String key) {
        JSONObject map = data.getJSONObject(key);
        if (map == null) {
            map = new JSONObject();
            data.put(key, map);
        }
        return map;
    }
}
