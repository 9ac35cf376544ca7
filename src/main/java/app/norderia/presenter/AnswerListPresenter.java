/*
 * Fetches a user's submitted English question results for one task through NordeRiaApi, keeps them
 * in resultList and tells the view when the list is ready. loadAnswerList starts the request with
 * a ListCallback of type 3022. The callback hides loading, refills resultList from the response
 * and calls onListLoaded; on error it also calls onListLoaded, so the view can redraw with
 * whatever the list holds. computeAverageScore reads the same list, and detachView empties it and
 * sets it to null.
 */
package app.norderia.presenter;

import android.content.Context;
import android.util.Log;

import com.elbevik.app.klxt.student.norderia.model.EnglishWorkQuestionTextResultInfo;
import com.elbevik.app.klxt.student.norderia.model.SubmitEnglishWorkQuestionTextResultInfo;
import com.elbevik.app.library.network.model.ApiResponseInfo;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiCallback;
import app.norderia.api.NordeRiaApi;
import app.request.CachePresenter;

public class AnswerListPresenter extends CachePresenter<ListContract.ListView2> implements ListContract.ListPresenter {
    public NordeRiaApi apiClient;
    public Context context;
    /**
     * Owned by this presenter and refilled in place on each response, so a caller holding the
     * reference from getResultList sees the new entries.
     */
    public List<EnglishWorkQuestionTextResultInfo> resultList;

    /**
     * Inner, not static, so the callback reaches resultList, tag and getView of its presenter.
     */
    public class ListCallback<T> extends ApiCallback<ApiResponseInfo<T>> {
        public int requestType;

        public ListCallback(int type) {
            this.requestType = type;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onResponse(ApiResponseInfo<T> response) {
            getView().hideLoading();
            if (this.requestType == 3022) {
                // Cleared before the cast, so a failed cast or an empty value leaves an empty list
                // rather than stale rows.
                resultList.clear();
                List<EnglishWorkQuestionTextResultInfo> result = null;
                try {
                    result = (List<EnglishWorkQuestionTextResultInfo>) response.getValue();
                } catch (Exception ex) {
                    Log.d(tag, ex.getMessage());
                }
                if (result != null && result.size() > 0) {
                    resultList.addAll(result);
                }
                // Runs on every successful 3022 response, even when nothing was added.
                getView().onListLoaded();
            }
        }

        @Override
        public void onError(int errorCode, String msg, String desc) {
            // Leaving the screen cancels the request, which also ends here after detachView.
            if (resultList == null) {
                return;
            }
            getView().hideLoading();
            if (this.requestType == 3022) {
                getView().onListLoaded();
            }
        }
    }

    public AnswerListPresenter(ListContract.ListView2 view, Context ctx) {
        super(view);
        this.resultList = new ArrayList<>();
        this.context = ctx;
        this.apiClient = new NordeRiaApi();
    }

    @Override
    public void start() {
    }

    @Override
    public void detachView() {
        if (resultList != null) {
            resultList.clear();
            resultList = null;
        }
        super.detachView();
    }

    @Override
    public void loadAnswerList(String userId, String task, int type) {
        apiClient.getEnglishTrainingSubmitQuestionList(tag, userId, task, type, "1", new ListCallback(3022));
    }

    public int computeAverageScore() {
        // Returns 0 for an empty list instead of dividing by zero.
        if (resultList.size() == 0) {
            return 0;
        }
        double totalScore = 0.0;
        for (EnglishWorkQuestionTextResultInfo info : resultList) {
            SubmitEnglishWorkQuestionTextResultInfo textResult = info.getTextResultInfo();
            // Entries without a text result add nothing but still count in the divisor: scores 80
            // and 90 plus one missing give 170 / 3 = 56.67, which rounds to 57.
            if (textResult != null) {
                totalScore += textResult.getTotalScore();
            }
        }
        double avg = totalScore / resultList.size();
        return (int) Math.round(avg);
    }

    public List<EnglishWorkQuestionTextResultInfo> getResultList() {
        return this.resultList;
    }

    public void setResultList(List<EnglishWorkQuestionTextResultInfo> newList) {
        // Stores the given list without copying it. Later 3022 responses clear and fill this list.
        this.resultList = newList;
    }
}
