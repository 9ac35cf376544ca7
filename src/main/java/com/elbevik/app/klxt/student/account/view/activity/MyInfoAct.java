/*
 * Shows and edits the signed-in user's profile. createPresenter reads the stored UserInfo and
 * gives that same object to AvatarPresenter; loadUserInfo on the presenter is expected to lead to
 * showUserInfo, which fills the rows and decides which ones can be edited. Each edit (gender
 * picker, grade result, name result or a chosen avatar) changes the shared UserInfo, records the
 * kind of change in updateType and asks the presenter to send it. onUpdateUserInfoSuccess then
 * saves only that field to UserStore, while onUpdateUserInfoError rolls the fields back from
 * UserStore and redraws.
 */
package com.elbevik.app.klxt.student.account.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.account.presenter.AvatarContract;
import app.account.presenter.AvatarPresenter;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elbevik.app.klxt.student.account.R;
import com.elbevik.app.klxt.student.account.login.view.activity.SelectGradeAct;
import com.elbevik.app.klxt.student.account.model.AccountGradeInfo;
import com.elbevik.app.klxt.student.account.register.view.activity.RegistInputTrueNameAct;
import com.elbevik.app.klxt.student.common.base.BaseAppActivity;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.common.view.activity.AppPhotoSelectorAct;
import com.elbevik.app.library.image.model.Image;
import com.elbevik.app.library.rxbus.RxBus;
import com.elbevik.app.library.support.widget.CircleImageView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

import account.util.AccountHelper;

import app.constants.AppConstants;

import app.data.DialogHelper;
import app.data.ImageOptions;
import app.data.ToastUtils;
import app.data.UserStore;

import app.glide.util.GlideImageLoader;

import grade.GradeConstants;

import app.ui.util.ClickUtils;
import app.ui.util.StringUtils;

/**
 * 我的信息
 *
 */
public class MyInfoAct extends BaseAppActivity<AvatarPresenter> implements AvatarContract.View {
    @BindView(R.id.layout_head)
    public LinearLayout layoutHead;
    @BindView(R.id.layout_gender)
    public LinearLayout layoutGender;
    @BindView(R.id.layout_grade)
    public LinearLayout layoutGrade;
    @BindView(R.id.layout_name)
    public LinearLayout layoutName;
    @BindView(R.id.layout_school)
    public LinearLayout layoutSchool;
    @BindView(R.id.layout_login_mobile)
    public LinearLayout layoutLoginMobile;

