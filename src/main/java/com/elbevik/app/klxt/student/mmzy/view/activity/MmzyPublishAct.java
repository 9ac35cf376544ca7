/*
 * Composing and publishing a post. The screen has a title field, a rich-text body that can hold
 * inline images, up to two category tags and a visibility switch, and a presenter keeps the
 * category list, the built HTML and the images. The title bar's right button checks the network
 * and the input, then opens a confirm dialog that leads to uploadImages. uploadImages has the
 * presenter build HTML from the editor blocks and hands each image over; when there are no images
 * it calls onHtmlReady directly, which submits the switch state and title, and onPublishSuccess
 * broadcasts and closes. Photo picking runs from the permission request to the picker activity to
 * onActivityResult, which inserts the returned images as blocks, all under request code 1001.
 */
package com.elbevik.app.klxt.student.mmzy.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.common.view.activity.AppPhotoSelectorAct;
import com.elbevik.app.klxt.student.common.widget.dialog.DialogView;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.BaseFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.CommonFragmentDialog;
import com.elbevik.app.klxt.student.mmzy.R;
import com.elbevik.app.klxt.student.mmzy.model.CategoryTagItem;
import com.elbevik.app.library.image.model.Image;
import com.elbevik.app.library.rxbus.RxBus;
import com.elbevik.app.library.support.widget.switchbutton.SwitchButton;
import com.elbevik.app.library.support.widget.tag.FlowTagLayout;
import com.yuruiyin.richeditor.RichEditText;

import adapter.CategoryTagAdapter;

import com.yuruiyin.richeditor.callback.OnImageClickListener;

import app.community.PublishContract;
import app.community.PublishPresenterImpl;

import app.constants.AppConstants;

import com.elbevik.app.klxt.student.base.BaseListAdapter;
import flowtag.OnTagClickListener;

import com.yuruiyin.richeditor.model.BlockImageSpanVm;
import com.yuruiyin.richeditor.model.RichEditorBlock;
import richtext.ImageBlock;


import com.yuruiyin.richeditor.span.BlockImageSpan;

import app.data.ToastUtils;

