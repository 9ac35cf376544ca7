/*
 * Builds and shows option pickers, a date/time picker and an app-update dialog. The option pickers
 * form a chain: the single and two-level forms pass through to showTripleOptions with the unused
 * levels set to null, cyclic false and position 0. That method then chooses a setPicker overload
 * from which lists are non-null. The time picker turns 1-based month arguments into a Calendar
 * range. The update dialog reads UpdateAgent's info to choose between optional and forced buttons,
 * and sends button clicks back to the agent.
 */
package app.data;

import android.app.Activity;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.update.UpdateAgent;
import app.ui.util.DensityUtils;
import app.ui.util.ResourceUtils;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.elbevik.app.klxt.student.common.R;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.BaseFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.CommonFragmentDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DialogHelper {

    /**
     * 显示单条数据选择框
     */
    public static void showSingleOptions(Activity activity, String tittle, boolean isOutSideCanael, boolean isCyclic, int positionSelect,
                                         ArrayList<String> optionList, OnOptionsSelectListener listener) {

        // Passing null for the second list sends showTripleOptions into its one-level branch.
        // positionSelect becomes the first wheel's selection, and the second wheel gets cyclic
        // false and position 0.
        showLinkedOptions(activity, tittle, isOutSideCanael, isCyclic, false, positionSelect, 0, optionList, null, listener);
    }

    /**
     * 显示双联（二级联动）数据选择框
     */
    public static void showLinkedOptions(Activity activity, String tittle, boolean isOutSideCanael, boolean isCyclic1, boolean isCyclic2,
                                         int position_select1, int position_select2,
                                         ArrayList<String> optionlist1, ArrayList<ArrayList<String>> optionList2,
                                         OnOptionsSelectListener listener) {

        // options3 is null, so only the two-level branch below matches. The third wheel gets
        // cyclic false and position 0.
        showTripleOptions(activity, tittle, isOutSideCanael, isCyclic1, isCyclic2, false, position_select1, position_select2, 0, optionlist1, optionList2, null, listener);
    }

    /**
     * 显示三级（三级联动）数据选择框
     */
    public static void showTripleOptions(Activity activity, String tittle, boolean isOutSideCanael, boolean isCyclic1, boolean isCyclic2, boolean isCyclic3,
                                         int position_select1, int position_select2, int position_select3,
                                         ArrayList<String> optionlist1, ArrayList<ArrayList<String>> optionList2, ArrayList<ArrayList<ArrayList<String>>> options3,
                                         OnOptionsSelectListener listener) {

        // The selections and cyclic flags are set before any data is attached. The title, cancel
        // and submit colors come from common resources, so every picker built here shares that
        // styling.
        OptionsPickerView optionsPicker = new OptionsPickerBuilder(activity, listener)
                .setTitleText(tittle)
                .setSelectOptions(position_select1, position_select2, position_select3)
                .setOutSideCancelable(isOutSideCanael)
                .isDialog(false)
                .setCyclic(isCyclic1, isCyclic2, isCyclic3)
                .setTitleColor(ResourceUtils.getColor(activity, R.color.common_color_666666))
                .setCancelColor(ResourceUtils.getColor(activity, R.color.common_color_999999))
                .setSubmitColor(ResourceUtils.getColor(activity, R.color.common_nav_action_color))
                .build();

        // Only the first list is present, so one wheel is shown. If optionlist1 is null, or
        // options3 is given without optionList2, none of the three branches match and the picker
        // is shown with no data set.
        if (optionlist1 != null && optionList2 == null && options3 == null) {
            optionsPicker.setPicker(optionlist1);

        }

        if (optionlist1 != null && optionList2 != null && options3 == null) {
            optionsPicker.setPicker(optionlist1, optionList2);
        }

        // All three levels are present, so the three-level overload is used. The nested lists are
        // indexed by the parent wheels' positions.
        if (optionlist1 != null && optionList2 != null && options3 != null) {
            optionsPicker.setPicker(optionlist1, optionList2, options3);
        }

        // show() runs after the data has been attached. The listener passed to the builder
        // receives the chosen indices.
        optionsPicker.show();
    }

    /**
     * 显示选择时间控件
     *
     * @param activity            activity
     * @param tittle              标题
     * @param isOutSideCanel      点击外部是否可取消
     * @param isCycie             是否是循环模式
     * @param showTypeArr         显示年月日等的类型
     * @param dateTime            传入日期时间
     * @param sYear               最小时间，年
     * @param sMonth              最小时间，月
     * @param sDay                最小时间，日
     * @param eYear               最大时间,年
     * @param eMonth              最大时间，月
     * @param eDay                最大时间，日
     * @param onTimeSelectListener 选择后回调
     */
    public static void showTimePicker(final Activity activity, String tittle, boolean isOutSideCanel, boolean isCycie, boolean[] showTypeArr, Date dateTime,
                                      int sYear, int sMonth, int sDay, int eYear, int eMonth, int eDay, OnTimeSelectListener onTimeSelectListener) {
        // The passed dateTime becomes the initially selected value.
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(dateTime);
        Calendar startDate = Calendar.getInstance();
        // Calendar months are 0-based, so the 1-based sMonth is shifted; sMonth 3 and sDay 15 give
        // month field 2, which Calendar reads as March 15. set(year, month, day) leaves hour,
        // minute and second at their getInstance() values, so both bounds carry the current time
        // of day.
        startDate.set(sYear, sMonth - 1, sDay);

        Calendar endDate = Calendar.getInstance();
        // This end bound uses the same 1-based-to-0-based month shift as the start bound.
        endDate.set(eYear, eMonth - 1, eDay);


        // isCenterLabel(true) shows unit labels only on the selected row. showTypeArr decides
        // which date and time columns appear, as described in the parameter list above.
        TimePickerView pvTime = new TimePickerBuilder(activity, onTimeSelectListener)
                .setTitleText(tittle)
                .setOutSideCancelable(isOutSideCanel)
                .isCenterLabel(true)
                .isCyclic(isCycie)
                .isDialog(false)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setType(showTypeArr)
                .setTitleColor(ResourceUtils.getColor(activity, R.color.common_color_666666))
                .setCancelColor(ResourceUtils.getColor(activity, R.color.common_color_999999))
                .setSubmitColor(ResourceUtils.getColor(activity, R.color.common_nav_action_color))
                .build();
        pvTime.show();
    }

    public static void showUpdateDialog(Context context, FragmentManager manager, final UpdateAgent updateManager) {
        // The view is inflated with no parent, and the dialog sets its size later through
        // setHeight.
        View updateView= LayoutInflater.from(context).inflate(R.layout.common_dialog_update_app,null);
        TextView tvVersion = updateView.findViewById(R.id.tv_version);
        TextView tvContent = updateView.findViewById(R.id.tv_content);
        TextView tvWait = updateView.findViewById(R.id.tv_wait);
        TextView tvImmediately = updateView.findViewById(R.id.tv_immediately);
        TextView tvForce = updateView.findViewById(R.id.tv_force);
        // getUpdateInfo() is called again for each field, so it must return the same info on every
        // call for the version, content and force flag to match.
        tvVersion.setText("版本号:" + updateManager.getUpdateInfo().versionName);
        tvContent.setText(updateManager.getUpdateInfo().content);
        // ScrollingMovementMethod lets long release notes scroll inside the TextView instead of
        // being cut off.
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());

        // A forced update hides both the postpone and update-now buttons and shows only tv_force,
        // so no visible button dismisses the dialog.
        if (updateManager.getUpdateInfo().forceUpdate) {
            tvWait.setVisibility(View.GONE);
            tvImmediately.setVisibility(View.GONE);
            tvForce.setVisibility(View.VISIBLE);
        } else {
            tvWait.setVisibility(View.VISIBLE);
            tvImmediately.setVisibility(View.VISIBLE);
            tvForce.setVisibility(View.GONE);
        }

        // Outside-tap cancel is the inverse of forceUpdate, so a forced dialog ignores taps
        // outside it. The height is fixed at 400 dp, converted to pixels by DensityUtils.dp2px.
        // The click listener is attached to the value returned by show(manager).
        CommonFragmentDialog.newInstance()
                .setBackgroundResource(R.color.transparent)
                .setContentView(updateView)
                .setGravity(Gravity.CENTER)
                .setOutCancel(!updateManager.getUpdateInfo().forceUpdate)
                .setHeight(DensityUtils.dp2px(context,400.0F))
                .show(manager)
                .setOnClickListener(new BaseFragmentDialog.OnClickListener() {
            @Override
            public void onClick(BaseFragmentDialog fragment, View view) {
                // Clicks are matched by view id against the three buttons, and any other id is
                // ignored.
                int id = view.getId();
                // Only the postpone button dismisses the dialog. Both update buttons leave it open
                // while startUpdate runs.
                if (id == R.id.tv_wait) {
                    fragment.dismiss();
                } else if (id == R.id.tv_immediately) {
                    updateManager.startUpdate();
                } else if (id == R.id.tv_force) {
                    // The forced button calls the same startUpdate as the optional one. The two
                    // paths differ only in which buttons are visible and whether outside taps
                    // cancel.
                    updateManager.startUpdate();
                }
            }
        } );

    }

}
