// Stand-in for the u1city Android framework (not served): filters repeated taps.
package com.u1city.androidframe.common.click;

import android.os.SystemClock;

public class ClickIntervalChecker {
    private static final long INTERVAL = 500;
    private long last = -1;

    /** True for a tap within half a second of the last one let through. */
    public boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (last >= 0 && now - last < INTERVAL) {
            return true;
        }
        last = now;
        return false;
    }
}
