package app.valrelin.a16133.view.homepage.main;

import app.valrelin.a16133.R;
import app.valrelin.a16133.base.BaseActivity;

/**
 * The main screen of a signed-in guider.
 */
public class DgMainActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_dg_main;
    }

    @Override
    protected void initData() {
    }
}
