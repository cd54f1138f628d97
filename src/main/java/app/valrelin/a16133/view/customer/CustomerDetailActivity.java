package app.valrelin.a16133.view.customer;

import app.valrelin.a16133.base.PlainActivity;

/**
 * Customer detail: the plainest screen, showing the customer it was handed.
 */
public class CustomerDetailActivity extends PlainActivity {

    @Override
    protected String screenTitle() {
        return "客户详情";
    }
}
