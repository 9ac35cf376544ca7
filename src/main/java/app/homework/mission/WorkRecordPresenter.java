/*
 * Loads one student's check detail for a mission, turns its read records into one action item per
 * submitted page, and submits a new check state. CheckDetailResponseCallback routes replies by
 * request code, 1011 for detail loads and 3004 for submissions. A detail reply replaces
 * studentInfo and recordList and rebuilds actionItems and allChecked before the view is refreshed.
 * setActionItems can later replace the items, and the getters return the live objects.
 */
package app.homework.mission;

import android.content.Context;
import android.util.Log;

import com.elbevik.app.klxt.student.homework.R;
import com.elbevik.app.klxt.student.homework.model.ActionItem;
import com.elbevik.app.klxt.student.homework.model.CheckDetailStudentInfo;
import com.elbevik.app.klxt.student.homework.model.ReadRecordInfo;
import com.elbevik.app.library.network.model.ApiResponseInfo;

import api.HomeWorkApi;
import app.data.ToastUtils;
import app.network.ApiCallback;
import app.request.CachePresenter;
import app.ui.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class WorkRecordPresenter extends CachePresenter<CheckDetailContract.View> implements CheckDetailContract.Presenter {
    private Context context;
    private HomeWorkApi model;

    private CheckDetailStudentInfo studentInfo;
    /**
     * Records from the last successful detail load; emptied before each refill.
     */
    private List<ReadRecordInfo> recordList = new ArrayList<>();
    private List<ActionItem> actionItems = new ArrayList<>();
    /**
     * setActionItems and buildActionItems both recompute this flag.
     */
    private boolean allChecked = true;

    public WorkRecordPresenter(CheckDetailContract.View view, Context context) {
        super(view);
        this.context = context;
        this.model = new HomeWorkApi();
    }

    @Override
    public void loadCheckDetail(String userCode, String server, String missionCode, String userMissionId) {
        model.getReadWorkDetail(tag, userCode, server, missionCode, userMissionId, new CheckDetailResponseCallback(1011));
    }

    @Override
    public ReadRecordInfo getReadRecord(int position) {
        for (ReadRecordInfo record : recordList) {
            if (record.getPageId() == position) {
                return record;
            }
        }
        return null;
    }

    @Override
    public void updateCheckState(String userCode, String schoolCode, String missionCode, String userMissionId, int state) {
        // Request code 3004 makes onStart show a loading message and routes the reply to the
        // submit success or failure view calls.
        model.updateUserHomeWork(tag, userCode, schoolCode, missionCode, userMissionId, state, new CheckDetailResponseCallback(3004));
    }

    @Override
    public void setActionItems(ArrayList<ActionItem> values) {
        actionItems.clear();
        actionItems.addAll(values);

        // An empty values list leaves the flag true.
        allChecked = true;

        for (ActionItem item : values) {
            if (!item.isChecked()) {
                allChecked = false;
                break;
            }
        }
        getView().refreshActionItems();
        getView().notifyDataChanged();
    }

    /**
     * Needs studentInfo and its submit-state list to be non-null. It is called only inside the
     * detail reply's try block, where a failure is logged and the view is not updated.
     */
    private void buildActionItems() {
        actionItems.clear();
        allChecked = true;

        List<Integer> userSumbitStateArray = studentInfo.getUserSumbitStateArray();
        // Builds one item per entry of the submit-state list, whatever the entries' values; pages
        // are numbered from 0 to match record page ids.
        for (int i = 0; i < userSumbitStateArray.size(); i++) {
            ActionItem item = new ActionItem();
            int index = -1;
            // The scan does not stop at a match, so when several records share a page id the last
            // one's score names the item.
            for (ReadRecordInfo record : recordList) {
                if (record.getPageId() == i) {
                    index = i;
                    item.setName(record.getScore());
                    item.setChecked(true);
                }
            }
            // Example: three submit states with records for pages 0 and 2 give scored, checked
            // items for the first and third pages. The second page becomes an unchecked "0" item,
            // and allChecked ends false.
            if (index < 0) {
                item.setName("0");
                item.setChecked(false);
                allChecked = false;
            }
            // The code is a one-based page label from the string resource, so page id 0 is
            // labelled page 1.
            item.setCode(context.getString(R.string.common_text_page, i + 1));
            actionItems.add(item);
        }
    }

    @Override
    public void start() {

    }

    public CheckDetailStudentInfo getStudentInfo() {
        return studentInfo;
    }

    public List<ReadRecordInfo> getRecordList() {
        return recordList;
    }

    public List<ActionItem> getActionItems() {
        return actionItems;
    }

    public boolean isAllChecked() {
        return allChecked;
    }

    private class CheckDetailResponseCallback<T> extends ApiCallback<ApiResponseInfo<T>> {
        private int requestType;

        public CheckDetailResponseCallback(int requestType) {
            this.requestType = requestType;
        }

        @Override
        public void onStart() {
            // Only submissions show a loading message; detail loads start silently.
            if (requestType == 3004) {
                getView().showLoading(context.getString(R.string.common_submit_data_start), false);
            }
        }

        @Override
        public void onResponse(ApiResponseInfo<T> response) {
            // Both progress indicators are dismissed before dispatch, whatever the request code.
            getView().hideLoading();
            getView().dismissProgress();

            switch (requestType) {
                case 1011:
                    try {
                        studentInfo = (CheckDetailStudentInfo) response.getValue();
                        List<ReadRecordInfo> recordList = studentInfo.getRecordList();
                        // The local recordList shadows the field, so the field is reached through
                        // the outer instance.
                        WorkRecordPresenter.this.recordList.clear();
                        // Action items are rebuilt on every load. Pages without records are shown
                        // unchecked.
                        if (recordList != null && recordList.size() > 0) {
                            WorkRecordPresenter.this.recordList.addAll(recordList);
                        }
                        buildActionItems();
                        getView().showStudentInfo(studentInfo);
                        getView().notifyDataChanged();

                    } catch (Exception e) {
                        // A cast failure or null detail is only logged; the view keeps its
                        // previous content and is not notified.
                        Log.d(tag, Log.getStackTraceString(e));
                    }
                    break;
                case 3004:
                    getView().onSubmitSuccess();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onError(int errorCode, String messageCode, String message) {
            getView().hideLoading();
            getView().dismissProgress();

            switch (requestType) {
                case 3004:
                    getView().onSubmitFailed();
                    // After the submit failure, error codes -4 and -5 also report a request error
                    // of -1 to the view.
                    if (errorCode == -4 || errorCode == -5) {
                        getView().onRequestError(-1);
                    }
                    break;
                default:
                    // Failed detail loads, and any other request code, surface only as an error
                    // message, and only when that message is non-empty.
                    if (!StringUtils.isEmpty(message)) {
                        getView().showCacheData(ToastUtils.ToastType.ERROR, message);
                    }
                    break;
            }
        }
    }
}
