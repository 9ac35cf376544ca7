/*
 * Shows a student's mistake-question list for one book node. The student can filter it by grade,
 * by subject-tree node and by starred items, star single items, select and delete items, and open
 * a question in the game screen. createPresenter reads the launch extras, and initView injects
 * mainService and runs setupViews; the presenter then answers through the View callbacks.
 * showDetailLoading wraps the presenter's book list in an adapter on first use and only refreshes
 * it afterwards. bookId, focusType and inDeleteMode are shared state: page loads use the current
 * node id and star filter, and inDeleteMode blocks the grade, star, subject and row clicks.
 */
package com.elbevik.app.klxt.student.homework.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.common.router.provider.MainService;
import com.elbevik.app.klxt.student.common.widget.dialog.DialogView;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.BaseFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.CommonFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.recyclerviewstyle.LinearSpacingItemDecoration;
import com.elbevik.app.klxt.student.homework.R;
import com.elbevik.app.klxt.student.homework.R2;
import com.elbevik.app.klxt.student.homework.model.MistakeBookAtom;
import com.elbevik.app.klxt.student.homework.model.MistakeTextBookLevelThree;
import com.elbevik.app.klxt.student.homework.model.MistakeTextBookLevelTwo;
import com.elbevik.app.klxt.student.homework.view.adapter.MistakeBookAdapter;
import com.elbevik.app.klxt.student.homework.view.adapter.MistakeBookSubjectAdapter;
import com.elbevik.app.klxt.student.homework.widget.GradeTermSelectLayout;
import com.elbevik.app.klxt.student.homework.widget.MistakeTimeLine;
import com.elbevik.app.library.rxbus.RxBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.constant.GameEnum;
import app.data.MediaUtils;
import app.data.ToastUtils;
import app.data.UserStore;
import app.homework.mission.HomeworkDetailContract;
import app.homework.mission.MistakeBookPresenter;
import app.log2.LogDurationTracker;
import app.subject.FocusType;
import app.subject.SubjectType;
import app.ui.util.ClickUtils;
import app.ui.util.DensityUtils;
import app.ui.util.StringUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Desc 错题本详情页
 */
public class MistakeBookDetailAct extends BaseAppActivity<MistakeBookPresenter> implements HomeworkDetailContract.View , OnRefreshListener, OnLoadMoreListener {

    /**
     * Intent keys written by startMistakeBookDetail and read back in createPresenter; both sides
     * must use the same constants.
     */
    public static final String EXTRA_DATA_ID = "extra.data.id";
    public static final String EXTRA_DATA_TYPE = "extra.data.type";
    public static final String EXTRA_DATA_NAME = "extra.data.name";
    public static final String EXTRA_MODEL_PATH = "extra.model.path";

    @Autowired
    public MainService mainService;

    @BindView(R2.id.ll_grade_select)
    public LinearLayout llGradeSelect;
    @BindView(R2.id.tv_grade)
    public TextView tvGrade;
    @BindView(R2.id.img_delete)
    public ImageView imgDelete;
    @BindView(R2.id.tv_delete)
    public TextView tvDelete;
    @BindView(R2.id.img_shoucang)
    public ImageView imgShoucang;
    @BindView(R2.id.img_select_subject)
    public ImageView imgSelectSubject;
    @BindView(R2.id.recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R2.id.refreshLayout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.cardview_empty)
    public CardView cardviewEmpty;
    @BindView(R2.id.tv_mistake_desc)
    public TextView tvMistakeDesc;
    @BindView(R2.id.tv_go_answer)
    public TextView tvGoAnswer;

    /**
     * Id of the node whose mistakes are listed; starts as the launch id and is replaced by grade,
     * subject-title and subject-row picks.
     */
    public String bookId;
    /**
     * Grade highlighted in the grade selector; only a grade pick changes it, so subject picks
     * leave the last chosen grade highlighted.
     */
    public String gradeId;
    public String gradeName;
    /**
     * Falls back to -1 when the extra is missing, which matches no subject, so row taps then open
     * nothing.
     */
    public int subjectType;
    public String modelPath;

    public boolean inDeleteMode = false;
    /**
     * Star filter passed to every page load; ALL_FOCUS lists everything, EMPHASIS_FOCUS lists only
     * starred items.
     */
    public int focusType = FocusType.ALL_FOCUS.getValue();
    /**
     * Null until the presenter first calls showDetailLoading, so click handlers that read it must
     * cope with null.
     */
    public MistakeBookAdapter adapter;

