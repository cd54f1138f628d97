/*
 * Binds PromotionDynamicShareDialog's WeChat and poster rows to its fields. Clicks on four views,
 * the two rows plus a download row and a close icon, are routed to the dialog's single onClick.
 * Each listener is a debouncing listener, which drops rapid repeat taps. Unbind clears only the
 * two fields and leaves the listeners on the views.
 */
package app.valrelin.a16133.view.homepage.fcyshare.promotiontab;

import android.view.View;
import android.widget.LinearLayout;

import app.valrelin.a16133.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class PromotionDynamicShareDialog$$ViewBinder<T extends PromotionDynamicShareDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view found here is both stored in the field and given the listener, so the field and the
    // click source are the same object.
    view = (View) finder.findRequiredView(source, R.id.ll_short_video_wechat_dialog, "field 'llShortVideoWechatDialog' and method 'onClick'");
    target.llShortVideoWechatDialog = finder.castView(view, R.id.ll_short_video_wechat_dialog, "field 'llShortVideoWechatDialog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_short_video_poster_dialog, "field 'llShortVideoPosterDialog' and method 'onClick'");
    target.llShortVideoPosterDialog = finder.castView(view, R.id.ll_short_video_poster_dialog, "field 'llShortVideoPosterDialog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The download row and the close icon are looked up only to attach listeners. They are kept in
    // no field, so unbind has nothing to clear for them.
    view = (View) finder.findRequiredView(source, R.id.ll_short_video_download_dialog, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_short_video_download_dialog_close, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.llShortVideoWechatDialog = null;
    target.llShortVideoPosterDialog = null;
  }
}
