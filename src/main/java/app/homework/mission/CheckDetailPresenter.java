/*
 * Loads per-student result rows for one homework into a single list that the view reads through
 * getCheckDetails. Each request method gives the API a DetailCallback tagged with its own code
 * (3012, 1010 or 3011). The callback picks how to parse the payload by that code. Most results go
 * through setDetailList, which replaces the list and puts a header row first. Later pages of the
 * 3011 request are appended instead. Paging uses the inherited pageIndex, which submitScore resets
 * on refresh and the callback advances.
 */
package app.homework.mission;

import android.util.Log;

import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.homework.model.ChechDetailInfo;
import com.elbevik.app.klxt.student.homework.model.CheckDetailStudentInfo;
import com.elbevik.app.klxt.student.homework.model.EngWorkAnswerStuDetailInfo;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.app.library.network.model.PageInfo;

import java.util.ArrayList;
import java.util.List;

import api.HomeWorkApi;
import app.request.CachePresenter;
import app.ui.util.StringUtils;
import app.network.ApiCallback;

public class CheckDetailPresenter extends CachePresenter<ScoreResultContract.ScoreResultView> implements ScoreResultContract.ScoreResultOps {
    private HomeWorkApi api;

    private UserInfo userInfo;
    /**
     * getCheckDetails returns this same instance, so the view sees every later clear and add made
     * here.
     */
    private List<CheckDetailStudentInfo> checkDetails = new ArrayList<>();

    public List<CheckDetailStudentInfo> getCheckDetails() {
        return checkDetails;
    }

    @Override
    public void start() {

    }

    public CheckDetailPresenter(ScoreResultContract.ScoreResultView view, UserInfo loginAccount) {
        super(view);
        this.userInfo = loginAccount;
        this.api = new HomeWorkApi();
    }

    @Override
    public void detachView() {
        super.detachView();
        // After this, a reattached view starts from an empty list until a request succeeds.
        checkDetails.clear();
    }

    /**
     * 得到对应班级成绩
     *
     * @param workId    作业Id
     * @param classCode 班级code
     * @param type      类型
     */
    @Override
    public void onResultLoaded(int workId, String classCode, String type) {
        // Code 3012 makes the callback convert the returned answer records into rows. onStart
        // shows no dialog for this code.
        api.getStudentScore4Class(tag, workId, classCode, type, new DetailCallback<>(3012));
    }

    /**
     * 得到作业统计情况
     *
     * @param workId    作业Id
     * @param classCode 班级code
     */
    @Override
    public void onResultError(int workId, String classCode) {
        // Only code 1010 makes onStart call showResultDialog. The user id and school code come
        // from the account passed to the constructor.
        api.getReadWorkStatistics(tag, userInfo.getUserId(), userInfo.getSchoolCode(), workId, classCode, new DetailCallback<>(1010));
    }

    @Override
    public void submitScore(String classTimes, String classCode, int againAnswer, boolean refreshing) {
        // A refresh rewinds paging, so the 3011 branch replaces the list with a header plus page
        // one instead of appending.
        if (refreshing) {
            pageIndex = 1;
        }
        api.getSubmitHomeWorkListByRead(tag, classTimes, classCode, userInfo.getUserId(), againAnswer, pageIndex, new DetailCallback<>(3011));
    }

    /**
     * One callback class serves every request. requestCode is fixed at construction and chooses
     * both the onStart behaviour and the response branch.
     */
    class DetailCallback<T> extends ApiCallback<ApiResponseInfo<T>> {
        private int requestCode;

        public DetailCallback(int resquestCode) {
            this.requestCode = resquestCode;
        }

        @Override
        public void onStart() {
            if (requestCode == 1010) {
                getView().showResultDialog();
            }
        }

