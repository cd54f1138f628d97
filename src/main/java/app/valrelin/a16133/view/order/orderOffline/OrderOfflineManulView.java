/*
 * Renders one manual offline consumption record as text rows: amount, coupon, customer, time,
 * points, receipt number and store. The constructor inflates the layout into this view and binds
 * the child views. setData fills those views and keeps the bean, and onViewClicked later reads
 * that stored bean to open the customer detail. The host calls unbind when it is destroyed to drop
 * the bound views.
 */
package app.valrelin.a16133.view.order.orderOffline;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.a16133.R;
import app.valrelin.a16133.navigation.CustomerNavigator;
import app.valrelin.a16133.model.javabean.order.OrderOffLineBean;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.u1city.androidframe.common.number.NumberUtils;
import com.u1city.androidframe.common.text.StringUtils;

import java.text.DecimalFormat;

public class OrderOfflineManulView extends LinearLayout {

    @Bind(R.id.money_tv)
    TextView mMoneyTv;
    @Bind(R.id.coupon_tv)
    TextView mCouponTv;
    @Bind(R.id.customer_tv)
    TextView mCustomerTv;
    @Bind(R.id.time_tv)
    TextView mTimeTv;
    @Bind(R.id.integral_tv)
    TextView mIntegralTv;
    @Bind(R.id.ticket_tv)
    TextView mTicketTv;
    @Bind(R.id.store_tv)
    TextView mStoreTv;
    @Bind(R.id.store_rl)
    RelativeLayout mStoreRl;

    private Context context;

    private OrderOffLineBean offlineBean;

    /**
     * Always two decimals, so a consumption of "12.5" shows as ¥12.50.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.00");

    public OrderOfflineManulView(Context context) {
        super(context);
        this.context = context;
        // Inflates with this view as the root, so the layout's views become its children before
        // binding.
        inflate(context, R.layout.view_order_offline_manul, this);
        ButterKnife.bind(this);
    }

    public void unbind() {
        ButterKnife.unbind(this);
    }

    public void setData(OrderOffLineBean bean) {
        offlineBean = bean;
        // The amount is a string in the bean; NumberUtils parses it to a double before it is
        // formatted.
        double money = NumberUtils.toDouble(bean.getConsumpMoney());
        // Only the formatted number gets size 30, because setFontSize applies to the last appended
        // piece; true gives the size in dp.
        mMoneyTv.setText(new SpanUtils().append("¥").append(decimalFormat.format(money)).setFontSize(30, true).create());

        if (StringUtils.isEmpty(offlineBean.getUseCouponInfo())) {
            mCouponTv.setVisibility(GONE);
        } else {
            mCouponTv.setVisibility(VISIBLE);
            mCouponTv.setText(offlineBean.getUseCouponInfo());
        }

        StringBuilder builder = new StringBuilder();
        builder.append("下单顾客：");
        // A missing name or a missing id both count as a guest, and the arrow drawable is removed
        // so the row doesn't look clickable. onViewClicked checks the same two fields.
        if (StringUtils.isEmpty(offlineBean.getCustomerName()) || StringUtils.isEmpty(offlineBean.getCustomerId())) {
            builder.append("游客");
            mCustomerTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            builder.append(bean.getCustomerName());
            mCustomerTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right, 0);
        }
        mCustomerTv.setText(builder.toString());

        mTimeTv.setText(String.format("消费时间：%s", offlineBean.getTime()));
        // Points show only when the parsed value is positive, so "0" or a negative value hides the
        // row.
        if (NumberUtils.toInt(offlineBean.getIntegralNum()) > 0) {
            mIntegralTv.setVisibility(VISIBLE);
            mIntegralTv.setText("获得积分：" + offlineBean.getIntegralNum() + "积分");
        } else {
            mIntegralTv.setVisibility(GONE);
        }
        if (StringUtils.isEmpty(offlineBean.getSmallTicket())) {
            mTicketTv.setVisibility(GONE);
        } else {
            mTicketTv.setVisibility(VISIBLE);
            mTicketTv.setText(String.format("小票号：%s", offlineBean.getSmallTicket()));
        }
        if (StringUtils.isEmpty(offlineBean.getStoreName())) {
            mStoreRl.setVisibility(GONE);
        } else {
            mStoreRl.setVisibility(VISIBLE);
            mStoreTv.setText(offlineBean.getStoreName());
        }
    }

    @OnClick(R.id.customer_tv)
    public void onViewClicked() {
        // This is the same name-and-id check as in setData, so taps on a guest row do nothing.
        // offlineBean is null until setData runs.
        if (offlineBean != null && !StringUtils.isEmpty(offlineBean.getCustomerId()) && !StringUtils.isEmpty(offlineBean.getCustomerName())) {
            CustomerNavigator.startCustomerDetail(context, NumberUtils.toInt(offlineBean.getCustomerId()), offlineBean.getCustomerName());
        }
    }
}
