package app.valrelin.a16133.view.customer;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import app.valrelin.a16133.R;
import app.valrelin.a16133.base.BaseActivity;

/** Plain customer detail: the customer's name and number as handed over. */
public class CustomerDetailActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_plain;
    }

    @Override
    protected void initData() {
        setToolbarTitle((Toolbar) findViewById(R.id.toolbar), getString(R.string.customer_detail));
        ((TextView) findViewById(R.id.content_tv)).setText(getIntent().getStringExtra("customerName")
                + "\n" + getIntent().getIntExtra("customerId", 0));
    }
}
