// Stand-in for the app's backend (not the real service): the community actions (topics with their blogs,
// comments, praise, votes and debates, follows and covers, push messages and replies, the Mmzy questions and
// broadcasts).
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.jsoup.Jsoup;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Data in seed section "topic": managers (user ids that may delete any topic), ads, covers, topics (each with its
 * praisedBy user ids; a vote topic with Votes [{_id, Content}] and voters {user id: option ids}; a debate topic with
 * DebateAContent/DebateBContent), blogs (a topic's posts, DebateOpinion = the side's id), comments (under a blog;
 * ParentId -1 answers the blog, else a comment), follows (user id to the ids the user follows), newFollowers (user id
 * to the followers the user has not yet seen on the followers tab), userCovers,
 * reports, pushMessages (per user, Where 1 activity / 0 system), tags, appeals (Mmzy questions, Choiceness for the
 * best ones), mmzyComments and broadcasts. Users are those of section "account"; a member's theme and board are in
 * section "learning". Ids are counted from "nextId".
 */
public class TopicActions implements StandInServer.Actions {

    private static final int PASS_CHECK = 1;

    private JSONObject data;
    private JSONArray users;
    private JSONObject learning;
    private int levelStep;

    @Override
    public void register(StandInServer server) {
        data = server.seed("topic");
        users = server.seed("account").getJSONArray("users");
        learning = server.seed("learning");
        levelStep = Math.max(server.seed("main").getIntValue("levelStep"), 1);
        server.on("GetTopicADList", r -> list("ads"));
        server.on("UserIsManager", r -> list("managers").contains(r.str("userid")) ? 1 : 0);
        server.on("GetTopicList", r -> StandInServer.page(topics(null, r.num("topictype"), r.num("topicorder")),
                r.num("pageindex"), r.num("pageSize")));
        server.on("GetUserTopic", r -> StandInServer.page(topics(r.str("userId"), r.num("topictype"), 2),
                r.num("pageindex"), r.num("pagesize")));
        server.on("GetTopicDetail", this::topicDetail);
        server.on("PostTopic", this::postTopic);
        server.on("SaveTopic", this::saveTopic);
        server.on("DeleteTopic", this::deleteTopic);
        server.on("ReportTopic", r -> {
            topic(r.str("topicId"));
            list("reports").add(r.parts);
            return "";
        });
        server.on("PostTopicParise", r -> praise(topic(r.str("topicid")), r.str("userid")));
        server.on("GetTopicDebateVoteInfo", r -> voteInfo(topic(r.str("topicid")), r.str("userid")));
        server.on("PostVote", this::postVote);
        server.on("GetTopicBlog", r -> StandInServer.page(blogs(r.str("topicid"), r.str("userid")),
                r.num("pageindex"), r.num("pagesize")));
        server.on("PostTopicBlog", this::postBlog);
        server.on("PostTopicBlogParise", r -> praise(blog(r.str("blogid")), r.str("userid")));
        server.on("PostTopicBlogShowState", r -> {
            blog(r.str("blogid")).put("Display", r.num("state"));
            return "";
        });
        server.on("GetTopicBlogComment", r -> StandInServer.page(comments(r.str("blogid")), r.num("pageindex"),
                r.num("pagesize")));
        server.on("PostTopicBlogComment", this::postComment);
        server.on("PostTopicBlogCommentShowState", r -> {
            comment(r.str("commentid")).put("Status", r.num("state"));
            return "";
        });
        server.on("GetUserRecomment", r -> {
            List<Object> mine = new ArrayList<>();
            for (Object blog : list("blogs")) {
                if (((JSONObject) blog).getString("UserId").equals(r.str("userId"))) {
                    mine.add(0, blogOut((JSONObject) blog, r.loginUserId()));
                }
            }
            return StandInServer.page(mine, r.num("pageindex"), r.num("pagesize"));
        });
        server.on("IsFollowed", r -> followState(r.str("userId"), r.str("toUserId")));
        server.on("Follow", r -> follow(r.str("userId"), r.str("followedUserId")));
        server.on("CancelFollow", r -> {
            followed(r.str("userId")).remove(r.str("followedUserId"));
            ids("newFollowers", r.str("followedUserId")).remove(r.str("userId"));
            return "";
        });
        server.on("GetFollowedUsers", r -> StandInServer.page(members(followed(r.str("userId")), r.str("userId")),
                r.num("pageindex"), r.num("pagesize")));
        server.on("GetFollowerUsers", r -> StandInServer.page(members(followers(r.str("userId")), r.str("userId")),
                r.num("pageindex"), r.num("pagesize")));
        server.on("SeachUserByKey", this::searchUsers);
        server.on("GetSNSUserCoverList", r -> list("covers"));
        server.on("SetUserCover", r -> {
            user(r.str("userId"));
            map("userCovers").put(r.str("userId"), r.str("cover"));
            return "";
        });
        server.on("GetSNSUserInfo", this::snsUserInfo);
        server.on("GetUserPushMessageList", r -> {
            List<Object> messages = new ArrayList<>();
            for (Object message : list("pushMessages")) {
                JSONObject m = (JSONObject) message;
                if (m.getString("Subscriber").equals(r.str("usercode")) && m.getIntValue("Where") == r.num("where")) {
                    messages.add(0, m);
                }
            }
            return StandInServer.page(messages, r.num("p"), r.num("ps"));
        });
        server.on("GetCallMeTopicBlogComment", r -> StandInServer.page(replies(r.str("userid")), r.num("pageindex"),
                r.num("pagesize")));
        registerMmzy(server);
    }

