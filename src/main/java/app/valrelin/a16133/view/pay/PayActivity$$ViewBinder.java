/*
 * Connects PayActivity to its layout: each annotated field is looked up by id in the source,
 * checked against its declared type and assigned, and the pay button is routed to onViewClicked.
 * bind must run after the layout is set so the ids exist, and unbind clears the same five fields
 * afterwards.
 */
package app.valrelin.a16133.view.pay;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import app.valrelin.a16133.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class PayActivity$$ViewBinder<T extends PayActivity>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * findRequiredView fails when an id is absent from the layout, and castView fails when the found
   * view has a different class. The quoted field name appears in that failure message.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source)
  {
    target.mToolbar = ((Toolbar)finder.castView((View)finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'"));
    target.mGoodsNumTv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.goods_num_tv, "field 'mGoodsNumTv'"), R.id.goods_num_tv, "field 'mGoodsNumTv'"));
    target.mOrderMoneyTv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.order_money_tv, "field 'mOrderMoneyTv'"), R.id.order_money_tv, "field 'mOrderMoneyTv'"));
    target.mPaymentTv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.payment_tv, "field 'mPaymentTv'"), R.id.payment_tv, "field 'mPaymentTv'"));
    target.mPayMethodRv = ((RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.pay_method_rv, "field 'mPayMethodRv'"), R.id.pay_method_rv, "field 'mPayMethodRv'"));
    ((View)finder.findRequiredView(source, R.id.pay_btn, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener()
    {
      // DebouncingOnClickListener calls doClick only for clicks that are not repeated too closely,
      // so a double tap reaches the activity once.
      @Override
      public void doClick(View view)
      {
        // Calls the activity's own handler, which does the order and pay-method checks.
        target.onViewClicked();
      }
    });
  }
  
  /**
   * Sets the bound fields to null so the target no longer holds views; reading them after unbind
   * yields null.
   */
  @Override
  public void unbind(T target)
  {
    target.mToolbar = null;
    target.mGoodsNumTv = null;
    target.mOrderMoneyTv = null;
    target.mPaymentTv = null;
    target.mPayMethodRv = null;
  }
}
