/*
 * Binds DialogItemInfo items into list rows of common_list_item_action_bottom. Each row shows the
 * item text, an optional text color resource and a divider below it.
 */
package com.elbevik.app.klxt.student.common.widget.dialogfragment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elbevik.app.klxt.student.common.R;

import java.util.List;

import adapter.CommonBaseAdapter;

import app.ui.util.ResourceUtils;

public class DialogListAdapter extends CommonBaseAdapter<DialogItemInfo> {

    public DialogListAdapter(Context context, List<DialogItemInfo> bottonList) {
        super(context, bottonList);
    }

    @Override
    public int getContentView(int itemType) {
        return R.layout.common_list_item_action_bottom;
    }

    @Override
    public void onInitView(View convertView, final int position) {
        TextView tv = get(convertView, R.id.tv_action_item);
        DialogItemInfo sheetItem = getItem(position);
        tv.setText(sheetItem.getText());
        // Zero means no color was set, so the row keeps its current text color.
        if (sheetItem.getTextColor() > 0) {
            tv.setTextColor(ResourceUtils.getColor(context, sheetItem.getTextColor()));
        }
        View viewBottomDivider=get(convertView, R.id.bottom_divider);
        // Only the last item hides its divider, so a one-item list shows none. The visibility is
        // set both ways because rows are reused.
        if(position==dataList.size()-1){
            viewBottomDivider.setVisibility(View.GONE);
        }else{
            viewBottomDivider.setVisibility(View.VISIBLE);
        }

    }
}
