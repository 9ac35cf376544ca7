/*
 * Loads a user's homework for category 4 page by page from HomeWorkApi, keeps it in memory for the
 * list view, and caches the first page in the local homework database. reset shows cached rows
 * from a background task. onLoadFinished fetches a page, and ListResponseCallback flattens the
 * reply into homeWorkList and studentList. Both lists and the inherited pageIndex are shared by
 * these paths. A first-page reply or detachView clears the lists.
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

public class HomeWorkListPresenter extends CachePresenter<MissionListContract.MissionListView>
        implements MissionListContract.MissionListModel {
    private HomeWorkApi model;
    private Context context;
    private UserInfo userInfo;
    /**
     * Holds the homework record nested in each fetched entry, updated with that entry's state,
     * read flag, score and user id; entries without a record are skipped, so positions here can
     * fall behind those in studentList.
     */
    private List<HomeWorkListInfo> homeWorkList = new ArrayList<>();
    /**
     * Raw fetched entries, one per element of each page's list, including those with no nested
     * homework record.
     */
    private List<HomeWorkStudentListInfo> studentList = new ArrayList<>();
    private HomeWorkListDao homeworkDao;

    public HomeWorkListPresenter(MissionListContract.MissionListView view, Context context, UserInfo userInfo) {
        super(view);
        this.context = context;
        this.userInfo = userInfo;
        model = new HomeWorkApi();
        // The DAO is touched only inside tasks handed to TaskExecutor in reset and saveToDatabase.
        homeworkDao = HomeworkDatabse.getInstance(context).getHomeworkDao();
    }

    @Override
    public void detachView() {
        super.detachView();
        // These are the same list objects the getters return, so any holder of them sees them
        // emptied.
        homeWorkList.clear();
        studentList.clear();
    }

    @Override
    public void reset() {
        // Reads cached rows for this user and category 4 in a background task; a query exception
        // is logged and yields null.
        TaskExecutor.getInstance().submit(new BackgroundTask<List<HomeWorkListInfo>>() {
            @Override
            public List<HomeWorkListInfo> doInBackground() {
                List<HomeWorkListInfo> list = null;
                try {
                    list = homeworkDao.queryByUserCodeAndCategory(userInfo.getUserId(), 4);
                } catch (Exception e) {
                    Log.d(tag, Log.getStackTraceString(e));
                }
                return list;
            }

            @Override
            public void onSuccess(List<HomeWorkListInfo> list) {
                // A null or empty cache result leaves the current list as it is, and the view is
                // not asked to show anything.
                if (list != null && list.size() > 0) {
                    homeWorkList.clear();
                    homeWorkList.addAll(list);
                    getView().showMissionList();
                }
            }
        });
    }

    @Override
    public void start() {

    }

    public List<HomeWorkListInfo> getHomeWorkList() {
        // Returns the live list, not a copy; reset and the response callback change it in place.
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
                    // Deletes this user's category 4 rows before inserting, so the cache holds
                    // only the latest first page.
                    homeworkDao.deleteByUserCodeAndCategory(userInfo.getUserId(), 4);
                    homeworkDao.insertAll(list);
                } catch (Exception e) {
                    Log.d(tag, Log.getStackTraceString(e));
                }
            }
        });
    }

    @Override
    public void onLoadFinished(boolean isRefresh) {
        // A refresh restarts at page 1, which makes the reply clear both lists and rewrite the
        // cache; otherwise the pageIndex left by the last non-empty page is requested.
        if (isRefresh) {
            pageIndex = 1;
        }
        // Passes -1 and 4 before the page index and 15 after it; request code 1010 routes the
        // reply to the list branch of the callback.
        model.getUserHomeWorkList(tag, userInfo.getUserId(), -1, 4, pageIndex, 15, new ListResponseCallback(1010));
    }

    /**
     * Turns an API reply into list updates and view calls, dispatching on the request code given
     * at construction; codes other than 1010 are ignored.
     */
    private class ListResponseCallback<T> extends ApiCallback<ApiResponseInfo<T>> {
        private int requestCode;
        private ListResponseCallback(int requestCode) {
            this.requestCode = requestCode;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onResponse(ApiResponseInfo<T> response) {
            // While the view reports a refresh in progress the reply is dropped entirely: loading
            // stays shown, no list changes and pageIndex is not advanced.
            if (getView().isRefreshing()) {
                return;
            }
            getView().hideLoading();
            switch (requestCode) {
                case 1010:
                    try {
                        // The value is cast to PageInfo; another type or a null value throws and
                        // falls to the catch, which shows the empty view.
                        PageInfo pageInfo = (PageInfo) response.getValue();
                        List<HomeWorkStudentListInfo> dataList = pageInfo.getList();
                        // Only a first-page reply clears accumulated data; later pages append to
                        // it.
                        if (pageIndex == 1) {
                            homeWorkList.clear();
                            studentList.clear();
                        }
                        if (!StringUtils.isEmptyList(dataList) && dataList.size() > 0) {
                            studentList.addAll(dataList);
                            List<HomeWorkListInfo> missionInfoArrayList = new ArrayList<HomeWorkListInfo>();
                            for (HomeWorkStudentListInfo studentInfo : dataList) {
                                HomeWorkListInfo missionInfo = studentInfo.getHomeWorkInfo();
                                if (missionInfo != null) {
                                    missionInfo.setStudentWorkState(studentInfo.getState());
                                    missionInfo.setIsRead(studentInfo.getIsRead());
                                    missionInfo.setScore(studentInfo.getScore());
                                    missionInfo.setUserCode(userInfo.getUserId());
                                    missionInfoArrayList.add(missionInfo);
                                }
                            }

                            homeWorkList.addAll(missionInfoArrayList);
                            // Only page 1 is cached, so a later reset shows at most one page of
                            // entries.
                            if (pageIndex == 1) {
                                saveToDatabase(missionInfoArrayList);
                            }

                            // pageIndex advances after every non-empty page, so the next load
                            // asks for the following page. An empty later page ends the list.
                            pageIndex++;
                        } else {
                            // Example: an empty reply for page 1 clears the list and shows the
                            // empty view; an empty reply for page 3 keeps pages 1 and 2 and
                            // signals no more data. In both cases pageIndex stays put, so the next
                            // load asks for the same page.
                            if (pageIndex == 1 || pageIndex == 0) {
                                homeWorkList.clear();
                                getView().showEmptyView();
                            } else {
                                getView().showNoMoreData();
                            }
                        }
                        // Runs after either branch, so the list is redrawn even when the empty
                        // view was just requested.
                        getView().showMissionList();
                        getView().stopRefresh();
                    } catch (Exception e) {
                        Log.d(tag, Log.getStackTraceString(e));
                        getView().showEmptyView();
                        getView().stopRefresh();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onError(int errorCode, String messageCode, String message) {
            // Uses the same refresh guard as onResponse, so a failure during a refresh has no
            // visible effect.
            if (getView().isRefreshing()) {
                return;
            }
            getView().hideLoading();
            switch (requestCode) {
                case 1010:
                    // Any failure shows the empty view even when earlier pages are already listed;
                    // the lists themselves are not cleared.
                    getView().showEmptyView();
                    getView().stopRefresh();
                    break;
                default:
                    break;
            }
        }
    }
}