    // ------------------------------------------------------------------ topics

    private List<Object> topics(String userId, int type, int order) {
        List<Object> out = new ArrayList<>();
        for (Object item : list("topics")) {
            JSONObject topic = (JSONObject) item;
            boolean mine = userId != null && topic.getString("UserId").equals(userId);
            if ((userId == null ? topic.getIntValue("State") == PASS_CHECK : mine)
                    && (type == 0 || topic.getIntValue("TopicCategory") == type)) {
                JSONObject row = topicOut(topic, order);
                row.put("Description", listText(row.getString("Description")));
                out.add(row);
            }
        }
        // order 1 (hot) puts the most joined first, the others the newest first
        out.sort(Comparator.comparing((Object t) -> order == 1 ? String.format("%09d", ((JSONObject) t).getIntValue("HotCount"))
                : ((JSONObject) t).getString("CreateDateTime")).reversed());
        return out;
    }

    private JSONObject topicOut(JSONObject topic, int order) {
        JSONObject out = new JSONObject();
        for (String key : new String[]{"TopicId", "UserId", "TopicTitle", "Description", "TopicCategory", "State",
                "WhereFrom", "CreateDateTime", "ViewCount"}) {
            out.put(key, topic.get(key));
        }
        JSONObject author = userOrEmpty(topic.getString("UserId"));
        out.put("UserName", author.getString("TrueName"));
        out.put("UserAvatar", author.getString("Avatar"));
        out.put("TopicOrder", order);
        List<String> avatars = new ArrayList<>();
        List<String> joined = new ArrayList<>();
        for (Object blog : list("blogs")) {
            JSONObject b = (JSONObject) blog;
            if (b.getString("TopicId").equals(topic.getString("TopicId")) && !joined.contains(b.getString("UserId"))) {
                joined.add(b.getString("UserId"));
                avatars.add(userOrEmpty(b.getString("UserId")).getString("Avatar"));
            }
        }
        out.put("HotCount", joined.size());
        out.put("UserAvatarList", avatars);
        return out;
    }

    private JSONObject topicDetail(StandInServer.Request r) throws StandInServer.Refusal {
        JSONObject topic = topic(r.str("topicid"));
        topic.put("ViewCount", topic.getIntValue("ViewCount") + 1);
        JSONObject out = topicOut(topic, 0);
        out.put("PraiseCount", praisedBy(topic).size());
        out.put("IsPraise", praisedBy(topic).contains(r.str("userid")));
        return out;
    }

