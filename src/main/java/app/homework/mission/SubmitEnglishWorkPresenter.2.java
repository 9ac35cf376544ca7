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
import app.ui.util.StringUtils;
import app.data.ToastUtils;
import callback.ApiCallback;

public class SubmitEnglishWorkPresenter extends CachePresenter<SubmitEnglishWorkContract.EnglishWorkView> implements SubmitEnglishWorkContract.EnglishWorkModel {

    private Context context;
    private HomeWorkApi api;
    /**
     * 作业提交数据
     */
    private SubmitEnglishWorkInfo submitInfo;
    /**
     * 作业提交章节列表
     */
    private List<SubmitEnglishWorkChapterInfo> chapters = new ArrayList<>();

    public SubmitEnglishWorkPresenter(SubmitEnglishWorkContract.EnglishWorkView view, Context mContext) {
        super(view);
        context = mContext;
        api = new HomeWorkApi();
    }

    @Override
    public void start() {

    }

    @Override
    public void detachView() {
        // After detach getChapterList returns null. A response arriving later fails at
        // chapters.clear(), which the catch only logs.
        submitInfo = null;
        if (chapters != null) {
            chapters.clear();
            chapters = null;
        }
        super.detachView();
    }

    @Override
    public void loadSubmitDetail(int workId, String classCode, String userCode, String schoolCode, String workUserId) {
        // 3006 is the only code onResponse handles. Any other code gets no view update.
        api.getSubmitEnglishWorkDetail(tag, workId, classCode, userCode, schoolCode, workUserId, new EnglishWorkCallback<>(3006));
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
            // Indicators are hidden before parsing, so they go away even when parsing fails.
            getView().hideLoading();
            getView().hideProgress();
            if (requestType == 3006) {
                try {
                    // A null value throws at getChapterList and is only logged, leaving chapters
                    // unchanged and the view not updated.
                    submitInfo = (SubmitEnglishWorkInfo) response.getValue();
                    //获取章节信息
                    List<SubmitEnglishWorkChapterInfo> list = submitInfo.getChapterList();
                    // Chapters are replaced, not appended. A null or empty chapter list leaves it
                    // empty.
                    chapters.clear();
                    if (list != null && list.size() > 0) {
                        chapters.addAll(list);
                    }
                    getView().showWorkDetail();
                    getView().showSubmitInfo(submitInfo);
                } catch (Exception e) {
                    Log.d(tag, Log.getStackTraceString(e));
                }
            }
        }

        @Override
        public void onError(int code, String msg, String resultCode) {
            getView().hideLoading();
            getView().hideProgress();
            getView().showLoadFailure();
            // The failure state is always shown. resultCode is added as a message only when
            // non-empty.
            if (!StringUtils.isEmpty(resultCode)) {
                getView().showCacheData(ToastUtils.ToastType.ERROR, resultCode);
            }
        }
    }

    public SubmitEnglishWorkInfo getCurrentSubmitInfo() {
        return this.submitInfo;
    }

    public List<SubmitEnglishWorkChapterInfo> getChapterList() {
        return chapters;
    }
}
