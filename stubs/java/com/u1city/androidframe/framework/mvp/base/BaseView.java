// Stand-in for the u1city Android framework (not served): the view side of its MVP layer.
package com.u1city.androidframe.framework.mvp.base;

/**
 * The view that presenters, subscribers and lifecycle transformers talk to.
 */
public interface BaseView {
    void showToast(String message);

    void showRequestLoading();

    void dismissRequestLoading();
}
