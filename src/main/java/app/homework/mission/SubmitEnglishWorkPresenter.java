/*
 * Fetches a submitted English work's detail with request type 3006, copies its chapters into
 * chapterList, then reports to the view given at construction. Which callback class handles the
 * response depends on the entry point. Each callback casts getView to its own view type, so each
 * entry point works only with the matching constructor. chapterList keeps its identity across
 * responses: it is cleared and refilled rather than replaced, until detachView drops it.
 */
package app.homework.mission;

import android.content.Context;
import android.util.Log;

import com.elbevik.app.klxt.student.homework.model.SubmitEnglishWorkChapterInfo;
import com.elbevik.app.klxt.student.homework.model.SubmitEnglishWorkInfo;
import com.elbevik.app.library.network.model.ApiResponseInfo;

import java.util.ArrayList;
import java.util.List;

import api.HomeWorkApi;
import app.request.CachePresenter;
import app.request.PresenterView;
import app.ui.util.StringUtils;
import app.data.ToastUtils;
import app.network.ApiCallback;

/**
 * Presenter for a submitted English work. Loads its detail and mirrors the chapter list into a
 * list owned by this presenter. It serves two screens: one with an EnglishWorkContract view
 * (onEnglishSubmitted) and one with a SubmitEnglishWorkContract view (loadSubmitDetail).
 */
public class SubmitEnglishWorkPresenter extends CachePresenter<PresenterView<SubmitEnglishWorkPresenter>> implements EnglishWorkContract.EnglishWorkCallback, SubmitEnglishWorkContract.EnglishWorkModel {
    private Context context;
    private HomeWorkApi repository;

    private SubmitEnglishWorkInfo workInfo;
    /**
     * Refilled in place by both callbacks, so a list obtained from getChapterList follows later
     * responses.
     */
    private List<SubmitEnglishWorkChapterInfo> chapterList = new ArrayList();

    public SubmitEnglishWorkPresenter(EnglishWorkContract.EnglishWorkView view, Context context) {
        super(view);
        this.context = context;
        this.repository = new HomeWorkApi();
    }

    public SubmitEnglishWorkPresenter(SubmitEnglishWorkContract.EnglishWorkView view, Context mContext) {
        super(view);
        context = mContext;
        repository = new HomeWorkApi();
    }

    public List<SubmitEnglishWorkChapterInfo> getChapterList() {
        return chapterList;
    }

    /**
     * Pairs with the EnglishWorkContract constructor; the response goes to SubmitCallback.
     */
    @Override
    public void onEnglishSubmitted(int workId, String classCode, String userId,
                                   String schoolCode, String userWorkId) {
        repository.getSubmitEnglishWorkDetail(tag, workId, classCode, userId, schoolCode,
                userWorkId, new SubmitCallback(3006));
    }

    /**
     * Pairs with the SubmitEnglishWorkContract constructor; the response goes to
     * EnglishWorkCallback.
     */
    @Override
    public void loadSubmitDetail(int workId, String classCode, String userCode, String schoolCode, String workUserId) {
        repository.getSubmitEnglishWorkDetail(tag, workId, classCode, userCode, schoolCode, workUserId, new EnglishWorkCallback<>(3006));
    }

    public SubmitEnglishWorkInfo getCurrentSubmitInfo() {
        return this.workInfo;
    }

    @Override
    public void start() {

    }

    @Override
    public void detachView() {
        // After detach getChapterList returns null. A response arriving later fails at
        // chapterList.clear(), which the catch only logs.
        workInfo = null;
        if (chapterList != null) {
            chapterList.clear();
            chapterList = null;
        }
        super.detachView();
    }

    /**
     * The cast throws ClassCastException if the presenter was built with the other view type.
     */
    private EnglishWorkContract.EnglishWorkView englishView() {
        return (EnglishWorkContract.EnglishWorkView) getView();
    }

    private SubmitEnglishWorkContract.EnglishWorkView submitView() {
        return (SubmitEnglishWorkContract.EnglishWorkView) getView();
    }

    private class SubmitCallback<T> extends ApiCallback<ApiResponseInfo<T>> {
        private int requestType;

        public SubmitCallback(int requestType) {
            this.requestType = requestType;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onResponse(ApiResponseInfo<T> stringApiResponseInfo) {
            englishView().hideLoading();

            // showSubmitSuccess is called on every response, before the request type is checked.
            englishView().showSubmitSuccess();

            if (this.requestType == 3006) {
                try {
                    // A value of another type, or a null value, makes the cast or getChapterList
                    // throw; the catch only logs, and the view gets no result.
                    workInfo = (SubmitEnglishWorkInfo) stringApiResponseInfo.getValue();
                    List<SubmitEnglishWorkChapterInfo> dbChapterList = workInfo.getChapterList();
                    // Clearing before addAll leaves an empty list when the response has no
                    // chapters.
                    chapterList.clear();
                    if (dbChapterList != null && dbChapterList.size() > 0) {
                        chapterList.addAll(dbChapterList);
                    }
                    englishView().showSubmitting();
                    englishView().showSubmitResult(workInfo);
                } catch (Exception e) {
                    Log.d(tag, Log.getStackTraceString(e));
                }
            }
        }

        @Override
        public void onError(int errorCode, String errorDetail, String errorMsg) {
            englishView().hideLoading();

            englishView().showSubmitSuccess();

            englishView().showSubmitFailure();
        }
    }

    class EnglishWorkCallback<T> extends ApiCallback<ApiResponseInfo<T>> {

        private int requestType;

        public EnglishWorkCallback(int requestType) {
            this.requestType = requestType;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onResponse(ApiResponseInfo<T> response) {
            submitView().hideLoading();
            // Both the loading and progress indicators are hidden before the request type is
            // checked.
            submitView().hideProgress();
            if (requestType == 3006) {
                try {
                    workInfo = (SubmitEnglishWorkInfo) response.getValue();
                    //获取章节信息
                    List<SubmitEnglishWorkChapterInfo> list = workInfo.getChapterList();
                    chapterList.clear();
                    if (list != null && list.size() > 0) {
                        chapterList.addAll(list);
                    }
                    submitView().showWorkDetail();
                    submitView().showSubmitInfo(workInfo);
                } catch (Exception e) {
                    Log.d(tag, Log.getStackTraceString(e));
                }
            }
        }

        /**
         * The third argument is the text shown in the error toast, and it is shown only when it is
         * not empty.
         */
        @Override
        public void onError(int code, String msg, String resultCode) {
            submitView().hideLoading();
            submitView().hideProgress();
            submitView().showLoadFailure();
            if (!StringUtils.isEmpty(resultCode)) {
                submitView().showCacheData(ToastUtils.ToastType.ERROR, resultCode);
            }
        }
    }
}
