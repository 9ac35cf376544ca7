/*
 * Loads pages of challenge rooms from ArithmeticGameApi into the challenges list and tells the
 * view when each page arrives. start subscribes to RxBus event 64, which reloads from page 1 for
 * the stored grade id; detachView unsubscribes and drops the list. Paging uses the inherited
 * pageIndex and appendPage.
 */
package app.zensadex.presenter;

import android.content.Context;

import app.arithmetic.api.ArithmeticGameApi;
import app.data.UserStore;
import app.request.CachePresenter;
import app.network.ApiCallback;
import com.elbevik.app.klxt.student.zensadex.model.ZensadexChallengeInfoAtom;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.app.library.network.model.PageInfo;
import com.elbevik.app.library.rxbus.RxBus;
import com.elbevik.app.library.rxbus.SubscribeConsumer;
import com.elbevik.app.library.rxbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class ChallengePresenter extends CachePresenter<ChallengeContract.ChallengeView> implements ChallengeContract.ChallengeRequester {

    /**
     * Accumulates the loaded pages; detachView clears it and sets it to null, and setChallenges
     * replaces it.
     */
    public List<ZensadexChallengeInfoAtom> challenges = new ArrayList<>();
    public ArithmeticGameApi api;

    public ChallengePresenter(
            ChallengeContract.ChallengeView view,
            Context mContext
    ) {
        super(view);
        this.api = new ArithmeticGameApi();
    }

    @Override
    public void start() {
        // start must run for refresh events to trigger reloads.
        registerRefreshListener();
    }

    @Override
    public void detachView() {
        super.detachView();
        RxBus.getInstance().unRegister(this);
        // Null check needed because detachView may run after the list was already dropped or
        // replaced by setChallenges with null.
        if (challenges != null) {
            challenges.clear();
            challenges = null;
        }
    }

    public List<ZensadexChallengeInfoAtom> getChallenges() {
        return challenges;
    }

    public final void registerRefreshListener() {
        // Event 64 is delivered on the main thread; its Boolean value is ignored and it always
        // reloads from page 1.
        RxBus.getInstance().register(this, 64, ThreadMode.MAIN, Boolean.class, new SubscribeConsumer<Boolean>() {
            @Override
            public void acceptData(Boolean enable) throws Exception {
                //进行列表刷新
                loadChallenges(UserStore.getZensadexGradeId(), true);
            }
        });
    }

    public void setChallenges(List<ZensadexChallengeInfoAtom> challengeInfoAtoms) {
        this.challenges = challengeInfoAtoms;
    }

    @Override
    public void loadChallenges(String id, boolean isRefresh) {
        // A refresh resets pageIndex to 1; otherwise the current inherited pageIndex is requested.
        // Pages hold 15 rooms.
        if (isRefresh) {
            this.pageIndex = 1;
        }
        api.getRoomList(tag, id, pageIndex, 15,
                new ChallengeCallback<>(7000));
    }

    public class ChallengeCallback<T> extends ApiCallback<ApiResponseInfo<T>> {

        public int requestType;

        public ChallengeCallback(int requestType) {
            this.requestType = requestType;
        }

        @Override
        public void onResponse(ApiResponseInfo<T> response) {
            getView().hideLoading();
            switch (requestType) {
                case 7000: {
                    PageInfo pageInfo = (PageInfo) response.getValue();
                    // The response value must be a PageInfo; it is handed to appendPage along with
                    // the challenge list.
                    appendPage(challenges, pageInfo, null);
                    getView().onChallengesLoaded();
                }
                break;
            }
        }

        @Override
        public void onError(int errorCode, String errorDetail, String errorMsg) {
            getView().hideLoading();
        }

        @Override
        public void onStart() {
        }
    }
}
