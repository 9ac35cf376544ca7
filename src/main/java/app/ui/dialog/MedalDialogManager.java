/*
 * Shows reward and prompt dialogs. For rewards, showMedalDialogs queues a score gain, a level
 * upgrade and then each medal as MedalShowModel entries, and shows only the first. showNextMedal
 * takes the head of the queue and passes it to showMedalDialog. That dialog's buttons set isPaused
 * just before dismissing: the close icon sets it true so the dismiss listener shows the next
 * entry, while the confirm button sets it false, ending the chain and calling the listener.
 * Sign-in, daily task, activity image and VIP dialogs stand alone, and the network error dialog is
 * held in the dialog field for dismissDialog.
 */
package app.ui.dialog;

import com.elbevik.app.klxt.student.main.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;


import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elbevik.app.klxt.student.common.widget.dialog.DialogView;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.BaseFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.CommonFragmentDialog;
import com.elbevik.app.klxt.student.main.model.DayTaskItemVo;
import com.elbevik.app.klxt.student.main.model.MedalAtom;
import com.elbevik.app.klxt.student.main.model.MedalShowModel;
import com.elbevik.app.klxt.student.main.model.ScoreMedalDto;
import com.elbevik.app.klxt.student.main.model.UserSignScore;
import com.elbevik.app.klxt.student.main.widget.DayTaskDialogView;
import com.elbevik.app.klxt.student.main.widget.MedalCreditsView;
import com.elbevik.app.klxt.student.main.widget.SignContentView;

import app.model.ScoreAction;
import app.model.ExpiryRange;

import listener.DayTaskActionListener;

import java.util.LinkedList;
import java.util.List;

import app.data.ImageOptions;

import com.bumptech.glide.request.target.SimpleTarget;

import app.ui.util.DensityUtils;
import app.ui.util.ClickUtils;

import app.glide.util.GlideImageLoader;

import com.bumptech.glide.request.transition.Transition;

import session.SessionManager;

/**
 * 描述：积分弹窗：奖杯+签到
 */

public class MedalDialogManager {

    /**
     * FIFO of pending reward dialogs, filled by showMedalDialogs and emptied one entry at a time
     * by showNextMedal.
     */
    public LinkedList<MedalShowModel> medalQueue = new LinkedList<>();
    /**
     * Only the network error AlertDialog is stored here; every CommonFragmentDialog is held in a
     * local variable instead.
     */
    public AlertDialog dialog;
    /**
     * Written by the medal dialog's buttons right before dismiss and read in its dismiss listener;
     * true means advance to the next queued entry.
     */
    public volatile boolean isPaused = false;

    /**
     * After this the queue is null, so call it only once no more reward dialogs will be shown,
     * since showMedalDialogs and showNextMedal both use medalQueue.
     */
    public void release() {
        this.medalQueue.clear();
        this.medalQueue = null;
    }

