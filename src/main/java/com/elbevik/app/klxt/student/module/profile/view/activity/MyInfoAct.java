/*
 * Shows the signed-in user's profile and lets them change their avatar, gender and grade, with
 * each change going through MyInfoPresenter. createPresenter reads the UserInfo from
 * UserInfoManager and passes it to the presenter, and the activity then edits that same object in
 * place, so every update sends the whole record. bindAndInit asks the presenter to load.
 * showUserInfo fills the rows and decides whether the gender and grade rows can be edited. Before
 * each update the field updateType is set, so that onUpdateSuccess knows which single value to
 * save locally. An avatar change takes two steps: updateAvatar first, then onAvatarUploaded sends
 * the record.
 */
package com.elbevik.app.klxt.student.module.profile.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.elbevik.android.app.model.MediaItem;
import com.elbevik.android.common.util.StringUtils;
import com.elbevik.android.common.util.ClickUtils;
import com.elbevik.android.common.util.image.ImageLoader;
import com.elbevik.android.common.widget.CircleImageView;
import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.base.BaseAppMVPActivity;
import com.elbevik.app.klxt.student.common.constant.CommonConst;
import com.elbevik.app.klxt.student.common.util.AppDialogUtil;
import com.elbevik.app.klxt.student.common.util.AppSpUtil;
import com.elbevik.app.klxt.student.common.util.AppUtil;
import com.elbevik.app.klxt.student.common.util.ImageGlideOptionsUtil;
import com.elbevik.app.klxt.student.module.account.manager.UserInfoManager;
import com.elbevik.app.klxt.student.module.account.model.GradeInfo;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.module.account.view.activity.SelectGradeAct;
import com.elbevik.app.klxt.student.module.common.view.activity.SSTImageSelectorAct;
import com.elbevik.app.klxt.student.module.profile.presenter.MyInfoContract;
import com.elbevik.app.klxt.student.module.profile.presenter.MyInfoPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述: 用户信息-Act
 */

