/*
 * Holds the state of one arithmetic game against a champion: loaded questions, current question
 * index, score, answer streak, skips and time used. loadGameContents fills contents from the game
 * detail groups, then the view drives play through nextQuestion, increaseStreak, resetStreak,
 * accumulateScore and increaseSkipCount, and finally submitAnswer sends the result.
 * isBeatingChampion compares the totals with championInfo, and reset clears the counters for a
 * replay.
 */
package app.zensadex.presenter;

import android.content.Context;
import android.util.Log;

import app.arithmetic.api.ArithmeticGameApi;
import app.grade.ComboScoreCalculator;
import app.request.CachePresenter;
import app.network.ApiCallback;
import com.elbevik.app.klxt.student.zensadex.model.ChampionInfoAtom;
import com.elbevik.app.klxt.student.zensadex.model.GameContentsAtom;
import com.elbevik.app.klxt.student.zensadex.model.GameContentsDto;
import com.elbevik.app.klxt.student.zensadex.model.GameDetailAtom;
import com.elbevik.app.klxt.student.zensadex.model.UserAnswerResultParam;
import com.elbevik.app.library.network.model.ApiResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class GamePresenter extends CachePresenter<ZensadexContract.GameView> implements ZensadexContract.GameRequester {

    public int skipCount;
    public int score;
    public int streak;
    public int questionIndex;
    public long useTime;
    public boolean finished;
    /**
     * Filled only by the 7001 response and never cleared here, so a second load appends the
     * questions again and reset keeps them.
     */
    public List<GameContentsAtom> contents = new ArrayList<>();
    public ArithmeticGameApi api;
    /**
     * Must be non-null before getAverageScorePerContent or isBeatingChampion is called.
     */
    public ChampionInfoAtom championInfo;

    public GamePresenter(
            ZensadexContract.GameView view,
            Context mContext,
            ChampionInfoAtom championInfoAtom
    ) {
        super(view);
        this.api = new ArithmeticGameApi();
        this.championInfo = championInfoAtom;
    }

    @Override
    public void start() {
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    @Override
    public void submitAnswer(UserAnswerResultParam params) {
        api.submitAnswerResult(tag, params,
                new GameCallback<>(7003));
    }

    public int accumulateScore() {
        // The bonus comes from the streak at call time, so calling this before or after
        // increaseStreak or resetStreak changes the points added.
        score += ComboScoreCalculator.getContinuousRightScore(streak);
        return score;
    }

    public int getScore() {
        return questionIndex;
    }

    @Override
    public void loadGameContents(String gameId, String userId) {
        api.getGameDetail(tag, gameId, userId,
                new GameCallback<>(7001));
    }

    public float getAverageScorePerContent() {
        // Divides the champion's time by the number of questions in float arithmetic; with no
        // questions this gives infinity or NaN instead of throwing.
        return (float) championInfo.getTime() / contents.size();
    }

    public int getStreak() {
        return streak;
    }

    public List<GameContentsAtom> getContents() {
        return contents;
    }

    public int getSkipCount() {
        return skipCount;
    }

    public long getUseTime() {
        return useTime;
    }

    public int getTotalScore() {
        return score;
    }

    public float getAverageUseTime() {
        // Float division, so 45 time units over 10 questions gives 4.5; an empty list gives
        // infinity or NaN.
        return (float) useTime / contents.size();
    }

    public int getRemainingCount() {
        // Questions minus skips: with 10 questions and 3 skips this returns 7.
        return contents.size() - skipCount;
    }

    public boolean isBeatingChampion() {
        // A higher score wins outright; on equal scores only a strictly shorter time wins. Scores
        // of 80 and 80 with times 50 and 60 give true, while equal times give false.
        return score > championInfo.getScore() ? true :
                score == championInfo.getScore() ? useTime < championInfo.getTime() : false;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isAllAnswered() {
        // True once questionIndex reaches contents.size(): with 10 questions it turns true at
        // index 10, and with none it is already true at index 0.
        return questionIndex > contents.size() - 1;
    }

    public void reset() {
        // Clears the play counters only; contents and championInfo stay as they are.
        finished = false;
        questionIndex = 0;
        score = 0;
        streak = 0;
        useTime = 0;
        skipCount = 0;
    }

    public void increaseStreak() {
        ++streak;
    }

    public void resetStreak() {
        streak = 0;
    }

    public void nextQuestion() {
        ++questionIndex;
    }

    public void increaseSkipCount() {
        ++skipCount;
    }


    public class GameCallback<T> extends ApiCallback<ApiResponseInfo<T>> {

        public int requestType;

        public GameCallback(int requestType) {
            this.requestType = requestType;
        }

        @Override
        public void onResponse(ApiResponseInfo<T> response) {
            getView().hideLoading();
            try {
                switch (requestType) {
                    case 7001: {
                        GameDetailAtom detail = (GameDetailAtom) response.getValue();
                        List<GameContentsDto> groups = detail.getXZ2();
                        // onContentsLoaded fires only when at least one group exists, even if
                        // every group is empty; groups with a null or empty question list are
                        // skipped.
                        if (groups != null && groups.size() > 0) {
                            for (int i = 0; i < groups.size(); i++) {
                                List<GameContentsAtom> arithmetic = groups.get(i).getGamecontents();
                                if (arithmetic != null && arithmetic.size() > 0) {
                                    contents.addAll(arithmetic);
                                }
                            }
                            getView().onContentsLoaded();
                        }
                    }
                    break;
                    case 7003: {
                        getView().onAnswerSubmitted();
                    }
                    break;
                }
            } catch (Exception e) {
                // Exceptions such as a null detail or a value of the wrong type are only logged,
                // so the view gets no callback.
                Log.d(tag, String.valueOf(e.getMessage()), e);
            }
        }

        @Override
        public void onError(int errorCode, String errorDetail, String errorMsg) {
            // Errors hide loading and do nothing else for either request type.
            getView().hideLoading();
        }

        @Override
        public void onStart() {
        }
    }
}