    private String postTopic(StandInServer.Request r) throws StandInServer.Refusal {
        user(r.str("userId"));
        if (r.str("name").isEmpty() || r.str("description").isEmpty()) {
            throw new StandInServer.Refusal(0, "标题和内容不能为空");
        }
        JSONObject topic = new JSONObject();
        topic.put("TopicId", nextId("T"));
        topic.put("UserId", r.str("userId"));
        topic.put("TopicTitle", r.str("name"));
        topic.put("Description", html(r.str("description")));
        topic.put("TopicCategory", r.num("category"));
        // the stand-in does no review: a topic is published as checked
        topic.put("State", PASS_CHECK);
        topic.put("WhereFrom", 1);
        topic.put("CreateDateTime", StandInServer.now());
        topic.put("ViewCount", 0);
        topic.put("praisedBy", new JSONArray());
        if (r.num("category") == 2) {
            if (r.str("opationA").isEmpty() || r.str("opationB").isEmpty()) {
                throw new StandInServer.Refusal(0, "请设置辩论观点");
            }
            topic.put("DebateAContent", r.str("opationA"));
            topic.put("DebateBContent", r.str("opationB"));
        } else if (r.num("category") == 3) {
            JSONArray options = JSONArray.parseArray(r.str("vote").isEmpty() ? "[]" : r.str("vote"));
            if (options.size() < 2 || options.size() > 10) {
                throw new StandInServer.Refusal(0, "投票选项为2到10项");
            }
            JSONArray votes = new JSONArray();
            for (int i = 0; i < options.size(); i++) {
                JSONObject option = new JSONObject();
                option.put("_id", topic.getString("TopicId") + "_" + (i + 1));
                option.put("Content", options.getString(i));
                votes.add(option);
            }
            topic.put("Votes", votes);
            topic.put("VoteLimit", Math.max(1, Math.min(r.num("VoteLimit"), options.size())));
            topic.put("voters", new JSONObject());
        }
        list("topics").add(topic);
        return topic.getString("TopicId");
    }

    private String saveTopic(StandInServer.Request r) throws StandInServer.Refusal {
        JSONObject topic = topic(r.str("topicId"));
        if (!topic.getString("UserId").equals(r.str("userId"))) {
            throw new StandInServer.Refusal(0, "只能编辑自己的话题");
        }
        topic.put("TopicTitle", r.str("name"));
        topic.put("Description", html(r.str("description")));
        return topic.getString("TopicId");
    }

    private String deleteTopic(StandInServer.Request r) throws StandInServer.Refusal {
        JSONObject topic = topic(r.str("topicId"));
        if (!topic.getString("UserId").equals(r.str("userId")) && !list("managers").contains(r.str("userId"))) {
            throw new StandInServer.Refusal(0, "无权删除该话题");
        }
        list("topics").remove(topic);
        return "";
    }

    private String praise(JSONObject item, String userId) throws StandInServer.Refusal {
        user(userId);
        if (praisedBy(item).contains(userId)) {
            throw new StandInServer.Refusal(0, "已经赞过了");
        }
        praisedBy(item).add(userId);
        return "";
    }

    private JSONObject voteInfo(JSONObject topic, String userId) {
        JSONObject out = new JSONObject();
        out.put("TopicId", topic.getString("TopicId"));
        out.put("TopicCategory", topic.getString("TopicCategory"));
        if (topic.getIntValue("TopicCategory") == 2) {
            String topicId = topic.getString("TopicId");
            int a = 0;
            int b = 0;
            boolean used = false;
            for (Object blog : list("blogs")) {
                JSONObject x = (JSONObject) blog;
                if (x.getString("TopicId").equals(topicId)) {
                    a += (topicId + "_A").equals(x.getString("DebateOpinion")) ? 1 : 0;
                    b += (topicId + "_B").equals(x.getString("DebateOpinion")) ? 1 : 0;
                    used |= x.getString("UserId").equals(userId) && !x.getString("DebateOpinion").isEmpty();
                }
            }
            out.put("DebateAId", topicId + "_A");
            out.put("DebateAContent", topic.getString("DebateAContent"));
            out.put("DebateANum", a);
            out.put("DebateBId", topicId + "_B");
            out.put("DebateBContent", topic.getString("DebateBContent"));
            out.put("DebateBNum", b);
            out.put("IsUse", used ? 1 : 0);
        } else if (topic.getIntValue("TopicCategory") == 3) {
            JSONObject voters = topic.getJSONObject("voters");
            JSONArray options = new JSONArray();
            for (Object vote : topic.getJSONArray("Votes")) {
                JSONObject option = (JSONObject) ((JSONObject) vote).clone();
                int count = 0;
                for (String voter : voters.keySet()) {
                    count += voters.getJSONArray(voter).contains(option.getString("_id")) ? 1 : 0;
                }
                option.put("Count", count);
                option.put("TopicId", topic.getString("TopicId"));
                options.add(option);
            }
            out.put("VoteList", options);
            out.put("VoteLimit", topic.getIntValue("VoteLimit"));
            out.put("VoteNum", voters.size());
            out.put("IsUse", voters.containsKey(userId) ? 1 : 0);
        }
        return out;
    }

