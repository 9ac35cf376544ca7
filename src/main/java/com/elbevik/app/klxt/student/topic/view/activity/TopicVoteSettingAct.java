/*
 * Edits a vote's options. The VoteSetDto from the intent builds VoteSetPresenter, whose option
 * list TopicVoteSetAdapter displays. The add button appends a blank option, up to 10, and a
 * child-view click removes one unless only two remain. A footer switch and picker set whether
 * several options may be chosen, and how many. Saving copies the adapter's typed texts into the
 * options, checks them through the presenter, writes them to the dto, posts the dto on RxBus and
 * closes the screen.
 */
package com.elbevik.app.klxt.student.topic.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.common.widget.dialog.DialogView;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.BaseFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.CommonFragmentDialog;
import com.elbevik.app.klxt.student.topic.R;
import com.elbevik.app.klxt.student.topic.model.VoteSetAtom;
import com.elbevik.app.klxt.student.topic.model.VoteSetDto;
import com.elbevik.app.klxt.student.topic.view.adapter.TopicVoteSetAdapter;
import com.elbevik.app.library.rxbus.RxBus;
import com.elbevik.app.library.support.widget.switchbutton.SwitchButton;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

import app.data.MediaUtils;
import app.topic.presenter.VoteSetContract;
import app.topic.presenter.VoteSetPresenter;

import app.ui.util.ClickUtils;
import app.ui.util.DensityUtils;
import app.ui.util.ResourceUtils;

/**
 * @desc : 投票设置页面 <br>
 * 1、最少两个选项，最多不超过10个选项 <br>
 * 2、编辑完点击保存 <br>
 */
