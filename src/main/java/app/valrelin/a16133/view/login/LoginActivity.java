/*
 * Validates the phone and password on the device, then logs in through ApiManager. The server's
 * guider is put into AppSession at once, because both branches depend on it. A guider in several
 * businesses goes to GuiderIdentitySelectActivity with the credentials; otherwise LoginHelper
 * runs, and it reads that guider's id. LoginHelper answers through onGuiderDetailLoaded, where the
 * guider's status decides between the main screen and a dialog.
 */
package app.valrelin.a16133.view.login;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.u1city.androidframe.common.number.NumberUtils;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResult;

import app.valrelin.a16133.R;
import app.valrelin.a16133.api.ApiManager;
import app.valrelin.a16133.base.BaseActivity;
import app.valrelin.a16133.core.AppSession;
import app.valrelin.a16133.model.javabean.homepage.GuiderDetailInfoBean;
import app.valrelin.a16133.model.javabean.login.GuiderBean;
import app.valrelin.a16133.view.homepage.GuiderStatusDialog;
import app.valrelin.a16133.view.homepage.main.DgMainActivity;

/**
 * Sign-in with phone and password. A phone that is a guider in several businesses goes on to
 * choose one; otherwise the guider is signed in and the main screen opens.
 */
public class LoginActivity extends BaseActivity implements LoginHelper.LoginCallback {
    private EditText phoneEt;
    private EditText passwordEt;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        phoneEt = findViewById(R.id.phone_et);
        passwordEt = findViewById(R.id.password_et);
        findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // The phone is trimmed, but the password is taken exactly as typed.
        final String phone = phoneEt.getText().toString().trim();
        final String password = passwordEt.getText().toString();
        // Checks run in order and stop at the first failure, each with its own toast; no request
        // is sent until all pass. The pattern asks for 11 digits starting with 1, so a 10-digit
        // number or one starting with 2 is refused.
        if (phone.isEmpty()) {
            showToast(getString(R.string.login_phone_empty));
        } else if (!phone.matches("1\\d{10}")) {
            showToast(getString(R.string.login_phone_invalid));
        } else if (password.isEmpty()) {
            showToast(getString(R.string.login_password_empty));
        } else {
            ApiManager.getInstance().login(phone, password, "", new HttpCallback(mContext, true) {
                @Override
                public void onResult(HttpResult result) throws Exception {
                    // This must happen before either branch, because LoginHelper.login reads the
                    // guider id from AppSession.
                    AppSession.setGuider(JsonHelper.getInstance().fromJson(result.getData(), GuiderBean.class));
                    // Example: a businessCount of "2" opens the identity choice with phone and
                    // password as extras, while "1" goes straight on to LoginHelper.
                    if (NumberUtils.toInt(result.getString("businessCount")) > 1) {
                        Intent intent = new Intent(mContext, GuiderIdentitySelectActivity.class);
                        intent.putExtra("phone", phone);
                        intent.putExtra("password", password);
                        startActivity(intent);
                    } else {
                        new LoginHelper(mContext, LoginActivity.this).login();
                    }
                }

                // Only network failures are overridden; business errors keep HttpCallback's
                // default handling.
                @Override
                public void onError(int statusCode) {
                    showToast(getString(R.string.network_error));
                }
            });
        }
    }

    @Override
    public void onGuiderDetailLoaded(GuiderDetailInfoBean bean) {
        // Status 2 clears the session guider and keeps this screen open behind GuiderStatusDialog;
        // any other status opens DgMainActivity.
        if (bean.getGuiderStatus() == 2) {
            AppSession.setGuider(null);
            new GuiderStatusDialog(this).show();
        } else {
            launchActivity(new Intent(mContext, DgMainActivity.class), true);
        }
    }
}
