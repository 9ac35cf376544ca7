/*
 * Wraps a set of topic, blog, comment, follow and vote server actions as asynchronous calls. Each
 * public method copies its arguments into a fresh JsonParams under fixed key names. It then hands
 * those params to the inherited postRequest, along with an action name, a Gson TypeToken for the
 * expected response shape and the caller's ApiCallback. The methods share no state and none
 * depends on another being called first. The tag argument is passed through to postRequest
 * untouched. Paged lists come back as ApiResponseInfo wrapping PageInfo, flag-like queries as
 * Integer, and most write actions as String.
 */
package app.topic.net;

import com.google.gson.reflect.TypeToken;
import com.elbevik.app.klxt.student.topic.model.DebateVoteInfoDto;
import com.elbevik.app.klxt.student.topic.model.PostTopicParam;
import com.elbevik.app.klxt.student.topic.model.ReportTopicParam;
import com.elbevik.app.klxt.student.topic.model.TopicAd;
import com.elbevik.app.klxt.student.topic.model.TopicAttentionMemberAtom;
import com.elbevik.app.klxt.student.topic.model.TopicBlogAtom;
import com.elbevik.app.klxt.student.topic.model.TopicBlogCommentAtom;
import com.elbevik.app.klxt.student.topic.model.TopicBlogParams;
import com.elbevik.app.klxt.student.topic.model.TopicCoverAtom;
import com.elbevik.app.klxt.student.topic.model.TopicDetail;
import com.elbevik.app.klxt.student.topic.model.TopicList;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.app.library.network.model.PageInfo;

import app.request.ApiClient;
import app.ui.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiCallback;

import json.JsonParams;

/**
 * Holds no fields of its own, so every call's inputs arrive only through its arguments. The
 * request plumbing is whatever ApiClient.postRequest provides.
 */
public class TopicApi extends ApiClient {


    /**
     * 获取某条微博的评论
     */
    public void getTopicBlogComments(String tag, String userId, String blogId, String blogTime, int pageNum, int pageSize, final ApiCallback<ApiResponseInfo<PageInfo<TopicBlogCommentAtom>>> l) {
        JsonParams params = new JsonParams();
        params.put("userid", userId);
        params.put("blogid", blogId);
        params.put("blogtime", blogTime);
        // Paging is passed straight through as pageindex and pagesize with no range checks, so
        // whether the first page is 0 or 1 is decided by the caller and the server.
        params.put("pageindex", pageNum);
        params.put("pagesize", pageSize);
        // The empty braces create an anonymous TypeToken subclass, which lets Gson see the full
        // generic type ApiResponseInfo<PageInfo<TopicBlogCommentAtom>> at runtime. A plain
        // TypeToken would lose the type arguments to erasure. Every method below repeats this
        // pattern with its own response type, and the type must match the callback's type
        // parameter.
        postRequest(tag, "GetTopicBlogComment", params, new TypeToken<ApiResponseInfo<PageInfo<TopicBlogCommentAtom>>>() {
        }, l);
    }

    /**
     * 获取辩论投票信息
     */
    public void getTopicDebateVoteInfo(String tag, String topicId, String userId, final ApiCallback<ApiResponseInfo<DebateVoteInfoDto>> l) {
        JsonParams params = new JsonParams();
        params.put("topicid", topicId);
        params.put("userid", userId);
        postRequest(tag, "GetTopicDebateVoteInfo", params, new TypeToken<ApiResponseInfo<DebateVoteInfoDto>>() {
        }, l);
    }

    /**
     * 获取话题详情
     */
    public void getTopicDetail(String tag, String userId, String topicId, final ApiCallback<ApiResponseInfo<TopicDetail>> l) {
          JsonParams params = new JsonParams();
        params.put("userid", userId);
        params.put("topicid", topicId);
        postRequest(tag, "GetTopicDetail", params, new TypeToken<ApiResponseInfo<TopicDetail>>() {
        }, l);
    }

