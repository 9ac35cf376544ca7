/*
 * Stand-in for Android-PickerView 4.x (com.contrarywind:Android-PickerView, package com.bigkoo.pickerview),
 * which no registry serves. Written from the app's calls: a dialog with wheel columns (NumberPicker), a title,
 * and cancel / confirm buttons; confirm reports the chosen values to the listener.
 */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Columns for year, month, day, hour, minute and second (those the type array turns on), limited to the
 * range given; confirm reports the chosen date and time.
 */
public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final Calendar start;
    private final Calendar end;
    private final Calendar current;
    /**
     * The columns are platform NumberPickers here, unlike the library, which draws its own
     * WheelView columns.
     */
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final boolean cyclic;

    public TimePickerView(TimePickerBuilder builder) {
        super(builder.context, builder.title, builder.outSideCancelable, builder.submitColor, builder.cancelColor,
                builder.titleColor);
        listener = builder.listener;
        type = builder.type != null && builder.type.length == 6 ? builder.type.clone()
                : new boolean[]{true, true, true, false, false, false};
        cyclic = builder.cyclic;
        start = builder.startDate;
        end = builder.endDate;
        current = (Calendar) (builder.date != null ? builder.date : Calendar.getInstance()).clone();
        clamp(current);
        for (int i = 0; i < 6; i++) {
            final int index = i;
            wheels[i] = addColumn();
            wheels[i].setVisibility(type[i] ? View.VISIBLE : View.GONE);
            wheels[i].setWrapSelectorWheel(cyclic);
            wheels[i].setOnValueChangedListener((p, oldVal, newVal) -> {
                set(index, newVal);
                refresh();
            });
        }
        refresh();
    }

    public void setDate(Calendar date) {
        if (date != null) {
            current.setTimeInMillis(date.getTimeInMillis());
            clamp(current);
            refresh();
        }
    }

    private void set(int index, int shown) {
        int value = FIELDS[index] == Calendar.MONTH ? shown - 1 : shown;
        if (FIELDS[index] != Calendar.DAY_OF_MONTH) {
            int day = current.get(Calendar.DAY_OF_MONTH);
            current.set(Calendar.DAY_OF_MONTH, 1);
            current.set(FIELDS[index], value);
            current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            current.set(FIELDS[index], value);
        }
        clamp(current);
    }

    private void clamp(Calendar c) {
        if (start != null && c.before(start)) {
            c.setTimeInMillis(start.getTimeInMillis());
        }
        if (end != null && c.after(end)) {
            c.setTimeInMillis(end.getTimeInMillis());
        }
    }

    /** Sets each column's range from the chosen values above it and the start/end limits. */
    private void refresh() {
        for (int i = 0; i < 6; i++) {
            int field = FIELDS[i];
            int min = current.getActualMinimum(field);
            int max = current.getActualMaximum(field);
            if (field == Calendar.YEAR) {
                min = start != null ? start.get(Calendar.YEAR) : 1900;
                max = end != null ? end.get(Calendar.YEAR) : 2100;
            } else {
                boolean atStart = start != null;
                boolean atEnd = end != null;
                for (int j = 0; j < i; j++) {
                    atStart = atStart && current.get(FIELDS[j]) == start.get(FIELDS[j]);
                    atEnd = atEnd && current.get(FIELDS[j]) == end.get(FIELDS[j]);
                }
                if (atStart) {
                    min = Math.max(min, start.get(field));
                }
                if (atEnd) {
                    max = Math.min(max, end.get(field));
                }
            }
            int offset = field == Calendar.MONTH ? 1 : 0;
            NumberPicker wheel = wheels[i];
            wheel.setMinValue(min + offset);
            wheel.setMaxValue(Math.max(min, max) + offset);
            wheel.setValue(current.get(field) + offset);
        }
    }

    @Override
    protected void onSubmit(View v) {
        if (listener != null) {
            Calendar chosen = (Calendar) current.clone();
            for (int i = 0; i < 6; i++) {
                if (!type[i] && i >= 3) {
                    chosen.set(FIELDS[i], 0);
                }
            }
            chosen.set(Calendar.MILLISECOND, 0);
            listener.onTimeSelect(chosen.getTime(), v);
        }
    }
}
