/*
 * A grade and term picker built from two grids: three grade columns and, below them, two term
 * columns. setData groups the incoming atoms by grade name and term half into the nested map, then
 * turns that map into the grade list. It also preselects the grade and term whose id equals the
 * given code. Tapping a grade refills the term list with that grade's terms. Tapping a term
 * records its id for highlighting and reports its class name and id to the OnTermClickListener.
 * Both adapters read nameMap and idMap while binding, so a selection is shown by updating those
 * maps and then notifying the adapters.
 */
package com.elbevik.app.klxt.student.norderia.widget;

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
import com.elbevik.app.klxt.student.norderia.R;
import com.elbevik.app.klxt.student.norderia.model.GradeVersionAtom;
import com.elbevik.app.klxt.student.norderia.model.GradeVersionDto;

import app.constant.Grade;
import app.ui.util.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *      年级、学期选择
 */

public class GradeTermSelectLayout extends FrameLayout {

    private Context mContext;

    /**
     * One entry per grade, built by setData; the grade grid shows this list, and item clicks index
     * into it.
     */
    private List<GradeVersionDto> mGradeVersionDtos = new ArrayList<>();

    /**
     * Terms of the selected grade shown in the term grid; grade clicks refill it in place rather
     * than replacing it.
     */
    private List<GradeVersionAtom> mGradeVersionAtoms = new ArrayList<>();

    private RecyclerView gradeRecyclerview;

    private RecyclerView termRecyclerview;

    private GradeAdapter gradeAdapter;

    private TermAdapter termAdapter;

    private static final String KEY_GRADE = "grade";

    /**
     * Holds the selected grade name under KEY_GRADE; GradeAdapter highlights the item whose name
     * matches.
     */
    private Map<String, String> nameMap = new HashMap<>();

    private static final String KEY_ID = "id";

    /**
     * Holds the selected term id under KEY_ID; TermAdapter highlights the item whose id matches.
     */
    private Map<String, String> idMap= new HashMap<>();

    /**
     * Class names are matched exactly against these formats: for a grade name G, the upper term
     * must be named G（上）.
     */
    private static final String LASTTERMFORMAT = "%s（上）";

    private static final String NEXTTERMFORMAT = "%s（下）";



    /**
     * Maps each grade name to its term halves, keyed 上学期 or 下学期. It is never cleared, so grades
     * and terms from earlier setData calls remain.
     */
    private Map<String, Map<String, GradeVersionAtom>> map = new HashMap<>();

    /**
     * Returns the grade's existing term map, or a new one that the caller must put back into map.
     * An atom whose class name matches neither format is not stored, yet it still sets the
     * selection when its id equals gradeCode. If two atoms match the same half, the later one
     * replaces the earlier.
     */
    private Map<String, GradeVersionAtom> getMap(GradeVersionAtom gradeVersionAtom, String gradeNum, String gradeCode){

        Map<String, GradeVersionAtom> gMap;

        if (map.get(gradeNum) != null){
            gMap = map.get(gradeNum);
        }else {
            gMap = new HashMap<>();
        }

        if (gradeVersionAtom.getClassName().equals(String.format(LASTTERMFORMAT, gradeNum))){
            gMap.put("上学期", gradeVersionAtom);
        }else if (gradeVersionAtom.getClassName().equals(String.format(NEXTTERMFORMAT, gradeNum))){
            gMap.put("下学期", gradeVersionAtom);
        }

        if (gradeVersionAtom.getId().equals(gradeCode)){
            nameMap.put(KEY_GRADE, gradeNum);
            idMap.put(KEY_ID, gradeVersionAtom.getId());
        }

        return gMap;

    }

    public GradeTermSelectLayout(Context context) {
        this(context, null);
    }

