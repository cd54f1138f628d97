/*
 * Shows and edits a guider's profile. initData asks GuiderInfoPresenter to load it, and
 * showGuiderInfo keeps the bean in guider, copies it into the views and makes the save button
 * visible. Until then onViewClicked ignores every tap. The sex and region pickers and the image
 * uploads write straight into that guider object, while save validates the text fields, copies
 * them in and hands the object to the presenter, whose success callback stores it in AppSession
 * and closes the page. Picked images go from photoPicker through uploadImage to showUploadResult,
 * where uploadingAvatar decides whether the returned URL becomes the portrait or the WeChat QR
 * code.
 */
package app.valrelin.a16133.view.guider;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.valrelin.a16133.R;
import app.valrelin.a16133.base.BaseActivity2;
import app.valrelin.a16133.core.AppSession;
import app.valrelin.a16133.model.javabean.login.GuiderBean;
import app.valrelin.a16133.view.distribution.QrCodeDialog;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.u1city.androidframe.Component.imageLoader.ImageLoaderManager;
import com.u1city.androidframe.Component.photo.PhotoSelectDialog;
import com.u1city.androidframe.Component.photo.PhotoPicker;
import com.u1city.androidframe.Component.wheelview.CityWheelPicker;
import com.u1city.androidframe.common.image.BitmapUtils;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.common.validate.IdCardValidator;
import com.u1city.androidframe.framework.mvp.presenter.PresenterContract;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 类型：MyInfoActivity
 * 功能描述：我的资料界面
 */
