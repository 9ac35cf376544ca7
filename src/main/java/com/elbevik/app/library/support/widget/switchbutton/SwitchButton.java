/*
 * Adds nothing to SwitchCompat: both constructors only pass their arguments on, so it is a plain
 * on/off switch under this name.
 */
package com.elbevik.app.library.support.widget.switchbutton;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * An on/off switch.
 */
public class SwitchButton extends SwitchCompat {

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
