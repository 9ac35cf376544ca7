/*
 * Feeds one tab of the message list from two sources: a local database cache read on a background
 * thread, and paged push-message requests to the server. loadData reads cached rows for this user
 * and fragmentPosition and swaps them into messages. loadPage requests a page and, on success,
 * hands it to appendPage, whose validation callback rewrites the cached rows for the same user and
 * tab. Both paths fill the shared messages list, which getMessages exposes, and each outcome is
 * reported through the view's callbacks.
 */
package message.presenter;

import android.content.Context;

import app.concurrent.BackgroundTask;
import app.concurrent.TaskExecutor;
import app.data.UserStore;
import app.message.MessageApi;
import app.request.CachePresenter;
import app.network.ApiCallback;
import callback.LoginCallback;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.message.MessageDatabase;
import student.message.db.MessageDao;
import com.elbevik.app.klxt.student.message.model.Message;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.app.library.network.model.PageInfo;
import message.presenter.MessageContract.MessageListPresenter;
import message.presenter.MessageContract.MessageListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */
public class MessageListPresenterImpl extends CachePresenter<MessageListView> implements MessageListPresenter {

    public Context context;
    public UserInfo loginAccount;

    /**
     * Tab selector: 1 and 2 pick which push request loadPage sends and also key the cached rows;
     * other values send no request.
     */
    public int fragmentPosition;
    public MessageApi apiService;
    public List<Message> messages = new ArrayList<>();
    public MessageDao messageDao;


    public MessageListPresenterImpl(MessageListView mView, Context mContext, UserInfo mLoginAccount, int mFragmentPosition) {
        super(mView);
        this.context = mContext;
        this.loginAccount = mLoginAccount;
        this.fragmentPosition = mFragmentPosition;
        this.apiService = new MessageApi();
        this.messageDao = MessageDatabase.getInstance(context.getApplicationContext()).messageDao();
    }

    @Override
    public void loadData() {
        // Operation 0 is the only one the task and applyDbMessages handle.
        TaskExecutor.getInstance().execute(new MessageLoadTask(0, messageDao, this.loginAccount.getUserId(), this));
    }

    public List<Message> getMessages() {
        return messages;
    }

    /**
     * This is an inner class, not a static one, so doInBackground reads fragmentPosition from the
     * enclosing presenter at run time rather than from a constructor argument.
     */
    public class MessageLoadTask extends BackgroundTask<List<Message>> {

        public int operType;
        public MessageDao messageDao;
        public String userCode;
        public WeakReference<MessageListPresenterImpl> presenterRef;

        public MessageLoadTask(int operType, MessageDao messageDao, String userCode, MessageListPresenterImpl mPresenter) {
            this.operType = operType;
            this.messageDao = messageDao;
            this.userCode = userCode;
            presenterRef = new WeakReference<>(mPresenter);
        }

        @Override
        public List<Message> doInBackground() {
            try {
                switch (operType) {
                    case 0:
                        return messageDao.getMessages(userCode, fragmentPosition);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Unknown operType values and DAO failures both end here, and applyDbMessages ignores
            // the null result.
            return null;
        }

        @Override
        public void onPostExecute(List<Message> data) {
            MessageListPresenterImpl presenter = null;
            // The result is applied only while presenterRef still yields a presenter.
            if (presenterRef != null) presenter = presenterRef.get();
            if (null != presenter) {
                presenter.applyDbMessages(operType, data);
            }
        }
    }

    public final void applyDbMessages(int operType, List<Message> data) {
        switch (operType) {
            case 0:
                // A null or empty cache read leaves the current list and the view untouched, so it
                // never wipes messages already shown.
                if (data != null && data.size() > 0) {
                    messages.clear();
                    messages.addAll(data);
                    getView().onDataChanged();
                }
                break;
        }
    }

    @Override
    public void start() {
    }

    @Override
    public void loadPage(boolean showLoading) {
        // A loading refresh restarts from page 1; otherwise the inherited pageIndex is reused as
        // it stands.
        if (showLoading) {
            pageIndex = 1;
        }
        // Positions 1 and 2 differ only in the fourth argument, 1 versus 0; both use request code
        // 1010.
        if (fragmentPosition == 1) {
            apiService.fetchPushMessages(tag, UserStore.getUserId(context), pageIndex, 1, "yes", new MessageResponseCallback<>(1010));
        } else if (fragmentPosition == 2) {
            apiService.fetchPushMessages(tag, UserStore.getUserId(context), pageIndex, 0, "yes", new MessageResponseCallback<>(1010));
        }
    }

    public class MessageResponseCallback<T> extends ApiCallback<ApiResponseInfo<T>> {
        public int requestCode;

        public MessageResponseCallback(int requestCode) {
            this.requestCode = requestCode;
        }

        @Override
        public void onStart() {
            // Every callback returns early once the view reports it is inactive, so no view method
            // is called on an inactive view.
            if (!getView().isActive()) {
                return;
            }
            if (requestCode == 1010) {
                getView().showLoading();
            }
        }

        @Override
        public void onError(int errorCode, String exceptionMessage, String errorMessage) {
            if (!getView().isActive()) {
                return;
            }
            getView().hideLoading();
            if (requestCode == 1010) {
                getView().onLoadError();
            }
        }

        @Override
        public void onResponse(final ApiResponseInfo<T> response) {
            if (!getView().isActive()) {
                return;
            }
            getView().hideLoading();
            if (requestCode == 1010) {
                try {
                    getView().onDataReceived();
					// A value that is not a PageInfo throws here, and the catch below then calls
					// only onLoadFinished, skipping onDataChanged.
					PageInfo pageInfo =  (PageInfo) response.getValue();
                    appendPage(messages, pageInfo, new LoginCallback<List<Message>>() {
                        @Override
                        public void onFinish(boolean success) {
                        }

                        @Override
                        public boolean onValidate(List<Message> result, String hintMessage) {
							// Deleting runs before the try, so if stamping or inserting throws,
							// the old rows for this user and tab are already gone and false is
							// returned.
							messageDao.deleteMessages(loginAccount.getUserId(), fragmentPosition);
							try{
								for (Message message : result) {
									// Each row is stamped with the tab and the user so later
									// loadData queries for the same pair find it.
									message.setFragmentPosition(fragmentPosition);
									message.setUserCode(loginAccount.getUserId());
								}
								messageDao.insertMessages(result);
								return true;
							}catch (Exception e){
							}
							return false;
                        }
                    });
                    getView().onDataChanged();
                    getView().onLoadFinished();
                } catch (Exception e) {
                    getView().onLoadFinished();
                }
            }
        }
    }
}
