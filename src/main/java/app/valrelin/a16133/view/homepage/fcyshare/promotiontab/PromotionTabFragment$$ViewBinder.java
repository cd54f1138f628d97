/*
 * ButterKnife view binder for PromotionTabFragment. bind looks up the refresh layout, list and
 * publish icon in source and casts each one into the fragment's matching field. unbind clears
 * those fields again.
 */
package app.valrelin.a16133.view.homepage.fcyshare.promotiontab;

import android.view.View;

import app.valrelin.a16133.R;

import butterknife.ButterKnife;

public class PromotionTabFragment$$ViewBinder<T extends PromotionTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails when the id is missing, and the quoted field text names which field
    // could not be bound.
    view = finder.findRequiredView(source, R.id.share_promotion_tab_list_srl, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.share_promotion_tab_list_srl, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.share_promotion_tab_list_rv, "field 'mRvChoose'");
    target.mRvChoose = finder.castView(view, R.id.share_promotion_tab_list_rv, "field 'mRvChoose'");
    view = finder.findRequiredView(source, R.id.share_promotion_tab_publish_iv, "field 'mIvPublish'");
    target.mIvPublish = finder.castView(view, R.id.share_promotion_tab_publish_iv, "field 'mIvPublish'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the fragment drop its view references after its view goes away.
    target.mRefreshLayout = null;
    target.mRvChoose = null;
    target.mIvPublish = null;
  }
}
