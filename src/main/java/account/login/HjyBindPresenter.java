/*
 * Manages the list of Hjy accounts for the user entry screen and keeps a server copy and a local
 * database copy in step. loadAccountsFromServer fetches the list. A usable reply replaces hjyList
 * and is written to the database, while a null value, a failed cast or an error falls back to
 * loadSavedAccounts, which reads the database in a background task. checkAccount validates a phone
 * number and registerAccount looks up the users tied to a union id, and each reports to the view
 * through HjyRequestCallback. start subscribes to four RxBus login events, and onLoginResult maps
 * response codes to view calls.
 */
package account.login;

import android.content.Context;
import android.util.Log;

import app.account.api.AccountApi;
import dao.AccountDao;
import app.concurrent.BackgroundTask;
import app.concurrent.TaskExecutor;
import app.data.ToastUtils;
import app.network.ApiCallback;
import app.ui.util.StringUtils;

import com.elbevik.app.klxt.student.account.AccountDatabase;
import com.elbevik.app.klxt.student.account.R;
import com.elbevik.app.klxt.student.account.login.model.HjyInfo;
import com.elbevik.app.klxt.student.account.login.model.LoginRequestParams;
import com.elbevik.app.klxt.student.account.login.model.LoginResponseParams;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.app.library.rxbus.RxBus;
import com.elbevik.app.library.rxbus.SubscribeConsumer;
import com.elbevik.app.library.rxbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class HjyBindPresenter extends LoginPresenter<UserEntryContract.UserEntryView> implements UserEntryContract.UserEntryPresenterContract {
    private Context context;
    /**
     * Account requests go through this AccountApi instance, while the login request uses the
     * inherited loginApi.
     */
    private AccountApi api;
    /**
     * The server reply, the database load and getHjyInfos all share this list; it is cleared and
     * refilled in place and is never reassigned.
     */
    private ArrayList<HjyInfo> hjyList = new ArrayList<>();
    /**
     * This is the same view passed to super, kept so the inner callback can call it directly.
     */
    private UserEntryContract.UserEntryView userEntryView;

    private AccountDao dao;

    public HjyBindPresenter(UserEntryContract.UserEntryView view, Context mContext) {
        super(view);
        this.context = mContext;
        api = new AccountApi();
        userEntryView = view;

        // The DAO is fetched once here and then used from background tasks.
        dao = AccountDatabase.getInstance(context).getAccountDao();
    }

    @Override
    public void start() {
        // Event 9 logs in with a chosen user, event 17 goes back into onLoginResult, event 16
        // starts a login and event 18 validates a user; detachView removes all four with
        // unRegister(this).
        RxBus.getInstance().register(this, 9, ThreadMode.MAIN, LoginResponseParams.class, new SubscribeConsumer<LoginResponseParams>() {
            @Override
            public void acceptData(LoginResponseParams data) throws Exception {
                if (data.userInfo != null && data.loginParams != null) {
                    loginWithUserInfo(data.loginParams, data.userInfo);
                }
            }
        });

        RxBus.getInstance().register(this, 17, ThreadMode.MAIN, LoginResponseParams.class, new SubscribeConsumer<LoginResponseParams>() {
            @Override
            public void acceptData(LoginResponseParams data) throws Exception {
                if (data != null && data.userInfo != null && data.loginParams != null) {
                    onLoginResult(data);
                }
            }
        });

        RxBus.getInstance().register(this, 16, ThreadMode.MAIN, LoginRequestParams.class, new SubscribeConsumer<LoginRequestParams>() {
            @Override
            public void acceptData(LoginRequestParams data) throws Exception {
                if (data != null) {
                    doLogin(data);
                }
            }
        });

        RxBus.getInstance().register(this, 18, ThreadMode.MAIN, LoginResponseParams.class, new SubscribeConsumer<LoginResponseParams>() {
            @Override
            public void acceptData(LoginResponseParams data) throws Exception {
                if (data != null && data.userInfo != null && data.loginParams != null) {
                    validateUserInfo(data.userInfo, data.loginParams);
                }
            }
        });
    }

    @Override
    public void checkAccount(String phone) {
        // On success the callback shows the login form; on failure it passes the code and message
        // to showErrorMessage.
        api.validateCellphone(tag, phone, new HjyRequestCallback<>(2011));
    }

    @Override
    public void onLoginResult(LoginResponseParams loginData) {
        if (loginData == null) return;
        switch (loginData.responseCode) {
            // Loading is left as it is, and saveUserData stores the user.
            case 3003:
                saveUserData(context, loginData.userInfo);
                break;
            case 3002:
                getView().hideLoading();
                getView().fillLoginForm(loginData.userInfo, loginData.loginParams);
                break;
            // Code 3005 is reported to this view as onLoginSuccess.
            case 3005:
                getView().hideLoading();
                getView().onLoginSuccess();
                break;
            case 1001:
            case 1002:
                getView().hideLoading();
                getView().showStatusCode(loginData.responseCode);
                break;
            // The code is passed to showProgress without hiding loading.
            case 2002:
                getView().showProgress(loginData.responseCode);
                break;
            default:
                getView().hideLoading();
                break;
        }
    }

    @Override
    public void loadSavedAccounts() {
        // dao.getAll runs inside the background task, and onResult copies its rows into hjyList.
        TaskExecutor.getInstance().submit(new BackgroundTask<List<HjyInfo>>() {
            @Override
            public List<HjyInfo> doInBackground() {
                try {
                    return dao.getAll();
                } catch (Exception e) {
                    Log.d(tag, Log.getStackTraceString(e));
                    // A database failure is logged and returns null, which onResult then checks
                    // with isEmptyList.
                    return null;
                }
            }

            @Override
            public void onResult(List<HjyInfo> result) {
                // When isEmptyList reports the result empty, hjyList keeps its current contents,
                // for example a list already loaded from the server.
                if (!StringUtils.isEmptyList(result)) {
                    hjyList.clear();
                    hjyList.addAll(result);
                }
            }
        });
    }

    @Override
    public void loadAccountsFromServer() {
        api.getHjyList(tag, new HjyRequestCallback<>(2012));
    }

    /**
     * Returns the live list, not a copy, so callers see later refills, and any change they make
     * reaches the list the presenter writes to the database.
     */
    public ArrayList<HjyInfo> getHjyInfos() {
        return hjyList;
    }

    /**
     * 更新数据库数据
     */
    private void reloadHjyInfos() {
        // Copies hjyList first so that the background write does not see later clears and refills
        // of the live list.
        final ArrayList<HjyInfo> snapshot = new ArrayList<>(hjyList);
        // Both steps run in the same task in this order, so the table holds exactly the snapshot
        // once both succeed; an exception from either step is only logged.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    //先清空DB中所有用户邦定记录信息
                    dao.deleteAll();
                    //再用本次最新数据重新插入替换
                    dao.insertAll(snapshot);
                } catch (Exception e) {
                    Log.d(tag, Log.getStackTraceString(e));
                }
            }
        });
    }

    @Override
    public void registerAccount(String unionId, String platform) {
        // The fourth argument is always "no", and the reply is shown as an account list under tag
        // 2013.
        api.getUserInfoByUnionId(tag, unionId, platform, "no" , new HjyRequestCallback<>(2013));
    }

    @Override
    public void detachView() {
        RxBus.getInstance().unRegister(this);
    }

    private class HjyRequestCallback<T> extends ApiCallback<ApiResponseInfo<T>> {
        private int requestCode;

        HjyRequestCallback(int code) {
            requestCode = code;
        }

        @Override
        public void onResponse(ApiResponseInfo<T> response) {
            // Loading is hidden through the stored view for every reply.
            userEntryView.hideLoading();
            if (requestCode == 2011) {
                userEntryView.showLoginForm();
            } else if (requestCode == 2012) {
                try {
                    // If the value is null or not an ArrayList, hjyList is left as it was and the
                    // stored accounts are loaded instead.
                    ArrayList<HjyInfo> infos = (ArrayList<HjyInfo>) response.getValue();
                    if (infos == null) {
                        // Returning here skips reloadHjyInfos, so the database is not replaced
                        // when the server sent no list.
                        loadSavedAccounts();
                        return;
                    }
                    hjyList.clear();
                    hjyList.addAll(infos);
                    // Only a list that passed the cast is written, and it replaces every stored
                    // row.
                    reloadHjyInfos();
                } catch (Exception e) {
                    Log.d(tag, Log.getStackTraceString(e));
                    loadSavedAccounts();
                }
            } else if (requestCode == 2013) {
                try {
                    // The value is cast to List and then to ArrayList; a value of another type
                    // fails, is only logged and leaves the view unchanged.
                    List<UserInfo> accounts = (List<UserInfo>) response.getValue();
                    getView().showAccountList((ArrayList<UserInfo>) accounts);
                } catch (Exception e) {
                    Log.d(tag, Log.getStackTraceString(e));
                }
            }
        }

        @Override
        public void onStart() {
            // Only the phone check and the lookup show loading; the server list fetch runs without
            // a loading indicator.
            if (requestCode == 2011) {
                userEntryView.showLoading(context.getString(R.string.account_check_phone), false);
            } else if (requestCode == 2013) {
                userEntryView.showLoading(context.getString(R.string.account_get_bind_data), false);
            }
        }

        @Override
        public boolean isShowErrorMsg() {
            return false;
        }

        @Override
        public void onError(int errorCode, String errorNo, String errorMessage) {
            userEntryView.hideLoading();
            if (requestCode == 2011) {
                userEntryView.showErrorMessage(errorCode, errorMessage);
            } else if (requestCode == 2012) {
                // Any error on the list fetch falls back to the stored accounts.
                loadSavedAccounts();
            } else if (requestCode == 2013) {
                getView().showCacheData(ToastUtils.ToastType.ERROR2, errorMessage);
                // Every lookup error shows its message, and errorCode -2 also calls
                // onAccountsEmpty.
                if (errorCode == -2) {
                    getView().onAccountsEmpty();
                }
            }
        }
    }
}
