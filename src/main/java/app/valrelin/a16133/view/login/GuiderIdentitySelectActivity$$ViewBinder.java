/*
 * Looks up the toolbar, list and refresh container in GuiderIdentitySelectActivity's layout and
 * assigns them to its fields. findRequiredView fails with the quoted field name when an id is
 * absent. No click handlers are attached here; row taps are wired by the activity's adapter.
 * unbind sets all three fields back to null.
 */
package app.valrelin.a16133.view.login;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import app.valrelin.a16133.R;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GuiderIdentitySelectActivity$$ViewBinder<T extends GuiderIdentitySelectActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
        target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops references to views of a destroyed activity.
        target.mToolbar = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
    }
}
