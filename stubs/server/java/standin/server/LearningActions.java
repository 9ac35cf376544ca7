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
 * questions [{QS, Answer}] and the best result Best {UserId, Score, Time}); messages (the happy houses boards: id,
 * messageId, send_UserId, receiver_UserId = the board's owner, messageContent, createDate, root_MessageId "" for a
 * message and the message's id for a reply, praisedBy) and themes (user id to {UserColor, SignatureText}); "nextId"
 * counts ids. Users are those of section "account"; who follows whom is section "topic"'s follows (user id to the
 * ids the user follows) and newFollowers (user id to the followers not yet seen), which TopicActions answers
 * IsFollowed, Follow and CancelFollow from. English reading:
 * books (TextBookInfo: Id = the edition id, Name, PublishId/PublishName, GradeId/GradeName, VolumesId/VolumesName),
 * bookSelected (user id to edition id; a user who chose none reads the first book), chapters (EditionId, Id,
 * Chapter, Orders, questions [{QId, QuestionName, QuestionTemplateType 1 word / 2 text / 3 dialogue, texts
 * [{Text, Title}]}]) and englishSubmits (what SubmitEnglishTraining stored).
 */
public class LearningActions implements StandInServer.Actions {

    private JSONObject data;
    private JSONArray users;
    private JSONObject follows;
    private JSONObject newFollowers;

    @Override
    public void register(StandInServer server) {
        data = server.seed("learning");
        users = server.seed("account").getJSONArray("users");
        server.on("GetUserMedalList", r -> medals(r.str("userid")));
        server.on("GetArithmeticRoomList", this::rooms);
        server.on("GetCaoNiuMessag", r -> questions(room(r.str("GameId"))));
        server.on("AddArithmeticScore", this::addScore);
        follows = server.seed("topic").getJSONObject("follows");
        server.on("Follows", this::followAll);
        newFollowers = server.seed("topic").getJSONObject("newFollowers");
        server.on("ClearUserFollowState", r -> {
            newFollowers.remove(user(r.str("userId")).getString("UserId"));
            return "true";
        });
        server.on("SetUserTheme", r -> {
            JSONObject theme = new JSONObject();
            theme.put("UserColor", r.str("color"));
            theme.put("SignatureText", r.str("txt"));
            map("themes").put(user(r.str("userId")).getString("UserId"), theme);
            return "";
        });
        server.on("GetUserMessages", r -> StandInServer.page(messages("", r.str("userid"), r.str("curuserId")),
                r.num("pageindex"), r.num("pagesize")));
        server.on("GetCommentMessages", r -> StandInServer.page(messages(r.str("messageId"), null, r.str("curuserId")),
                r.num("pageindex"), r.num("pagesize")));
        server.on("AddMessage", this::addMessage);
        server.on("DoMessagePraise", r -> {
            JSONArray praisedBy = message(r.str("messageId")).getJSONArray("praisedBy");
            if (!praisedBy.contains(user(r.str("userId")).getString("UserId"))) {
                praisedBy.add(r.str("userId"));
            }
            return "";
        });
        server.on("DelMessage", this::deleteMessage);
        server.on("GetEnglishShow", r -> books(r.str("userid")));
        server.on("GetBookSelected", r -> {
            JSONObject edition = new JSONObject();
            edition.put("EditionId", map("bookSelected").getString(r.loginUserId()));
            return edition;
        });
        server.on("AddUpdateBookSelected", r -> {
            book(r.str("editionId"));
            map("bookSelected").put(user(r.loginUserId()).getString("UserId"), r.str("editionId"));
            return "";
        });
        server.on("GetBookRootDirectory", this::bookChapters);
        server.on("GetBookChapterListAndQuestionList", this::chapterQuestions);
        server.on("GetEnglishTrainingSumbitQuestionList", this::sentences);
        server.on("SubmitEnglishTraining", r -> {
            JSONObject submit = (JSONObject) r.parts.clone();
            submit.put("userId", user(r.str("userId")).getString("UserId"));
            submit.put("SubmitTime", StandInServer.now());
            list("englishSubmits").add(submit);
            return "";
        });
    }

