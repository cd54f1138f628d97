package app.valrelin.a16133.view.login;

import app.valrelin.a16133.R;
import app.valrelin.a16133.base.BaseActivity;

/**
 * Sign-in with phone and password.
 */
public class LoginActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
    }
}
