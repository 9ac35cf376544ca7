/*
 * Turns the user's daily-task response into a flat list of list-adapter rows, wrapped in an RxJava
 * Observable. loadDayTasks defers the request until subscription, and the private callback then
 * builds the rows in a fixed order: a sign-in section header, one synthetic sign-in row, then a
 * daily-task header with its items and an extra-task header with its items when the server sent
 * them. The list is emitted once and the stream completes. A request failure or any exception
 * while building the rows goes to onError. Before building rows, the callback also posts the
 * response's red-logo value on RxBus event 87.
 */
package app.main;

import android.content.Context;

import app.network.ApiCallback;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elbevik.app.klxt.student.main.R;
import com.elbevik.app.klxt.student.main.model.DayTask;
import com.elbevik.app.klxt.student.main.model.DayTaskItemVo;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.app.library.rxbus.RxBus;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import user.api.UserApi;

public class DayTaskLoader {
    private final String tag = getClass().getSimpleName();

    private Context context;
    private UserApi repository;

    public DayTaskLoader(Context context) {
        this.context = context;
        repository = new UserApi();
    }


    public Observable<List<MultiItemEntity>> loadDayTasks(final String userId) {
        return Observable.create(new ObservableOnSubscribe<List<MultiItemEntity>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<MultiItemEntity>> emitter) {
                // The request starts only when something subscribes, and again for each new
                // subscriber. The emitter is passed raw-typed because the callback's constructor
                // declares a String emitter but actually emits a List<MultiItemEntity>.
                repository.getUserDayTask(tag, userId, new DayTaskCallback<>(context, (ObservableEmitter) emitter));
            }
        });
    }

    // 获取每日任务回调
    private static final class DayTaskCallback<T> extends ApiCallback<ApiResponseInfo<T>> {
        private final Context context;
        private final ObservableEmitter emitter;

        DayTaskCallback(Context context, ObservableEmitter<String> emit) {
            this.context = context;
            this.emitter = emit;
        }

        @Override
        public void onResponse(ApiResponseInfo<T> response) {
            try {
                List<MultiItemEntity> entities = new ArrayList<>();
                // The cast assumes the response value is a DayTask. A null value or a different
                // type throws here, and the catch below reports it through onError.
                DayTask dayTask = (DayTask) response.getValue();
                RxBus.getInstance().post(87, dayTask.getRedLogo());
                List<DayTaskItemVo> allDayTaskList = dayTask.getAllDayTaskList();
                List<DayTaskItemVo> dayTaskList = dayTask.getDayTaskList();
                List<DayTaskItemVo> userSignScoreList = dayTask.getUserSignScoreList();
                DayTaskItemVo signTitleVo = new DayTaskItemVo();
                signTitleVo.setMedalName(context.getString(R.string.main_daily_sign_task_title));
                // Type 0 marks a section-header row, and the two optional headers below use the
                // same value.
                signTitleVo.setType(0);
                entities.add(signTitleVo);
                DayTaskItemVo dayTaskItemVo = new DayTaskItemVo();
                dayTaskItemVo.setModelLogo(dayTask.getModelLogo());
                dayTaskItemVo.setMedalName(context.getString(R.string.main_daily_sign_task_content));
                dayTaskItemVo.setOkNum(-1);
                dayTaskItemVo.setMaxNum(-1);
                // Status is 4 when getIsSign() returns 0 and 5 for any other value.
                dayTaskItemVo.setStatus(dayTask.getIsSign() == 0 ? 4 : 5);
                if (userSignScoreList != null && !userSignScoreList.isEmpty()) {
                    for (int i = 0; i < userSignScoreList.size(); i++) {
                        DayTaskItemVo signScore = userSignScoreList.get(i);
                        // From the 8th sign-in on, the first entry's score is taken. Below 8, the
                        // entry whose day equals getSignNum() is used, e.g. signNum 3 picks the
                        // entry with day 3. If no entry matches, the score is left unset.
                        if (dayTask.getSignNum() >= 8) {
                            dayTaskItemVo.setScore(signScore.getDayScore());
                            break;
                        } else if (dayTask.getSignNum() == signScore.getDay()) {
                            dayTaskItemVo.setScore(signScore.getDayScore());
                            break;
                        }
                    }
                }
                entities.add(dayTaskItemVo);
                // Each optional section is added only when its list is non-empty, so a missing
                // list also drops its header.
                if (dayTaskList != null && !dayTaskList.isEmpty()) {
                    DayTaskItemVo dayTaskHeader = new DayTaskItemVo();
                    dayTaskHeader.setMedalName(context.getString(R.string.main_day_task_text));
                    dayTaskHeader.setType(0);
                    entities.add(dayTaskHeader);
                    entities.addAll(dayTaskList);
                }
                if (allDayTaskList != null && !allDayTaskList.isEmpty()) {
                    DayTaskItemVo extraTaskHeader = new DayTaskItemVo();
                    extraTaskHeader.setMedalName(context.getString(R.string.main_day_extra_task_text));
                    extraTaskHeader.setType(0);
                    entities.add(extraTaskHeader);
                    for (DayTaskItemVo vo : allDayTaskList) {
                        // Flags each extra item in place, which changes the response's own objects
                        // before they are added.
                        vo.setExtraTask(true);
                    }
                    entities.addAll(allDayTaskList);
                }
                // Emits a single snapshot and completes, so each subscription yields one list per
                // request.
                emitter.onNext(entities);
                emitter.onComplete();

            } catch (Exception e) {
                e.printStackTrace();
                emitter.onError(new Throwable(e));
            }
        }

        @Override
        public void onError(int errorCode, String errorDetail, String errorMsg) {
            // Only errorMsg reaches the subscriber; errorCode and errorDetail are dropped.
            emitter.onError(new Throwable(errorMsg));
        }

        @Override
        public boolean isShowErrorMsg() {
            return false;
        }

        @Override
        public void onStart() {
        }
    }

}
