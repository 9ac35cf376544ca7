/*
 * Shows six grade items in a three-column grid and highlights the one whose code equals
 * selectGradeCode. The grade list is built once in the constructor from the Grade constants. A tap
 * only passes the tapped GradeAtom to the registered GradeSelectListener. The highlight moves only
 * when setSelectGradeCode is called, which stores the code and redraws the list.
 */
package com.elbevik.app.tbkt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elbevik.app.tbkt.R;
import com.elbevik.app.tbkt.model.GradeAtom;

import app.constant.Grade;
import app.ui.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class GradeSelectLayout extends FrameLayout {

    /**
     * Used for inflation and colour lookups; it is set once in the constructor.
     */
    private final Context mContext;
    private RecyclerView gradeRecyclerview;
    /**
     * Starts at 0, so until setSelectGradeCode is called only an item whose code is 0, if any, is
     * highlighted.
     */
    private int selectGradeCode;
    private GradeAdapter adapter;
    private GradeSelectListener mListener;

    public GradeSelectLayout(Context context) {
        this(context, null);
    }

    public GradeSelectLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the grid is built exactly once per instance.
     */
    public GradeSelectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    /**
     * Indexes 0 to 5 map in order to FIRSTGRADE through SIXGRADE; the final else covers index 5.
     */
    private List<GradeAtom> getData() {
        List<GradeAtom> gradeAtomList = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            GradeAtom atom = new GradeAtom();
            if (i == 0) {
                atom.setGradeName(Grade.FIRSTGRADE.getName());
                atom.setGradeCode(Grade.FIRSTGRADE.getCode());
            } else if (i == 1) {
                atom.setGradeName(Grade.SECONDGRADE.getName());
                atom.setGradeCode(Grade.SECONDGRADE.getCode());
            } else if (i == 2) {
                atom.setGradeName(Grade.THREEGRADE.getName());
                atom.setGradeCode(Grade.THREEGRADE.getCode());
            } else if (i == 3) {
                atom.setGradeName(Grade.FOURTHGRADE.getName());
                atom.setGradeCode(Grade.FOURTHGRADE.getCode());
            } else if (i == 4) {
                atom.setGradeName(Grade.FIVEGRADE.getName());
                atom.setGradeCode(Grade.FIVEGRADE.getCode());
            } else {
                atom.setGradeName(Grade.SIXGRADE.getName());
                atom.setGradeCode(Grade.SIXGRADE.getCode());
            }
            gradeAtomList.add(atom);
        }
        return gradeAtomList;
    }

    private void init() {
        List<GradeAtom> gradeAtomList = getData();
        // Inflated without a parent, so addView gives it FrameLayout's default layout params
        // instead of those declared in the layout file.
        View view = LayoutInflater.from(mContext).inflate(R.layout.tbkt_dialog_grade, null);
        gradeRecyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        gradeRecyclerview.setLayoutManager(gridLayoutManager);
        addView(view);
        if (adapter == null) {
            adapter = new GradeAdapter(gradeAtomList);
            gradeRecyclerview.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<GradeAtom> gradeAtomList = adapter.getData();
                GradeAtom data = gradeAtomList.get(position);
                // This refresh leaves the highlight where it was, since selectGradeCode is not
                // changed here; the listener decides whether to call setSelectGradeCode.
                adapter.notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onGradeSelected(data);
                }
            }
        });
    }

    public int getSelectGradeCode() {
        return selectGradeCode;
    }

    /**
     * Only one listener is kept: a later call replaces it, and null stops notifications.
     */
    public void setOnClickTermViewListener(GradeSelectListener listener) {
        this.mListener = listener;
    }

    public interface GradeSelectListener {
        void onGradeSelected(GradeAtom atom);
    }

    public void setSelectGradeCode(int selectGradeCode) {
        this.selectGradeCode = selectGradeCode;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public class GradeAdapter extends BaseQuickAdapter<GradeAtom, BaseViewHolder> {

        public GradeAdapter(@Nullable List<GradeAtom> data) {
            super(R.layout.tbkt_item_grade, data);
        }

        @Override
        public void convert(BaseViewHolder helper, final GradeAtom item) {
            // Runs for each bound row: the row whose code equals selectGradeCode gets the selected
            // drawable and white text, and every other row gets the other drawable and
            // common_color_666666 text.
            if (item.getGradeCode() == selectGradeCode) {
                helper.setBackgroundRes(R.id.tv_grade_name, R.drawable.tbkt_bg_solid_00cd86_radius_20);
                helper.setTextColor(R.id.tv_grade_name, ResourceUtils.getColor(mContext, R.color.white));
            } else {
                helper.setBackgroundRes(R.id.tv_grade_name, R.drawable.tbkt_bg_solid_eff1f3_radius_20);
                helper.setTextColor(R.id.tv_grade_name, ResourceUtils.getColor(mContext, R.color.common_color_666666));
            }
            helper.setText(R.id.tv_grade_name, item.getGradeName());
        }
    }

}
