/*
 * Binds DialogItemInfo items into grid cells of common_grid_item_growpath_send, showing each
 * item's text and image resource and letting an item override the text's top margin.
 */
package com.elbevik.app.klxt.student.common.widget.dialogfragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbevik.app.klxt.student.common.R;

import java.util.List;

import adapter.CommonBaseAdapter;

public class DialogGridAdapter extends CommonBaseAdapter<DialogItemInfo> {

    public DialogGridAdapter(Context context,  List<DialogItemInfo> bottonList) {
        super(context, bottonList);
    }

    @Override
    public int getContentView(int itemType) {
        return R.layout.common_grid_item_growpath_send;
    }

    @Override
    public void onInitView(View convertView, int position) {
        TextView tv= get(convertView, R.id.tv_name);
        ImageView iv= get(convertView, R.id.iv_icon);
        DialogItemInfo item = getItem(position);
        tv.setText(item.getText());
        iv.setImageResource(item.getIamgValue());
        // A positive margin replaces only the top margin; otherwise the layout's own top margin is restored.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tv.getLayoutParams();
        // The layout's own top margin is stored in a tag the first time a cell is bound, before
        // any item changes it, so a recycled cell can go back to it.
        if (tv.getTag(R.id.tv_name) == null) {
            tv.setTag(R.id.tv_name, layoutParams.topMargin);
        }
        // Example: with a layout margin of 8 px, an item with margin 20 gives 20; the next item
        // bound to that cell with margin 0 gives 8 again.
        int topMargin = item.getTaxtMargin() > 0 ? item.getTaxtMargin() : (Integer) tv.getTag(R.id.tv_name);
        // The margin is written back only when it changed, because setting the params requests a
        // new layout.
        if (layoutParams.topMargin != topMargin) {
            layoutParams.topMargin = topMargin;
            tv.setLayoutParams(layoutParams);
        }
    }
}
