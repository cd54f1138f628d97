// Stand-in for the u1city Android framework (not served): status-bar handling of a screen.
package com.u1city.androidframe.common.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

/**
 * Draws the screen under a transparent status bar and keeps a toolbar clear of it.
 */
public class StatusBarHelper {
    private final Activity activity;

    public StatusBarHelper(Activity activity) {
        this.activity = activity;
    }

    /** Lets the content run under a transparent status bar. */
    public void setTransparent() {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Draws under the status bar and pads the toolbar by its height, so the toolbar stays below
     * it; with darkText the status bar's icons turn dark for a light toolbar.
     */
    public void setupToolbar(View toolbar, boolean darkText) {
        setTransparent();
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + height,
                toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        if (darkText) {
            applyDarkStatusBar();
        }
    }

    public void applyDarkStatusBar() {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Lays the content out again under the settings made above. */
    public void apply() {
        activity.getWindow().getDecorView().requestApplyInsets();
    }
}
