/*
 * Image picker screen built on ImageSelectorAct that supplies only its own layout and white status
 * and navigation bars with dark icons. start packs the chosen options into intent extras and
 * launches the screen for a result, which comes back to the caller's onActivityResult under
 * requestCode.
 */
package com.elbevik.app.klxt.student.common.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.gyf.immersionbar.ImmersionBar;
import com.elbevik.app.klxt.student.common.R;
import com.elbevik.app.library.image.activity.ImageSelectorAct;
import com.elbevik.app.library.image.model.Image;

import java.util.ArrayList;

import app.ui.util.StringUtils;

public class AppPhotoSelectorAct extends ImageSelectorAct {

    /**
     * 开启图片选择
     */
    public static void start(Activity activity, boolean isShowCamera, int maxSelectCount, int selectMode, boolean isEdit,boolean isMeiBai,
                             ArrayList<Image> selectImages, boolean isEditShowClip,int clipMode, float clipScale, int requestCode) {
        Intent intent = new Intent(activity, AppPhotoSelectorAct.class);
        // 是否显示照相机
        intent.putExtra("show_camera", isShowCamera);
        // 最大选择数量
        intent.putExtra("max_select_count", maxSelectCount);
        // 选择模式
        intent.putExtra("select_count_mode", selectMode);
        // 是否编辑图片
        intent.putExtra("edit_image", isEdit);
        // Fixed relative directory passed to the selector as its image root.
        intent.putExtra("extra.imageRootDir", "medias/image/temp/");
        intent.putExtra("edit_show_clip", isEditShowClip);
        // Preselected images are added only when isEmptyList reports the list non-empty; otherwise
        // the extra is absent.
        if (!StringUtils.isEmptyList(selectImages)) {
            intent.putExtra("default_list2", selectImages);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.common_act_app_image_selector;
    }

    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)//使用该属性,必须指定状态栏颜色
                .keyboardEnable(true)
                .statusBarColor(android.R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(android.R.color.white)
                .navigationBarDarkIcon(true)
                .init();


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bar styling is applied after the base onCreate has done its own setup.
        initImmersionBar();
    }
}
