/*
 * pay hands the method and order number to PaymentService and acts once on its answer, using the
 * activity given at construction.
 */
package app.valrelin.a16133.sdk.pay;

import android.app.Activity;

import com.u1city.androidframe.common.toast.ToastUtils;

import payment.PaymentService;

/**
 * Pays an order through the payment service and tells the user its answer; a paid order closes
 * the pay screen.
 */
public class PaySdk {
    private final Activity activity;

    public PaySdk(Activity activity) {
        this.activity = activity;
    }

    public void pay(int method, String orderNo) {
        PaymentService.getInstance().pay(method, orderNo, new PaymentService.Callback() {
            @Override
            public void onAnswer(String orderNo, boolean paid) {
                // The unpaid toast uses the order number the answer carries, not the one passed to
                // pay.
                ToastUtils.show(activity, paid ? "支付成功" : "订单" + orderNo + "未支付");
                // Only a paid order closes the activity; an unpaid one leaves it open.
                if (paid) {
                    activity.finish();
                }
            }
        });
    }
}