public class MyInfoActivity extends BaseActivity2 implements MyInfoContract.MyInfoView {
    @Bind(R.id.toolbar_right_tv)
    TextView mToolbarRightTv;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.portrait_iv)
    ImageView mPortraitIv;
    @Bind(R.id.real_name_tv)
    TextView mRealNameTv;
    @Bind(R.id.vip_level_tv)
    TextView mVipLevelTv;
    @Bind(R.id.phone_tv)
    TextView mPhoneTv;
    @Bind(R.id.nickname_et)
    EditText mNicknameEt;
    @Bind(R.id.signature_et)
    EditText mSignatureEt;
    @Bind(R.id.sex_tv)
    TextView mSexTv;
    @Bind(R.id.idcard_et)
    EditText mIdcardEt;
    @Bind(R.id.city_tv)
    TextView mCityTv;
    @Bind(R.id.address_et)
    EditText mAddressEt;
    @Bind(R.id.wechat_qrcode_tips_tv)
    TextView mWechatQrcodeTipsTv;
    @Bind(R.id.upload_tv)
    TextView mUploadTv;
    @Bind(R.id.wechat_qrcode_iv)
    ImageView mWechatQrcodeIv;
    @Bind(R.id.wechat_code_et)
    EditText mWechatCodeEt;
    @Bind(R.id.invite_code_tv)
    TextView mInviteCodeTv;
    @Bind(R.id.inviter_tv)
    TextView mInviterTv;
    @Bind(R.id.base_ll)
    LinearLayout mBaseLl;
    /**
     * Created on the first showCityPicker call and reused after that. onKeyDown checks it so that
     * Back closes the popup before it closes the page.
     */
    private PopupWindow cityPopup;
    /**
     * Null until showGuiderInfo receives a non-null bean. The pickers, uploads and save all change
     * this one object, which is then passed to saveGuider and AppSession.setGuider.
     */
    private GuiderBean guider;
    private PhotoPicker photoPicker;
    /**
     * Written in onViewClicked just before the photo dialog opens, and read only when
     * showUploadResult handles the server's answer.
     */
    private boolean uploadingAvatar;    // 标记是否正在上传头像，还是上传微信二维码，true 代表 头像，false 代表 微信二维码
    /**
     * Created on first use with photoPicker and shown again on later taps, so both the avatar and
     * the QR code picks go through the same picker.
     */
    private PhotoSelectDialog photoDialog;

    /**
     * Returns a GuiderInfoPresenter, which the casts of getPresenter() in this class rely on.
     */
    @NonNull
    @Override
    public PresenterContract createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_info;
    }

    @NonNull
    public GuiderInfoPresenter newPresenter() {
        return new GuiderInfoPresenter(mContext);
    }

    @Override
    public void initToolbar() {
        getStatusBarHelper().setupToolbar(mToolbar, false);
        getStatusBarHelper().apply();
    }

    /**
     * Back is always consumed: it closes the region popup if that is showing, otherwise it calls
     * finishPage. Other keys keep the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (cityPopup != null && cityPopup.isShowing()) {
                cityPopup.dismiss();
            } else {
                finishPage();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sets up the title, input limits and photo picker before asking the presenter for the
     * profile, which then arrives asynchronously through showGuiderInfo.
     */
    @Override
    protected void initData() {
        AppSession.prepare();
        initTitle();
        initTextWatchers();
        initPhotoPicker();
        ((GuiderInfoPresenter) getPresenter()).refreshGuiderInfo();
    }

    private void initTitle() {
        initToolbar();
        setToolbarTitle(mToolbar, "我的资料");
        mToolbarRightTv.setText("保存");
    }

    /**
     * Both watchers work on trimmed text and ignore empty input. When the text is too long, they
     * show a toast and replace the text with its first N characters (15 for the nickname, 50 for
     * the signature), moving the caret to the end.
     */
    private void initTextWatchers() {
        mNicknameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String nickname = s.toString().trim();
                if (StringUtils.isEmpty(nickname)) {
                    return;
                }
                // Example: typing a 16th character gives a 16-character string, so the text is cut
                // to 15 with the caret at 15. The setText fires afterTextChanged again, but 15
                // passes the check, so it stops there. Because trim runs first, leading and
                // trailing spaces are also dropped whenever a cut happens.
                if (nickname.length() > 15) {
                    showToast("昵称字数已满");
                    mNicknameEt.setText(nickname.substring(0, 15));
                    mNicknameEt.setSelection(15);
                }
            }
        });
        mSignatureEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String sign = s.toString().trim();
                if (StringUtils.isEmpty(sign)) {
                    return;
                }
                if (sign.length() > 50) {
                    showToast("签名最多50字符");
                    mSignatureEt.setText(sign.substring(0, 50));
                    mSignatureEt.setSelection(50);
                }
            }
        });
    }

    /**
     * Cropping is enabled and the folder name is passed through to PhotoPicker. A null bitmap is
     * ignored. Otherwise the bitmap goes through BitmapUtils.toBase64 with 75 and is sent to
     * uploadImage, whose result returns via showUploadResult.
     */
    private void initPhotoPicker() {
        photoPicker = new PhotoPicker(this, "/VALRELIN");
        photoPicker.setCrop(true);
        photoPicker.setOnPhotoPickedListener(new PhotoPicker.OnPhotoPickedListener() {

            @Override
            public void onPhotoPicked(Bitmap bitmap) {
                if (bitmap != null) {
                    String imageData = BitmapUtils.toBase64(bitmap, 75);
                    ((GuiderInfoPresenter) getPresenter()).uploadImage(imageData);
                }
            }
        });
    }

    /**
     * Copies the bean into the views. Most optional fields are written only when non-empty, so an
     * empty value leaves the view's current text in place rather than clearing it. The VIP level,
     * region, QR code and inviter views are set in both cases.
     */
    private void bindGuider(GuiderBean guiderBean) {
        // 头像
        ImageLoaderManager.getInstance().loadPortrait(guiderBean.getGuiderLogo(), R.drawable.img_default_guider, mPortraitIv);
        // 姓名
        mRealNameTv.setText(app.valrelin.a16133.util.GuiderUtils.getRealName(guiderBean));
        // 绑定手机
        if (!StringUtils.isEmpty(guiderBean.getMobile())) {
            mPhoneTv.setText("绑定手机：" + guiderBean.getMobile());
        }
        // VIP等级
        if (StringUtils.isEmpty(guiderBean.getVipLevel())) {
            mVipLevelTv.setVisibility(View.GONE);
        } else {
            mVipLevelTv.setVisibility(View.VISIBLE);
            mVipLevelTv.setText(guiderBean.getVipLevel());
        }
        // 昵称
        if (!StringUtils.isEmpty(guiderBean.getGuiderNick())) {
            mNicknameEt.setText(guiderBean.getGuiderNick());
        }
        // 签名
        if (!StringUtils.isEmpty(guiderBean.getGuiderSignature())) {
            mSignatureEt.setText(guiderBean.getGuiderSignature());
        }
        // 性别
        String sex = guiderBean.getGender();
        if (!StringUtils.isEmpty(sex)) {
            // The gender code is matched ignoring case, "Y" for 男 and "X" for 女; any other code
            // leaves mSexTv unchanged. showSexPicker writes the same codes in lower case.
            if ("Y".equalsIgnoreCase(sex)) {
                mSexTv.setText("男");
            } else if ("X".equalsIgnoreCase(sex)) {
                mSexTv.setText("女");
            }
        }
        // 身份证
        if (!StringUtils.isEmpty(guiderBean.getCardNo())) {
            mIdcardEt.setText(guiderBean.getCardNo());
        }
        // 所在地区
        if (StringUtils.isEmpty(guiderBean.getProvice()) || StringUtils.isEmpty(guiderBean.getCity())) {
            mCityTv.setText("请选择所在地区");
        } else {
            mCityTv.setText(guiderBean.getProvice() + " " + guiderBean.getCity() + " " + guiderBean.getDistrict());
        }
        // 详细地址
        if (!StringUtils.isEmpty(guiderBean.getAddress())) {
            mAddressEt.setText(guiderBean.getAddress());
        }
        // 微信二维码
        String storeName = AppSession.getShopName(mContext);
        if (StringUtils.isEmpty(storeName)){
            storeName = "导购";
        }
        mWechatQrcodeTipsTv.setText("方便邀请人或直属" + storeName + "与您联系");
        // With no QR code URL, the upload prompt shows and the image hides; with one, the reverse,
        // and the image is loaded from the URL.
        if (StringUtils.isEmpty(guiderBean.getWechatQrCodeUrl())) {
            mUploadTv.setVisibility(View.VISIBLE);
            mWechatQrcodeIv.setVisibility(View.GONE);
        } else {
            mUploadTv.setVisibility(View.GONE);
            mWechatQrcodeIv.setVisibility(View.VISIBLE);
            ImageLoaderManager.getInstance().displayImage(guiderBean.getWechatQrCodeUrl(), R.drawable.ic_defaule_no_pic, mWechatQrcodeIv);
        }
        // 微信号
        if (!StringUtils.isEmpty(guiderBean.getWechatNumber())) {
            mWechatCodeEt.setText(guiderBean.getWechatNumber());
        }
        // 邀请码
        if (!StringUtils.isEmpty(guiderBean.getGuiderCode())) {
            mInviteCodeTv.setText(guiderBean.getGuiderCode());
        }
        // 邀请人
        if (StringUtils.isEmpty(guiderBean.getInvitGuiderName())) {
            mInviterTv.setText("");
            mInviterTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            mInviterTv.setText(guiderBean.getInvitGuiderName());
            mInviterTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_to, 0);
        }
    }

    /**
     * Hides the keyboard first so that it does not cover the dialog.
     */
    private void showPhotoDialog() {
        hideSoftInput();
        if (photoDialog == null) {
            photoDialog = new PhotoSelectDialog(this, photoPicker);
        }
        photoDialog.show();
    }


    /**
     * 加载省市区的数据
     */
    private void showCityPicker() {
        hideSoftInput();
        if (cityPopup == null) {
            CityWheelPicker cityWheel = new CityWheelPicker(mContext);
            cityWheel.setOnCityPickedListener(new CityWheelPicker.OnCityPickedListener() {
                @Override
                public void onPicked(String provice, String city, String area, String pickedString) {
                    cityPopup.dismiss();
                    mCityTv.setText(provice + " " + city + " " + area);
                    // 记录选择的省市区
                    guider.setProvice(provice);
                    guider.setCity(city);
                    guider.setDistrict(area);
                }

                @Override
                public void onCancel() {
                    cityPopup.dismiss();
                }
            });
            cityPopup = new PopupWindow(cityWheel.getContentView(), ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            cityPopup.setOutsideTouchable(true);
            Drawable drawable = getResources().getDrawable(R.color.viewfinder_mask);
            cityPopup.setBackgroundDrawable(drawable);
            cityPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            cityPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            cityPopup.setAnimationStyle(R.style.PopupAnimation);
        }
        if (!cityPopup.isShowing()) {
            cityPopup.showAtLocation(mBaseLl, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * 选择性别
     */
    private void showSexPicker() {
        hideSoftInput();
        OptionsPickerView<String> pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (options1 == 0) {
                    mSexTv.setText("男");
                    guider.setGender("y");
                } else {
                    mSexTv.setText("女");
                    guider.setGender("x");
                }
            }
        }).build();
        List<String> dataList = new ArrayList<>();
        dataList.add("男");
        dataList.add("女");
        pvOptions.setPicker(dataList);
        pvOptions.show();
    }

    /**
     * Checks run in order: nickname, then ID card. A failure shows a toast and returns before
     * saveGuider. Values copied before that failure (the nickname and signature) stay set on
     * guider. Empty optional fields are stored as "" rather than left at their old values.
     */
    private void save() {
        String nickname = mNicknameEt.getText().toString().trim();
        if (StringUtils.isEmpty(nickname)) {
            showToast("请输入昵称!");
            return;
        } else if (!com.u1city.androidframe.common.text.TextValidator.isChineseOrAlphanumeric(nickname)) {
            showToast("昵称仅支持中文、数字、大小写字母");
            return;
        }
        guider.setGuiderNick(nickname);
        String sign = mSignatureEt.getText().toString().trim();
        if (StringUtils.isEmpty(sign)) {
            guider.setGuiderSignature("");
        } else {
            guider.setGuiderSignature(sign);
        }
        String idCard = mIdcardEt.getText().toString().trim();
        if (StringUtils.isEmpty(idCard)) {
            guider.setCardNo("");
        } else {
            // The ID card is validated only when one was entered, so clearing the field saves an
            // empty card number.
            if (!IdCardValidator.isValid(idCard)) {
                showToast("请填写正确的身份证号码！");
                return;
            }
            guider.setCardNo(idCard);
        }
        String address = mAddressEt.getText().toString().trim();
        if (StringUtils.isEmpty(address)) {
            guider.setAddress("");
        } else {
            guider.setAddress(address);
        }
        String wechatCode = mWechatCodeEt.getText().toString().trim();
        if (!StringUtils.isEmpty(wechatCode)) {
            guider.setWechatNumber(wechatCode);
        } else {
            guider.setWechatNumber("");
        }
        ((GuiderInfoPresenter) getPresenter()).saveGuider(guider);
    }

    /**
     * One handler serves the eight ids that the ViewBinder attaches listeners to. The avatar and
     * QR code cases differ only in the uploadingAvatar value that they set before opening the same
     * photo dialog.
     */
    @OnClick({R.id.camera_iv, R.id.wechat_qrcode_rl, R.id.toolbar_right_tv, R.id.sex_rl, R.id.city_rl, R.id.invite_code_copy_tv, R.id.inviter_rl, R.id.portrait_iv})
    public void onViewClicked(View v) {
        // Each action works on the loaded profile, so none runs before it has loaded.
        if (guider == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.camera_iv:
            case R.id.portrait_iv:
                uploadingAvatar = true;
                showPhotoDialog();
                break;
            case R.id.toolbar_right_tv:
                save();
                break;
            case R.id.sex_rl:
                showSexPicker();
                break;
            case R.id.city_rl:
                showCityPicker();
                break;
            case R.id.wechat_qrcode_rl:
                uploadingAvatar = false;
                showPhotoDialog();
                break;
            // Copies the text currently shown in mInviteCodeTv, which bindGuider fills from
            // getGuiderCode. An empty code does nothing and shows no toast.
            case R.id.invite_code_copy_tv:
                String inviteCode = mInviteCodeTv.getText().toString();
                if (!StringUtils.isEmpty(inviteCode)) {
                    // 将内容放入剪贴板
                    ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText(null, inviteCode);
                    cmb.setPrimaryClip(clip);
                    showToast("复制成功");
                }
                break;
            // A new QrCodeDialog is created on every tap. A successful image save closes it, while
            // a failed save leaves it open.
            case R.id.inviter_rl:
                if (!StringUtils.isEmpty(guider.getInvitWechatQrCodeUrl())) {
                    final QrCodeDialog shareDialog = new QrCodeDialog(this, guider.getInvitGuiderName(), guider.getInvitWechatQrCodeUrl());
                    shareDialog.setOnSaveImageListener(new QrCodeDialog.OnSaveImageListener() {
                        @Override
                        public void onSaveSuccess(String localImagePath) {
                            shareDialog.dismiss();
                            showToast("保存图片成功！");
                        }

                        @Override
                        public void onSaveFailed() {
                            showToast("图片保存失败");
                        }
                    });
                    shareDialog.show();
                }
                break;
        }
    }

    /**
     * 导购资料
     */
    @Override
    public void showGuiderInfo(GuiderBean data) {
        if (data == null) {
            showToast("获取导购资料失败");
        } else {
            this.guider = data;
            AppSession.setGuider(guider);
            bindGuider(guider);
            mToolbarRightTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 上传头像|微信二维码
     */
    @Override
    public void showUploadResult(com.u1city.module.http.HttpResult data) {
        try {
            String imageUrl = data.getString("half");
            if (StringUtils.isEmpty(imageUrl)) {
                showToast("图片地址错误");
            } else if (uploadingAvatar) {
                showToast("头像上传成功！");
                guider.setGuiderLogo(imageUrl);
                ImageLoaderManager.getInstance().loadPortrait(imageUrl, R.drawable.img_default_guider, mPortraitIv);
            } else {
                showToast("二维码上传成功！");
                guider.setWechatQrCodeUrl(imageUrl);
                mUploadTv.setVisibility(View.GONE);
                mWechatQrcodeIv.setVisibility(View.VISIBLE);
                ImageLoaderManager.getInstance().displayImage(imageUrl, R.drawable.ic_defaule_no_pic, mWechatQrcodeIv);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the saved guider in AppSession, then closes the page.
     */
    @Override
    public void onSaveSuccess() {
        showToast("保存成功");
        AppSession.setGuider(guider);
        finishPage();
    }

    /**
     * Every result is passed to photoPicker.handleResult with its request code. resultCode is not
     * checked here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        photoPicker.handleResult(data, requestCode);
    }
}
