/*
 * The view interface that CustomerPresenter calls back into.
 */
package app.valrelin.a16133.view.customer.fcy;

import com.u1city.androidframe.framework.mvp.base.BaseView;

import app.valrelin.a16133.model.javabean.customer.FcyCustomerListBean;

/** The customer lists of the new-customer and search screens. */
public interface CustomerContract {
    interface CustomerListView extends BaseView {
        /**
         * data is null when the load failed; refresh tells whether to replace the list or append
         * to it.
         */
        void showCustomerList(FcyCustomerListBean data, boolean refresh);

        void updateStarStatus(int isStar, int position);

        void onItemRemoved(int totalReduce, int newCustomerReduce);
    }
}