    private String postVote(StandInServer.Request r) throws StandInServer.Refusal {
        JSONObject topic = topic(r.str("topicid"));
        user(r.str("userid"));
        JSONObject voters = topic.getJSONObject("voters");
        if (voters == null) {
            throw new StandInServer.Refusal(0, "该话题不是投票");
        }
        if (voters.containsKey(r.str("userid"))) {
            throw new StandInServer.Refusal(0, "已经投过票了");
        }
        JSONArray chosen = new JSONArray();
        for (String id : r.str("votelist").split("\\|")) {
            boolean known = false;
            for (Object vote : topic.getJSONArray("Votes")) {
                known |= ((JSONObject) vote).getString("_id").equals(id);
            }
            if (known && !chosen.contains(id)) {
                chosen.add(id);
            }
        }
        if (chosen.isEmpty() || chosen.size() > topic.getIntValue("VoteLimit")) {
            throw new StandInServer.Refusal(0, "请选择1到" + topic.getIntValue("VoteLimit") + "项");
        }
        voters.put(r.str("userid"), chosen);
        return "";
    }

    // ------------------------------------------------------------------ blogs and comments

    private List<Object> blogs(String topicId, String userId) throws StandInServer.Refusal {
        topic(topicId);
        List<Object> out = new ArrayList<>();
        for (Object blog : list("blogs")) {
            if (((JSONObject) blog).getString("TopicId").equals(topicId)) {
                out.add(0, blogOut((JSONObject) blog, userId));
            }
        }
        return out;
    }

    private JSONObject blogOut(JSONObject blog, String userId) {
        JSONObject out = new JSONObject();
        for (String key : new String[]{"MicroblogId", "TopicId", "UserId", "Content", "CreateDateTime", "Display",
                "DebateOpinion"}) {
            out.put(key, blog.get(key));
        }
        // the side is stored as its id (topic id + "_A"/"_B"); the app reads a blog's side as "A" or "B"
        out.put("DebateOpinion", blog.getString("DebateOpinion").replace(blog.getString("TopicId") + "_", ""));
        JSONObject author = userOrEmpty(blog.getString("UserId"));
        out.put("UserName", author.getString("TrueName"));
        out.put("UserAvatar", author.getString("Avatar"));
        out.put("TopicCategory", topicOrEmpty(blog.getString("TopicId")).getIntValue("TopicCategory"));
        out.put("PraiseCount", praisedBy(blog).size());
        out.put("IsPraise", praisedBy(blog).contains(userId));
        List<Object> comments = comments(blog.getString("MicroblogId"));
        out.put("CommentCount", comments.size());
        out.put("CommentList", comments.subList(0, Math.min(3, comments.size())));
        return out;
    }

    private JSONObject postBlog(StandInServer.Request r) throws StandInServer.Refusal {
        user(r.str("userid"));
        JSONObject topic = topic(r.str("topicid"));
        if (r.str("content").isEmpty()) {
            throw new StandInServer.Refusal(0, "内容不能为空");
        }
        String side = r.str("debateid");
        if (topic.getIntValue("TopicCategory") == 2 && !side.isEmpty()
                && !side.equals(topic.getString("TopicId") + "_A") && !side.equals(topic.getString("TopicId") + "_B")) {
            throw new StandInServer.Refusal(0, "请选择支持的一方");
        }
        JSONObject blog = new JSONObject();
        blog.put("MicroblogId", nextId("B"));
        blog.put("TopicId", topic.getString("TopicId"));
        blog.put("UserId", r.str("userid"));
        blog.put("Content", r.str("content"));
        blog.put("CreateDateTime", StandInServer.now());
        blog.put("Display", 1);
        blog.put("DebateOpinion", side);
        blog.put("praisedBy", new JSONArray());
        list("blogs").add(blog);
        return blogOut(blog, r.str("userid"));
    }

