/*
 * Declares the home screen's view and presenter contract. HomeView lists what can be pushed to the
 * screen: a data refresh, notices, ad and push pop-ups, sign-in streak and scores, daily-task
 * rows, score, unread counts, tab badges and VIP expiry tips. HomePresenter lists the actions the
 * screen can request. showDayTasks takes the same List<MultiItemEntity> that DayTaskLoader emits.
 */
package app.main;

import android.content.Intent;

import androidx.annotation.IdRes;

import app.request.PresenterView;
import app.update.UpdateAgent;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.CommonFragmentDialog;
import com.elbevik.app.klxt.student.main.model.ActivityADAtom;
import com.elbevik.app.klxt.student.main.model.JPushModel;
import com.elbevik.app.klxt.student.main.model.PushMessage;
import com.elbevik.app.klxt.student.main.model.ScoreMedalDto;
import com.elbevik.app.klxt.student.main.model.UserSignScore;
import com.elbevik.app.klxt.student.main.model.UserVipTipAtom;

import java.util.List;

public interface HomeContract {
    /**
     * The view is typed to the concrete MainFramePresenter through PresenterView, not to the
     * HomePresenter interface declared below.
     */
    interface HomeView extends PresenterView<MainFramePresenter> {

        /**
         * 刷新首页数据
         */
        void refreshHomeData();

        /**
         * 通知栏样式信息
         *
         * @param notice 通知内容
         */
        void showNotice(UpdateAgent notice);

        /**
         * 显示勋章获得提示框
         */
        void showMedalScore(ScoreMedalDto model);

        /**
         * 显示首页弹窗信息
         *
         * @param ad 广告对象
         */
        void showActivityAd(ActivityADAtom ad, String switchUrl, String version);

        /**
         * 显示当前连击次数
         */
        void showSignCount(int tipCount);

        /**
         * 显示每日任务内容
         */
        void showDayTasks(List<MultiItemEntity> data);

        /**
         * 显示空白布局
         */
        void showEmptyState();

        /**
         * 显示积分
         *
         * @param totalScore 总积分
         */
        void showScore(int totalScore);

        /**
         * 显示未读消息数目
         *
         * @param messageNum 未读消息数目
         */
        void showUnreadCount(int messageNum);

        /**
         * 设置tab的提示
         */
        void setTabBadge(@IdRes int tabId, int messageNum, boolean isTipShow);

        /**
         * 显示签到加分情况
         */
        void showSignScores(boolean autoPop, int tipCount, List<UserSignScore> signScoreList);

        /**
         * Unlike showSignScores, this carries no data; it signals only that the sign-in succeeded.
         */
        void showSignSuccess();

        /**
         * 显示会员到期提醒
         */
        void showVipTip(UserVipTipAtom tip);

        /**
         * 首页消息推送弹窗
         */
        void showPushMessage(PushMessage pushMessage, String pushJson);
    }

    /**
     * Declares no link back to HomeView, so how a presenter reaches the view is left to the
     * implementing class.
     */
    interface HomePresenter {
        void showDialog(int tip, CommonFragmentDialog dialog);

        void openUrl(String url);

        /**
         * Takes a push payload already parsed into JPushModel, whereas handleNoticeClick receives
         * the raw JSON string.
         */
        void handlePush(JPushModel model);

        /**
         * 更新APP
         */
        void checkUpdate();

        /**
         * 刷新状态
         *
         **/
        void resetState();

        /**
         * @param index 首页底部按钮id
         */
        void selectTab(@IdRes int index);

        /**
         * 确定点击通知栏消息，根据情况决定方式
         */
        void handleNoticeClick(String pushJson);

        /**
         * 更新角标
         */
        void updateBadge(int type);

        /**
         * 获取数据更新
         */
        void onRefresh();

        /**
         * 读取请求传递的参数
         */
        void onIntentReceived(Intent intent);

        /**
         * 复制文本内容
         */
        void copyText(String text);

        /**
         * 显示信息
         */
        void showMessage(String message);

        /**
         * 打开当前链接
         *
         */
        void openPage(String url);
    }
}
