/*
 * Connects the views of the guide talking screen to the activity's fields and click handler. bind
 * looks up each required view by id in source, casts it, and stores it in the matching field of
 * the target. The toolbar's right icon and rl_guider_talking both get a debounced listener that
 * forwards to target.onClick. unbind clears the five view fields, but the click listeners stay on
 * the views.
 */
package app.valrelin.a16133.view.guiderTalking;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.a16133.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GuiderTalkingActivity$$ViewBinder<T extends GuiderTalkingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    // One view serves both as a field and as a click source, so the description names both; it is
    // used in the error if the id is not found.
    view = finder.findRequiredView(source, R.id.toolbar_right_iv, "field 'toolbarRightIv' and method 'onClick'");
    target.toolbarRightIv = finder.castView(view, R.id.toolbar_right_iv, "field 'toolbarRightIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.rcv_guider_talking, "field 'rcvGuiderTalking'");
    target.rcvGuiderTalking = finder.castView(view, R.id.rcv_guider_talking, "field 'rcvGuiderTalking'");
    view = finder.findRequiredView(source, R.id.srl_guider_talking, "field 'srlGuiderTalking'");
    target.srlGuiderTalking = finder.castView(view, R.id.srl_guider_talking, "field 'srlGuiderTalking'");
    // This view is looked up only to attach its click handler, so no field is set and unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rl_guider_talking, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.toolbarTitle = null;
    target.toolbarRightIv = null;
    target.toolbar = null;
    target.rcvGuiderTalking = null;
    target.srlGuiderTalking = null;
  }
}
