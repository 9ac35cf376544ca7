/*
 * Fetches per-subject mistake counts through HomeWorkApi and homework badge totals through
 * BadgeNumberTreeManager, then hands both to the view. start registers three RxBus subscriptions
 * keyed to this presenter, and detachView unregisters them, so events reach it only between those
 * two calls. The scores last passed to loadMistakeNum are kept so that event 55, which
 * MistakeBookPresenter posts, can repeat the request. Event 2 shows the loading state, and event
 * 71 reloads the badge total through cancelLoad.
 */
package app.homework.mission;

import android.content.Context;

import com.elbevik.app.klxt.student.common.model.BadgeNumber;
import com.elbevik.app.klxt.student.homework.R;
import com.elbevik.app.klxt.student.homework.model.MistakeNumAtom;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.app.library.rxbus.RxBus;
import com.elbevik.app.library.rxbus.SubscribeConsumer;
import com.elbevik.app.library.rxbus.ThreadMode;

import api.HomeWorkApi;
import app.data.BadgeNumberTreeManager;
import app.data.UserStore;
import app.request.CachePresenter;
import app.callback.ResultCallback;
import app.network.ApiCallback;

import java.util.ArrayList;
import java.util.List;

public class MistakeNumPresenter extends CachePresenter<MistakeNumContract.View> implements MistakeNumContract.Presenter {

    public HomeWorkApi api;
    public final String userId;
    public Context context;
    public String chineseScore;
    public String englishScore;
    public String mathScore;

    public MistakeNumPresenter(MistakeNumContract.View view, Context context) {
        super(view);
        api = new HomeWorkApi();
        this.context = context;
        // Read once at construction; cancelLoad always uses this value.
        this.userId = UserStore.getUserId(context);
    }

    @Override
    public void start() {
        registerEvents();
    }

    @Override
    public void loadMistakeNum(String classCode, String chinese, String math, String english) {
        // Stored so the event 55 handler can repeat the request with the same scores.
        this.chineseScore = chinese;
        this.englishScore = english;
        this.mathScore = math;
        api.getErrorIndex(tag, classCode, chinese, math, english, new NumResponseCallback<MistakeNumAtom>(3018));
    }

    @Override
    public void detachView() {
        super.detachView();
        // Unregisters every subscription made in registerEvents for this presenter.
        RxBus.getInstance().unRegister(this);
    }

    @Override
    public void cancelLoad() {
        // Uses a single range covering the homework navigation badge types from
        // CATEGORY_NAV_HOMEWORK_MIN to CATEGORY_NAV_HOMEWORK_MAX; the view receives only the
        // summed total.
        List<BadgeNumberTreeManager.BadgeTypeRange> rangeList = new ArrayList<BadgeNumberTreeManager.BadgeTypeRange>();
        BadgeNumberTreeManager.BadgeTypeRange range = new BadgeNumberTreeManager.BadgeTypeRange();
        range.setTypeMin(BadgeNumber.CATEGORY_NAV_HOMEWORK_MIN);
        range.setTypeMax(BadgeNumber.CATEGORY_NAV_HOMEWORK_MAX);
        rangeList.add(range);
        BadgeNumberTreeManager.getInstance().loadBadgeCounts(rangeList, userId, new ResultCallback<BadgeNumberTreeManager.BadgeResult>() {
            @Override
            public void onResult(BadgeNumberTreeManager.BadgeResult result) {
                getView().showMistakeCount(result.getTotalCount());
            }
        });
    }

    /**
     * Maps grades 1 to 6 to their resource strings; any other value, such as 0 or 7, returns null.
     */
    public String gradeName(int grade) {
        String name = null;
        switch (grade) {
            case 1:
                name = context.getString(R.string.homework_grade_one);
                break;

            case 2:
                name = context.getString(R.string.homework_grade_two);
                break;

            case 3:
                name = context.getString(R.string.homework_grade_three);
                break;

            case 4:
                name = context.getString(R.string.homework_grade_four);
                break;

            case 5:
                name = context.getString(R.string.homework_grade_five);
                break;

            case 6:
                name = context.getString(R.string.homework_grade_six);
                break;
        }
        return name;
    }

    public class NumResponseCallback<T> extends ApiCallback<ApiResponseInfo<T>> {

        public int requestType;

        public NumResponseCallback(int requestType) {
            this.requestType = requestType;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onResponse(ApiResponseInfo<T> model) {
            try {
                if (requestType == 3018) {
                    // Only request type 3018 is handled; the cast value goes straight to the view.
                    MistakeNumAtom data = (MistakeNumAtom) model.getValue();
                    getView().showMistakeNum(data);
                }
            } catch (Exception e) {
                // The exception is only printed, and onError is empty, so a failed load leaves the
                // view as it was.
                e.printStackTrace();
            }
        }

        @Override
        public void onError(int responseCode, String errorCode, String msg) {

        }
    }

    public final void registerEvents() {
        RxBus.getInstance().register(this, 55, ThreadMode.MAIN, String.class, new SubscribeConsumer<String>() {
            @Override
            public void acceptData(String s) throws Exception {
                // Replays the mistake-count request with the scores stored by the last
                // loadMistakeNum call, which may still be null if it has not run yet.
                loadMistakeNum(UserStore.getUserId(context), chineseScore, mathScore, englishScore);
            }
        });
        RxBus.getInstance().register(this, 2, ThreadMode.MAIN, Boolean.class, new SubscribeConsumer<Boolean>() {
            @Override
            public void acceptData(Boolean isShow) throws Exception {
                // The Boolean payload is not read; every event 2 shows the loading state.
                getView().showMistakeLoading();
            }
        });
        RxBus.getInstance().register(this, 71, ThreadMode.MAIN, Boolean.class, new SubscribeConsumer<Boolean>() {
            @Override
            public void acceptData(Boolean notifyUpgrade) throws Exception {
                // Event 71 reloads the homework badge total.
                cancelLoad();
            }
        });
    }
}
