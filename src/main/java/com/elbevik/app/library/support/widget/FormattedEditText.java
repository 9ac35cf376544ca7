/*
 * Turns whatever is typed or pasted into a phone number laid out 3-4-4. afterTextChanged strips
 * all but digits, keeps the first 11, puts the spaces back through format, and writes the result
 * back when it differs. The formatting flag stops that write from triggering the watcher again.
 * The 13-character length filter matches the longest formatted form.
 */
package com.elbevik.app.library.support.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 手机号输入框：按 3-4-4 分组显示，如 "138 0013 8000"（11 位数字加两个空格，共 13 个字符）。
 */
public class FormattedEditText extends AppCompatEditText {

    private boolean formatting;

    public FormattedEditText(Context context) {
        this(context, null);
    }

    public FormattedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_PHONE);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                String formatted = format(s.toString());
                if (!formatted.equals(s.toString())) {
                    formatting = true;
                    // Replacing the whole text calls afterTextChanged again. The flag set around
                    // this call makes that inner call return at once.
                    s.replace(0, s.length(), formatted);
                    formatting = false;
                }
            }
        });
    }

    static String format(String text) {
        String digits = text.replaceAll("[^0-9]", "");
        StringBuilder sb = new StringBuilder();
        // "13800138000" gives "138 0013 8000": a space goes before the 4th and the 8th digit, and
        // digits past the 11th are dropped.
        for (int i = 0; i < digits.length() && i < 11; i++) {
            if (i == 3 || i == 7) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }
}
