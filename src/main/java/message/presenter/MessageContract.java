/*
 * Pairs the message-list presenter with the view callbacks it drives; the view is typed to the
 * concrete MessageListPresenterImpl.
 */
package message.presenter;

import app.request.PresenterView;

/**
 * 消息通知
 */
public interface MessageContract {

	interface MessageListPresenter {

		void loadData();

		void loadPage(boolean showLoading);
	}

	interface MessageListView extends PresenterView<MessageListPresenterImpl> {

		boolean isActive();

		void showLoading();

		void onDataReceived();

		void onLoadFinished();

		void onLoadError();

		void onDataChanged();

		void onListEmpty();
	}
}
