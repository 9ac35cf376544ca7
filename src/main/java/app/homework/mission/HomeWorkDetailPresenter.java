/*
 * Loads a homework's detail, its submitted works and its comments, and turns each server answer
 * into calls on HomeWorkDetailView. Every request method hands the API a private
 * ApiResponseCallback carrying a numeric type, and onResponse and onError branch on that type, so
 * a new request needs its own code handled in both. The detail answer (type 1011) fills
 * studentDetail, teacherDetail and missionCompleted, which bindTeacherDetail, evaluateWork and
 * buildWorkInfo read afterwards. Paged loads use the base class's pageIndex and append into lists
 * that the view reads through the getters.
 */
package app.homework.mission;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.elbevik.app.klxt.student.common.model.Comment;
import com.elbevik.app.klxt.student.homework.R;
import com.elbevik.app.klxt.student.homework.model.HomeWorkListInfo;
import com.elbevik.app.klxt.student.homework.model.HomeWorkStudentDetail;
import com.elbevik.app.klxt.student.homework.model.HomeWorkTeacherDetail;
import com.elbevik.app.klxt.student.homework.model.MissionCompleted;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.app.library.network.model.PageInfo;

import java.util.ArrayList;
import java.util.List;

import api.HomeWorkApi;
import app.network.ApiCallback;
import app.constant.ModuleType;
import app.data.ToastUtils;
import homework.grade.HomeworkScoreHelper;
import app.api.ApiClient;
import app.request.CachePresenter;
import app.subject.HomeworkType;
import com.elbevik.app.klxt.student.common.constant.enums.MissionPublishType;
import app.ui.util.ResourceUtils;
import app.ui.util.StringUtils;

