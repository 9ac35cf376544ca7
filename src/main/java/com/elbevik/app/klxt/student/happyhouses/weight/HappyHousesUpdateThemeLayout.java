/*
 * Frame layout for changing a theme: it inflates a panel with a signature text box and a
 * horizontal row of circular colour swatches, and tracks the chosen swatch as a hex string key.
 * The constructor fills the option list from a fixed colour table before init binds that list to
 * the adapter. Callers seed the panel with setSelectColor and setSignatureText and read it back
 * with getSelectColor and getSignatureText. A tap on a swatch also goes through setSelectColor,
 * which marks at most one option selected and redraws the row.
 */
package com.elbevik.app.klxt.student.happyhouses.weight;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elbevik.app.klxt.student.common.widget.recyclerviewstyle.LinearSpacingItemDecoration;
import com.elbevik.app.klxt.student.happyhouses.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.ui.util.ClickUtils;
import app.ui.util.DensityUtils;
import app.ui.util.ResourceUtils;

/**
 * Description:快乐花房-更换主题
 */
public class HappyHousesUpdateThemeLayout extends FrameLayout {
    private final Context mContext;
    private EditText etAutograph;

    /**
     * One ColorOption per colorData entry, in insertion order. The adapter's data and the
     * selection loop in setSelectColor both work on this same list.
     */
    private List<ColorOption> bgAtoms = new ArrayList<>();
    /**
     * A LinkedHashMap keeps the put order during iteration in getData, so the swatches appear in
     * the order they are put here.
     */
    private HashMap<String, Integer> colorData = new LinkedHashMap<>();
    private ColorAdapter adapter;
    /**
     * Hex key of the chosen colour. It stays null until setSelectColor runs, so getSelectColor can
     * return null.
     */
    private String selectColor;

    public HappyHousesUpdateThemeLayout(Context context) {
        this(context, null);
    }

    public HappyHousesUpdateThemeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HappyHousesUpdateThemeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // getData must run before init so the adapter is created on a list that already holds all
        // four options.
        getData();
        init();
    }

    private void getData() {
        colorData.put("00ce86", R.color.happyhouses_00CE86);
        colorData.put("07ccc5", R.color.happyhouses_07CCC5);
        colorData.put("cfc8fb", R.color.happyhouses_CFC8FB);
        colorData.put("fba8d4", R.color.happyhouses_FBA8D4);

        for (Map.Entry<String, Integer> item : colorData.entrySet()) {
            ColorOption option = new ColorOption();
            option.setColorId(item.getValue());
            option.setColor(item.getKey());
            bgAtoms.add(option);
        }
    }

    private void init() {
        View mContentView = LayoutInflater.from(mContext).inflate(R.layout.happyhouses_dialog_edit, null);
        etAutograph = mContentView.findViewById(R.id.et_autograph);
        RecyclerView recyclerView = mContentView.findViewById(R.id.recyclerview_bg);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new LinearSpacingItemDecoration(DensityUtils.dp2px(mContext, 5)));
        addView(mContentView);

        if (adapter == null) {
            adapter = new ColorAdapter(bgAtoms);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The adapter's data is bgAtoms itself, so the tapped option is one whose
                    // selected flag setSelectColor then updates.
                    ColorOption colorOption = (ColorOption) adapter.getData().get(position);
                    setSelectColor(colorOption.getColor());
                    selectColor = colorOption.getColor();
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public String getSelectColor() {
        return selectColor;
    }

    /**
     * Trimmed, so an entry made only of spaces comes back as an empty string.
     */
    public String getSignatureText() {
        return etAutograph.getText().toString().trim();
    }

    public void setSelectColor(String selectColor) {
        this.selectColor = selectColor;
        // Null or empty input falls back to the first table colour. For example,
        // setSelectColor(null) stores "00ce86" and marks the first swatch.
        if (TextUtils.isEmpty(selectColor)) {
            this.selectColor = "00ce86";
        }
        for (ColorOption option : bgAtoms) {
            // The match ignores case, so "00CE86" still selects the first swatch, though
            // selectColor keeps the caller's casing. A key not in the table leaves every swatch
            // unselected.
            option.setSelected(option.getColor().equalsIgnoreCase(this.selectColor));
        }
        if (adapter != null) {
            // A full refresh is needed because one call can clear the old swatch and mark a new
            // one.
            adapter.notifyDataSetChanged();
        }
    }

    public void setSignatureText(String text) {
        // Null or empty text leaves the box unchanged rather than clearing it. Otherwise the
        // cursor is moved to the end of the new text.
        if (!TextUtils.isEmpty(text)) {
            etAutograph.setText(text);
            etAutograph.setSelection(text.length());
        }
    }

    /**
     * colorId is the colour resource used to paint the swatch, and color is the hex key used for
     * matching.
     */
    public static class ColorOption {
        public int colorId;
        public String color;
        public boolean selected;

        public String getColor() {
            return color;
        }

        public int getColorId() {
            return colorId;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setColorId(int colorId) {
            this.colorId = colorId;
        }
    }

    public class ColorAdapter extends BaseQuickAdapter<ColorOption, BaseViewHolder> {
        public ColorAdapter(@Nullable List<ColorOption> data) {
            super(R.layout.happyhouses_item_bg, data);
        }

        @Override
        public void convert(BaseViewHolder helper, final ColorOption item) {
            ImageView iv_bg = (ImageView) helper.getView(R.id.iv_bg);
            // Sets an oval 35dp background built from the transparent colour and the option's
            // colour resource. The check icon is shown only for the selected option.
            ResourceUtils.setBackground(iv_bg, ClickUtils.createBackground(mContext, GradientDrawable.OVAL, DensityUtils.dp2px(mContext, 35), R.color.transparent, item.getColorId()));
            helper.setVisible(R.id.iv_select, item.isSelected());
        }
    }
}
