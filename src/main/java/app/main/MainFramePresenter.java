/*
 * Runs the home screen's logic: it starts network, refresh and polling work, sends API requests
 * and hands each result to the view or to shared stores. start() registers the connectivity
 * receiver and the RxBus subscriptions and creates the keep-alive task, and loadMainData() then
 * starts the requests and the repeating log tasks. Every API call goes through the inner
 * ApiCallback, which chooses a handler by the request number given at the call site; for example,
 * onRefresh uses 4003, whose result leads on to checkUpdate and request 4005. RxBus events can
 * come back into the presenter, as event 2 does into updateBadge, and detachView tears all of this
 * down.
 */
package app.main;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elbevik.app.klxt.student.common.BaseAppContext;
import com.elbevik.app.klxt.student.common.CommonDatabase;
import com.elbevik.app.klxt.student.common.model.BadgeNumber;
import com.elbevik.app.klxt.student.common.model.LogUser;
import com.elbevik.app.klxt.student.common.model.PayModuleDto;
import com.elbevik.app.klxt.student.common.model.UserExtionsInfoAtom;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.CommonFragmentDialog;
import com.elbevik.app.klxt.student.main.R;
import com.elbevik.app.klxt.student.main.model.ActivityADAtom;
import com.elbevik.app.klxt.student.main.model.ActivityConfigAtom;
import com.elbevik.app.klxt.student.main.model.ActivityConfigDto;
import com.elbevik.app.klxt.student.main.model.DayTaskItemVo;
import com.elbevik.app.klxt.student.main.model.JPushModel;
import com.elbevik.app.klxt.student.main.model.PushBadgeInfo;
import com.elbevik.app.klxt.student.main.model.PushMessage;
import com.elbevik.app.klxt.student.main.model.ScoreMedalDto;
import com.elbevik.app.klxt.student.main.model.UserVipTipAtom;
import com.elbevik.app.klxt.student.main.receiver.NetworkRecevier;
import com.elbevik.app.klxt.student.main.view.activity.MainFrameAct;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.app.library.rxbus.RxBus;
import com.elbevik.app.library.rxbus.SubscribeConsumer;
import com.elbevik.app.library.rxbus.ThreadMode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.api.ApiClient;
import app.concurrent.BackgroundTask;
import app.concurrent.PollingTask;
import app.concurrent.TaskExecutor;
import app.constant.ActionConstants;
import app.constant.ModuleType;
import app.constant.UserLogType;
import app.constants.AppConstants;
import app.contract.StatisticsPresenter;
import app.data.BadgeNumberTreeManager;
import app.data.LocationUtils;
import app.data.PayModuleManager;
import app.data.ServiceLauncher;
import app.data.StatisticsReporter;
import app.data.ToastUtils;
import app.data.UserStore;
import app.ui.dialog.PushHelper;
import app.model.ActivityType;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import app.request.CachePresenter;
import app.update.UpdateAgent;
import app.update.UpdateError;
import app.ui.util.IdGenerator;
import app.ui.util.StringUtils;
import app.callback.ResultCallback;
import user.api.UserApi;

import pub.devrel.easypermissions.EasyPermissions;

public class MainFramePresenter extends CachePresenter<HomeContract.HomeView> implements HomeContract.HomePresenter {

    /**
     * A MainHandler bound to this presenter; the connectivity receiver posts to it, and
     * scheduleStartup uses it for its delayed report.
     */
    public Handler handler;
    /**
     * Created in start() but only scheduled in loadMainData(), and only for users who are not
     * visitors, so start() must run before loadMainData().
     */
    public PollingTask keepAliveTask;
    public PollingTask onlineDurationTask;
    public PollingTask locationTask;
    public PollingTask logQueryTask;
    /**
     * Source of the day-task list that loadDayTasks subscribes to.
     */
    public DayTaskLoader taskRepository;
    public ApiClient agentRepository;
    public StatisticsPresenter scoreRepository;
    /**
     * Shared day-task list: loadDayTasks replaces its contents, updateDayTaskItem edits entries in
     * place and detachView clears it, and every entry is cast to DayTaskItemVo.
     */
    public List<MultiItemEntity> dayTaskItems = new ArrayList<>();
    public Activity activity;
    /**
     * Null until a 4020 response arrives; event 82 checks it for null, while handleSignResponse
     * writes to it without a check.
     */
    public ScoreMedalDto scoreMedal;
    public UserInfo loginUser;
    public UserApi apiService;
    public NetworkRecevier networkReceiver;

