/*
 * BaseActivity builds the screen from activity_customer_invitation and calls initData. initData
 * sets up the toolbar, shows the number from the "key" extra and wires the send button. Sending
 * records the invitation for the signed-in guider through ApiManager, with a loading indicator. On
 * success the screen sets RESULT_INVITED and finishes; on failure it only toasts and stays open,
 * so send can be tapped again.
 */
package app.valrelin.a16133.view.customerDevelop;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResult;

import app.valrelin.a16133.R;
import app.valrelin.a16133.api.ApiManager;
import app.valrelin.a16133.base.BaseActivity;
import app.valrelin.a16133.core.AppSession;

/**
 * Invites the customer whose number it is handed (extra key; vl 1 when picked from the
 * contacts); the invitation is recorded on the server and the screen closes with result 100.
 */
public class CustomerInvitationActivity extends BaseActivity {
    /**
     * The result code that a caller which started this screen for a result checks to learn that
     * the invitation was recorded.
     */
    public static final int RESULT_INVITED = 100;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_invitation;
    }

    @Override
    protected void initData() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        getStatusBarHelper().setupToolbar(toolbar, false);
        setToolbarTitle(toolbar, "邀请顾客");
        // A missing extra leaves phone null; it is still shown and passed to the request as is.
        final String phone = getIntent().getStringExtra("key");
        ((TextView) findViewById(R.id.invitation_phone_tv)).setText(phone);
        findViewById(R.id.invitation_send_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invite(phone);
            }
        });
    }

    private void invite(String phone) {
        ApiManager.getInstance().recordSmsInvite(AppSession.getGuider().getGuiderId(), phone, new HttpCallback(this, true) {
            @Override
            public void onResult(HttpResult result) {
                showToast("邀请成功");
                // The result is set before finish, so it reaches the caller.
                setResult(RESULT_INVITED);
                finish();
            }

            @Override
            public void onError(int statusCode) {
                // The screen stays open after the failure toast, and no result is set.
                showToast(R.string.operate_fail_please_retry_later);
            }
        });
    }
}
