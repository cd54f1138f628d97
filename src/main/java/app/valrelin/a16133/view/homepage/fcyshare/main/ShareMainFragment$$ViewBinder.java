/*
 * Binds a ShareMainFragment's tab strip and pager fields to the views with the matching ids in the
 * given source. The finder's required lookup fails when either view is absent. Unbind sets both
 * fields back to null, so the fragment stops holding those views.
 */
package app.valrelin.a16133.view.homepage.fcyshare.main;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import app.valrelin.a16133.R;

import butterknife.ButterKnife;

public class ShareMainFragment$$ViewBinder<T extends ShareMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mTabLayout = finder.castView((View) finder.findRequiredView(source, R.id.fcy_share_main_tl, "field 'mTabLayout'"), R.id.fcy_share_main_tl, "field 'mTabLayout'");
    target.mViewPager = finder.castView((View) finder.findRequiredView(source, R.id.fcy_share_main_vp, "field 'mViewPager'"), R.id.fcy_share_main_vp, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