public class HomeWorkDetailPresenter extends CachePresenter<HomeWorkDetailContract.HomeWorkDetailView>
        implements HomeWorkDetailContract.HomeWorkActions{

    /**
     * Two clients share the work: repository carries the work list, detail, submit and explain
     * requests, while homeWorkApi (the ApiClient singleton) carries the delete, evaluate, comment
     * and teacher-list requests.
     */
    protected HomeWorkApi repository;
    private Context context;
    /**
     * Replaced by each successful detail response; teacherDetail and missionCompleted are taken
     * from it there.
     */
    private HomeWorkStudentDetail studentDetail;
    private HomeWorkTeacherDetail teacherDetail;
    private MissionCompleted missionCompleted;
    private ApiClient homeWorkApi;
    private MissionCompleted selectedMission;
    /**
     * Set by bindTeacherDetail from the teacher detail's category; WORD hides the score view, any
     * other type shows it.
     */
    private MissionPublishType category;
    private boolean publicTeacherCheck;
    private int selectedPosition;
    /**
     * The getters return these same list objects, so the view sees later refills and appends;
     * photoList holds the teacher detail's images and is emptied on detach.
     */
    private List<String> photoList = new ArrayList<>();
    private List<MissionCompleted> completedList = new ArrayList<>();
    private List<Comment> comments = new ArrayList<>();
    private String commentText;
    /**
     * Flag from the latest explainWork call, read when its response arrives to choose between the
     * success and fail message.
     */
    private boolean isExplaining;

    /**
     * The context supplies the strings and colors used in messages and spans.
     */
    public HomeWorkDetailPresenter(HomeWorkDetailContract.HomeWorkDetailView view, Context context) {
        super(view);
        this.context = context;
        homeWorkApi = ApiClient.getInstance();
        repository = new HomeWorkApi();
    }


    @Override
    public void start() {

    }

    /**
     * Empties the teacher photos after the base class detaches the view.
     */
    @Override
    public void detachView() {
        super.detachView();
        photoList.clear();
    }

    public List<String> getPhotoList() {
        return photoList;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public HomeWorkStudentDetail getStudentDetail() {
        return studentDetail;
    }

    public MissionCompleted getMissionCompleted() {
        return missionCompleted;
    }

    public MissionPublishType getCategory() {
        return category;
    }

    public boolean isPublicTeacherCheck() {
        return publicTeacherCheck;
    }

    /**
     * Pushes the loaded teacher detail onto the view, or shows a load-failure toast when it is
     * null. It also sets category, which decides between the score view and hideScore.
     */
    private void bindTeacherDetail() {
        if (teacherDetail != null) {
            if (!StringUtils.isEmpty(teacherDetail.getPhotoUrl())) {
                String photoUrl = teacherDetail.getPhotoUrl();
                teacherDetail.setImages(StringUtils.split(photoUrl, "\\|"));
                // Cleared before adding so a repeated load replaces the photos instead of adding a
                // second copy.
                photoList.clear();
                photoList.addAll(teacherDetail.getImages());
                if (photoList != null && photoList.size() > 0) {
                    getView().showPhotos();
                }
            } else {
                getView().hidePhotos();
            }

            // Only shows the sound control; an empty URL leaves it as it was, since nothing here
            // hides it.
            if (!StringUtils.isEmpty(teacherDetail.getSoundUrl())) {
                getView().showSound(true);
            }

            if (!StringUtils.isEmpty(teacherDetail.getVideoUrl())) {
                String videoUrl = teacherDetail.getVideoUrl();
                StringBuilder videoCoverUrl = new StringBuilder();
                // The cover URL swaps the extension after the last dot for .jpg, so .../clip.mp4
                // becomes .../clip.jpg; a URL without any dot gives an empty cover URL.
                if (videoUrl.contains(".")) {
                    videoCoverUrl.append(videoUrl.substring(0, videoUrl.lastIndexOf(".")));
                    videoCoverUrl.append(".jpg");
                }
                getView().showVideoCover(true, videoCoverUrl.toString());
            }

            getView().showTeacherName(teacherDetail.getTrueName());

            String description = teacherDetail.getDescription();
            if (!StringUtils.isEmpty(description)) {
                getView().showDescription(true, description);
            } else {
                getView().showDescription(false, null);
            }

            getView().showPublishTime(teacherDetail.getPublishTime());

            int explainCount = teacherDetail.getNeedExplainedCount();
            String explainText = context.getString(R.string.homework_explain_num, explainCount);
            SpannableStringBuilder builder = new SpannableStringBuilder(explainText);
            // Colors the count inside the formatted text, from index 1 for as many characters as
            // the count has digits: a count of 12 covers indices 1 and 2.
            builder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(context, R.color.common_nav_action_color)), 1, String.valueOf(explainCount).length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            getView().showExplainNum(builder.toString());
            getView().setExplainEnabled(teacherDetail.getIsAddWorkExplained());
            category = HomeworkScoreHelper.missionTypeOf(teacherDetail.getCategory());
            getView().setCategory(category);

            if (category != MissionPublishType.WORD) {
                getView().showScoreView();
                // The shown count is the submit count minus one, so a submit count of "3" gives 2.
                int count = StringUtils.toInt(studentDetail.getSubmitCount()) - 1;
                getView().setExplainCount(count);
            } else {
                getView().hideScore();
            }
        }else{
            getView().showCacheData(ToastUtils.ToastType.ERROR, context.getString(R.string.common_load_data_failure));
        }
    }

    @Override
    public void deleteWork(String targetId, String id, String userCode) {
        // Answered as type 1016: success calls showDeleteSuccess, and a failure without a server
        // message shows the delete-failure toast.
        homeWorkApi.deleteWork(tag, "", id, "", new ApiResponseCallback<Object>(1016));
    }

    public void setSelectedMission(MissionCompleted selectedMission) {
        this.selectedMission = selectedMission;
    }

    public void setPublicTeacherCheck(boolean publicTeacherCheck) {
        this.publicTeacherCheck = publicTeacherCheck;
    }


    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }


  @Override
    public void evaluateWork(String userCode, String schoolCode, String target, int category) {
        // Needs missionCompleted from a prior detail response, since its id is what gets
        // evaluated; the answer comes back as type 1017.
        homeWorkApi.evaluateWork(tag, userCode,schoolCode,missionCompleted.getId(), category, new ApiResponseCallback<Object>(1017));

    }

    public List<Comment> getComments() {
        return comments;
    }

    @Override
    public void loadWorkList(String missionId, String classCode, boolean isTeacher, String userId, int totalCount, boolean isRefresh) {
        // A refresh restarts at page 1; otherwise the current pageIndex kept by the base class is
        // sent.
        if (isRefresh) {
            pageIndex = 1;
        }
        // Always asks for the HOMEWORK_MINE list kind; the answer, type 1010, is appended to
        // completedList.
        repository.getSubmitHomeWorkList(tag,HomeworkType.HOMEWORK_MINE.getValue(),missionId,classCode,userId,totalCount,pageIndex,"",new ApiResponseCallback<PageInfo<MissionCompleted>>(1010));
    }

    @Override
    public void loadTeacherList(boolean isFirstPage, String userCode, String schoolCode, String target) {
        if (isFirstPage) {
            pageIndex = 1;
        }
        // Comments are fetched 15 per page for the HOMEWORK module and appended to comments by
        // showPage.
        homeWorkApi.loadTeacherList(tag, userCode, schoolCode, target, ModuleType.HOMEWORK.getValue(),pageIndex,15
                ,new ApiResponseCallback<PageInfo<Comment>>(1014));
    }

    @Override
    public void receiveMission(String recievedMissionId, String classCode, String userId, String workId) {
        // Fetches the full detail; its type 1011 answer rebuilds the three detail fields and
        // rebinds the whole screen.
        repository.getUserHomeWorkDetail(tag,recievedMissionId, classCode, userId, workId,new ApiResponseCallback<HomeWorkStudentDetail>(1011));
    }

    @Override
    public void submitMission(String userCode, String missionId) {
        // Answered as type 12326, which only calls showSubmitSuccess; onError has no branch for
        // it, so a failure shows only a server-supplied message.
        repository.removeSubmitHomeWork(tag,userCode,missionId,new ApiResponseCallback<String>(12326));
    }

    @Override
    public void sendComment(String target, String schoolCode, String userCode, String targetuserid, String content, int category) {
        homeWorkApi.sendComment(tag, target, schoolCode, userCode, targetuserid, content,category, new ApiResponseCallback<String>(1015));
    }

    @Override
    public void explainWork(String missionId, String userId, boolean isNeedExplain) {
        // Stored before the request so the 3005 response knows which message to show.
        isExplaining =isNeedExplain;
        repository.addWorkExplained(tag,missionId,userId,isNeedExplain,new ApiResponseCallback<String>(3005));
    }

    /**
     * Splits each work's "|"-joined photo URLs into its image lists and skips empty pieces, so
     * "a.jpg||b.jpg" adds a.jpg and b.jpg. Each list is refilled from its URLs, replacing what
     * it held.
     */
    private void fillImages(List<MissionCompleted> completedList) {
        List<String> images;
        for (MissionCompleted completed : completedList) {
            String photoUrl = completed.getPhotoUrl();
            if (!StringUtils.isEmpty(photoUrl)) {
                String[] arrays = photoUrl.split("\\|");
                images = completed.getImages();
                images.clear();
                for (int i = 0; i < arrays.length; i++) {
                    if (!StringUtils.isEmpty(arrays[i])) {
                        images.add(arrays[i]);
                    }
                }
            }

            String teacherPhotoUrl = completed.getTeacherPhotoUrl();
            if (!StringUtils.isEmpty(teacherPhotoUrl)) {
                String[] arrays = teacherPhotoUrl.split("\\|");
                images = completed.getTeacherImages();
                images.clear();
                for (int i = 0; i < arrays.length; i++) {
                    if (!StringUtils.isEmpty(arrays[i])) {
                        images.add(arrays[i]);
                    }
                }
            }
        }
    }

    public HomeWorkTeacherDetail getTeacherDetail() {
        return teacherDetail;
    }

    /**
     * Copies six fields of teacherDetail into a new list-info object; it needs a loaded teacher
     * detail.
     */
    public HomeWorkListInfo buildWorkInfo() {
        HomeWorkListInfo info = new HomeWorkListInfo();
        info.setBeginDate(teacherDetail.getBeginDate());
        info.setEndDate(teacherDetail.getEndDate());
        info.setTrueName(teacherDetail.getTrueName());
        info.setDescription(teacherDetail.getDescription());
        info.setId(teacherDetail.getId());
        info.setCategory(teacherDetail.getCategory());
        return info;
    }

    public MissionCompleted getSelectedMission() {
        return selectedMission;
    }

    public List<MissionCompleted> getCompletedList() {
        return completedList;
    }

    /**
     * Handles one request's answer, identified by type, the code each request method passes in.
     */
    private class ApiResponseCallback<T> extends ApiCallback<ApiResponseInfo<T>> {

        private int type;

        public ApiResponseCallback(int type) {
            this.type = type;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onResponse(ApiResponseInfo<T> info) {
            // Loading and refresh indicators stop before the try, so they end even if parsing
            // below throws.
            if (type == 1011) {
                getView().hideLoading();
                getView().stopRefresh();
                try {
                    studentDetail = (HomeWorkStudentDetail) info.getValue();
                    // Reset first so a response without a student detail doesn't leave the
                    // previous teacher detail on screen; bindTeacherDetail then shows the
                    // load-failure toast.
                    teacherDetail = null;
                    if (studentDetail!=null){
                    teacherDetail = studentDetail.getHomeWorkInfo();
                    missionCompleted = studentDetail.getSubmitHomeWorkInfo();
                    }
                    if (teacherDetail != null) {
                    publicTeacherCheck = teacherDetail.isPublicTeacherCheck();
                    getView().showExplainSuccess();
                    MissionPublishType category = HomeworkScoreHelper.missionTypeOf(teacherDetail.getCategory());
                    getView().showCategoryType(category);
                    }
                    bindTeacherDetail();
                    if (teacherDetail != null) {
                    getView().showImages();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (type == 3005) {
                getView().hideLoading();
                // Both outcomes use a SUCCESS toast; isExplaining only picks the text,
                // explain_success when it was true and explain_fail when it was false.
                getView().showCacheData(ToastUtils.ToastType.SUCCESS,isExplaining ?context.getString(R.string.homework_explain_success):context.getString(R.string.homework_explain_fail));
            } else if (type == 1015) {
                // The response value is stored as commentText and shown as returned.
                commentText =(String) info.getValue();
                getView().showContentText(commentText);
            } else if (type == 1016) {
                getView().showDeleteSuccess();
            } else if (type == 1017) {
                getView().showCommentSuccess();
            } else if (type == 1014) {
                showPage((PageInfo<Comment>) info.getValue());
            }else if (type == 1010) {
                getView().hideLoading();
                getView().stopRefresh();
                try {
                    PageInfo<MissionCompleted> pageInfo = (PageInfo<MissionCompleted>) info.getValue();
                    // No pages at all shows the empty list; a pageIndex past the last page, such
                    // as page 4 of 3, drops the answer without touching completedList.
                    if (pageInfo.getTotalPage() == 0) {
                        getView().showEmptyList();
                        return;
                    } else {
                        if (pageIndex > pageInfo.getTotalPage()) {
                            return;
                        }
                    }

                    appendPage(completedList, pageInfo, null);
                    // Re-splits photo URLs for every work, earlier pages included; fillImages
                    // clears each list first, so works already split don't get duplicates.
                    fillImages(completedList);
                    getView().showEmptyList();

                } catch (Exception e) {
                    // Any failure in parsing or appending is printed and the page is dropped.
                    e.printStackTrace();
                }
            } else if (type == 12326) {
                getView().showSubmitSuccess();
            }
        }

        @Override
        public void onError(int errorCode, String errorDetail, String errorMsg) {
            // Indicators stop for every request type, and a non-empty server message is shown as
            // an error toast in place of any per-type message.
            getView().hideLoading();
            getView().stopRefresh();
            if (!StringUtils.isEmpty(errorMsg)) {
                getView().showCacheData(ToastUtils.ToastType.ERROR, errorMsg);
            } else {
                // Without a server message each type falls back to its own text; types 1010, 1014
                // and 12326 show nothing.
                if (type == 1011) {
                    getView().stopRefresh();
                    getView().showCacheData(ToastUtils.ToastType.ERROR, context.getString(R.string.common_load_data_failure));
                    getView().showLoadFailure();
                } else if (type == 3005) {
                    getView().showCacheData(ToastUtils.ToastType.ERROR, context.getString(R.string.common_operation_fail));
                } else if (type == 1015) {
                    getView().showSendFailure();
                } else if (type == 1017) {
                    getView().showCacheData(ToastUtils.ToastType.ERROR, context.getString(R.string.common_operation_fail));
                } else if (type == 1016) {
                    getView().showCacheData(ToastUtils.ToastType.ERROR, context.getString(R.string.common_del_data_failure));
                }
            }

        }


        @Override
        public boolean isShowErrorMsg() {
            return false;
        }

    }


    /**
     * Appends a comment page and shows the content; the loading and refresh indicators stop around
     * it.
     */
    private void showPage(PageInfo<Comment> page) {
        getView().hideLoading();
        appendPage(getComments(),page,null);
        getView().showContent();
        getView().stopRefresh();
    }
}
