// Stand-in for the u1city network module (not served): the answer to one request.
package com.u1city.module.http;

import android.content.Context;
import android.util.Log;

import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.androidframe.framework.mvp.base.BaseView;

/**
 * Receives the reply on the main thread: success to onResult, a business error to
 * onError(HttpResult), a transport failure to onError(int). With showLoading, the request
 * loading of the view that made the request shows while it runs.
 */
public abstract class HttpCallback {
    private final Context context;
    private final boolean showLoading;
    private final boolean toastErrors;

    public HttpCallback(Context context) {
        this(context, false);
    }

    public HttpCallback(Context context, boolean showLoading) {
        this(context, showLoading, true);
    }

    /** With toastErrors false a business error is left to the overriding onError(HttpResult). */
    public HttpCallback(Context context, boolean showLoading, boolean toastErrors) {
        this.context = context;
        this.showLoading = showLoading;
        this.toastErrors = toastErrors;
    }

    public abstract void onResult(HttpResult result) throws Exception;

    public abstract void onError(int statusCode);

    public void onError(HttpResult result) {
        if (toastErrors && context != null && result.getMessage() != null && !result.getMessage().isEmpty()) {
            ToastUtils.show(context, result.getMessage());
        }
    }

    void onStart() {
        if (showLoading && context instanceof BaseView) {
            ((BaseView) context).showRequestLoading();
        }
    }

    void deliver(HttpResult result, int statusCode) {
        if (showLoading && context instanceof BaseView) {
            ((BaseView) context).dismissRequestLoading();
        }
        if (result == null) {
            onError(statusCode);
        } else if (result.isSuccess()) {
            try {
                onResult(result);
            } catch (Exception e) {
                Log.e("HttpCallback", "handling the reply failed", e);
                onError(new HttpResult("-1", e.getMessage(), result.getData()));
            }
        } else {
            onError(result);
        }
    }
}
