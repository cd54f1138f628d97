/*
 * Only overrides screenTitle; PlainActivity supplies the rest of the screen unchanged.
 */
package app.valrelin.a16133.view.commission;

import app.valrelin.a16133.base.PlainActivity;

/**
 * The commission withdrawals: the plainest screen.
 */
public class WithdrawDepositLogActivity extends PlainActivity {
    @Override
    protected String screenTitle() {
        return "提现记录";
    }
}
