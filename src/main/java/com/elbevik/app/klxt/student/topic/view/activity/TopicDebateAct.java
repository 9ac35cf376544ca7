/*
 * Edits the affirmative and negative sides of a debate post and returns them to the caller through
 * RxBus. createPresenter reads the incoming VoteSetDto, initView sets up the title bar and fills
 * both fields from it, and text watchers keep the two word counters current. Tapping the right
 * title text checks both fields and appends the affirmative side, then the negative side, to the
 * presenter's atom list. It then has the presenter save them into its DTO, posts that DTO under
 * code 69 and closes. The left title text hides the keyboard and closes without saving.
 */
package com.elbevik.app.klxt.student.topic.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.common.widget.dialog.DialogView;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.BaseFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.CommonFragmentDialog;
import com.elbevik.app.klxt.student.topic.R;
import com.elbevik.app.klxt.student.topic.R2;
import com.elbevik.app.klxt.student.topic.model.VoteSetAtom;
import com.elbevik.app.klxt.student.topic.model.VoteSetDto;
import com.elbevik.app.library.rxbus.RxBus;

import java.util.List;

import app.topic.presenter.VoteEditContract;
import app.topic.presenter.VoteEditPresenter;

import app.ui.util.DensityUtils;
import app.ui.util.ResourceUtils;
import app.ui.util.StringUtils;

/**
 * 描述　：辩论贴设置界面
 */
public class TopicDebateAct extends BaseAppActivity<VoteEditPresenter> implements VoteEditContract.VoteEditView {
    public static final String EXTRA_DATA = "extra.data";
    @BindView(R2.id.tv_negative_count)
    public TextView tvNegativeCount;
    @BindView(R2.id.et_negative)
    public EditText etNegative;
    @BindView(R2.id.et_affirmative)
    public EditText etAffirmative;
    @BindView(R2.id.tv_affirmative_count)
    public TextView tvAffirmativeCount;

    /**
     * Set in createPresenter from the EXTRA_DATA extra, not in initView, so fillFromDto sees it
     * only if the presenter is created before initView runs; null when no DTO was passed.
     */
    public VoteSetDto voteSetDto;

    @Override
    public int getLayoutResId() {
        return R.layout.topic_act_debate_setting;
    }