    /**
     * 获取话题列表
     */
    public void getTopicList(String tag, final int topicType, final int topicOrder, int pageSize, int pageNum, final ApiCallback<ApiResponseInfo<PageInfo<TopicList>>> l) {
        // Unlike the other paged methods, this signature takes pageSize before pageNum. For
        // example, getTopicList(tag, 1, 0, 20, 2, cb) sends pageSize 20 and pageindex 2, so
        // swapping the two ints by habit would request the wrong page.
        JsonParams params = new JsonParams();
        params.put("topictype", topicType);
        params.put("topicorder", topicOrder);
        params.put("pageSize", pageSize);
        params.put("pageindex", pageNum);
        postRequest(tag, "GetTopicList", params, new TypeToken<ApiResponseInfo<PageInfo<TopicList>>>() {
        }, l);
    }

    /**
     * 获取用户是否是管理员
     */
    public void isUserManager(String tag, String userId, final ApiCallback<ApiResponseInfo<Integer>> l) {
        JsonParams params = new JsonParams();
        params.put("userid", userId);
        // The answer arrives as an Integer, not a Boolean, and no conversion happens here, so
        // callers interpret the number themselves.
        postRequest(tag, "UserIsManager", params, new TypeToken<ApiResponseInfo<Integer>>() {
        }, l);
    }

    /**
     * 请求是否已经关注
     */
    public void isFollowed(String tag, String userId, String toUserId, final ApiCallback<ApiResponseInfo<Integer>> l) {
        JsonParams params = new JsonParams();
        // These keys use camel case ("toUserId", "userId"), while many other methods use lowercase
        // "userid". Keys are sent verbatim, so each one must keep its exact spelling and case.
        params.put("toUserId", toUserId);
        params.put("userId", userId);
        postRequest(tag, "IsFollowed", params, new TypeToken<ApiResponseInfo<Integer>>() {
        }, l);
    }

    /**
     * 请求发表话题
     */
    public void postTopic(String tag, PostTopicParam param, final ApiCallback<ApiResponseInfo<String>> l) {
        // Only the creation fields are copied from PostTopicParam; its topic id is not sent here.
        // saveTopic uses the same param type but sends topicId, name and description only.
        JsonParams params = new JsonParams();
        params.put("userId", param.getUserId());
        params.put("name", param.getName());
        params.put("description", param.getDescription());
        params.put("category", param.getCategory());
        params.put("opationA", param.getOpationA());
        params.put("opationB", param.getOpationB());
        params.put("vote", param.getVote());
        params.put("VoteLimit", param.getVoteLimit());
        postRequest(tag, "PostTopic", params, new TypeToken<ApiResponseInfo<String>>() {
        }, l);
    }

    /**
     * 请求在话题中发布微博
     */
    public void postTopicBlog(String tag, String userId, TopicBlogParams paramsInfo, String content, final ApiCallback<ApiResponseInfo<TopicBlogAtom>> l) {
        // The author id comes from the userId argument and the body from content, not from
        // paramsInfo. paramsInfo supplies only the topic name, owner id, debate id and topic id.
        JsonParams params = new JsonParams();
        params.put("userid", userId);
        params.put("topicname", paramsInfo.getTopicname());
        params.put("topicuid", paramsInfo.getTopicuid());
        params.put("content", content);
        params.put("debateid", paramsInfo.getDebateid());
        params.put("topicid", paramsInfo.getTopicId());
        postRequest(tag, "PostTopicBlog", params, new TypeToken<ApiResponseInfo<TopicBlogAtom>>() {
        }, l);
    }