    /** All books, the one the user chose (or else the first) marked in use. */
    private JSONArray books(String userId) {
        String selected = map("bookSelected").getString(userId);
        JSONArray out = new JSONArray();
        for (Object o : list("books")) {
            JSONObject book = (JSONObject) ((JSONObject) o).clone();
            boolean use = selected == null ? out.isEmpty() : book.getString("Id").equals(selected);
            book.put("IsUse", use ? "1" : "0");
            out.add(book);
        }
        return out;
    }

    private JSONObject book(String editionId) throws StandInServer.Refusal {
        for (Object o : list("books")) {
            if (((JSONObject) o).getString("Id").equals(editionId)) {
                return (JSONObject) o;
            }
        }
        throw new StandInServer.Refusal(0, "教材不存在");
    }

    /** A book with its chapters in order; edition "0" (none chosen) is the first book. */
    private JSONObject bookChapters(StandInServer.Request r) throws StandInServer.Refusal {
        JSONObject book = "0".equals(r.str("editionId")) ? list("books").getJSONObject(0) : book(r.str("editionId"));
        List<Object> chapters = new ArrayList<>();
        for (Object o : list("chapters")) {
            if (((JSONObject) o).getString("EditionId").equals(book.getString("Id"))) {
                JSONObject chapter = (JSONObject) ((JSONObject) o).clone();
                chapter.remove("questions");
                chapter.put("EditionName", book.getString("Name"));
                chapters.add(chapter);
            }
        }
        JSONObject out = new JSONObject();
        out.put("Edition", book);
        out.put("List", chapters);
        return out;
    }

    /**
     * A question's sentences, each with the user's latest result for it (TextResultInfo) from the practice
     * (type "") or the PK (type "1") submissions.
     */
    private JSONArray sentences(StandInServer.Request r) throws StandInServer.Refusal {
        for (Object c : list("chapters")) {
            for (Object q : ((JSONObject) c).getJSONArray("questions")) {
                if (!((JSONObject) q).getString("QId").equals(r.str("questionId"))) {
                    continue;
                }
                JSONArray out = new JSONArray();
                for (Object t : ((JSONObject) q).getJSONArray("texts")) {
                    JSONObject sentence = (JSONObject) ((JSONObject) t).clone();
                    for (Object o : list("englishSubmits")) {
                        JSONObject submit = (JSONObject) o;
                        JSONObject result = JSONObject.parseObject(submit.getString("englishInfo"));
                        if (submit.getString("userId").equals(r.str("userId")) && result != null
                                && String.valueOf(submit.getIntValue("type")).equals(r.str("type").isEmpty() ? "0" : r.str("type"))
                                && r.str("questionId").equals(result.getString("questionId"))
                                && sentence.getString("Text").equals(result.getString("answerText"))) {
                            sentence.put("TextResultInfo", result);
                        }
                    }
                    out.add(sentence);
                }
                return out;
            }
        }
        throw new StandInServer.Refusal(0, "题目不存在");
    }

    /** A chapter as one unit row holding its questions. */
    private List<Object> chapterQuestions(StandInServer.Request r) throws StandInServer.Refusal {
        JSONObject chapter = chapter(r.str("chapterId"));
        JSONArray answers = new JSONArray();
        for (Object q : chapter.getJSONArray("questions")) {
            JSONObject answer = (JSONObject) ((JSONObject) q).clone();
            answer.remove("texts");
            answer.put("ChapterId", chapter.getString("Id"));
            answer.put("IsPk", 0);
            answers.add(answer);
        }
        JSONObject row = new JSONObject();
        row.put("Id", chapter.getString("Id"));
        row.put("Chapter", chapter.getString("Chapter"));
        row.put("AnswerList", answers);
        return Collections.singletonList(row);
    }

    private JSONObject chapter(String chapterId) throws StandInServer.Refusal {
        for (Object o : list("chapters")) {
            if (((JSONObject) o).getString("Id").equals(chapterId)) {
                return (JSONObject) o;
            }
        }
        throw new StandInServer.Refusal(0, "章节不存在");
    }

    /** Follows each of the comma-separated users. */
    private String followAll(StandInServer.Request r) throws StandInServer.Refusal {
        JSONArray followed = followed(user(r.str("userId")).getString("UserId"));
        for (String id : r.str("followedUserId").split(",")) {
            if (!id.isEmpty() && !id.equals(r.str("userId")) && !followed.contains(user(id).getString("UserId"))) {
                followed.add(id);
                ((JSONArray) newFollowers.computeIfAbsent(id, k -> new JSONArray())).add(r.str("userId"));
            }
        }
        return "";
    }

