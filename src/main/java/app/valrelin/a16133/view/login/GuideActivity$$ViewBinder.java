/*
 * Looks up GuideActivity's pager and indicator row in the layout, assigns them to its fields, and
 * wires the skip image to onViewClicked. findRequiredView fails when an id is absent, and the
 * quoted text names the field or method that needed it. unbind clears the two view fields.
 */
package app.valrelin.a16133.view.login;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import app.valrelin.a16133.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.guide_vp, "field 'mGuideVp'");
        target.mGuideVp = finder.castView(view, R.id.guide_vp, "field 'mGuideVp'");
        view = finder.findRequiredView(source, R.id.indicator_ll, "field 'mIndicatorLl'");
        target.mIndicatorLl = finder.castView(view, R.id.indicator_ll, "field 'mIndicatorLl'");
        view = finder.findRequiredView(source, R.id.skip_iv, "method 'onViewClicked'");
        // The debouncing listener drops rapid repeat taps, so a quick double tap on skip does not
        // start LoginActivity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listener stays attached to the skip view itself.
        target.mGuideVp = null;
        target.mIndicatorLl = null;
    }
}
