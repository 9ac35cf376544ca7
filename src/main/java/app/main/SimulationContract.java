/*
 * Pairs a source of guide-page items with a view that shows the guide, bound to
 * SimulationPresenter.
 */
package app.main;

import app.request.PresenterView;

import com.elbevik.app.klxt.student.main.model.SimulationIitem;

import java.util.List;

public interface SimulationContract {
    interface SimulationDataSource {
        List<SimulationIitem> getSimulationItems();
    }

    interface SimulationView extends PresenterView<SimulationPresenter> {
        /**
         * 显示首页引导图
         */
        void showGuide();
    }
}
