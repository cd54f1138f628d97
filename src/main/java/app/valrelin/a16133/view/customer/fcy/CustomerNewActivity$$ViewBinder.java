/*
 * Wires CustomerNewActivity's four layout views into its fields and routes taps on the toolbar's
 * right icon to onViewClicked. bind looks up each id with findRequiredView, which fails with the
 * quoted description if the view is absent, then castView checks the field's type. unbind nulls
 * the same four fields once the views go away.
 */
package app.valrelin.a16133.view.customer.fcy;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import app.valrelin.a16133.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CustomerNewActivity$$ViewBinder<T extends CustomerNewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'");
        target.mRefreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'"), R.id.refresh_layout, "field 'mRefreshLayout'");
        target.mToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
        View view = (View) finder.findRequiredView(source, R.id.toolbar_right_iv, "field 'mToolbarRightIv' and method 'onViewClicked'");
        target.mToolbarRightIv = (ImageView) finder.castView(view, R.id.toolbar_right_iv, "field 'mToolbarRightIv'");
        // The debouncing listener drops a second tap that arrives right after the first, so rapid
        // taps call onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    public void unbind(T target) {
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mToolbar = null;
        target.mToolbarRightIv = null;
    }
}
