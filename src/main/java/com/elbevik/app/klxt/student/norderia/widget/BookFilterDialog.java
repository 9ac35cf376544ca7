/*
 * Presents a full-width dialog anchored at the top with two grids, one of grades and one of book
 * volumes, and reports the cell the user taps. The host builds it with newInstance, which stores
 * the current grade and volume in the arguments, and with chained setters for the lists, titles
 * and listener. onCreateDialog marks the entries matching the stored grade and volume as selected,
 * binds both grids through the two adapters and wires the clicks. Tapping any cell dismisses the
 * dialog and then calls the listener, while the close icon and outside touches only dismiss.
 */
package com.elbevik.app.klxt.student.norderia.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elbevik.app.klxt.student.common.widget.dialogfragment.BaseFragmentDialog;
import com.elbevik.app.klxt.student.norderia.R;
import com.elbevik.app.klxt.student.module.homework.model.BookVolumesInfo;
import com.elbevik.app.klxt.student.norderia.model.GradeInfo;
import com.elbevik.app.library.support.widget.CustomGridView;

import java.util.ArrayList;
import java.util.List;

import com.elbevik.app.klxt.student.base.BaseListAdapter;

import app.ui.util.StringUtils;

/**
 * 课本筛选框（年级、册别）
 */
public class BookFilterDialog extends BaseFragmentDialog {

    public final static String TAG = "BookFilterDialog";
    /**
     * Keys under which newInstance stores the selected grade and volume, read back in
     * onCreateDialog.
     */
    public final static String EXTRA_SELECT_GRADE = "extra.selectgrade";
    public final static String EXTRA_SELECT_VOLUMES = "extra.selectvolumes";
    public GradeAdapter gradeAdapter;
    public VolumeAdapter volumeAdapter;

    /**
     * Built in onCreateDialog and null before that; closeFilterDialog allows for this.
     */
    public Dialog filterDialog = null;

    /**
     * Lists shown in the two grids. The setters swap in the caller's own lists, and onCreateDialog
     * writes selection flags into those objects.
     */
    public List<GradeInfo> gradeList = new ArrayList<>();
    public List<BookVolumesInfo> volumeList = new ArrayList<>();

    /**
     * Both callbacks run after the dialog has been asked to dismiss. parentPosition is the tapped
     * cell's index in the matching list.
     */
    public interface OnFilterItemClickListener {
        void onGradeClick(GradeInfo item, int parentPosition);

        void onVolumeClick(BookVolumesInfo item, int parentPosition);
    }

    public OnFilterItemClickListener filterListener;
    public String topTitle;
    public String bottomTitle;

    /**
     * Either argument may be null, in which case onCreateDialog leaves that list's selection flags
     * as they are.
     */
    public static BookFilterDialog newInstance(GradeInfo selectGradeInfo, BookVolumesInfo selectVolumes) {
        BookFilterDialog dialog = new BookFilterDialog();
        Bundle bundle = new Bundle();

        bundle.putSerializable(EXTRA_SELECT_GRADE, selectGradeInfo);
        bundle.putSerializable(EXTRA_SELECT_VOLUMES, selectVolumes);
        dialog.setArguments(bundle);

        return dialog;
    }

    /**
     * Binds each volume to a checkbox whose checked state and label come only from the volume's
     * selected flag and name.
     */
    public static class VolumeAdapter extends BaseListAdapter<BookVolumesInfo> {

        public VolumeAdapter(Context context, List<BookVolumesInfo> dataList) {
            super(context, dataList);
        }

        @Override
        public int getContentView(int position) {
            return R.layout.norderia_grid_item_filter_button;
        }

        @Override
        public void onInitView(View view, final int position) {

            final CheckBox category = (CheckBox) get(view, R.id.cb_category);

            BookVolumesInfo curVolume = dataList.get(position);

            category.setChecked(curVolume.isSelected());

            category.setText(curVolume.getName());

        }
    }

    public static class GradeAdapter extends BaseListAdapter<GradeInfo> {

        public GradeAdapter(Context context, List<GradeInfo> dataList) {
            super(context, dataList);
        }

        @Override
        public int getContentView(int position) {
            return R.layout.norderia_grid_item_filter_button;
        }

        @Override
        public void onInitView(View view, final int position) {

            final CheckBox grade = (CheckBox) get(view, R.id.cb_category);

            GradeInfo curGrade = dataList.get(position);

            grade.setChecked(curGrade.isSelected());

            grade.setText(curGrade.getGradeName());

        }

    }

    public BookFilterDialog() {

    }

    /**
     * Returns 0 and leaves initView empty because the content is built in onCreateDialog instead.
     */
    @Override
    public int intLayoutId() {
        return 0;
    }

