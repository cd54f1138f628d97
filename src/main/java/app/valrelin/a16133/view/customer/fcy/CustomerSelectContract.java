/*
 * The view interface that CustomerSelectPresenter reports to: a fetched customer list, or a saved
 * group.
 */
package app.valrelin.a16133.view.customer.fcy;

import com.u1city.androidframe.framework.mvp.base.BaseView;

import app.valrelin.a16133.model.javabean.customer.FcyCustomerListBean;

/** Choosing customers, for a group or to hand back. */
public interface CustomerSelectContract {
    interface CustomerSelectView extends BaseView {
        void showCustomers(FcyCustomerListBean data);

        void onGroupSaved();
    }
}
