/*
 * Shows one subject's chapter tree for a textbook and opens a chapter when its row is tapped.
 * initView injects services, sets up the list and requests book editions; offline, it shows an
 * error whose retry runs the same load. The presenter callbacks show loading, pass the edition and
 * title to the hosting SubjectAct and, in hideEditionLoading, build or refresh the adapter. A
 * level-two or level-three tap saves a learning record and builds a SubjectParam. Free items open
 * the detail screen; the rest go through openSubject, which may send visitors to registration and
 * non-members to a pay page.
 */
package com.elbevik.app.tbkt.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elbevik.app.klxt.student.common.base.BaseAppFragment;
import com.elbevik.app.klxt.student.common.router.provider.AccountService;
import com.elbevik.app.klxt.student.common.router.provider.HomeworkService;
import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.tbkt.R;
import com.elbevik.app.tbkt.R2;
import com.elbevik.app.tbkt.model.SubjectParam;
import com.elbevik.app.tbkt.model.TextBookInfoDto;
import com.elbevik.app.tbkt.model.TextBookLevelOne;
import com.elbevik.app.tbkt.model.TextBookLevelThree;
import com.elbevik.app.tbkt.model.TextBookLevelTwo;
import com.elbevik.app.tbkt.view.activity.SubjectAct;
import com.elbevik.app.tbkt.view.activity.SubjectDetailAct;
import com.elbevik.app.tbkt.view.adapter.SubjectAdapter;
import com.elbevik.app.tbkt.widget.TimeLine;

import app.constant.GameEnum;
import app.data.UserStore;
import app.inject.RouterNavigator;
import app.lesson.TextBookEditionContract;
import app.lesson.TextBookEditionPresenter;
import app.ui.util.DensityUtils;
import app.ui.util.StringUtils;

import java.util.List;

import subject.Subject;

import app.data.PayModuleManager;

