/*
 * Screen that lists English reading-practice chapters for a chosen textbook and works through a
 * TextbookPresenter. createPresenter reads the model path from the launching intent. initView
 * starts duration tracking, builds the list, starts a first refresh and styles the modify button.
 * The ResultView callbacks update the list, the empty or content state, the book name label and
 * the refresh spinner. A tap on a chapter sends visitors to registration and opens the chapter
 * when access allows; otherwise it opens a payment page. The modify button opens a book selection
 * dialog whose choice goes back to the presenter. finish stops tracking and statistics polling.
 */
package com.elbevik.app.klxt.student.norderia.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.common.router.provider.AccountService;
import com.elbevik.app.klxt.student.common.router.provider.HomeworkService;
import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.klxt.student.norderia.R;
import com.elbevik.app.klxt.student.norderia.R2;
import com.elbevik.app.klxt.student.norderia.model.ChapterInfoAtom;
import com.elbevik.app.klxt.student.norderia.model.TextBookGradeInfo;
import com.elbevik.app.klxt.student.norderia.model.TextBookPublishInfo;
import com.elbevik.app.klxt.student.norderia.model.TextBookTermInfo;
import com.elbevik.app.klxt.student.norderia.view.adapter.EngReadPracticeAdapter;
import com.elbevik.app.klxt.student.norderia.widget.UnitPracticeTimeLine;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.data.MediaUtils;
import app.data.PayModuleManager;
import app.data.ToastUtils;
import app.data.UserStore;

import norderia.ui.BookSelectDialog;

import app.constant.GameEnum;

import app.log2.LogDurationTracker;

import app.norderia.presenter.ResultContract;
import app.norderia.presenter.TextbookPresenter;

import app.inject.RouterNavigator;

import statistics.StatisticsManager;

import app.subject.SubjectType;

import app.ui.util.ClickUtils;
import app.ui.util.DensityUtils;
import app.ui.util.StringUtils;

