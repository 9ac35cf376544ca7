/*
 * A two-column grid of six fixed grade choices built from GradeLevel, with the chosen one
 * highlighted. init builds the list, keeps the first entry as gradeAtom, and wires the adapter's
 * click handler. On a tap the handler stores the tapped entry, records its id as selectGradeCode,
 * redraws the grid and notifies the listener. The inner adapter compares each row's id with
 * selectGradeCode to pick its style, so a change to that code needs a redraw, which
 * setSelectGradeCode requests.
 */
package com.elbevik.app.klxt.student.zensadex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elbevik.app.klxt.student.zensadex.R;
import com.elbevik.app.klxt.student.zensadex.model.GradeInfoAtom;

import java.util.ArrayList;
import java.util.List;

import app.ui.util.ResourceUtils;

import grade.GradeLevel;

public class GradeSelectLayout extends FrameLayout {

    private Context mContext;
    private RelativeLayout rl_layout;
    private LinearLayout ll_layout;

    private RecyclerView gradeRecyclerview;
    private GradeAdapter adapter;
    private OnGradeSelectedListener mListener;


    /**
     * 当前选择的年级代码
     */
    private String selectGradeCode;

    /**
     * The entry last chosen. It starts as the first grade while selectGradeCode is still null, so
     * no row is highlighted until a tap or a call to setSelectGradeCode.
     */
    public GradeInfoAtom gradeAtom;

    public GradeInfoAtom getSelectGradeAtom() {
        return gradeAtom;
    }

    public GradeSelectLayout(Context context) {
        this(context, null);
    }

    public GradeSelectLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradeSelectLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    private void init() {

        List<GradeInfoAtom> gradeList = getData();
        gradeAtom = gradeList.get(0);
        View view = LayoutInflater.from(mContext).inflate(R.layout.zensadex_dialog_grade_select, null);
        gradeRecyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        // Two columns; GridDecorationSpace sets the side margins and row gaps.
        gradeRecyclerview.setLayoutManager(new GridLayoutManager(mContext, 2));

        gradeRecyclerview.addItemDecoration(new GridDecorationSpace(mContext, 0));

        addView(view);

        // init runs once from the constructor, where adapter is still null, so a new adapter is
        // created and attached with the six entries.
        if (adapter == null) {
            adapter = new GradeAdapter(gradeList);
            gradeRecyclerview.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's own list, which is the six-entry list from
                // getData.
                gradeAtom = (GradeInfoAtom)adapter.getData().get(position);
                setSelectGradeCode(gradeAtom.getId());
                // Redrawing every row moves the highlight from the old choice to the new one.
                adapter.notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onGradeSelected(gradeAtom);
                }
            }
        });

    }

    /**
     * Builds six entries in grade order. Indexes 0 to 5 map to the first through sixth GradeLevel,
     * whose name becomes the label and whose value becomes the id.
     */
    private List<GradeInfoAtom> getData() {
        List<GradeInfoAtom> gradeList = new ArrayList<>();

        for (int i = 0; i < 6; i++) {
            GradeInfoAtom atom = new GradeInfoAtom();
            if (i == 0) {
                atom.setName(GradeLevel.FIRST_GRADE.getName());
                atom.setId(GradeLevel.FIRST_GRADE.getValue());
            } else if (i == 1) {
                atom.setName(GradeLevel.SEC_GRADE.getName());
                atom.setId(GradeLevel.SEC_GRADE.getValue());
            } else if (i == 2) {
                atom.setName(GradeLevel.THREE_GRADE.getName());
                atom.setId(GradeLevel.THREE_GRADE.getValue());
            } else if (i == 3) {
                atom.setName(GradeLevel.FOUR_GRADE.getName());
                atom.setId(GradeLevel.FOUR_GRADE.getValue());
            } else if (i == 4) {
                atom.setName(GradeLevel.FIVE_GRADE.getName());
                atom.setId(GradeLevel.FIVE_GRADE.getValue());
            } else {
                atom.setName(GradeLevel.SIX_GRADE.getName());
                atom.setId(GradeLevel.SIX_GRADE.getValue());
            }

            gradeList.add(atom);
        }


        return gradeList;
    }


    public void setOnClickTermViewListener(OnGradeSelectedListener listener) {
        this.mListener = listener;
    }


    /**
     * Lets callers preselect a grade by id; a code that matches no entry leaves every row plain.
     * It does not change gradeAtom, so getSelectGradeAtom can still return a different entry.
     */
    public void setSelectGradeCode(String selectGradeCode) {
        this.selectGradeCode = selectGradeCode;
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    public interface OnGradeSelectedListener {
        void onGradeSelected(GradeInfoAtom gradeAtom);
    }

    public class GradeAdapter extends BaseQuickAdapter<GradeInfoAtom, BaseViewHolder> {

        public GradeAdapter(@Nullable List<GradeInfoAtom> data) {
            super(R.layout.zensadex_grade_item_view, data);
        }

        @Override
        public void convert(BaseViewHolder helper, final GradeInfoAtom item) {

            // getId is called on the item first, so each entry needs a non-null id, while a null
            // selectGradeCode simply matches no row.
            if (item.getId().equals(selectGradeCode)) {
                helper.setBackgroundRes(R.id.tv_grade_name, R.drawable.zensadex_shape_radius_20_color_00cd86);
                helper.setTextColor(R.id.tv_grade_name, ResourceUtils.getColor(mContext, R.color.white));
            } else {
                helper.setBackgroundRes(R.id.tv_grade_name, R.drawable.ksylc_shape_radius_20_color_f0e7c0);
                helper.setTextColor(R.id.tv_grade_name, ResourceUtils.getColor(mContext, R.color.zensadex_color_c77a46));
            }

            helper.setText(R.id.tv_grade_name, item.getName());
        }
    }

}
