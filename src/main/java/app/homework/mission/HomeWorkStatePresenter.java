/*
 * Loads a user's homework filtered by a state value, page by page from HomeWorkApi. It keeps the
 * rows in memory for the review view and caches the first page in the local homework database
 * under that state. reset shows cached rows for the state from a background task, and
 * onPageChanged fetches a page that StateListResponseCallback flattens into homeWorkList and
 * studentList. Unlike HomeWorkListPresenter, it stamps each row with the state and the entry id
 * and reads the page's own next-page flag. Its callbacks act only while the view reports itself
 * empty.
 */
package app.homework.mission;

import android.content.Context;
import android.util.Log;

import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.homework.HomeworkDatabse;
import com.elbevik.app.klxt.student.homework.model.HomeWorkListInfo;
import com.elbevik.app.klxt.student.homework.model.HomeWorkStudentListInfo;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.app.library.network.model.PageInfo;

import api.HomeWorkApi;
import app.concurrent.BackgroundTask;
import app.concurrent.TaskExecutor;
import app.homework.dao.HomeWorkListDao;
import app.network.ApiCallback;
import app.request.CachePresenter;
import app.ui.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeWorkStatePresenter extends CachePresenter<ReviewContract.ReviewView>
        implements ReviewContract.ReviewModel {
    private HomeWorkApi model;
    private Context context;
    private UserInfo userInfo;
    /**
     * Fixed at construction; it keys the cache rows written by saveToDatabase and read by reset,
     * and is stamped on each fetched row as its list type.
     */
    private int state;
    private int totalPage;
    private List<HomeWorkListInfo> homeWorkList = new ArrayList<>();
    private List<HomeWorkStudentListInfo> studentList = new ArrayList<>();
    private HomeWorkListDao homeworkDao;

    public HomeWorkStatePresenter(ReviewContract.ReviewView view, Context context, UserInfo userInfo, int state) {
        super(view);
        this.context = context;
        this.userInfo = userInfo;
        this.state = state;
        model = new HomeWorkApi();
        homeworkDao = HomeworkDatabse.getInstance(context).getHomeworkDao();
    }

    @Override
    public void onPageChanged(boolean isRefresh, int state) {
        if (isRefresh) {
            // A refresh restarts at page 1; otherwise the page after the last non-empty one is
            // requested.
            pageIndex = 1;
        }
        // The request uses the state argument, but the callback stamps and caches rows under the
        // state field. A different argument here still files results under the constructor's
        // state.
        model.getUserHomeWorkList(tag, userInfo.getUserId(), state, 0, pageIndex, 15, new StateListResponseCallback(1010));
    }

    @Override
    public void detachView() {
        super.detachView();
        homeWorkList.clear();
        studentList.clear();
    }

    @Override
    public void reset() {
        TaskExecutor.getInstance().submit(new BackgroundTask<List<HomeWorkListInfo>>() {
            @Override
            public List<HomeWorkListInfo> doInBackground() {
                List<HomeWorkListInfo> list = null;
                try {
                    // Reads cached rows for this user and list type, excluding category 4, in a
                    // background task; an exception is logged and yields null.
                    list = homeworkDao.queryByUserCodeListTypeExcludingCategory(userInfo.getUserId(), state, 4);
                } catch (Exception e) {
                    Log.d(tag, Log.getStackTraceString(e));
                }
                return list;
            }

            @Override
            public void onSuccess(List<HomeWorkListInfo> list) {
                // An empty or failed cache read leaves the current list and view unchanged.
                if (list != null && list.size() > 0) {
                    homeWorkList.clear();
                    homeWorkList.addAll(list);
                    getView().showContent();
                }
            }
        });
    }

    @Override
    public void start() {

    }

    public List<HomeWorkListInfo> getHomeWorkList() {
        return homeWorkList;
    }

    public List<HomeWorkStudentListInfo> getStudentList() {
        return studentList;
    }

    private void saveToDatabase(final List<HomeWorkListInfo> list) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Deletes only this user's rows for the current state before inserting, so
                    // each state keeps its own cached first page.
                    homeworkDao.deleteByUserCodeAndListType(userInfo.getUserId(), state);
                    homeworkDao.insertAll(list);
                } catch (Exception e) {
                    Log.d(tag, Log.getStackTraceString(e));
                }
            }
        });
    }

    private class StateListResponseCallback<T> extends ApiCallback<ApiResponseInfo<T>> {
        private int requestCode;

        private StateListResponseCallback(int requestCode) {
            this.requestCode = requestCode;
        }

        @Override
        public void onStart() {
            if (getView().isEmpty()) {
                return;
            }
        }

        @Override
        public void onResponse(ApiResponseInfo<T> response) {
            // Replies are handled only while the view reports itself empty; otherwise they are
            // discarded without hiding loading, touching the lists or advancing pageIndex.
            if (!getView().isEmpty()) {
                return;
            }
            getView().hideLoading();
            switch (requestCode) {
                case 1010:
                    try {
                        PageInfo pageInfo = (PageInfo) response.getValue();
                        List<HomeWorkStudentListInfo> dataList = pageInfo.getList();
                        // The first page resets the accumulated lists; later pages append.
                        if (pageIndex == 1) {
                            totalPage = pageInfo.getTotalPage();
                            homeWorkList.clear();
                            studentList.clear();
                        }
                        if (!StringUtils.isEmptyList(dataList) && dataList.size() > 0) {
                            studentList.addAll(dataList);
                            List<HomeWorkListInfo> missionInfoArrayList = new ArrayList<HomeWorkListInfo>();
                            for (HomeWorkStudentListInfo studentInfo : dataList) {
                                HomeWorkListInfo missionInfo = studentInfo.getHomeWorkInfo();
                                if (missionInfo != null) {
                                    missionInfo.setListType(state);
                                    missionInfo.setStudentWorkState(studentInfo.getState());
                                    // Copies the entry id onto the record as its user mission id,
                                    // which HomeWorkListPresenter does not do.
                                    missionInfo.setUserMissionId(studentInfo.getId());
                                    missionInfo.setScore(studentInfo.getScore());
                                    missionInfo.setUserCode(userInfo.getUserId());
                                    missionInfoArrayList.add(missionInfo);
                                }
                            }

                            homeWorkList.addAll(missionInfoArrayList);
                            // Only page 1 is cached, replacing the previously cached page for this
                            // state.
                            if (pageIndex == 1) {
                                saveToDatabase(missionInfoArrayList);
                            }

                            // pageIndex advances after every non-empty page; the last page ends the list.
                            pageIndex++;
                            // Example: a page 2 reply with three entries and no next page appends
                            // three rows, moves pageIndex to 3 and signals no more data at once,
                            // without waiting for an empty page.
                            if (!pageInfo.hasNextPage()) {
                                getView().showNoMoreData();
                            }
                        } else {
                            // An empty reply for page 1, or while pageIndex is 0, clears the list
                            // and shows the error state; an empty later page only signals no more
                            // data and leaves pageIndex unchanged.
                            if (pageIndex == 1 || pageIndex == 0) {
                                homeWorkList.clear();
                                getView().showError();
                            } else {
                                getView().showNoMoreData();
                            }
                        }
                        getView().showContent();
                        getView().finishRefresh();
                    } catch (Exception e) {
                        // A bad cast or null page lands here without logging; the view still shows
                        // content and ends the refresh, keeping the rows already listed.
                        getView().showContent();
                        getView().finishRefresh();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onError(int errorCode, String messageCode, String message) {
            // Uses the same empty-view guard as onResponse, so failures are ignored while the view
            // has content.
            if (!getView().isEmpty()) {
                return;
            }
            getView().hideLoading();
            switch (requestCode) {
                case 1010:
                    // The lists are not cleared on failure.
                    getView().showError();
                    getView().finishRefresh();
                    break;
                default:
                    break;
            }
        }
    }
}
