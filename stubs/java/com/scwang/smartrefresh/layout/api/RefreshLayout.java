// Stand-in for SmartRefreshLayout (not served): the refresh layout as its listener sees it.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A pull-to-refresh layout. Each call returns the layout itself.
 */
public interface RefreshLayout {
    /** Sets the listener told when a refresh starts. */
    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    /** Turns pull-to-refresh on or off. */
    RefreshLayout setEnableRefresh(boolean enabled);

    /** Turns the layout's own load-more on or off. */
    RefreshLayout setEnableLoadMore(boolean enabled);

    /** Whether the content moves down with the refresh header. */
    RefreshLayout setEnableHeaderTranslationContent(boolean enabled);

    /** Finishes the running refresh. */
    RefreshLayout finishRefresh();

    /** Starts a refresh at once, as if the user had pulled. */
    RefreshLayout autoRefresh();
}
