/*
 * An on-screen number pad with its own input fields, used in place of the system keyboard. It has
 * two modes: a plain mode that writes into one field, and a fraction mode that writes into a top
 * or a bottom field depending on which holds focus. getValue joins the top and bottom fields as
 * top/bottom. Each key press appends to a StringBuilder that mirrors its field, then rewrites the
 * field from it, capped at maxLength. The clear key and reset return to plain mode with every
 * buffer empty. Text watchers on all three fields tell a listener whether the field that changed
 * holds any text.
 */
package com.elbevik.app.klxt.student.zensadex.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbevik.app.klxt.student.zensadex.R;

import app.data.MediaUtils;

import app.ui.util.ResourceUtils;
import app.ui.util.StringUtils;

/**
 * 计算器视图
 */

public class CalculatorView extends FrameLayout implements View.OnClickListener, TextWatcher {
    private EditText etCommonInput;
    private LinearLayout llSpecialInput;
    private EditText etSpecialInputTop;
    private EditText etSpecialInputBottom;

    private TextView tvNum1;
    private TextView tvNum2;
    private TextView tvNum3;
    private TextView tvNum4;
    private TextView tvNum5;
    private TextView tvNum6;
    private TextView tvNum7;
    private TextView tvNum8;
    private TextView tvNum9;
    private TextView tvNum0;
    private TextView tvKeyDian;
    private LinearLayout tvKeyFenshu;

    private ImageView imgClean;

    private TextView tvNumBaifenhao;
    private TextView tvKeyMaohao;
    private ValueChangeListener mListener;
    private Context mContext;
    /**
     * Cap on characters per field; onClick returns early once the matching buffer has reached it.
     */
    private int maxLength = 9;
    /**
     * Buffers for the plain, fraction-top and fraction-bottom fields; each key press appends here
     * and then rewrites the field from the buffer.
     */
    private StringBuilder commonSb = new StringBuilder();
    private StringBuilder etSpecialTopSb = new StringBuilder();
    private StringBuilder etSpecialBotSb = new StringBuilder();
    /**
     * True while the fraction fields are shown; it selects which buffer onClick writes to and what
     * getValue returns.
     */
    private boolean isFenshuModel;

    public CalculatorView(Context context) {
        this(context, null);
    }

    public CalculatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalculatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    private void init() {
        // Inflated without a parent and added afterwards, so the child views are looked up on the
        // inflated view itself. The soft keyboard is disabled on all three fields before the view
        // is attached, so only the pad's keys feed input.
        View view = LayoutInflater.from(mContext).inflate(R.layout.zensadex_calculator_layout, null);
        findViewById(view);
        hideSoft();
        addView(view);
        initListener();
    }

    private void findViewById(View view) {
        etCommonInput = view.findViewById(R.id.et_common_input);

        llSpecialInput = view.findViewById(R.id.ll_special_input);
        etSpecialInputTop = view.findViewById(R.id.et_special_input_top);
        etSpecialInputBottom = view.findViewById(R.id.et_special_input_bottom);

        tvNum1 = view.findViewById(R.id.tv_num_1);
        tvNum2 = view.findViewById(R.id.tv_num_2);
        tvNum3 = view.findViewById(R.id.tv_num_3);
        tvNum4 = view.findViewById(R.id.tv_num_4);
        tvNum5 = view.findViewById(R.id.tv_num_5);
        tvNum6 = view.findViewById(R.id.tv_num_6);
        tvNum7 = view.findViewById(R.id.tv_num_7);
        tvNum8 = view.findViewById(R.id.tv_num_8);
        tvNum9 = view.findViewById(R.id.tv_num_9);
        tvNum0 = view.findViewById(R.id.tv_num_0);
        tvKeyDian = view.findViewById(R.id.tv_key_dian);
        tvKeyFenshu = view.findViewById(R.id.ll_key_fenshu);
        tvNumBaifenhao = view.findViewById(R.id.tv_num_baifenhao);
        tvKeyMaohao = view.findViewById(R.id.tv_key_maohao);

        imgClean = view.findViewById(R.id.img_clean);
        // The clear icon starts hidden. In plain mode onTextChanged shows it once text exists;
        // entering fraction mode shows it as the way back.
        imgClean.setVisibility(GONE);
    }

