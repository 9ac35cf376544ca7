/*
 * Runs the topic home screen: it fetches the ad list, a topic page and the user type through
 * TopicApi, each with a ListCallback tagged by code, and loads a badge total from
 * BadgeNumberTreeManager. Ads rotate on a main-thread Handler: scheduleAdStart waits one second,
 * then adRotator reposts itself every three seconds while there is more than one ad and the view
 * is added. start must run first, because it builds topicMenus, whose orders set the bus codes
 * (order + 128) used for refresh, menu and load-more events. Other bus codes trigger a refresh, a
 * badge reload and the unread dot.
 */
package app.topic.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.elbevik.app.klxt.student.common.model.BadgeNumber;
import com.elbevik.app.klxt.student.topic.model.TopicAd;
import com.elbevik.app.klxt.student.topic.model.TopicList;
import com.elbevik.app.klxt.student.topic.model.TopicMenu;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.app.library.network.model.PageInfo;
import com.elbevik.app.library.rxbus.RxBus;
import com.elbevik.app.library.rxbus.SubscribeConsumer;
import com.elbevik.app.library.rxbus.ThreadMode;

import app.network.ApiCallback;
import app.request.CachePresenter;
import app.topic.net.TopicApi;
import app.data.BadgeNumberTreeManager;
import app.data.ToastUtils;
import app.data.UserStore;
import app.topic2.TopicPrefs;
import app.ui.util.DateUtils;
import app.callback.ResultCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TopicHomePresenter extends CachePresenter<TopicHomeContract.View> implements TopicHomeContract.Presenter {
    /**
     * Read once at construction and used as the key for the badge lookup.
     */
    public final String userKey;
    public ArrayList<TopicMenu> topicMenus;
    public TopicApi api;
    public Context context;
    public Handler handler;
    public ArrayList<TopicAd> topicAds = new ArrayList<>();
    /**
     * True after a usable ad response. False after an ad failure, when the placeholder list is
     * installed.
     */
    public volatile boolean adLoaded = false;
    /**
     * Set from menu bus values 5 or -1 and reset to 0 in detachView. Otherwise it is only read
     * through getAdIndex.
     */
    public int adIndex = 0;
    public List<TopicList> topicLists = new ArrayList<>();


    public TopicHomePresenter(TopicHomeContract.View view, Context ctxt) {
        super(view);
        this.context = ctxt;
        this.api = new TopicApi();
        this.handler = new MainHandler(this);
        this.userKey = UserStore.getUserId(ctxt);
    }

    @Override
    public void start() {
        topicMenus = TopicMenu.createMenus(context);
        // Must follow the menu build above, because the registration loops over topicMenus.
        registerBusEvents();
    }

    @Override
    public void detachView() {
        if (topicAds != null) {
            topicAds.clear();
            topicAds = null;
        }

        if (handler != null) {
            // Passing null cancels every pending runnable, including a queued adRotator and a
            // scheduleAdStart delay. The handler is null afterwards, so ad rotation methods must
            // not run after detach.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (topicMenus != null) {
            topicMenus.clear();
            topicMenus = null;
        }
        adIndex = 0;

        RxBus.getInstance().unRegister(this);
        super.detachView();
    }

    @Override
    public void fetchTopicAds(String apiEndPoint) {
        api.getTopicAdList(tag, apiEndPoint, new ListCallback<ArrayList<TopicAd>>(6008));
    }

    @Override
    public void fetchTopicList(int moduleType) {
        // Code 6013 results go to applyTopicPage, which also advances pageIndex for the next call.
        api.getTopicList(tag, moduleType, 1, 3, pageIndex, new ListCallback<PageInfo<TopicList>>(6013));
    }

    @Override
    public void loadBadgeCount() {
        // A single range covering the nav-find badge types; the view receives the combined total.
        List<BadgeNumberTreeManager.BadgeTypeRange> ranges = new ArrayList<>();
        BadgeNumberTreeManager.BadgeTypeRange range = new BadgeNumberTreeManager.BadgeTypeRange();
        range.setTypeMin(BadgeNumber.CATEGORY_NAV_FIND_MIN);
        range.setTypeMax(BadgeNumber.CATEGORY_NAV_FIND_MAX);
        ranges.add(range);

        BadgeNumberTreeManager.getInstance().loadBadgeCounts(ranges, userKey,
                new ResultCallback<BadgeNumberTreeManager.BadgeResult>() {
                    @Override
                    public void onResult(BadgeNumberTreeManager.BadgeResult result) {
                        getView().showBadgeCount(result.getTotalCount());
                    }
                });
    }

    @Override
    public void fetchUserType(String loginUserId) {
        api.isUserManager(tag, loginUserId, new ListCallback<Integer>(6009));
    }

    @Override
    public void scheduleAdStart() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startAdRotation();
            }
        }, 1000);
    }

    @Override
    public void stopAdRotation() {
        // With zero or one ad no rotator was ever posted, so there is nothing to remove.
        if (topicAds != null && topicAds.size() > 1) {
            handler.removeCallbacks(adRotator);
        }
    }

    @Override
    public void startAdRotation() {
        if (topicAds != null && topicAds.size() > 1) {
            // Removing any queued tick first keeps exactly one pending rotation instead of
            // stacking one per call.
            stopAdRotation();
            handler.postDelayed(adRotator, 3000);
        }
    }

    public int getAdIndex() {
        return adIndex;
    }

    public ArrayList<TopicAd> getTopicAds() {
        return topicAds;
    }

    public ArrayList<TopicMenu> getTopicMenus() {
        return topicMenus;
    }

    public List<TopicList> getTopicLists() {
        return topicLists;
    }

    public final void handleMessage(Message msg) {
        int id = msg.what;
    }


    public final void applyTopicPage(PageInfo<TopicList> page) {
        if (page == null) {
            return;
        }

        // Paging wraps around: page 3 of 3 resets to 1, and page 1 of 3 moves to 2. The list below
        // is replaced, not appended.
        if (isLastPage(page)) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        topicLists = page.getList();
        getView().showTopicList();
    }

    /**
     * 重置广告列表
     */
    public final void resetAdList() {
        topicAds.clear();
        // A single placeholder with empty fields and the current time. One entry keeps rotation
        // off, since rotation needs more than one ad.
        TopicAd ad = new TopicAd();
        ad.setTopicTitle("");
        ad.setTopicUrl("");
        ad.setTopicImage("");
        ad.setOrderTime(DateUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
        topicAds.add(ad);
    }

    /**
     * 重置页码
     */
    public int resetPageIndex() {
        pageIndex = 1;
        return pageIndex;
    }

    public final boolean isLastPage(PageInfo<TopicList> loadPageInfo) {
        // Strict equality, so for example totalPage 0 with currentPage 1 does not count as the
        // last page.
        return loadPageInfo.getTotalPage() == loadPageInfo.getCurrentPage();
    }


    public Runnable adRotator = new Runnable() {
        @Override
        public void run() {
            // Returning without reposting ends the three-second chain once the view is detached
            // from its host.
            if (!getView().isAdded()) {
                return;
            }
            if (topicAds != null && topicAds.size() > 0) {
                getView().showAdBanner();
                startAdRotation();
            }
        }
    };

    public boolean isAdLoaded() {
        return adLoaded;
    }

    public void setAdLoaded(boolean adLoaded) {
        this.adLoaded = adLoaded;
    }

    /**
     * Static with a weak reference, so queued messages do not keep the presenter alive; messages
     * for a collected presenter are dropped.
     */
    public static class MainHandler extends Handler {

        public WeakReference<TopicHomePresenter> activityRef;

        public MainHandler(TopicHomePresenter act) {
            activityRef = new WeakReference<TopicHomePresenter>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (activityRef == null) {
                return;
            }
            TopicHomePresenter act = activityRef.get();
            if (act != null) {
                act.handleMessage(msg);
            }
        }
    }

    public final void registerBusEvents() {
        for (final TopicMenu menu : topicMenus) {
            // Each menu listens on its order plus 128, so order 2 uses code 130. Values 1, 2 and 3
            // drive the view, 5 and -1 are stored in adIndex, and others are ignored.
            RxBus.getInstance().register(this, menu.getTopicOrder() + 128,
                    ThreadMode.MAIN, Integer.class, new SubscribeConsumer<Integer>() {
                        @Override
                        public void acceptData(Integer param) throws Exception {
                            if (param == 1) {
                                getView().autoRefresh();
                            } else if (param == 2) {
                                getView().refreshTopicMenu();
                            } else if (param == 3) {
                                getView().finishLoadMoreWithNoMoreData();
                            } else if (param == 5) {
                                adIndex = param;
                            } else if (param == -1) {
                                adIndex = param;
                            }
                        }
                    });
        }

        // The payload is ignored; any value triggers a refresh.
        RxBus.getInstance().register(this, 65,
                ThreadMode.MAIN, Boolean.class, new SubscribeConsumer<Boolean>() {
                    @Override
                    public void acceptData(Boolean shouldRefresh) throws Exception {
                        getView().autoRefresh();
                    }
                });

        RxBus.getInstance().register(this, 71,
                ThreadMode.MAIN, Boolean.class, new SubscribeConsumer<Boolean>() {
                    @Override
                    public void acceptData(Boolean bundle) throws Exception {
                        loadBadgeCount();
                    }
                });

        RxBus.getInstance().register(this, 84,
                ThreadMode.MAIN, Boolean.class, new SubscribeConsumer<Boolean>() {
                    @Override
                    public void acceptData(Boolean hasUnReadChatMsg) {
                        getView().showMessageDot(hasUnReadChatMsg);
                    }
                });
    }

    public class ListCallback<T> extends ApiCallback<ApiResponseInfo<T>> {
        public int requestCode;

        public ListCallback(int requestCode) {
            this.requestCode = requestCode;
        }

        @Override
        public void onStart() {
            // Only the ad request shows the loading indicator when it starts.
            if (requestCode == 6008) {
                getView().showLoading();
            }
        }

        @Override
        public void onResponse(ApiResponseInfo<T> body) {
            if (!getView().isAdded()) {
                return;
            }
            getView().hideLoading();
            if (requestCode == 6008) {
                try {
                    topicAds.clear();
                    // A value that is not an ArrayList fails the cast, and the catch then installs
                    // the placeholder list.
                    topicAds = body.getValue() != null ? (ArrayList<TopicAd>) body.getValue() : new ArrayList<TopicAd>();
                    setAdLoaded(true);
                } catch (Exception e) {
                    e.printStackTrace();
                    resetAdList();
                    setAdLoaded(false);
                }
                // Runs on both the success and the fallback path, so the load always finishes.
                getView().finishTopicLoad();

            } else if (requestCode == 6009) {

                Integer userType = null;
                try {
                    userType = (Integer) body.getValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The user type is saved only when the response carried one; failures for 6009
                // stay silent.
                if (userType != null) {
                    TopicPrefs.setUserType(context, userType);
                    Log.d(tag, "get User Type userType: " + userType);
                }
            } else if (requestCode == 6013) {
                try {
                    applyTopicPage((PageInfo<TopicList>) body.getValue());

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        @Override
        public void onError(int errCode, String errMessage, String errMsg) {
            if (!getView().isAdded()) {
                return;
            }

            getView().hideLoading();
            // An ad failure falls back to the placeholder without a message. Topic list failures
            // (6013) surface through showCacheData.
            if (requestCode == 6008) {
                resetAdList();
                setAdLoaded(false);
                getView().finishTopicLoad();
            } else if (requestCode != 6009) {
                getView().showCacheData(ToastUtils.ToastType.ERROR, errMsg);
            }
        }
    }
}
