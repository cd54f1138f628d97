/*
 * A PlainActivity that gives the ship-order screen its title.
 */
package app.valrelin.a16133.view.order;

import app.valrelin.a16133.base.PlainActivity;

/**
 * Ship an order: the plainest screen.
 */
public class SendGoodsActivity extends PlainActivity {
    @Override
    protected String screenTitle() {
        return "发货";
    }
}
