/*
 * Screen for writing a new topic or editing one: a title field, an HTML rich editor, photo
 * insertion, and for vote or debate topics a settings row that opens the option screens. start
 * packs the title, id, description, type and vote info into extras, and createPresenter reads them
 * into fields and the presenter. Photos go from the permission check to the picker (request 1001)
 * and then to the presenter, and onImagesUploaded inserts the returned paths. The title bar's
 * right button checks the options and calls submitTopic. The result arrives in onPublishSuccess or
 * onPublishFailed as a one-button dialog.
 */
package com.elbevik.app.klxt.student.topic.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.common.view.activity.AppPhotoSelectorAct;
import com.elbevik.app.klxt.student.common.widget.dialog.DialogView;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.BaseFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.CommonFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.richeditor.RichEditor;
import com.elbevik.app.klxt.student.topic.R;
import com.elbevik.app.library.image.model.Image;
import com.elbevik.app.klxt.student.topic.model.DebateVoteInfoAtom;
import com.elbevik.app.klxt.student.topic.model.DebateVoteInfoDto;
import com.elbevik.app.klxt.student.topic.model.PostTopicParam;
import com.elbevik.app.klxt.student.topic.model.VoteSetAtom;
import com.elbevik.app.klxt.student.topic.model.VoteSetDto;
import com.elbevik.app.library.rxbus.RxBus;

import app.constants.AppConstants;
import app.data.StatisticsReporter;
import app.data.ToastUtils;
import app.data.UserStore;
import app.constant.PageType;
import app.topic.presenter.PostTopicContract;
import app.topic.presenter.PostTopicPresenterImpl;
import app.ui.util.ClickUtils;
import app.ui.util.CryptoUtils;
import app.ui.util.DensityUtils;
import app.ui.util.ResourceUtils;
import app.ui.util.StringUtils;

import constant.TopicType;

import java.util.ArrayList;
import java.util.List;

public class TopicPublishAct extends BaseAppActivity<PostTopicPresenterImpl> implements PostTopicContract.PostTopicView {


    /**
     * This is the only code checkPhotoPermission acts on, and onPermissionsGranted matches on it
     * again before it opens the picker.
     */
    public static final int REQUEST_CODE_PHOTO_PERMISSION = 2;
    /**
     * Actions for showDialog's confirm button: ACTION_FINISH closes the whole activity, and
     * ACTION_DISMISS closes only the dialog.
     */
    public static final int ACTION_FINISH = 1;
    public static final int ACTION_DISMISS = -1;

    /**
     * Keys written by start and read back in createPresenter. EXTRA_OPTIONS holds a VoteSetDto
     * that is read with getSerializableExtra.
     */
    public static final String EXTRA_TOPIC_ID = "extra.id";
    public static final String EXTRA_DESCRIPTION = "extra.description";
    public static final String EXTRA_TITLE = "extra.title";
    public static final String EXTRA_TYPE = "extra.type";
    public static final String EXTRA_OPTIONS = "extra.options";

    @BindView(3412)
    public RichEditor etNewContent;
    @BindView(3566)
    public ImageView ivArrow;
    @BindView(3413)
    public EditText etNewTitle;
    @BindView(4073)
    public TextView tvTopicSetting;
    @BindView(3650)
    public LinearLayout llTopicSetting;
    /**
     * Copied from the launching intent. A non-empty topicId means an existing topic is being
     * edited, which changes both submitTopic and the settings row.
     */
    public String topicId;
    public String description;
    public String title;
    /**
     * Compared against the TopicType values. It defaults to the discussion type when the intent
     * carries no type.
     */
    public int topicType;


    /**
     * Overload with no vote info, so EXTRA_OPTIONS ends up null. The title comes before the id
     * here.
     */
    public static void start(Activity context, String title, String id, String topicDescription, int topicType) {
        start(context, title, id, topicDescription, topicType, null);
    }

