/*
 * Adds a presenter to BaseActivity. It is created and attached before super.onCreate(), so
 * initData(), which runs inside that call, can already use it.
 */
package app.valrelin.a16133.base;

import android.os.Bundle;

import com.u1city.androidframe.framework.mvp.presenter.PresenterContract;

/**
 * A screen with a presenter: created and attached before the content is set up, detached and
 * destroyed with the screen.
 */
public abstract class BaseActivity2 extends BaseActivity {
    private PresenterContract presenter;

    public abstract PresenterContract createPresenter();

    public PresenterContract getPresenter() {
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        presenter = createPresenter();
        presenter.attachView(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // super runs first, so the screen's own teardown still sees an attached presenter. Only
        // then is the view detached and the presenter destroyed.
        super.onDestroy();
        presenter.detachView();
        presenter.destroy();
    }
}