    private List<Object> comments(String blogId) {
        List<Object> out = new ArrayList<>();
        for (Object comment : list("comments")) {
            JSONObject c = (JSONObject) comment;
            if (c.getString("BlogId").equals(blogId)) {
                JSONObject x = (JSONObject) c.clone();
                x.put("SendUserName", userOrEmpty(c.getString("SendUserId")).getString("TrueName"));
                x.put("SendUserPic", userOrEmpty(c.getString("SendUserId")).getString("Avatar"));
                x.put("ReciveUserName", userOrEmpty(c.getString("ReciveUserId")).getString("TrueName"));
                out.add(x);
            }
        }
        return out;
    }

    private JSONObject postComment(StandInServer.Request r) throws StandInServer.Refusal {
        user(r.str("userid"));
        JSONObject blog = blog(r.str("blogid"));
        if (r.str("content").isEmpty()) {
            throw new StandInServer.Refusal(0, "内容不能为空");
        }
        String parent = r.str("commentId");
        boolean toComment = !parent.isEmpty() && !"-1".equals(parent);
        JSONObject comment = new JSONObject();
        comment.put("Id", nextId("C"));
        comment.put("BlogId", blog.getString("MicroblogId"));
        comment.put("ParentId", toComment ? 1 : -1);
        comment.put("OrginId", toComment ? comment(parent).getString("Id") : "");
        comment.put("SendUserId", r.str("userid"));
        comment.put("ReciveUserId", toComment ? comment(parent).getString("SendUserId") : blog.getString("UserId"));
        comment.put("Content", r.str("content"));
        comment.put("CreateDate", StandInServer.now());
        comment.put("Status", 0);
        comment.put("Category", 0);
        list("comments").add(comment);
        for (Object c : comments(blog.getString("MicroblogId"))) {
            if (((JSONObject) c).getString("Id").equals(comment.getString("Id"))) {
                return (JSONObject) c;
            }
        }
        return comment;
    }

    /** The comments that answer a user (on the user's blogs or comments), newest first, as message replies. */
    private List<Object> replies(String userId) throws StandInServer.Refusal {
        List<Object> out = new ArrayList<>();
        for (Object item : list("comments")) {
            JSONObject c = (JSONObject) item;
            if (!c.getString("ReciveUserId").equals(userId) || c.getString("SendUserId").equals(userId)) {
                continue;
            }
            JSONObject blog = blog(c.getString("BlogId"));
            JSONObject topic = topicOrEmpty(blog.getString("TopicId"));
            JSONObject sender = userOrEmpty(c.getString("SendUserId"));
            JSONObject reply = new JSONObject();
            reply.put("UserId", c.getString("SendUserId"));
            reply.put("UserName", sender.getString("TrueName"));
            reply.put("UserAvatar", sender.getString("Avatar"));
            reply.put("RecommentId", c.getString("Id"));
            reply.put("ReContent", c.getString("Content"));
            reply.put("MyContent", c.getString("OrginId").isEmpty() ? blog.getString("Content")
                    : comment(c.getString("OrginId")).getString("Content"));
            reply.put("TopicId", blog.getString("TopicId"));
            reply.put("TopicTitle", topic.getString("TopicTitle"));
            reply.put("TopicCategory", topic.getIntValue("TopicCategory"));
            reply.put("BlogId", blog.getString("MicroblogId"));
            reply.put("Bloguid", blog.getString("UserId"));
            reply.put("Blogtime", blog.getString("CreateDateTime"));
            reply.put("OrderTime", c.getString("CreateDate"));
            out.add(0, reply);
        }
        return out;
    }

    // ------------------------------------------------------------------ members

    private JSONArray followed(String userId) {
        return ids("follows", userId);
    }

    private JSONArray ids(String key, String userId) {
        JSONArray ids = map(key).getJSONArray(userId);
        if (ids == null) {
            ids = new JSONArray();
            map(key).put(userId, ids);
        }
        return ids;
    }

    private List<Object> followers(String userId) {
        List<Object> ids = new ArrayList<>();
        for (String follower : map("follows").keySet()) {
            if (map("follows").getJSONArray(follower).contains(userId)) {
                ids.add(follower);
            }
        }
        return ids;
    }

    /** 0: not followed, 1: followed, 2: each follows the other. */
    private int followState(String userId, String toUserId) {
        if (!followed(userId).contains(toUserId)) {
            return 0;
        }
        return followed(toUserId).contains(userId) ? 2 : 1;
    }

