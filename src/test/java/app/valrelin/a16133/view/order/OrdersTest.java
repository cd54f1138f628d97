/*
 * Checks the order screens for guider 502 against the ServerRule backend. It covers the paged
 * order list with its type tabs and offline records, and refund details in each status with their
 * copy and navigation buttons. It also covers the manual and POS offline record details, and what
 * the detail screens show when the server is down. Screens load asynchronously, so each helper
 * waits on a visible sign of loaded data, such as a status text or a non-empty time, before
 * reading views. Intents the screens start are read from their shadows to check which screen comes
 * next and with which extras.
 */
package app.valrelin.a16133.view.order;

import static app.valrelin.a16133.support.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.valrelin.a16133.R;
import app.valrelin.a16133.model.javabean.order.OrderBean;
import app.valrelin.a16133.model.javabean.order.OrderOffLineBean;
import app.valrelin.a16133.support.ServerRule;
import app.valrelin.a16133.view.customer.CustomerDetailActivity;
import app.valrelin.a16133.view.order.orderList.OrdersListActivity;
import app.valrelin.a16133.view.order.orderOffline.OrderOfflineDetailActivity;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void signInAs502() {
        ServerRule.signIn(502, "1001");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void listPagesByTypeAndShowsTheOfflineRecords() throws Exception {
        OrdersListActivity activity = Robolectric.buildActivity(OrdersListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The first page holds ten orders; scrolling to position 10 asks for the next page, and
        // the total becomes 11, so the second page has one order.
        waitFor(() -> ((BaseQuickAdapter) list.getAdapter()).getData().size() == 10);
        list.scrollToPosition(10);
        waitFor(() -> ((BaseQuickAdapter) list.getAdapter()).getData().size() == 11);

        // The TabLayout is found by position, as the second child of the list's grandparent, so
        // any change in the layout's nesting breaks this line.
        TabLayout tabs = (TabLayout) ((ViewGroup) list.getParent().getParent()).getChildAt(1);
        // Tab 1 reloads the list with two orders, and the first one is checked by its tid.
        tabs.getTabAt(1).select();
        waitFor(() -> ((BaseQuickAdapter) list.getAdapter()).getData().size() == 2);
        assertEquals("T2612090009", ((OrderBean) ((BaseQuickAdapter) list.getAdapter()).getItem(0)).getTid());

        // Tab 5 swaps in a different adapter for offline records, so the adapter is read only
        // after the tab is selected, and that adapter is kept for the wait.
        tabs.getTabAt(5).select();
        BaseQuickAdapter offline = (BaseQuickAdapter) list.getAdapter();
        waitFor(() -> offline.getData().size() == 3);
        assertEquals("P1", ((OrderOffLineBean) offline.getItem(0)).getRecordId());
        // Clicking the first record, P1, opens its detail with the record id and TYPE_POS as
        // orderType.
        list.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderOfflineDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("P1", next.getStringExtra("recordId"));
        assertEquals(OrderOfflineDetailActivity.TYPE_POS, next.getIntExtra("orderType", 0));
    }

    /**
     * Opens the refund detail for a MONEY_ID and waits until the status text equals the expected
     * one, which shows both that loading finished and how that refund's status is displayed.
     */
    private RefundOrderDetailActivity refund(String moneyId, String status) throws Exception {
        RefundOrderDetailActivity activity = Robolectric.buildActivity(RefundOrderDetailActivity.class,
                new Intent().putExtra("MONEY_ID", moneyId)).setup().get();
        waitFor(() -> status.equals(text(activity, R.id.status_tv)));
        return activity;
    }

    @Test
    public void refundShowsItsStatusCopiesItsNumberAndOpensItsOrderOrGoods() throws Exception {
        // Each refund id gives its own status: R2 succeeded, R3 closed with its cancel reason in
        // reject_tv, R4 in progress and R1 pending.
        refund("R2", "退款成功");
        refund("R3", "退款关闭");
        assertEquals("取消原因：商品已发出", text(refund("R3", "退款关闭"), R.id.reject_tv));
        refund("R4", "退款中");
        RefundOrderDetailActivity activity = refund("R1", "待退款");

        // The copy button places the refund number as the first item of the primary clip.
        activity.findViewById(R.id.refund_copy_btn).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("TK2612070001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Drains the main looper so anything the copy posted has run before check_order_tv is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        // For the pending refund R1, the check button opens the order detail with its tid; for R2,
        // below, the same button opens RefundGoodsDetailActivity instead.
        activity.findViewById(R.id.check_order_tv).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("T2612010001", next.getStringExtra("tid"));

        RefundOrderDetailActivity goods = refund("R2", "退款成功");
        goods.findViewById(R.id.check_order_tv).performClick();
        assertEquals(RefundGoodsDetailActivity.class.getName(), shadowOf(goods).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A filled time_tv is the first sign that the record arrived.
     */
    private Activity offline(String recordId, int orderType) throws Exception {
        Activity activity = Robolectric.buildActivity(OrderOfflineDetailActivity.class,
                new Intent().putExtra("recordId", recordId).putExtra("orderType", orderType)).setup().get();
        waitFor(() -> text(activity, R.id.time_tv).length() > 0);
        return activity;
    }

    @Test
    public void manualAndPosRecordsShowInTheirViews() throws Exception {
        // A manual record shows its customer, coupon and store, and its customer line opens
        // CustomerDetailActivity with customerId 9001.
        Activity manual = offline("M1", OrderOfflineDetailActivity.TYPE_MANUAL);
        assertEquals("下单顾客：王芳", text(manual, R.id.customer_tv));
        assertEquals("满200减20券", text(manual, R.id.coupon_tv));
        assertEquals("悦禾生活馆·西湖店", text(manual, R.id.store_tv));
        manual.findViewById(R.id.customer_tv).performClick();
        Intent next = shadowOf(manual).getNextStartedActivity();
        assertEquals(CustomerDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(9001, next.getIntExtra("customerId", 0));

        // Record M2 shows the guest wording on the customer line instead of a name.
        assertEquals("下单顾客：游客", text(offline("M2", OrderOfflineDetailActivity.TYPE_MANUAL), R.id.customer_tv));

        // A POS record shows its POS number and the amount with two decimals after the currency
        // sign.
        Activity pos = offline("P1", OrderOfflineDetailActivity.TYPE_POS);
        assertEquals("POS单号：POS2612130045", text(pos, R.id.pos_no_tv));
        assertEquals("¥488.00", text(pos, R.id.money_tv));
    }

    @Test
    public void detailsTheServerNeverAnswersSaySo() throws Exception {
        // With the backend stopped, each detail screen shows exactly one toast: the count going
        // from 1 to 2 proves the refund screen raised one and the offline screen another, and the
        // latest toast is the network-failure text.
        server.backend.stop();
        Robolectric.buildActivity(RefundOrderDetailActivity.class, new Intent().putExtra("MONEY_ID", "R1")).setup();
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        Robolectric.buildActivity(OrderOfflineDetailActivity.class, new Intent().putExtra("recordId", "M1")).setup();
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }
}
