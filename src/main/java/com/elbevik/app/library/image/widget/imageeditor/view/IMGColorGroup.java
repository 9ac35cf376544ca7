package com.elbevik.app.library.image.widget.imageeditor.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

/**
 * The pen colours: a group of radio buttons, each carrying its colour as its tag ("#RRGGBB").
 */
public class IMGColorGroup extends RadioGroup {

    public IMGColorGroup(Context context) {
        super(context);
    }

    public IMGColorGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The colour of the checked button; white when none is checked.
     */
    public int getCheckColor() {
        View checked = findViewById(getCheckedRadioButtonId());
        if (checked != null && checked.getTag() != null) {
            return Color.parseColor(checked.getTag().toString());
        }
        return Color.WHITE;
    }
}
