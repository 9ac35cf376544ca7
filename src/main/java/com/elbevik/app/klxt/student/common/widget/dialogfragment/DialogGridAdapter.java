package com.elbevik.app.klxt.student.common.widget.dialogfragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbevik.app.klxt.student.common.R;

import java.util.List;

import adapter.CommonBaseAdapter;

/**
 * Grid cell that shows an icon and a name for each DialogItemInfo.
 */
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
        // getIamgValue must be a drawable resource id.
        iv.setImageResource(item.getIamgValue());
        if (item.getTaxtMargin() > 0) {
            // Only width and height are copied, so any other margins from the layout become 0 when
            // a positive margin is applied.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(tv.getLayoutParams());
            layoutParams.setMargins(0, item.getTaxtMargin(), 0, 0);
            tv.setLayoutParams(layoutParams);
        }
    }
}
