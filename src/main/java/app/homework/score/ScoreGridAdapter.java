/*
 * Binds each grid cell to an ActionItem: the code becomes the label, and the checked flag decides
 * between a coloured score remark and a red not-submitted label. Every cell also gets a rounded,
 * bordered background and a click handler that forwards the item and its position to the listener,
 * if one has been set.
 */
package app.homework.score;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elbevik.app.klxt.student.homework.R;
import com.elbevik.app.klxt.student.homework.model.ActionItem;

import java.util.List;

import app.ui.util.DensityUtils;
import app.ui.util.ResourceUtils;
import app.ui.util.ClickUtils;

import homework.grade.HomeworkScoreHelper;

import com.elbevik.app.klxt.student.base.BaseListAdapter;

public class ScoreGridAdapter extends BaseListAdapter<ActionItem> {

    /**
     * Stays null until setListener is called; while it is null, cell clicks do nothing.
     */
    public ItemClickListener listener;

    public ScoreGridAdapter(Context context, List<ActionItem> data) {
        super(context, data);
    }

    @Override
    public int getContentView(int viewType) {
        return R.layout.homework_grid_item_reading_score;
    }

    @Override
    public void onInitView(View view, final int position) {
        TextView txtPager = get(view, R.id.tv_pager);
        TextView txtScore = get(view, R.id.tv_score);
        TextView txtNoSubmit = get(view, R.id.tv_no_submit);
        View layout = get(view, R.id.layout_score);
        final ActionItem item = dataList.get(position);
        txtPager.setText(item.getCode());

        if (item.isChecked()) {
            // The name must hold a number: "85.5" becomes 85.5f for colour and remark, while a
            // non-numeric name throws NumberFormatException and a null name throws
            // NullPointerException.
            float score = Float.parseFloat(item.getName());
            int scoreColorId = HomeworkScoreHelper.getScoreColor(context, score);
            txtScore.setText(HomeworkScoreHelper.getScoreRemarkText(score));
            txtScore.setVisibility(View.VISIBLE);
            txtNoSubmit.setVisibility(View.GONE);
            txtScore.setTextColor(scoreColorId);
        } else {
            txtScore.setVisibility(View.GONE);
            txtNoSubmit.setVisibility(View.VISIBLE);
            txtNoSubmit.setTextColor(ResourceUtils.getColor(context, R.color.homework_score_red));
        }

        int radius = DensityUtils.dp2px(context, 25.0f);
        ResourceUtils.setBackground(layout, ClickUtils.createBackground(context, 4, radius, R.color.common_color_e3e3e3, R.color.white));
        // The listener field is read at click time, so a listener set after binding still gets
        // clicks; item and position are the ones captured at bind time.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != ScoreGridAdapter.this.listener) {
                    ScoreGridAdapter.this.listener.onItemClick(item, position);
                }
            }
        });
    }

    public interface ItemClickListener {

        void onItemClick(ActionItem item, int position);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }
}
