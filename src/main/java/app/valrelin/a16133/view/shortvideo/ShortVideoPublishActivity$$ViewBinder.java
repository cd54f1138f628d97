/*
 * Binds the publish screen's layout to its activity. bind looks up each required view by id from
 * the source and casts it into the matching activity field. It also wires the cover image, the
 * publish button and the goods row to the activity's single onViewClicked handler through
 * debouncing click listeners. unbind clears the same eight fields so the activity no longer points
 * at its views; the click listeners set in bind stay on the views.
 */
package app.valrelin.a16133.view.shortvideo;

import android.view.View;

import app.valrelin.a16133.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ShortVideoPublishActivity$$ViewBinder<T extends ShortVideoPublishActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup here is required, so a layout lacking any of these ids fails at this point; the
    // quoted description names the field or method the view was wanted for.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.input_et, "field 'mInputEt'");
    target.mInputEt = finder.castView(view, R.id.input_et, "field 'mInputEt'");
    view = finder.findRequiredView(source, R.id.cover_iv, "field 'mCoverIv' and method 'onViewClicked'");
    target.mCoverIv = finder.castView(view, R.id.cover_iv, "field 'mCoverIv'");
    // The debouncing listener ignores clicks that arrive right after one it has just handled,
    // before forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.goods_title_tv, "field 'mGoodsTitleTv'");
    target.mGoodsTitleTv = finder.castView(view, R.id.goods_title_tv, "field 'mGoodsTitleTv'");
    view = finder.findRequiredView(source, R.id.change_goods_tv, "field 'mChangeGoodsTv'");
    target.mChangeGoodsTv = finder.castView(view, R.id.change_goods_tv, "field 'mChangeGoodsTv'");
    view = finder.findRequiredView(source, R.id.publish_btn, "field 'mPublishBtn' and method 'onViewClicked'");
    target.mPublishBtn = finder.castView(view, R.id.publish_btn, "field 'mPublishBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.video_texture_group, "field 'mVideoTextureGroup'");
    target.mVideoTextureGroup = finder.castView(view, R.id.video_texture_group, "field 'mVideoTextureGroup'");
    view = finder.findRequiredView(source, R.id.video_texture_view, "field 'mPLVideoTextureView'");
    target.mPLVideoTextureView = finder.castView(view, R.id.video_texture_view, "field 'mPLVideoTextureView'");
    // The goods row has no field on the activity. It is looked up only to receive the shared click
    // handler, which tells the three views apart by their id.
    view = finder.findRequiredView(source, R.id.goods_ll, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mInputEt = null;
    target.mCoverIv = null;
    target.mGoodsTitleTv = null;
    target.mChangeGoodsTv = null;
    target.mPublishBtn = null;
    target.mVideoTextureGroup = null;
    target.mPLVideoTextureView = null;
  }
}