    @Override
    public void initView(View v, BaseFragmentDialog dialog) {

    }

    /**
     * Returning null lets the DialogFragment use the Dialog's own content view set in
     * onCreateDialog.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Stretches the window to the display width in pixels. It needs the fragment attached, for
     * getContext(), and the dialog's window to exist.
     */
    public final void setDialogFullWidth(Dialog dialog) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = dm.widthPixels;
        dialog.getWindow().setAttributes(params);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Arguments are read without a null check, so the dialog must be created through
        // newInstance.
        GradeInfo selectGradeInfo = (GradeInfo) getArguments().getSerializable(EXTRA_SELECT_GRADE);
        BookVolumesInfo bookVolumesInfo = (BookVolumesInfo) getArguments().getSerializable(EXTRA_SELECT_VOLUMES);

        filterDialog = new Dialog(getActivity(), R.style.norderia_book_filter_dialog_style);
        filterDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        filterDialog.setContentView(R.layout.norderia_dialog_book_filter);
        filterDialog.setCanceledOnTouchOutside(true);
        filterDialog.setCancelable(true);

        // Anchored at the top and animated in and out from the top.
        filterDialog.getWindow().setGravity(Gravity.TOP);
        filterDialog.getWindow().setWindowAnimations(R.style.CommonTopInTopOutAnimation);

        ImageView ivClose = (ImageView) filterDialog.findViewById(R.id.iv_filter_close);
        CustomGridView volumesGrid = (CustomGridView) filterDialog.findViewById(R.id.gv_filter_volumes);
        CustomGridView gradeGrid = (CustomGridView) filterDialog.findViewById(R.id.gv_filter_grade);

        TextView tvTopTitle = (TextView) filterDialog.findViewById(R.id.tv_filter_top_title);
        TextView tvBottomTitle = (TextView) filterDialog.findViewById(R.id.tv_filter_bottom_title);
        // Titles override the layout's text only when non-empty.
        if (!StringUtils.isEmpty(topTitle)) {
            tvTopTitle.setText(topTitle);
        }
        if (!StringUtils.isEmpty(bottomTitle)) {
            tvBottomTitle.setText(bottomTitle);
        }

        // Each volume is checked only when its value matches the selected one by ==, and every
        // other volume is cleared. With values 1, 2, 3 and selected 2, only the second cell is
        // checked.
        if (volumeList != null && bookVolumesInfo != null) {
            for (BookVolumesInfo info : volumeList) {
                info.setSelected(info.getValue() == bookVolumesInfo.getValue());
            }
        }
        volumeAdapter = new VolumeAdapter(getActivity(), volumeList);
        volumesGrid.setAdapter(volumeAdapter);

        if (gradeList != null && selectGradeInfo != null) {
            for (GradeInfo gradeInfo : gradeList) {
                // Grades are matched by code with equals, called on each list entry's code.
                gradeInfo.setSelected(gradeInfo.getCodeGBK().equals(selectGradeInfo.getCodeGBK()));
            }
        }
        gradeAdapter = new GradeAdapter(getActivity(), gradeList);
        gradeGrid.setAdapter(gradeAdapter);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFilterDialog();
            }
        });

        volumesGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismisses first, then reports the volume at the tapped position in volumeList,
                // the same list the adapter shows.
                closeFilterDialog();
                if (filterListener != null) {
                    filterListener.onVolumeClick(volumeList.get(position), position);
                }
            }
        });

        gradeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                closeFilterDialog();
                if (filterListener != null) {
                    filterListener.onGradeClick(gradeList.get(position), position);
                }
            }
        });

        // Width is set last, after setContentView and the window settings above.
        setDialogFullWidth(filterDialog);

        return filterDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Setters return this for chaining and must run before the dialog is created, since
     * onCreateDialog reads these fields only once.
     */
    public BookFilterDialog setGradeList(List<GradeInfo> gradeInfos) {
        this.gradeList = gradeInfos;
        return this;
    }

    public BookFilterDialog setVolumeList(List<BookVolumesInfo> volumesInfos) {
        this.volumeList = volumesInfos;
        return this;
    }

    public BookFilterDialog setFilterListener(OnFilterItemClickListener onFilterListener) {
        this.filterListener = onFilterListener;
        return this;
    }

    public BookFilterDialog setTopTitle(String topTitle) {
        this.topTitle = topTitle;
        return this;
    }

    public BookFilterDialog setBottomTitle(String bottomTitle) {
        this.bottomTitle = bottomTitle;
        return this;
    }

    /**
     * Does nothing when the dialog was never created or is not showing.
     */
    public final void closeFilterDialog() {
        if (filterDialog != null && filterDialog.isShowing()) {
            filterDialog.dismiss();
        }
    }
}
