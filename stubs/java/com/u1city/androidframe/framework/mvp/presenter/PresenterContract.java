// Stand-in for the u1city Android framework (not served): what a screen needs of its presenter.
package com.u1city.androidframe.framework.mvp.presenter;

public interface PresenterContract {
    void attachView(Object view);

    void detachView();

    void destroy();
}
