/*
 * Binds the offline detail screen's toolbar and scroll container from the layout into the
 * activity's fields, and clears both on unbind so the activity no longer holds those views.
 */
package app.valrelin.a16133.view.order.orderOffline;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import app.valrelin.a16133.R;

import butterknife.ButterKnife;

public class OrderOfflineDetailActivity$$ViewBinder<T extends OrderOfflineDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The description string names the field in ButterKnife's failure message if the id is
        // missing from the layout.
        target.mToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
        target.mBaseNsv = (NestedScrollView) finder.castView((View) finder.findRequiredView(source, R.id.base_nsv, "field 'mBaseNsv'"), R.id.base_nsv, "field 'mBaseNsv'");
    }

    @Override
    public void unbind(T target) {
        target.mToolbar = null;
        target.mBaseNsv = null;
    }
}