public class MyInfoAct extends BaseAppMVPActivity implements MyInfoContract.MyInfoView {
    /**
     * Only the head, gender and grade row layouts are click targets routed to onClick; the other
     * bound views only display values.
     */
    @BindView(R.id.layout_head)
    LinearLayout layoutHead;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.layout_name)
    LinearLayout layoutName;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.layout_gender)
    LinearLayout layoutGender;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.iv_gender_arrow)
    ImageView ivGenderArrow;
    @BindView(R.id.layout_school)
    LinearLayout layoutSchool;
    @BindView(R.id.tv_school_name)
    TextView tvSchoolName;
    @BindView(R.id.layout_grade)
    LinearLayout layoutGrade;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.iv_grade_arrow)
    ImageView ivGradeArrow;

    /**
     * Not bound like the other views; initTitleBar looks it up by id and configures it.
     */
    protected BGATitleBar titleBar3;

    /**
     * Tags for the update in flight. They are compile-time constants because onUpdateSuccess uses
     * them as switch case labels, and their values must differ from each other.
     */
    private final int avatarUpdateType = 1;
    private final int genderUpdateType = 2;
    private final int gradeUpdateType = 3;

    /**
     * Set just before each presenter update call and read in onUpdateSuccess; only one tag is held
     * at a time.
     */
    private int updateType;

    /**
     * True when UserInfoManager does not report the info as locked. showUserInfo computes it, and
     * it controls whether the gender and grade rows respond to taps and show arrows.
     */
    private boolean editable;

    /**
     * Filled in bindAndInit with the two gender labels. Index 0 is the first label and 1 the
     * second, matching selectedGenderIndex and the sex string written by the picker callback.
     */
    private ArrayList<String> genderOptions = new ArrayList<>();

    /**
     * Index the gender picker opens on. showUserInfo sets it to 0 when the stored sex equals the
     * first label and to 1 otherwise.
     */
    private int selectedGenderIndex = 0;
    /**
     * The instance passed to the presenter's constructor; the click and result handlers edit it in
     * place before each updateUserInfo call.
     */
    private UserInfo userInfo;
    /**
     * The grade preselected when SelectGradeAct opens. showUserInfo seeds it only when the info is
     * editable, and the picker's result replaces it.
     */
    private GradeInfo selectedGrade;


    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MyInfoAct.class));
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_my_info;
    }

    /**
     * The gender labels are added before loading so that the picker has its options before any row
     * can be tapped.
     */
    @Override
    protected void bindAndInit(Bundle savedInstanceState) {
        super.bindAndInit(savedInstanceState);
        initTitleBar();

        genderOptions.add("男");
        genderOptions.add("女");

        ((MyInfoPresenter) getPresenter()).loadUserInfo();
    }

    /**
     * Sets the title bar height from a dimension resource by rewriting its params. The cast
     * requires the bar's parent to be a LinearLayout. Only the left button acts, and it closes the
     * screen.
     */
    private void initTitleBar() {
        titleBar3 = (BGATitleBar) findViewById(R.id.titlebar);
        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) titleBar3.getLayoutParams();
        titleParams.height = getResources().getDimensionPixelSize(R.dimen.nav_titlebar_height);
        titleBar3.setLayoutParams(titleParams);
        titleBar3.setTitleText(R.string.my_info_title);
        titleBar3.showLeftCtv();
        titleBar3.hiddenRightCtv();
        titleBar3.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                finish();
            }

            @Override
            public void onClickTitleCtv() {
            }

            @Override
            public void onClickRightCtv() {
            }

            @Override
            public void onClickRightSecondaryCtv() {

            }
        });
    }

    @Override
    protected void onPreCreate() {
        super.onPreCreate();
    }

    /**
     * Also loads userInfo as a side effect, so userInfo is set as soon as the presenter exists and
     * before any handler writes into it.
     */
    @Override
    @NonNull
    public MyInfoPresenter createPresenter() {
        userInfo = UserInfoManager.getUserInfo(context);

        return new MyInfoPresenter(this, context, userInfo);
    }

    /**
     * ClickUtils.isFastClick filters rapid repeats. The head row starts the permission request
     * that leads to the image picker; the grade row opens SelectGradeAct with the current
     * selection.
     */
    @OnClick({R.id.layout_head, R.id.layout_gender, R.id.layout_grade})
    public void onClick(View v) {
        if (!ClickUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.layout_head:
                    pickAvatar();
                    break;
                case R.id.layout_gender:
                    // The dialog opens on selectedGenderIndex. Choosing the index already selected
                    // does nothing, so no request is sent.
                    AppDialogUtil.showOptionSelectDialog(this, getString(R.string.my_info_select_sex), true, false, selectedGenderIndex, genderOptions, new com.bigkoo.pickerview.OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            if (selectedGenderIndex != options1) {
                                selectedGenderIndex = options1;
                                tvGender.setText(AppUtil.getSexDescription(selectedGenderIndex));
                                // Example: choosing index 1 stores the second label, shows
                                // AppUtil's description of 1, blanks the avatar, and sets the
                                // gender tag before the record is sent.
                                userInfo.setSex(options1 == 0 ? "男" : "女");
                                userInfo.setAvatar("");
                                updateType = genderUpdateType;
                                ((MyInfoPresenter) getPresenter()).updateUserInfo(userInfo);
                            }
                        }
                    });
                    break;
                case R.id.layout_grade:
                    SelectGradeAct.startForResult(this, selectedGrade, true);
                    break;
                case R.id.ib_head_back:
                    finish();
                    break;
            }
        }
    }

    /**
     * Handles only successful results that carry data. Request code 20 is the image picker started
     * in onPermissionsGranted; 309 returns a GradeInfo under extra.select.grade.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 20) {
                ArrayList<MediaItem> picList = (ArrayList<MediaItem>) data.getSerializableExtra("select_result2");

                // Only the first item of the returned list is used.
                if (!StringUtils.isEmpty(picList) && picList.size() > 0) {
                    MediaItem media = picList.get(0);
                    String cpath = media.getCompressPath();
                    String headPic = "file://" + (TextUtils.isEmpty(cpath) ? media.getPath() : cpath);

                    // Shows the local image at once, before updateAvatar is called.
                    ImageLoader.display(context, headPic, ivHead, ImageGlideOptionsUtil.optImageUserHead());

                    // updateAvatar receives the picked item; the record update follows later in
                    // onAvatarUploaded.
                    updateType = avatarUpdateType;
                    ((MyInfoPresenter) getPresenter()).updateAvatar(media);
                }
            } else if (requestCode == 309) {
                // Follows the same steps as the gender change: show the name, store the grade
                // code, blank the avatar, set the grade tag, then send the record.
                selectedGrade = (GradeInfo) data.getSerializableExtra("extra.select.grade");
                tvGrade.setText(selectedGrade.getGradeName());
                userInfo.setUserGrede(selectedGrade.getGradeCode());
                userInfo.setAvatar("");
                updateType = gradeUpdateType;
                ((MyInfoPresenter) getPresenter()).updateUserInfo(userInfo);
            }
        }
    }

    @Override
    public void onLoadStart() {

    }

    /**
     * Fills every row from the given info. When not locked, it enables the gender and grade rows
     * and shows their arrows; when locked, the arrows are INVISIBLE, so they still take up space.
     */
    @Override
    public void showUserInfo(UserInfo userInfo) {
        editable = !UserInfoManager.isInfoLocked(context);

        ImageLoader.display(context, userInfo.getAvatar(), ivHead, ImageGlideOptionsUtil.optImageUserHead());

        tvName.setText(userInfo.getTrueName());
        tvGender.setText(userInfo.getSex());

        // AppUtil converts the stored grade code into the display text.
        String grade = AppUtil.getUserGrade(userInfo.getUserGrede());
        // When editable, the school row shows a fixed placeholder instead of the stored school
        // name.
        tvSchoolName.setText(editable ? "无" : userInfo.getSchoolName());

        layoutGender.setEnabled(editable);
        tvGrade.setText(grade);
        ivGenderArrow.setVisibility(editable ? View.VISIBLE : View.INVISIBLE);

        // Any sex value other than the first label maps to index 1.
        selectedGenderIndex = userInfo.getSex().equals("男") ? 0 : 1;
        layoutGrade.setEnabled(editable);
        tvGrade.setText(grade);
        ivGradeArrow.setVisibility(editable ? View.VISIBLE : View.INVISIBLE);

        // 初始化选中的年级
        if (editable) {
            // Only done when editable. An empty stored grade code defaults to "1", and the name is
            // the text AppUtil derived from the stored code.
            selectedGrade = new GradeInfo();
            selectedGrade.setGradeName(grade);
            selectedGrade.setGradeCode(TextUtils.isEmpty(userInfo.getUserGrede()) ? "1" : userInfo.getUserGrede());
            selectedGrade.setSelected(true);
        }
    }

    @Override
    public void showLoadFailure() {
        showToastWithIcon(R.drawable.bg_prompt_tip, getString(R.string.load_data_failure));
    }

    @Override
    public void onSaveStart() {

    }

    /**
     * Saves only the field named by updateType. In the avatar case, onAvatarUploaded has already
     * put the URL into userInfo. It then sets AppSpUtil's my-info refresh flag and shows a success
     * toast.
     */
    @Override
    public void onUpdateSuccess() {
        switch (updateType) {
            case avatarUpdateType:
                UserInfoManager.saveAvatar(context, userInfo.getAvatar());
                break;
            case genderUpdateType:
                UserInfoManager.saveSex(context, userInfo.getSex());
                break;
            case gradeUpdateType:
                UserInfoManager.saveGrade(context, userInfo.getUserGrede());
                break;
        }

        AppSpUtil.setMyInfoNeedRefresh(context, true);
        showToastWithIcon(R.drawable.bg_prompt_complete, getString(R.string.common_update_success));
    }

    @Override
    public void onUpdateError() {
        showToastWithIcon(R.drawable.bg_prompt_tip, getString(R.string.common_update_error));
    }

    /**
     * Replaces the local preview with the uploaded URL, saves that URL, then sends the full
     * record. updateType is still the avatar tag, so onUpdateSuccess saves the avatar again.
     */
    @Override
    public void onAvatarUploaded(String headUrl) {
        ImageLoader.display(context, headUrl, ivHead, ImageGlideOptionsUtil.optImageUserHead());

        // 头像上传成功，需再把用户信息更新一下
        userInfo.setAvatar(headUrl);
        UserInfoManager.saveAvatar(context, headUrl);
        ((MyInfoPresenter) getPresenter()).updateUserInfo(userInfo);
    }

    /**
     * Request code 9 links this request to the two permission callbacks below.
     */
    private void pickAvatar() {
        requestPermissionsSafely(getString(R.string.permission_app_photo), 9, CommonConst.PERMISSION_CAMERA_STORAGE);
    }

    @Override
    protected void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        if (requestCode == 9) {
            showToastWithIcon(R.drawable.bg_prompt_tip, getString(R.string.permission_app_photo));
        }
    }

    @Override
    protected void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        if (requestCode == 9) {
            // Opens the picker only when the granted list is as long as
            // CommonConst.PERMISSION_CAMERA_STORAGE; a partial grant does nothing here.
            if (perms.size() == CommonConst.PERMISSION_CAMERA_STORAGE.length) {
                // Sets up SSTImageSelectorAct: camera shown, editing with a crop of 1 by 1,
                // quality 100 and compression off. The result comes back under request code 20.
                Intent imageIntent = new Intent(this, SSTImageSelectorAct.class);
                imageIntent.putExtra("show_camera", true);
                imageIntent.putExtra("max_select_count", 9);
                imageIntent.putExtra("select_count_mode", 0);
                imageIntent.putExtra("edit_image", true);
                imageIntent.putExtra("extra.imageRootDir", "medias/image/");
                imageIntent.putExtra("edit_show_clip", true);
                imageIntent.putExtra("extra_edit_clip_crop_x", 1f);
                imageIntent.putExtra("extra_edit_clip_crop_y", 1f);
                imageIntent.putExtra("extra_compression_quality", 100);
                imageIntent.putExtra("select_show_original", true);
                imageIntent.putExtra("extra.imageCompressDir", "medias/image/compress/");
                imageIntent.putExtra("extra_enable_compress", false);
                startActivityForResult(imageIntent, 20);
            }
        }
    }
}
