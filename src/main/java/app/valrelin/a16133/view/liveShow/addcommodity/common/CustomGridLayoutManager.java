/*
 * A grid layout manager whose vertical scrolling can be switched off through the three-argument
 * constructor. The other constructors leave scrolling on.
 */
package app.valrelin.a16133.view.liveShow.addcommodity.common;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

public class CustomGridLayoutManager extends GridLayoutManager {
    private boolean scrollEnabled = true;

    public CustomGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public CustomGridLayoutManager(Context context, int spanCount, boolean scrollEnabled) {
        super(context, spanCount);
        this.scrollEnabled = scrollEnabled;
    }

    public CustomGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollVertically() {
        // Both conditions must hold, so with scrollEnabled false the list no longer scrolls
        // vertically, even when the grid itself is vertical.
        return scrollEnabled && super.canScrollVertically();
    }
}
