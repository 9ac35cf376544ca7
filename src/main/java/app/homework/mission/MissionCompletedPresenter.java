/*
 * Drives a list of completed homework submissions and the praise, comment and delete actions on
 * them. Each action passes the API a CommentCallback that carries a request code. The callback
 * branches on 1010 (a page of submissions), 1015 (a string result shown to the user), 1017 (praise
 * done) and 1016 (deletion done). Pages go into the shared missionList, and their bar-separated
 * image strings are split into lists before the view redraws. Paging uses the inherited pageIndex,
 * which loadRecommendedMissions resets on refresh.
 */
package app.homework.mission;

import android.content.Context;

import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.homework.R;
import com.elbevik.app.klxt.student.homework.model.MissionCompleted;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.app.library.network.model.PageInfo;
import com.elbevik.app.library.rxbus.RxBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import api.HomeWorkApi;
import app.data.ToastUtils;
import app.request.CachePresenter;
import app.subject.HomeworkType;
import app.ui.util.StringUtils;
import app.network.ApiCallback;
import app.api.ApiClient;

public class MissionCompletedPresenter extends CachePresenter<MissionCompletedContract.MissionCompletedView> implements MissionCompletedContract.MissionCompletedModel {

    /**
     * selectedIndex and commentIndex are plain positions that the view stores and reads back.
     * Nothing else in this class uses them.
     */
    private int selectedIndex;
    private int commentIndex;
    private Context context;
    private List<MissionCompleted> missionList = new ArrayList<>();
    private ApiClient missionApi;
    private HomeWorkApi api;

    public MissionCompletedPresenter(MissionCompletedContract.MissionCompletedView view, Context mContext, UserInfo loginAccount) {
        super(view);
        context = mContext;
        missionApi = ApiClient.getInstance();
        api = new HomeWorkApi();
    }

    @Override
    public void start() {

    }

    @Override
    public void detachView() {
        // The presenter leaves the RxBus and drops its rows before the base class detaches the
        // view.
        RxBus.getInstance().unRegister(this);
        missionList.clear();

        super.detachView();
    }

    @Override
    public void sendGrowingRecord(String userCode, String schoolCode, String target, int type, int growingCatagry, int type_request, String domain, int pType, String childUserId) {
        // Only the user, school, target and type reach the API. type_request only selects the
        // callback branch.
        missionApi.evaluateWork(tag, userCode, schoolCode, target, type, new CommentCallback<>(type_request));
    }

    /**
     * @param target         帖子的ID
     * @param schoolCode     学校Code
     * @param userCode       评论人
     * @param targetuserid   所评论人的ID
     * @param content        评论内容
     * @param type           类别
     * @param growingCatagry 帖子所属成长档案类型
     * @param type_request   类型
     */
    @Override
    public void sendComment(String target, String schoolCode, String userCode, String targetuserid, String content, String type, String growingCatagry, int type_request) {
        // type must hold a decimal integer, or Integer.valueOf throws NumberFormatException before
        // any request is made.
        missionApi.sendComment(tag, target, schoolCode, userCode, "", content, Integer.valueOf(type), new CommentCallback<>(type_request));
    }

    @Override
    public void deleteComment(String targetId, String id, String userCode, int requestType) {
        missionApi.deleteWork(tag, "", id, "", new CommentCallback<>(requestType));
    }

    @Override
    public void loadRecommendedMissions(String homeWorkId, String classCode, String userId, boolean isRefresh, int requestType) {
        if (isRefresh) {
            pageIndex = 1;
        }
        // The request always asks for the recommended homework type and uses the current
        // pageIndex.
        api.getSubmitHomeWorkList(tag, HomeworkType.HOMEWORK_RECOMMEND.getValue(), homeWorkId, classCode, userId, 0, pageIndex, "", new CommentCallback<>(requestType));
    }

    class CommentCallback<T> extends ApiCallback<ApiResponseInfo<T>> {

        int requestType;

