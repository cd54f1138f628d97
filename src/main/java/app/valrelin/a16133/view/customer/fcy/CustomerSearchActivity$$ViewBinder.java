/*
 * Binds CustomerSearchActivity's search box, top bar, list and refresh layout to its fields by id,
 * and sends taps on the cancel text to onViewClicked. Each lookup uses findRequiredView, so a
 * layout lacking one of these ids fails at bind time with the quoted description, and castView
 * checks the type. The cancel view only gets a listener and is not kept in a field, so unbind
 * nulls just the four stored views.
 */
package app.valrelin.a16133.view.customer.fcy;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import app.valrelin.a16133.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.u1city.androidframe.customView.ClearEditText;

public class CustomerSearchActivity$$ViewBinder<T extends CustomerSearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mCustomerSearchCet = (ClearEditText) finder.castView((View) finder.findRequiredView(source, R.id.customer_search_cet, "field 'mCustomerSearchCet'"), R.id.customer_search_cet, "field 'mCustomerSearchCet'");
        target.mCustomerSearchTopLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.customer_search_top_ll, "field 'mCustomerSearchTopLl'"), R.id.customer_search_top_ll, "field 'mCustomerSearchTopLl'");
        target.mCustomerSearchRv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.customer_search_rv, "field 'mCustomerSearchRv'"), R.id.customer_search_rv, "field 'mCustomerSearchRv'");
        target.mCustomerSearchSrl = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.customer_search_srl, "field 'mCustomerSearchSrl'"), R.id.customer_search_srl, "field 'mCustomerSearchSrl'");
        ((View) finder.findRequiredView(source, R.id.customer_search_cancel_tv, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    public void unbind(T target) {
        target.mCustomerSearchCet = null;
        target.mCustomerSearchTopLl = null;
        target.mCustomerSearchRv = null;
        target.mCustomerSearchSrl = null;
    }
}
