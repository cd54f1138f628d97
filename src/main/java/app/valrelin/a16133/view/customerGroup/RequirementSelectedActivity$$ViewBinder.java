/*
 * Binds the activity's toolbar, toolbar text, list and add button to its fields by view ID. It
 * wires the two clickable views to the activity's onViewClicked, and clears the fields again on
 * unbind.
 */
package app.valrelin.a16133.view.customerGroup;

import android.view.View;

import app.valrelin.a16133.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class RequirementSelectedActivity$$ViewBinder<T extends RequirementSelectedActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    // castView converts the found view to the field's declared type, so the layout's view must be
    // of that type.
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_right_tv, "field 'mToolbarRightTv' and method 'onViewClicked'");
    target.mToolbarRightTv = finder.castView(view, R.id.toolbar_right_tv, "field 'mToolbarRightTv'");
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not open the save
    // dialog or the editor twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.add_btn, "field 'mAddBtn' and method 'onViewClicked'");
    target.mAddBtn = finder.castView(view, R.id.add_btn, "field 'mAddBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the binder's references to the views once the target is being torn
    // down.
    target.mToolbar = null;
    target.mToolbarRightTv = null;
    target.mRecyclerView = null;
    target.mAddBtn = null;
  }
}
