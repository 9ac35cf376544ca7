/*
 * Shows one cover picture, passed in as a URL extra, and lets the user set it as the cover through
 * CoverUploadPresenter. initTitleBar reads the URL and loads the image, and the set button sends
 * the same URL to uploadCover. On success the URL is posted on RxBus under code 35, a success
 * toast is shown and the screen closes. On failure only an error toast appears, and the screen
 * stays open for another try.
 */
package com.elbevik.app.klxt.student.topic.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.topic.R;
import com.elbevik.app.klxt.student.topic.R2;
import com.elbevik.app.library.rxbus.RxBus;

import app.topic.presenter.CoverUploadContract;
import app.topic.presenter.CoverUploadPresenter;

import app.data.ToastUtils;
import app.data.UserStore;

import app.ui.util.DensityUtils;

import app.glide.util.GlideImageLoader;
import app.data.ImageOptions;

/**
 * 描述　：封面设置
 */
public class TopicCoverSelectAct extends BaseAppActivity<CoverUploadPresenter> implements CoverUploadContract.CoverUploadView {
    public static final String EXTRA_IMG_URL = "extra.img.url";
    @BindView(R2.id.img_cover)
    public ImageView imgCover;

    /**
     * Read from the EXTRA_IMG_URL extra in initTitleBar; stays null if the launcher gave none, and
     * that null then goes to both the image loading and the upload.
     */
    public String imgUrl;

    @Override
    public int getLayoutResId() {
        return R.layout.topic_act_cover_select;
    }

    @Override
    public void initTitleBar(Bundle savedInstanceState) {
        super.initTitleBar(savedInstanceState);
        titleBar.setTitleText(getString(R.string.topic_cover_setting));

        // Must be assigned before loadCoverImage, which loads from this field and also needs
        // imgCover to be bound by this point.
        imgUrl = getIntent().getStringExtra(EXTRA_IMG_URL);

        loadCoverImage();
    }

    @Override
    public void initEvent() {
        super.initEvent();

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
    }

    @Override
    public CoverUploadPresenter createPresenter() {
        return new CoverUploadPresenter(this, UserStore.getUserInfo(mAppContext));
    }

    @Override
    public void showUploadSuccess() {
        RxBus.getInstance().post(35, imgUrl);
        showToast(ToastUtils.ToastType.SUCCESS,getString(R.string.topic_set_cover_success));
        finish();
    }

    @Override
    public void showUploadError() {
        showToast(ToastUtils.ToastType.ERROR2,getString(R.string.topic_set_cover_failed));
    }

    public final void loadCoverImage() {
        ViewGroup.LayoutParams layoutParams = imgCover.getLayoutParams();
        // Sets the image height to the screen width in pixels, for example 1080 on a
        // 1080-pixel-wide screen, giving a square area when the view fills the width.
        layoutParams.height = DensityUtils.getScreenWidth(mAppContext);
        imgCover.setLayoutParams(layoutParams);
        GlideImageLoader.loadWithListener(this, imgUrl, imgCover, ImageOptions.defaultOptions(), null);
    }

    @OnClick({R2.id.btn_set_cover})
    public void onClick(View v) {
        if (v.getId() == R.id.btn_set_cover) {
            getPresenter().uploadCover(imgUrl);
        }
    }


    public static void launchCoverSelect(Activity activity, String imgUrl){
        Intent intent = new Intent(activity, TopicCoverSelectAct.class);
        intent.putExtra(EXTRA_IMG_URL, imgUrl);
        activity.startActivity(intent);
    }
}