public class EngReadingPracticeAct extends BaseAppActivity<TextbookPresenter>
    implements ResultContract.ResultView, OnRefreshListener {
  /**
   * Intent extra key: start writes it and createPresenter reads it back into modelPath.
   */
  public static final String EXTRA_MODEL_PATH = "extra.model.path";
  @BindView(R2.id.refresh_layout)
  public SmartRefreshLayout mRefreshLayout;

  @BindView(R2.id.progress_layout)
  public ProgressFrameLayout mFrameLayout;

  @BindView(R2.id.recyclerview)
  public RecyclerView mRecyclerView;

  @BindView(R2.id.tv_desc)
  public TextView tvDesc;

  @Autowired
  public AccountService accountService;

  @Autowired public HomeworkService homeworkService;

  @BindView(R2.id.tv_modify)
  public TextView tvModify;

  /**
   * Created lazily by the first showChapterList call and null before that; updateEmptyState treats
   * null as an empty list.
   */
  public EngReadPracticeAdapter adapter;

  /**
   * Null or empty when the intent carries no path, and then duration tracking is neither started
   * in initView nor stopped in finish.
   */
  public String modelPath;
  /**
   * List item decoration built over the same chapter list as the adapter. handleItemClick sets its
   * selected position.
   */
  public UnitPracticeTimeLine timeLine;

  /**
   * Launches this screen and passes the model path in EXTRA_MODEL_PATH.
   */
  public static void start(Activity act, String modelPath) {
    Intent intent = new Intent(act, EngReadingPracticeAct.class);
    intent.putExtra(EXTRA_MODEL_PATH, modelPath);
    act.startActivity(intent);
  }

  @Override
  public int getLayoutResId() {
    return R.layout.norderia_act_engreading_practice;
  }

  @Override
  public void initTitleBar(Bundle savedInstanceState) {
    super.initTitleBar(savedInstanceState);
    titleBar.setTitleText(R.string.norderia_eng_reading_practice);
  }

  @Override
  public void initEvent() {
    super.initEvent();
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    RouterNavigator.injectParams(this);
    super.initView(savedInstanceState);
    // Tracking starts only for a non-empty path; finish uses the same test before calling
    // stopAndUpload, so the start and stop calls stay paired.
    if (!StringUtils.isEmpty(this.modelPath)) {
      LogDurationTracker.getInstance().startTrackingModule(this.modelPath);
    }

    setupRecyclerView();

    mRefreshLayout.setOnRefreshListener(this);

    // Builds the adapter and the empty or content state before the first load, then triggers that
    // load directly instead of waiting for a pull gesture.
    showChapterList();
    onRefresh(mRefreshLayout);
    setupModifyButton();

    // Reports usage under the INCLASS_YYKY game value, turned into a string by appending "".
    StatisticsManager.getInstance(mAppContext)
        .reportUsage(
            UserStore.getUserId(mAppContext), GameEnum.INCLASS_YYKY.getValue() + "");
  }

  public final void setupRecyclerView() {
    LinearLayoutManager manager = new LinearLayoutManager(this);
    mRecyclerView.setLayoutManager(manager);
  }

  public final void setupModifyButton() {
    // Builds the modify button background, passing 16 dp converted to pixels for the current
    // screen density.
    GradientDrawable modifyDrawable =
        ClickUtils.createBackground(
            mAppContext,
            0,
            DensityUtils.dp2px(mAppContext, 16.0F),
            R.color.white,
            R.color.white);
    tvModify.setBackground(modifyDrawable);
  }

  @Override
  public void showMessage(String message) {
    tvDesc.setText(message);
  }

  @Override
  public boolean isViewFinishing() {
    return isFinishing();
  }

  @Override
  public void showEvaluationResult() {
  }

  @Override
  public void showRetryDialog() {
    // Passes straight to the presenter's onCancelled, the same call onRefresh makes when no
    // edition is selected.
    getPresenter().onCancelled();
  }

  @Override
  public void showTips() {
    // Refreshes the book name label from the presenter's current publish selection.
    setBookNameText();
  }

  @Override
  public void finish() {
    super.finish();
    // Cleanup runs after super.finish. Tracking upload uses the same modelPath test as initView.
    if (!StringUtils.isEmpty(this.modelPath)) {
      LogDurationTracker.getInstance().stopAndUpload();
    }
    StatisticsManager.getInstance(mAppContext).stopPolling();
  }

  @Override
  public TextbookPresenter createPresenter() {
    // getStringExtra returns null when the extra is missing, and the later StringUtils.isEmpty
    // checks guard on that value.
    modelPath = getIntent().getStringExtra(EXTRA_MODEL_PATH);
    return new TextbookPresenter(this, mAppContext);
  }

  // RecyclerView Management
  @Override
  public void showChapterList() {
    // The first call creates the adapter and the timeline over the list returned by
    // getChapterList. Later calls only notify the adapter, so new data shows up only if it lands
    // in the same list object handed over here.
    if (adapter == null) {
      adapter = new EngReadPracticeAdapter(mAppContext, getPresenter().getChapterList());
      timeLine = new UnitPracticeTimeLine(mAppContext, getPresenter().getChapterList());
      mRecyclerView.addItemDecoration(timeLine);
      mRecyclerView.setAdapter(adapter);
    } else {
      adapter.notifyDataSetChanged();
    }
    // The listener is set again on every call, which replaces the previous one, so taps always go
    // to handleItemClick.
    adapter.setOnItemClickListener(
        new BaseQuickAdapter.OnItemClickListener() {
          @Override
          public void onItemClick(BaseQuickAdapter quickAdapter, View view, int i) {
            handleItemClick(quickAdapter, i);
          }
        });
    updateEmptyState();
  }

  @Override
  public void updateEmptyState() {
    // With no adapter or zero rows, the empty placeholder replaces the list; otherwise the list
    // content is shown.
    if (adapter != null && adapter.getItemCount() > 0) {
      mFrameLayout.showContent();
    } else {
      mFrameLayout.showEmpty(
          R.drawable.common_icon_empty, getString(R.string.common_empty_title_text), null);
    }
  }

  @Override
  public void showResultPage() {
    // Ends the pull-to-refresh animation once results are in.
    MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
  }

  @Override
  public void onRefresh(RefreshLayout refreshLayout) {
    // Offline: stop the spinner and show an error page whose retry button asks the refresh layout
    // to refresh again; no presenter call is made.
    if (!DensityUtils.isNetworkConnected(mAppContext)) {
      MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
      mFrameLayout.showError(R.drawable.common_net_error,
              getString(R.string.network_not_connected),
              null, getString(R.string.common_empty_btn_click_retry),
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  MediaUtils.autoRefreshLayout(mRefreshLayout);
                }
              });
      return;
    }
    // Without a selected edition id the presenter gets onCancelled; otherwise it gets
    // onSoundUploaded with that id. In both cases onErrorMessage then receives the user id.
    if (StringUtils.isEmpty(getPresenter().getSelectedEditionId())) {
      getPresenter().onCancelled();
    } else {
      getPresenter().onSoundUploaded(getPresenter().getSelectedEditionId());
    }
    getPresenter().onErrorMessage(UserStore.getUserId(mAppContext));
  }

  public final void handleItemClick(BaseQuickAdapter quickAdapter, int position) {
    // The row highlight moves and redraws before any access check, so a tap that ends in
    // registration or payment still marks the row.
    timeLine.setSelectedPosition(position);
    adapter.notifyItemChanged(position);

    // Visitors are offered registration when the service was injected; either way the tap stops
    // here.
    if (UserStore.isWhereFromVisitor(mAppContext)) {
      if (accountService != null) {
        accountService.openRegister(this);
      }
      return;
    }

    // The first chapter is always open; later ones need an active VIP or a paid INCLASS_YYKY. For
    // example, position 2 for a user with neither goes to the payment branch.
    boolean canGo = (position == 0) || UserStore.isVipActive(mAppContext) || GameEnum.INCLASS_YYKY.isPay();
    if (canGo) {
      // Takes the row's item from the adapter's own data at the tapped position and opens its unit
      // screen with the edition id, chapter id and the English subject value.
      ChapterInfoAtom chapterInfoAtom =
              (ChapterInfoAtom) quickAdapter.getData().get(position);
      EngReadingPracticeUnitAct.launch(this,
              chapterInfoAtom.getEditionId(),
              chapterInfoAtom.getId(), SubjectType.ENGLISH.getValue());
    } else {
      // Opens the payment URL built for INCLASS_YYKY, passing that game value as a string in the
      // last argument.
      homeworkService.publishHomework(
              this,
              PayModuleManager.getInstance().buildPayUrl(GameEnum.INCLASS_YYKY.getValue()),
              "",
              "",
              true,
              false,
              "",
              GameEnum.INCLASS_YYKY.getValue() + ""
      );
    }
  }

  public final void setBookNameText() {
    TextBookPublishInfo textBookPublishInfo = getPresenter().getSelectedPublish();
    // With no selected publish, the label keeps its previous text.
    if (textBookPublishInfo != null) {
      tvModify.setText(textBookPublishInfo.getName());
    }
  }

  @OnClick(R2.id.tv_modify)
  public void onClick(View view) {
    if (view.getId() == R.id.tv_modify) {
      // Without any publish options there is nothing to choose from, so no dialog opens.
      if (getPresenter().isPublishListEmpty()) {
        return;
      }

      // The dialog opens with the presenter's current publish, grade and term preselected.
      new BookSelectDialog(
          this,
          getPresenter().getPublishList())
          .setSelectedPublish(getPresenter().getSelectedPublish())
          .setSelectedGrade(getPresenter().getSelectedGrade())
          .setSelectedTerm(getPresenter().getSelectedTerm())
          .setListener(
              new BookSelectDialog.OnBookSelectListener() {
                @Override
                public void onBookSelected(
                    TextBookPublishInfo selectBookPublishInfo,
                    TextBookGradeInfo selectBookGradeInfo,
                    TextBookTermInfo selectBookTermInfo) {
                  // All three selections are stored before setBookNameText, so the label reads the
                  // new publish; the chosen term's id is then passed to onAudioUrlReceived.
                  getPresenter().setSelectedPublish(selectBookPublishInfo);
                  getPresenter().setSelectedGrade(selectBookGradeInfo);
                  getPresenter().setSelectedTerm(selectBookTermInfo);
                  setBookNameText();
                  getPresenter()
                      .onAudioUrlReceived(selectBookTermInfo.getId());
                }

                @Override
                public void onSelectionError(String message) {
                  // Validation messages from the dialog appear as an error toast.
                  showToast(ToastUtils.ToastType.ERROR2, message);
                }
              })
          .show();
    }
  }


}
