/*
 * Sends the phone, password and chosen business id to the login API. On success it parses the
 * returned data into a GuiderBean, stores it in AppSession, and then passes the raw result to the
 * view so the sign-in can finish. Failures reach the view through onSwitchFailed: a status-code
 * failure brings the app's network error text, and a server answer brings its own message.
 */
package app.valrelin.a16133.view.login;

import android.content.Context;

import com.u1city.androidframe.framework.mvp.base.presenter.BasePresenter;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResult;

import app.valrelin.a16133.R;
import app.valrelin.a16133.api.ApiManager;
import app.valrelin.a16133.core.AppSession;
import app.valrelin.a16133.model.javabean.login.GuiderBean;

/**
 * Signs the phone in again as the guider of the chosen business and keeps that guider.
 */
public class SwitchGuiderPresenter extends BasePresenter<SwitchGuiderContract.SwitchGuiderView> {

    public SwitchGuiderPresenter(Context context) {
        super(context);
    }

    public void switchBusiness(String phone, String password, String businessId) {
        ApiManager.getInstance().login(phone, password, businessId, new HttpCallback(mContext, true) {
            @Override
            public void onResult(HttpResult result) {
                // The session guider is replaced before the view check, so the new guider is kept
                // even when no view is attached any more.
                AppSession.setGuider(JsonHelper.getInstance().fromJson(result.getData(), GuiderBean.class));
                if (getView() != null) {
                    getView().onLoginRequired(result);
                }
            }

            @Override
            public void onError(int statusCode) {
                if (getView() != null) {
                    getView().onSwitchFailed(mContext.getString(R.string.network_error));
                }
            }

            @Override
            public void onError(HttpResult result) {
                // The base handling runs first; the view then gets the server's own message rather
                // than the generic network text.
                super.onError(result);
                if (getView() != null) {
                    getView().onSwitchFailed(result.getMessage());
                }
            }
        });
    }

    @Override
    public void destroy() {
    }
}
