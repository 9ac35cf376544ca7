/*
 * Stand-in for Android-PickerView 4.x (com.contrarywind:Android-PickerView, package com.bigkoo.pickerview),
 * which no registry serves. Written from the app's calls: a dialog with wheel columns (NumberPicker), a title,
 * and cancel / confirm buttons; confirm reports the chosen values to the listener.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
