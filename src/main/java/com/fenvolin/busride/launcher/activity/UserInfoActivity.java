/*
 * Shows and edits the signed-in user's profile (avatar, gender, nickname, signature), the Alipay
 * binding status and an entry to the password screen. onCreate loads the stored LoginInfo from
 * device preferences, and only when it holds an account does it build the views and the unbind
 * dialog and fill them. Text watchers and the gender RadioGroup keep mNickName, mSignature and
 * mCheckedGender in step with the inputs, and the save button sends those fields to the presenter.
 * Presenter results return through the BindView2 callbacks, most of which reread LoginInfo from
 * preferences before touching the screen. Avatar picking is handled by an AvatarPickerListener,
 * which depends on this activity forwarding its activity-result and permission-result callbacks.
 */
package com.fenvolin.busride.launcher.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvolin.busride.common.api.CommonConstant;
import com.fenvolin.busride.common.api.bean.LoginInfo;
import com.fenvolin.busride.common.api.utils.DensityUtil;
import com.fenvolin.busride.common.api.utils.PrefUtils;
import com.fenvolin.busride.common.api.utils.VerifyUtil;
import com.fenvolin.busride.common.api.utils.ViewUtils;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.common.api.widget.ToastUtils;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.constants.ChannelConstants;
import com.fenvolin.busride.launcher.contract.BindContract;
import com.fenvolin.busride.launcher.presenter.AccountPresenterImpl;
import com.fenvolin.busride.launcher.util.PageRouter;
import com.fenvolin.busride.launcher.listener.AvatarPickerListener;
import com.fenvolin.busride.launcher.widget.CommonDialog;

