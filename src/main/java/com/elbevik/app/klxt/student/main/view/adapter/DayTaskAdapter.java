/*
 * Binds a mixed list of daily-task rows for a RecyclerView, where each entry is shown either as a
 * group header or as a task row, chosen by its item type. BaseMultiItemQuickAdapter inflates the
 * layout registered for that type, and convert then fills the row from a DayTaskItemVo. For a task
 * row, the numeric status picks the action button's label, colours and enabled state. Taps on the
 * header's cancel icon and on a row's action button go to a single TaskClickListener. That
 * listener is read when the tap happens, so it can be set after binding.
 */
package com.elbevik.app.klxt.student.main.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elbevik.app.klxt.student.main.R;
import com.elbevik.app.klxt.student.main.model.DayTaskItemVo;

import java.util.List;

import app.data.ImageOptions;

import app.ui.util.DensityUtils;
import app.ui.util.ResourceUtils;
import app.ui.util.ClickUtils;

import app.glide.util.GlideImageLoader;

public class DayTaskAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * View-type keys that addItemType maps to layouts. Each entity's item type must be one of
     * these, because convert binds only these two cases and leaves any other type unfilled.
     */
    public static final int ITEM_TYPE_GROUP = 0;
    public static final int ITEM_TYPE_CONTENT = 1;

    private TaskClickListener taskClickListener;
    private Context context;

    /**
     * The context is kept for string lookup, image loading and density conversion on every bind.
     * Both layouts must be registered before the adapter creates its first holder.
     */
    public DayTaskAdapter(Context context, List<MultiItemEntity> data) {
        super(data);
        this.context = context;
        addItemType(ITEM_TYPE_GROUP, R.layout.main_dialog_task_item_group);
        addItemType(ITEM_TYPE_CONTENT, R.layout.main_dialog_task_item_group_content);
    }

    @Override
    public void convert(final BaseViewHolder holder, final MultiItemEntity item) {
        // Every entity in the list must be a DayTaskItemVo, including group headers, or this cast
        // throws ClassCastException during binding.
        final DayTaskItemVo taskItem = (DayTaskItemVo) item;
        switch (holder.getItemViewType()) {
            case ITEM_TYPE_GROUP:
                holder.setText(R.id.tv_name, taskItem.getMedalName());
                // The cancel icon shows only on the header at adapter position 0, so a later
                // header (position 3, say) hides it.
                holder.setVisible(R.id.iv_cancel, holder.getAdapterPosition() == 0);
                // The listener is set again on every bind because holders are recycled. The null
                // check runs at tap time, so a tap before setTaskClickListener does nothing.
                holder.getView(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (taskClickListener != null) {
                            taskClickListener.onCancel();
                        }
                    }
                });
                break;
            case ITEM_TYPE_CONTENT:
                ImageView ivIcon = (ImageView) holder.getView(R.id.iv_icon);
                final TextView tvOpera = (TextView) holder.getView(R.id.tv_opera);

                GlideImageLoader.loadWithOptions(context, taskItem.getModelLogo(), ivIcon, ImageOptions.noFadeOptions());

                // An extra task formats only the medal name. Any other task also passes okNum and
                // maxNum into the main_task_name format.
                holder.setText(R.id.tv_name, taskItem.isExtraTask() ?
                        context.getString(R.string.main_task_name_extra, taskItem.getMedalName()) :
                        context.getString(R.string.main_task_name, taskItem.getMedalName(), taskItem.getOkNum(), taskItem.getMaxNum()));
                holder.setText(R.id.tv_decs, context.getString(R.string.main_task_desc, taskItem.getScore()));

                // Defaults for the action button: the finish label, green text on a light-green
                // fill, and enabled. Status 1 and any status not matched below keep these values.
                int bgIndex = R.color.main_color_e5faf3;
                int textColorIndex = R.color.common_color_00cd86;
                int textStringIndex = R.string.main_finish;

                // The status is captured here as a final value, so the click handler sees the
                // status from bind time, not any later value on the item.
                final int status = taskItem.getStatus();
                boolean enabled = true;
                // Status mapping for the button. 0 shows receive in white on green and stays
                // enabled. 4 shows sign. 2 shows received, 5 shows sign done, and 3 shows receive;
                // these three use grey styling and are disabled.
                if (status == 0) {
                    textStringIndex = R.string.main_receive;
                    textColorIndex = R.color.white;
                    bgIndex = R.color.common_color_00cd86;
                } else if (status == 4) {
                    textStringIndex = R.string.main_sign;
                    // Statuses 4 and 5 replace the formatted name set above with the bare medal
                    // name.
                    holder.setText(R.id.tv_name, taskItem.getMedalName());
                } else if (status == 1) {
                    // 状态1保持默认样式
                } else if (status == 2) {
                    enabled = false;
                    textStringIndex = R.string.main_received;
                    textColorIndex = R.color.main_color_fefeff;
                    bgIndex = R.color.main_color_d9dfe5;
                } else if (status == 5) {
                    enabled = false;
                    textStringIndex = R.string.main_sign_done;
                    textColorIndex = R.color.main_color_fefeff;
                    bgIndex = R.color.main_color_d9dfe5;
                    holder.setText(R.id.tv_name, taskItem.getMedalName());
                } else if (status == 3) {
                    enabled = false;
                    textStringIndex = R.string.main_receive;
                    textColorIndex = R.color.main_color_fefeff;
                    bgIndex = R.color.main_color_d9dfe5;
                }
                // The button background is rebuilt on every bind with this status's fill colour
                // and a 17dp corner radius. A recycled holder therefore never keeps an earlier
                // row's colour.
                ResourceUtils.setBackground(tvOpera, ClickUtils.createBackground(context, 0, DensityUtils.dp2px(context, 17), R.color.transparent, bgIndex));
                tvOpera.setTextColor(ResourceUtils.getColor(context, textColorIndex));
                tvOpera.setText(textStringIndex);
                // Disabled buttons (statuses 2, 3 and 5) get no clicks, although the listener
                // below is still attached.
                tvOpera.setEnabled(enabled);
                tvOpera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (taskClickListener != null) {
                            // Only a status-0 tap sets userGet to 1 and rebinds the row. It also
                            // disables the button at once so a second tap cannot fire before the
                            // rebind. With no listener set, this bookkeeping is skipped as well.
                            if (status == 0) {
                                taskItem.setUserGet(1);
                                notifyItemChanged(holder.getAdapterPosition());
                                tvOpera.setEnabled(false);
                            }
                            taskClickListener.onTaskClick(taskItem);
                        }

                    }
                });

                // The icon gets a grey backdrop with a 6dp corner radius behind the Glide-loaded
                // logo.
                ResourceUtils.setBackground(ivIcon, ClickUtils.createBackground(context, 0, DensityUtils.dp2px(context, 6), R.color.transparent, R.color.common_color_ebeef2));
                break;
        }
    }

    /**
     * Can be called before or after data is bound, since both click handlers read the field when a
     * tap happens.
     */
    public void setTaskClickListener(TaskClickListener onItemClickListener) {
        this.taskClickListener = onItemClickListener;
    }

    /**
     * Callbacks: onTaskClick for a task row's action button, and onCancel for the cancel icon on
     * the first header.
     */
    public interface TaskClickListener {

        void onTaskClick(DayTaskItemVo taskItemVo);

        void onCancel();
    }

}