        public CommentCallback(int type) {
            this.requestType = type;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onResponse(ApiResponseInfo<T> response) {
            // Only the list load hides loading and stops refreshing. The other codes leave those
            // view states alone.
            if (requestType == 1010) {
                getView().hideLoading();
                getView().stopRefreshing();
                try {
                    PageInfo<MissionCompleted> p = (PageInfo) response.getValue();
                    // The page is handed to the inherited appendPage together with the shared
                    // missionList.
                    appendPage(missionList, p, null);
                    // Image splitting is skipped when the server reports zero pages.
                    if (p.getTotalPage() != 0) {
                        //是否有返回来的作业信息
                        processImages(missionList);
                    }
                    getView().showMissionList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestType == 1015) {
                getView().showOperationResult((String) response.getValue());
            } else if (requestType == 1017) {
                getView().onPraiseAlready();
            } else if (requestType == 1016) {
                getView().showCacheData(ToastUtils.ToastType.SUCCESS2, context.getString(R.string.common_del_data_success));
                getView().onDeleteSuccess();
            }
            getView().showError();
        }

        @Override
        public void onError(int code, String errorResultDetail, String resultCode) {
            // A non-empty resultCode is shown as the toast text and replaces the per-code message.
            if (!StringUtils.isEmpty(resultCode)) {
                getView().showCacheData(ToastUtils.ToastType.ERROR2, resultCode);
            } else {
                if (requestType == 1010) {
                    getView().hideLoading();
                    getView().stopRefreshing();
                    getView().showCacheData(ToastUtils.ToastType.ERROR2, context.getString(R.string.common_load_data_failure));
                } else if (requestType == 1015) {
                    getView().showCacheData(ToastUtils.ToastType.ERROR2, context.getString(R.string.common_operation_fail));
                } else if (requestType == 1017) {
                    getView().showCacheData(ToastUtils.ToastType.ERROR2, context.getString(R.string.common_praise_already));
                } else if (requestType == 1016) {
                    getView().showCacheData(ToastUtils.ToastType.ERROR2, context.getString(R.string.common_del_data_failure));
                }
            }
            getView().showError();

        }

        /**
         * Errors reach the user through the toasts in onError.
         */
        @Override
        public boolean isShowErrorMsg() {
            return false;
        }
    }


    /**
     * 将以 | 分隔的作业图片地址和教师批阅图片地址拆分后存到数据对象中
     */
    private void processImages(List<MissionCompleted> lm) {
        List<String> images;
        for (MissionCompleted s : lm) {
            String photoUrl = s.getPhotoUrl();
            //作业图片
            if (!StringUtils.isEmpty(photoUrl)) {
                // The bar is escaped because split takes a regex. For example, "a.jpg||b.jpg"
                // yields a.jpg and b.jpg, because empty parts are skipped and the item's old image
                // list is cleared first.
                String[] test = photoUrl.split("\\|");
                images = s.getImages();
                images.clear();
                for (int i = 0; i < test.length; i++) {
                    if (!StringUtils.isEmpty(test[i])) {
                        images.add(test[i]);
                    }
                }
            }

            //教师批阅图片
            String teacherPhotoUrl = s.getTeacherPhotoUrl();
            if (!StringUtils.isEmpty(teacherPhotoUrl)) {
                // Teacher images are replaced by a new list with every split part, including empty
                // ones between bars.
                String[] test = teacherPhotoUrl.split("\\|");
                s.setTeacherImages(new ArrayList<>(Arrays.asList(test)));
            }
        }
    }

    public List<MissionCompleted> getMissionCompletedList() {
        return missionList;
    }

    /**
     * Returns the name of the first item, or an empty string when nothing is loaded.
     */
    public String getFirstStudentName() {
        if (missionList.size() != 0) {
            return missionList.get(0).getTrueName();
        }
        return "";
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectPosition) {
        selectedIndex = selectPosition;
    }

    public int getCommentIndex() {
        return commentIndex;
    }

    public void setCommentIndex(int commentIndex) {
        this.commentIndex = commentIndex;
    }
}
