/*
 * Runs the class-room screen: it sends lesson API requests, keeps the returned content list and
 * the ad list, saves fetched account data to UserStore, and passes RxBus events on to the view.
 * All API calls share one inner callback type, and its integer request code decides how a response
 * or error is handled. Each branch ends in view calls. start registers the RxBus subscriptions and
 * detachView removes them, so those two calls bracket the presenter's working life.
 */
package app.lesson;

import android.content.Context;

import app.api.LessonApi;
import app.data.BadgeNumberTreeManager;
import app.data.BadgeNumberTreeManager.BadgeResult;
import app.data.BadgeNumberTreeManager.BadgeTypeRange;
import app.data.UserStore;
import app.network.ApiCallback;
import app.request.CachePresenter;

import app.callback.ResultCallback;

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

public class ClassRoomPresenter extends CachePresenter<ClassRoomContract.ClassRoomView> implements HomeContract.HomeActions {
    /**
     * Holds the id UserStore.getUserId returns, read once at construction; refresh passes it to
     * the badge loader.
     */
    public final String schoolId;
    public final Context context;
    /**
     * Stays null until setInClassAds runs; findAdByName and indexOfAd iterate over it, so it must
     * be set before either is called.
     */
    public List<InClassAd> inClassAds;
    /**
     * Final and shared with the view through getContentList; responses clear and refill it in
     * place rather than replace it.
     */
    public final List<MainContentAtom> contentList = new ArrayList<>();
    public final LessonApi requestClient;

    public ClassRoomPresenter(ClassRoomContract.ClassRoomView view, Context context) {
        super(view);
        this.context = context;
        this.requestClient = new LessonApi();
        this.schoolId = UserStore.getUserId(context);

    }

    @Override
    public void detachView() {
        // Drops the RxBus subscriptions made for this presenter in registerEvents, so events no
        // longer reach a detached view.
        super.detachView();
        RxBus.getInstance().unRegister(this);
    }

    @Override
    public void loadAccount(AccountService accountProvider) {
        // The accountProvider argument is not used; the user id comes from UserStore, and request
        // code 1026 sends the reply to the account branch of ClassRoomCallback.
        requestClient.fetchUserInfo(tag, UserStore.getUserId(context), new ClassRoomCallback<UserInfo>(1026));
    }

    @Override
    public void loadClassRooms(String key) {
        // Code 36871 makes the callback rebuild contentList and then call showEmpty.
        requestClient.fetchMainContent(tag, key, new ClassRoomCallback<List<MainContentAtom>>(36871));
    }

    @Override
    public void refresh() {
        // Asks the badge manager for counts within one type range, the in-class navigation
        // categories from CATEGORY_NAV_INCLASS_MIN to CATEGORY_NAV_INCLASS_MAX, and shows the
        // total through showGradeCount.
        List<BadgeTypeRange> currentBadgeTypeRange = new ArrayList<>();
        BadgeTypeRange typeRange = new BadgeTypeRange();
        typeRange.setTypeMin(BadgeNumber.CATEGORY_NAV_INCLASS_MIN);
        typeRange.setTypeMax(BadgeNumber.CATEGORY_NAV_INCLASS_MAX);

        currentBadgeTypeRange.add(typeRange);
        BadgeNumberTreeManager.getInstance().loadBadgeCounts(currentBadgeTypeRange, schoolId,
                new ResultCallback<BadgeResult>() {
                    @Override
                    public void onResult(BadgeResult result) {
                        getView().showGradeCount(result.getTotalCount());
                    }
                });
    }

    @Override
    public void start() {
        registerEvents();
    }

    @Override
    public void updateGrade(String userId, String grade) {
        // Code 36872 has no branch in ClassRoomCallback, so both success and failure only hide the
        // loading state.
        requestClient.updateUserGrade(tag, userId, grade, new ClassRoomCallback(36872));
    }

    public List<MainContentAtom> getContentList() {
        return contentList;
    }

    /**
     * Keeps the request code the caller chose; each response or error first hides loading, then
     * branches on that code: 36871 for content, 1026 for account data.
     */
    public class ClassRoomCallback<T> extends ApiCallback<ApiResponseInfo<T>> {
        public final int requestCode;

        public ClassRoomCallback(int type) {
            requestCode = type;
        }

        @Override
        public void onResponse(ApiResponseInfo<T> response) {
            getView().hideLoading();
            if (requestCode == 36871) {
                // The list is cleared before the cast, so a failed cast or an empty reply leaves
                // no content rather than the previous items.
                getContentList().clear();
                List<MainContentAtom> atoms = null;
                try {
                    atoms = (List<MainContentAtom>) response.getValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (atoms != null && atoms.size() > 0) {
                    getContentList().addAll(atoms);
                }
                // Called whether or not any items were added.
                getView().showEmpty();
            } else if (requestCode == 1026) {
                UserInfo currentUser;
                try {
                    currentUser = (UserInfo) response.getValue();
                } catch (Exception e) {
                    currentUser = null;
                    e.printStackTrace();
                }
                // A failed cast leaves currentUser null, so nothing is saved or shown. Otherwise
                // the user, avatar, VIP flag and payment expiry time go to UserStore before the
                // view gets the VIP flag and expiry.
                if (currentUser != null) {
                    UserPayServiceInfoAtom currentPay = currentUser.getUserPayServiceInfo();
                    UserStore.saveUserInfo(context, currentUser);
                    UserStore.saveAvatar(currentUser.getAvatar());
                    UserStore.saveVipState(currentUser.getVip());
                    UserStore.saveVipDate(currentPay.getPayExpiredTime());
                    getView().showVipInfo(currentUser.getVip(), currentPay.getPayExpiredTime());
                }
            }
        }

        @Override
        public void onStart() {
            getView().isLoading();
        }

        @Override
        public void onError(int errorCode, String errorMessage, String errorType) {
            getView().hideLoading();

            // Content errors only hide loading; for account requests, error code -999 is the only
            // case that shows the session-expired state.
            if (requestCode == 36871) {
            } else if (requestCode == 1026) {
                if (errorCode == -999) {
                    getView().showSessionExpired();
                }
            }
        }
    }

