/*
 * Photo viewer built on PhotoViewAct that adds only white system bar styling in onCreate. start
 * fills a PhotoViewParams with the image list, the index to open first and a fixed target
 * directory name, then hands it to PhotoViewAct.start.
 */
package com.elbevik.app.klxt.student.common.view.activity;

import android.app.Activity;
import android.os.Bundle;

import com.gyf.immersionbar.ImmersionBar;
import com.elbevik.app.library.image.activity.PhotoViewAct;
import com.elbevik.app.library.image.model.PhotoViewParams;

import java.util.ArrayList;

public class AppPhotoViewAct extends PhotoViewAct {

    public static void start(Activity mActivity, ArrayList<String> imageList,
                             int currentIndex) {
        PhotoViewParams params = PhotoViewParams.newInstance();
        params.imagePaths = imageList;
        params.selectIndex = currentIndex;
        params.targetDir = "ExampleGallery";
        PhotoViewAct.start(mActivity, params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Styling runs after the base onCreate has finished.
        initImmersionBar();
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

}