    @BindView(R.id.iv_head)
    public CircleImageView ivHead;
    @BindView(R.id.iv_grade_arrow)
    public ImageView ivGradeArrow;
    @BindView(R.id.tv_grade)
    public TextView tvGrade;
    @BindView(R.id.iv_gender_arrow)
    public ImageView ivGenderArrow;
    @BindView(R.id.tv_gender)
    public TextView tvGender;
    @BindView(R.id.iv_name_tip)
    public ImageView ivNameTip;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_login_mobile)
    public TextView tvLoginMobile;
    @BindView(R.id.tv_school_name)
    public TextView tvSchoolName;

    /**
     * Found by id in initTitleBar, not bound, so it stays null until initView runs.
     */
    public BGATitleBar titleBar;

    /**
     * 头像类型
     */
    public final int typeAvatar = 1;

    /**
     * 性别类型
     */
    public final int typeGender = 2;

    /**
     * 年级类型
     */
    public final int typeGrade = 3;

    /**
     * 用户名
     */
    public final int typeName = 4;

    /**
     * Assigned in createPresenter and handed to the presenter, so the changes made here are what
     * it sends.
     */
    public UserInfo userInfo;

    /**
     * 标示设置的类型，2:性别；3：年级；4：我的昵称
     */
    public int updateType;
    /**
     * Index into genderOptions, where 0 is 男 and 1 is 女. The picker sends an update only when the
     * user's choice differs from it.
     */
    public int selectedGenderIndex = 0;
    /**
     * True when the user's source is the default one. In that case grade editing is unlocked and
     * the school shows as 无.
     */
    public boolean noSchool;
    public boolean nameLocked;

    /**
     * Filled in initView with 男 then 女; selectedGenderIndex and the options1 == 0 check both rely
     * on this order.
     */
    public ArrayList<String> genderOptions = new ArrayList<>();

    /**
     * 年级
     */
    public AccountGradeInfo gradeInfo;

    @Override
    public int getLayoutResId() {
        return R.layout.account_act_my_info;
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initTitleBar();
        genderOptions.add("男");
        genderOptions.add("女");
        // Comes after the title bar and gender options are set up, because showUserInfo writes
        // into views and sets the gender index.
        getPresenter().loadUserInfo();
    }

    @OnClick({R.id.layout_head, R.id.layout_gender, R.id.layout_grade, R.id.layout_name})
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.ib_head_back) {
            finish();
        } else if (v.getId() == R.id.layout_head) {
            // Goes through the permission flow; the photo selector is opened from
            // onPermissionsGranted under request code 1009.
            checkPhotoPermission();
        } else if (v.getId() == R.id.layout_gender) {
            DialogHelper.showSingleOptions(this, getString(R.string.account_my_info_select_sex), true, false,
                    selectedGenderIndex, genderOptions, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                            if (selectedGenderIndex != options1) {
                                selectedGenderIndex = options1;
                                tvGender.setText(AccountHelper.sexName(selectedGenderIndex));
                                userInfo.setSex(options1 == 0 ? "男" : "女");
                                // Gender, grade and name updates all blank the avatar before
                                // sending; if the update fails, onUpdateUserInfoError restores the
                                // avatar from UserStore.
                                userInfo.setAvatar("");
                                // 标示设置的类型，2:性别；3：年级；4：我的昵称
                                updateType = 2;
                                getPresenter().updateUserInfo(userInfo);
                            }
                        }
                    });
        } else if (v.getId() == R.id.layout_grade) {
            SelectGradeAct.startForResult(this, gradeInfo, true);
        } else if (v.getId() == R.id.layout_name) {
            // The lock is read from UserStore again at click time, in addition to the row being
            // disabled in showUserInfo.
            if (!UserStore.isNameLocked(mAppContext)) {
                RegistInputTrueNameAct.launchForResult(this, 1027);
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        if (requestCode == 1009) {
            // Goes on only when every requested permission was granted; a partial grant opens
            // nothing.
            if (perms.size() == AppConstants.CAMERA_STORAGE_PERMISSIONS.length) {
                Intent intent = new Intent(MyInfoAct.this, AppPhotoSelectorAct.class);

                // 是否显示拍照
                intent.putExtra("show_camera", true);
                // 最大图片选择次数，int类型
                intent.putExtra("max_select_count", 9);
                // 图片选择模式
                intent.putExtra("select_count_mode", 0);
                // 是否编辑图片
                intent.putExtra("edit_image", true);
                // 临时目录
                intent.putExtra("extra.imageRootDir", "medias/image/temp/");
                // 是否显示剪切工具
                intent.putExtra("edit_show_clip", true);
                // A 1:1 crop ratio, which gives a square avatar.
                intent.putExtra("extra_edit_clip_crop_x", 1f);
                intent.putExtra("extra_edit_clip_crop_y", 1f);
                // 是否显示原图开关
                intent.putExtra("select_show_original", true);
                // 压缩目录
                intent.putExtra("extra.imageCompressDir", "medias/image/temp/");
                // 是否允许压缩
                intent.putExtra("extra_enable_compress", false);
                // The selection returns in onActivityResult under request code 1019.
                startActivityForResult(intent, 1019);
            }
        }
    }

    @Override
    public AvatarPresenter createPresenter() {
        // userInfo is first set here, so it stays null until the presenter is created.
        userInfo = UserStore.getUserInfo(mAppContext);
        return new AvatarPresenter(this, this, userInfo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // A successful result with no data is ignored for every request code.
            if (data == null) {
                return;
            }
            if (requestCode == 1019) {
                //选择头像后更新
                ArrayList<Image> images = (ArrayList<Image>) data.getSerializableExtra("select_result2");
                if (!StringUtils.isEmptyList(images) && images.size() > 0) {
                    // Only the first selected image becomes the avatar, even though up to 9 can be
                    // chosen.
                    Image avatar = images.get(0);
                    String path = avatar.getCompressPath();
                    if (TextUtils.isEmpty(path)) {
                        path = avatar.getPath();
                    }
                    path = "file://" + path;
                    GlideImageLoader.loadWithOptions(mAppContext, path, ivHead, ImageOptions.circleHeadCacheOptions());
                    // The new picture is drawn locally at once, and updateType is set so a later
                    // success saves the avatar; showAvatarUrl finishes the update when given the
                    // uploaded address.
                    updateType = typeAvatar;
                    getPresenter().recordCompressedImages(images);
                    getPresenter().uploadAvatar(avatar);
                }
            } else if (requestCode == 2003) {
                // Replacing gradeInfo makes the next grade screen open on this choice; the code is
                // written to the shared user object and sent.
                gradeInfo = (AccountGradeInfo) data.getSerializableExtra("extra.select.grade");
                tvGrade.setText(gradeInfo.getGradeName());
                userInfo.setUserGrede(gradeInfo.getGradeCode());
                userInfo.setAvatar("");
                // 标示设置的类型，2:性别；3：年级；4：我的昵称
                updateType = typeGrade;
                getPresenter().updateUserInfo(userInfo);
            } else if (requestCode == 1027) {
                String trueName = data.getStringExtra("name");
                userInfo.setTrueName(trueName);
                userInfo.setAvatar("");
                // 标示设置的类型，2:性别；3：年级；4：我的昵称
                updateType = typeName;
                tvName.setText(trueName);
                getPresenter().updateUserInfo(userInfo);
            }
        }
    }

    @Override
    public void showAvatarUrl(String url) {
        GlideImageLoader.loadWithOptions(mAppContext, url, ivHead, ImageOptions.circleHeadCacheOptions());
        userInfo.setAvatar(url);

        //置换当前app头像url值
        UserStore.saveAvatar(url);
        // updateType is still typeAvatar from the upload step, so a successful update saves this
        // URL once more.
        getPresenter().updateUserInfo(userInfo);
    }

    @Override
    public void showLoadingUserInfo() {

    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        // The two flags decide which rows can be edited: grade only when noSchool is true, gender
        // when either flag is true, and name only when the name is not locked.
        noSchool = !UserStore.isWhereFromSourceNotDefault(mAppContext);
        nameLocked = UserStore.isNameLocked(mAppContext);
        GlideImageLoader.loadWithOptions(mAppContext, userInfo.getAvatar(), ivHead, ImageOptions.circleHeadCacheOptions());
        String trueName = userInfo.getTrueName();
        tvName.setText(StringUtils.isEmpty(trueName) ? "未设置" : trueName);
        ivNameTip.setVisibility(nameLocked ? View.INVISIBLE : View.VISIBLE);
        layoutName.setEnabled(!nameLocked);
        tvGender.setText(userInfo.getSex());
        tvSchoolName.setText(noSchool ? "无" : userInfo.getSchoolName());
        layoutGender.setEnabled(noSchool || nameLocked);
        ivGenderArrow.setVisibility((noSchool || nameLocked) ? View.VISIBLE : View.INVISIBLE);
        // Any value other than 男 maps to index 1.
        selectedGenderIndex = userInfo.getSex().equals("男") ? 0 : 1;
        String gradeName = AccountHelper.gradeName(userInfo.getUserGrede());
        layoutGrade.setEnabled(noSchool);
        tvGrade.setText(gradeName);
        ivGradeArrow.setVisibility(noSchool ? View.VISIBLE : View.INVISIBLE);
        if (noSchool) {
            gradeInfo = new AccountGradeInfo();
            gradeInfo.setGradeName(gradeName);
            // An empty stored grade falls back to code 1. The code is then parsed as an integer to
            // look up the group number, so it must be numeric.
            gradeInfo.setGradeCode(TextUtils.isEmpty(userInfo.getUserGrede()) ? "1" : userInfo.getUserGrede());
            gradeInfo.setQqNum(GradeConstants.getItemQqNum(Integer.parseInt(gradeInfo.getGradeCode())));
            gradeInfo.setSelected(true);
        }
        if (!StringUtils.isEmpty(userInfo.getMobile())) {
            boolean isPhoneNum = StringUtils.isMobileNumber(userInfo.getMobile());
            if (isPhoneNum) {
                layoutLoginMobile.setVisibility(View.VISIBLE);
                String mobile = userInfo.getMobile();
                // Keeps the first three and last four digits of an 11-digit number, e.g.
                // 13800001234 becomes 138****1234.
                String lastNum = mobile.substring(7, 11);
                String firstNum = mobile.substring(0, 3);
                mobile = firstNum + "****" + lastNum;
                tvLoginMobile.setText(mobile);
            }
        }
    }

    @Override
    public void showUpdatingUserInfo() {

    }

    @Override
    public void showLoadUserInfoError() {
        showToast(ToastUtils.ToastType.ERROR2, getString(R.string.common_load_data_failure));
    }

    @Override
    public void onUpdateUserInfoSuccess() {
        // Only the field named by updateType is written to UserStore. The case labels compile
        // because the type fields are final ints set to constants.
        switch (updateType) {
            case typeGender:
                UserStore.saveSex(userInfo.getSex());
                break;
            case typeGrade:
                UserStore.saveUserGrade(userInfo.getUserGrede());
                break;
            case typeAvatar:
                UserStore.saveAvatar(userInfo.getAvatar());
                break;
            case typeName:
                UserStore.saveTrueName(userInfo.getTrueName());
                break;
        }
        // Posts true on the bus under code 3 after every successful update, whatever field
        // changed.
        RxBus.getInstance().post(3, true);
        showToast(ToastUtils.ToastType.SUCCESS2, getString(R.string.common_update_success));
    }

    @Override
    public void onUpdateUserInfoError() {
        // Restores the four editable fields from the last saved values, undoing the change made
        // before sending, and then redraws every row.
        UserInfo stored = UserStore.getUserInfo(mAppContext);
        userInfo.setSex(stored.getSex());
        userInfo.setUserGrede(stored.getUserGrede());
        userInfo.setTrueName(stored.getTrueName());
        userInfo.setAvatar(stored.getAvatar());
        showUserInfo(userInfo);
        showToast(ToastUtils.ToastType.ERROR2, getString(R.string.common_update_error));
    }

    public final void initTitleBar() {
        titleBar = findViewById(R.id.titlebar);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        // The bar height is forced from a dimension resource.
        linearParams.height = getResources().getDimensionPixelSize(R.dimen.common_nav_titlebar_height);
        titleBar.setLayoutParams(linearParams);
        titleBar.setTitleText(R.string.account_my_info_title);
        titleBar.showLeftCtv();
        titleBar.hiddenRightCtv();
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickTitleCtv() {

            }

            @Override
            public void onClickRightCtv() {

            }

            @Override
            public void onClickLeftCtv() {
                // The left title-bar button closes the screen.
                finish();
            }

            @Override
            public void onClickRightSecondaryCtv() {
            }
        });
    }

    public final void checkPhotoPermission() {
        String[] permissionStrings = AppConstants.CAMERA_STORAGE_PERMISSIONS;
        String permissionTips = getString(R.string.common_permission_app_photo);
        int permissionType = 1009;
        // 1009 is the request code that onPermissionsGranted checks before opening the photo
        // selector.
        performCodeWithPermission(permissionTips, permissionType, permissionStrings);
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MyInfoAct.class));
    }

}