public class TopicVoteSettingAct extends BaseAppActivity<VoteSetPresenter>
        implements VoteSetContract.VoteSetView {

    /**
     * The intent key used by both start and createPresenter.
     */
    private static final String EXTRA_DATA = "extra.data";
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_add_option)
    TextView tvAddOption;

    /**
     * Set in createPresenter from the intent and passed to the presenter, which owns the options
     * being edited.
     */
    private VoteSetDto voteSetDto;
    private TopicVoteSetAdapter adapter;

    public static void start(Activity activity, VoteSetDto dto) {
        Intent intent = new Intent(activity, TopicVoteSettingAct.class);
        intent.putExtra(EXTRA_DATA, dto);
        activity.startActivity(intent);
    }

    /**
     * Reports false as soon as the activity is finishing.
     */
    @Override
    public boolean isValid() {
        return !isFinishing();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.topic_act_vote_setting;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initTitleBar();
        initRecyclerLayout();
        // initAdapter must come after the presenter exists, because it reads the presenter's
        // options. It also adds the footer, which needs the adapter.
        initAdapter();
    }

    @Override
    public void initEvent() {
        super.initEvent();
        tvAddOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps for which isFastClick returns true are ignored.
                if (!ClickUtils.isFastClick()) {
                    final List<VoteSetAtom> atoms = getPresenter().getAtoms();
                    //做最多10个选项的校验
                    if (atoms.size() >= 10) {
                        showTip(getString(R.string.topic_vote_max_select_tip));
                        return;
                    }
                    //添加选项
                    atoms.add(new VoteSetAtom());
                    adapter.notifyDataSetChanged();
                }
            }
        });
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickRightCtv() {
                //校验数据是否填写完整
                List<VoteSetAtom> dataAtoms = getPresenter().getAtoms();
                SparseArray<String> inputTexts = adapter.getInputTexts();
                for (int i = 0; i < inputTexts.size(); i++) {
                    String text = inputTexts.valueAt(i);
                    dataAtoms.get(i).setText(text);
                }
                // When the presenter's hasFilledOption returns true, saving is refused with the
                // empty-content tip and the screen stays open.
                if (getPresenter().hasFilledOption()) {
                    showTip(getString(R.string.topic_vote_content_empty));
                    return;
                }
                //保存数据
                getPresenter().saveToDto();
                RxBus.getInstance().post(69, getPresenter().getVoteSetDto());
                finish();
            }

            @Override
            public void onClickLeftCtv() {
                // Any exception from hiding the keyboard is dropped, so the back button always
                // finishes the screen.
                try {
                    DensityUtils.hideSoftInput(TopicVoteSettingAct.this, titleBar);
                } catch (Exception e) {
                }
                finish();
            }

            @Override
            public void onClickTitleCtv() {
            }

            @Override
            public void onClickRightSecondaryCtv() {
            }
        });
    }

    private void initFootView() {
        View view = LayoutInflater.from(this).inflate(R.layout.topic_layout_vote_setting_foot, null);
        TextView tvMaxCount = view.findViewById(R.id.tv_max_count);
        SwitchButton sb = view.findViewById(R.id.sb);
        RelativeLayout rlMaxCount = view.findViewById(R.id.rl_max_count);
        // The footer's starting state comes from the presenter. In multi-option mode the switch is
        // on and the max-count row shows the current maximum; otherwise the row is hidden.
        if (getPresenter().isMultiOption()) {
            // setChecked runs before the change listener is attached, so the initial state does
            // not trigger the reset to 1 below.
            sb.setChecked(true);
            rlMaxCount.setVisibility(View.VISIBLE);
            tvMaxCount.setText(getPresenter().getMaxOptionCount() + "");
        } else {
            rlMaxCount.setVisibility(View.GONE);
        }
        // Requires the adapter to exist, which is why initAdapter calls this only after creating
        // it.
        adapter.addFooterView(view);

        tvMaxCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker preselects index getMaxOptionCount() - 1; for example, a maximum of 3
                // preselects the third label.
                MediaUtils.showOptionsPicker(TopicVoteSettingAct.this, "", true, false, (getPresenter().getMaxOptionCount() - 1), getPresenter().buildOptionLabels(), new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // The chosen label is parsed with Integer.valueOf, so every label from
                        // buildOptionLabels must be a numeric string or this throws
                        // NumberFormatException.
                        String text = getPresenter().buildOptionLabels().get(options1);
                        tvMaxCount.setText(text);
                        getPresenter().setMaxOptionCount(Integer.valueOf(text));
                    }
                });
            }
        });
        sb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch either on or off resets the maximum to 1 and the label to
                // "1"; only the row's visibility depends on isChecked.
                getPresenter().setMaxOptionCount(1);
                tvMaxCount.setText("1");
                if (isChecked) {
                    rlMaxCount.setVisibility(View.VISIBLE);
                } else {
                    rlMaxCount.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initAdapter() {
        if (adapter == null) {
            List<VoteSetAtom> atoms = getPresenter().getAtoms();
            adapter = new TopicVoteSetAdapter(this, atoms);
            // Stored input texts are filled right after construction, so the save handler and the
            // delete handler can look texts up by position.
            adapter.fillInputTexts();
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    List list = adapter.getData();
                    // At least two options must remain: with 2, a delete shows the minimum tip;
                    // with 3, it removes one and leaves 2.
                    if (list.size() <= 2) {
                        showTip(getString(R.string.topic_vote_select_tip));
                        return;
                    }
                    // The stored text is removed before the option itself, so the remaining texts
                    // stay lined up with their rows.
                    TopicVoteSettingAct.this.adapter.removeInputText(position);
                    list.remove(position);
                    TopicVoteSettingAct.this.adapter.notifyDataSetChanged();
                }
            });
            // The footer is added before the adapter is attached to the RecyclerView.
            initFootView();
            mRecyclerView.setAdapter(adapter);
        } else {
            // On later calls the existing adapter is only notified, so listeners and the footer
            // are not added twice.
            adapter.notifyDataSetChanged();
        }
    }

    private void initRecyclerLayout() {
        LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayout);
    }

    private void initTitleBar() {
        titleBar.setTitleText(R.string.topic_vote_setting);
        titleBar.setRightText(R.string.topic_save);
        // Styles the right-hand save action with color common_color_00cd86 and size 17.
        titleBar.getRightCtv().setTextColor(ResourceUtils.getColor(mAppContext, R.color.common_color_00cd86));
        titleBar.getRightCtv().setTextSize(17);
    }

    @Override
    public VoteSetPresenter createPresenter() {
        // If the screen is started without the extra, the presenter receives null.
        voteSetDto = (VoteSetDto) getIntent().getSerializableExtra(EXTRA_DATA);
        return new VoteSetPresenter(this, mAppContext, voteSetDto);
    }

    /**
     * Shows a one-button message dialog. The footer's cancel view is hidden, a tap outside does
     * not close it, and only the confirm button dismisses it.
     */
    private void showTip(String tip) {
        //标题
        View header = new DialogView(this).getNewHeaderView(false, tip, true, R.drawable.common_task_li_read);
        TextView tvTitle = header.findViewById(R.id.title);
        tvTitle.setTextColor(ResourceUtils.getColor(mAppContext, R.color.common_color_333333));
        tvTitle.setTextSize(18);

        View footer = new DialogView(this).getNewFooterView("", getString(R.string.sure));
        footer.findViewById(R.id.tv_cancel).setVisibility(View.GONE);

        CommonFragmentDialog.newInstance().setHeadView(header).setFooterView(footer)
                .setBackgroundResource(R.drawable.topic_bg_solid_white_radius_20)
                .setOnClickListener(new BaseFragmentDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseFragmentDialog dialog, View view) {
                        if (view.getId() == R.id.tv_confirm) {
                            dialog.dismiss();
                        }
                    }
                })
                .setMargin(30)
                .setGravity(Gravity.CENTER)
                .setOutCancel(false).show(getSupportFragmentManager());
    }
}
