/*
 * Shows three kinds of pickers for an Activity: an operation popup anchored to a view, a time
 * picker, and option pickers with one to three columns. The popup's width grows with the number of
 * items and the length of their names, and a click closes the popup before the index is forwarded.
 * The one- and two-level option methods delegate to the three-level one, filling unused levels
 * with false, 0 and null. That method then picks its data setter from which lists are non-null.
 */
package com.elbevik.app.klxt.student.common.util;

import android.app.Activity;
import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.elbevik.android.common.util.CommonUtils;
import com.elbevik.android.common.util.ResourceUtils;
import com.elbevik.android.common.util.StringUtils;
import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.common.constant.enums.OperatePopItem;
import com.elbevik.app.klxt.student.common.widget.popwindow.MyPopupWindow;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AppDialogUtil {
    /**
     * 显示弹框
     *
     * @param activity      上下文
     * @param click         view
     * @param items         弹框内容集合
     * @param onclickListner item点击监听
     */
    public static void showOperatePopwindow(final Activity activity, View click, List<OperatePopItem> items, final MyPopupWindow.OnclickListner onclickListner) {
        // Null or empty items show nothing, and the listener is never called.
        if (items != null && items.size() != 0) {
            int count = 0;
            for (OperatePopItem item : items) {
                // A name adds (length - 2) units once its halved length exceeds 2, and integer
                // division truncates, so a getLength result of 9 gives 4. For example, getLength
                // results of 8 and 4 give lengths 4 and 2, so count becomes 2.
                int length = StringUtils.getLength(item.getName()) / 2;
                if (length > 2){
                    count += (length - 2);
                }
            }
            // The width in dp is 15*count plus 70 per item, converted to px; for the two items
            // above that is 30 + 140 = 170 dp, with a fixed height of 36 dp.
            final MyPopupWindow operateWindow = new MyPopupWindow(activity, CommonUtils.dp2px(activity, (15 * count) + 70f * items.size()), CommonUtils.dp2px(activity, 36), items);
            operateWindow.setAnimationStyle(R.style.OperationBottomAnimation);
            operateWindow.show(click, new MyPopupWindow.OnclickListner() {
                @Override
                public void onClick(int position) {
                    // Dismisses the popup first, then passes the clicked position to the caller's
                    // listener unchanged.
                    operateWindow.dismiss();
                    onclickListner.onClick(position);
                }
            });
            operateWindow.update();
        }
    }

    /**
     * 时间选择器
     *
     * @param cyclic      是否循环滚动
     * @param showDivider 是否显示分割线
     * @param type        type[]显示时间单位
     */
    public static void showTimeSelectDialog(Activity activity, String title, boolean cyclic, boolean showDivider, boolean[] type,
                                            Date date,
                                            int syear, int smonth, int sday,
                                            int eyear, int emonth, int eday,
                                            TimePickerView.OnTimeSelectListener selectListener) {
        Calendar selectedDate = Calendar.getInstance();      //选中时间
        selectedDate.setTime(date);

        Calendar startDate = Calendar.getInstance();  //设置起始时间

        // Months arrive 1-based and are shifted to Calendar's 0-based field, so smonth 3 becomes
        // index 2 (March). set(y, m, d) keeps the current time of day. The default lenient
        // Calendar rolls out-of-range values, such as month 13, into the next year.
        startDate.set(syear, smonth - 1, sday);
        Calendar endDate = Calendar.getInstance();    //设置终止时间
        endDate.set(eyear, emonth - 1, eday);

        // The builder chain takes as arguments the title, cyclic, showDivider, the selected date,
        // the start/end range, type and three colour resources.
        TimePickerView build = new TimePickerView.Builder(activity, selectListener).c(title).c(cyclic).e(true).b(showDivider).a(false).a(selectedDate).a(startDate, endDate).a(type).f(ResourceUtils.getColor(activity, R.color.common_color_666666))
                .c(ResourceUtils.getColor(activity, R.color.common_color_999999))
                .b(ResourceUtils.getColor(activity, R.color.nav_action_color)).a();
        build.f();
    }

    /**
     * 一级选择器初始化（线性数据）
     *
     * @param selectListener
     */
    public static void showOptionSelectDialog(Activity activity, String title, boolean cyclic, boolean showDivider, int option1, ArrayList<String> options1Items,
                                              OptionsPickerView.OnOptionsSelectListener selectListener) {
        // Delegates with linkages false, option2 0 and no second-level list, so only the
        // single-list setter can run below.
        showOptionSelectDialog(activity, title, cyclic, showDivider, false, option1, 0, options1Items, null, selectListener);
    }

    /**
     * 二级选择器初始化（联动数据）
     *
     * @param selectListener
     */
    public static void showOptionSelectDialog(Activity activity, String title, boolean cyclic, boolean showDivider, boolean linkages, int option1, int option2,
                                              ArrayList<String> options1Items,
                                              ArrayList<ArrayList<String>> options2Items,
                                              OptionsPickerView.OnOptionsSelectListener selectListener) {
        // Delegates with linkages2 false, option3 0 and no third-level list. With a non-null
        // options1Items, the two-list setter runs when options2Items is non-null and the one-list
        // setter runs otherwise.
        showOptionSelectDialog(activity, title, cyclic, showDivider, linkages, false, option1, option2, 0, options1Items, options2Items, null, selectListener);
    }

    /**
     * 三级选择器初始化（联动数据）
     *
     * @param selectListener
     */
    public static void showOptionSelectDialog(Activity activity, String title, boolean cyclic, boolean showDivider, boolean linkages1, boolean linkages2, int option1, int option2, int option3,
                                              ArrayList<String> options1Items,
                                              ArrayList<ArrayList<String>> options2Items,
                                              ArrayList<ArrayList<ArrayList<String>>> options3Items,
                                              OptionsPickerView.OnOptionsSelectListener selectListener) {
        OptionsPickerView build = new OptionsPickerView.Builder(activity, selectListener).c(title)
                .a(option1, option2, option3).b(true)
                .a(false)
                .a(showDivider, linkages1, linkages2)
                .f(ResourceUtils.getColor(activity, R.color.common_color_666666))
                .b(ResourceUtils.getColor(activity, R.color.common_color_999999))
                .a(ResourceUtils.getColor(activity, R.color.nav_action_color))
                .a();
        // The three checks exclude one another, so at most one data setter runs. If options1Items
        // is null, or options3Items is given without options2Items, none runs and no data is set
        // here.
        if (options1Items != null && options2Items == null && options3Items == null) {
            build.a(options1Items);
        }

        if (options1Items != null && options2Items != null && options3Items == null) {
            build.a(options1Items, options2Items);
        }

        if (options1Items != null && options2Items != null && options3Items != null) {
            build.a(options1Items, options2Items, options3Items);
        }
        build.f();
    }
}
