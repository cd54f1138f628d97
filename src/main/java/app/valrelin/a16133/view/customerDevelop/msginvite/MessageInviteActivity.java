/*
 * Screen where the user enters a mobile number and sends it an SMS invitation through the device's
 * messaging app. Input is regrouped with " - " separators, and the send button is enabled only
 * while the stripped text is a valid mobile number, which is kept in phoneNumber. Sending runs a
 * chain: SMS permission, a server check that the number is not yet registered, a SIM check,
 * launching the messaging app, and registering an observer on the SMS store. When the observer
 * reports a sent message through messageHandler, the observer is removed, the send is recorded on
 * the server and a success dialog appears.
 */
package app.valrelin.a16133.view.customerDevelop.msginvite;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.valrelin.a16133.R;
import app.valrelin.a16133.api.ApiManager;
import app.valrelin.a16133.base.BaseActivity;
import app.valrelin.a16133.core.AppSession;
import app.valrelin.a16133.view.customView.SendSuccessDialog;
import app.valrelin.a16133.view.customerDevelop.CustomerInvitationActivity;
import app.valrelin.a16133.view.customerDevelop.SMSendListActivity;
import app.valrelin.a16133.view.customerDevelop.contactsadd.ContactsAddActivity;
import app.valrelin.a16133.view.customerDevelop.SmsSendObserver;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.u1city.androidframe.common.number.NumberUtils;
import com.u1city.androidframe.common.text.PhoneUtils;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.androidframe.permission.PermissionManager;
import com.u1city.module.http.HttpResult;
import com.u1city.module.http.HttpCallback;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;

public class MessageInviteActivity extends BaseActivity {