import app.ui.util.ClickUtils;
import app.ui.util.DensityUtils;
import app.ui.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class MmzyPublishAct extends BaseAppActivity<PublishPresenterImpl> implements PublishContract.PublishView {

    /**
     * Launches this screen from the given activity with an explicit intent and no extras.
     */
    public static void start(Activity mActivity) {
        mActivity.startActivity(new Intent(mActivity, MmzyPublishAct.class));
    }

    /**
     * The view fields below are filled by MmzyPublishAct_ViewBinding once the layout is set, and
     * are set back to null by its unbind.
     */
    @BindView(R.id.et_title)
    public EditText etTitle;
    @BindView(R.id.iv_arrow)
    public ImageView ivArrow;
    @BindView(R.id.default_feature)
    public FlowTagLayout mFlowTagLayout;
    @BindView(R.id.sb)
    public SwitchButton mSwitchButton;
    @BindView(R.id.rl_bottom)
    public View rlBottom;
    @BindView(R.id.ll_tags)
    public View llTags;
    @BindView(R.id.tv_select_tag)
    public View tvSelectTag;
    @BindView(R.id.ll_visible)
    public View llVisible;
    @BindView(R.id.richEditText)
    public RichEditText mRichEditText;

    /**
     * Created on the first showCategories call and reused after that, so later calls only replace
     * its data.
     */
    public BaseListAdapter<CategoryTagItem> tagAdapter;

    /**
     * Only request code 1001 starts the camera and storage permission request with its rationale
     * string; any other code does nothing. onPermissionsGranted checks for this same code.
     */
    public final void requestPhotoPermission(int requestCode) {
        if (requestCode == 1001) {
            performCodeWithPermission(getString(R.string.common_permission_app_photo), requestCode, AppConstants.CAMERA_STORAGE_PERMISSIONS);
        }
    }

    @Override
    public boolean isViewDetached() {
        // Treats the activity as detached as soon as it is finishing.
        return isFinishing();
    }

    @Override
    public void onPublishSuccess() {
        // Posts event code 85 with value true on the shared RxBus before closing, so subscribers
        // elsewhere can react to the new post.
        RxBus.getInstance().post(85, true);
        finish();
    }

    @Override
    public void onPublishFailed() {
        // The screen stays open on failure, so the draft is kept and can be submitted again.
        showToast(ToastUtils.ToastType.ERROR, getString(R.string.common_submit_data_failure));
    }

    @Override
    public void onHtmlReady() {
        // Visibility is sent as 1 when the switch is on and 0 when it is off, together with the
        // trimmed title. The body is not passed here, because uploadImages has already had the
        // presenter build it from the editor blocks.
        int showRange = mSwitchButton.isChecked() ? 1 : 0;
        getPresenter().submitPublish(showRange, etTitle.getText().toString().trim());
    }

    @Override
    public PublishPresenterImpl createPresenter() {
        return new PublishPresenterImpl(this, mAppContext);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.mmzy_publish_act;
    }

    @Override
    public void initTitleBar(Bundle savedInstanceState) {
        super.initTitleBar(savedInstanceState);
        titleBar.setTitleText(getString(R.string.mmzy_title_publish));
        titleBar.setRightText(R.string.mmzy_publish);
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickRightCtv() {
                // Drops taps that ClickUtils reports as too close together.
                if (ClickUtils.isFastClick()) {
                    return;
                }

                // Hides the keyboard before any toast or dialog appears.
                DensityUtils.hideSoftInput(MmzyPublishAct.this, titleBar);
                if (!DensityUtils.isNetworkConnected(mAppContext)) {
                    showToast(ToastUtils.ToastType.WARNING, getString(R.string.common_network_not_connected));
                } else {
                    // Only a non-empty title, a non-empty body and at least one chosen tag reach
                    // the confirm dialog.
                    if (checkPublishInput()) {
                        showSubmitConfirmDialog();
                    }
                }
            }

            @Override
            public void onClickTitleCtv() {

            }

            @Override
            public void onClickLeftCtv() {
                // The back arrow goes through the same discard-confirmation dialog as the system
                // back key.
                onBackPressed();
            }

            @Override
            public void onClickRightSecondaryCtv() {

            }
        });
    }

    @Override
    public void initEvent() {
        super.initEvent();
        mRichEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The bottom bar is shown only while the body editor has focus; hideInputPanel
                // also hides it explicitly.
                rlBottom.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });

        // Both editors re-run the keyboard check on every layout pass, because opening or closing
        // the soft keyboard changes the window's visible frame.
        mRichEditText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                updateTagVisibility();
            }
        });

        etTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                updateTagVisibility();
            }
        });

        mRichEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // On each delete key event the length cap is reset to the presenter's estimate for
                // the current text, which replaces the cap that onActivityResult raised for
                // inserted images.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    mRichEditText.setFilters(new InputFilter[]{
                            new InputFilter.LengthFilter(getPresenter().estimateHtmlLength(mRichEditText.getEditableText().toString()))
                    });
                }


                // Returning false leaves the key event to the editor, so the deletion itself still
                // happens.
                return false;
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The title gets focus first, so the bottom bar stays hidden until the body editor is
        // focused.
        etTitle.requestFocus();


        // The notes dialog is shown every time the screen opens, and tapping outside does not
        // close it.
        showPublishNoteDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker result is handled here. A non-OK result is ignored without any message,
        // while an OK result with no data shows an error.
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    ArrayList<Image> selectedImages =
                            (ArrayList<Image>) data.getSerializableExtra("select_result2");
                    // Allows 8 more characters per picked image on top of the presenter's limit for
                    // the current content. This replaces any length filter set earlier.
                    int maxLength = getPresenter().estimateHtmlLength(mRichEditText.getEditableText().toString()) + selectedImages.size() * 8;
                    mRichEditText.setFilters(new InputFilter[]{
                            new InputFilter.LengthFilter(maxLength)
                    });
                    // Each image becomes a disabled block span that carries its compressed path
                    // and a 1-based index, so three picks give indices 1, 2 and 3. The span is
                    // inserted under the image's original path with a click listener that does
                    // nothing.
                    for (int i = 0; i < selectedImages.size(); i++) {
                        Image image = selectedImages.get(i);
                        ImageBlock imageItem = new ImageBlock(image.getCompressPath(), i + 1);
                        BlockImageSpanVm<ImageBlock> stickerSpan = new BlockImageSpanVm<>(imageItem);
                        imageItem.setImage(image);
                        stickerSpan.setEnabled(false);
                        mRichEditText.insertBlockImage(image.getPath(), stickerSpan, new OnImageClickListener<BlockImageSpan<BlockImageSpanVm<ImageBlock>>>() {
                            @Override
                            public void onImageClick(BlockImageSpan<BlockImageSpanVm<ImageBlock>> span) {

                            }
                        });
                    }
                } else {
                    showToast(ToastUtils.ToastType.ERROR, getString(R.string.mmzy_photo_fail));
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Every back press asks for confirmation. Only the confirm button releases the presenter's
        // resources and finishes; any other button just closes the dialog.
        DensityUtils.hideSoftInput(this, titleBar);
        View contentView = new DialogView(this).getContentView(getString(R.string.common_cancel_edit), false);
        View headView = new DialogView(this).getHeaderView(false, getString(R.string.common_tip_text), false, -1);
        View bottomView = new DialogView(this).getFooterView(false, false, false, getString(R.string.common_cancel_text), getString(R.string.common_sure_text), "");
        CommonFragmentDialog.newInstance()
                .setContentView(contentView)
                .setHeadView(headView)
                .setFooterView(bottomView)
                .setOnClickListener(new BaseFragmentDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseFragmentDialog baseFragmentDialog, View view) {
                        baseFragmentDialog.dismiss();
                        if (view.getId() == R.id.confirm_btn) {
                            getPresenter().releaseResources();
                            MmzyPublishAct.this.finish();
                        }
                    }
                })
                .setGravity(Gravity.BOTTOM)
                .setOutCancel(true)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .show(getSupportFragmentManager());
    }

    @OnClick({R.id.iv_select_photo, R.id.iv_arrow})
    public void onClick(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }

        // The photo icon starts the permission flow with request code 1001, while the arrow only
        // collapses the keyboard and the bottom bar.
        if (view.getId() == R.id.iv_select_photo) {
            requestPhotoPermission(1001);
        } else if (view.getId() == R.id.iv_arrow) {
            hideInputPanel();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        if (requestCode == 1001) {
            // Continues only when the number of granted permissions equals the full camera and
            // storage group; a partial grant does nothing here.
            if (perms.size() == AppConstants.CAMERA_STORAGE_PERMISSIONS.length) {
                hideInputPanel();

                // The HTML is built from the current blocks first, so getImages counts the images
                // already in the body. The picker limit is 9 minus that count, so with 4 images
                // already inserted at most 5 more can be picked.
                getPresenter().buildHtml(mRichEditText.getContent());

                Intent intent = new Intent(MmzyPublishAct.this, AppPhotoSelectorAct.class);
                // 是否显示照相机
                intent.putExtra("show_camera", true);
                // 最多可选的数量
                intent.putExtra("max_select_count", 9 - getPresenter().getImages().size());
                // 选择器的模式
                intent.putExtra("select_count_mode", 1);
                // 是否编辑图片
                intent.putExtra("edit_image", true);
                // 设置存放图片的主目录
                intent.putExtra("extra.imageRootDir", "medias/image/temp/");
                // 进入编辑界面是否显示剪切框
                intent.putExtra("edit_show_clip", false);
                // 是否选择图片后进行压缩
                intent.putExtra("extra_enable_compress", true);
                // 设置是否显示原图选项
                intent.putExtra("select_show_original", false);
                // 设置存放图片的压缩目录
                intent.putExtra("extra.imageCompressDir", "medias/image/temp/");
                // The picked images come back in onActivityResult under the same request code
                // 1001.
                startActivityForResult(intent, 1001);
            }
        }
    }

    public final void showSubmitConfirmDialog() {
        // The header title is made bold, and the content and cancel texts are tinted gray below.
        View headView = new DialogView(this).getNewHeaderView(false, getString(R.string.mmzy_reminder), true, -1);
        ((TextView) headView.findViewById(com.elbevik.app.klxt.student.common.R.id.title)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        View contentView = new DialogView(this).getNewContentView(getString(R.string.mmzy_publish_tip), true);

        ((TextView) contentView.findViewById(com.elbevik.app.klxt.student.common.R.id.tv_content)).setTextColor(
                ResourceUtils.getColor(mAppContext, R.color.common_color_666666));

        View bottomView = new DialogView(this).getNewFooterView(getString(R.string.common_cancel), getString(R.string.common_sure));
        ((TextView) bottomView.findViewById(R.id.tv_cancel)).setTextColor(
                ResourceUtils.getColor(mAppContext, R.color.common_color_666666));
        CommonFragmentDialog.newInstance()
                .setHeadView(headView)
                .setFooterView(bottomView)
                .setContentView(contentView)
                .setBackgroundResource(R.drawable.mmzy_bg_solid_white_radius_20)
                .setOnClickListener(new BaseFragmentDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseFragmentDialog baseFragmentDialog, View view) {
                        // Rapid repeated taps inside the dialog are dropped.
                        if (ClickUtils.isFastClick()) {
                            return;
                        }

                        int id = view.getId();
                        // Confirm closes the dialog and starts the upload and submit; cancel only
                        // closes it.
                        if (id == R.id.tv_confirm) {
                            baseFragmentDialog.dismiss();
                            uploadImages();
                        } else if (id == R.id.tv_cancel) {
                            baseFragmentDialog.dismiss();
                        }
                    }
                })
                .setMargin(30)
                .setGravity(Gravity.CENTER)
                .show(getSupportFragmentManager());
    }

    /**
     * Hides the keyboard and the bottom bar and clears focus from the body; used before opening
     * the photo picker and by the arrow button.
     */
    public final void hideInputPanel() {
        DensityUtils.hideSoftInput(mAppContext, mRichEditText);
        rlBottom.setVisibility(View.GONE);
        mRichEditText.clearFocus();
    }

    public final boolean checkPublishInput() {
        // The checks run in the order title, body, tags and stop at the first failure with a
        // warning; the first two also move focus to the field at fault.
        if (TextUtils.isEmpty(etTitle.getText().toString().trim())) {
            showToast(ToastUtils.ToastType.WARNING, getString(R.string.mmzy_publish_title_hint));
            etTitle.requestFocus();
            return false;
        }

        List<RichEditorBlock> htmlList = mRichEditText.getContent();
        if (htmlList == null || htmlList.isEmpty()) {
            showToast(ToastUtils.ToastType.WARNING, getString(R.string.common_edittext_hint));
            mRichEditText.requestFocus();
            return false;
        }

        // At least one tag is required here, and showCategories caps the number of checked tags at
        // two.
        if (getPresenter().getCheckedCategoryIds().isEmpty()) {
            showToast(ToastUtils.ToastType.WARNING, getString(R.string.mmzy_publish_choose_tag_please));
            return false;
        }

        return true;
    }

    public final void uploadImages() {
        // The HTML is rebuilt right before submitting, so the image list matches the final content
        // of the body.
        getPresenter().buildHtml(mRichEditText.getContent());
        final ArrayList<Image> images = getPresenter().getImages();
        // With no images the post is submitted at once through onHtmlReady.
        if (images.isEmpty()) {
            onHtmlReady();
        } else {
            float value;
            int number;
            // Each image is handed to the presenter in its own one-element list, and the loading
            // text shows how much of the list has been handed over as a percentage. With 3 images
            // it reads 33, 66 and then 100.
            for (int i = 0; i < images.size(); i++) {
                ArrayList<Image> uploadImages = new ArrayList<>();
                uploadImages.add(images.get(i));
                getPresenter().uploadImages(uploadImages, "");
                // value is a float so that value / images.size() is not cut down to 0 by integer
                // division.
                value = i + 1;
                number = (int) (value / images.size() * 100);
                showLoading(getString(R.string.mmzy_upload_progress, number), false);
            }
        }
    }

    public final void showPublishNoteDialog() {
        View contentView = View.inflate(mAppContext, R.layout.mmzy_dialog_publish_note, null);
        View bottomView = View.inflate(mAppContext, R.layout.mmzy_dialog_publish_note_bottom, null);
        CommonFragmentDialog.newInstance()
                .setContentView(contentView)
                .setFooterView(bottomView)
                .setBackgroundResource(R.color.transparent)
                .setOnClickListener(new BaseFragmentDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseFragmentDialog baseFragmentDialog, View view) {
                        // Both the OK button and the close icon only close the dialog, and tapping
                        // outside is turned off below.
                        int id = view.getId();
                        if (id == R.id.tv_ok) {
                            baseFragmentDialog.dismiss();
                        } else if (id == R.id.iv_close) {
                            baseFragmentDialog.dismiss();
                        }
                    }
                })
                .setMargin(30)
                .setOutCancel(false)
                .setGravity(Gravity.CENTER)
                .show(getSupportFragmentManager());
    }

    public final void updateTagVisibility() {
        Rect rect = new Rect();
        // The covered part of the window is the root view's height minus the bottom of the visible
        // frame, and a gap over a third of the screen counts as the keyboard being open. On a 2400
        // px screen, for example, a 900 px gap is more than 800 and hides the tag bar.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // 软键盘弹出时隐藏标签栏
        int height = getWindow().getDecorView().getRootView().getHeight() - rect.bottom;
        if (height > DensityUtils.getScreenHeight(this) / 3) {
            llTags.setVisibility(View.GONE);
        } else {
            llTags.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showCategories() {
        // The adapter, the checked mode and the click listener are set up only once; every call
        // then refreshes the adapter with the presenter's current tag list.
        if (tagAdapter == null) {
            tagAdapter = new CategoryTagAdapter(mAppContext);
            mFlowTagLayout.setTagCheckedMode(0);
            mFlowTagLayout.setAdapter(tagAdapter);
            mFlowTagLayout.setOnTagClickListener(new OnTagClickListener() {
                @Override
                public void onTagClick(FlowTagLayout parent, View view, int position) {
                    // A checked tag is always unchecked on click. An unchecked tag is checked only
                    // while fewer than two are checked, so a third choice shows a warning and
                    // changes nothing.
                    if (getPresenter().getCategoryTags().get(position).isChecked()) {
                        getPresenter().toggleCategory(position);
                        tagAdapter.notifyDataSetChanged();
                    } else {
                        if (getPresenter().getCheckedCategoryIds().size() >= 2) {
                            showToast(ToastUtils.ToastType.WARNING, getString(R.string.mmzy_publish_choose_tag_exceed_count));
                        } else {
                            getPresenter().toggleCategory(position);
                            tagAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }
        tagAdapter.setData(getPresenter().getCategoryTags());
    }

    @Override
    public void showCategoryError() {
        showToast(ToastUtils.ToastType.ERROR, getString(R.string.common_load_data_failure));
        // Closes the screen when the categories fail to load, because checkPublishInput does not
        // allow a post without a tag.
        finish();
    }
}