    /**
     * 请求发表微博评论或回复某人
     */
    public void postTopicBlogComment(String tag, String userId, TopicBlogParams paramsInfo, String content, final ApiCallback<ApiResponseInfo<TopicBlogCommentAtom>> l) {
        JsonParams params = new JsonParams();
        params.put("userid", userId);
        params.put("blogid", paramsInfo.getBlogid());
        params.put("bloguid", paramsInfo.getBloguid());
        params.put("blogtime", paramsInfo.getBlogtime());
        // commentId is always added, even when the caller is commenting on the blog itself rather
        // than replying.
        params.put("commentId", paramsInfo.getCommentId());

        // The reply target's uid and quoted content are added only when StringUtils.isEmpty
        // reports them non-empty. With commentuid "" the key is left out of the request entirely
        // rather than sent blank, which separates a reply from a plain comment.
        if (!StringUtils.isEmpty(paramsInfo.getCommentuid()))
            params.put("commentuid", paramsInfo.getCommentuid());
        if (!StringUtils.isEmpty(paramsInfo.getCommentcontent()))
            params.put("commentcontent", paramsInfo.getCommentcontent());
        params.put("content", content);
        params.put("topicid", paramsInfo.getTopicId());
        postRequest(tag, "PostTopicBlogComment", params, new TypeToken<ApiResponseInfo<TopicBlogCommentAtom>>() {
        }, l);
    }


    /**
     * 请求设置评论所显示的状态
     */
    public void postTopicBlogCommentShowState(String tag, String userId, String id, String blogTime, int state, final ApiCallback<ApiResponseInfo<String>> l) {
        // The id argument goes out under "commentid". It is paired with blogTime, and state is
        // passed through as an unchecked int.
        JsonParams params = new JsonParams();
        params.put("userid", userId);
        params.put("commentid", id);
        params.put("blogtime", blogTime);
        params.put("state", state);
        postRequest(tag, "PostTopicBlogCommentShowState", params, new TypeToken<ApiResponseInfo<String>>() {
        }, l);
    }

    /**
     * 请求给微博点赞
     */
    public void postTopicBlogParise(String tag, String userId, String blogid, String bloguid, final ApiCallback<ApiResponseInfo<String>> l) {
        // Both the blog id and its owner's uid are sent; postTopicParise follows the same shape
        // with topicid and topicuid.
        JsonParams params = new JsonParams();
        params.put("userid", userId);
        params.put("blogid", blogid);
        params.put("bloguid", bloguid);
        postRequest(tag, "PostTopicBlogParise", params, new TypeToken<ApiResponseInfo<String>>() {
        }, l);
    }

    /**
     * 请求给话题点赞
     */
    public void postTopicParise(String tag, String userId, String topicId, String topicuid, final ApiCallback<ApiResponseInfo<String>> l) {
        JsonParams params = new JsonParams();
        params.put("userid", userId);
        params.put("topicid", topicId);
        params.put("topicuid", topicuid);
        postRequest(tag, "PostTopicParise", params, new TypeToken<ApiResponseInfo<String>>() {
        }, l);
    }

    /**
     * 请求提交投票
     */
    public void postVote(String tag, String topicId, String userId, String voteList, final ApiCallback<ApiResponseInfo<String>> l) {
        // voteList is a single String sent unchanged, so any encoding of several chosen options
        // must already be done by the caller.
        JsonParams params = new JsonParams();
        params.put("topicid", topicId);
        params.put("userid", userId);
        params.put("votelist", voteList);
        postRequest(tag, "PostVote", params, new TypeToken<ApiResponseInfo<String>>() {
        }, l);
    }

    /**
     * 用户的举报请求
     */
    public void reportTopic(String tag, ReportTopicParam param, final ApiCallback<ApiResponseInfo<String>> l) {
        // All seven fields are copied whatever the reportType is. Fields that do not apply to a
        // given report are sent with whatever value the param object holds.
        JsonParams params = new JsonParams();
        params.put("userId", param.getUserId());
        params.put("reportType", param.getReportType());
        params.put("topicId", param.getTopicId());
        params.put("blogId", param.getBlogId());
        params.put("commentId", param.getCommentId());
        params.put("blogTime", param.getBlogTime());
        params.put("commentTime", param.getCommentTime());
        postRequest(tag, "ReportTopic", params, new TypeToken<ApiResponseInfo<String>>() {
        }, l);
    }