    private JSONArray followed(String userId) {
        if (follows.getJSONArray(userId) == null) {
            follows.put(userId, new JSONArray());
        }
        return follows.getJSONArray(userId);
    }

    /** 0: not followed, 1: followed, 2: each follows the other (as TopicActions counts it). */
    private int followState(String userId, String toUserId) {
        if (!followed(userId).contains(toUserId)) {
            return 0;
        }
        return followed(toUserId).contains(userId) ? 2 : 1;
    }

    /** A board's messages newest first (root ""), or a message's replies oldest first, as the viewer sees them. */
    private List<Object> messages(String root, String owner, String viewerId) throws StandInServer.Refusal {
        List<Object> out = new ArrayList<>();
        for (Object o : list("messages")) {
            JSONObject m = (JSONObject) o;
            if (m.getString("root_MessageId").equals(root) && (owner == null || m.getString("receiver_UserId").equals(owner))) {
                JSONObject item = messageOut(m, viewerId);
                if (owner != null) {
                    List<Object> replies = messages(m.getString("messageId"), null, viewerId);
                    item.put("commentCount", replies.size());
                    item.put("commentList", replies);
                    out.add(0, item);
                } else {
                    out.add(item);
                }
            }
        }
        return out;
    }

    private JSONObject messageOut(JSONObject m, String viewerId) throws StandInServer.Refusal {
        JSONObject item = (JSONObject) m.clone();
        item.remove("praisedBy");
        JSONObject sender = user(m.getString("send_UserId"));
        item.put("send_UserTrueName", sender.getString("TrueName"));
        item.put("send_UserAvter", sender.getString("Avatar"));
        item.put("send_RoleType", sender.getIntValue("UserType"));
        item.put("send_Level", 1);
        item.put("receiver_UserTrueName", user(m.getString("receiver_UserId")).getString("TrueName"));
        item.put("praiseCount", m.getJSONArray("praisedBy").size());
        item.put("isPraise", m.getJSONArray("praisedBy").contains(viewerId));
        item.put("followSate", followState(viewerId, m.getString("send_UserId")));
        return item;
    }

    /** A new message on a board, or a reply (Root_MessageId) under a message. */
    private String addMessage(StandInServer.Request r) throws StandInServer.Refusal {
        String root = r.str("Root_MessageId");
        String receiver = user(r.str("Receiver_UserId")).getString("UserId");
        if (!root.isEmpty()) {
            receiver = message(root).getString("receiver_UserId");
        }
        if (r.str("MessageContent").isEmpty()) {
            throw new StandInServer.Refusal(0, "内容不能为空");
        }
        int id = data.getIntValue("nextId") + 1;
        data.put("nextId", id);
        JSONObject m = new JSONObject();
        m.put("id", id);
        m.put("messageId", String.valueOf(id));
        m.put("send_UserId", user(r.str("Send_UserId")).getString("UserId"));
        m.put("receiver_UserId", receiver);
        m.put("messageContent", r.str("MessageContent"));
        m.put("root_MessageId", root);
        m.put("pre_MessageId", r.str("Pre_MessageId"));
        m.put("createDate", StandInServer.now());
        m.put("praisedBy", new JSONArray());
        list("messages").add(m);
        return "";
    }

    /** The sender or the board's owner deletes a message with its replies. */
    private String deleteMessage(StandInServer.Request r) throws StandInServer.Refusal {
        JSONObject m = message(r.str("messageId"));
        String userId = r.str("userId");
        if (!userId.equals(m.getString("send_UserId")) && !userId.equals(m.getString("receiver_UserId"))) {
            throw new StandInServer.Refusal(0, "不能删除别人的留言");
        }
        list("messages").removeIf(o -> ((JSONObject) o).getString("messageId").equals(m.getString("messageId"))
                || ((JSONObject) o).getString("root_MessageId").equals(m.getString("messageId")));
        return "";
    }

    private JSONObject message(String messageId) throws StandInServer.Refusal {
        for (Object o : list("messages")) {
            if (((JSONObject) o).getString("messageId").equals(messageId)) {
                return (JSONObject) o;
            }
        }
        throw new StandInServer.Refusal(0, "留言不存在");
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