    private int follow(String userId, String toUserId) throws StandInServer.Refusal {
        user(userId);
        user(toUserId);
        if (userId.equals(toUserId)) {
            throw new StandInServer.Refusal(0, "不能关注自己");
        }
        if (!followed(userId).contains(toUserId)) {
            followed(userId).add(toUserId);
            ids("newFollowers", toUserId).add(userId);
        }
        return followState(userId, toUserId);
    }

    private List<Object> members(List<Object> ids, String viewerId) throws StandInServer.Refusal {
        List<Object> out = new ArrayList<>();
        for (Object id : ids) {
            JSONObject user = user((String) id);
            JSONObject member = new JSONObject();
            member.put("UserId", id);
            member.put("TrueName", user.getString("TrueName"));
            member.put("NickName", user.getString("NickName"));
            member.put("UserAvatar", user.getString("Avatar"));
            member.put("FollowerCount", followers((String) id).size());
            member.put("FollowState", followState(viewerId, (String) id));
            putRank(member, user);
            out.add(member);
        }
        return out;
    }

    private JSONObject searchUsers(StandInServer.Request r) throws StandInServer.Refusal {
        List<Object> ids = new ArrayList<>();
        String key = r.str("key");
        for (Object item : users) {
            JSONObject user = (JSONObject) item;
            if (!key.isEmpty() && !user.getString("UserId").equals(r.str("userId"))
                    && (user.getString("TrueName").contains(key) || String.valueOf(user.getString("NickName")).contains(key))) {
                ids.add(user.getString("UserId"));
            }
        }
        return StandInServer.page(members(ids, r.str("userId")), r.num("pageindex"), r.num("pagesize"));
    }

    private JSONObject snsUserInfo(StandInServer.Request r) throws StandInServer.Refusal {
        String userId = r.str("userId").isEmpty() ? r.str("userid") : r.str("userId");
        JSONObject user = user(userId);
        int praises = 0;
        for (String key : new String[]{"topics", "blogs"}) {
            for (Object item : list(key)) {
                if (((JSONObject) item).getString("UserId").equals(userId)) {
                    praises += praisedBy((JSONObject) item).size();
                }
            }
        }
        JSONObject out = new JSONObject();
        out.put("UserId", userId);
        out.put("UserName", user.getString("TrueName"));
        out.put("UserAvatar", user.getString("Avatar"));
        out.put("UserCover", map("userCovers").getString(userId));
        out.put("PraiseCount", praises);
        out.put("FollowerCount", followers(userId).size());
        out.put("FollowedCount", followed(userId).size());
        putRank(out, user);
        // for the owner: 1 while a follower is new (the followers tab's dot), until ClearUserFollowState
        out.put("FollowState", ids("newFollowers", userId).isEmpty() ? 0 : 1);
        // the theme that SetUserTheme keeps and the messages on the user's board (section "learning")
        JSONObject themes = learning.getJSONObject("themes");
        if (themes != null && themes.getJSONObject(userId) != null) {
            out.putAll(themes.getJSONObject(userId));
        }
        int messages = 0;
        JSONArray board = learning.getJSONArray("messages");
        for (int i = 0; board != null && i < board.size(); i++) {
            JSONObject m = board.getJSONObject(i);
            messages += userId.equals(m.getString("receiver_UserId")) && m.getString("root_MessageId").isEmpty() ? 1 : 0;
        }
        out.put("MessageCount", messages);
        return out;
    }

    /** The level badge (a level every levelStep credits, as the medal screen counts it) and the role (UserType). */
    private void putRank(JSONObject out, JSONObject user) {
        out.put("Level", user.getIntValue("Score") / levelStep + 1);
        out.put("RoleType", user.getIntValue("UserType"));
    }

    // ------------------------------------------------------------------ Mmzy questions and broadcasts

