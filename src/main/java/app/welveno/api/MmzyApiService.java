package app.welveno.api;

import com.google.gson.reflect.TypeToken;
import com.elbevik.app.klxt.student.mmzy.model.BroadcastInfo;
import com.elbevik.app.klxt.student.mmzy.model.CategoryTagItem;
import com.elbevik.app.klxt.student.mmzy.model.CommentInfo;
import com.elbevik.app.klxt.student.mmzy.model.QuestionItem;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.app.library.network.model.PageInfo;

import app.request.ApiClient;

import app.network.ApiCallback;

import json.JsonParams;

/**
 * @类说明 烦恼志愿
 */
public class MmzyApiService extends ApiClient {

    /**
     * 获取广播列表
     *
     * @param tag
     * @param userid   用户id
     * @param pageNum  页码
     */
    public void getBroadcastList(String tag, String userid, int pageNum, ApiCallback<ApiResponseInfo<PageInfo<BroadcastInfo>>> mListener) {

        // The anonymous TypeToken subclass is required because it captures the full generic
        // response type, which erasure would otherwise lose.
        JsonParams params = new JsonParams();
        params.put("userid", userid);
        // Key spelling and casing differ between methods, such as "pageindex" here and "PageIndex"
        // in getTagList. Keys are sent exactly as written, so copy the spelling of the method
        // being changed.
        params.put("pageindex", pageNum);
        // Page size is fixed at 20, so pageNum steps through the list 20 items at a time.
        // getTagList is the only list call that takes a caller-supplied size.
        params.put("pagesize", 20);
        postRequest(tag, "GetBroadCastList", params, new TypeToken<ApiResponseInfo<PageInfo<BroadcastInfo>>>() {
        }, mListener);
    }

    /**
     * 获取最新一条广播信息
     *
     * @param tag
     * @param userid
     * @param mListener
     */
    public void getNewBroadcastInfo(String tag, String userid, ApiCallback<ApiResponseInfo<BroadcastInfo>> mListener) {
        JsonParams params = new JsonParams();
        params.put("userid", userid);
        postRequest(tag, "GetNewBroadCastInfo", params, new TypeToken<ApiResponseInfo<BroadcastInfo>>() {
        }, mListener);
    }

    /**
     * 获取广播信息详情
     * @param tag
     * @param userid  用户id
     * @param id 广播id
     * @param mListener
     */
    public void getBroadcastInfo(String tag, String userid,Long id, ApiCallback<ApiResponseInfo<BroadcastInfo>> mListener) {
        JsonParams params = new JsonParams();
        params.put("userid", userid);
        params.put("id", id);
        postRequest(tag, "GetBroadCastInfo", params, new TypeToken<ApiResponseInfo<BroadcastInfo>>() {
        }, mListener);
    }

    /**
     * 获取系统推荐列表
     *
     * @param tag
     * @param userid   用户id
     * @param pageNum  页码
     */
    public void getSysChoicenessList(String tag, String userid, int pageNum, ApiCallback<ApiResponseInfo<PageInfo<QuestionItem>>> mListener) {

        JsonParams params = new JsonParams();
        params.put("userid", userid);
        params.put("pageindex", pageNum);
        params.put("pagesize", 20);
        postRequest(tag, "GetSysChoicenessList", params, new TypeToken<ApiResponseInfo<PageInfo<QuestionItem>>>() {
        }, mListener);
    }

    /**
     * 获取系统精选详情
     *
     * @param tag
     * @param userid   用户id
     * @param trueName   用户真实名称
     * @param id 精选id 必写
     * @param mListener
     */
    public void getSysChoicenessInfo(String tag, String userid,String trueName,Long id, ApiCallback<ApiResponseInfo<QuestionItem>> mListener) {

        JsonParams params = new JsonParams();
        params.put("userid", userid);
        params.put("TrueName", trueName);
        params.put("id", id);
        postRequest(tag, "GetSysChoicenessInfo", params, new TypeToken<ApiResponseInfo<QuestionItem>>() {
        }, mListener);
    }

    /**
     * 删除我的烦恼
     *
     * @param tag
     * @param userid   用户id
     * @param questionId   烦恼id
     * @param mListener
     */
    public void deleteUserAppeal(String tag, String userid, Long questionId, ApiCallback<ApiResponseInfo<String>> mListener) {

        JsonParams params = new JsonParams();
        params.put("userid", userid);
        params.put("id", questionId);
        params.put("pagesize", 20);
        postRequest(tag, "DeleteUserAppeal", params, new TypeToken<ApiResponseInfo<String>>() {
        }, mListener);
    }

    /**
     * 添加我的烦恼
     *
     * @param tag
     * @param userid   用户id
     * @param trueName    用户真实名称
     * @param type 问题类型
     * @param title   问题标题
     * @param contents   问题内容
     * @param imgs   问题图片
     * @param tags   问题标签
     * @param mListener
     */
    public void addUserAppeal(String tag, String userid, String trueName, int type, String title, String contents, String imgs,String tags, ApiCallback<ApiResponseInfo<String>> mListener) {

        JsonParams params = new JsonParams();
        // This body uses capitalised keys, unlike the lower-case list calls. imgs and tags are
        // sent as single strings, exactly as given.
        params.put("UserId", userid);
        params.put("TrueName", trueName);
        params.put("Type", type);
        params.put("Title", title);
        params.put("Contents", contents);
        params.put("Imgs", imgs);
        params.put("Tags", tags);
        postRequest(tag, "AddUserAppealInfo", params, new TypeToken<ApiResponseInfo<String>>() {
        }, mListener);
    }

