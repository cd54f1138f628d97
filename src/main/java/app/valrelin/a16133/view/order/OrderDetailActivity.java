package app.valrelin.a16133.view.order;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import app.valrelin.a16133.R;
import app.valrelin.a16133.base.BaseActivity;

/**
 * Order detail: the plainest screen, showing the order number it was handed.
 */
public class OrderDetailActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plain_detail;
    }

    @Override
    protected void initData() {
        setToolbarTitle((Toolbar) findViewById(R.id.toolbar), "订单详情");
        ((TextView) findViewById(R.id.plain_text_tv)).setText("订单号：" + getIntent().getStringExtra("tid"));
    }
}
