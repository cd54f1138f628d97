/*
 * Runs as a splash screen that requests the external storage read and write permissions, then
 * hands off to the deep-link router to pick the next screen. It continues the same way whether the
 * permissions are granted or denied. navigateNext gives the router the launching Intent and the
 * main and login target Intents on a background thread. It then posts dispatch and finish back to
 * the UI thread, so dispatch runs only after all three setters have returned.
 */
package app.valrelin.a16133.view.login;

import android.Manifest;
import android.content.Intent;

import app.valrelin.a16133.R;
import app.valrelin.a16133.base.BaseActivity;
import app.valrelin.a16133.core.App;
import app.valrelin.a16133.view.homepage.main.DgMainActivity;

import com.u1city.androidframe.permission.callback.PermissionCallback;

public class AppIndexingWelcomeActivity extends BaseActivity {

    @Override
    public void initToolbar() {
        getStatusBarHelper().setTransparent();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initData() {
        initToolbar();

        // Both permissions are passed together as a single group inside the two-dimensional array
        // that checkPermissions takes.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        checkPermissions(new PermissionCallback() {
            @Override
            public void onGranted() {
                navigateNext();
            }

            @Override
            public void onDenied() {
                // Denial does not block startup: it takes the same path as a grant.
                navigateNext();
            }
        }, new String[][]{perms});


    }

    private void navigateNext() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                // 记录启动的Intent以及主页、登录页的目标，再交由路由分发
                App.getInstance().getDeepLinkRouter().setSourceIntent(getIntent());

                App.getInstance().getDeepLinkRouter().setMainIntent(new Intent(AppIndexingWelcomeActivity.this, DgMainActivity.class));
                App.getInstance().getDeepLinkRouter().setLoginIntent(new Intent(AppIndexingWelcomeActivity.this, LoginActivity.class));

                // Dispatch and finish are posted to the UI thread because they start a new screen
                // and close this one.
                runOnUiThread(new Runnable() {
                    public void run() {
                        App.getInstance().getDeepLinkRouter().dispatch(AppIndexingWelcomeActivity.this);
                        // Finishing removes the splash, so pressing back on the dispatched screen
                        // does not return here.
                        finish();
                    }
                });
            }
        }.start();
    }

}
