/*
 * Binds the customer-selection screen's views to the target activity's fields by resource id, and
 * routes taps on the right toolbar text and the search clear icon to the activity's click handler.
 * bind must run before the activity touches those fields, and unbind releases them.
 */
package app.valrelin.a16133.view.customer.fcy;

import android.view.View;

import app.valrelin.a16133.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CustomerSelectActivity$$ViewBinder<T extends CustomerSelectActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the source layout, and the quoted
        // description names the field in that error.
        view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitleTv'");
        target.mToolbarTitleTv = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitleTv'");
        view = finder.findRequiredView(source, R.id.toolbar_right_tv, "field 'mToolbarRightTv' and method 'onViewClicked'");
        target.mToolbarRightTv = finder.castView(view, R.id.toolbar_right_tv, "field 'mToolbarRightTv'");
        // DebouncingOnClickListener swallows rapid repeat taps before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.search_et, "field 'mSearchEt'");
        target.mSearchEt = finder.castView(view, R.id.search_et, "field 'mSearchEt'");
        // The clear icon shares onViewClicked with the toolbar text, and the activity tells the
        // two apart by view id.
        view = finder.findRequiredView(source, R.id.search_clear_iv, "field 'mSearchClearIv' and method 'onViewClicked'");
        target.mSearchClearIv = finder.castView(view, R.id.search_clear_iv, "field 'mSearchClearIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.customer_rv, "field 'mCustomerRv'");
        target.mCustomerRv = finder.castView(view, R.id.customer_rv, "field 'mCustomerRv'");
        view = finder.findRequiredView(source, R.id.letter_tv, "field 'mLetterTv'");
        target.mLetterTv = finder.castView(view, R.id.letter_tv, "field 'mLetterTv'");
        view = finder.findRequiredView(source, R.id.letter_bar, "field 'mLetterBar'");
        target.mLetterBar = finder.castView(view, R.id.letter_bar, "field 'mLetterBar'");
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared, and the click listeners set in bind stay attached
        // to their views.
        target.mToolbarTitleTv = null;
        target.mToolbarRightTv = null;
        target.mToolbar = null;
        target.mSearchEt = null;
        target.mSearchClearIv = null;
        target.mCustomerRv = null;
        target.mLetterTv = null;
        target.mLetterBar = null;
    }
}
