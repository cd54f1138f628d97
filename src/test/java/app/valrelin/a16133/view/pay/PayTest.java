/*
 * Checks the payment screen for guider 502 against the ServerRule backend. The price passed in is
 * shown formatted, and the payment methods load as a list. A chosen method is sent to the payment
 * service, whose unpaid answer keeps the screen open, and paying is refused without a method or
 * without an order number. pay builds the screen from an order number, one item and a price of
 * 199.0.
 */
package app.valrelin.a16133.view.pay;

import static app.valrelin.a16133.support.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.valrelin.a16133.R;
import app.valrelin.a16133.support.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void signInAs502() {
        ServerRule.signIn(502, "1001");
    }

    private PayActivity pay(String orderNo) {
        // KEY_PRICE 199.0 is what payment_tv shows as ¥199.00.
        return Robolectric.buildActivity(PayActivity.class, new Intent().putExtra(PayActivity.KEY_ORDER_NO, orderNo)
                .putExtra(PayActivity.KEY_GOODS_NUM, 1).putExtra(PayActivity.KEY_PRICE, 199.0)).setup().get();
    }

    @Test
    public void chosenMethodReachesThePaymentServiceWhichAnswersUnpaid() throws Exception {
        PayActivity activity = pay("T2612040004");
        assertEquals("¥199.00", ((TextView) activity.findViewById(R.id.payment_tv)).getText().toString());
        RecyclerView methods = activity.findViewById(R.id.pay_method_rv);
        // Two methods load, and the second one is then clicked.
        waitFor(() -> methods.getChildCount() == 2);
        assertEquals("支付宝", ((TextView) methods.getChildAt(1).findViewById(R.id.pay_title_tv)).getText().toString());
        methods.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the list's next frame
        assertTrue(((RadioButton) methods.getChildAt(1).findViewById(R.id.pay_check)).isChecked());

        activity.findViewById(R.id.pay_btn).performClick();
        // The server answers with an unpaid message naming the order number, and the activity
        // stays open.
        waitFor(() -> "订单T2612040004未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void payingIsRefusedWithoutAMethodOrAnOrderNumber() throws Exception {
        // An order that has already shipped gets a toast as soon as the screen opens; no method
        // has been chosen, so the pay button then asks for one.
        PayActivity paid = pay("T2612010001");
        waitFor(() -> "订单已发货，无需支付".equals(ShadowToast.getTextOfLatestToast()));
        paid.findViewById(R.id.pay_btn).performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());

        // An empty order number is refused at the click with its own toast.
        pay("").findViewById(R.id.pay_btn).performClick();
        assertEquals("订单编号为空", ShadowToast.getTextOfLatestToast());
    }
}