        @Override
        public void onResponse(ApiResponseInfo<T> response) {
            // Loading is hidden before the payload is cast, so it is dismissed even when a branch
            // throws and the exception is only logged.
            getView().hideLoading();

            if (requestCode == 1010) {
                //设置数据展示
                try {
                    // The payload is cast to ChechDetailInfo. If its group list is empty,
                    // setDetailList leaves the previous rows in place.
                    List<CheckDetailStudentInfo> tempList = ((ChechDetailInfo) response.getValue()).getWorkGroupList();
                    setDetailList(tempList);
                    getView().showLoadingToast();
                    getView().stopRefreshing();
                } catch (Exception e) {
                    Log.d(tag, Log.getStackTraceString(e));
                }
            } else if (requestCode == 3011) {
                try {
                    PageInfo<CheckDetailStudentInfo> datas = (PageInfo) response.getValue();
                    List<CheckDetailStudentInfo> list = datas.getList();
                    if (list != null && list.size() > 0) {
                        // Example: with pageIndex 1 and 10 rows, the list becomes a header plus 10
                        // rows and pageIndex becomes 2. The next response appends its rows with no
                        // second header and moves pageIndex to 3.
                        if (pageIndex == 1) {
                            setDetailList(list);
                        } else {
                            getCheckDetails().addAll(list);
                        }
                    } else {
                        // An empty first page clears the list directly, so no header row remains.
                        if (pageIndex == 1) {
                            checkDetails.clear();
                            getView().showContent();
                        }
                    }
                    // The index advances while the server reports another page or this page had
                    // rows. Otherwise it stays put.
                    if (datas.hasNextPage() || (list != null && list.size() > 0)) {
                        pageIndex++;
                    }
                    getView().showLoadingToast();
                    getView().stopRefreshing();
                } catch (Exception e) {
                    Log.d(tag, Log.getStackTraceString(e));
                }
            } else if (requestCode == 3012) {
                try {
                    // Each answer record becomes a row carrying its name, time, user id, and its
                    // total score as the score. A null or empty list changes nothing.
                    List<EngWorkAnswerStuDetailInfo> datas = (List<EngWorkAnswerStuDetailInfo>) response.getValue();
                    if (datas != null && datas.size() > 0) {
                        List<CheckDetailStudentInfo> tempList = new ArrayList<>();
                        for (EngWorkAnswerStuDetailInfo detailInfo : datas) {
                            CheckDetailStudentInfo checkDetailStudentInfo = new CheckDetailStudentInfo();
                            checkDetailStudentInfo.setTrueName(detailInfo.getTrueName());
                            checkDetailStudentInfo.setTime(detailInfo.getTime());
                            checkDetailStudentInfo.setScore(detailInfo.getTotalScore());
                            checkDetailStudentInfo.setUserId(detailInfo.getUserId());
                            tempList.add(checkDetailStudentInfo);
                        }
                        setDetailList(tempList);
                    }
                    getView().showLoadingToast();
                    getView().stopRefreshing();
                } catch (Exception e) {
                    Log.d(tag, Log.getStackTraceString(e));
                }
            }
        }

        @Override
        public void onError(int code, String msg, String resultCode) {
            // Failures never touch checkDetails, so rows loaded earlier stay visible.
            getView().hideLoading();
            getView().stopRefreshing();
            getView().showContent();
        }
    }

    /**
     * 设置详情列表，并在首位插入表头行
     */
    private void setDetailList(List<CheckDetailStudentInfo> tempList) {
        // An empty input leaves checkDetails untouched. The header is inserted into the caller's
        // list, so tempList grows by one as a side effect.
        if (!StringUtils.isEmptyList(tempList) && tempList.size() > 0) {
            checkDetails.clear();
            CheckDetailStudentInfo checkDetailStudentInfo = new CheckDetailStudentInfo();
            checkDetailStudentInfo.setTrueName("姓名");

            checkDetailStudentInfo.setUserId("总分");

            checkDetailStudentInfo.setLastReadDate("用时");
            // The header at index 0 carries column labels in its name, user-id and last-read-date
            // fields, so real rows start at index 1.
            tempList.add(0, checkDetailStudentInfo);
            checkDetails.addAll(tempList);
        }
    }


}