    private static final String TITLE_MESSAGE_INVITE = "短信邀请";
    private static final int REQUEST_CODE_INVITATION = 1001;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.toolbar_right_tv)
    TextView mTvSendRecords;
    @Bind(R.id.msg_invite_phone_input_et)
    EditText mEtInputPhone;
    @Bind(R.id.msg_invite_send_msg_btn)
    Button mBtnSendMsg;

    @LayoutRes
    private static final int LAYOUT_RES_ID = R.layout.activity_message_invite;
    /**
     * Text as it was before the current edit, set in beforeTextChanged; onTextChanged compares
     * against it to tell typing from deleting.
     */
    private String previousInput = "";

    /**
     * Last input that passed the mobile-number check, with separators removed; the server check
     * and the send record both use it.
     */
    private String phoneNumber;
    private SendSuccessDialog sendSuccessDialog;

    // 监听是否真正发送了短信的监听者
    private SmsSendObserver smsObserver;
    // 用于接收监听短信发送情况回执的Handler
    private final com.u1city.androidframe.common.handler.SafeHandler messageHandler = new com.u1city.androidframe.common.handler.SafeHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // 1：短信已发送
            if (msg.what == 1) {
                onMessageSent();
            }
            return false;
        }
    });

    @Override
    protected int getLayoutId() {
        return LAYOUT_RES_ID;
    }

    @Override
    protected void initData() {
        // Clearing the window background leaves the layout as the only thing drawn behind the
        // views.
        getWindow().setBackgroundDrawable(null);
        initToolbar();
        initViews();
    }

    private void initViews() {
        initTitle();
        initPhoneInput();
    }

    private void initTitle() {
        setToolbarTitle(mToolbar, TITLE_MESSAGE_INVITE);
        mTvSendRecords.setVisibility(View.VISIBLE);
        mTvSendRecords.setText(R.string.send_record);
    }

    private void initPhoneInput() {
        mEtInputPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousInput = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters just inserted, so at most one means a single
                // keystroke; pastes and the setText calls below, which insert several characters
                // at once, are not reformatted again, and the listener does not loop.
                if (count <= 1) {
                    // 输入
                    if (s.length() > previousInput.length()) {
                        // A fourth digit typed at index 3 turns "138" into "138 - 4"; a digit
                        // typed at index 10, after "138 - 4567", gives "138 - 4567 - 8", so eleven
                        // digits end as "138 - 4567 - 8901".
                        switch (start) {
                            case 3:
                            case 10:
                                mEtInputPhone.setText(String.format("%s - %s", previousInput, s.toString().replace(previousInput, "")));
                                break;
                        }
                    }
                    // 删除
                    else {
                        // Deleting the digit right after a separator also drops that separator:
                        // "138 - 4" losing index 6 becomes "138 - " and then "138", while "138 -
                        // 4567 - 8" losing index 13 becomes "138 - 4567 - " and is cut by three
                        // characters to "138 - 4567".
                        switch (start) {
                            case 6:
                                mEtInputPhone.setText(s.toString().replace(" - ", ""));
                                break;
                            case 13:
                                mEtInputPhone.setText(s.toString().substring(0, s.length() - 3));
                                break;
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Validation runs on the text with separators removed, so "138 - 4567 - 8901" is
                // checked as "13845678901".
                if (PhoneUtils.isMobileNumber(s.toString().replace(" - ", ""))) {
                    // phoneNumber changes only here, on valid input; while the input is invalid
                    // the button is disabled, so the last valid number cannot be sent through it.
                    phoneNumber = s.toString().replace(" - ", "");
                    mBtnSendMsg.setEnabled(true);
                } else {
                    mBtnSendMsg.setEnabled(false);
                }
                // Moves the cursor back to the end, including after the setText calls in
                // onTextChanged, which move it.
                mEtInputPhone.setSelection(mEtInputPhone.length());
            }
        });
        // Starts disabled because the field starts empty and no text change has run yet.
        mBtnSendMsg.setEnabled(false);
    }

    @Override
    public void initToolbar() {
        getStatusBarHelper().setupToolbar(mToolbar, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked here, so a picked-contact result from any request code is
        // forwarded: the returned keyword goes to the invitation screen with "vl" set to 1.
        if(resultCode==ContactsAddActivity.RESULT_PICKED){
            if (data != null) {
                String keyword = data.getStringExtra("key_word");
                Intent intent = new Intent();
                intent.putExtra("key", keyword);
                intent.putExtra("vl", 1); // 选择联系人过来
                intent.setClass(this,CustomerInvitationActivity.class);
                startActivityForResult(intent, REQUEST_CODE_INVITATION);
            }
        } else if (requestCode == REQUEST_CODE_INVITATION && resultCode == CustomerInvitationActivity.RESULT_INVITED) {
            finishPage();
        }

    }

    @Override
    protected void onDestroy() {
        // Removing the observer here stops it from posting to messageHandler after the activity is
        // gone.
        unregisterSmsObserver();
        super.onDestroy();
    }

    @OnClick({R.id.toolbar_right_tv, R.id.msg_invite_clear_phone_iv, R.id.msg_invite_select_from_address_book_tv, R.id.msg_invite_send_msg_btn})
    public void clickBiz(@NonNull View view) {
        switch (view.getId()) {
            case R.id.toolbar_right_tv:
                // Leaving for the records screen drops the observer, so a message sent afterwards
                // is no longer reported to this screen.
                unregisterSmsObserver();
                // 短信发送记录
                startActivity(new Intent(this, SMSendListActivity.class));
                break;
            case R.id.msg_invite_clear_phone_iv:
                mEtInputPhone.getText().clear();
                mBtnSendMsg.setEnabled(false);
                break;
            case R.id.msg_invite_select_from_address_book_tv:
                selectContactsForInvite();
                break;
            case R.id.msg_invite_send_msg_btn:
                sendMessage();
                break;
        }
    }

    /**
     * 从通讯录选择手机号码
     */
    private void selectContactsForInvite() {
        // READ_CONTACTS is requested at runtime. On grant, the observer is dropped, an analytics
        // event is logged and the contacts picker opens with an empty keyword; its result comes
        // back through onActivityResult.
        new PermissionManager.Builder(this)
                .setCallback(new com.u1city.androidframe.permission.callback.PermissionCallback() {

                    @Override
                    public void onGranted() {
                        unregisterSmsObserver();
                        MobclickAgent.onEvent(MessageInviteActivity.this, "SMSInvitePhoneContactsEvent");
                        Intent intent = new Intent(MessageInviteActivity.this, ContactsAddActivity.class);
                        intent.putExtra("key_word", "");
                        launchActivity(intent, 9, false);
                    }

                    @Override
                    public void onDenied() {
                        showToast(R.string.request_permission_fail);
                    }
                }).build()
                .requestPermissions(new String[][]{{"android.permission.READ_CONTACTS"}});
    }

    /**
     * 发送短信
     */
    private void sendMessage() {
        // READ_SMS must be granted before the registration check starts; a denial ends the flow
        // with a toast.
        new PermissionManager.Builder(this)
                .setCallback(new com.u1city.androidframe.permission.callback.PermissionCallback() {

                    @Override
                    public void onGranted() {
                        checkPhoneRegistered(phoneNumber);
                    }

                    @Override
                    public void onDenied() {
                        showToast(R.string.request_permission_fail);
                    }
                }).build()
                .requestPermissions(new String[][]{{"android.permission.READ_SMS"}});
    }

    /**
     * The null check and the reset to null let every exit path call this more than once; a later
     * send registers a fresh observer.
     */
    private void unregisterSmsObserver() {
        if (smsObserver != null) {
            ContentResolver contentResolver = getContentResolver();
            contentResolver.unregisterContentObserver(smsObserver);
            smsObserver = null;
        }
    }

    /**
     * 服务器校验手机号码是否已注册
     */
    private void checkPhoneRegistered(final String phone) {
        // Asks the server whether the number is registered, scoped by the current guider's id.
        ApiManager
                .getInstance()
                .queryPhoneExist(AppSession.getGuider().getGuiderId(), phone, new HttpCallback(this, false, false) {
                    @Override
                    public void onResult(HttpResult result) {
                        if (result.isSuccess()) {
                            // 判断此手机号是否已经注册成功
                            // isExist 为 1：此手机号已注册
                            try {
                                // Any value other than 1 continues to the SMS step; a JSON error
                                // while reading the field is only logged, so nothing is shown.
                                if (NumberUtils.toInt(result.getString("isExist")) == 1) {
                                    ToastUtils.show(MessageInviteActivity.this, "该手机号码已注册！");
                                } else {
                                    sendSmsInvite(phone);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(int statusCode) {
                        ToastUtils.show(MessageInviteActivity.this, getString(R.string.operate_fail_please_retry_later));

                    }

                    @Override
                    public void onError(HttpResult result) {
                        // Code "001" gets the generic retry text; any other code shows the
                        // server's own message.
                        if ("001".equals(result.getCode())) {
                            ToastUtils.show(MessageInviteActivity.this, getString(R.string.operate_fail_please_retry_later));
                        } else {
                            ToastUtils.show(MessageInviteActivity.this, result.getMessage());
                        }
                    }
                });
    }

    /**
     * 打开短信内容输入界面
     */
    private void sendSmsInvite(String mobile) {
        // 检查SIM卡状态
        TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE); // 取得相关系统服务
        // A null service or a SIM that is not ready stops the flow here, and the null case shows
        // no message.
        if (tm != null) {
            if (tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
                ToastUtils.show(this, getString(R.string.sim_error_and_cannot_send_msg));
            } else {
                String bizName = AppSession.getGuider().getBusinessName();
                String nick = AppSession.getGuider().getGuiderNick();

                String guiderName = StringUtils.isEmpty(nick) ? AppSession.getGuider().getName() : nick;
                String storeName = AppSession.getAppConfig().getStoreName();
                String appName = AppSession.getAppConfig().getAppName();
                String appUrl = AppSession.getAppConfig().getAppDownloadUrl();
                // The invitation text joins the business, store, shop and guider names with the
                // app name and download link; the same text is also handed to the observer below.
                String text = "亲，我是" + bizName + storeName + "的" + AppSession.getShopName(this) + guiderName + "，给您推荐我们品牌的手机应用，下载后使用您的手机号登录即可享受品牌特惠。点击链接下载" + appName + "：" + appUrl;

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SENDTO);
                // ACTION_SENDTO with a smsto: URI opens a messaging app addressed to the number,
                // and sms_body prefills the text; the user still presses send there.
                intent.setData(Uri.parse("smsto:" + mobile));
                intent.putExtra("sms_body", text);
                startActivityForResult(intent, 10086);

                if (smsObserver == null) {
                    smsObserver = new SmsSendObserver(this, messageHandler, phoneNumber, text);
                    ContentResolver contentResolver = getContentResolver();
                    contentResolver.registerContentObserver(Uri.parse("content://sms"), true, smsObserver);
                }
            }
        }
    }

    /**
     * 消息发送成功
     */
    private void onMessageSent() {
        // The observer is removed first, so it can post no further messages for this send.
        unregisterSmsObserver();
        saveSendRecord(phoneNumber);
        showSuccessDialog();
    }

    /**
     * 向服务器记录短信邀请的发送记录，成功后清空本地保存的已发送号码
     */
    private void saveSendRecord(String phone) {
        ApiManager.getInstance().recordSmsInvite(AppSession.getGuider().getGuiderId(), phone, new HttpCallback(this, false, false) {
            @Override
            public void onResult(HttpResult result) {
                if (result.isSuccess()) {
                    com.u1city.androidframe.common.preference.PreferenceUtils.putString(MessageInviteActivity.this, "EXTRA_SEND_SUCCEED_MOBILES", "");

                }
            }

            @Override
            public void onError(int statusCode) {
            }
        });
    }

    private void showSuccessDialog() {
        // The dialog is built and wired once and then reused for later sends; the isShowing check
        // below keeps it from being shown twice.
        if (sendSuccessDialog == null) {
            // Width is four fifths of the screen width, multiplied before dividing so integer
            // division loses less: 1080 gives 864, 1079 gives 863.
            sendSuccessDialog = new SendSuccessDialog(this, ScreenUtils.getScreenWidth() * 4 / 5);
            sendSuccessDialog.getMessageView().setText(R.string.msg_send_success);
            TextView tvCancel = sendSuccessDialog.getBackHomeView();
            tvCancel.setText(R.string.back_home);
            tvCancel.setTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.color_ABABAB));
            TextView tvSure = sendSuccessDialog.getContinueView();
            tvSure.setText(R.string.continue_add);
            tvSure.setTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.color_ABABAB));
            sendSuccessDialog.setBackHomeListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back home dismisses the dialog, broadcasts action_send_message_success to
                    // any registered receivers and finishes this screen.
                    sendSuccessDialog.dismiss();
                    Intent intent = new Intent();
                    intent.setAction("action_send_message_success");
                    sendBroadcast(intent);
                    finishPage();
                }
            });
            sendSuccessDialog.setContinueListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Continue clears the input, which through afterTextChanged disables the send
                    // button, and keeps this screen open for another number.
                    mEtInputPhone.getText().clear();
                    sendSuccessDialog.dismiss();
                }
            });
        }

        if (!sendSuccessDialog.isShowing()) {
            sendSuccessDialog.show();
        }
    }
}
