/*
 * Loads completed missions page by page and handles a second, per-mission request. Both requests
 * end in CompletedListCallback, which branches on the request code the caller supplies. Code 1010
 * merges a page into completedMissions, restarting the list on page 1 and advancing the inherited
 * pageIndex. Code 1017 only shows the empty state. Before each redraw, every mission's
 * pipe-separated photo URLs are split into an image list. The view's finishLoading runs after
 * every response and every error.
 */
package app.homework.mission;

import android.content.Context;

import com.elbevik.app.klxt.student.homework.R;
import com.elbevik.app.klxt.student.homework.model.MissionCompleted;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.app.library.network.model.PageInfo;

import api.HomeWorkApi;
import app.data.ToastUtils;
import app.api.ApiClient;
import app.network.ApiCallback;
import app.request.CachePresenter;
import app.ui.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MissionListPresenter extends CachePresenter<MissionListContract2.View>
        implements MissionListContract2.Presenter {

    private ApiClient missionRepository;
    private HomeWorkApi apiClient;
    private Context context;
    /**
     * All pages received so far, in arrival order. getCompletedMissions returns this same list
     * object, so the view sees later pages without calling it again.
     */
    private List<MissionCompleted> completedMissions = new ArrayList<>();

    public MissionListPresenter(MissionListContract2.View view, Context context) {
        super(view);
        this.context = context;
        this.missionRepository = ApiClient.getInstance();
        this.apiClient = new HomeWorkApi();
    }

    @Override
    public void start() {
    }

    @Override
    public void detachView() {
        super.detachView();
        completedMissions.clear();
    }

    @Override
    public void loadMissionList(String userCode, String schoolCode,String classCode, int pageSize, boolean refresh, final int requestCode) {
        if (refresh) {
            pageIndex = 1;
        }
        apiClient.getSubmitHomeWorkListOfType2(tag, userCode, schoolCode, classCode,pageSize, pageIndex,
                new CompletedListCallback<>(requestCode));
    }

    @Override
    public void queryMissions(String userId,String missionId,String code, int pageSize,int requestCode) {
        // Sent through the ApiClient singleton rather than HomeWorkApi; the caller's request code
        // decides how the reply is handled.
        missionRepository.evaluateWork(tag, userId, missionId, code, pageSize,
                new CompletedListCallback<>(requestCode));
    }

    private class CompletedListCallback<T> extends ApiCallback<ApiResponseInfo<T>> {

        private int requestCode;

        public CompletedListCallback(int requestCode) {
            this.requestCode = requestCode;
        }

        @Override
        public void onStart() {

        }

        @SuppressWarnings("unchecked")
        @Override
        public void onResponse(ApiResponseInfo<T> response) {
            switch (requestCode) {
                case 1010: {
                    getView().hideLoading();
                    getView().resetPaging();
                    try {
                        // The cast is unchecked because T is erased. A value of another shape
                        // throws here, is printed, and skips both the list update and showList.
                        PageInfo<MissionCompleted> pageInfo = (PageInfo<MissionCompleted>) response.getValue();
                        List<MissionCompleted> itemList = pageInfo.getList();
                        if (pageIndex == 1) {
                            completedMissions.clear();
                        }
                        if (itemList != null && itemList.size() > 0) {
                            completedMissions.addAll(itemList);
                            // pageIndex advances after every non-empty page, so loading again asks
                            // for the following page. An empty later page ends the list.
                            pageIndex += 1;
                        } else if (pageIndex != 1) {
                            // Trace: page 1 with ten items clears the list, adds them and moves
                            // pageIndex to 2. An empty reply for page 2 lands here. An empty first
                            // page just shows an empty list.
                            getView().showNoMoreData();
                        }
                        updateCompletedMissions(completedMissions);
                        getView().showList();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case 1017:{
                    getView().showEmptyState();
                    break;
                }

                default:
                    break;
            }
            getView().finishLoading();
        }

        @Override
        public void onError(int errorCode, String errorDetail, String errorMsg) {
            // A non-empty server message wins for every request code and skips the hideLoading and
            // resetPaging calls below.
            if (!StringUtils.isEmpty(errorMsg)) {
                getView().showCacheData(ToastUtils.ToastType.ERROR, errorMsg);
            } else {
                switch (requestCode) {
                    case 1010:
                        getView().hideLoading();
                        getView().resetPaging();
                        getView().showCacheData(
                                ToastUtils.ToastType.ERROR,
                                context.getString(R.string.common_load_data_failure));
                        break;
                    case 1017:
                        // Request 1017 with no message shows a warning rather than an error.
                        getView().showCacheData(ToastUtils.ToastType.WARNING,context.getString(R.string.common_praise_already));
                        break;
                }
            }
            getView().finishLoading();
        }

        @Override
        public boolean isShowErrorMsg() {
            return false;
        }
    }

    /**
     * 将图片地址拆分为图片列表
     */
    private void updateCompletedMissions(List<MissionCompleted> completedMissions) {
        // Runs over the whole accumulated list on each page, so earlier missions are split again;
        // a mission with an empty photoUrl keeps the images it already has.
        for (MissionCompleted mission : completedMissions) {
            String urls = mission.getPhotoUrl();
            if (!StringUtils.isEmpty(urls)) {
                mission.setImages(StringUtils.split(urls, "\\|"));
            }
        }
    }

    public List<MissionCompleted> getCompletedMissions() {
        return completedMissions;
    }

}
