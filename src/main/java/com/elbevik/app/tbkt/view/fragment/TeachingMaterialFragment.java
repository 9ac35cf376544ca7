/*
 * Lets the user pick a textbook edition from a three-column grid filled from the fragment
 * arguments. Tapping an item asks BookEditionPresenter to load that edition's detail for the
 * current user, subject and grade. The BookEditionContract.View callback showBookEdition then
 * stores the chosen edition code in the user's GradeAtom record off the main thread. After that,
 * and only if no textbook was selected before, it opens a homework detail or the subject screen
 * depending on the saved selection source. In every case it then finishes the hosting activity.
 */
package com.elbevik.app.tbkt.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elbevik.app.klxt.student.common.base.BaseAppFragment;
import com.elbevik.app.klxt.student.common.router.provider.HomeworkService;
import com.elbevik.app.klxt.student.common.widget.emptylayout.ProgressFrameLayout;
import com.elbevik.app.library.support.widget.recyclerviewstyle.GridSpacingItemDecoration;
import com.elbevik.app.tbkt.R;
import com.elbevik.app.tbkt.R2;
import com.elbevik.app.tbkt.TbktDatabase;
import com.elbevik.app.tbkt.model.GradeAtom;
import com.elbevik.app.tbkt.model.TextBookInfoAtom;
import com.elbevik.app.tbkt.view.activity.SubjectAct;
import com.elbevik.app.tbkt.view.adapter.SelectTeachingMaterialAdapter;

import app.concurrent.BackgroundTask;
import app.concurrent.TaskExecutor;
import app.constant.SourceKey;
import subject.Subject;
import app.data.UserStore;
import dao.GradeAtomDao;
import app.inject.RouterNavigator;
import app.lesson.BookEditionContract;
import app.lesson.BookEditionPresenter;
import app.ui.util.DensityUtils;
import app.ui.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：选择教材
 */
public class TeachingMaterialFragment extends BaseAppFragment<BookEditionPresenter> implements BookEditionContract.View {

    /**
     * Argument keys written by newInstance and read back in initView; both sides must use the same
     * keys.
     */
    public static final String EXTRA_DATA = "extra.data";
    public static final String EXTRA_DATA_SUBJECT = "extra.data.subject";
    public static final String EXTRA_DATA_GRADE_CODE = "extra.data.grade.code";
    public static final String EXTRA_DATA_TEXT_ID = "extra.data.text.id";

    @BindView(R2.id.progress_layout)
    public ProgressFrameLayout mProgressFrameLayout;
    @BindView(R2.id.recyclerview)
    public RecyclerView mRecyclerView;


    /**
     * Filled from the arguments in initView; before that they are null or 0, and gradeCode stays 0
     * when its argument is absent because getInt defaults to 0.
     */
    public ArrayList<TextBookInfoAtom> textBookInfoAtoms;
    public String subject;
    public int gradeCode;
    public String textBookId; //当前已选择的教材

    @Autowired
    public HomeworkService homeworkService;

    /**
     * All data travels in the arguments Bundle rather than constructor parameters, so a fragment
     * recreated by the system through the no-argument constructor still finds it in initView.
     */
    public static TeachingMaterialFragment newInstance(ArrayList<TextBookInfoAtom> datas, String subject, int code, String textBookId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_DATA, datas);
        bundle.putString(EXTRA_DATA_SUBJECT, subject);
        bundle.putString(EXTRA_DATA_TEXT_ID, textBookId);
        bundle.putInt(EXTRA_DATA_GRADE_CODE, code);
        TeachingMaterialFragment fragment = new TeachingMaterialFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initEvent() {
        super.initEvent();

    }

