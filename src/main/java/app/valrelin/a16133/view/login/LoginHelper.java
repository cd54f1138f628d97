/*
 * Finishes signing in a guider already put in AppSession. One guider-info request replaces that
 * entry with the server's full record and stores the verified flag in UserSession. It then passes
 * the detail to the LoginCallback, which is called only on success.
 */
package app.valrelin.a16133.view.login;

import android.content.Context;

import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResult;

import app.valrelin.a16133.R;
import app.valrelin.a16133.api.ApiManager;
import app.valrelin.a16133.common.UserSession;
import app.valrelin.a16133.core.AppSession;
import app.valrelin.a16133.model.javabean.homepage.GuiderDetailInfoBean;
import app.valrelin.a16133.model.javabean.login.GuiderBean;

/**
 * Signs the session's guider in: loads its record from the server, keeps it in the session and
 * hands the guider's standing to the callback.
 */
public class LoginHelper {
    private final Context context;
    private final LoginCallback callback;

    public LoginHelper(Context context, LoginCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void login() {
        // AppSession.getGuider() must be set before login() is called, because its id picks the
        // record to fetch.
        ApiManager.getInstance().getGuiderInfo(AppSession.getGuider().getGuiderId(), new HttpCallback(context, true) {
            @Override
            public void onResult(HttpResult result) {
                // The same data is parsed twice: as the session's GuiderBean and as the
                // GuiderDetailInfoBean that the callback gets.
                AppSession.setGuider(JsonHelper.getInstance().fromJson(result.getData(), GuiderBean.class));
                GuiderDetailInfoBean bean = JsonHelper.getInstance().fromJson(result.getData(), GuiderDetailInfoBean.class);
                UserSession.setGuiderVerified(bean.isVerified());
                callback.onGuiderDetailLoaded(bean);
            }

            @Override
            public void onError(int statusCode) {
                // A network failure only shows a toast and the callback isn't called, so the
                // caller's screen stays as it is.
                ToastUtils.show(context, context.getString(R.string.network_error));
            }
        });
    }

    public interface LoginCallback {
        void onGuiderDetailLoaded(GuiderDetailInfoBean bean);
    }
}
