/*
 * Binds a three-level textbook tree in one flat list, with a separate layout for each level. Each
 * row's view type decides which model class the item is cast to. Level-two and level-three rows
 * are highlighted when their id equals the learning record stored for the adapter's subject, which
 * getSelectedId reads from UserStore on every bind. A level-two row shows the free tag only when
 * the item is free and the app runs under the named package. Clicks on each row's root are
 * registered as child clicks.
 */
package com.elbevik.app.tbkt.view.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elbevik.app.tbkt.R;
import com.elbevik.app.tbkt.model.TextBookLevelOne;
import com.elbevik.app.tbkt.model.TextBookLevelThree;
import com.elbevik.app.tbkt.model.TextBookLevelTwo;

import java.util.List;

import subject.Subject;
import app.data.UserStore;
import app.ui.util.ClickUtils;
import app.ui.util.DensityUtils;
import app.ui.util.ResourceUtils;

public class SubjectAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Each item's getItemType must return the key that matches its model class, because convert
     * casts the item by view type.
     */
    public static final int TYPE_LEVEL_ONE = 0;
    public static final int TYPE_LEVEL_TWO = 1;
    public static final int TYPE_LEVEL_THREE = 2;

    // The "free" tag is only shown when running inside this app
    public static final String MAGIC_CUBE_PACKAGE = "com.elbevik.magiccube";

    public final Context context;
    /**
     * Subject name that decides which stored learning record marks the current row.
     */
    public final String subject;

    public SubjectAdapter(Context context, List<MultiItemEntity> data, String subject) {
        super(data);
        this.context = context;
        this.subject = subject;
        addItemType(TYPE_LEVEL_ONE, R.layout.tbkt_recycler_item_subject_level_one);
        addItemType(TYPE_LEVEL_TWO, R.layout.tbkt_recycler_item_subject_level_two);
        addItemType(TYPE_LEVEL_THREE, R.layout.tbkt_recycler_item_subject_level_three);
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_ONE:
                TextBookLevelOne levelOne = (TextBookLevelOne) item;

                helper.setText(R.id.tv_level_one_name, levelOne.getName());
                helper.addOnClickListener(R.id.ll_level_one);
                break;
            case TYPE_LEVEL_TWO:
                TextBookLevelTwo levelTwo = (TextBookLevelTwo) item;
                helper.setText(R.id.tv_level_two_name, levelTwo.getName());

                LinearLayout linearLayout = helper.getView(R.id.ll_level_two);

                // Two drawables are built on every level-two bind. The first is applied to the
                // selected row, the second to every other row.
                GradientDrawable foreground = ClickUtils.createBackground(context, 0, DensityUtils.dp2px(context, 5), R.color.common_color_1a33cc89, R.color.common_color_1a33cc89);
                GradientDrawable background = ClickUtils.createBackground(context, 0, DensityUtils.dp2px(context, 5), R.color.tbkt_color_f0f3f5, R.color.tbkt_color_f0f3f5);

                // Both conditions are required: a free item under any other package still has its
                // tag hidden. Each branch writes the visibility because recycled rows keep their
                // previous state.
                if (levelTwo.getIsFree() && MAGIC_CUBE_PACKAGE.equals(DensityUtils.getPackageName(context))) {
                    helper.setVisible(R.id.tv_free, true);
                } else {
                    helper.setGone(R.id.tv_free, false);
                }

                // The stored record is read again for every row, so after a rebind the highlight
                // follows the latest record.
                if (levelTwo.getId().equals(getSelectedId())) {
                    helper.setVisible(R.id.tv_go_study, true);
                    linearLayout.setBackground(foreground);
                    helper.setTextColor(R.id.tv_level_two_name, ResourceUtils.getColor(context, R.color.tbkt_color_33cc89));
                } else {
                    helper.setGone(R.id.tv_go_study, false);
                    linearLayout.setBackground(background);
                    helper.setTextColor(R.id.tv_level_two_name, ResourceUtils.getColor(context, R.color.common_color_666666));
                }
                helper.addOnClickListener(R.id.ll_level_two);
                break;
            case TYPE_LEVEL_THREE:
                TextBookLevelThree levelThree = (TextBookLevelThree) item;
                helper.setText(R.id.tv_level_three_name, levelThree.getName());
                helper.addOnClickListener(R.id.rl_level_three);
                // Same selection rule as level two, but shown by recoloring the circle marker
                // instead of the row background.
                if (levelThree.getId().equals(getSelectedId())) {
                    helper.setTextColor(R.id.tv_level_three_name, ResourceUtils.getColor(context, R.color.tbkt_color_33cc89));
                    helper.setBackgroundRes(R.id.view_circle, R.drawable.tbkt_shape_circle_33cc89);
                    helper.setVisible(R.id.tv_go_study, true);
                } else {
                    helper.setTextColor(R.id.tv_level_three_name, ResourceUtils.getColor(context, R.color.tbkt_color_adb9c7));
                    helper.setBackgroundRes(R.id.view_circle, R.drawable.tbkt_shape_circle_adb9c7);
                    helper.setGone(R.id.tv_go_study, false);
                }
            default:
                break;
        }
    }

    // Id of the last studied item for the current subject
    public final String getSelectedId() {
        // Calling equals on the constant keeps a null subject safe. Null and any name other than
        // Chinese or English fall through to the math record.
        if (Subject.CHINESE.getName().equals(subject)) {
            return UserStore.getChineseLearningRecord();
        } else if (Subject.ENG.getName().equals(subject)) {
            return UserStore.getEnglishLearningRecord();
        } else {
            return UserStore.getMathLearningRecord();
        }
    }
}