    /**
     * Puts the book id, subject type, grade name and tracking path into the intent under the
     * EXTRA_ keys and starts this screen from the given activity.
     */
    public static void startMistakeBookDetail(Activity context, int subjectType, String bookId, String gradeName, String modelPath) {
        Intent intent = new Intent(context, MistakeBookDetailAct.class);
        intent.putExtra(EXTRA_DATA_ID, bookId);
        intent.putExtra(EXTRA_DATA_TYPE, subjectType);
        intent.putExtra(EXTRA_DATA_NAME, gradeName);
        intent.putExtra(EXTRA_MODEL_PATH, modelPath);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutResId() {
        return R.layout.homework_act_mistake_book_detail;
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    public void initEvent2() {
        super.initEvent2();
        // Marks load-more as already exhausted right after setup, so the footer shows its
        // no-more-data state.
        mRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Injection runs before super.initView, so mainService is set before any base-class setup
        // that may use it.
        ARouter.getInstance().inject(this);
        super.initView(savedInstanceState);
        // Duration tracking starts only when a path was passed; onDestroy checks the same
        // condition, so start and stop stay paired.
        if(!StringUtils.isEmpty(modelPath)){
            LogDurationTracker.getInstance().startTrackingModule(modelPath);
        }
        setupViews();
    }

    @Override
    public void showPageLoading() {

    }

    @Override
    public MistakeBookPresenter createPresenter() {
        // Fills bookId, subjectType, gradeName and modelPath from the intent; setupViews and
        // loadData read these fields, so they must be set before either runs.
        bookId = getIntent().getStringExtra(EXTRA_DATA_ID);
        subjectType = getIntent().getIntExtra(EXTRA_DATA_TYPE, -1);
        gradeName = getIntent().getStringExtra(EXTRA_DATA_NAME);
        modelPath = getIntent().getStringExtra(EXTRA_MODEL_PATH);
        // The launch id also serves as the initially highlighted grade in showGradeSelector.
        gradeId = bookId;
        return new MistakeBookPresenter(this, mAppContext);
    }

    public final void setupViews() {
        // The grade pill gets a white rounded background with an 18dp corner radius.
        llGradeSelect.setBackground(ClickUtils.createBackground(mAppContext, 0,
                DensityUtils.dp2px(mAppContext, 18.0f), R.color.white, R.color.white));
        // 删除按钮与去答题按钮共用同一背景
        GradientDrawable buttonBackground = ClickUtils.createBackground(mAppContext, 0,
                DensityUtils.dp2px(mAppContext, 25.0f), R.color.common_color_00cd86, R.color.common_color_00cd86);
        // Each button holds its own Drawable instance, so bounds and state stay with one view.
        tvDelete.setBackground(buttonBackground);
        tvGoAnswer.setBackground(ClickUtils.createBackground(mAppContext, 0,
                DensityUtils.dp2px(mAppContext, 25.0f), R.color.common_color_00cd86, R.color.common_color_00cd86));
        // recyclerView配置
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 间距
        mRecyclerView.addItemDecoration(new LinearSpacingItemDecoration(DensityUtils.dp2px(this.mAppContext, 10.0f)));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        tvGrade.setText(gradeName);
        // onRefresh runs loadData, so this call performs the first load of detail, code and page.
        onRefresh(mRefreshLayout);
    }

    public final void loadData() {
        // Requests the detail, the data loaded by code and the first page for the same bookId;
        // true marks the page request as a first page rather than a continuation.
        getPresenter().loadDetail(UserStore.getUserId(mAppContext), bookId);
        getPresenter().loadByCode(bookId);
        getPresenter().loadPage(bookId, UserStore.getUserId(mAppContext), focusType, true);
    }

    @Override
    public void showDetailEmpty() {

    }

    @Override
    public void hidePageLoading() {

    }

    @Override
    public void showRetry() {
        showToast(ToastUtils.ToastType.ERROR2, getString(R.string.homework_foucs_failed));
    }

    @Override
    public void hideRetry() {

    }

    @OnClick({R2.id.ll_grade_select, R2.id.img_delete, R2.id.img_shoucang, R2.id.img_select_subject, R2.id.tv_delete, R2.id.img_back, R2.id.tv_go_answer})
    public void onClick(View v) {

        // Every branch compares against R.id values even though the annotation binds R2 ids; the
        // two must stay in step for the branches to match.
        if (v.getId() == R.id.ll_grade_select) { // 选择年级

            // Grade, star and subject changes would reload the list and make the selected
            // positions invalid, so they are ignored while deleting.
            if (inDeleteMode) {
                return;
            }
            showGradeSelector();

        } else if (v.getId() == R.id.img_delete) { // 删除模式切换
            // Entering delete mode on an empty list is refused with a tip dialog. With no adapter
            // yet, the mode is not flipped and the UI below just repaints the current mode.
            if (adapter != null) {
                if (adapter.getItemCount() == 0) {
                    showEmptyTipDialog();
                    return;
                }
                inDeleteMode = !inDeleteMode;
                adapter.setDeleteMode(inDeleteMode);
                adapter.notifyDataSetChanged();
            }
            if (inDeleteMode) {
                tvDelete.setVisibility(View.VISIBLE);
                imgDelete.setImageResource(R.drawable.homework_icon_rubbish_select);
            } else {
                tvDelete.setVisibility(View.GONE);
                imgDelete.setImageResource(R.drawable.homework_icon_rubbish);

                if (adapter != null) {
                    adapter.clearSelection();
                }
            }
        } else if (v.getId() == R.id.img_shoucang) { // 切换收藏显示
            if (inDeleteMode) {
                return;
            }
            // Switching to starred-only needs a non-empty list; switching back to all is always
            // allowed. For example, with 5 items and ALL_FOCUS the filter becomes EMPHASIS_FOCUS
            // and the star turns selected.
            if (focusType == FocusType.ALL_FOCUS.getValue()) {
                if (adapter == null) {
                    return;
                }
                if (adapter.getItemCount() == 0) {
                    showEmptyTipDialog();
                    return;
                }
                focusType = FocusType.EMPHASIS_FOCUS.getValue();
                imgShoucang.setImageResource(R.drawable.homework_icon_star_select);
            } else {
                focusType = FocusType.ALL_FOCUS.getValue();
                imgShoucang.setImageResource(R.drawable.homework_icon_star);
            }
            // The refresh layout is handed to MediaUtils after focusType has changed, so a reload
            // that passes through onRefresh lists items with the new filter.
            MediaUtils.autoRefreshLayout(mRefreshLayout);
        } else if (v.getId() == R.id.img_select_subject) { // 选择科目
            if (inDeleteMode) {
                return;
            }
            imgSelectSubject.setImageResource(R.drawable.homework_icon_list_select);
            showSubjectFilter();
        } else if (v.getId() == R.id.tv_delete) {
            // Sends the ids of the checked rows to the presenter; its answer arrives as
            // onPageLoaded on success or onDetailLoaded on failure.
            getPresenter().queryDetail(UserStore.getUserId(mAppContext), adapter.getSelectedIds());
        } else if (v.getId() == R.id.img_back) {
            finish();
        } else if (v.getId() == R.id.tv_go_answer) {
            // Posts event code 54 on the app bus before closing, so a listener elsewhere can react
            // to the go-answer tap.
            RxBus.getInstance().post(54, "去答题");
            finish();
        }
    }

    public final void showGradeSelector() {
        GradeTermSelectLayout mSelectView = new GradeTermSelectLayout(this);
        // The selector is filled from the presenter's grade list with gradeId marked as the
        // current choice.
        mSelectView.setData(getPresenter().getGradeList(), gradeId);

        CommonFragmentDialog dialog = CommonFragmentDialog.newInstance();
        dialog.setContentView(mSelectView)
                .setBackgroundResource(R.color.transparent)
                .setOnClickListener(new BaseFragmentDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseFragmentDialog fragment, View v) {
                        if (v.getId() == R.id.img_close) {
                            fragment.dismiss();
                        }
                    }
                })
                .setGravity(Gravity.BOTTOM)
                .setWidth(DensityUtils.getScreenWidth(mAppContext))
                .setOutCancel(true)
                .show(getSupportFragmentManager());

        // The listener is attached after show; the captured dialog reference is what dismisses it
        // once a term is picked.
        mSelectView.setOnClickTermViewListener(new GradeTermSelectLayout.OnTermClickListener() {
            @Override
            public void onTermSelected(String gradeName, String gradeId) {
                // A grade pick moves both bookId and gradeId, resets the star filter and icon to
                // all, and loads the first page of the new grade.
                bookId = gradeId;
                MistakeBookDetailAct.this.gradeId = gradeId;
                tvGrade.setText(gradeName);
                focusType = FocusType.ALL_FOCUS.getValue();
                imgShoucang.setImageResource(R.drawable.homework_icon_star);
                getPresenter().loadPage(bookId, UserStore.getUserId(mAppContext), focusType, true);
                dialog.dismiss();
            }
        });
    }

