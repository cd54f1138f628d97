/*
 * A PlainActivity that supplies only the title of the order detail screen.
 */
package app.valrelin.a16133.view.order;

import app.valrelin.a16133.base.PlainActivity;

/**
 * Order detail: the plainest screen, showing the order number it was handed.
 */
public class OrderDetailActivity extends PlainActivity {

    @Override
    protected String screenTitle() {
        return "订单详情";
    }
}
