/*
 * Copies four views from the scanner screen's layout into the activity's fields and clears them
 * again. bind looks up each view by id with findRequiredView and casts it to the field's type with
 * castView. unbind sets the same four fields back to null.
 */
package app.valrelin.a16133.view.store;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.a16133.R;

import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

public class ScannerCameraActivity$$ViewBinder<T extends ScannerCameraActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is not in the inflated layout, and the quoted field
        // name is used in that error. castView likewise fails, naming the field, if the view is
        // not of the field's type.
        view = (View) finder.findRequiredView(source, R.id.zxing_view, "field 'mScanView'");
        target.mScanView = (ZXingView) finder.castView(view, R.id.zxing_view, "field 'mScanView'");
        view = (View) finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
        target.mToolbarTitle = (TextView) finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
        view = (View) finder.findRequiredView(source, R.id.photo_iv, "field 'mPhotoIv'");
        target.mPhotoIv = (ImageView) finder.castView(view, R.id.photo_iv, "field 'mPhotoIv'");
        view = (View) finder.findRequiredView(source, R.id.scan_toolbar, "field 'mScanToolbar'");
        target.mScanToolbar = (Toolbar) finder.castView(view, R.id.scan_toolbar, "field 'mScanToolbar'");
    }

    @Override
    public void unbind(T target) {
        // Nulls only the four fields that bind assigned, so the activity keeps no views once it is
        // unbound.
        target.mScanView = null;
        target.mToolbarTitle = null;
        target.mPhotoIv = null;
        target.mScanToolbar = null;
    }
}
