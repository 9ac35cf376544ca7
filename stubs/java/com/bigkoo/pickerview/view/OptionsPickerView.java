/*
 * Stand-in for Android-PickerView 4.x (com.contrarywind:Android-PickerView, package com.bigkoo.pickerview),
 * which no registry serves. Written from the app's calls: a dialog with wheel columns (NumberPicker), a title,
 * and cancel / confirm buttons; confirm reports the chosen values to the listener.
 */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

/**
 * Up to three linked columns: the second column lists options2Items.get(first choice), the third
 * options3Items.get(first).get(second). Confirm reports the three indexes.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private final boolean[] cyclic;
    private final int[] selected;
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private final NumberPicker wheel3;
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        super(builder.context, builder.title, builder.outSideCancelable, builder.submitColor, builder.cancelColor,
                builder.titleColor);
        this.listener = builder.listener;
        this.cyclic = builder.cyclic.clone();
        this.selected = builder.selected.clone();
        wheel1 = addColumn();
        wheel2 = addColumn();
        wheel3 = addColumn();
        wheel1.setOnValueChangedListener((p, oldVal, newVal) -> {
            fillLinked(newVal, 0, 0);
        });
        wheel2.setOnValueChangedListener((p, oldVal, newVal) -> fillThird(wheel1.getValue(), newVal, 0));
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        fill(wheel1, texts(items1), cyclic[0], selected[0]);
        fillLinked(wheel1.getValue(), selected[1], selected[2]);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        selected[0] = option1;
        selected[1] = option2;
        selected[2] = option3;
        if (items1 != null) {
            setPicker(items1, items2, items3);
        }
    }

    private void fillLinked(int first, int second, int third) {
        List<T> column2 = items2 != null && first < items2.size() ? items2.get(first) : null;
        fill(wheel2, texts(column2), cyclic[1], second);
        fillThird(first, wheel2.getValue(), third);
    }

    private void fillThird(int first, int second, int third) {
        List<T> column3 = null;
        if (items3 != null && first < items3.size() && items3.get(first) != null && second < items3.get(first).size()) {
            column3 = items3.get(first).get(second);
        }
        fill(wheel3, texts(column3), cyclic[2], third);
    }

    private static <E> List<String> texts(List<E> items) {
        if (items == null) {
            return null;
        }
        List<String> texts = new java.util.ArrayList<>(items.size());
        for (E item : items) {
            texts.add(String.valueOf(item));
        }
        return texts;
    }

    @Override
    protected void onSubmit(View v) {
        if (listener != null) {
            int o2 = wheel2.getVisibility() == View.VISIBLE ? wheel2.getValue() : 0;
            int o3 = wheel3.getVisibility() == View.VISIBLE ? wheel3.getValue() : 0;
            listener.onOptionsSelect(wheel1.getValue(), o2, o3, v);
        }
    }
}