    /**
     * 保存话题
     */
    public void saveTopic(String tag, PostTopicParam param, final ApiCallback<ApiResponseInfo<String>> l) {
        JsonParams params = new JsonParams();
        params.put("userId", param.getUserId());
        params.put("topicId", param.getTopicId());
        params.put("name", param.getName());
        params.put("description", param.getDescription());
        postRequest(tag, "SaveTopic", params, new TypeToken<ApiResponseInfo<String>>() {
        }, l);
    }

    /**
     * 按关键字搜索用户
     */
    public void searchUserByKey(String tag, String userId, String key, int pageNum, int pageSize, final ApiCallback<ApiResponseInfo<PageInfo<TopicAttentionMemberAtom>>> l) {
        JsonParams params = new JsonParams();
        params.put("pageindex", pageNum);
        params.put("pagesize", pageSize);
        params.put("userId", userId);
        params.put("key", key);
        // The server action is selected by the literal string "SeachUserByKey", not by this
        // method's name, so the string must stay exactly as written.
        postRequest(tag, "SeachUserByKey", params, new TypeToken<ApiResponseInfo<PageInfo<TopicAttentionMemberAtom>>>() {
        }, l);
    }

    /**
     * 设置用户封面
     */
    public void setUserCover(String tag, String userId, String uri, final ApiCallback<ApiResponseInfo<String>> l) {
        // The uri argument is sent under the key "cover".
        JsonParams params = new JsonParams();
        params.put("cover", uri);
        params.put("userId", userId);
        postRequest(tag, "SetUserCover", params, new TypeToken<ApiResponseInfo<String>>() {
        }, l);
    }

    /**
     * 设置微博所显示的状态
     */
    public void postTopicBlogShowState(String tag, String userId, String blogId, String blogTime, int state, final ApiCallback<ApiResponseInfo<String>> l) {
        // Mirrors postTopicBlogCommentShowState but identifies the target by blogid instead of
        // commentid.
        JsonParams params = new JsonParams();
        params.put("userid", userId);
        params.put("blogid", blogId);
        params.put("blogtime", blogTime);
        params.put("state", state);
        postRequest(tag, "PostTopicBlogShowState", params, new TypeToken<ApiResponseInfo<String>>() {
        }, l);
    }

    /**
     * 请求取消关注
     */
    public void cancelFollow(String tag, String userId, String followedId, final ApiCallback<ApiResponseInfo<String>> l) {
        // cancelFollow and follow use the same keys, followedUserId and userId, but cancelFollow
        // expects a String result while follow expects an Integer.
        JsonParams params = new JsonParams();
        params.put("followedUserId", followedId);
        params.put("userId", userId);
        postRequest(tag, "CancelFollow", params, new TypeToken<ApiResponseInfo<String>>() {
        }, l);
    }

    /**
     * 删除话题
     */
    public void deleteTopic(String tag, String userId, String topicId, final ApiCallback<ApiResponseInfo<String>> l) {
        JsonParams params = new JsonParams();
        params.put("userId", userId);
        params.put("topicId", topicId);
        postRequest(tag, "DeleteTopic", params, new TypeToken<ApiResponseInfo<String>>() {
        }, l);
    }

    /**
     * 添加关注
     */
    public void follow(String tag, String userId, String followedId, final ApiCallback<ApiResponseInfo<Integer>> l) {
        JsonParams params = new JsonParams();
        params.put("followedUserId", followedId);
        params.put("userId", userId);
        postRequest(tag, "Follow", params, new TypeToken<ApiResponseInfo<Integer>>() {
        }, l);
    }

    /**
     * 获取关注列表
     */
    public void getFollowedUsers(String tag, String userId, int pageNum, int pageSize, final ApiCallback<ApiResponseInfo<PageInfo<TopicAttentionMemberAtom>>> l) {
        JsonParams params = new JsonParams();
        params.put("pageindex", pageNum);
        params.put("pagesize", pageSize);
        params.put("userId", userId);
        postRequest(tag, "GetFollowedUsers", params, new TypeToken<ApiResponseInfo<PageInfo<TopicAttentionMemberAtom>>>() {
        }, l);


    }


