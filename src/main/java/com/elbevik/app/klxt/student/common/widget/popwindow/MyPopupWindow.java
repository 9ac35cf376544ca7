/*
 * Popup that shows a horizontal row of operation items beside an anchor view and reports taps by
 * position. The constructor inflates the layout and binds the items through OperatePopGridAdapter.
 * show places the window and installs the tap callback, so the listener comes from the latest show
 * call.
 */
package com.elbevik.app.klxt.student.common.widget.popwindow;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.elbevik.android.common.widget.HorizontalListView;
import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.common.constant.enums.OperatePopItem;

import java.util.ArrayList;
import java.util.List;

public class MyPopupWindow extends PopupWindow {
    private Context context;
    private HorizontalListView gvOperateMenu;
    private LinearLayout linearLayout;
    private OperatePopGridAdapter mAdapter;
    private Rect mRect = new Rect();
    private final int[] mLocation = new int[2];
    /**
     * The constructor replaces this empty list with the caller's list, which is passed to the
     * adapter.
     */
    List<OperatePopItem> operatePopItems=new ArrayList<>();

    public MyPopupWindow(final Context context, int w, int h, List<OperatePopItem> operatePops) {
        this.context = context;
        this.operatePopItems = operatePops;
        // Focusable plus outside-touchable lets a tap outside the window close it. The empty
        // BitmapDrawable below supplies the background that older platform levels need before
        // outside touches dismiss the window.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);

        setWidth(w);
        setHeight(h);

        setBackgroundDrawable(new BitmapDrawable());

        LayoutInflater inflater = LayoutInflater.from(context);
        linearLayout = (LinearLayout) inflater
                .inflate(R.layout.popup_menu, null);
        setContentView(linearLayout);
        initView();
    }

    private void initView() {
        gvOperateMenu = (HorizontalListView) linearLayout.findViewById(R.id.gv_operate_menu);
        mAdapter=new OperatePopGridAdapter(context,operatePopItems);
        gvOperateMenu.setAdapter(mAdapter);
    }

    /**
     * Example: an anchor at x 500, y 300 with height 60, and a popup 200 wide and 100 high, places
     * the popup at x 290, y 280. That is 10 px left of the anchor and centred on the anchor's
     * height.
     */
    public void show(View view,OnclickListner onclickListner) {
        // Place the popup to the left of the anchor, vertically centred on it
        view.getLocationOnScreen(mLocation);
        this.showAtLocation(view, Gravity.NO_GRAVITY,
                mLocation[0] - getWidth() - 10,
                mLocation[1] - (getHeight() - view.getHeight()) / 2);
        gvOperateMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the tapped position is reported; callers map it back to their own item
                // list.
                onclickListner.onClick(position);
            }
        });
    }

    public interface OnclickListner{
        void onClick(int position);
    }



}
