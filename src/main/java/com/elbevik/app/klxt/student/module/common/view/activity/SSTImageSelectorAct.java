package com.elbevik.app.klxt.student.module.common.view.activity;

import android.app.Activity;
import android.content.Intent;

import com.elbevik.android.app.model.ImageInfo;
import com.elbevik.android.app.ui.common.activity.ImageSelectorAct;
import com.elbevik.android.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Image picker launched with fixed extra keys that ImageSelectorAct reads. Results return to the
 * caller through requestCode.
 */
public class SSTImageSelectorAct extends ImageSelectorAct {


    /**
     * 打开照片选择器
     *
     * @param showCamera     是否显示拍照
     * @param maxSelectCount 最大选择数量
     * @param selectMode     select_count_mode, 选择类型
     * @param isCrop         是否编辑图片
     * @param selectedImages 默认选中的图片
     * @param showAvatarClip 是否使用头像裁剪组件
     * @param requestCode    请求码
     */
    public static void start(Activity activity, boolean showCamera, int maxSelectCount, int selectMode, boolean isCrop,
                             boolean squareCrop, ArrayList<ImageInfo> selectedImages, boolean showAvatarClip,
                             int avatarWidth, float deriveX, int requestCode) {
        Intent intent = new Intent(activity, SSTImageSelectorAct.class);
        // whether show camera
        intent.putExtra("show_camera", showCamera);
        // max select image amount
        intent.putExtra("max_select_count", maxSelectCount);
        // select mode
        intent.putExtra("select_count_mode", selectMode);
        // edit image or not
        intent.putExtra("edit_image", isCrop);
        // Picked or captured images go under this relative directory.
        intent.putExtra("extra.imageRootDir", "medias/image/");
        // show the clip component or not
        intent.putExtra("edit_show_clip", showAvatarClip);

        // default select images (support array list)
        if (!StringUtils.isEmptyCollection((Collection<?>) selectedImages)) {
            // The default list is added only when there are images. Without it, nothing is
            // preselected.
            intent.putExtra("default_list2", selectedImages);
        }

        activity.startActivityForResult(intent, requestCode);
    }

}