    public final void showSubjectFilter() {
        View layout = LayoutInflater.from(this).inflate(R.layout.homework_dialog_mistake_book_fillter, null);
        RecyclerView mSelectRecyclerView = layout.findViewById(R.id.recyclerview);
        TextView tvSubjectTitle = layout.findViewById(R.id.tv_subject_title);
        // The title shows the presenter's subject description; tapping it lists the whole grade
        // through the title branch of the dialog listener.
        tvSubjectTitle.setText(getPresenter().getSubjectDesc());
        mSelectRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The timeline decoration receives the same item list as the adapter plus the current
        // bookId, so it is built against the node being shown.
        mSelectRecyclerView.addItemDecoration(new MistakeTimeLine(this, getPresenter().getItemList(), bookId));
        BaseQuickAdapter<MultiItemEntity, BaseViewHolder> mSelectAdapter = new MistakeBookSubjectAdapter(mAppContext, getPresenter().getItemList());
        mSelectRecyclerView.setAdapter(mSelectAdapter);
        // Opens the first group of the subject tree so its children are visible as soon as the
        // dialog appears.
        mSelectAdapter.expand(0);
        CommonFragmentDialog dialog = CommonFragmentDialog.newInstance();
        dialog.setContentView(layout)
                .setBackgroundResource(R.drawable.homework_bg_radius_20)
                .setOnClickListener(new BaseFragmentDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseFragmentDialog fragment, View v) {
                        if (v.getId() == R.id.img_close) {
                            fragment.dismiss();
                            // The list icon was switched to its selected form on open. It is reset
                            // only here, in the title branch and on a row tap, which is why outside
                            // taps are not allowed to close this dialog.
                            imgSelectSubject.setImageResource(R.drawable.homework_icon_list);
                        } else if (v.getId() == R.id.tv_subject_title) {
                            focusType = FocusType.ALL_FOCUS.getValue();
                            // bookId is set to the grade code so later load-more and delete
                            // refreshes stay on the whole-grade list.
                            bookId = getPresenter().getGradeCode();
                            getPresenter().loadPage(getPresenter().getGradeCode(), UserStore.getUserId(mAppContext), focusType, true);
                            imgShoucang.setImageResource(R.drawable.homework_icon_star);
                            fragment.dismiss();
                            imgSelectSubject.setImageResource(R.drawable.homework_icon_list);
                        }
                    }
                })
                .setGravity(Gravity.BOTTOM)
                .setHeight(DensityUtils.getScreenHeight(mAppContext)*2/3)
                .setWidth(DensityUtils.getScreenWidth(mAppContext))
                .setOutCancel(false)
                .show(getSupportFragmentManager());

        mSelectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Only level-two and level-three rows carry a node id. A tap on any other child
                // view keeps the old bookId but still resets the filter and reloads.
                if (R.id.cl_layout_level_two == view.getId()) {
                    MistakeTextBookLevelTwo textBookLevelTwo = (MistakeTextBookLevelTwo) adapter.getData().get(position);
                    bookId = textBookLevelTwo.getId();
                } else if (R.id.cl_layout_level_three == view.getId()) {
                    MistakeTextBookLevelThree textBookLevelThree = (MistakeTextBookLevelThree) adapter.getData().get(position);
                    bookId = textBookLevelThree.getId();
                }
                focusType = FocusType.ALL_FOCUS.getValue();
                imgShoucang.setImageResource(R.drawable.homework_icon_star);
                getPresenter().loadPage(bookId, UserStore.getUserId(mAppContext), focusType, true);
                dialog.dismiss();
                imgSelectSubject.setImageResource(R.drawable.homework_icon_list);
            }
        });
    }

    @Override
    public void showDetailLoading() {
        // Ends any running refresh or load-more animation before the list is rebuilt or redrawn.
        MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
        if (adapter == null) {
            // The adapter wraps the presenter's book list, so later presenter updates only need
            // notifyDataSetChanged in the else branch.
            adapter = new MistakeBookAdapter(mAppContext, getPresenter().getBookList());
            // The new adapter copies the current mode so rows render checkboxes correctly even if
            // delete mode was set earlier.
            adapter.setDeleteMode(inDeleteMode);
            mRecyclerView.setAdapter(adapter);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    MistakeBookAtom mistakeBook = (MistakeBookAtom) adapter.getData().get(position);
                    if (view.getId() == R.id.img_shoucang) {// 手动收藏
                        // The star toggles between EMPHASIS_FOCUS and COMMON_FOCUS; the tapped
                        // book is stored so showDetailTitle can update it when the presenter
                        // replies.
                        if (mistakeBook.getFocus()==FocusType.EMPHASIS_FOCUS.getValue()){
                            getPresenter().queryPage(UserStore.getUserId(mAppContext), mistakeBook.get_id(),FocusType.COMMON_FOCUS.getValue());
                        }else {
                            getPresenter().queryPage(UserStore.getUserId(mAppContext), mistakeBook.get_id(),FocusType.EMPHASIS_FOCUS.getValue());
                        }
                        getPresenter().setSelectedBook(mistakeBook);
                    } else if (view.getId() == R.id.img_delete) {// 勾选或取消勾选待删除项
                        // Selection is a map from row position to item: a missing entry means
                        // unchecked, so a tap adds it, a second tap removes it, and only that row
                        // is redrawn.
                        if (MistakeBookDetailAct.this.adapter.getSelectedItems().get(position) == null) {
                            MistakeBookDetailAct.this.adapter.getSelectedItems().put(position, mistakeBook);
                        } else {
                            MistakeBookDetailAct.this.adapter.getSelectedItems().remove(Integer.valueOf(position));
                        }
                        adapter.notifyItemChanged(position);
                    }
                }
            });
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    // In delete mode a row tap does nothing; checking rows goes through the
                    // child-click handler instead.
                    if (inDeleteMode) {
                        return;
                    }
                    MistakeBookAtom mistakeBook = (MistakeBookAtom) adapter.getData().get(position);
                    if (mistakeBook.getGameDoType() == 0) { // 电脑端布置的作业无法进入
                        showToast(ToastUtils.ToastType.ERROR2, getString(R.string.homework_mistake_pc_desc));
                        return;
                    } else if (mistakeBook.getGameDoType() == 3) { // 该题已经被删除
                        showToast(ToastUtils.ToastType.ERROR2, "该题已经被删除");
                        return;
                    }
                    // 开始做题
                    if (subjectType == SubjectType.YUWEN.getValue()) {
                        startGameActivity(GameEnum.INCLASS_TBKT_YW, mistakeBook);
                    } else if (subjectType == SubjectType.MATH.getValue()) {
                        startGameActivity(GameEnum.INCLASS_TBKT_SX, mistakeBook);
                    } else if (subjectType == SubjectType.ENG.getValue()) {
                        startGameActivity(GameEnum.INCLASS_TBKT_YY, mistakeBook);
                    }
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
        updateEmptyView();
    }

    public final void startGameActivity(GameEnum gameEnum, MistakeBookAtom bookAtom) {
        // classID must hold at least four comma-separated parts, because the third and fourth are
        // read; fewer parts throw ArrayIndexOutOfBoundsException. For example, "a,b,c,d" gives c
        // and d.
        String[] classIdAndUserId = bookAtom.getClassID().split(",");
        String param;
        switch (gameEnum) {
            case INCLASS_TBKT_YW:
                // Builds a pipe-separated string of subject tag, user id, the two classID parts
                // and game id, for example "yuwen|u1|c|d|g1", and passes it with the enum value to
                // the game route.
                param = String.format("yuwen|%s|%s|%s|%s", UserStore.getUserId(mAppContext), classIdAndUserId[2], classIdAndUserId[3], bookAtom.getGameId());
                ARouter.getInstance()
                        .build("/tbkt/GameActivity")
                        .withString("param", param)
                        .withInt("gameEnum", gameEnum.getValue())
                        .navigation();
                break;
            case INCLASS_TBKT_SX:
                param = String.format("math|%s|%s|%s|%s", UserStore.getUserId(mAppContext), classIdAndUserId[2], classIdAndUserId[3], bookAtom.getGameId());
                ARouter.getInstance()
                        .build("/tbkt/GameActivity")
                        .withString("param", param)
                        .withInt("gameEnum", gameEnum.getValue())
                        .navigation();
                break;
            case INCLASS_TBKT_YY:
                param = String.format("english|%s|%s|%s|%s", UserStore.getUserId(mAppContext), classIdAndUserId[2], classIdAndUserId[3], bookAtom.getGameId());
                ARouter.getInstance()
                        .build("/tbkt/GameActivity")
                        .withString("param", param)
                        .withInt("gameEnum", gameEnum.getValue())
                        .navigation();
                break;
        }
    }

    @Override
    public void showDetailTitle(String focusState) {
        // focusState must be a decimal number string or Integer.valueOf throws. Only the book
        // stored at the last star tap is updated, then the whole list is redrawn.
        if(getPresenter().getSelectedBook() != null) {
            getPresenter().getSelectedBook().setFocus(Integer.valueOf(focusState));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showDetailContent() {
        MediaUtils.finishRefreshLoadDelayed(mRefreshLayout);
    }

    /**
     * Must run after the adapter exists, because it reads the item count without a null check.
     */
    public final void updateEmptyView() {
        if (adapter.getItemCount() != 0)  {
            cardviewEmpty.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            return;
        }
        cardviewEmpty.setVisibility(View.VISIBLE);
        // With no filter the empty card offers the go-answer button. With the starred filter the
        // button becomes INVISIBLE, so it keeps its layout space while hidden.
        if (focusType == FocusType.ALL_FOCUS.getValue()) {
            tvMistakeDesc.setText(getString(R.string.homework_mistake_desc));

            tvGoAnswer.setVisibility(View.VISIBLE);
        } else {
            tvMistakeDesc.setText(getString(R.string.homework_mistake_shoucang_desc));
            tvGoAnswer.setVisibility(View.INVISIBLE);
        }
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onDetailLoaded() {
        showToast(ToastUtils.ToastType.ERROR2, getString(R.string.homework_delete_failed));
    }

    @Override
    public void onPageLoaded() {
        // Flips the mode back; because the delete button is visible only in delete mode, a
        // successful delete normally returns the screen to browse mode.
        if (adapter != null) {
            inDeleteMode = !inDeleteMode;
            adapter.setDeleteMode(inDeleteMode);
        }
        if (inDeleteMode) {
            tvDelete.setVisibility(View.VISIBLE);
            imgDelete.setImageResource(R.drawable.homework_icon_rubbish_select);
        } else {
            tvDelete.setVisibility(View.GONE);
            imgDelete.setImageResource(R.drawable.homework_icon_rubbish);
        }
        // Selected items are removed before showDetailLoading, so its redraw and empty-view check
        // see the shortened list.
        adapter.removeSelectedItems();
        showDetailLoading();
        showToast(ToastUtils.ToastType.SUCCESS2, getString(R.string.homework_delete_success));
    }

    public final void showEmptyTipDialog() {
        // Builds a centered confirm-only dialog; its single listener dismisses it on any click and
        // outside taps are disabled.
        View headView = new DialogView(this).getHeaderView(true, null, false, R.drawable.common_task_li_read);
        View contentView = new DialogView(this).getContentView(getString(R.string.homework_ct_empty_desc), true);

        View footView = new DialogView(this).getFooterView("", getString(R.string.common_sure_text));
        CommonFragmentDialog dialog = CommonFragmentDialog.newInstance();
        dialog.setHeadView(headView).setFooterView(footView).setContentView(contentView)
                .setBackgroundResource(R.drawable.common_bg_elastic)
                .setOnClickListener(new BaseFragmentDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseFragmentDialog fragment, View v) {
                        fragment.dismiss();
                    }
                }).setMargin(30).setGravity(Gravity.CENTER).setOutCancel(false).show(getSupportFragmentManager());
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh and the first load both reload detail, code and the first page through
        // loadData.
        loadData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more asks for the next page (false) of the same node with the current star filter.
        getPresenter().loadPage(bookId, UserStore.getUserId(mAppContext), focusType, false);
    }

    @Override
    public void onDestroy() {
        // Upload happens only when initView started tracking for a non-empty modelPath.
        if(!StringUtils.isEmpty(modelPath)) {
            LogDurationTracker.getInstance().stopAndUpload();
        }
        super.onDestroy();
    }
}