    /** Edits a topic, which keeps the options given (the topic's vote info, null while unloaded). */
    public static void start(Activity context, String title, String id, String topicDescription, int topicType,
                             DebateVoteInfoDto topicOptions) {
        Intent intent = new Intent(context, TopicPublishAct.class);
        intent.putExtra(EXTRA_TOPIC_ID, id);
        intent.putExtra(EXTRA_DESCRIPTION, topicDescription);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_TYPE, topicType);
        // toVoteSet(null) returns null, and createPresenter then leaves the presenter's vote set
        // untouched.
        intent.putExtra(EXTRA_OPTIONS, toVoteSet(topicOptions));
        context.startActivity(intent);
    }

    /** A topic's vote options or debate sides, as the settings screens hand them on. */
    private static VoteSetDto toVoteSet(DebateVoteInfoDto info) {
        if (info == null) {
            return null;
        }
        // With a vote list of three options the result has three texts in list order. With a null
        // vote list it always has exactly two, side A then side B, even when those contents are
        // null.
        List<String> texts = new ArrayList<>();
        if (info.getVoteList() != null) {
            for (DebateVoteInfoAtom option : info.getVoteList()) {
                texts.add(option.getContent());
            }
        } else {
            texts.add(info.getDebateAContent());
            texts.add(info.getDebateBContent());
        }
        List<VoteSetAtom> atoms = new ArrayList<>();
        for (String text : texts) {
            VoteSetAtom atom = new VoteSetAtom();
            atom.setText(text);
            atoms.add(atom);
        }
        VoteSetDto voteSet = new VoteSetDto();
        // The topic's vote limit becomes the set's maximum option count. The option texts carry no
        // other fields.
        voteSet.setMaxOptionCount(info.getVoteLimit());
        voteSet.setVoteSetAtoms(atoms);
        return voteSet;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.topic_publish_act;
    }

    @Override
    public void initEvent() {
        super.initEvent();
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickTitleCtv() {
            }

            @Override
            public void onClickLeftCtv() {
                // A failure to hide the keyboard is swallowed so that the back button always
                // finishes the screen.
                try {
                    DensityUtils.hideSoftInput(TopicPublishAct.this, titleBar);
                } catch (Exception ignored) {
                }
                TopicPublishAct.this.finish();
            }

            @Override
            public void onClickRightCtv() {

                // Each check applies only to its own topic type. When the presenter's check is
                // true the submit is cancelled with an error toast, and submitTopic is not
                // reached.
                if (getPresenter().hasVoteOptions() && topicType == TopicType.VOTETOPICTYPE.getValue()) {
                    showToast(ToastUtils.ToastType.ERROR2, getString(R.string.topic_vote_option_empty));
                    return;
                }

                if (getPresenter().hasArgueOptions() && topicType == TopicType.ARGUETOPICTYPE.getValue()) {
                    showToast(ToastUtils.ToastType.ERROR2, getString(R.string.topic_debate_empty));
                    return;
                }

                submitTopic();
            }

            @Override
            public void onClickRightSecondaryCtv() {
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // initEditor prefills from description and title, which createPresenter set from the
        // intent.
        initEditor();
        initTitleBar();
        updateTopicSettingView();
        StatisticsReporter.reportModuleVisit(mAppContext, PageType.TOPIC);
    }

    @Override
    public void onImagesUploaded(List<String> images) {
        for (String path : images
        ) {
            // Paths are inserted in list order, each one with the app title string as the second
            // argument.
            etNewContent.insertImage(path, getString(R.string.common_app_title));
        }
    }

    @Override
    public void onPublishSuccess() {
        showDialog(getString(R.string.topic_submit_success),
                getString(R.string.topic_pending_check_desc),
                ACTION_FINISH);
        // Event 65 is broadcast with Boolean.TRUE on the bus to any subscriber. This happens in
        // addition to showing the dialog.
        RxBus.getInstance().post(65, Boolean.TRUE);
    }

    @Override
    public void onPublishFailed() {
        // With ACTION_DISMISS the user stays on the screen with the content still in place and can
        // submit again.
        showDialog(getString(R.string.topic_un_check_topic),
                getString(R.string.topic_check_and_publish),
                ACTION_DISMISS);
    }

    public final void initEditor() {
        // The 100 dp height is converted to pixels for the current screen density.
        etNewContent.setEditorHeight(DensityUtils.dp2px(mAppContext, 100.0F));
        etNewContent.setEditorFontSize(20);
        etNewContent.setEditorFontColor(R.color.common_color_000000);
        etNewContent.setPlaceholder(getString(R.string.topic_publish_hint));
        // Empty extras leave the editor's placeholder and an empty title in place.
        if (!StringUtils.isEmpty(description))
            etNewContent.setHtml(description);
        if (!StringUtils.isEmpty(title))
            etNewTitle.setText(title);
    }

    public final void updateTopicSettingView() {
        // When editing, the settings row is hidden for every type. For a new topic it appears only
        // for debate or vote types, with the label matching the type.
        if (!StringUtils.isEmpty(topicId)) {
            llTopicSetting.setVisibility(View.GONE);
        } else {
            if (topicType == TopicType.ARGUETOPICTYPE.getValue()) {
                tvTopicSetting.setText(getString(R.string.topic_setting));
                llTopicSetting.setVisibility(View.VISIBLE);
            } else if (topicType == TopicType.VOTETOPICTYPE.getValue()) {
                tvTopicSetting.setText(getString(R.string.topic_vote_setting));
                llTopicSetting.setVisibility(View.VISIBLE);
            } else {
                llTopicSetting.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 matches the picker launch in onPermissionsGranted. Cancelled results are ignored,
        // and only an OK result with no data shows the failure toast.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                ArrayList<Image> images = (ArrayList<Image>) data.getSerializableExtra("select_result2");
                // The presenter's image list is cleared first, so a new pick replaces earlier
                // images rather than adding to them.
                getPresenter().getImages().clear();
                getPresenter().getImages().addAll(images);
                // The presenter receives the picked images with the school code, the user id and
                // an empty string as its last argument.
                getPresenter().compressAndPublish(getPresenter().getImages(),
                        UserStore.getSchoolCode(mAppContext),
                        UserStore.getUserId(mAppContext), "");
            } else
                showToast(ToastUtils.ToastType.ERROR, getString(R.string.topic_photo_fail));
        }
    }

    @OnClick({R.id.iv_select_photo
            , R.id.iv_arrow
            , R.id.ll_topic_setting

    })
    public void onClick(View v) {
        // This fast-click check is a second guard on top of the binding's debouncing listener.
        if (ClickUtils.isFastClick()) return;

        if (v.getId() == R.id.iv_select_photo) {
            checkPhotoPermission(REQUEST_CODE_PHOTO_PERMISSION);
        } else if (v.getId() == R.id.iv_arrow) {
            DensityUtils.hideSoftInput(mAppContext, ivArrow);
        } else if (v.getId() == R.id.ll_topic_setting) {
                // A vote topic opens the vote settings screen and a debate topic opens the debate
                // screen, both with the presenter's current vote set. For other types the tap does
                // nothing.
                if(topicType==TopicType.VOTETOPICTYPE.getValue()){
                    TopicVoteSettingAct.start(this,getPresenter().getVoteSet());
                }else if(topicType==TopicType.ARGUETOPICTYPE.getValue()){
                    TopicDebateAct.launchDebate(this
                            ,getPresenter().getVoteSet());
                }
        }
    }

    public final void checkPhotoPermission(int requestCode) {
        // Any code other than the photo code is ignored.
        switch (requestCode) {
            case REQUEST_CODE_PHOTO_PERMISSION:
                performCodeWithPermission(getString(R.string.common_permission_app_photo),
                        REQUEST_CODE_PHOTO_PERMISSION, AppConstants.CAMERA_STORAGE_PERMISSIONS);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The editor is detached from its parent, its history is cleared and it is destroyed
        // before the base teardown. Nulling it lets a repeated call skip this block.
        if (etNewContent != null) {
            etNewContent.removeAllViews();
            ((ViewGroup) etNewContent.getParent()).removeView(etNewContent);
            etNewContent.setTag(null);
            etNewContent.clearHistory();
            etNewContent.destroy();
            etNewContent = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean isViewFinishing() {
        return isFinishing();
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        if (requestCode == REQUEST_CODE_PHOTO_PERMISSION) {
            // The picker opens only if every requested permission was granted. If four are
            // requested and three granted, the sizes differ and nothing happens.
            if (perms.size() == AppConstants.CAMERA_STORAGE_PERMISSIONS.length) {
                Intent intent = new Intent(this, AppPhotoSelectorAct.class);
                intent.putExtra("show_camera", true);
                // The picker allows up to nine images with the camera and editing enabled,
                // cropping off, compression on, and temp files under medias/image/temp/.
                intent.putExtra("max_select_count", 9);
                intent.putExtra("select_count_mode", 1);
                intent.putExtra("edit_image", true);
                intent.putExtra("extra.imageRootDir", "medias/image/temp/");
                intent.putExtra("edit_show_clip", false);
                intent.putExtra("extra_enable_compress", true);
                intent.putExtra("select_show_original", false);
                intent.putExtra("extra.imageCompressDir",
                        "medias/image/temp/");
                startActivityForResult(intent, 1001);
            }
        }
    }

    public final void initTitleBar() {
        titleBar.setTitleText(getString(R.string.topic_publish_topic));
        titleBar.setRightText(getString(R.string.topic_publish));
        titleBar.getRightCtv().setTextColor(ResourceUtils.getColor(mAppContext, R.color.common_color_00cd86));
        titleBar.getRightCtv().setTextSize(16);
    }


    @Override
    public PostTopicPresenterImpl createPresenter() {
        // The fields set here are later read by initEditor, updateTopicSettingView, submitTopic
        // and the click handlers.
        topicId = getIntent().getStringExtra(EXTRA_TOPIC_ID);
        description = getIntent().getStringExtra(EXTRA_DESCRIPTION);
        title = getIntent().getStringExtra(EXTRA_TITLE);
        topicType = getIntent().getIntExtra(EXTRA_TYPE, TopicType.DISCUSSTOPICTYPE.getValue());
        PostTopicPresenterImpl presenter = new PostTopicPresenterImpl(this,
                mAppContext, topicType);
        // An edited topic keeps its options: the settings row is hidden then.
        VoteSetDto topicOptions = (VoteSetDto) getIntent().getSerializableExtra(EXTRA_OPTIONS);
        if (topicOptions != null) {
            presenter.setVoteSet(topicOptions);
        }
        return presenter;
    }

    public final void submitTopic() {
        // A blank title or blank editor HTML shows a title-only dialog that just dismisses.
        if (StringUtils.isEmpty(etNewTitle.getText().toString())
                || StringUtils.isEmpty(etNewContent.getHtml())) {
            showDialog(getString(R.string.topic_topic_check_desc), "", ACTION_DISMISS);
            return;
        }
        Log.d(TAG, "html" + etNewContent.getHtml());

        // Editing builds a fresh param that carries the topic id and no category. A new topic
        // fills the presenter's own param in place, since publishCurrentTopic takes no argument.
        if (!StringUtils.isEmpty(topicId)) {
            PostTopicParam params = new PostTopicParam();
            params.setUserId(UserStore.getUserId(mAppContext));
            params.setName(etNewTitle.getText().toString());
            // The description is sent as Base64 of the editor's HTML, not as raw markup.
            params.setDescription(CryptoUtils.base64Encode(etNewContent.getHtml()));
            params.setTopicId(topicId);
            getPresenter().publishTopic(params);
        } else {
            PostTopicParam params =getPresenter().getTopicParam();
            params.setUserId(UserStore.getUserId(mAppContext));
            params.setCategory(topicType);
            params.setName(etNewTitle.getText().toString());
            params.setDescription(CryptoUtils.base64Encode(etNewContent.getHtml()));
            getPresenter().publishCurrentTopic();
        }
    }

    public final void showDialog(String title, String desc, final int action) {
        View headView = new DialogView(this).getNewHeaderView(false, title,
                true, R.drawable.common_task_li_read);
        TextView tvHead = headView.findViewById(R.id.title);
        tvHead.setTextColor(ResourceUtils.getColor(mAppContext, R.color.common_color_333333));
        tvHead.setTextSize(18);
        View contentView = null;

        // The body view is added only for a non-empty desc, so the validation dialog from
        // submitTopic shows a header only.
        if (!StringUtils.isEmpty(desc)) {
            contentView = new DialogView(this).getNewContentView(desc, true);
            TextView tvContent = contentView.findViewById(R.id.tv_content);
            tvContent.setTextSize(14);
            tvContent.setTextColor(ResourceUtils.getColor(mAppContext, R.color.common_color_666666));
        }
        View footView = new DialogView(this).getNewFooterView(getString(R.string.cancel), getString(R.string.sure));
        TextView tvCancel = footView.findViewById(R.id.tv_cancel);
        // With the cancel button hidden, confirm is the only button, and it runs the chosen
        // action.
        tvCancel.setVisibility(View.GONE);
        CommonFragmentDialog dialog = CommonFragmentDialog.newInstance();
        dialog.setHeadView(headView);
        if (null != contentView)
            dialog.setContentView(contentView);

        dialog.setFooterView(footView)
                .setBackgroundResource(R.drawable.topic_bg_solid_white_radius_20)
                .setOnClickListener(new BaseFragmentDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseFragmentDialog baseDialog, View view) {
                        // With any action other than these two, pressing confirm does nothing.
                        if (action == ACTION_FINISH) {
                            TopicPublishAct.this.finish();
                        } else if (action == ACTION_DISMISS) {
                            baseDialog.dismiss();
                        }
                    }
                })
                .setMargin(30)
                .setGravity(Gravity.CENTER)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }


}
