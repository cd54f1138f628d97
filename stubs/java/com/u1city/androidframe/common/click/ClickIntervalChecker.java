// Stand-in for the u1city Android framework (not served): filters repeated taps.
package com.u1city.androidframe.common.click;

import android.os.SystemClock;

public class ClickIntervalChecker {
    private final long interval;
    private long last = -1;

    public ClickIntervalChecker() {
        this(500);
    }

    public ClickIntervalChecker(long interval) {
        this.interval = interval;
    }

    /** True for a tap within the interval (ms; half a second by default) of the last one let through. */
    public boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (last >= 0 && now - last < interval) {
            return true;
        }
        last = now;
        return false;
    }
}
