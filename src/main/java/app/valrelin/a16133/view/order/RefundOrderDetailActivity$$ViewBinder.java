/*
 * Connects RefundOrderDetailActivity to its views through ButterKnife: bind looks up each view by
 * id, stores it in the matching activity field and wires clicks, and unbind clears those fields.
 * findRequiredView throws when an id is absent, so every id used here must exist in the bound
 * layout. The check_order_tv view is both a field and a click source, while refund_copy_btn is
 * click-only; both send clicks to onViewClicked through a DebouncingOnClickListener, which ignores
 * repeated taps in quick succession.
 */
package app.valrelin.a16133.view.order;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import app.valrelin.a16133.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class RefundOrderDetailActivity$$ViewBinder<T extends RefundOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup reuses the local view variable; castView then converts it to the declared field
    // type and fails with a message naming the field if the type does not match.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.status_tv, "field 'mStatusTv'");
    target.mStatusTv = finder.castView(view, R.id.status_tv, "field 'mStatusTv'");
    view = finder.findRequiredView(source, R.id.reject_tv, "field 'mRejectTv'");
    target.mRejectTv = finder.castView(view, R.id.reject_tv, "field 'mRejectTv'");
    view = finder.findRequiredView(source, R.id.refund_money_tv, "field 'mRefundMoneyTv'");
    target.mRefundMoneyTv = finder.castView(view, R.id.refund_money_tv, "field 'mRefundMoneyTv'");
    view = finder.findRequiredView(source, R.id.refund_reason_tv, "field 'mRefundReasonTv'");
    target.mRefundReasonTv = finder.castView(view, R.id.refund_reason_tv, "field 'mRefundReasonTv'");
    view = finder.findRequiredView(source, R.id.refund_remark_tv, "field 'mRefundRemarkTv'");
    target.mRefundRemarkTv = finder.castView(view, R.id.refund_remark_tv, "field 'mRefundRemarkTv'");
    view = finder.findRequiredView(source, R.id.refund_apply_time_tv, "field 'mRefundApplyTimeTv'");
    target.mRefundApplyTimeTv = finder.castView(view, R.id.refund_apply_time_tv, "field 'mRefundApplyTimeTv'");
    view = finder.findRequiredView(source, R.id.refund_serial_tv, "field 'mRefundSerialTv'");
    target.mRefundSerialTv = finder.castView(view, R.id.refund_serial_tv, "field 'mRefundSerialTv'");
    view = finder.findRequiredView(source, R.id.check_order_tv, "field 'mCheckOrderTv' and method 'onViewClicked'");
    target.mCheckOrderTv = finder.castView(view, R.id.check_order_tv, "field 'mCheckOrderTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // refund_copy_btn has no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.refund_copy_btn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields are nulled; the click listeners set in bind stay on their views.
    target.mToolbar = null;
    target.mStatusTv = null;
    target.mRejectTv = null;
    target.mRefundMoneyTv = null;
    target.mRefundReasonTv = null;
    target.mRefundRemarkTv = null;
    target.mRefundApplyTimeTv = null;
    target.mRefundSerialTv = null;
    target.mCheckOrderTv = null;
  }
}
