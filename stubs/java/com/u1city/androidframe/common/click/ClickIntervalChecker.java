// Stand-in for the u1city Android framework (not served): ignores repeated taps.
package com.u1city.androidframe.common.click;

import android.os.SystemClock;

public class ClickIntervalChecker {
    private final long interval;
    private long lastClick;

    public ClickIntervalChecker() {
        this(1000);
    }

    public ClickIntervalChecker(long millis) {
        interval = millis;
        lastClick = -millis;
    }

    /** True for a tap within the interval of the last counted one; a counted tap starts it anew. */
    public boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < interval) {
            return true;
        }
        lastClick = now;
        return false;
    }
}