    public GradeTermSelectLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradeTermSelectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        init();
    }


    private void init() {
        // Inflated without a parent and then added as this layout's child, so the inflated root's
        // own layout params are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.norderia_dialog_grade_term_filter, null);
        gradeRecyclerview = (RecyclerView) view.findViewById(R.id.grade_recyclerview);
        gradeRecyclerview.setLayoutManager(new GridLayoutManager(mContext, 3));
        gradeRecyclerview.addItemDecoration(new GrideSpaceDecoration(mContext, 15));
        termRecyclerview = (RecyclerView) view.findViewById(R.id.term_recyclerview);
        termRecyclerview.setLayoutManager(new GridLayoutManager(mContext, 2));
        termRecyclerview.addItemDecoration(new GrideSpaceDecoration(mContext, 15));
        addView(view);

    }

    /**
     * Returns the terms of the grade recorded in nameMap, or null when no grade was selected or
     * that grade has no entry. The order follows HashMap iteration, not upper then lower.
     */
    private List<GradeVersionAtom> mapToList(){
        Map<String, GradeVersionAtom> map = this.map.get(nameMap.get(KEY_GRADE));
        if (map == null){
            return null;
        }
        List<GradeVersionAtom> list = new ArrayList<>();

        for (Map.Entry<String, GradeVersionAtom> entry : map.entrySet()) {
            list.add(entry.getValue());
        }
        return list;
    }

    public void setData(List<GradeVersionAtom> gradeVersionAtoms, final String gradeCode){
        // Grades are tested in order from FIRSTGRADE to SIXGRADE with contains, so an atom is
        // filed under the first grade name found in its class name. Atoms that match none of the
        // grades are skipped.
        for (GradeVersionAtom atom: gradeVersionAtoms) {
            if (atom.getClassName().contains(Grade.FIRSTGRADE.getName())){
                Map<String, GradeVersionAtom> gMap = getMap(atom, Grade.FIRSTGRADE.getName(), gradeCode);
                map.put(Grade.FIRSTGRADE.getName(), gMap);
            }else if (atom.getClassName().contains(Grade.SECONDGRADE.getName())){
                Map<String, GradeVersionAtom> gMap = getMap(atom, Grade.SECONDGRADE.getName(), gradeCode);
                map.put(Grade.SECONDGRADE.getName(), gMap);
            }else if (atom.getClassName().contains(Grade.THREEGRADE.getName())){
                Map<String, GradeVersionAtom> gMap = getMap(atom, Grade.THREEGRADE.getName(), gradeCode);
                map.put(Grade.THREEGRADE.getName(), gMap);
            }else if (atom.getClassName().contains(Grade.FOURTHGRADE.getName())){
                Map<String, GradeVersionAtom> gMap = getMap(atom, Grade.FOURTHGRADE.getName(), gradeCode);
                map.put(Grade.FOURTHGRADE.getName(), gMap);
            }else if (atom.getClassName().contains(Grade.FIVEGRADE.getName())){
                Map<String, GradeVersionAtom> gMap = getMap(atom, Grade.FIVEGRADE.getName(), gradeCode);
                map.put(Grade.FIVEGRADE.getName(), gMap);
            }else if (atom.getClassName().contains(Grade.SIXGRADE.getName())){
                Map<String, GradeVersionAtom> gMap = getMap(atom, Grade.SIXGRADE.getName(), gradeCode);
                map.put(Grade.SIXGRADE.getName(), gMap);
            }
        }
        // Rebuilt from the whole map on each call. Grade order comes from HashMap iteration of the
        // grade names, so it need not follow the grade sequence.
        mGradeVersionDtos.clear();
        for (Map.Entry<String, Map<String, GradeVersionAtom>> entry : map.entrySet()) {
            GradeVersionDto gradeVersionDto = new GradeVersionDto();
            gradeVersionDto.setGradeName(entry.getKey());
            gradeVersionDto.setGradeVersionAtoms(new ArrayList<GradeVersionAtom>());
            for (Map.Entry<String, GradeVersionAtom> sonEntry : entry.getValue().entrySet()) {
                List<GradeVersionAtom> gradeVersionAtoms1;
                if (gradeVersionDto.getGradeVersionAtoms() == null){
                    gradeVersionAtoms1 = new ArrayList<>();
                }else {
                    gradeVersionAtoms1 = gradeVersionDto.getGradeVersionAtoms();
                }
                GradeVersionAtom item = sonEntry.getValue();
                // The label shown in the term grid is the map key, 上学期 or 下学期, not the class name.
                item.setTermName(sonEntry.getKey());
                gradeVersionAtoms1.add(item);
                gradeVersionDto.setGradeVersionAtoms(gradeVersionAtoms1);
            }

            mGradeVersionDtos.add(gradeVersionDto);
        }


        // The first call creates the adapter over mGradeVersionDtos; later calls only notify,
        // because that list was refilled in place above.
        if (gradeAdapter == null){
            gradeAdapter = new GradeAdapter(mGradeVersionDtos);
            gradeRecyclerview.setAdapter(gradeAdapter);
        }else {
            gradeAdapter.notifyDataSetChanged();
        }
        // Set again on every call, replacing the previous listener.
        gradeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GradeVersionDto gradeVersionDto = mGradeVersionDtos.get(position);
                // Changing the grade does not touch idMap, so a term stays highlighted only if its
                // id appears in the new grade's list.
                nameMap.put(KEY_GRADE, gradeVersionDto.getGradeName());
                mGradeVersionAtoms.clear();
                mGradeVersionAtoms.addAll(gradeVersionDto.getGradeVersionAtoms());
                gradeAdapter.notifyDataSetChanged();
                termAdapter.notifyDataSetChanged();
            }
        });


        // Only the first call seeds the term grid with the preselected grade's terms; if no atom
        // matched gradeCode, the grid starts empty. On later calls, mGradeVersionAtoms keeps its
        // current content and is only redrawn.
        if (termAdapter == null){
            List<GradeVersionAtom> list = mapToList();
            if (list != null){
                mGradeVersionAtoms.addAll(list);
            }
            termAdapter = new TermAdapter(mGradeVersionAtoms);
            termRecyclerview.setAdapter(termAdapter);
        }else {
            termAdapter.notifyDataSetChanged();
        }

        termAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the adapter's own data, which is the term list of the currently
                // selected grade.
                GradeVersionAtom gradeVersionAtom = (GradeVersionAtom) adapter.getData().get(position);
                idMap.put(KEY_ID, gradeVersionAtom.getId());
                termAdapter.notifyDataSetChanged();
                if (mListener != null){
                    // Reports the full class name, such as G（上）, not the 上学期 label shown in the
                    // grid.
                    mListener.onTermClick(gradeVersionAtom.getClassName(), gradeVersionAtom.getId());
                }
            }
        });
    }

    private OnTermClickListener mListener;

    public interface OnTermClickListener{
        void onTermClick(String termName, String termCode);
    }

    public void setOnClickTermViewListener(OnTermClickListener listener){
        mListener = listener;
    }

    public class GradeAdapter extends BaseQuickAdapter<GradeVersionDto, BaseViewHolder>{

        public GradeAdapter(@Nullable List<GradeVersionDto> data) {
            super(R.layout.norderia_item_grade, data);
        }

        @Override
        public void convert(BaseViewHolder helper, final GradeVersionDto item) {
            // Compares against nameMap on every bind, so notifyDataSetChanged is enough to move
            // the highlight.
            if (nameMap.get(KEY_GRADE) != null && nameMap.get(KEY_GRADE).equals(item.getGradeName())){
                helper.setBackgroundRes(R.id.tv_grade_name, R.drawable.norderia_bg_solid_00cd86_radius_20);
                helper.setTextColor(R.id.tv_grade_name, ResourceUtils.getColor(mContext, R.color.white));
            }else {
                helper.setBackgroundRes(R.id.tv_grade_name, R.drawable.norderia_bg_solid_eff1f3_radius_20);
                helper.setTextColor(R.id.tv_grade_name, ResourceUtils.getColor(mContext, R.color.common_color_666666));
            }
            helper.setText(R.id.tv_grade_name, item.getGradeName());
        }

    }

    public class TermAdapter extends BaseQuickAdapter<GradeVersionAtom, BaseViewHolder>{

        public TermAdapter(@Nullable List<GradeVersionAtom> data) {
            super(R.layout.norderia_item_term, data);
        }

        @Override
        public void convert(BaseViewHolder helper, GradeVersionAtom item) {

            // The selected look follows the id stored by setData or by the last term click, and it
            // moves whenever the adapter is notified.
            if (idMap.get(KEY_ID) != null && idMap.get(KEY_ID).equals(item.getId())){
                //选中状态
                helper.setBackgroundRes(R.id.tv_term_name, R.drawable.norderia_bg_solid_00cd86_radius_20);
                helper.setTextColor(R.id.tv_term_name, ResourceUtils.getColor(mContext,R.color.white));
            }else {
                //未选状态
                helper.setBackgroundRes(R.id.tv_term_name, R.drawable.norderia_bg_solid_eff1f3_radius_20);
                helper.setTextColor(R.id.tv_term_name, ResourceUtils.getColor(mContext,R.color.common_color_666666));
            }
            helper.setText(R.id.tv_term_name, item.getTermName());
        }

    }
}
