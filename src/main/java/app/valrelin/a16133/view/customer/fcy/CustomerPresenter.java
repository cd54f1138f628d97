/*
 * Both list loads share the paging state kept in BasePresenter and use ListCallback. ListCallback
 * parses FcyCustomerListBean and passes the caller's refresh flag on to showCustomerList. A
 * refresh resets the page before the request, and the page advances only when an answer arrives,
 * so a failure retries the same page next time. updateStar is separate: it shows a loading
 * indicator and tells the view only on success.
 */
package app.valrelin.a16133.view.customer.fcy;

import android.content.Context;

import com.u1city.androidframe.framework.mvp.base.presenter.BasePresenter;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResult;

import app.valrelin.a16133.api.ApiManager;
import app.valrelin.a16133.core.AppSession;
import app.valrelin.a16133.model.javabean.customer.FcyCustomerListBean;

/** Loads the guider's new customers or the customers a keyword finds, a page at a time. */
public class CustomerPresenter extends BasePresenter<CustomerContract.CustomerListView> {

    public CustomerPresenter(Context context) {
        super(context);
    }

    public void loadNewCustomers(boolean refresh) {
        if (refresh) {
            resetPage();
        }
        // Both loads read the same page counter. A load with refresh false that follows the other
        // kind continues from that other kind's page.
        ApiManager.getInstance().getNewCustomerList(guiderId(), getIndexPage(), getPageSize(), new ListCallback(refresh));
    }

    public void searchCustomers(boolean refresh, String keyword) {
        if (refresh) {
            resetPage();
        }
        ApiManager.getInstance().searchCustomers(guiderId(), keyword, getIndexPage(), getPageSize(), new ListCallback(refresh));
    }

    /** Saves the star flag (1 starred, 0 not) and redraws the row at position when it is saved. */
    public void updateStar(String customerId, final int isStar, final int position) {
        ApiManager.getInstance().updateCustomerStar(guiderId(), customerId, isStar, new HttpCallback(mContext, true) {
            @Override
            public void onResult(HttpResult result) {
                if (getView() != null) {
                    getView().updateStarStatus(isStar, position);
                }
            }

            // A failed star save leaves the row as it was, and the view is not told.
            @Override
            public void onError(int statusCode) {
            }
        });
    }

    @Override
    public void destroy() {
    }

    /**
     * Reads the signed-in guider from AppSession on each request, so a guider must be set before
     * any call.
     */
    private int guiderId() {
        return AppSession.getGuider().getGuiderId();
    }

    private class ListCallback extends HttpCallback {
        private final boolean refresh;

        ListCallback(boolean refresh) {
            // The one-argument super leaves the loading indicator to HttpCallback's default for
            // list loads.
            super(mContext);
            this.refresh = refresh;
        }

        @Override
        public void onResult(HttpResult result) {
            // The page advances even when the view has gone, keeping the counter in step with the
            // pages the server has sent.
            addPage();
            if (getView() != null) {
                getView().showCustomerList(JsonHelper.getInstance().fromJson(result.getData(), FcyCustomerListBean.class), refresh);
            }
        }

        @Override
        public void onError(HttpResult result) {
            super.onError(result);
            // Runs the HttpResult failure through the base handling, then through the status-code
            // path, so the view always hears of the failure.
            onError(0);
        }

        @Override
        public void onError(int statusCode) {
            if (getView() != null) {
                // Null data marks a failed load, and refresh is passed back as the caller gave it.
                getView().showCustomerList(null, refresh);
            }
        }
    }
}
