/*
 * Binds the manual-order detail view's eight child views into its fields. It wires the customer
 * row's click to onViewClicked through a debouncing listener and nulls every field on unbind.
 */
package app.valrelin.a16133.view.order.orderOffline;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.a16133.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class OrderOfflineManulView$$ViewBinder<T extends OrderOfflineManulView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mMoneyTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.money_tv, "field 'mMoneyTv'"), R.id.money_tv, "field 'mMoneyTv'");
        target.mCouponTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.coupon_tv, "field 'mCouponTv'"), R.id.coupon_tv, "field 'mCouponTv'");
        // The customer view is looked up once and used for both the field and the click listener.
        // The description names both uses, so a missing id reports each of them.
        View view = (View) finder.findRequiredView(source, R.id.customer_tv, "field 'mCustomerTv' and method 'onViewClicked'");
        target.mCustomerTv = (TextView) finder.castView(view, R.id.customer_tv, "field 'mCustomerTv'");
        // The debouncing listener drops taps that arrive in quick succession, so a double tap
        // opens the customer detail once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
        target.mTimeTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.time_tv, "field 'mTimeTv'"), R.id.time_tv, "field 'mTimeTv'");
        target.mIntegralTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.integral_tv, "field 'mIntegralTv'"), R.id.integral_tv, "field 'mIntegralTv'");
        target.mTicketTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ticket_tv, "field 'mTicketTv'"), R.id.ticket_tv, "field 'mTicketTv'");
        target.mStoreTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.store_tv, "field 'mStoreTv'"), R.id.store_tv, "field 'mStoreTv'");
        // mStoreRl is the row shown or hidden as a whole, depending on the store name, while
        // mStoreTv holds its text.
        target.mStoreRl = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.store_rl, "field 'mStoreRl'"), R.id.store_rl, "field 'mStoreRl'");
    }

    /**
     * Only the fields are cleared; the click listener stays on the customer view and still refers
     * to the target.
     */
    @Override
    public void unbind(T target) {
        target.mMoneyTv = null;
        target.mCouponTv = null;
        target.mCustomerTv = null;
        target.mTimeTv = null;
        target.mIntegralTv = null;
        target.mTicketTv = null;
        target.mStoreTv = null;
        target.mStoreRl = null;
    }
}
