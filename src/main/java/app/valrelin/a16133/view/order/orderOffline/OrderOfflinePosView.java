/*
 * Fills the fixed layout of an offline record that came from a POS. setData writes each line
 * through show, which sets the text and hides lines whose value is missing, and it keeps the bean
 * for the customer tap. The customer line is always shown; only a record with both a customer id
 * and a name gets an arrow and opens that customer's detail when tapped.
 */
package app.valrelin.a16133.view.order.orderOffline;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.a16133.R;
import app.valrelin.a16133.model.javabean.order.OrderOffLineBean;
import app.valrelin.a16133.navigation.CustomerNavigator;

import com.u1city.androidframe.common.number.NumberUtils;
import com.u1city.androidframe.common.text.StringUtils;

import java.text.DecimalFormat;

/**
 * View for an offline record that came from the POS: its amount, POS order number, customer
 * (游客 without one; a known customer opens their detail), time, points, ticket and store.
 */
public class OrderOfflinePosView extends LinearLayout {
    private final DecimalFormat decimalFormat = new DecimalFormat("0.00");
    private OrderOffLineBean offlineBean;

    public OrderOfflinePosView(Context context) {
        super(context);
        inflate(context, R.layout.view_order_offline_pos, this);
        findViewById(R.id.customer_tv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is the same both-fields test as the known flag in setData, so the arrow and
                // the tap always agree; the id string is converted to an int for the detail
                // screen.
                if (offlineBean != null && !StringUtils.isEmpty(offlineBean.getCustomerId()) && !StringUtils.isEmpty(offlineBean.getCustomerName())) {
                    CustomerNavigator.startCustomerDetail(getContext(), NumberUtils.toInt(offlineBean.getCustomerId()), offlineBean.getCustomerName());
                }
            }
        });
    }

    /** The views are found, not bound, so there is nothing to let go of. */
    public void unbind() {
    }

    public void setData(OrderOffLineBean bean) {
        offlineBean = bean;
        // The amount is always visible and formatted to two decimals, e.g. 8 becomes ¥8.00.
        show(R.id.money_tv, "¥" + decimalFormat.format(NumberUtils.toDouble(bean.getConsumpMoney())), true);
        show(R.id.pos_no_tv, "POS单号：" + bean.getPosOrderNo(), !StringUtils.isEmpty(bean.getPosOrderNo()));
        boolean known = !StringUtils.isEmpty(bean.getCustomerName()) && !StringUtils.isEmpty(bean.getCustomerId());
        TextView customerTv = show(R.id.customer_tv, "下单顾客：" + (known ? bean.getCustomerName() : "游客"), true);
        // A resource of 0 clears the drawable, so a reused view loses the arrow when the customer
        // is anonymous.
        customerTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, known ? R.drawable.ic_arrow_right : 0, 0);
        show(R.id.time_tv, "消费时间：" + bean.getTime(), true);
        // Points show only when the value converts to a number above zero.
        show(R.id.integral_tv, "获得积分：" + bean.getIntegralNum() + "积分", NumberUtils.toInt(bean.getIntegralNum()) > 0);
        show(R.id.ticket_tv, "小票号：" + bean.getSmallTicket(), !StringUtils.isEmpty(bean.getSmallTicket()));
        // The store line shows the bare name, with no label.
        show(R.id.store_tv, bean.getStoreName(), !StringUtils.isEmpty(bean.getStoreName()));
    }

    /**
     * Sets both the text and the visibility, so a line hidden for one record reappears for a later
     * record that has the value.
     */
    private TextView show(int id, String text, boolean visible) {
        TextView view = (TextView) findViewById(id);
        view.setText(text);
        view.setVisibility(visible ? VISIBLE : GONE);
        return view;
    }
}