    /**
     * 获取标签列表
     *
     * @param tag
     * @param userid   用户id
     * @param pageNum  页码
     */
    public void getTagList(String tag, String userid, int pageNum,int paseSize, ApiCallback<ApiResponseInfo<PageInfo<CategoryTagItem>>> mListener) {

        JsonParams params = new JsonParams();
        params.put("userid", userid);
        // paseSize is sent as given, and nothing here bounds it.
        params.put("PageIndex", pageNum);
        params.put("PageSize", paseSize);
        postRequest(tag, "GetTagList", params, new TypeToken<ApiResponseInfo<PageInfo<CategoryTagItem>>>() {
        }, mListener);
    }

    /**
     * 添加评论
     *
     * @param tag
     * @param userid
     * @param trueName
     * @param mListener
     */
    public void addUserComment(String tag, String userid, String trueName, String userPic, String content, Long targetId, int typeId, ApiCallback<ApiResponseInfo<CommentInfo>> mListener) {

        JsonParams params = new JsonParams();
        // The comment target and its type go out as "ModelId" and "TypeId" here, but as "Id" and
        // "Type" in getUserCommentList. Keep each method's own keys.
        params.put("UserId", userid);
        params.put("TrueName", trueName);
        params.put("Contents", content);
        params.put("ModelId", targetId);
        params.put("TypeId", typeId);
        params.put("UserPic", userPic);
        postRequest(tag, "AddUserComment", params, new TypeToken<ApiResponseInfo<CommentInfo>>() {
        }, mListener);
    }

    /**
     * 修改广播点赞数
     *
     * @param tag
     * @param userid 用户id
     * @param trueName 用户真实名称
     * @param id 广播id
     * @param mListener
     */
    public void updateBroadcastLaudNum(String tag, String userid, String trueName, Long id, ApiCallback<ApiResponseInfo<String>> mListener) {

        JsonParams params = new JsonParams();
        params.put("UserId", userid);
        params.put("TrueName", trueName);
        params.put("id", id);
        postRequest(tag, "UpdateBroadCastLaudNum", params, new TypeToken<ApiResponseInfo<String>>() {
        }, mListener);
    }




    /**
     * 获取评论列表
     *
     * @param tag
     * @param targetId
     * @param typeId
     * @param pageNum
     * @param mListener
     */
    public void getUserCommentList(String tag, Long targetId,int typeId,int pageNum, ApiCallback<ApiResponseInfo<PageInfo<CommentInfo>>> mListener) {

        JsonParams params = new JsonParams();
        // These are the same values addUserComment sends as "ModelId" and "TypeId", under this
        // method's key names.
        params.put("Id", targetId);
        params.put("Type", typeId);
        params.put("PageIndex", pageNum);
        params.put("PageSize", 20);
        postRequest(tag, "GetUserCommentList", params, new TypeToken<ApiResponseInfo<PageInfo<CommentInfo>>>() {
        }, mListener);
    }


    /**
     * 获取烦恼详情
     *
     * @param tag
     * @param id 烦恼id
     * @param userid   用户id
     * @param mListener
     */
    public void getUserAppealInfo(String tag, String userid,Long id, ApiCallback<ApiResponseInfo<QuestionItem>> mListener) {

        JsonParams params = new JsonParams();
        params.put("userid", userid);
        params.put("id", id);
        postRequest(tag, "GetUserAppealInfo", params, new TypeToken<ApiResponseInfo<QuestionItem>>() {
        }, mListener);
    }

    /**
     * 获取我的烦恼列表
     *
     * @param tag
     * @param userid   用户id
     * @param pageNum  页码
     */
    public void getUserAppealList(String tag, String userid, int pageNum, ApiCallback<ApiResponseInfo<PageInfo<QuestionItem>>> mListener) {

        JsonParams params = new JsonParams();
        params.put("userid", userid);
        params.put("pageindex", pageNum);
        params.put("pagesize", 20);
        postRequest(tag, "GetUserAppeaList", params, new TypeToken<ApiResponseInfo<PageInfo<QuestionItem>>>() {
        }, mListener);
    }



    /**
     * 获取用户最新未读评论信息
     *
     * @param tag
     * @param mListener
     */
    public void getUserHaveNewCommentInfo(String tag, String userId, ApiCallback<ApiResponseInfo<Integer>> mListener) {

        JsonParams params = new JsonParams();
        // The data is typed as a boxed Integer, so unboxing it into an int throws if it is null.
        params.put("UserId", userId);
        postRequest(tag, "GetUserHaveNewCommentInfo", params, new TypeToken<ApiResponseInfo<Integer>>() {
        }, mListener);
    }

}
