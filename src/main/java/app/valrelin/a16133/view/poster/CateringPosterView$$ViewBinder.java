/*
 * Connects CateringPosterView to its inflated layout: each of the eight annotated fields is looked
 * up by id under the view, checked against its declared type and assigned. No listeners are
 * attached. bind runs from the view's constructor right after inflation, and unbind later nulls
 * the same eight fields so the poster releases its child views.
 */
package app.valrelin.a16133.view.poster;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.valrelin.a16133.R;

import butterknife.ButterKnife;

public class CateringPosterView$$ViewBinder<T extends CateringPosterView>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * findRequiredView fails for an id absent from the layout and castView for a view of another
   * class, naming the quoted field. Assignments follow declaration order, so later fields stay
   * unset after a failure.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    target.mPicIv = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.pic_iv, "field 'mPicIv'"), R.id.pic_iv, "field 'mPicIv'"));
    target.mTitleTv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'"), R.id.title_tv, "field 'mTitleTv'"));
    target.mQrcodeIv = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.qrcode_iv, "field 'mQrcodeIv'"), R.id.qrcode_iv, "field 'mQrcodeIv'"));
    target.mQrcodeHintTv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.qrcode_hint_tv, "field 'mQrcodeHintTv'"), R.id.qrcode_hint_tv, "field 'mQrcodeHintTv'"));
    target.mGuiderLogoIv = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.guider_logo_iv, "field 'mGuiderLogoIv'"), R.id.guider_logo_iv, "field 'mGuiderLogoIv'"));
    target.mGuiderNameTv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.guider_name_tv, "field 'mGuiderNameTv'"), R.id.guider_name_tv, "field 'mGuiderNameTv'"));
    target.mContentRl = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.content_rl, "field 'mContentRl'"), R.id.content_rl, "field 'mContentRl'"));
    target.mBaseSv = ((ScrollView)finder.castView((View)finder.findRequiredView(source, R.id.base_sv, "field 'mBaseSv'"), R.id.base_sv, "field 'mBaseSv'"));
  }
  
  /**
   * Clears only the references held by the target; the views remain in the layout.
   */
  @Override
  public void unbind(T target)
  {
    target.mPicIv = null;
    target.mTitleTv = null;
    target.mQrcodeIv = null;
    target.mQrcodeHintTv = null;
    target.mGuiderLogoIv = null;
    target.mGuiderNameTv = null;
    target.mContentRl = null;
    target.mBaseSv = null;
  }
}