    @Override
    public void initEvent() {
        super.initEvent();
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickTitleCtv() {

            }

            @Override
            public void onClickRightCtv() {
                // Either side being empty blocks saving and shows a tip dialog, and nothing is
                // added to the presenter's list in that case.
                if (isInputEmpty()) {
                    showTipDialog(getString(R.string.topic_debate_content_empty));
                    return;
                }

                // The affirmative side is appended before the negative one; fillFromDto reads
                // index 0 as affirmative and index 1 as negative, so this order must stay in step
                // with it.
                List<VoteSetAtom> voteSetAtoms = getPresenter().getAtoms();

                VoteSetAtom affirmative = new VoteSetAtom();
                affirmative.setText(etAffirmative.getText().toString());
                voteSetAtoms.add(affirmative);

                VoteSetAtom negative = new VoteSetAtom();
                negative.setText(etNegative.getText().toString());
                voteSetAtoms.add(negative);

                // Runs after both atoms are in the presenter's list, and the DTO posted next is
                // read back from the presenter after this save.
                getPresenter().saveToDto();

                RxBus.getInstance().post(69, getPresenter().getVoteSetDto());
                finish();
            }

            @Override
            public void onClickLeftCtv() {
                // Any exception from hiding the keyboard is ignored so the screen closes
                // regardless.
                try {
                    DensityUtils.hideSoftInput(TopicDebateAct.this, titleBar);
                } catch (Exception e){}

                finish();
            }

            @Override
            public void onClickRightSecondaryCtv() {

            }
        });

        etAffirmative.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recounts from the whole current text on every change, so the counter follows
                // typing, deletion and pasting alike.
                updateWordCount(s, tvAffirmativeCount);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etNegative.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateWordCount(s, tvNegativeCount);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        setupTitleBar();

        fillFromDto();
    }

    public final void fillFromDto() {
        // Nothing is filled when no DTO or no atom list was passed.
        if(voteSetDto == null || voteSetDto.getVoteSetAtoms() == null){
            return;
        }
        List<VoteSetAtom> voteSetAtoms = voteSetDto.getVoteSetAtoms();
        // Needs at least two atoms; with fewer both fields stay blank, and atoms beyond the second
        // are ignored.
        if(voteSetAtoms.size() >= 2){
            etAffirmative.setText(voteSetAtoms.get(0).getText());
            updateWordCount(voteSetAtoms.get(0).getText(), tvAffirmativeCount);

            etNegative.setText(voteSetAtoms.get(1).getText());
            updateWordCount(voteSetAtoms.get(1).getText(), tvNegativeCount);
        }
    }

    public final void setupTitleBar() {
        titleBar.setTitleText(R.string.topic_debate_setting);
        titleBar.setRightText(R.string.topic_save);
        titleBar.getRightCtv().setTextColor(ResourceUtils.getColor(mAppContext, R.color.common_color_00cd86));
        titleBar.getRightCtv().setTextSize(17f);
    }

    @Override
    public VoteEditPresenter createPresenter() {
        // The DTO arrives as a Serializable extra, matching the putExtra in launchDebate.
        voteSetDto = (VoteSetDto)getIntent().getSerializableExtra(EXTRA_DATA);
        return new VoteEditPresenter(this, mAppContext);
    }

    @Override
    public boolean isValid() {
        // The view counts as valid until the activity is marked as finishing.
        return !isFinishing();
    }

    public final boolean isInputEmpty() {
        return StringUtils.isEmpty(etAffirmative.getText().toString()) || StringUtils.isEmpty(etNegative.getText().toString());
    }

    public final void updateWordCount(CharSequence charSequence, TextView tvWordCount) {
        // The counter text comes from a format string filled with the character count, so the
        // count is in UTF-16 char units, not words.
        String text = getString(R.string.topic_word_count, charSequence.length());

        // Everything before the first slash gets the first colour, and the slash onward gets the
        // second. For a formatted text like 12/100, index is 2, so 12 takes topic_color_adb9c7 and
        // /100 takes topic_d9dfe5. The formatted string must contain a slash, since setSpan
        // rejects a negative end.
        int index = text.indexOf("/");
        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ResourceUtils.getColor(mAppContext, R.color.topic_color_adb9c7));
        spannableString.setSpan(foregroundColorSpan, 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(ResourceUtils.getColor(mAppContext, R.color.topic_d9dfe5));
        spannableString.setSpan(foregroundColorSpan2, index, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvWordCount.setText(spannableString);
    }

    public final void showTipDialog(String tip) {
        DialogView topicReplyDialogView = new DialogView(TopicDebateAct.this);
        // The header shows the tip text, restyled below to 18sp in common_color_333333.
        View headView = topicReplyDialogView.getNewHeaderView(false, tip, true, R.drawable.common_task_li_read);
        TextView tvDesc = headView.findViewById(R.id.title);
        tvDesc.setTextColor(ResourceUtils.getColor(mAppContext, R.color.common_color_333333));
        tvDesc.setTextSize(18f);
        View footView = (new DialogView(this)).getNewFooterView("", getString(R.string.sure));

        // The footer is built with an empty cancel label and a confirm label. The view with id
        // tv_cancel is hidden, leaving only the confirm button, and a click on it is the only one
        // the dialog's listener handles.
        TextView tvConfirm = footView.findViewById(R.id.tv_cancel);
        tvConfirm.setVisibility(View.GONE);

        CommonFragmentDialog.newInstance()
                .setHeadView(headView)
                .setFooterView(footView)
                .setBackgroundResource(R.drawable.topic_bg_solid_white_radius_20)
                .setOnClickListener(new BaseFragmentDialog.OnClickListener() {
                    @Override
                    public void onClick(final BaseFragmentDialog dialog, View view) {
                        if (view.getId() == R.id.tv_confirm) {
                            dialog.dismiss();
                        }
                    }
                })
                .setMargin(30)
                .setGravity(Gravity.CENTER)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }

    public static void launchDebate(Activity activity, VoteSetDto dto){
        Intent intent = new Intent(activity, TopicDebateAct.class);
        intent.putExtra(EXTRA_DATA, dto);
        activity.startActivity(intent);
    }
}