    /**
     * 获取可选的封面列表
     */
    public void getSNSUserCoverList(String tag, final ApiCallback<ApiResponseInfo<List<TopicCoverAtom>>> l) {
        // An empty JsonParams is still built because postRequest takes a params object; the
        // request carries no fields.
        JsonParams params = new JsonParams();
        postRequest(tag, "GetSNSUserCoverList", params, new TypeToken<ApiResponseInfo<List<TopicCoverAtom>>>() {
        }, l);
    }


    /**
     * 获取粉丝列表
     */
    public void getFollowerUsers(String tag, String userId, int pageNum, int pageSize, final ApiCallback<ApiResponseInfo<PageInfo<TopicAttentionMemberAtom>>> l) {
        // Identical to getFollowedUsers except for the action name, so the two lists differ only
        // in what the server returns.
        JsonParams params = new JsonParams();
        params.put("pageindex", pageNum);
        params.put("pagesize", pageSize);
        params.put("userId", userId);
        postRequest(tag, "GetFollowerUsers", params, new TypeToken<ApiResponseInfo<PageInfo<TopicAttentionMemberAtom>>>() {
        }, l);
    }

    /**
     * 获取推荐列表
     */
    public void getUserRecommendBlogs(String tag, String userId, int pageNum, int pageSize, final ApiCallback<ApiResponseInfo<PageInfo<TopicBlogAtom>>> l) {
        JsonParams params = new JsonParams();
        params.put("pageindex", pageNum);
        params.put("pagesize", pageSize);
        params.put("userId", userId);
        // The action string "GetUserRecomment" differs from the method name, and only the string
        // decides which server action runs.
        postRequest(tag, "GetUserRecomment", params, new TypeToken<ApiResponseInfo<PageInfo<TopicBlogAtom>>>() {
        }, l);
    }

    /**
     * 获取用户的话题列表
     */
    public void getUserTopics(String tag, String userId, int topictype, int pageNum, int pageSize, final ApiCallback<ApiResponseInfo<PageInfo<TopicList>>> l) {
        JsonParams params = new JsonParams();
        params.put("pageindex", pageNum);
        params.put("pagesize", pageSize);
        params.put("userId", userId);
        // topictype is sent alongside paging to filter this user's topics; its allowed values are
        // not checked here.
        params.put("topictype", topictype);
        postRequest(tag, "GetUserTopic", params, new TypeToken<ApiResponseInfo<PageInfo<TopicList>>>() {
        }, l);
    }

    /**
     * 请求广告
     */
    public void getTopicAdList(String tag, String userid, final ApiCallback<ApiResponseInfo<ArrayList<TopicAd>>> l) {
        JsonParams params = new JsonParams();
        params.put("userid", userid);
        // The TypeToken names ArrayList because the callback is declared with ArrayList<TopicAd>.
        // Changing one without the other would mismatch the callback's type.
        postRequest(tag, "GetTopicADList", params, new TypeToken<ApiResponseInfo<ArrayList<TopicAd>>>() {
        }, l);

    }


    /**
     * 获取微博列表
     */
    public void getTopicBlogs(String tag, String userId, String topicId, int pageNum, int pageSize, final ApiCallback<ApiResponseInfo<PageInfo<TopicBlogAtom>>> l) {
        // Blogs are fetched per topicid and are also keyed by userid, so the same topic may return
        // differently shaped data for different users if the server uses that field.
        JsonParams params = new JsonParams();
        params.put("userid", userId);
        params.put("topicid", topicId);
        params.put("pageindex", pageNum);
        params.put("pagesize", pageSize);
        postRequest(tag, "GetTopicBlog", params, new TypeToken<ApiResponseInfo<PageInfo<TopicBlogAtom>>>() {
        }, l);

    }


}
