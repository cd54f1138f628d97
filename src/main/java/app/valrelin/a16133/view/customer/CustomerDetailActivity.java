package app.valrelin.a16133.view.customer;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import app.valrelin.a16133.R;
import app.valrelin.a16133.base.BaseActivity;

/**
 * Customer detail: the plainest screen, showing the customer it was handed.
 */
public class CustomerDetailActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plain_detail;
    }

    @Override
    protected void initData() {
        setToolbarTitle((Toolbar) findViewById(R.id.toolbar), "客户详情");
        ((TextView) findViewById(R.id.plain_text_tv)).setText(getIntent().getStringExtra("customerName")
                + "（" + getIntent().getIntExtra("customerId", 0) + "）");
    }
}