import java.io.File;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, BindContract.BindView2 {
    private static final String TAG = UserInfoActivity.class.getSimpleName();
    /**
     * Gender codes shared by the stored gender string, getCheckedId and onCheckedChanged: 1, 2 and
     * 3 map to the male, female and secret buttons.
     */
    private static final int GENDER_MALE = 1;
    private static final int GENDER_FEMALE = 2;
    private static final int GENDER_SECRET = 3;
    /**
     * Time in milliseconds of the last click onClick accepted; -1 until the first one.
     */
    private long mLastClickTime = -1;
    private ImageView mIvAvatar;

    private RadioGroup mRgGender;
    /**
     * 男
     */
    private RadioButton mRbMale;
    /**
     * 女
     */
    private RadioButton mRbFemale;
    /**
     * 保密
     */
    private RadioButton mRbSecret;

    private EditText mEtNickName;
    private EditText mEtSignature;

    private Button mBtnSave;

    private CommonDialog mUnbindDialog;

    private RelativeLayout mRlAvatar;

    /**
     * 点击头像的监听
     */
    private AvatarPickerListener mPhotoListener;
    /**
     * Gender code sent on save; updateView sets it from the account, and after that the radio
     * group sets it.
     */
    private int mCheckedGender;
    private String mNickName;
    private String mSignature;
    private LinearLayout mLlAliBind;
    private LinearLayout mLlUpdatePsw;

    /**
     * Cached copies of the stored login data; each callback that rereads preferences replaces both
     * fields.
     */
    private LoginInfo mLoginInfo;
    private LoginInfo.LoginAccountEntity mLoginAccount;
    private TextView mTvBoundStatus;
    private BindContract.BindCallback mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usercenter_activity_user_info);
        mPresenter = new AccountPresenterImpl(this);
        updateLoginInfo();
        // updateLoginInfo has already called finish() here; returning skips the view setup, which
        // would dereference the missing account.
        if (mLoginAccount == null) {
            return;
        }
        initView();
        initUnbindDialog();
        updateView();
    }

    /**
     * These getters read mLoginAccount at call time, so they reflect the latest reload from
     * preferences.
     */
    private String getLoginAccountId() {
        return mLoginAccount.getLoginAccountId();
    }

    private String getLoginName() {
        return mLoginAccount.getLoginName();
    }

    private String getAvatar() {
        return mLoginAccount.getAvatar();
    }

    private String getGender() {
        return mLoginAccount.getGender();
    }
    private void initView() {
        // The picked image is saved under the account id plus ".png", and the file goes to the
        // presenter together with the account id and login name.
        mPhotoListener = new AvatarPickerListener(this, getLoginAccountId() + ".png") {
            @Override
            public void onAvatarSelected(Drawable avatarDrawable, File avatarFile) {
                mPresenter.onUploadAvatar(getLoginAccountId(), getLoginName(), avatarFile);
            }
        };
        mRlAvatar = findViewById(R.id.rl_avatar);
        mRlAvatar.setOnClickListener(mPhotoListener);
        mIvAvatar = findViewById(R.id.iv_avatar);

        mRgGender = findViewById(R.id.rg_gender);
        mRbMale = findViewById(R.id.rb_male);
        mRbFemale = findViewById(R.id.rb_female);
        mRbSecret = findViewById(R.id.rb_secret);

        setDrawable(mRbMale);
        setDrawable(mRbFemale);
        setDrawable(mRbSecret);

        // Male is checked before the listener is attached, so this default never reaches
        // onCheckedChanged; updateView checks the stored gender later, with the listener in place.
        mRgGender.check(R.id.rb_male);
        mRgGender.setOnCheckedChangeListener(this);

        mEtNickName = findViewById(R.id.et_nickName);

        mEtSignature = findViewById(R.id.et_signature);

        mLlAliBind = findViewById(R.id.ll_alibind);
        mLlUpdatePsw = findViewById(R.id.ll_updatepsw);

        mLlAliBind.setOnClickListener(this);
        mLlUpdatePsw.setOnClickListener(this);

        mTvBoundStatus = findViewById(R.id.tv_bound_status);

        mBtnSave = findViewById(R.id.btn_save);
        mBtnSave.setOnClickListener(this);

        // 监听姓名输入框
        mEtNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps mNickName equal to the field text; updateView restores the stored nickname after its setText.
                mNickName = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 监听签名输入框
        mEtSignature.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mSignature = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initUnbindDialog() {
        // 初始化解绑支付宝的警告对话框
        mUnbindDialog = new CommonDialog(this, 1107492949);
        mUnbindDialog.getContentView().findViewById(R.id.tv_cancel).setOnClickListener(this);
        mUnbindDialog.getContentView().findViewById(R.id.tv_sure).setOnClickListener(this);
    }

    @Override
    public void updateLoginInfo() {
        mLoginInfo = PrefUtils.getDeviceData(this, CommonConstant.USERCENTER_LOGIN_ACCOUNT,
                LoginInfo.class);
        if (mLoginInfo != null) {
            mLoginAccount = mLoginInfo.getLoginAccount();
            if (mLoginAccount == null) {
                Log.e(TAG, "loginAccount == null");
                finish();
            }
        } else {
            Log.e(TAG, "loginAccount == null");
            finish();
        }
    }

    @Override
    public void updateView() {
        String avatar = getAvatar();
        // With no avatar URL, the image view keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(avatar)) {
            Glide.with(this)
                    .load(avatar)
                    .placeholder(R.drawable.usercenter_icon_default_avatar)
                    .dontAnimate()
                    .into(mIvAvatar);
        }
        String gender = getGender();
        // Missing gender defaults to male. For example, "2" gives 2, which getCheckedId turns into
        // rb_female. A non-numeric string makes parseInt throw NumberFormatException.
        mCheckedGender = (gender == null) ? 1 : Integer.parseInt(gender);

        mNickName = getNickName();
        mSignature = mLoginAccount.getSignature();

        // The listener is attached by now, so this check runs onCheckedChanged, which writes the
        // same code back into mCheckedGender.
        mRgGender.check(getCheckedId(mCheckedGender));

        String showedNickName = getShowedNickName(mNickName);
        // setText runs the watcher from initView, which may hold masked text when the nickname
        // looks like a phone number, so mNickName is reset to the stored nickname afterwards.
        mEtNickName.setText(showedNickName);
        mNickName = getNickName();
        // Puts the cursor after the last character. It is skipped when there is no text to show.
        if (showedNickName != null) {
            mEtNickName.setSelection(mEtNickName.getText().toString().length());
        }
        mEtNickName.setFocusableInTouchMode(true);
        mEtSignature.setText(mSignature);
        if (mSignature != null) {
            mEtSignature.setSelection(mEtSignature.getText().toString().length());
        }
        mEtSignature.setFocusableInTouchMode(true);
        // Shows the Alipay nickname when an Alipay entry with a user id exists, and the not-bound
        // label otherwise.
        mTvBoundStatus.setText(isBound() ? getAliNickName() : "未绑定");
    }

    /**
     * Returns the user nickname of the first third-party entry on the Alipay channel. If that
     * nickname is empty, or no entry matches, it returns the bound label instead.
     */
    private String getAliNickName() {
        String nickName = "";
        if (mLoginInfo.getThridUserList() != null && mLoginInfo.getThridUserList().size() > 0) {
            for (LoginInfo.ThridUserListEntity entity : mLoginInfo.getThridUserList()) {
                if (entity.getChannelId() == ChannelConstants.channelTypeAlipay) {
                    nickName = entity.getUser().getNickName();
                    return TextUtils.isEmpty(nickName) ? "已绑定" : nickName;
                }
            }
        }
        return TextUtils.isEmpty(nickName) ? "已绑定" : nickName;
    }

    // 是否要对昵称设置进行马赛克处理
    private String getShowedNickName(String nickName) {
        return VerifyUtil.isPhoneNoLegal(nickName) ? PageRouter.maskPhoneNumber(nickName) : nickName;
    }

    /**
     * Returns the user id of the first Alipay-channel entry, or null when there is no list or no
     * match. If that entry's id is null, isBound is false even though an entry exists.
     */
    private String getAliUserId() {
        if (mLoginInfo.getThridUserList() != null && mLoginInfo.getThridUserList().size() > 0) {
            for (LoginInfo.ThridUserListEntity entity : mLoginInfo.getThridUserList()) {
                if (entity.getChannelId() == ChannelConstants.channelTypeAlipay) {
                    return entity.getUserId();
                }
            }
        }
        return null;
    }

    /**
     * Returns the access token of the first Alipay-channel entry's user, or null when none
     * matches.
     */
    private String getAuthToken() {
        if (mLoginInfo.getThridUserList() != null && mLoginInfo.getThridUserList().size() > 0) {
            for (LoginInfo.ThridUserListEntity entity : mLoginInfo.getThridUserList()) {
                if (entity.getChannelId() == ChannelConstants.channelTypeAlipay) {
                    return entity.getUser().getAccessToken();
                }
            }
        }
        return null;
    }

    private boolean isBound() {
        return getAliUserId() != null;
    }

    private void setDrawable(RadioButton button) {
        Drawable drawable = getResources().getDrawable(R.drawable.usercenter_selector_toggle_button);
        // Both sides are 20dp converted to pixels. setCompoundDrawables uses the bounds set here
        // instead of the drawable's intrinsic size, so all three buttons get the same square icon.
        drawable.setBounds(0, 0, DensityUtil.dp2px(this, 20.0F), DensityUtil.dp2px(this, 20.0F));
        button.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Only a null nickname falls back to the login name; an empty nickname is returned as it is.
     */
    private String getNickName() {
        String nickName = mLoginAccount.getNickName();
        return nickName == null ? mLoginAccount.getLoginName() : nickName;
    }

    /**
     * Any code other than 1, 2 or 3 gives -1. Passing -1 to RadioGroup.check clears the selection,
     * and onCheckedChanged then leaves mCheckedGender at that code.
     */
    private int getCheckedId(int gender) {
        int checkedId = -1;
        switch (gender) {
            case GENDER_MALE:
                checkedId = R.id.rb_male;
                break;
            case GENDER_FEMALE:
                checkedId = R.id.rb_female;
                break;
            case GENDER_SECRET:
                checkedId = R.id.rb_secret;
                break;
            default:
                Log.e(TAG, "gender err");
                break;
        }
        return checkedId;
    }

    @Override
    public void onClick(View view) {
        // ViewUtils.isMultClick drops clicks that come too soon after the last accepted one.
        // mLastClickTime moves forward only for clicks that pass this check.
        long nowTime = System.currentTimeMillis();
        if (ViewUtils.isMultClick(mLastClickTime, nowTime)) {
            return;
        }
        mLastClickTime = nowTime;
        switch (view.getId()) {
            case R.id.btn_save:
                // Sends the avatar from the cached account, which updateAvatar reloads after an
                // upload, along with the current field values.
                mPresenter.onSaveInfo(getAvatar(), mCheckedGender, mNickName, mSignature);
                break;
            case R.id.ll_alibind:
                // If an Alipay binding exists, the warning dialog is shown first. Only an unbound
                // account goes straight to the presenter's bind flow.
                if (isBound()) {
                    mUnbindDialog.show();
                    return;
                }
                mPresenter.onBindClick();
                break;
            case R.id.tv_cancel:
                mUnbindDialog.dismiss();
                break;
            case R.id.tv_sure:
                mUnbindDialog.dismiss();
                showLoading();
                // Confirming the warning shows the loading state and passes the Alipay channel and
                // the bound user id to the presenter. showUnbindResult and dismissLoadingDialog
                // hide the loading state again.
                mPresenter.onBindError(ChannelConstants.channelTypeAlipay, getAliUserId());
                break;
            case R.id.ll_updatepsw:
                // Rereads preferences rather than using mLoginInfo, and shows a toast if no login
                // data is found.
                LoginInfo loginAccount = PrefUtils.getDeviceData(UserInfoActivity.this, CommonConstant.USERCENTER_LOGIN_ACCOUNT,
                        LoginInfo.class);
                if (loginAccount != null) {
                    PasswordActivity.startActivityByIntent(this, 2, loginAccount);
                } else {
                    ToastUtils.showShortToast("未找到登录信息");
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_male:
                mCheckedGender = GENDER_MALE;
                break;
            case R.id.rb_female:
                mCheckedGender = GENDER_FEMALE;
                break;
            case R.id.rb_secret:
                mCheckedGender = GENDER_SECRET;
                break;
            default:
                break;
        }
    }

    @Override
    public void dismissLoadingDialog() {
        hideLoading();
    }

    @Override
    public void showSaveResult(boolean success) {
        // Reloads the account before reporting. On success the screen closes; on failure it stays
        // open with the user's edits.
        mLoginInfo = PrefUtils.getDeviceData(UserInfoActivity.this,
                CommonConstant.USERCENTER_LOGIN_ACCOUNT, LoginInfo.class);
        mLoginAccount = mLoginInfo.getLoginAccount();
        if (success) {
            ToastUtils.showShortToast("资料更新成功");
            finish();
        } else {
            ToastUtils.showShortToast("资料更新失败");
        }
    }

    @Override
    public void updateAvatar(String url) {
        // Refreshes the cached account so a later save sends the stored avatar, then loads the new
        // URL straight into the image view without a placeholder.
        mLoginInfo = PrefUtils.getDeviceData(UserInfoActivity.this,
                CommonConstant.USERCENTER_LOGIN_ACCOUNT, LoginInfo.class);
        mLoginAccount = mLoginInfo.getLoginAccount();
        ToastUtils.showShortToast("上传成功");
        Glide.with(UserInfoActivity.this)
                .load(url)
                .dontAnimate()
                .into(mIvAvatar);
    }

    @Override
    public void showUnbindResult(boolean success) {
        // Loading is dismissed in both outcomes. Only the label changes on success, while the
        // reloaded login data decides isBound for the next click on the binding row.
        mLoginInfo = PrefUtils.getDeviceData(UserInfoActivity.this,
                CommonConstant.USERCENTER_LOGIN_ACCOUNT, LoginInfo.class);
        mLoginAccount = mLoginInfo.getLoginAccount();
        dismissLoadingDialog();
        if (success) {
            mTvBoundStatus.setText("未绑定");
        } else {
            ToastUtils.showShortToast("解绑失败");
        }
    }

    @Override
    public void onBindSuc() {
        mLoginInfo = PrefUtils.getDeviceData(this, CommonConstant.USERCENTER_LOGIN_ACCOUNT,
                LoginInfo.class);
        mLoginAccount = mLoginInfo.getLoginAccount();
        mTvBoundStatus.setText(getAliNickName());
        dismissLoadingDialog();
    }

    @Override
    public void onUserLocked() {
        dismissLoadingDialog();
        ToastUtils.showShortToast("绑定失败：用户被锁定！");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only these request codes go to the avatar picker. Every result still reaches super.
        if (requestCode == 11 ||
                requestCode == 21 ||
                requestCode == 31) {
            mPhotoListener.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request 0 looks only at the first grant result. Request 1 counts as granted only if
        // every result is granted. An empty result array is not forwarded, and neither are other
        // codes.
        switch (requestCode) {
            case 0:
                if (permissions.length > 0 && grantResults.length > 0) {
                    boolean result = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    mPhotoListener.onPermissionResult(requestCode, result, this);
                }
                break;
            case 1:
                if (grantResults.length > 0) {
                    boolean allGranted = true;
                    for (int grant : grantResults) {
                        if (grant != PackageManager.PERMISSION_GRANTED) {
                            allGranted = false;
                            break;
                        }
                    }
                    mPhotoListener.onPermissionResult(requestCode, allGranted, this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showConfirmBindAliPayDialog(String phone, String aliUserId, String authToken) {
        CommonDialog confirmDialog = new CommonDialog(this, 1107492941);
        confirmDialog.show();
        TextView tvConfirmAlert = confirmDialog.findViewById(R.id.tvConfirmAlert);
        tvConfirmAlert.setText(phone);
        confirmDialog.findViewById(R.id.tv_cancel).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                confirmDialog.dismiss();
            }
        });

        confirmDialog.findViewById(R.id.tv_sure).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mPresenter.onUnbindClick(aliUserId, authToken);
                confirmDialog.dismiss();
            }
        });
    }
}
