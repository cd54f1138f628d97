/*
 * Wires MyInfoActivity's layout to its fields and click handling. bind looks up each view by id in
 * source, casts it to the field's type and assigns it to target. It also attaches a
 * DebouncingOnClickListener to eight clickable views, each forwarding to target.onViewClicked,
 * which tells them apart by view id. unbind clears the same fields afterwards. bind has to run
 * once the layout exists in source, and the fields hold views only between bind and unbind.
 */
package app.valrelin.a16133.view.guider;

import android.view.View;

import app.valrelin.a16133.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MyInfoActivity$$ViewBinder<T extends MyInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every element that also needs a listener, so each setOnClickListener call
    // applies to the view looked up just before it.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_right_tv, "field 'mToolbarRightTv' and method 'onViewClicked'");
    target.mToolbarRightTv = finder.castView(view, R.id.toolbar_right_tv, "field 'mToolbarRightTv'");
    // ButterKnife's DebouncingOnClickListener ignores further clicks, on this or any other
    // debounced view, until the main thread runs its re-enable post. Rapid repeated taps on save
    // or on a picker row therefore reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Elements without a listener are looked up and cast in one expression. castView reports the
    // quoted field if the view found is not of the field's declared type.
    target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.portrait_iv, "field 'mPortraitIv' and method 'onViewClicked'");
    target.mPortraitIv = finder.castView(view, R.id.portrait_iv, "field 'mPortraitIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRealNameTv = finder.castView(finder.findRequiredView(source, R.id.real_name_tv, "field 'mRealNameTv'"), R.id.real_name_tv, "field 'mRealNameTv'");
    target.mVipLevelTv = finder.castView(finder.findRequiredView(source, R.id.vip_level_tv, "field 'mVipLevelTv'"), R.id.vip_level_tv, "field 'mVipLevelTv'");
    target.mPhoneTv = finder.castView(finder.findRequiredView(source, R.id.phone_tv, "field 'mPhoneTv'"), R.id.phone_tv, "field 'mPhoneTv'");
    target.mNicknameEt = finder.castView(finder.findRequiredView(source, R.id.nickname_et, "field 'mNicknameEt'"), R.id.nickname_et, "field 'mNicknameEt'");
    target.mSignatureEt = finder.castView(finder.findRequiredView(source, R.id.signature_et, "field 'mSignatureEt'"), R.id.signature_et, "field 'mSignatureEt'");
    target.mSexTv = finder.castView(finder.findRequiredView(source, R.id.sex_tv, "field 'mSexTv'"), R.id.sex_tv, "field 'mSexTv'");
    target.mIdcardEt = finder.castView(finder.findRequiredView(source, R.id.idcard_et, "field 'mIdcardEt'"), R.id.idcard_et, "field 'mIdcardEt'");
    target.mCityTv = finder.castView(finder.findRequiredView(source, R.id.city_tv, "field 'mCityTv'"), R.id.city_tv, "field 'mCityTv'");
    target.mAddressEt = finder.castView(finder.findRequiredView(source, R.id.address_et, "field 'mAddressEt'"), R.id.address_et, "field 'mAddressEt'");
    target.mWechatQrcodeTipsTv = finder.castView(finder.findRequiredView(source, R.id.wechat_qrcode_tips_tv, "field 'mWechatQrcodeTipsTv'"), R.id.wechat_qrcode_tips_tv, "field 'mWechatQrcodeTipsTv'");
    target.mUploadTv = finder.castView(finder.findRequiredView(source, R.id.upload_tv, "field 'mUploadTv'"), R.id.upload_tv, "field 'mUploadTv'");
    target.mWechatQrcodeIv = finder.castView(finder.findRequiredView(source, R.id.wechat_qrcode_iv, "field 'mWechatQrcodeIv'"), R.id.wechat_qrcode_iv, "field 'mWechatQrcodeIv'");
    target.mWechatCodeEt = finder.castView(finder.findRequiredView(source, R.id.wechat_code_et, "field 'mWechatCodeEt'"), R.id.wechat_code_et, "field 'mWechatCodeEt'");
    target.mInviteCodeTv = finder.castView(finder.findRequiredView(source, R.id.invite_code_tv, "field 'mInviteCodeTv'"), R.id.invite_code_tv, "field 'mInviteCodeTv'");
    target.mInviterTv = finder.castView(finder.findRequiredView(source, R.id.inviter_tv, "field 'mInviterTv'"), R.id.inviter_tv, "field 'mInviterTv'");
    target.mBaseLl = finder.castView(finder.findRequiredView(source, R.id.base_ll, "field 'mBaseLl'"), R.id.base_ll, "field 'mBaseLl'");
    // From here on only listeners are attached. These six views (camera_iv, the sex, city, QR code
    // and inviter rows, and the copy text) have no field, so their lookup message names just the
    // method.
    view = finder.findRequiredView(source, R.id.camera_iv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.sex_rl, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.city_rl, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.wechat_qrcode_rl, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.invite_code_copy_tv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.inviter_rl, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Sets every field that bind assigned back to null. The click listeners set in bind are left on
   * their views.
   */
  @Override
  public void unbind(T target) {
    target.mToolbarRightTv = null;
    target.mToolbar = null;
    target.mPortraitIv = null;
    target.mRealNameTv = null;
    target.mVipLevelTv = null;
    target.mPhoneTv = null;
    target.mNicknameEt = null;
    target.mSignatureEt = null;
    target.mSexTv = null;
    target.mIdcardEt = null;
    target.mCityTv = null;
    target.mAddressEt = null;
    target.mWechatQrcodeTipsTv = null;
    target.mUploadTv = null;
    target.mWechatQrcodeIv = null;
    target.mWechatCodeEt = null;
    target.mInviteCodeTv = null;
    target.mInviterTv = null;
    target.mBaseLl = null;
  }
}
