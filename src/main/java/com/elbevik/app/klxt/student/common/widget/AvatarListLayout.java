/*
 * Shows a horizontal row of circular avatars loaded from URLs, sized and capped by XML attributes.
 * setAvatarUrlList clears the row and rebuilds it on each call. When the list reaches the cap, the
 * final slot holds the default drawable instead of a loaded image.
 */
package com.elbevik.app.klxt.student.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elbevik.app.klxt.student.common.R;
import com.elbevik.app.library.support.widget.CircleImageView;

import java.util.List;

import app.data.ImageOptions;

import app.glide.util.GlideImageLoader;

/**
 * 头像布局
 */
public class AvatarListLayout extends LinearLayout {

    private final int              mAvatarCount;
    private final float            mHeight;
    private final float            mWidth;
    private final int              mDefaultDrawableId;
    /**
     * Shared layout params for every avatar view, fixed at construction from the width and height
     * values.
     */
    private final LinearLayout.LayoutParams params;
    private final Context          mContext;

    public AvatarListLayout(Context context) {
        this(context, null);
    }

    public AvatarListLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;

        // Width and height fall back to 20dp converted to pixels, and the avatar count falls back
        // to 5.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonAvatarListLayout, defStyleAttr, 0);
        mDefaultDrawableId = ta.getResourceId(R.styleable.CommonAvatarListLayout_common_all_default_avatar, R.drawable.common_circle_head_student);
        mWidth = ta.getFloat(R.styleable.CommonAvatarListLayout_common_all_avatar_width, TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics ()));
        mHeight = ta.getFloat(R.styleable.CommonAvatarListLayout_common_all_avatar_height, TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics ()));
        mAvatarCount = ta.getInt(R.styleable.CommonAvatarListLayout_common_all_avatar_count, 5);

        // 设置横向布局
        setOrientation(HORIZONTAL);

        // Float sizes are truncated to whole pixels here.
        params = new LinearLayout.LayoutParams((int) mWidth, (int) mHeight);
        ta.recycle();
    }

    /**
     * 头像数量是否超出默认显示数量
     */
    private boolean avatarCountOverDefaultCount( List<String> avatarUrlList ) {
        // True also when the size equals the cap: with a cap of 5, both 5 and 8 URLs take the
        // capped path.
        return avatarUrlList.size() >= mAvatarCount;
    }


    public void setAvatarUrlList( List<String> avatarUrlList ) {
        // Old avatars are dropped first, so an empty or null list leaves the row blank.
        removeAllViews();
        if (avatarUrlList == null || avatarUrlList.size() == 0) {
            return;
        }

        boolean avatarCountOverDefaultCount = avatarCountOverDefaultCount(avatarUrlList);
        if (avatarCountOverDefaultCount) {// 如果数量超过默认数量 则渲染默认
            // With a cap of 5 and 8 URLs, slots 0–3 load URLs 0–3 and slot 4 shows the default
            // drawable; URLs 4–7 are not shown.
            for (int i = 0; i < mAvatarCount; i++) {
                CircleImageView imageView = new CircleImageView(mContext);
                imageView.setLayoutParams(params);

                if (i == mAvatarCount - 1) {//最后一个位置放默认头像
                    imageView.setImageResource(mDefaultDrawableId);
                    addView(imageView);
                    // The break ends the loop at the last slot, before any URL load for it.
                    break;
                }
                GlideImageLoader
                        .loadWithOptions(mContext, avatarUrlList.get(i), imageView, ImageOptions.circleHeadCacheOptions());
                addView(imageView);
            }
        } else {
            // Below the cap every URL gets its own view; for example, 3 URLs give 3 avatars.
            for (int i = 0; i < avatarUrlList.size(); i++) {
                ImageView imageView = new CircleImageView(mContext);
                imageView.setLayoutParams(params);

                GlideImageLoader
                        .loadWithOptions(mContext, avatarUrlList.get(i), imageView, ImageOptions.circleHeadCacheOptions());
                addView(imageView);
            }
        }
    }
}
