/*
 * Wires DynamicPublishActivity's annotated view fields to the views with matching ids in the given
 * source, and sends clicks on the publish text, the camera icon and the goods-add row to the
 * activity's onViewClicked. bind must run before any of these fields is used; unbind sets them
 * back to null.
 */
package app.valrelin.a16133.view.guiderTalking.dynamicDetail;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.a16133.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class DynamicPublishActivity$$ViewBinder<T extends DynamicPublishActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the source; the description string names
    // both the field and the click method for that error message.
    view = finder.findRequiredView(source, R.id.toolbar_right_tv, "field 'mToolbarRightTv' and method 'onViewClicked'");
    target.mToolbarRightTv = finder.castView(view, R.id.toolbar_right_tv, "field 'mToolbarRightTv'");
    // The debouncing listener calls doClick instead of onClick, so one listener type handles all
    // three clickable views, each ending in onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.mInputEt = finder.castView(finder.findRequiredView(source, R.id.input_et, "field 'mInputEt'"), R.id.input_et, "field 'mInputEt'");
    target.mWordCountTv = finder.castView(finder.findRequiredView(source, R.id.word_count_tv, "field 'mWordCountTv'"), R.id.word_count_tv, "field 'mWordCountTv'");
    view = finder.findRequiredView(source, R.id.camera_iv, "field 'mCameraIv' and method 'onViewClicked'");
    target.mCameraIv = finder.castView(view, R.id.camera_iv, "field 'mCameraIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mPicRv = finder.castView(finder.findRequiredView(source, R.id.pic_rv, "field 'mPicRv'"), R.id.pic_rv, "field 'mPicRv'");
    target.mGoodsTitleTv = finder.castView(finder.findRequiredView(source, R.id.goods_title_tv, "field 'mGoodsTitleTv'"), R.id.goods_title_tv, "field 'mGoodsTitleTv'");
    target.mGoodsRv = finder.castView(finder.findRequiredView(source, R.id.goods_rv, "field 'mGoodsRv'"), R.id.goods_rv, "field 'mGoodsRv'");
    // goods_add_ll only gets a click handler and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.goods_add_ll, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay attached to
    // their views.
    target.mToolbarRightTv = null;
    target.mToolbar = null;
    target.mInputEt = null;
    target.mWordCountTv = null;
    target.mCameraIv = null;
    target.mPicRv = null;
    target.mGoodsTitleTv = null;
    target.mGoodsRv = null;
  }
}
