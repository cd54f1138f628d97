/*
 * Overrides screenTitle alone, so the screen is PlainActivity with this title.
 */
package app.valrelin.a16133.view.coupon;

import app.valrelin.a16133.base.PlainActivity;

/**
 * A voucher's detail: the plainest screen.
 */
public class VoucherDetailNewActivity extends PlainActivity {
    @Override
    protected String screenTitle() {
        return "优惠券详情";
    }
}
