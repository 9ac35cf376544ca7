/*
 * Pairs a mistake-count view, which can show a count object, a plain count or a loading state,
 * with presenter calls that load that count and cancel the load.
 */
package app.homework.mission;

import com.elbevik.app.klxt.student.homework.model.MistakeNumAtom;

import app.request.PresenterView;

public interface MistakeNumContract {
	public interface View extends PresenterView<MistakeNumPresenter> {

		void showMistakeNum(MistakeNumAtom mistakeNum);

		void showMistakeCount(int mistakeCount);

		void showMistakeLoading();
	}

	public interface Presenter {

		void loadMistakeNum(String userCode, String subjectCode, String classCode, String token);

		void cancelLoad();
	}
}
