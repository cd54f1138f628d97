/*
 * Declares the callbacks a business switch reports to its view: a failure message to show, or the
 * login result once the session's guider has been replaced.
 */
package app.valrelin.a16133.view.login;

import com.u1city.androidframe.framework.mvp.base.BaseView;
import com.u1city.module.http.HttpResult;

/**
 * Switching a guider who signed in with a phone to another of its businesses.
 */
public interface SwitchGuiderContract {
    interface SwitchGuiderView extends BaseView {
        void onSwitchFailed(String message);

        /** The session now holds the chosen business's guider, which still has to be signed in. */
        void onLoginRequired(HttpResult result);
    }
}
