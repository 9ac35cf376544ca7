/*
 * Pairs a paged mission list view, which can show the list or an empty state and end loading, with
 * presenter calls that load or query missions.
 */
package app.homework.mission;

import app.request.PresenterView;

public interface MissionListContract2 {
	public interface View extends PresenterView<MissionListPresenter> {
		void goBack();
		void showEmptyState();
		void showList();
		void resetPaging();
		void finishLoading();
	}

	public interface Presenter {
		void loadMissionList(String userCode, String schoolId,String classCode,int status,boolean isTotal,int id);
		void queryMissions(String missionId,String userCode,String name, int status,int id);
	}
}
