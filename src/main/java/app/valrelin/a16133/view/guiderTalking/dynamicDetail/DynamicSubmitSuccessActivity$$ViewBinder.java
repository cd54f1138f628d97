/*
 * Connects the success screen's layout to the activity's fields and sends the clicks to its one
 * handler. bind looks up each required view by id, casts it into the matching field, and adds a
 * debouncing click listener to three of the views. Each of those listeners calls onViewClicked,
 * which tells them apart by view id. unbind clears the four fields again.
 */
package app.valrelin.a16133.view.guiderTalking.dynamicDetail;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.a16133.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class DynamicSubmitSuccessActivity$$ViewBinder<T extends DynamicSubmitSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The local view is reused for each clickable element, so each listener goes on the view just
    // looked up. The toolbar gets no listener and is looked up inline.
    view = finder.findRequiredView(source, R.id.toolbar_right_tv, "field 'mToolbarRightTv' and method 'onViewClicked'");
    target.mToolbarRightTv = finder.castView(view, R.id.toolbar_right_tv, "field 'mToolbarRightTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.poster_ll, "field 'mPosterLl' and method 'onViewClicked'");
    target.mPosterLl = finder.castView(view, R.id.poster_ll, "field 'mPosterLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.wechat_ll, "field 'mWechatLl' and method 'onViewClicked'");
    target.mWechatLl = finder.castView(view, R.id.wechat_ll, "field 'mWechatLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls each bound field so the activity no longer holds these views after unbinding. The
    // click listeners set in bind are left on the views.
    target.mToolbarRightTv = null;
    target.mToolbar = null;
    target.mPosterLl = null;
    target.mWechatLl = null;
  }
}