    /**
     * If the current activity is already destroyed, nothing is dismissed and the dialog reference
     * is kept.
     */
    public void dismissDialog() {
        Activity activity = SessionManager.getInstance().getCurrentActivity();
        if (dialog != null && !DensityUtils.isActivityDestroyed(activity)) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * 积分弹窗入口
     *
     * @param mMedalDto               弹窗数据
     * @param mOnDialogBizListener    奖杯弹窗确定-拓展
     */
    public void showMedalDialogs(final FragmentActivity activity,
                                 final ScoreMedalDto mMedalDto,
                                 final DialogActionListener mOnDialogBizListener) {
        // Clearing first drops entries left over from an earlier sequence that was ended with the
        // confirm button.
        medalQueue.clear();
        //积分值弹窗显示
        if (mMedalDto.getScore() != null && mMedalDto.getScore().getScoreShow() == 1) {
            // The score entry is queued only when getScoreShow() is 1; it carries the new score
            // and has no icon.
            MedalShowModel showModel = new MedalShowModel(ScoreAction.OBTAIN_SCORE,
                    mMedalDto.getScore().getNewScore(), null);
            medalQueue.offer(showModel);
        }

        //等级升级弹窗显示
        if (mMedalDto.getScoreLevel() != null) {
            // The level number is formatted into a string resource; the upgrade entry always
            // follows the score entry when both are present.
            int userScoreLevel = mMedalDto.getScoreLevel().getUserScoreLevel();
            String levelTip = activity.getString(
                    R.string.main_medal_upgrade_level, String.valueOf(userScoreLevel));
            MedalShowModel showModel = new MedalShowModel(ScoreAction.UPGRADE_LEVEL, levelTip, null);
            medalQueue.offer(showModel);
        }

        //奖杯弹窗显示
        List<MedalAtom> medals = mMedalDto.getMedal();
        // Medals are queued in list order after the score and level entries; for example, a shown
        // score plus two medals gives three entries, and the first appears at once.
        if (medals != null) {
            for (MedalAtom medal : medals) {
                // Null list items are skipped, so they add no empty dialog.
                if (medal == null) {
                    continue;
                }
                //预加载奖杯图片
                Glide.with(activity).load(medal.getCovers()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).preload();
                String medalTip = activity.getString(R.string.main_medal_obtain_medal_tip,
                        medal.getMedalName(), String.valueOf(medal.getMedalLevel()));
                MedalShowModel showModel = new MedalShowModel(ScoreAction.OBTAIN_MEDAL,
                        medalTip, medal.getCovers());
                medalQueue.offer(showModel);
            }
        }

        // With nothing queued, no dialog appears and the listener is never called.
        if (medalQueue.size() <= 0) {
            return;
        }

        // Only the first entry is shown here; the rest are reached through the dismiss listener
        // set in showMedalDialog.
        showNextMedal(activity, mOnDialogBizListener);
    }


    /**
     * 功能描述：显示签到弹框
     */
    public void showSignDialog(final FragmentActivity activity,
                               boolean isSigned,
                               final int signDays,
                               final List<UserSignScore> signList,
                               final DialogActionListener listener) {
        // The view variant depends on the streak: 7 days gives LESS_TAHN_7DAYS and 8 gives
        // GRANTER_TAHN_7DAYS.
        final SignContentView signContentView = new SignContentView(activity,
                signDays <= 7 ? ExpiryRange.LESS_TAHN_7DAYS : ExpiryRange.GRANTER_TAHN_7DAYS);
        signContentView.setSignData(isSigned, signDays, signList);
        final CommonFragmentDialog signDialog = CommonFragmentDialog.newInstance();
        signDialog.setContentView(signContentView)
                .setBackgroundResource(R.color.transparent)
                .setOutCancel(true)
                .setGravity(Gravity.CENTER)
                .setOnClickListener(new BaseFragmentDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseFragmentDialog dialog, View v) {
                        // A tap on the outer layout closes the dialog, in the same way as the
                        // close icon.
                        if (v.getId() == R.id.layout_sign_dialog) {
                            if (signDialog != null) {
                                signDialog.dismiss();
                            }
                        }

                        if (v.getId() == R.id.iv_sign_submit) {
                            // Repeated quick taps are ignored, so onConfirm is not sent twice for
                            // one sign-in.
                            if (ClickUtils.isFastClick()) {
                                return;
                            }
                            // The listener runs before the view is redrawn, and the redraw as
                            // signed happens whatever the listener's own work turns out to be.
                            if (listener != null) {
                                listener.onConfirm();
                            }
                            if (signDialog.isShowing()
                                    && signContentView != null) {
                                //弹窗数据更新为已签到
                                signContentView.setSignData(true, signDays, signList);
                            }
                        }

                        if (v.getId() == R.id.iv_sign_close) {
                            if (signDialog != null) {
                                signDialog.dismiss();
                            }
                        }
                    }
                })
                .show(activity.getSupportFragmentManager());

    }


    /**
     * 功能描述：显示日常任务弹框
     */
    public void showDayTaskDialog(final FragmentActivity activity, final List<MultiItemEntity> data,
                                  final DayTaskActionListener listener) {

        final CommonFragmentDialog dayTaskDialog = CommonFragmentDialog.newInstance();
        final DayTaskDialogView dayTaskDialogView = new DayTaskDialogView(activity);
        // The list is capped at 80% of the screen height, for example 1600px on a 2000px screen.
        dayTaskDialogView.setMaxHeight((int) (DensityUtils.getScreenHeight(activity) * 0.8));
        dayTaskDialogView.setData(data);
        dayTaskDialogView.setOnItemClickListener(new DayTaskDialogView.TaskDialogListener() {
            @Override
            public void onCancel() {
                if (dayTaskDialog != null) {
                    dayTaskDialog.dismiss();
                }
            }

            @Override
            public void onTaskClick(DayTaskItemVo item) {
                if (listener != null) {
                    listener.onTaskClick(item, dayTaskDialog);
                }
            }
        });

        dayTaskDialog.setContentView(dayTaskDialogView)
                .setBackgroundResource(R.color.transparent)
                .setOutCancel(true)
                .setGravity(Gravity.BOTTOM)
                .show(activity.getSupportFragmentManager());

    }


    /**
     * 功能描述：显示积分/奖杯弹框
     */
    public void showMedalDialog(final FragmentActivity activity,
                                ScoreAction medalDialogType,
                                String showValue,
                                String medalIcon,
                                final DialogActionListener mOnDialogBizListener) {
        // The dialog type chooses how MedalCreditsView lays out the value and icon.
        final MedalCreditsView medalCreditsView = new MedalCreditsView(activity, medalDialogType);
        medalCreditsView.setShowValue(showValue, medalIcon);

        final CommonFragmentDialog dialog = CommonFragmentDialog.newInstance();
        // Outside taps are disabled, so the buttons set isPaused before each dismiss they trigger.
        dialog.setContentView(medalCreditsView)
                .setBackgroundResource(R.color.transparent)
                .setOutCancel(false)
                .setGravity(Gravity.CENTER)
                .setOnDisMissListener(new BaseFragmentDialog.OnDisMissListener() {
                    @Override
                    public void onDismiss() {
                        // Reads the flag the button just set: true shows the next queued entry,
                        // false ends the sequence.
                        if (isPaused) {
                            showNextMedal(activity, mOnDialogBizListener);
                        }
                    }
                })
                .setOnClickListener(new BaseFragmentDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseFragmentDialog baseDialog, View v) {
                        if (ClickUtils.isFastClick()) {
                            return;
                        }

                        if (v.getId() == R.id.iv_medal_close) {
                            // Setting the flag before dismiss matters, because the dismiss
                            // listener reads it to continue the chain.
                            isPaused = true;
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        } else if (v.getId() == R.id.tv_medal_enter) {
                            // Confirming stops the chain; entries still queued stay there until
                            // the next showMedalDialogs clears them.
                            isPaused = false;
                            if (dialog != null) {
                                dialog.dismiss();
                            }

                            if (mOnDialogBizListener != null) {
                                mOnDialogBizListener.onConfirm();
                            }
                        }
                    }
                })
                .show(activity.getSupportFragmentManager());

        // The animation starts right after show is requested.
        medalCreditsView.startAnim();
    }


    /**
     * 功能描述：显示网络异常提示对话框
     */
    public void showNetworkErrorDialog() {
        // Any earlier error dialog is closed first, so the field refers to one dialog at a time.
        dismissDialog();

        // Uses the session's current activity rather than a parameter, and gives up if that
        // activity is destroyed.
        final Activity lessonPreviewActivity = SessionManager.getInstance().getCurrentActivity();
        if (DensityUtils.isActivityDestroyed(lessonPreviewActivity)) {
            return;
        }

        AlertDialog.Builder alertDialog = null;
        // The header, message and footer views are each built by a separate DialogView and stacked
        // into ll_content in that order.
        View headView = new DialogView(lessonPreviewActivity).getHeaderView(true, null, false, R.drawable.main_dialog_icon_elastic);
        View contentView = new DialogView(lessonPreviewActivity).getContentView(lessonPreviewActivity.getString(R.string.common_network_not_connected_tip), true);
        View footerView = new DialogView(lessonPreviewActivity).getFooterView(true, false, true, "", "", lessonPreviewActivity.getString(R.string.common_sure));
        alertDialog = new AlertDialog.Builder(lessonPreviewActivity);
        alertDialog.setCancelable(true);
        View dialogbg = View.inflate(lessonPreviewActivity, R.layout.common_layout_dialog, null);
        LinearLayout ll_content = (LinearLayout) dialogbg.findViewById(R.id.ll_content);
        ll_content.setBackgroundResource(R.drawable.main_dialog_bg_elastic);
        ll_content.addView(headView);
        ll_content.addView(contentView);
        ll_content.addView(footerView);
        alertDialog.setView(dialogbg);
        // Kept in the field so that dismissDialog and the next call can close it.
        dialog = alertDialog.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        // The listener is attached after show and looks the button up in the same inflated layout.
        dialogbg.findViewById(R.id.neutral_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }


    /**
     * 显示活动弹窗
     */
    public void showActivityDialog(final FragmentActivity activity, String imgUrl,
                                   final String activityUrl,
                                   final DialogActionListener listener) {
        View activityView = LayoutInflater.from(activity).inflate(R.layout.main_dialog_poetry_activity, null);
        final ImageView ivActivity = (ImageView) activityView.findViewById(R.id.iv_activity);

        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivActivity.getLayoutParams();
        SimpleTarget<Drawable> target = new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                // Width is the screen minus padding on both sides: 60dp when the smallest width is
                // at least 600dp, else 10dp; for example, a 1080px screen at density 3 gives
                // 1080−60=1020px.
                int widgetPadding = activity.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? 60 : 10;
                int widgetWidth = DensityUtils.getScreenWidth(activity.getApplicationContext()) -
                        DensityUtils.dp2px(activity.getApplicationContext(), widgetPadding) * 2;
                // Height keeps the image's aspect ratio: a 750×1000 image (ratio 0.75) at 1020px
                // wide becomes 1360px tall.
                double aspectRatio = (float) resource.getIntrinsicWidth() / (float) resource.getIntrinsicHeight();
                int widgetHeight = (int) (widgetWidth / aspectRatio);
                layoutParams.width = widgetWidth;
                layoutParams.height = widgetHeight;
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                // Centers the image vertically and then raises it by 100dp; for example,
                // (2340−1360)/2−300 = 190px on a 2340px screen at density 3.
                layoutParams.topMargin = (DensityUtils.getScreenHeight(activity.getApplicationContext()) - widgetHeight) / 2 -
                        DensityUtils.dp2px(activity.getApplicationContext(), 100.0F);
                ivActivity.setLayoutParams(layoutParams);
                ivActivity.setBackground(resource);
            }
        };
        // The image is sized only once loading finishes, so the dialog below may already be
        // visible before its image appears.
        GlideImageLoader.loadWithThumbnail(activity, imgUrl, imgUrl, ImageOptions.minTimeoutOptions(), target, null);

        CommonFragmentDialog dialog = CommonFragmentDialog.newInstance();
        dialog.setContentView(activityView)
                .setBackgroundResource(R.color.common_color_b0000000)
                .setOnClickListener(new BaseFragmentDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseFragmentDialog dialog, View v) {
                        // Any click closes the dialog; only a click on the image itself also calls
                        // onConfirm.
                        dialog.dismiss();

                        if (v.getId() == R.id.iv_activity) {
                            if (listener != null) {
                                listener.onConfirm();
                            }
                        }
                    }
                })
                .setOutCancel(true)
                .setGravity(Gravity.CENTER)
                .setHeight(LinearLayout.LayoutParams.MATCH_PARENT)
                .setWidth(LinearLayout.LayoutParams.MATCH_PARENT)
                .show(activity.getSupportFragmentManager());

    }


    /**
     * 功能描述：显示下一个奖杯
     */
    public void showNextMedal(FragmentActivity activity, final DialogActionListener mOnDialogBizListener) {
        // pollFirst returns null on an empty queue, so the chain just stops after the last entry.
        MedalShowModel showModel = medalQueue.pollFirst();
        if (showModel != null) {
            showMedalDialog(activity,
                    showModel.getMedalDialogType(),
                    showModel.getShowValue(),
                    showModel.getMedalIcon(), mOnDialogBizListener);
        }
    }


    /**
     * 会员过期提示弹窗
     */
    public void showVipTipDialog(final FragmentActivity activity, int expireDays,
                                 final DialogActionListener listener) {
        //头部
        View headerView = new DialogView(activity).getHeaderView(true, null, true, R.drawable.main_vip_tip_dialog);
        //内容
        View contentView = new DialogView(activity).getContentView(activity.getString(R.string.main_vip_tip, expireDays), true);
        //底部
        View footerView = new DialogView(activity).getFooterView("取消", activity.getString(R.string.main_vip_renew));

        // Any click closes the dialog, and only tv_confirm calls the listener.
        CommonFragmentDialog dialog = CommonFragmentDialog.newInstance();
        dialog.setContentView(contentView)
                .setHeadView(headerView)
                .setFooterView(footerView)
                .setBackgroundResource(R.drawable.common_bg_elastic)
                .setOnClickListener(new BaseFragmentDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseFragmentDialog dialog, View v) {
                        dialog.dismiss();

                        if (v.getId() == R.id.tv_confirm) {
                            if (listener != null) {
                                listener.onConfirm();
                            }
                        }
                    }
                })
                .setGravity(Gravity.CENTER)
                .show(activity.getSupportFragmentManager());
    }


    /**
     * Single callback that every dialog here invokes on its confirming action.
     */
    public interface DialogActionListener {
        void onConfirm();
    }


}