    /**
     * Scans the whole list without stopping, so the last ad whose app name contains name wins, and
     * showAd gets null when none match. Example: ads named "Math Pro" then "Math Lite" with name
     * "Math" show "Math Lite".
     */
    public final void findAdByName(String name) {
        InClassAd ad = null;
        for (InClassAd item : inClassAds) {
            if (item.getAppName().contains(name)) {
                ad = item;
            }
        }
        getView().showAd(ad);
    }

    public List<InClassAd> getInClassAds() {
        return inClassAds;
    }

    public void setInClassAds(List<InClassAd> inClassAds) {
        this.inClassAds = inClassAds;
    }

    /**
     * Maps 1 through 6 to the localized grade strings; any other value returns null.
     */
    public String getGradeName(int stripTo) {
        String currentGrade = null;
        switch (stripTo) {
            case 1:
                currentGrade = context.getString(R.string.tbkt_grade_one);
                break;
            case 2:
                currentGrade = context.getString(R.string.tbkt_grade_two);
                break;
            case 3:
                currentGrade = context.getString(R.string.tbkt_grade_three);
                break;
            case 4:
                currentGrade = context.getString(R.string.tbkt_grade_four);
                break;
            case 5:
                currentGrade = context.getString(R.string.tbkt_grade_five);
                break;
            case 6:
                currentGrade = context.getString(R.string.tbkt_grade_six);
                break;
        }
        return currentGrade;
    }

    /**
     * Publishes the flag under RxBus event code 99; postRefreshEvent below publishes 0 under code
     * 97.
     */
    public void postVisibility(boolean visible) {
        RxBus.getInstance().post(99, visible);
    }

    public void postRefreshEvent() {
        RxBus.getInstance().post(97, 0);
    }

    /**
     * Returns the position of the first ad whose id equals stripFrom, or -1 when none does; for
     * ids [5, 9, 9] and stripFrom 9 it returns 1.
     */
    public int indexOfAd(int stripFrom) {
        int index = -1;
        for (int i = 0; i < inClassAds.size(); i++) {
            if (inClassAds.get(i).getId() == stripFrom) {
                return i;
            }
        }
        return index;
    }

    /**
     * Subscribes this presenter to eight RxBus event codes, all delivered on the main thread, each
     * passing its payload to the view or to a presenter method; detachView removes them all.
     */
    public final void registerEvents() {
        RxBus.getInstance().register(this, 22, ThreadMode.MAIN, Boolean.class, new SubscribeConsumer<Boolean>() {
            @Override
            public void acceptData(Boolean aBoolean) {
                // Code 22 reloads account data with the same request loadAccount makes and ignores
                // the Boolean payload.
                requestClient.fetchUserInfo(tag, UserStore.getUserId(context), new ClassRoomCallback<UserInfo>(1026));
            }
        });

        RxBus.getInstance().register(this, 23, ThreadMode.MAIN, Boolean.class, new SubscribeConsumer<Boolean>() {
            @Override
            public void acceptData(Boolean isVisible) {
                getView().onVisibilityChanged(isVisible);
            }
        });

        RxBus.getInstance().register(this, 3, ThreadMode.MAIN, Boolean.class, new SubscribeConsumer<Boolean>() {
            @Override
            public void acceptData(Boolean aBoolean) {
                getView().refreshList();
            }
        });
        RxBus.getInstance().register(this, 81, ThreadMode.MAIN, Boolean.class, new SubscribeConsumer<Boolean>() {
            @Override
            public void acceptData(Boolean aBoolean) {
                // Inverts the flag: false sets read status 1 and true sets 0.
                getView().setReadStatus(!aBoolean ? 1 : 0);
            }
        });

        RxBus.getInstance().register(this, 88, ThreadMode.MAIN, Integer.class, new SubscribeConsumer<Integer>() {
            @Override
            public void acceptData(Integer integer) {
                getView().showTypeBadge(integer);
            }
        });

        RxBus.getInstance().register(this, 87, ThreadMode.MAIN, Integer.class, new SubscribeConsumer<Integer>() {
            @Override
            public void acceptData(Integer integer) {
                getView().showRedDot(integer);
            }
        });
        RxBus.getInstance().register(this, 89, ThreadMode.MAIN, String.class, new SubscribeConsumer<String>() {
            @Override
            public void acceptData(String s) {
                // Code 89 carries an app name; findAdByName needs inClassAds to be set first.
                findAdByName(s);
            }
        });
        RxBus.getInstance().register(this, 98, ThreadMode.MAIN, String.class, new SubscribeConsumer<String>() {
            @Override
            public void acceptData(String s) {
                getView().showTitle(s);
            }
        });
    }
}