    /**
     * Makes the field focusable by touch and takes focus; onClick reads this focus to choose
     * between the top and the bottom fraction field.
     */
    private void getFocus(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    private void hideSoft() {
        MediaUtils.disableSoftInput(etCommonInput);
        MediaUtils.disableSoftInput(etSpecialInputTop);
        MediaUtils.disableSoftInput(etSpecialInputBottom);
    }

    private void initListener() {
        tvNum1.setOnClickListener(this);
        tvNum2.setOnClickListener(this);
        tvNum3.setOnClickListener(this);
        tvNum4.setOnClickListener(this);
        tvNum5.setOnClickListener(this);
        tvNum6.setOnClickListener(this);
        tvNum7.setOnClickListener(this);
        tvNum8.setOnClickListener(this);
        tvNum9.setOnClickListener(this);
        tvNum0.setOnClickListener(this);
        tvKeyDian.setOnClickListener(this);
        tvKeyFenshu.setOnClickListener(this);
        imgClean.setOnClickListener(this);
        etCommonInput.addTextChangedListener(this);
        etSpecialInputTop.addTextChangedListener(this);
        etSpecialInputBottom.addTextChangedListener(this);
        tvKeyMaohao.setOnClickListener(this);
        tvNumBaifenhao.setOnClickListener(this);

        // An empty fraction field gets a tinted background while unfocused and white while
        // focused; a field with any text stays white.
        etSpecialInputTop.setOnFocusChangeListener(new OnFocusChangeListener(){
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                etSpecialInputTop = (EditText)v;
                if(!StringUtils.isEmpty(etSpecialInputTop.getText().toString())){
                    etSpecialInputTop.setBackgroundColor(ResourceUtils.getColor(mContext, R.color.white));
                    return;
                }
                if (hasFocus){
                    etSpecialInputTop.setBackgroundColor(ResourceUtils.getColor(mContext, R.color.white));
                }else {
                    etSpecialInputTop.setBackgroundColor(ResourceUtils.getColor(mContext, R.color.zensadex_color_f3ecec));
                }
            }
        });
        etSpecialInputBottom.setOnFocusChangeListener(new OnFocusChangeListener(){
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                etSpecialInputBottom = (EditText)v;
                if(!StringUtils.isEmpty(etSpecialInputBottom.getText().toString())){
                    etSpecialInputBottom.setBackgroundColor(ResourceUtils.getColor(mContext, R.color.white));
                    return;
                }
                if (hasFocus){
                    etSpecialInputBottom.setBackgroundColor(ResourceUtils.getColor(mContext, R.color.white));
                }else {
                    etSpecialInputBottom.setBackgroundColor(ResourceUtils.getColor(mContext, R.color.zensadex_color_f3ecec));
                }
            }
        });

    }

    /**
     * 获取输入结果
     */
    public String getValue() {
        // Plain mode returns the trimmed text. Fraction mode joins both fields with a slash even
        // when one is empty, so an empty top and a bottom of 4 give "/4".
        if (!isFenshuModel) {
            return etCommonInput.getText().toString().trim();
        } else {
            return etSpecialInputTop.getText().toString().trim() + "/" +
                    etSpecialInputBottom.getText().toString().trim();
        }
    }

    @Override
    public void onClick(View v) {
        // Entering fraction mode empties every buffer, shows the clear icon as the exit, and
        // focuses the bottom field first.
        if (v.getId() == R.id.ll_key_fenshu) {
            if (isFenshuModel) return; // 分数模式已开启，没必要重复开启
            isFenshuModel = !isFenshuModel;
            resetInput();
            imgClean.setVisibility(VISIBLE);
            etCommonInput.setVisibility(GONE);
            llSpecialInput.setVisibility(VISIBLE);
            getFocus(etSpecialInputBottom);
        } else if (v.getId() == R.id.img_clean) {
            // The clear key leaves fraction mode, empties all input and brings back the plain
            // field.
            isFenshuModel = false;
            resetInput();
            imgClean.setVisibility(GONE);
            etCommonInput.setVisibility(VISIBLE);
            llSpecialInput.setVisibility(GONE);
        } else {
            // Any other registered view is a TextView key, and its label is the text appended; the
            // fraction key is a LinearLayout, which is why it is handled before this cast.
            String text = ((TextView) v).getText().toString();
            if (isFenshuModel) {
                // Input goes to the top only while it holds focus; otherwise it goes to the
                // bottom, which took focus on entering fraction mode.
                if (etSpecialInputTop.hasFocus()) {
                    if (etSpecialTopSb.length() >= this.maxLength) return;
                    etSpecialTopSb.append(text);
                    etSpecialInputTop.setText(etSpecialTopSb);
                    // setText puts the cursor at the start, so it is moved back to the end of the
                    // rebuilt text.
                    etSpecialInputTop.setSelection(etSpecialTopSb.length());
                } else {
                    if (etSpecialBotSb.length() >= this.maxLength) return;
                    etSpecialBotSb.append(text);
                    etSpecialInputBottom.setText(etSpecialBotSb);
                    if (etSpecialBotSb.length() <= this.maxLength)
                        etSpecialInputBottom.setSelection(etSpecialBotSb.length());
                }
            } else {
                // With maxLength 9, a tenth key press returns here and leaves the field unchanged.
                if (commonSb.length() >= this.maxLength) return;
                commonSb.append(text);
                etCommonInput.setText(commonSb);
                if (commonSb.length() <= this.maxLength)
                    etCommonInput.setSelection(commonSb.length());
            }
        }
    }

    /**
     * Clears the buffers and the fields together so they stay in step. Each setText("") fires
     * onTextChanged, which reports an empty value to the listener.
     */
    private void resetInput() {
        commonSb.setLength(0);
        etSpecialTopSb.setLength(0);
        etSpecialBotSb.setLength(0);
        etCommonInput.setText("");
        etSpecialInputTop.setText("");
        etSpecialInputBottom.setText("");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear icon follows text presence only in plain mode; in fraction mode it stays
        // visible as the exit.
        if (!isFenshuModel) {
            if (s.length() > 0) {
                imgClean.setVisibility(VISIBLE);
            } else {
                imgClean.setVisibility(GONE);
            }
        }

        // Reports only on the field that just changed, so in fraction mode typing into the top
        // reports true even while the bottom is empty.
        if (mListener != null)
            mListener.onHasValueChanged(s.length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }


    /**
     * Callback fed by onTextChanged with whether the field that just changed is non-empty.
     */
    public interface ValueChangeListener {
        void onHasValueChanged(boolean has);
    }

    /**
     * Returns the view to its initial plain state. The flag is cleared after resetInput, so the
     * text callbacks fired during the reset still see fraction mode if it was on; the icon is
     * hidden explicitly afterwards.
     */
    public void reset() {
        resetInput();
        imgClean.setVisibility(GONE);
        etCommonInput.setVisibility(VISIBLE);
        llSpecialInput.setVisibility(GONE);
        isFenshuModel = false;
    }


    public void setOnValueChangeListener(ValueChangeListener listener) {
        this.mListener = listener;
    }

}
