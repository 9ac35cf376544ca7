/*
 * Binds each OperatePopItem to a cell showing its icon and name. The separator line is hidden on
 * the first cell, so lines appear only between items.
 */
package com.elbevik.app.klxt.student.common.widget.popwindow;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.base.BaseListAdapter;
import com.elbevik.app.klxt.student.common.constant.enums.OperatePopItem;

import java.util.List;

/**
 * Description：操作菜单适配器
 */

public class OperatePopGridAdapter extends BaseListAdapter<OperatePopItem> {

    public OperatePopGridAdapter(Context context, List<OperatePopItem> mDatas) {
        super(context, mDatas);
    }

    @Override
    public int getContentView(int position) {
        return R.layout.grid_item_operate_pop;
    }

    @Override
    public void onInitView(View itemView, int position) {
        View line = get(itemView,R.id.line);
        ImageView ivIcon = (ImageView) get(itemView,R.id.iv_icon);
        TextView tvName = (TextView) get(itemView,R.id.tv_name);


        OperatePopItem operatePopItem = dataList.get(position);
        // Both branches set the visibility, so a cell first drawn for one position never keeps the
        // other position's state.
        if(position==0){
            line.setVisibility(View.INVISIBLE);
        }else{
            line.setVisibility(View.VISIBLE);
        }
        // The item's value is used as a drawable resource id; 0 falls back to the comment icon.
        int iconId = operatePopItem.getValue();
        if(iconId!=0){
            ivIcon.setImageResource(iconId);
        }else{
            ivIcon.setImageResource(R.drawable.btn_interaction_comment);
        }
        tvName.setText(operatePopItem.getName());



    }
}
