// Stand-in for SmartRefreshLayout (not served): the refresh layout as its listener sees it.
package com.scwang.smartrefresh.layout.a;

import com.scwang.smartrefresh.layout.f.d;

/**
 * A pull-to-refresh layout. Each call returns the layout itself.
 */
public interface h {
    /** Sets the listener told when a refresh starts. */
    h a(d listener);

    /** Turns pull-to-refresh on or off. */
    h b(boolean enabled);

    /** Turns the layout's own load-more on or off. */
    h c(boolean enabled);

    /** Whether the content moves down with the refresh header. */
    h e(boolean enabled);

    /** Finishes the running refresh. */
    h n();

    /** Starts a refresh at once, as if the user had pulled. */
    h r();
}
