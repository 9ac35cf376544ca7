/*
 * Shows a question's category tags, one row per tag, all from a single layout. The row's text is
 * the tag's name. A checked tag takes its font and background colours from its own colour strings,
 * while an unchecked one is dark grey on light grey.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.elbevik.app.klxt.student.base.BaseListAdapter;
import com.elbevik.app.klxt.student.mmzy.R;
import com.elbevik.app.klxt.student.mmzy.model.CategoryTagItem;

import java.util.ArrayList;

import app.ui.util.ResourceUtils;

/**
 * The category tags of a question: a checked tag in its own colours, the others grey.
 */
public class CategoryTagAdapter extends BaseListAdapter<CategoryTagItem> {

    public CategoryTagAdapter(Context context) {
        // The adapter starts with its own empty list rather than one passed in.
        super(context, new ArrayList<CategoryTagItem>());
    }

    @Override
    public int getContentView(int position) {
        return R.layout.mmzy_item_category_tag;
    }

    @Override
    public void onInitView(View view, int position) {
        CategoryTagItem tag = dataList.get(position);
        TextView name = get(view, R.id.tv_tag);
        name.setText(tag.getName());
        name.setTextColor(tag.isChecked() ? ResourceUtils.parseColor(tag.getFontColor()) : Color.DKGRAY);
        name.setBackgroundColor(tag.isChecked() ? ResourceUtils.parseColor(tag.getBgColor()) : Color.LTGRAY);
    }
}
