/*
 * Loads the user's message replies from a local database cache and from paged server requests, and
 * posts new replies. One callback class serves both kinds of request, told apart by request code:
 * 1010 for loading a page and 1015 for sending a reply. Cached rows are read on a background
 * thread into messageReplies. A successful page load rewrites the user's cached rows through
 * appendPage's validation callback.
 */
package message.presenter;

import android.content.Context;

import app.concurrent.BackgroundTask;
import app.concurrent.TaskExecutor;
import app.message.MessageApi;
import app.request.CachePresenter;
import app.network.ApiCallback;
import callback.LoginCallback;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.message.MessageDatabase;
import student.message.db.MessageReplyDao;
import com.elbevik.app.klxt.student.message.model.MessageReply;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.app.library.network.model.PageInfo;
import message.presenter.ReplyContract.ReplyPresenter;
import message.presenter.ReplyContract.ReplyView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息回复
 */
public class ReplyPresenterImpl extends CachePresenter<ReplyView> implements ReplyPresenter {

	public Context context;
	public UserInfo loginAccount;
	public MessageApi apiService;
	public List<MessageReply> messageReplies = new ArrayList<>();
	public MessageReplyDao replyDao;

	public ReplyPresenterImpl(ReplyView mView, Context mContext, UserInfo mLoginAccount) {
		super(mView);
		this.context = mContext;
		this.loginAccount = mLoginAccount;
		this.apiService = new MessageApi();
		this.replyDao = MessageDatabase.getInstance(context.getApplicationContext()).messageReplyDao();
	}

	@Override
	public void sendReply(MessageReply reply) {
		// Sending uses code 1015, so onStart shows no loading indicator, but onError and
		// onResponse still call hideLoading.
		apiService.postTopicComment(tag, reply, new ReplyResponseCallback<>(1015));
	}

	@Override
	public void loadData() {
		TaskExecutor.getInstance().execute(new ReplyLoadTask(0, replyDao, this.loginAccount.getUserId(), this));
	}

	public List<MessageReply> getReplies() {
		return messageReplies;
	}

	/**
	 * This is a static nested class, so the task reaches the presenter only through presenterRef
	 * and holds no implicit reference to it.
	 */
	public static class ReplyLoadTask extends BackgroundTask<List<MessageReply>> {

		public int operType;
		public MessageReplyDao replyDao;
		public String userCode;
		public WeakReference<ReplyPresenterImpl> presenterRef;

		public ReplyLoadTask(int operType, MessageReplyDao replyDao, String userCode, ReplyPresenterImpl mPresenter) {
			this.operType = operType;
			this.replyDao = replyDao;
			this.userCode = userCode;
			presenterRef = new WeakReference<>(mPresenter);
		}

		@Override
		public List<MessageReply> doInBackground() {
			try {
				switch (operType) {
					case 0:
						return replyDao.getReplies(userCode);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Unknown operType values and DAO failures both return null, which applyDbReplies
			// ignores.
			return null;
		}

		@Override
		public void onPostExecute(List<MessageReply> data) {
			ReplyPresenterImpl presenter = null;
			if (presenterRef != null) presenter = presenterRef.get();
			if (null != presenter) {
				presenter.applyDbReplies(operType, data);
			}
		}
	}

	public final void applyDbReplies(int operType, List<MessageReply> data) {
		switch (operType) {
			case 0:
				// Null or empty cache results keep the current list and skip onDataChanged.
				if (data != null && data.size() > 0) {
					messageReplies.clear();
					messageReplies.addAll(data);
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
		// A loading refresh restarts from page 1; unlike the message list, replies are not split
		// by tab.
		if (showLoading) {
			pageIndex = 1;
		}
		apiService.fetchTopicComments(tag, loginAccount.getUserId(), pageIndex, new ReplyResponseCallback<>(1010));
	}

	public class ReplyResponseCallback<T> extends ApiCallback<ApiResponseInfo<T>> {
		public int requestCode;

		public ReplyResponseCallback(int requestCode) {
			this.requestCode = requestCode;
		}

		@Override
		public void onStart() {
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
			// Errors are routed by code: a failed page load reports onLoadError, and a failed send
			// reports onReplyError.
			if (requestCode == 1010) {
				getView().onLoadError();
			} else if (requestCode == 1015) {
				getView().onReplyError();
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
					// A value that is not a PageInfo throws here; the catch then calls only
					// onLoadFinished.
					PageInfo pageInfo =  (PageInfo) response.getValue();
					appendPage(messageReplies, pageInfo, new LoginCallback<List<MessageReply>>() {
						@Override
						public void onFinish(boolean success) {
						}

						@Override
						public boolean onValidate(List<MessageReply> result, String hintMessage) {
							// Every cached reply for the user is deleted before the try, so a
							// failure while writing returns false with the old rows already
							// removed.
							replyDao.deleteReplies(loginAccount.getUserId());
							try{
								for (MessageReply reply : result) {
									reply.setUserCode(loginAccount.getUserId());
								}
								replyDao.insertReplies(messageReplies);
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
			} else if (requestCode == 1015) {
				// A successful send only notifies the view; messageReplies and the cache are left
				// unchanged.
				getView().onReplySuccess();
			}
		}
	}
}