    private void registerMmzy(StandInServer server) {
        server.on("GetUserHaveNewCommentInfo", r -> {
            for (Object item : list("appeals")) {
                JSONObject q = (JSONObject) item;
                if (q.getString("UserId").equals(r.str("UserId")) && q.getIntValue("IsReply") == 1) {
                    return 1;
                }
            }
            return 0;
        });
        server.on("GetSysChoicenessList", r -> StandInServer.page(questions(null), r.num("pageindex"), r.num("pagesize")));
        server.on("GetUserAppeaList", r -> StandInServer.page(questions(r.str("userid")), r.num("pageindex"),
                r.num("pagesize")));
        server.on("GetSysChoicenessInfo", r -> viewed(question(r.parts.getLongValue("id"))));
        server.on("GetUserAppealInfo", r -> viewed(question(r.parts.getLongValue("id"))));
        server.on("DeleteUserAppeal", r -> {
            JSONObject q = question(r.parts.getLongValue("id"));
            if (!q.getString("UserId").equals(r.str("userid"))) {
                throw new StandInServer.Refusal(0, "只能删除自己的倾诉");
            }
            list("appeals").remove(q);
            return "";
        });
        server.on("AddUserAppealInfo", this::addAppeal);
        server.on("GetTagList", r -> StandInServer.page(list("tags"), r.num("PageIndex"), r.num("PageSize")));
        server.on("AddUserComment", r -> {
            user(r.str("UserId"));
            if (r.str("Contents").isEmpty()) {
                throw new StandInServer.Refusal(0, "内容不能为空");
            }
            JSONObject comment = new JSONObject();
            comment.put("Id", list("mmzyComments").size() + 1);
            comment.put("TypeId", r.num("TypeId"));
            comment.put("ModelId", r.parts.getLongValue("ModelId"));
            comment.put("UserId", r.str("UserId"));
            comment.put("TrueName", r.str("TrueName"));
            comment.put("UserPic", r.str("UserPic"));
            comment.put("Contents", r.str("Contents"));
            comment.put("Status", 1);
            comment.put("Type", 0);
            comment.put("CreateTime", StandInServer.now());
            list("mmzyComments").add(comment);
            return comment;
        });
        server.on("GetUserCommentList", r -> {
            List<Object> out = new ArrayList<>();
            for (Object item : list("mmzyComments")) {
                JSONObject c = (JSONObject) item;
                if (c.getLongValue("ModelId") == r.parts.getLongValue("Id") && c.getIntValue("TypeId") == r.num("Type")) {
                    out.add(c);
                }
            }
            return StandInServer.page(out, r.num("PageIndex"), r.num("PageSize"));
        });
        server.on("GetBroadCastList", r -> {
            List<Object> out = new ArrayList<>();
            for (Object item : list("broadcasts")) {
                JSONObject row = (JSONObject) ((JSONObject) item).clone();
                row.put("Contents", listText(row.getString("Contents")));
                out.add(row);
            }
            out.sort(Comparator.comparing((Object b) -> ((JSONObject) b).getString("CreateTime")).reversed());
            return StandInServer.page(out, r.num("pageindex"), r.num("pagesize"));
        });
        server.on("GetNewBroadCastInfo", r -> {
            JSONObject newest = null;
            for (Object item : list("broadcasts")) {
                JSONObject b = (JSONObject) item;
                if (newest == null || b.getString("CreateTime").compareTo(newest.getString("CreateTime")) > 0) {
                    newest = b;
                }
            }
            return newest == null ? new JSONObject() : broadcastOut(newest, r.str("userid"));
        });
        server.on("GetBroadCastInfo", r -> {
            JSONObject b = broadcast(r.parts.getLongValue("id"));
            b.put("ViewNum", b.getLongValue("ViewNum") + 1);
            return broadcastOut(b, r.str("userid"));
        });
        // "1": praised now, "2": praised before
        server.on("UpdateBroadCastLaudNum", r -> {
            JSONObject b = broadcast(r.parts.getLongValue("id"));
            user(r.str("UserId"));
            if (praisedBy(b).contains(r.str("UserId"))) {
                return "2";
            }
            praisedBy(b).add(r.str("UserId"));
            return "1";
        });
    }

    private List<Object> questions(String userId) {
        List<Object> out = new ArrayList<>();
        for (Object item : list("appeals")) {
            JSONObject q = (JSONObject) item;
            if (userId == null ? q.getBooleanValue("Choiceness") : q.getString("UserId").equals(userId)) {
                JSONObject row = (JSONObject) q.clone();
                row.put("Contents", listText(q.getString("Contents")));
                out.add(0, row);
            }
        }
        return out;
    }

    private JSONObject question(long id) throws StandInServer.Refusal {
        for (Object item : list("appeals")) {
            if (((JSONObject) item).getLongValue("Id") == id) {
                return (JSONObject) item;
            }
        }
        throw new StandInServer.Refusal(0, "倾诉不存在");
    }

