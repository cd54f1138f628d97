/*
 * Adds a presenter of type P to BaseFragment. It is created in onCreate(), which runs before
 * onCreateView(), so initData() and setupView() can use it. It is detached and destroyed in
 * onDestroy().
 */
package app.valrelin.a16133.base;

import android.os.Bundle;

import com.u1city.androidframe.framework.mvp.presenter.PresenterContract;

/**
 * A fragment with a presenter, created and attached before its views.
 */
public abstract class BaseFragment2<P extends PresenterContract> extends BaseFragment {
    private PresenterContract presenter;

    public abstract PresenterContract createPresenter();

    @SuppressWarnings("unchecked")
    public P getPresenter() {
        // The cast is unchecked: createPresenter() must return a P, or the failure shows where the
        // caller uses the result.
        return (P) presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        presenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        presenter.destroy();
    }
}
