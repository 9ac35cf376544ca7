/*
 * Drives the in-class home screen: fetches the user's account and main content through LessonApi,
 * loads badge counts for the in-class navigation range, and reacts to app-wide bus events. start
 * registers every bus subscription and detachView removes them. Network replies come back through
 * HomeCallback, which branches on the request code it was built with and stores results in this
 * presenter and in UserStore. The ad list is supplied from outside through setInClassAds and
 * searched by indexOfAdById and filterAdByName.
 */
package app.lesson;

import android.content.Context;

import app.api.LessonApi;
import app.callback.ResultCallback;
import app.data.BadgeNumberTreeManager;
import app.data.UserStore;
import app.network.ApiCallback;
import app.request.CachePresenter;
import com.elbevik.app.klxt.student.common.model.BadgeNumber;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.common.model.UserPayServiceInfoAtom;
import com.elbevik.app.klxt.student.common.router.provider.AccountService;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.app.library.rxbus.RxBus;
import com.elbevik.app.library.rxbus.SubscribeConsumer;
import com.elbevik.app.library.rxbus.ThreadMode;
import com.elbevik.app.tbkt.R;
import com.elbevik.app.tbkt.model.InClassAd;
import com.elbevik.app.tbkt.model.MainContentAtom;

import java.util.ArrayList;
import java.util.List;

public class InClassPresenter extends CachePresenter<HomeContract.HomeView> implements HomeContract.HomeActions {

    LessonApi model;
    /**
     * Final, so getMainContents always returns the same list object, which each main-content reply
     * empties and refills.
     */
    private final List<MainContentAtom> mainContents = new ArrayList<>();

    /**
     * Read once at construction and used by refresh; loadAccount and bus channel 22 read the id
     * from UserStore again on each call.
     */
    private final String userId;
    private final Context context;
    /**
     * Null until setInClassAds is called, and both indexOfAdById and filterAdByName iterate it, so
     * it must be set before either runs.
     */
    private List<InClassAd> inClassAds;

    public InClassPresenter(HomeContract.HomeView view, Context context) {
        super(view);
        this.context = context;
        model = new LessonApi();

        userId = UserStore.getUserId(context);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Removes the subscriptions made by registerRxBus in start, so bus events no longer reach
        // a detached view.
        RxBus.getInstance().unRegister(this);
    }


    @Override
    public void start() {
        registerRxBus();
    }

    @Override
    public void loadAccount(AccountService accountService) {
        // Reply code 1026 makes HomeCallback save the user info and show the VIP state; bus
        // channel 22 sends the same request.
        model.fetchUserInfo(tag, UserStore.getUserId(context), new HomeCallback<UserInfo>(1026));
    }


    @Override
    public void loadClassRooms(String userId) {
        model.fetchMainContent(tag, userId, new HomeCallback<List<MainContentAtom>>(36871));
    }

    public List<MainContentAtom> getMainContents() {
        return mainContents;
    }

    /**
     * Every request shows the loading state on start and hides it on response or error, whatever
     * its code.
     */
    public class HomeCallback<T> extends ApiCallback<ApiResponseInfo<T>> {
        private final int requestCode;

        HomeCallback(int requestCode) {
            this.requestCode = requestCode;
        }


        @Override
        public void onStart() {
            getView().isLoading();
        }

