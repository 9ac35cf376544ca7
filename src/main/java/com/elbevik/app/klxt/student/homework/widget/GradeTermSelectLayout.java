/*
 * Shows a two-step picker: a three-column grid of grades and a two-column grid of the chosen
 * grade's terms, both filled from a flat list of GradeVersionAtom records. setData files each
 * record under the grade whose name its class name contains, keyed by term, then builds one
 * GradeVersionDto per grade and wires both adapters. Picking a grade refills the shared term list
 * in place and redraws both grids. Picking a term records its id, redraws the term grid and
 * reports the choice to the listener. Both adapters highlight items by reading the one-entry
 * nameMap and idMap, which hold the current selection.
 */
package com.elbevik.app.klxt.student.homework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.constant.Grade;
import app.ui.util.DensityUtils;
import app.ui.util.ResourceUtils;
import com.elbevik.app.library.support.widget.recyclerviewstyle.GridSpacingItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elbevik.app.klxt.student.homework.R;
import com.elbevik.app.klxt.student.homework.model.GradeVersionAtom;
import com.elbevik.app.klxt.student.homework.model.GradeVersionDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GradeTermSelectLayout extends FrameLayout {

    /**
     * Only keys ever used in idMap and nameMap, which act as one-slot holders for the selected
     * term id and the selected grade name.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_GRADE = "grade";

    /**
     * Term labels are matched by exact equality after formatting; for a grade name G this gives
     * "G（上）" and "G（下）", with full-width parentheses.
     */
    private static final String LASTTERMFORMAT = "%s（上）";
    private static final String NEXTTERMFORMAT = "%s（下）";
    /**
     * Maps grade name to (term label to atom); the LinkedHashMap keeps grades in first-seen order,
     * which is the grade grid's order, and it is never cleared, so repeated setData calls merge
     * into it.
     */
    private Map<String, Map<String, GradeVersionAtom>> map = new LinkedHashMap<>();
    private List<GradeVersionDto> mGradeVersionDtos = new ArrayList<>();
    /**
     * Backing list of the term adapter, refilled in place rather than replaced so the adapter
     * always shows the current grade's terms.
     */
    private List<GradeVersionAtom> mGradeVersionAtoms = new ArrayList<>();
    private Map<String, String> nameMap = new HashMap<>();
    private Map<String, String> idMap = new HashMap<>();
    private RecyclerView gradeRecyclerview;
    private RecyclerView termRecyclerview;
    private GradeAdapter gradeAdapter;
    private TermAdapter termAdapter;
    private Context mContext;

    public GradeTermSelectLayout(Context context) {
        this(context, null);
    }

    public GradeTermSelectLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradeTermSelectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    /**
     * Reuses the grade's stored term map or creates one, and adds atom under 上学期 or 下学期 only when
     * its class name matches a format exactly; a non-matching atom is left out, but the possibly
     * empty map is still returned and stored. An atom whose id equals currentGradeId becomes the
     * initial grade and term selection.
     */
    private Map<String, GradeVersionAtom> getMap(GradeVersionAtom atom, String grade, String currentGradeId) {
        Map<String, GradeVersionAtom> versionAtomMap;
        if (map.get(grade) != null) {
            versionAtomMap = map.get(grade);
        } else {
            versionAtomMap = new HashMap<>();
        }
        if (atom.getClassName().equals(String.format(LASTTERMFORMAT, grade))) {
            versionAtomMap.put("上学期", atom);
        } else if (atom.getClassName().equals(String.format(NEXTTERMFORMAT, grade))) {
            versionAtomMap.put("下学期", atom);
        }
        if (atom.getId().equals(currentGradeId)) {
            nameMap.put(KEY_GRADE, grade);
            idMap.put(KEY_ID, atom.getId());
        }
        return versionAtomMap;
    }

    /**
     * Inflates the filter layout without a parent and adds it as a child; grades get a 3-column
     * grid and terms a 2-column grid, each decorated with 15dp spacing.
     */
    private void init() {
        View root = LayoutInflater.from(mContext).inflate(R.layout.homework_dialog_grade_term_filter, null);
        gradeRecyclerview = root.findViewById(R.id.grade_recyclerview);
        gradeRecyclerview.setLayoutManager(new GridLayoutManager(mContext, 3));
        gradeRecyclerview.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtils.dp2px(mContext, 15), false));
        termRecyclerview = root.findViewById(R.id.term_recyclerview);
        termRecyclerview.setLayoutManager(new GridLayoutManager(mContext, 2));
        termRecyclerview.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtils.dp2px(mContext, 15), false));
        addView(root);
    }

    /**
     * Returns null when no grade is selected or the grade has no entry; term order follows the
     * inner HashMap, whose iteration order is unspecified.
     */
    private List<GradeVersionAtom> mapToList() {
        Map<String, GradeVersionAtom> atomMap = map.get(nameMap.get(KEY_GRADE));
        if (atomMap == null) {
            return null;
        }
        List<GradeVersionAtom> atomList = new ArrayList<>();
        for (Map.Entry<String, GradeVersionAtom> entry : atomMap.entrySet()) {
            atomList.add(entry.getValue());
        }
        return atomList;
    }

    /**
     * currentGradeId sets the initial highlights; if no atom carries it, no grade is highlighted
     * and the term grid starts empty.
     */
    public void setData(List<GradeVersionAtom> list, final String currentGradeId) {
        // Grades are tested in fixed order and the first whose name occurs in the class name wins;
        // atoms that match none are dropped.
        for (GradeVersionAtom atom : list) {
            if (atom.getClassName().contains(Grade.FIRSTGRADE.getName())) {
                Map<String, GradeVersionAtom> versionAtomMap = getMap(atom, Grade.FIRSTGRADE.getName(), currentGradeId);
                    map.put(Grade.FIRSTGRADE.getName(), versionAtomMap);
            } else if (atom.getClassName().contains(Grade.SECONDGRADE.getName())) {
                Map<String, GradeVersionAtom> versionAtomMap = getMap(atom, Grade.SECONDGRADE.getName(), currentGradeId);
                    map.put(Grade.SECONDGRADE.getName(), versionAtomMap);
            } else if (atom.getClassName().contains(Grade.THREEGRADE.getName())) {
                Map<String, GradeVersionAtom> versionAtomMap = getMap(atom, Grade.THREEGRADE.getName(), currentGradeId);
                    map.put(Grade.THREEGRADE.getName(), versionAtomMap);
            } else if (atom.getClassName().contains(Grade.FOURTHGRADE.getName())) {
                Map<String, GradeVersionAtom> versionAtomMap = getMap(atom, Grade.FOURTHGRADE.getName(), currentGradeId);
                    map.put(Grade.FOURTHGRADE.getName(), versionAtomMap);
            } else if (atom.getClassName().contains(Grade.FIVEGRADE.getName())) {
                Map<String, GradeVersionAtom> versionAtomMap = getMap(atom, Grade.FIVEGRADE.getName(), currentGradeId);
                    map.put(Grade.FIVEGRADE.getName(), versionAtomMap);
            } else if (atom.getClassName().contains(Grade.SIXGRADE.getName())) {
                Map<String, GradeVersionAtom> versionAtomMap = getMap(atom, Grade.SIXGRADE.getName(), currentGradeId);
                    map.put(Grade.SIXGRADE.getName(), versionAtomMap);
            }
        }

        // The grade adapter holds this same list, so clearing and refilling it before
        // notifyDataSetChanged is enough to refresh the grid.
        mGradeVersionDtos.clear();
        for (Map.Entry<String, Map<String, GradeVersionAtom>> entry : map.entrySet()) {
            GradeVersionDto versionDto = new GradeVersionDto();
            versionDto.setGradeName(entry.getKey());

            for (Map.Entry<String, GradeVersionAtom> maps : entry.getValue().entrySet()) {
                List<GradeVersionAtom> versionAtoms;
                if (versionDto.getGradeVersionAtoms() == null) {
                    versionAtoms = new ArrayList<>();
                } else {
                    versionAtoms = versionDto.getGradeVersionAtoms();
                }
                GradeVersionAtom atom = maps.getValue();
                // The label shown in the term grid is the inner map key, written onto the atom
                // itself.
                atom.setTermName(maps.getKey());
                versionAtoms.add(atom);
                versionDto.setGradeVersionAtoms(versionAtoms);
            }
            mGradeVersionDtos.add(versionDto);
        }
        //年级适配
        if (gradeAdapter == null) {
            gradeAdapter = new GradeAdapter(mGradeVersionDtos);
            gradeRecyclerview.setAdapter(gradeAdapter);
        } else {
            gradeAdapter.notifyDataSetChanged();
        }

        // termAdapter is used in this listener but only assigned further down in this method,
        // before setData returns.
        gradeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GradeVersionDto item = mGradeVersionDtos.get(position);
                // Only the grade highlight moves; idMap keeps the earlier term id, so a term stays
                // highlighted only if it belongs to the newly picked grade.
                nameMap.put(KEY_GRADE, item.getGradeName());
                mGradeVersionAtoms.clear();
                if (item.getGradeVersionAtoms() != null) {
                    mGradeVersionAtoms.addAll(item.getGradeVersionAtoms());
                }
                gradeAdapter.notifyDataSetChanged();
                termAdapter.notifyDataSetChanged();

            }
        });

        //学期适配
        if (termAdapter == null) {
            // Only the first call seeds the term list from the initial grade; later calls just
            // refresh whatever grade the list already holds.
            List<GradeVersionAtom> atoms = mapToList();
            if (atoms != null) {
                mGradeVersionAtoms.addAll(atoms);
            }
            termAdapter = new TermAdapter(mGradeVersionAtoms);
            termRecyclerview.setAdapter(termAdapter);
        } else {
            termAdapter.notifyDataSetChanged();
        }

        termAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's data is mGradeVersionAtoms, so position indexes the currently
                // shown terms.
                GradeVersionAtom atom = (GradeVersionAtom) adapter.getData().get(position);
                idMap.put(KEY_ID, atom.getId());
                termAdapter.notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onTermSelected(atom.getClassName(), atom.getId());
                }
            }
        });
    }


    /**
     * Grade cell is green with white text when its name equals the selected grade, grey with grey
     * text otherwise.
     */
    public class GradeAdapter extends BaseQuickAdapter<GradeVersionDto, BaseViewHolder> {
        public GradeAdapter(@Nullable List<GradeVersionDto> data) {
            super(R.layout.homework_item_grade, data);
        }

        @Override
        public void convert(BaseViewHolder helper, final GradeVersionDto item) {
            if (nameMap.get(KEY_GRADE) != null && nameMap.get(KEY_GRADE).equals(item.getGradeName())) {
                helper.setBackgroundRes(R.id.tv_grade_name, R.drawable.homework_bg_solid_00cd86_radius_20);
                helper.setTextColor(R.id.tv_grade_name, ResourceUtils.getColor(mContext, R.color.white));
            } else {
                helper.setBackgroundRes(R.id.tv_grade_name, R.drawable.homework_bg_solid_eff1f3_radius_20);
                helper.setTextColor(R.id.tv_grade_name, ResourceUtils.getColor(mContext, R.color.common_color_666666));
            }

            helper.setText(R.id.tv_grade_name, item.getGradeName());
        }
    }

    /**
     * Term cell is highlighted by matching its atom id against idMap, so the highlight follows the
     * id rather than the position.
     */
    public class TermAdapter extends BaseQuickAdapter<GradeVersionAtom, BaseViewHolder> {
        public TermAdapter(@Nullable List<GradeVersionAtom> data) {
            super(R.layout.homework_item_term, data);
        }

        @Override
        public void convert(BaseViewHolder helper, GradeVersionAtom item) {
            if (idMap.get(KEY_ID) != null && idMap.get(KEY_ID).equals(item.getId())) {
                helper.setBackgroundRes(R.id.tv_term_name, R.drawable.homework_bg_solid_00cd86_radius_20);
                helper.setTextColor(R.id.tv_term_name, ResourceUtils.getColor(mContext, R.color.white));
            } else {
                helper.setBackgroundRes(R.id.tv_term_name, R.drawable.homework_bg_solid_eff1f3_radius_20);
                helper.setTextColor(R.id.tv_term_name, ResourceUtils.getColor(mContext, R.color.common_color_666666));
            }
            helper.setText(R.id.tv_term_name, item.getTermName());
        }
    }

    /**
     * When null, term clicks only move the highlight.
     */
    private OnTermClickListener mListener;

    public void setOnClickTermViewListener(OnTermClickListener listener) {
        mListener = listener;
    }


    /**
     * versionName receives the atom's class name, which for any listed term is the formatted label
     * such as "G（上）".
     */
    public interface OnTermClickListener {
        void onTermSelected(String versionName, String versionId);
    }


}
