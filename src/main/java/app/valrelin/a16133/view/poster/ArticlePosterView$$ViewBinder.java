/*
 * Connects ArticlePosterView to its inflated layout: each of the nine annotated fields is looked
 * up by id under the view, checked against its declared type and assigned. There are no click
 * bindings. bind runs from the view's constructor after inflation, and unbind nulls the same nine
 * fields so the poster stops holding its child views.
 */
package app.valrelin.a16133.view.poster;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.valrelin.a16133.R;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;

public class ArticlePosterView$$ViewBinder<T extends ArticlePosterView>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * A missing id or a view of another class makes findRequiredView or castView fail, naming the
   * quoted field in the message. Fields are assigned in declaration order, so a failure leaves the
   * later fields unset.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    target.mBaseSv = ((ScrollView)finder.castView((View)finder.findRequiredView(source, R.id.base_sv, "field 'mBaseSv'"), R.id.base_sv, "field 'mBaseSv'"));
    target.mContentRl = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.content_rl, "field 'mContentRl'"), R.id.content_rl, "field 'mContentRl'"));
    target.picIv = ((RoundedImageView)finder.castView((View)finder.findRequiredView(source, R.id.pic_iv, "field 'picIv'"), R.id.pic_iv, "field 'picIv'"));
    target.titleTv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'"), R.id.title_tv, "field 'titleTv'"));
    target.iconIv = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.icon_iv, "field 'iconIv'"), R.id.icon_iv, "field 'iconIv'"));
    target.nameTv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'"), R.id.name_tv, "field 'nameTv'"));
    target.timeTv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'"), R.id.time_tv, "field 'timeTv'"));
    target.contentTv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'"), R.id.content_tv, "field 'contentTv'"));
    target.qrcodeIv = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.qrcode_iv, "field 'qrcodeIv'"), R.id.qrcode_iv, "field 'qrcodeIv'"));
  }
  
  /**
   * Only fields are cleared; the views themselves are untouched and stay in the layout.
   */
  @Override
  public void unbind(T target)
  {
    target.mBaseSv = null;
    target.mContentRl = null;
    target.picIv = null;
    target.titleTv = null;
    target.iconIv = null;
    target.nameTv = null;
    target.timeTv = null;
    target.contentTv = null;
    target.qrcodeIv = null;
  }
}