    @Override
    public void initView(View mContentView) {
        // Called before the base setup so parameter injection for this fragment is done first;
        // homeworkService is still null-checked where it is used.
        RouterNavigator.injectParams(this);
        super.initView(mContentView);
        Bundle bundle = getArguments();
        if (bundle != null) {
            textBookInfoAtoms = (ArrayList<TextBookInfoAtom>) bundle.getSerializable(EXTRA_DATA);
            subject = bundle.getString(EXTRA_DATA_SUBJECT);
            gradeCode = bundle.getInt(EXTRA_DATA_GRADE_CODE);
            textBookId = bundle.getString(EXTRA_DATA_TEXT_ID);
        }

        // With a null or empty list no layout manager, adapter or click listener is installed, so
        // no edition can be requested from this screen.
        if (textBookInfoAtoms == null || textBookInfoAtoms.size() == 0) {
            showEmptyView();
            return;
        }

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 3);
        // The 13dp spacing is converted to pixels with the app context; the span count 3 must
        // match the GridLayoutManager above.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtils.dp2px(mAppContext, 13), true));
        mRecyclerView.setLayoutManager(gridLayoutManager);
        BaseQuickAdapter<TextBookInfoAtom, BaseViewHolder> adapter = new SelectTeachingMaterialAdapter(mActivity, textBookInfoAtoms,textBookId);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<TextBookInfoAtom> atoms = adapter.getData();
                // position indexes the adapter's own data list, which starts out as
                // textBookInfoAtoms.
                TextBookInfoAtom atom = atoms.get(position);
                // subject and gradeCode come from the arguments, and only the edition code comes
                // from the tapped item.
                getPresenter().loadBookEditionDetail(UserStore.getUserId(mAppContext),subject,atom.getBookEditionCode(),gradeCode);
            }
        });
    }


    /**
     * Writes bookEditionCode as the textbook for the current subject into the user's GradeAtom
     * row, then leaves the screen; the database work runs in doInBackground through TaskExecutor
     * and the navigation runs in onPostExecute.
     */
    @Override
    public void showBookEdition(final String bookEditionCode) {
        TaskExecutor.getInstance().execute(new BackgroundTask<String>() {
            @Override
            public String doInBackground() {
                TbktDatabase database = TbktDatabase.getInstance(mAppContext);
                GradeAtomDao gradeAtomDao = database.getGradeDao();
                GradeAtom gradeAtom = gradeAtomDao.query(UserStore.getUserId(mAppContext), gradeCode);
                // No row yet for this user and grade: a fresh GradeAtom is filled in and inserted,
                // so the first choice also creates the grade record.
                if (gradeAtom == null) {
                    gradeAtom = new GradeAtom();
                }
                // Name, code and user id are rewritten on every save; getGradeName yields null for
                // codes outside 1 to 6.
                gradeAtom.setGradeName(getGradeName(gradeCode));
                gradeAtom.setGradeCode(gradeCode);
                gradeAtom.setUserId(UserStore.getUserId(mAppContext));
                // Only the matching subject's textbook field changes and the others keep their
                // stored values; Chinese also saves the code as channel edition id in UserStore.
                // An unknown subject changes no textbook field, but the row is still written.
                if (Subject.CHINESE.getName().equals(subject)) {
                    gradeAtom.setChnTextbookId(bookEditionCode);
                    UserStore.saveChannelEditionId(bookEditionCode);
                } else if (Subject.ENG.getName().equals(subject)) {
                    gradeAtom.setEngTextbookId(bookEditionCode);
                } else if (Subject.MATH.getName().equals(subject)) {
                    gradeAtom.setMathTextbookId(bookEditionCode);
                }
                // The same insert call writes both a row returned by the query and a freshly
                // created one.
                gradeAtomDao.insert(gradeAtom);
                return bookEditionCode;
            }

            @Override
            public void onPostExecute(String object) {
                // With a previously selected textBookId no further screen is opened and the
                // activity is only finished.
                if(StringUtils.isEmpty(textBookId)){
                    // The stored selection source picks the next screen: CTB opens a homework
                    // detail through homeworkService, TBKT launches SubjectAct, and any other
                    // source opens nothing.
                    if(SourceKey.CTB_SOURCE.getName().equals(UserStore.getSelectTextBookSource())){
                        if(homeworkService!=null){
                            // openCode stays 0 when subject matches none of Chinese, English and
                            // math.
                            int openCode = 0;
                            if(subject.equals(Subject.CHINESE.getName())){
                                openCode = Subject.CHINESE.getValue();
                            }else if(subject.equals(Subject.ENG.getName())){
                                openCode = Subject.ENG.getValue();
                            }else if(subject.equals(Subject.MATH.getName())){
                                openCode = Subject.MATH.getValue();
                            }
                            // Passes the grade name for gradeCode; for example, code 3 gives the
                            // tbkt_grade_three string.
                            homeworkService.openHomeworkDetail(mActivity,openCode, bookEditionCode,getGradeName(gradeCode));
                        }
                    }else if(SourceKey.TBKT_SOURCE.getName().equals(UserStore.getSelectTextBookSource())){
                        SubjectAct.launch(mActivity,subject,bookEditionCode,gradeCode);
                    }
                }

                //关闭该页面
                mActivity.finish();
            }
        });
    }


    /**
     * Maps codes 1 to 6 to grade strings; any other code, including 0 from a missing argument,
     * returns null. It uses getString, so the fragment must be attached.
     */
    public final String getGradeName(int code) {
        String name = null;
        switch (code) {
            case 1:
                name = getString(R.string.tbkt_grade_one);
                break;
            case 2:
                name = getString(R.string.tbkt_grade_two);
                break;
            case 3:
                name = getString(R.string.tbkt_grade_three);
                break;
            case 4:
                name = getString(R.string.tbkt_grade_four);
                break;
            case 5:
                name = getString(R.string.tbkt_grade_five);
                break;
            case 6:
                name = getString(R.string.tbkt_grade_six);
                break;
        }
        return name;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.common_layout_include_recyclerview_with_emptylayout;
    }

    @Override
    public void showDetailLoading() {

    }

    /**
     * Requires the bound mProgressFrameLayout; initView calls it when there is nothing to list.
     */
    public final void showEmptyView() {
        mProgressFrameLayout.showEmpty(R.drawable.common_icon_empty, getString(R.string.common_empty_title_text), null);
    }

    @Override
    public BookEditionPresenter createPresenter() {
        return new BookEditionPresenter(this, mAppContext);
    }
}
