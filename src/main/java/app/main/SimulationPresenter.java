/*
 * Supplies a fixed, in-code list of guide pages for the simulation view. It makes no requests, and
 * start does nothing.
 */
package app.main;

import android.app.Activity;
import android.content.Context;

import app.request.CachePresenter;

import com.elbevik.app.klxt.student.main.R;
import com.elbevik.app.klxt.student.main.model.SimulationIitem;

import java.util.ArrayList;
import java.util.List;

public class SimulationPresenter extends CachePresenter<SimulationContract.SimulationView> implements SimulationContract.SimulationDataSource {
    private final Context context;

    /**
     * Takes an Activity but keeps it only as a Context.
     */
    public SimulationPresenter(SimulationContract.SimulationView view, Activity context) {
        super(view);
        this.context = context;
    }

    @Override
    public void start() {

    }

    /**
     * 获取首页引导图模拟数据
     */
    @Override
    public List<SimulationIitem> getSimulationItems() {
        // A new list is built on each call, so a caller can change it without affecting later
        // calls.
        List<SimulationIitem> simulationItems = new ArrayList<>();
        simulationItems.add(new SimulationIitem(R.drawable.simulation_item_01, "新功能上线了", "新增打卡任务和课程表功能", "下一页"));
        simulationItems.add(new SimulationIitem(R.drawable.simulation_item_02, "打卡任务", "轻松布置打卡任务，便捷查看每日成果", "下一页"));
        // Pages three and four repeat the same texts with different drawables and end with 进入; the
        // first two use 下一页.
        simulationItems.add(new SimulationIitem(R.drawable.simulation_item_03, "课程表", "便捷浏览学期课程，快速修改课程表", "进入"));
        simulationItems.add(new SimulationIitem(R.drawable.simulation_item_04, "课程表", "便捷浏览学期课程，快速修改课程表", "进入"));
        return simulationItems;
    }
}
