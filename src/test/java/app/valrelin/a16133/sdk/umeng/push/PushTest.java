/*
 * Robolectric tests of how a push click picks the next screen, through both entry points. click()
 * hands a message to the push agent's click handler and reads what the application started. open()
 * builds MipushActivity with a body and reads what it started before finishing. ServerRule
 * supplies the server. signIn puts a guider in AppSession and waits until LoginHelper has loaded
 * its record. RefreshEvent posts are counted only while the test is registered on EventBus.
 */
package app.valrelin.a16133.sdk.umeng.push;

import static app.valrelin.a16133.support.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.valrelin.a16133.core.AppSession;
import app.valrelin.a16133.model.event.RefreshEvent;
import app.valrelin.a16133.model.javabean.login.GuiderBean;
import app.valrelin.a16133.support.ServerRule;
import app.valrelin.a16133.view.coupon.VoucherDetailNewActivity;
import app.valrelin.a16133.view.homepage.main.DgMainActivity;
import app.valrelin.a16133.view.login.LoginActivity;
import app.valrelin.a16133.view.login.LoginHelper;
import app.valrelin.a16133.view.message.CustomerNotificationsActivity;
import app.valrelin.a16133.view.order.RefundOrderDetailActivity;
import app.valrelin.a16133.view.order.orderList.OrdersListActivity;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Rule
    public ServerRule server = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Counts only events whose isRefresh() is true; it starts at 0 in every test because JUnit
     * makes a new instance for each one.
     */
    private int refreshes;

    @Subscribe
    public void onRefresh(RefreshEvent event) {
        refreshes += event.isRefresh() ? 1 : 0;
    }

    /** Signs the guider in and loads its record (and its business's switches) from the server. */
    private void signIn(int guiderId) throws Exception {
        GuiderBean guider = new GuiderBean();
        guider.setGuiderId(guiderId);
        AppSession.setGuider(guider);
        boolean[] loaded = {false};
        // The array lets the lambda set a flag, which waitFor then checks, so the guider's record
        // is in place before any click is sent.
        new LoginHelper(app, bean -> loaded[0] = true).login();
        waitFor(() -> loaded[0]);
    }

    /** A click as the push service delivers it to the handler that App registered. */
    private Intent click(String extra) throws Exception {
        // The given text is nested under "extra", e.g. {"noti_type":"sendOrder"} becomes
        // {"extra":{"noti_type":"sendOrder"}}.
        PushAgent.getInstance(app).deliverClick(new UMessage(new JSONObject("{\"extra\":" + extra + "}")));
        return shadowOf(app).getNextStartedActivity();
    }

    /** A click as the vendor channel delivers it, by opening MipushActivity with the body. */
    private Intent open(String body) {
        MipushActivity activity = Robolectric.buildActivity(MipushActivity.class, new Intent().putExtra("body", body)).setup().get();
        // MipushActivity must finish itself in every case, even when it starts nothing.
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void signedOutClickOpensLogin() throws Exception {
        // Without a guider, both entry points open LoginActivity whatever the payload says.
        AppSession.setGuider(null);
        assertEquals(LoginActivity.class.getName(), click("{\"noti_type\":\"sendOrder\"}").getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), open("{\"extra\":{\"noti_refundMoney\":\"M1\"}}").getComponent().getClassName());
    }

    @Test
    public void sendOrderOpensTheOrderList() throws Exception {
        signIn(502);
        Intent next = open("{\"extra\":{\"noti_type\":\"sendOrder\"}}");
        assertEquals(OrdersListActivity.class.getName(), next.getComponent().getClassName());
        // The noti_type value itself is passed on as the messageId extra.
        assertEquals("sendOrder", next.getStringExtra("messageId"));
    }

    @Test
    public void guiderTipsSelectsTheMessageTabOnlyWhereTheBusinessHasOne() throws Exception {
        EventBus.getDefault().register(this);
        try {
            signIn(502);
            DgMainActivity main = Robolectric.buildActivity(DgMainActivity.class).setup().get();
            assertEquals(DgMainActivity.class.getName(), click("{\"noti_type\":\"guiderTips\"}").getComponent().getClassName());
            // For guider 502 the click lands on DgMainActivity, switches the existing main screen
            // to tab 3 and posts one refresh.
            assertEquals(3, main.getCurrentTab());
            assertEquals(1, refreshes);

            // Guider 601 gets CustomerNotificationsActivity with isBack instead, and the key here
            // is noti_Transfer rather than noti_type. The count reaching 2 shows that a refresh is
            // posted in this case too.
            signIn(601);
            Intent next = click("{\"noti_Transfer\":\"guiderTips\"}");
            assertEquals(CustomerNotificationsActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(next.getBooleanExtra("isBack", false));
            assertEquals(2, refreshes);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void couponOpensTheVoucherWithItsIdAndType() throws Exception {
        signIn(502);
        // noti_sendCoupon holds a JSON string escaped a second time inside the body. Its first
        // CouponInfo entry gives recordId C7 and CouponType 2, and VOUCHER_LIST_TYPE comes out as
        // 1.
        Intent next = open("{\"extra\":{\"noti_sendCoupon\":\"{\\\"CouponInfo\\\":[{\\\"CouponId\\\":\\\"C7\\\",\\\"CouponType\\\":2}]}\"}}");
        assertEquals(VoucherDetailNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("C7", next.getStringExtra("recordId"));
        assertEquals(2, next.getIntExtra("CouponType", 0));
        assertEquals(1, next.getIntExtra("VOUCHER_LIST_TYPE", 0));
    }

    @Test
    public void refundOpensTheRefundDetail() throws Exception {
        signIn(502);
        Intent next = click("{\"noti_refundMoney\":\"M2\"}");
        assertEquals(RefundOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("M2", next.getStringExtra("MONEY_ID"));
    }

    @Test
    public void malformedBodyOpensNothing() throws Exception {
        signIn(502);
        // A body without an extra object, a body that is not JSON and a missing body all open
        // nothing. The last call shows the same for a push click whose message lacks extra.
        assertNull(open("{\"noti_type\":\"sendOrder\"}"));
        assertNull(open("sendOrder"));
        assertNull(open(null));
        PushAgent.getInstance(app).deliverClick(new UMessage(new JSONObject("{\"noti_type\":\"sendOrder\"}")));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
