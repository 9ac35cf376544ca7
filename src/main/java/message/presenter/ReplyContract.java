/*
 * Pairs the reply presenter with its view: list-loading callbacks as for messages, plus sendReply
 * with onReplySuccess and onReplyError for the outcome of posting a reply.
 */
package message.presenter;

import app.request.PresenterView;
import com.elbevik.app.klxt.student.message.model.MessageReply;

public interface ReplyContract {

	interface ReplyPresenter {

		void loadData();

		void loadPage(boolean showLoading);

		void sendReply(MessageReply messageReply);
	}

	interface ReplyView extends PresenterView<ReplyPresenterImpl> {

		boolean isActive();

		void showLoading();

		void onDataReceived();

		void onLoadFinished();

		void onLoadError();

		void onDataChanged();

		void onListEmpty();

		void onReplySuccess();

		void onReplyError();
	}
}
