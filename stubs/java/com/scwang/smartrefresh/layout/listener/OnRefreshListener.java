// Stand-in for SmartRefreshLayout (not served): the listener told when a refresh starts.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    /** A refresh has started; the listener loads and then calls refreshLayout.finishRefresh(). */
    void onRefresh(RefreshLayout refreshLayout);
}
