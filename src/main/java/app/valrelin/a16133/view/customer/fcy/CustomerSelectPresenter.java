/*
 * Fetches customers for a chooser and saves a chosen set into a group, always for the guider
 * signed in through AppSession. The two fetches share ListCallback, which parses
 * FcyCustomerListBean and passes it to showCustomers. Unlike CustomerPresenter there is no paging,
 * and a failed fetch tells the view nothing. saveGroupCustomers shows a loading indicator and
 * calls onGroupSaved only on success.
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

public class CustomerSelectPresenter extends BasePresenter<CustomerSelectContract.CustomerSelectView> {

    public CustomerSelectPresenter(Context context) {
        super(context);
    }

    /** All the guider's customers the keyword finds. */
    public void requestCustomers(String keyword) {
        // keyword goes to the server as given; no page index or size is sent.
        ApiManager.getInstance().getGuiderCustomers(guiderId(), keyword, new ListCallback());
    }

    /** The customers of the group (all the guider's without one) the keyword finds. */
    public void requestGroupCustomers(String groupId, String keyword) {
        ApiManager.getInstance().getGroupCustomers(guiderId(), groupId, keyword, new ListCallback());
    }

    /** Adds the customers (ids joined by commas) to the group; groupId "0" makes a new group. */
    public void saveGroupCustomers(String groupId, String groupName, String customerIds) {
        // groupName is sent alongside groupId, and customerIds is passed on exactly as the caller
        // joined it, without splitting or checking.
        ApiManager.getInstance().saveGroupCustomers(guiderId(), groupId, groupName, customerIds, new HttpCallback(mContext, true) {
            @Override
            public void onResult(HttpResult result) {
                if (getView() != null) {
                    getView().onGroupSaved();
                }
            }

            // On failure onGroupSaved is not called, and nothing else reaches the view.
            @Override
            public void onError(int statusCode) {
            }
        });
    }

    @Override
    public void destroy() {
    }

    private int guiderId() {
        return AppSession.getGuider().getGuiderId();
    }

    private class ListCallback extends HttpCallback {
        /**
         * No loading argument is passed, so the base default applies.
         */
        ListCallback() {
            super(mContext);
        }

        @Override
        public void onResult(HttpResult result) {
            if (getView() != null) {
                getView().showCustomers(JsonHelper.getInstance().fromJson(result.getData(), FcyCustomerListBean.class));
            }
        }

        /**
         * A failed fetch leaves whatever list the view already shows untouched.
         */
        @Override
        public void onError(int statusCode) {
        }
    }
}