        @Override
        public void onResponse(ApiResponseInfo<T> response) {
            getView().hideLoading();
            if (requestCode == 36871) {
                // The list is cleared before the cast, so a failed cast or an empty reply leaves
                // it empty, and showEmpty is called in every case.
                mainContents.clear();
                List<MainContentAtom> datas = null;
                try {
                    datas = (List<MainContentAtom>) response.getValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (datas != null && datas.size() > 0) {
                    mainContents.addAll(datas);
                }
                getView().showEmpty();
            } else if (requestCode == 1026) {
                UserInfo userInfo = null;
                try {
                    userInfo = (UserInfo) response.getValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (userInfo != null) {
                    UserPayServiceInfoAtom payServiceInfoAtom = userInfo.getUserPayServiceInfo();
                    // Stores the whole user info first, then avatar, VIP flag and pay expiry
                    // separately, before the view is given the VIP flag and expiry.
                    UserStore.saveUserInfo(context, userInfo);
                    UserStore.saveAvatar(userInfo.getAvatar());
                    UserStore.saveVipState(userInfo.getVip());
                    UserStore.saveVipDate(payServiceInfoAtom.getPayExpiredTime());

                    getView().showVipInfo(userInfo.getVip(), payServiceInfoAtom.getPayExpiredTime());
                }
            }
        }

        @Override
        public void onError(int errorCode, String errorDetail, String errorMsg) {
            getView().hideLoading();
            // Only error code -999 on the account request shows the session-expired state; every
            // other error just ends the loading display.
            if (requestCode == 1026) {
                if (errorCode == -999) {
                    getView().showSessionExpired();
                }
            }
        }
    }


    @Override
    public void refresh() {
        // Builds a single badge range from the in-class navigation minimum to its maximum, and the
        // view gets the total count across it.
        List<BadgeNumberTreeManager.BadgeTypeRange> ranges = new ArrayList<>();
        BadgeNumberTreeManager.BadgeTypeRange badgeTypeRange = new BadgeNumberTreeManager.BadgeTypeRange();
        badgeTypeRange.setTypeMin(BadgeNumber.CATEGORY_NAV_INCLASS_MIN);
        badgeTypeRange.setTypeMax(BadgeNumber.CATEGORY_NAV_INCLASS_MAX);
        ranges.add(badgeTypeRange);
        BadgeNumberTreeManager.getInstance().loadBadgeCounts(ranges, userId, new ResultCallback<BadgeNumberTreeManager.BadgeResult>() {
            @Override
            public void onResult(BadgeNumberTreeManager.BadgeResult data) {
                getView().showGradeCount(data.getTotalCount());
            }
        });
    }

    @Override
    public void updateGrade(String userId, String grade) {
        // Code 36872 matches no branch in onResponse, so a reply only hides the loading state.
        model.updateUserGrade(tag, userId, grade, new HomeCallback<String>(36872));
    }

    public List<InClassAd> getInClassAds() {
        return inClassAds;
    }

    public void setInClassAds(List<InClassAd> inClassAds) {
        this.inClassAds = inClassAds;
    }

    /**
     * Grade types 1 to 6 map to string resources; any other value returns null.
     */
    public String getGradeName(int gradeType) {
        String gradeName = null;
        switch (gradeType) {
            case 1:
                gradeName = context.getString(R.string.tbkt_grade_one);
                break;
            case 2:
                gradeName = context.getString(R.string.tbkt_grade_two);
                break;
            case 3:
                gradeName = context.getString(R.string.tbkt_grade_three);
                break;
            case 4:
                gradeName = context.getString(R.string.tbkt_grade_four);
                break;
            case 5:
                gradeName = context.getString(R.string.tbkt_grade_five);
                break;
            case 6:
                gradeName = context.getString(R.string.tbkt_grade_six);
                break;
        }
        return gradeName;

    }

    /**
     * Returns the index of the first ad with a matching id, or -1 when none matches; for ids 5, 7,
     * 7 and adId 7 it returns 1.
     */
    public int indexOfAdById(int adId) {
        int index = -1;
        for (int i = 0; i < inClassAds.size(); i++) {
            if (inClassAds.get(i).getId() == adId) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * All subscriptions run on the main thread: 22 refetches account info, 23 forwards visibility,
     * 71 reloads badges, 81 sets read status, 3 refreshes the list, 88 and 87 show the type badge
     * and red-dot count, and 89 looks up an ad by name.
     */
    private void registerRxBus() {
        RxBus.getInstance().register(this, 22, ThreadMode.MAIN, Boolean.class, new SubscribeConsumer<Boolean>() {
            @Override
            public void acceptData(Boolean aBoolean) {
                model.fetchUserInfo(tag, UserStore.getUserId(context), new HomeCallback<UserInfo>(1026));
            }
        });

        RxBus.getInstance().register(this, 23, ThreadMode.MAIN, Boolean.class, new SubscribeConsumer<Boolean>() {
            @Override
            public void acceptData(Boolean aBoolean) {
                getView().onVisibilityChanged(aBoolean);
            }
        });

        RxBus.getInstance().register(this, 71, ThreadMode.MAIN, Boolean.class, new SubscribeConsumer<Boolean>() {
            @Override
            public void acceptData(Boolean bundle) {
                refresh();
            }
        });

        RxBus.getInstance().register(this, 81, ThreadMode.MAIN, Boolean.class, new SubscribeConsumer<Boolean>() {
            @Override
            public void acceptData(Boolean state) {
                // The flag is inverted into an int: true gives 0 and false gives 1.
                getView().setReadStatus(!state ? 1 : 0);
            }
        });

        RxBus.getInstance().register(this, 3, ThreadMode.MAIN, Boolean.class, new SubscribeConsumer<Boolean>() {
            @Override
            public void acceptData(Boolean aBoolean) {
                getView().refreshList();
            }
        });


        RxBus.getInstance().register(this, 88, ThreadMode.MAIN, Integer.class, new SubscribeConsumer<Integer>() {
            @Override
            public void acceptData(Integer index) {
                getView().showTypeBadge(index);
            }
        });

        RxBus.getInstance().register(this, 87, ThreadMode.MAIN, Integer.class, new SubscribeConsumer<Integer>() {
            @Override
            public void acceptData(Integer reddotCount) {
                getView().showRedDot(reddotCount);
            }
        });


        RxBus.getInstance().register(this, 89, ThreadMode.MAIN, String.class, new SubscribeConsumer<String>() {
            @Override
            public void acceptData(String appCode) {
                filterAdByName(appCode);
            }

        });

    }

    /**
     * Matches by substring and does not stop at the first hit, so the last matching ad wins: for
     * names AB and ABC and the name AB, ABC is shown. With no match the view receives null.
     */
    private void filterAdByName(String name) {
        InClassAd adAtom = null;
        for (InClassAd inClassAd : inClassAds) {
            if (inClassAd.getAppName().contains(name)) {
                adAtom = inClassAd;
            }
        }
        getView().showAd(adAtom);
    }
}