    private JSONObject viewed(JSONObject question) {
        question.put("ViewNum", question.getLongValue("ViewNum") + 1);
        return question;
    }

    private String addAppeal(StandInServer.Request r) throws StandInServer.Refusal {
        JSONObject user = user(r.str("UserId"));
        if (r.str("Title").isEmpty() || r.str("Contents").isEmpty()) {
            throw new StandInServer.Refusal(0, "标题和内容不能为空");
        }
        String[] tags = r.str("Tags").isEmpty() ? new String[0] : r.str("Tags").split(",");
        if (tags.length < 1 || tags.length > 2) {
            throw new StandInServer.Refusal(0, "请选择一到两个标签");
        }
        JSONObject question = new JSONObject();
        question.put("Id", data.getLongValue("nextId") + 1);
        data.put("nextId", question.getLongValue("Id"));
        question.put("UserId", user.getString("UserId"));
        question.put("TrueName", r.str("TrueName"));
        question.put("UserPic", user.getString("Avatar"));
        question.put("Title", r.str("Title"));
        question.put("Contents", html(r.str("Contents")));
        question.put("Imgs", r.str("Imgs"));
        question.put("Tags", r.str("Tags"));
        question.put("Type", r.num("Type"));
        question.put("Status", 0);
        question.put("IsReply", 0);
        question.put("ViewNum", 0);
        question.put("UserAppeal", 1);
        question.put("CreateTime", StandInServer.now());
        list("appeals").add(question);
        return String.valueOf(question.getLongValue("Id"));
    }

    private JSONObject broadcast(long id) throws StandInServer.Refusal {
        for (Object item : list("broadcasts")) {
            if (((JSONObject) item).getLongValue("Id") == id) {
                return (JSONObject) item;
            }
        }
        throw new StandInServer.Refusal(0, "播报不存在");
    }

    private JSONObject broadcastOut(JSONObject broadcast, String userId) {
        JSONObject out = (JSONObject) broadcast.clone();
        out.remove("praisedBy");
        out.put("LaudNum", praisedBy(broadcast).size());
        out.put("UserLaudNum", praisedBy(broadcast).contains(userId) ? 1 : 0);
        return out;
    }

    // ------------------------------------------------------------------ data

    /** The app sends rich text Base64-encoded (UTF-8); it is kept and served as the HTML itself. */
    private static String html(String base64) {
        try {
            return new String(java.util.Base64.getMimeDecoder().decode(base64), java.nio.charset.StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return base64;
        }
    }

    /** A list row shows rich text as its words only; the detail answers the HTML itself. */
    private static String listText(String html) {
        return html == null ? null : Jsoup.parse(html).text();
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

    private JSONArray praisedBy(JSONObject item) {
        JSONArray ids = item.getJSONArray("praisedBy");
        if (ids == null) {
            ids = new JSONArray();
            item.put("praisedBy", ids);
        }
        return ids;
    }

    private String nextId(String prefix) {
        long next = data.getLongValue("nextId") + 1;
        data.put("nextId", next);
        return prefix + next;
    }

    private JSONObject find(String listKey, String idKey, String id, String missing) throws StandInServer.Refusal {
        for (Object item : list(listKey)) {
            if (((JSONObject) item).getString(idKey).equals(id)) {
                return (JSONObject) item;
            }
        }
        throw new StandInServer.Refusal(0, missing);
    }

    private JSONObject topic(String id) throws StandInServer.Refusal {
        return find("topics", "TopicId", id, "话题不存在");
    }

    private JSONObject topicOrEmpty(String id) {
        try {
            return topic(id);
        } catch (StandInServer.Refusal e) {
            return new JSONObject();
        }
    }

    private JSONObject blog(String id) throws StandInServer.Refusal {
        return find("blogs", "MicroblogId", id, "内容不存在");
    }

    private JSONObject comment(String id) throws StandInServer.Refusal {
        return find("comments", "Id", id, "评论不存在");
    }

    private JSONObject user(String userId) throws StandInServer.Refusal {
        for (Object item : users) {
            if (((JSONObject) item).getString("UserId").equals(userId)) {
                return (JSONObject) item;
            }
        }
        throw new StandInServer.Refusal(0, "用户不存在");
    }

    private JSONObject userOrEmpty(String userId) {
        try {
            return user(userId);
        } catch (StandInServer.Refusal e) {
            return new JSONObject();
        }
    }
}
