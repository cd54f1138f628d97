// Stand-in for SmartRefreshLayout (not served): the listener told when a refresh starts.
package com.scwang.smartrefresh.layout.f;

import com.scwang.smartrefresh.layout.a.h;

public interface d {
    /** A refresh has started; the listener loads and then calls refreshLayout.n(). */
    void a_(h refreshLayout);
}