    /**
     * Holds the presenter through a weak reference, so queued messages do not keep it alive; once
     * the presenter is collected, incoming messages are dropped.
     */
    public static class MainHandler extends Handler {
        public WeakReference<MainFramePresenter> presenterRef;

        public MainHandler(MainFramePresenter presenter) {
            this.presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (presenterRef == null) {
                return;
            }
            MainFramePresenter presenter = presenterRef.get();
            if (presenter != null) {
                // All work is passed to the presenter; the handler itself only guards against a
                // cleared or collected reference.
                presenter.handleHandlerMessage(msg);
            }
        }
    }

    public MainFramePresenter(HomeContract.HomeView view, Activity activity, UserInfo userInfo) {
        super(view);
        this.activity = activity;
        this.loginUser = userInfo;
        // This Handler is built without a Looper, so it is tied to the thread that constructs the
        // presenter, and delayed runnables and messages run there.
        this.handler = new MainHandler(this);
        this.agentRepository = ApiClient.getInstance();
        this.apiService = new UserApi();
        this.taskRepository = new DayTaskLoader(activity);
        this.scoreRepository = new StatisticsPresenter(activity);
    }
    @Override
    public void showDialog(int status, final CommonFragmentDialog dialog) {
        getView().showLoading(activity.getString(R.string.main_receive_jifen));
        scoreRepository.observeStatistics(loginUser.getUserId(), status + "").subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer status) throws Exception {
                getView().hideLoading();
                if (dialog != null) {
                    dialog.dismiss();
                }
                // On success the medal data is fetched again (request 4020), so the view shows the
                // new score.
                openUrl(loginUser.getUserId());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getView().hideLoading();
                if (dialog != null) {
                    dialog.dismiss();
                }
                getView().showToast(activity.getString(R.string.main_receive_jifen_fail));
            }
        });

    }

    /**
     * -100 (network lost) shows the network error dialog and 100 (network back) clears it. Other
     * codes are ignored.
     */
    public final void handleHandlerMessage(Message msg) {
        // The codes come from the network receiver, which holds this presenter's handler (see
        // createPresenter).
        switch (msg.what) {
            case -100:
                getView().showSignSuccess();
                break;
            case 100:
                getView().showEmptyState();
                break;
        }
    }

    /**
     * Handles the result of request 4004: value 1 or 2 marks the day as signed and posts events 81
     * and 3, and only 2 also shows the already-signed error toast.
     */
    public final void handleSignResponse(ApiResponseInfo<Integer> responseInfo) {
        Integer value = null;
        // An exception from getValue is swallowed, and value stays null, so that case is treated
        // the same as a failed sign-in.
        try {
            value = responseInfo.getValue();
        } catch (Exception e) {
        }
        if (value != null) {
            if (value == 1 || value == 2) {
                scoreMedal.setIsSign(1);
                RxBus.getInstance().post(81, true);
                // Event 3 reaches EventConsumer code 3, which calls resetView and has the view
                // reload its home data.
                RxBus.getInstance().post(3, true);
            } else {
                scoreMedal.setIsSign(0);
            }
            if (value == 2) {
                getView().showCacheData(ToastUtils.ToastType.ERROR, "当天已签到过了不能重复签到！");
            }
        } else {
            //签到失败
            getView().showCacheData(ToastUtils.ToastType.ERROR, "签到失败！");
        }
    }

    /**
     * Handles request 4003; the value is cast to ActivityConfigDto whatever T is, and checkUpdate
     * runs even when the value is null.
     */
    public final <T> void applyActivityConfig(ApiResponseInfo<T> responseInfo) {
        ActivityConfigDto activityConfig = (ActivityConfigDto) responseInfo.getValue();
        if (activityConfig != null) {
            // Every URL from the config is saved to UserStore before any popup is shown.
            applyPayUrls(activityConfig);
            List<ActivityConfigAtom> configs = activityConfig.getActivityConfigList();
            if (configs != null && configs.size() > 0) {
                for (ActivityConfigAtom config : configs) {
                    showActivityPopup(config);
                }
            }
        }
        checkUpdate();
    }

    /**
     * Copies each URL field of the config into UserStore; a field the server left out is passed on
     * exactly as received.
     */
    public final void applyPayUrls(ActivityConfigDto dto) {
        UserStore.saveVipUrl(activity, dto.getGotoPayUrl());
        UserStore.savePayLogUrl(dto.getUserPayLogUrl());
        UserStore.saveCardPayUrl(dto.getCardPayUrl());
        UserStore.saveStudyUrl(dto.getUserStudyUrl());
        UserStore.saveComplaintsUrl(dto.getComplaintsUrl());
        UserStore.saveCancellationUrl(dto.getCancellationUrl());
        UserStore.saveHappyReadUrl(dto.getHappyReadUrl());
        UserStore.saveServiceUrl(dto.getKeFuUrl());
        UserStore.saveMedalUrl(dto.getUserMedalUrl());
        UserStore.saveFlowerNurseryUrl(dto.getFlowerUrl());
    }

    /**
     * Only entries whose activity name equals the POP type, that are open and that have at least
     * one ad produce a popup, and only the first ad in the list is shown.
     */
    public final void showActivityPopup(ActivityConfigAtom atom) {
        if (ActivityType.POP.getValue().equals(atom.getActivityName())) {
            List<ActivityADAtom> ads = atom.getActivityAD();
            if (ads != null && ads.size() > 0 && atom.getIsOpen()) {
                ActivityADAtom ad = ads.get(0);
                getView().showActivityAd(ad, ad.getActivityImage(), ad.getActivityUrl());
            }
        }
    }

    /**
     * Each subscription is bound to this presenter as the key, so the single unRegister(this) in
     * detachView removes all of them.
     */
    public final void registerRxBusEvents() {
        RxBus.getInstance().register(this, 57, ThreadMode.MAIN, Boolean.class, new SubscribeConsumer<Boolean>() {
            @Override
            public void acceptData(Boolean event) throws Exception {
                getView().showUnreadCount(R.id.i_tab_fx);
            }
        });
        // Codes 3, 96, 1 and 2 go through EventConsumer, which keeps only a weak reference to the
        // presenter, while the anonymous consumers below capture it directly.
        RxBus.getInstance().register(this, 3, ThreadMode.MAIN, Boolean.class, new EventConsumer<Boolean>(this, 3));
        RxBus.getInstance().register(this, 96, ThreadMode.MAIN, String.class, new EventConsumer<String>(this, 96));
        RxBus.getInstance().register(this, 1, ThreadMode.MAIN, JPushModel.class, new EventConsumer<JPushModel>(this, 1));
        RxBus.getInstance().register(this, 2, ThreadMode.MAIN, Boolean.class, new EventConsumer<Boolean>(this, 2));

        RxBus.getInstance().register(this, 50, ThreadMode.MAIN, String.class, new SubscribeConsumer<String>() {
            @Override
            public void acceptData(String response) throws Exception {
                onRefresh();
            }
        });
        RxBus.getInstance().register(this, 54, ThreadMode.MAIN, String.class, new SubscribeConsumer<String>() {
            @Override
            public void acceptData(String result) throws Exception {
                getView().showUnreadCount(R.id.i_tab_kn);
            }
        });
        // Event 22 reloads the pay module list for the logged-in user (request 4019).
        RxBus.getInstance().register(this, 22, ThreadMode.MAIN, Boolean.class, new SubscribeConsumer<Boolean>() {
            @Override
            public void acceptData(Boolean mark) throws Exception {
                copyText(loginUser.getUserId());
            }
        });
        // Event 82 shows the sign-in scores straight away if medal data is already loaded;
        // otherwise it requests that data instead.
        RxBus.getInstance().register(this, 82, ThreadMode.MAIN, Boolean.class, new SubscribeConsumer<Boolean>() {
            @Override
            public void acceptData(Boolean forcusUpdate) throws Exception {
                if (scoreMedal != null) {
                    getView().showSignScores(scoreMedal.getIsSign() == 1, scoreMedal.getSignNum(), scoreMedal.getUserSignScoreList());
                } else {
                    openUrl(loginUser.getUserId());
                }
            }
        });
        RxBus.getInstance().register(this, 83, ThreadMode.MAIN, Boolean.class, new SubscribeConsumer<Boolean>() {
            @Override
            public void acceptData(Boolean aBoolean) throws Exception {
                openUrl(loginUser.getUserId());
            }
        });
        // Event 86 reloads the day tasks, and they are shown in the view only when the payload is
        // 1.
        RxBus.getInstance().register(this, 86, ThreadMode.MAIN, Integer.class, new SubscribeConsumer<Integer>() {
            @Override
            public void acceptData(Integer from) throws Exception {
                loadDayTasks(from == 1);
            }
        });
        // Event 97 answers with event 98, whose JSON string holds top 0, bottom set to the status
        // bar height and width set to the screen width; for example, 72 and 1080 give top 0,
        // bottom 72 and width 1080. Nothing is posted if the activity is not a MainFrameAct.
        RxBus.getInstance().register(this, 97, ThreadMode.MAIN, Integer.class, new SubscribeConsumer<Integer>() {
            @Override
            public void acceptData(Integer from) throws Exception {
                if (activity instanceof MainFrameAct) {
                    MainFrameAct mainFrame = (MainFrameAct) activity;
                    JSONObject params = new JSONObject();
                    params.put("top", 0);
                    params.put("bottom", mainFrame.getStatusBarHeight());
                    params.put("width", mainFrame.getScreenWidth());
                    RxBus.getInstance().post(98, JSON.toJSONString(params));
                }
            }
        });
        RxBus.getInstance().register(this, 99, ThreadMode.MAIN, Boolean.class, new SubscribeConsumer<Boolean>() {
            @Override
            public void acceptData(Boolean visible) throws Exception {
                if (activity instanceof MainFrameAct) {
                    MainFrameAct mainFrame = (MainFrameAct) activity;
                    mainFrame.setBottomNavVisible(visible);
                }
            }
        });
    }

    /**
     * Cancels the four polling tasks, so it relies on both start() and loadMainData() having
     * created them; it also unregisters the receiver and every RxBus subscription held by this
     * presenter.
     */
    @Override
    public void detachView() {
        super.detachView();
        unregisterNetworkReceiver();
        RxBus.getInstance().unRegister(this);
        keepAliveTask.cancel();
        onlineDurationTask.cancel();
        locationTask.cancel();
        logQueryTask.cancel();
        dayTaskItems.clear();
    }

    /**
     * Builds the receiver once and reuses it afterwards; it is registered for connectivity-change
     * broadcasts on the activity and hands its updates to the handler.
     */
    public final void createPresenter() {
        if (networkReceiver == null) {
            networkReceiver = new NetworkRecevier(handler);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        activity.registerReceiver(networkReceiver, intentFilter);
    }

    /**
     * Reports the bury point once, 10000 ms after the call, on the handler's thread.
     */
    public final void scheduleStartup() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                StatisticsReporter.reportBuryPoint();
            }
        }, 10000);
    }

    /**
     * Polls with interval 30 and initial delay 1; each poll writes an online-time log row, state 1
     * with an empty module path, but only while a user id is stored.
     */
    public final void startOnlineDurationPolling() {
        onlineDurationTask = new PollingTask();
        onlineDurationTask.setInterval(30).setInitialDelay(1).repeat().start(new PollingTask.PollingTaskListener() {
            @Override
            public void onPoll(PollingTask task) {
                if (!StringUtils.isEmpty(UserStore.getUserId(BaseAppContext.appContext))) {
                    // The database insert is handed to TaskExecutor, and the user id is read again
                    // when that task runs.
                    TaskExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                LogUser log = new LogUser();
                                log.setId(IdGenerator.getInstance().nextId());
                                log.setUserId(UserStore.getUserId(BaseAppContext.appContext));
                                log.setDate(System.currentTimeMillis());
                                log.setUserLogState(1);
                                log.setModulePath("");
                                log.setLogType(UserLogType.USER_LOG_ONLINE_DATE.getValue());
                                CommonDatabase.getInstance(BaseAppContext.appContext).logUserDao().insert(log);
                                Log.d("UserLog", "在线时长日志插入数据库成功");
                            } catch (Exception e) {
                                Log.d("UserLog", "在线时长日志插入数据库异常" + e.getMessage());
                            }
                        }
                    });
                }
                // Every poll ends by calling next(), whether or not a log was written.
                onlineDurationTask.next();
            }
        });
    }

    /**
     * Reads the last known location once, at startup; every poll after that logs the same
     * coordinates.
     */
    public final void startLocationPolling() {
        locationTask = new PollingTask();
        Location location = null;
        try {
            LocationUtils locationUtils = LocationUtils.getInstance(BaseAppContext.appContext);
            location = locationUtils.getLastLocation();
        } catch (Exception e) {
        }
        final Location lastLocation = location;
        locationTask.setInterval(30).setInitialDelay(1).repeat().start(new PollingTask.PollingTaskListener() {
            @Override
            public void onPoll(PollingTask task) {
                if (!StringUtils.isEmpty(UserStore.getUserId(BaseAppContext.appContext))) {
                    // A row is written only if a user id is stored and the location permissions
                    // are granted; the poll's next() call at the end runs in either case.
                    if (EasyPermissions.hasPermissions(BaseAppContext.appContext, AppConstants.LOCATION_PERMISSIONS)) {
                        TaskExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (lastLocation == null) {
                                    return;
                                }
                                try {
                                    LogUser log = new LogUser();
                                    log.setId(IdGenerator.getInstance().nextId());
                                    log.setUserId(UserStore.getUserId(BaseAppContext.appContext));
                                    log.setDate(System.currentTimeMillis());
                                    log.setLatitude(String.valueOf(lastLocation.getLatitude()));
                                    log.setLongitude(String.valueOf(lastLocation.getLongitude()));
                                    log.setLogType(UserLogType.USER_LOG_LOCATION.getValue());
                                    // Location rows are stored with state 0, while online-time
                                    // rows use state 1.
                                    log.setUserLogState(0);
                                    log.setModulePath("");
                                    CommonDatabase.getInstance(BaseAppContext.appContext).logUserDao().insert(log);
                                    Log.d("UserLog", "定位日志插入数据库成功");
                                } catch (Exception e) {
                                    Log.d("UserLog", "定位日志插入失败" + e.getMessage());
                                }
                            }
                        });
                    }
                }
                locationTask.next();
            }
        });
    }

    /**
     * Every poll starts the service for the location and the online-time log actions, with no
     * check on the login state.
     */
    public final void startLogQueryPolling() {
        logQueryTask = new PollingTask();
        logQueryTask.setInterval(30).setInitialDelay(1).repeat().start(new PollingTask.PollingTaskListener() {
            @Override
            public void onPoll(PollingTask task) {
                ServiceLauncher.startServiceAction(BaseAppContext.appContext, ActionConstants.ACTION_USER_LOG_LOCATION, null);
                ServiceLauncher.startServiceAction(BaseAppContext.appContext, ActionConstants.ACTION_USER_LOG_ONLINE_DATE, null);
                task.next();
                Log.d("UserLog", "启动服务查询日志库开始");
            }
        });
    }

    /**
     * Unregisters only when a receiver exists; the field is not cleared afterwards.
     */
    public final void unregisterNetworkReceiver() {
        if (networkReceiver != null) {
            activity.unregisterReceiver(networkReceiver);
        }
    }

    public final void resetView() {
        getView().refreshHomeData();
    }

    /**
     * Subscriber whose action is fixed by the event code given at registration: 1 handles a push,
     * 2 updates badges, 3 resets the view, and 96 shows the unread count for the tab named "home"
     * or "discovery".
     */
    public static class EventConsumer<T> implements SubscribeConsumer<T> {
        public int code;
        public WeakReference<MainFramePresenter> presenterRef;

        public EventConsumer(MainFramePresenter presenter, int code) {
            this.presenterRef = new WeakReference<>(presenter);
            this.code = code;
        }

        @Override
        public void acceptData(T response) throws Exception {
            if (presenterRef == null) {
                return;
            }
            MainFramePresenter presenter = presenterRef.get();
            if (presenter != null) {
                if (this.code == 1) {
                    // Code 1 is registered for JPushModel payloads, so this cast matches the
                    // registered type; a null payload is ignored.
                    JPushModel pushModel = (JPushModel) response;
                    if (pushModel == null) {
                        return;
                    }
                    presenter.handlePush(pushModel);
                } else if (this.code == 2) {
                    // Passes its own code, 2, which is the only value updateBadge acts on.
                    presenter.updateBadge(this.code);
                } else if (this.code == 3) {
                    presenter.resetView();
                } else if (this.code == 96) {
                    String name = (String) response;
                    // Any name other than "home" or "discovery" is ignored.
                    if ("home".equals(name)) {
                        presenter.getView().showUnreadCount(R.id.i_tab_kn);
                    } else if ("discovery".equals(name)) {
                        presenter.getView().showUnreadCount(R.id.i_tab_fx);
                    }
                }
            }

        }
    }

    @Override
    public void onIntentReceived(final Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            // getInt returns 0 when the key is missing, and 0 matches no case, so the intent is
            // ignored.
            int code = intent.getExtras().getInt("actionType");
            switch (code) {
                case 1:
                    getView().showUnreadCount(R.id.i_tab_zy);
                    // An opened notification: the receiver's bundle goes the way of a tapped push.
                    Bundle push = intent.getBundleExtra("bundle");
                    if (push != null) {
                        PushHelper.handlePushExtras(activity, push.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA"), push.getString("cn.jpush.android.MSG_ID"), 1);
                    }
                    break;
                case 2:
                    getView().showUnreadCount(R.id.i_tab_fx);
                    break;
                case 3:
                    getView().showUnreadCount(R.id.i_tab_wd);
                    break;
            }
        }
    }

    @Override
    public void selectTab(final int tab) {
        List<BadgeNumberTreeManager.BadgeTypeRange> types = new ArrayList<>();
        if (tab == R.id.i_tab_zy) {
            BadgeNumberTreeManager.BadgeTypeRange typeRange = new BadgeNumberTreeManager.BadgeTypeRange();
            typeRange.setTypeMin(BadgeNumber.CATEGORY_NAV_HOMEWORK_MIN);
            typeRange.setTypeMax(BadgeNumber.CATEGORY_NAV_HOMEWORK_MAX);
            types.add(typeRange);
        } else if (tab == R.id.i_tab_wd) {
            BadgeNumberTreeManager.BadgeTypeRange typeRange = new BadgeNumberTreeManager.BadgeTypeRange();
            // The wd tab's range has the same minimum and maximum, so exactly one badge type,
            // 262144, is counted.
            typeRange.setTypeMin(262144);
            typeRange.setTypeMax(262144);
            types.add(typeRange);
        }
        if (types.size() > 0) {
            BadgeNumberTreeManager.getInstance().loadBadgeCounts(types, loginUser.getUserId(), new ResultCallback<BadgeNumberTreeManager.BadgeResult>() {
                @Override
                public void onResult(BadgeNumberTreeManager.BadgeResult countObject) {
                    if (tab == R.id.i_tab_zy) {
                        // For the zy tab, display mode 1 is forced before the checks below.
                        countObject.setDisplayMode(1);
                    }
                    // The last setTabBadge argument is false for display mode 1 and true for mode
                    // 0; a total of 0 or less clears both.
                    if (countObject.getDisplayMode() == 1 && countObject.getTotalCount() > 0) {
                        getView().setTabBadge(tab, countObject.getTotalCount(), false);
                    } else if (countObject.getDisplayMode() == 0 && countObject.getTotalCount() > 0) {
                        getView().setTabBadge(tab, countObject.getTotalCount(), true);
                    } else {
                        getView().setTabBadge(tab, 0, true);
                        getView().setTabBadge(tab, 0, false);
                    }
                    if (tab == R.id.i_tab_zy || tab == R.id.i_tab_kn) {
                        getView().setTabBadge(tab, 0, true);
                        getView().setTabBadge(tab, 0, false);
                    }
                }
            });
        }
    }

    /**
     * Request 4003; its response goes to applyActivityConfig, which in turn starts checkUpdate.
     */
    @Override
    public void onRefresh() {
        apiService.initializeUserAppConfig(tag, loginUser.getUserId(), new ApiCallback<>(4003));
    }

    /**
     * Parses the push JSON into a PushMessage; if parsing fails or gives null, the error is logged
     * and nothing is shown.
     */
    @Override
    public void handleNoticeClick(String pushJson) {
        PushMessage msg = null;
        try {
            msg = JSON.parseObject(pushJson, PushMessage.class);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(tag, "推送参数错误:" + pushJson);
        }
        if (msg == null) {
            return;
        }
        getView().showPushMessage(msg, pushJson);
    }

    @Override
    public void handlePush(JPushModel push) {
        int actionType = push.getActionType();
        String xgAlert = push.getXgMessage();
        switch (actionType) {
            case 0:
                PushMessage msg = null;
                try {
                    msg = JSON.parseObject(xgAlert, PushMessage.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(tag, "推送参数错误:" + xgAlert);
                }
                if (msg == null) {
                    return;
                }
                // For invite-module pushes, the badge from aps is used when present; otherwise the
                // apple badge field is used.
                if (msg.getModule() == ModuleType.ACTIVITY_INVITE.getValue()) {
                    PushBadgeInfo badgeInfo = msg.getAps();
                    if (badgeInfo != null) {
                        getView().showSignCount(badgeInfo.getBadge());
                    } else {
                        getView().showSignCount(msg.getAppleBadge());
                    }
                } else {
                    // For other modules, each badge row for the module is updated; a true result
                    // posts event 2, which comes back through EventConsumer to updateBadge and
                    // refreshes the tab badges.
                    ArrayList<BadgeNumber> numbers = BadgeNumber.getBadgeNumber(
                            loginUser.getUserId(), msg.getModule(), 1);
                    if (numbers != null && numbers.size() > 0) {
                        for (BadgeNumber number : numbers) {
                            BadgeNumberTreeManager.getInstance().updateBadgeCount(number, new ResultCallback<Boolean>() {
                                @Override
                                public void onResult(Boolean countObject) {
                                    if (countObject != null && countObject) {
                                        RxBus.getInstance().post(2, countObject);
                                    }
                                }
                            });
                        }
                    }
                }
                break;
            case 1:
                handleNoticeClick(xgAlert);
                break;
        }
    }

    @Override
    public void showMessage(String message) {
        // A null or empty message sends nothing; otherwise the sign-in request 4004 is sent, and
        // its result goes to handleSignResponse.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        apiService.addUserSignInfo(tag, message, new ApiCallback<>(4004));
    }

    @Override
    public void start() {
        createPresenter();
        registerRxBusEvents();
        keepAliveTask = new PollingTask();
        scheduleStartup();
    }

    @Override
    public void updateBadge(int requestCode) {
        // Only request code 2 does anything: it refreshes the kn, zy and fx badges and then posts
        // event 71.
        if (requestCode == 2) {
            selectTab(R.id.i_tab_kn);
            selectTab(R.id.i_tab_zy);
            selectTab(R.id.i_tab_fx);
            RxBus.getInstance().post(71, true);
        }
    }

    @Override
    public void openUrl(String userId) {
        // Request 4020; the response is stored in scoreMedal and passed to showMedalScore.
        apiService.getUserScoreMedal(tag, userId, new ApiCallback<>(4020));
    }

    @Override
    public void openPage(String userId) {
        // Request 4008; the response is posted as a sticky RxBus event, so subscribers that
        // register later still receive it.
        apiService.getUserExtionsInfo(tag, userId, new ApiCallback<>(4008));
    }

    @Override
    public void resetState() {
        // The background step returns null, so onPostExecute reports the coordinates 0, 0; real
        // values are sent only when a Location is returned.
        TaskExecutor.getInstance().executeTask(new BackgroundTask<Location>() {
            @Override
            public Location doInBackground() {
                return null;
            }

            @Override
            public void onPostExecute(Location result) {
                double lat = 0;
                double lon = 0;
                if (result != null) {
                    lat = result.getLatitude();
                    lon = result.getLongitude();
                }
                apiService.reportAppStatistics(tag, "1", lat, lon, new ApiCallback<>(4006));
            }
        });
    }

    @Override
    public void copyText(String userId) {
        // Request 4019; the response is handed to PayModuleManager.
        apiService.getUserPayModuleList(tag, userId, new ApiCallback<>(4019));
    }

    @Override
    public void checkUpdate() {
        // Visitors are skipped; for other users request 4005 runs, and the VIP tip is shown only
        // when the response asks for it.
        if (!UserStore.isWhereFromVisitor(activity)) {
            apiService.getUserVipOtherTipInfo(tag, loginUser.getUserId(), new ApiCallback<>(4005));
        }
    }

    /**
     * Inner class, so each response is handled with this presenter's view and state; the request
     * number given at construction decides which branch handles it.
     */
    public class ApiCallback<T> extends app.network.ApiCallback<ApiResponseInfo<T>> {
        public int requestType = 0;

        public ApiCallback(int requestType) {
            this.requestType = requestType;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onResponse(ApiResponseInfo<T> responseInfo) {
            try {
                // Any exception while handling a response, such as a failed cast or a null field,
                // is caught and only logged, so the view is not updated for that response.
                if (requestType == 4003) {
                    applyActivityConfig(responseInfo);
                } else if (requestType == 4004) {
                    handleSignResponse((ApiResponseInfo<Integer>) responseInfo);
                } else if (requestType == 4005) {
                    UserVipTipAtom vipTipAtom = (UserVipTipAtom) responseInfo.getValue();
                    if (vipTipAtom != null && vipTipAtom.getIsVipShowTip()) {
                        getView().showVipTip(vipTipAtom);
                    }
                } else if (requestType == 4006) {

                } else if (requestType == 4008) {
                    UserExtionsInfoAtom atom = (UserExtionsInfoAtom) responseInfo.getValue();
                    RxBus.getInstance().postSticky(atom);
                } else if (requestType == 4019) {
                    PayModuleDto moduleList = (PayModuleDto) responseInfo.getValue();
                    PayModuleManager.getInstance().applyPayModules(moduleList);
                } else if (requestType == 4020) {
                    scoreMedal = (ScoreMedalDto) responseInfo.getValue();
                    getView().showMedalScore(scoreMedal);
                }
            } catch (Exception e) {
                Log.d(tag, e.getMessage());
            }
        }

        @Override
        public void onError(int errorNo, String strMessage, String totalMessage) {
            getView().hideLoading();
        }
    }

    /**
     * Finds the first entry with the same non-null id and copies only its userGet value; an
     * incoming null id, or no match, leaves the list unchanged.
     */
    public void updateDayTaskItem(DayTaskItemVo taskItemVo) {
        if (taskItemVo.getId() == null) {
            return;
        }
        for (MultiItemEntity multiItem : dayTaskItems) {
            DayTaskItemVo itemVo = (DayTaskItemVo) multiItem;
            if (itemVo.getId() != null && taskItemVo.getId().equals(itemVo.getId())) {
                itemVo.setUserGet(taskItemVo.getUserGet());
                break;
            }
        }
    }

    /**
     * The subscription is passed to addDisposable, and results are delivered on the Android main
     * thread.
     */
    public final void loadDayTasks(final boolean showDialog) {
        addDisposable(taskRepository.loadDayTasks(loginUser.getUserId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<MultiItemEntity>>() {
                    @Override
                    public void accept(List<MultiItemEntity> items) throws Exception {
                        // An empty or null result keeps the previous items, so a reload that
                        // returns nothing does not clear the list.
                        if (items != null && !items.isEmpty()) {
                            dayTaskItems.clear();
                            dayTaskItems.addAll(items);
                        }
                        if (showDialog) {
                            getView().showDayTasks(dayTaskItems);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On failure, the cached items are shown if the view asked for them and
                        // some are stored; in every other case an error toast is shown.
                        if (showDialog && !dayTaskItems.isEmpty()) {
                            getView().showDayTasks(dayTaskItems);
                        } else {
                            getView().showCacheData(ToastUtils.ToastType.ERROR, activity.getString(R.string.common_load_data_failure));
                        }
                    }
                }));
    }

    public void loadMainData() {
        // Runs the update check: a failure becomes a warning toast, and a new version is passed to
        // the view's notice.
        agentRepository.checkUpdate(activity, false, new UpdateAgent.FailureListener() {
                    @Override
                    public void onFailure(UpdateError errorResponse) {
                        getView().showCacheData(ToastUtils.ToastType.WARNING, errorResponse.toString());
                    }
                },
                new UpdateAgent.PromptListener() {
                    @Override
                    public void onPrompt(UpdateAgent version) {
                        getView().showNotice(version);
                    }
                });
        if (!UserStore.isWhereFromVisitor(activity)) {
            // The keep-alive poll is scheduled with interval 60 and initial delay 1, only for
            // users who are not visitors; keepAliveTask must already exist from start().
            keepAliveTask.setInterval(60).setInitialDelay(1).repeat().start(new PollingTask.PollingTaskListener() {
                @Override
                public void onPoll(PollingTask task) {
                    ServiceLauncher.startPolling(activity);
                    keepAliveTask.next();
                }
            });
        }
        // Sends the config request, the extra user info request and the pay module request, then
        // starts the three 30-interval log polls and loads the day tasks without showing them.
        onRefresh();
        openPage(loginUser.getUserId());
        copyText(loginUser.getUserId());
        startLogQueryPolling();
        startOnlineDurationPolling();
        startLocationPolling();
        loadDayTasks(false);
    }

}