public class SubjectFragment extends BaseAppFragment<TextBookEditionPresenter>
        implements TextBookEditionContract.View {

    /**
     * Argument keys written by newInstance and read in createPresenter.
     */
    public static final String EXTRA_TEXT_BOOK_ID = "extra.data.text.id";
    public static final String EXTRA_SUBJECT = "extra.data.subject";

    @BindView(R2.id.recyclerview)
    public RecyclerView mRecyclerView;
    @BindView(R2.id.progress_layout)
    public ProgressFrameLayout mProgressFrameLayout;

    /**
     * Router-injected; openSubject uses it only when non-null.
     */
    @Autowired
    public AccountService accountService;

    /**
     * Router-injected service used to open the VIP url page and the pay page.
     */
    @Autowired
    public HomeworkService homeworkService;

    /**
     * Created on the first hideEditionLoading and reused afterwards; updateEmptyState reads it, so
     * it must exist before that call.
     */
    public SubjectAdapter subjectAdapter;
    public String textBookId;
    public String subject;
    /**
     * Subject, edition name and grade label joined by "|", set in showBookInfo and copied into
     * every SubjectParam; it stays null until book info arrives.
     */
    public String modulePath;

    public static SubjectFragment newInstance(String textBookId, String subject) {
        SubjectFragment fragment = new SubjectFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_TEXT_BOOK_ID, textBookId);
        args.putString(EXTRA_SUBJECT, subject);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public TextBookEditionPresenter createPresenter() {
        textBookId = getArguments().getString(EXTRA_TEXT_BOOK_ID);
        subject = getArguments().getString(EXTRA_SUBJECT);
        return new TextBookEditionPresenter(this, mAppContext);
    }

    public final boolean hasMembership() {
        return UserStore.isVipActive(mAppContext);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.tbkt_fgmt_subject;
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    public void initView(View mContentView) {
        // Services are injected before setup so they are in place before any row can be tapped.
        RouterNavigator.injectParams(this);
        super.initView(mContentView);
        initRecyclerView();
        loadTextBooks();
    }

    /**
     * 获取课本信息
     */
    public final void loadTextBooks() {

        // The offline check runs before every load, so each retry tap checks again and shows the
        // error again while the device is offline.
        if (!DensityUtils.isNetworkConnected(mAppContext)) {
            mProgressFrameLayout.showError(R.drawable.common_net_error, getString(R.string.common_network_not_connected),
                    null, getString(R.string.common_empty_btn_click_retry),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadTextBooks();
                        }
                    });
            return;
        }
        // Requests editions for the stored user id and this fragment's textbook id; results come
        // back through the contract callbacks below.
        getPresenter().loadBookEditions(UserStore.getUserId(mAppContext), textBookId);
    }

    @Override
    public void showEditionLoading() {
        mProgressFrameLayout.showLoading();
    }

    @Override
    public void showSelectedEdition(String result) {
        // Skips the update once the host is finishing; the cast throws ClassCastException if the
        // host is not a SubjectAct.
        if (mActivity.isFinishing()) {
            return;
        }
        ((SubjectAct) mActivity).setTextBookId(result);
    }

    @Override
    public void showBookInfo(TextBookInfoDto textBookInfoDto) {
        // E.g. subject "math", version "A" and grade "3上" give "math|A|3上".
        modulePath = subject + "|" + textBookInfoDto.getVersionName() + "|" + textBookInfoDto.getGradeName();
        String version = "";
        // A grade name containing 上 gives 上册, otherwise one containing 下 gives 下册, otherwise the
        // part is empty; the title then reads e.g. 上册·A, or ·A with no volume.
        if (textBookInfoDto.getGradeName().contains("上")) {
            version = "上册";
        } else if (textBookInfoDto.getGradeName().contains("下")) {
            version = "下册";
        }
        version = version + "·" + textBookInfoDto.getVersionName();
        ((SubjectAct) mActivity).setTitleWithGrade(version);
    }

    @Override
    public void hideEditionLoading() {
        // The adapter and the timeline decoration are built once over the presenter's edition
        // list; later calls only notify, so new data shows only if it is in the list the adapter
        // was given.
        if (subjectAdapter == null) {
            subjectAdapter = new SubjectAdapter(mActivity, getPresenter().getBookEditions(), subject);
            mRecyclerView.addItemDecoration(new TimeLine(mActivity, getPresenter().getBookEditions(), subject));
            mRecyclerView.setAdapter(subjectAdapter);
            // Child clicks are routed by view id to the level-two or level-three handler; other
            // child ids are ignored.
            subjectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    List<MultiItemEntity> data = adapter.getData();
                    if (view.getId() == R.id.ll_level_two) {
                        handleLevelTwoClick(adapter, position, data);
                    } else if (view.getId() == R.id.rl_level_three) {
                        handleLevelThreeClick(adapter, position, data);
                    }
                }
            });
        } else {
            subjectAdapter.notifyDataSetChanged();
        }
        // Expands every group so the child rows appear in the flat data list, then chooses the
        // content or empty view.
        subjectAdapter.expandAll();
        updateEmptyState();
    }

    /**
     * 处理二级
     */
    public final void handleLevelTwoClick(BaseQuickAdapter adapter, int position, List<MultiItemEntity> data) {
        // The position indexes the adapter's flat data list, and the item there is cast to the
        // level-two type.
        TextBookLevelTwo textBookLevelTwo = (TextBookLevelTwo) data.get(position);
        saveTextBookId(textBookLevelTwo.getId());
        String parentId = findParentId(data, position);

        SubjectParam subjectParam = new SubjectParam();
        subjectParam.setFree(textBookLevelTwo.getIsFree());
        subjectParam.setSubject(subject);
        subjectParam.setName(textBookLevelTwo.getName());
        subjectParam.setId(textBookLevelTwo.getId());
        // The grade code comes from the presenter, not from the tapped item.
        subjectParam.setGradCode(getPresenter().getGradeCode());
        subjectParam.setParentId(parentId);
        subjectParam.setModulePath(modulePath);


        // Free chapters open directly; the others go through the visitor, membership and payment
        // checks in openSubject.
        if (textBookLevelTwo.getIsFree()) {
            SubjectDetailAct.start(mActivity, subjectParam);
        } else {
            openSubject(subjectParam);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * 处理三级
     */
    public final void handleLevelThreeClick(BaseQuickAdapter adapter, int position, List<MultiItemEntity> data) {
        // Same steps as the level-two handler but with a level-three item; both share the
        // findParentId walk.
        TextBookLevelThree textBookLevelThree = (TextBookLevelThree) data.get(position);
        saveTextBookId(textBookLevelThree.getId());
        String parentId = findParentId(data, position);

        SubjectParam subjectParam = new SubjectParam();
        subjectParam.setFree(textBookLevelThree.getIsFree());
        subjectParam.setSubject(subject);
        subjectParam.setName(textBookLevelThree.getName());
        subjectParam.setId(textBookLevelThree.getId());
        subjectParam.setGradCode(getPresenter().getGradeCode());
        subjectParam.setParentId(parentId);
        subjectParam.setModulePath(modulePath);

        if (textBookLevelThree.getIsFree()) {
            SubjectDetailAct.start(mActivity, subjectParam);
        } else {
            openSubject(subjectParam);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * 保存当前章节id
     */
    public final void saveTextBookId(String textBookId) {
        // Saves the chapter id under the matching subject; a subject name matching none of the
        // three saves nothing.
        if (Subject.CHINESE.getName().equals(subject)) {
            UserStore.saveChineseLearningRecord(textBookId);
        } else if (Subject.ENG.getName().equals(subject)) {
            UserStore.saveEnglishLearningRecord(textBookId);
        } else if (Subject.MATH.getName().equals(subject)) {
            UserStore.saveMathLearningRecord(textBookId);
        }
    }

    /**
     * 查找父级id
     */
    public final String findParentId(List<MultiItemEntity> data, int position) {
        // Walks backward from the tapped position to the nearest item of type 0, casts it to a
        // level-one group and returns its id; e.g. in group, child, child, a tap at index 2 checks
        // 2, 1, then 0.
        String parentId = null;
        for (int i = position; i < data.size(); i--) {
            if (data.get(i).getItemType() == 0) {
                parentId = ((TextBookLevelOne) data.get(i)).getId();
                break;
            }
        }
        return parentId;
    }

    public final void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(manager);
    }

    public final void updateEmptyState() {
        // With no data the empty view and its message replace the list.
        if (subjectAdapter.getData().size() > 0) {
            mProgressFrameLayout.showContent();
        } else {
            mProgressFrameLayout.showEmpty(R.drawable.common_icon_empty,
                    getString(R.string.common_empty_no_message), null);
        }
    }

    /**
     * 获取课堂类型
     */
    public final int getInClassType() {
        // Any subject name other than the Chinese and English ones, including null, gets the math
        // class type.
        if (Subject.CHINESE.getName().equals(subject)) {
            return GameEnum.INCLASS_TBKT_YW.getValue();
        } else if (Subject.ENG.getName().equals(subject)) {
            return GameEnum.INCLASS_TBKT_YY.getValue();
        } else {
            return GameEnum.INCLASS_TBKT_SX.getValue();
        }
    }

    public final void openHomework() {
        // Opens the stored VIP url only when both the homework service and the url are present.
        if (homeworkService != null && !StringUtils.isEmpty(UserStore.getVipUrl(mAppContext))) {
            homeworkService.publishHomework(mActivity, UserStore.getVipUrl(mAppContext), "", "", true, false, "", "");
        }
    }

    public final void openSubject(SubjectParam subjectParam) {
        // 游客：需要注册
        if (UserStore.isWhereFromVisitor(mAppContext)) {
            if (accountService != null) {
                accountService.openRegister(mActivity);
                return;
            }
        }

        // A user with neither membership nor this subject's module paid is sent elsewhere instead
        // of to the detail screen.
        if (!hasMembership() && !PayModuleManager.getInstance().isModulePaid(getInClassType())) {

            // When a version update is needed, the VIP url page opens instead of the pay page.
            if (UserStore.needsVersionUpdate(mAppContext)) {
                openHomework();
                return;
            }

            // Opens the pay url built for this subject's class type and passes the same type
            // number again as a string in the last argument.
            homeworkService.publishHomework(
                    mActivity,
                    PayModuleManager.getInstance().buildPayUrl(getInClassType()),
                    "",
                    "",
                    true,
                    false,
                    "",
                    getInClassType() + "");

            return;
        }

        // Reached only after the visitor and payment checks above let the user through.
        SubjectDetailAct.start(mActivity, subjectParam);
    }

    @Override
    public boolean isActive() {
        // Counts as active while the fragment is attached to its activity.
        return isAdded();
    }
}
