/*
 * A scanning screen with two ways to read a code: live camera scanning through ZXingView, and
 * decoding an image picked from the gallery with PictureScanHelper. Both paths pass the decoded
 * text to the ScannerCameraPresenter's parseScanResult. showScanResult is the view callback that
 * opens a web page for text containing "http", and otherwise opens the customer screen and closes
 * this one. The camera's lifecycle follows the activity's: the camera starts in onStart and stops
 * in onStop, spotting is re-armed in onResume and halted in onPause, and the view is released in
 * onDestroy.
 */
package app.valrelin.a16133.view.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.a16133.R;
import app.valrelin.a16133.base.BaseActivity2;
import app.valrelin.a16133.navigation.CustomerNavigator;
import app.valrelin.a16133.model.javabean.H5.WebPageBean;
import app.valrelin.a16133.presenter.H5.WebPagePresenter;

import butterknife.Bind;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.jakewharton.rxbinding.view.RxView;
import com.u1city.androidframe.Component.scan.PictureScanHelper;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.framework.mvp.presenter.PresenterContract;
import com.u1city.androidframe.permission.Permissions;
import com.u1city.androidframe.permission.callback.PermissionCallback;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class ScannerCameraActivity extends BaseActivity2 implements ScannerCameraContract.ScanView,
        QRCodeView.Delegate, PictureScanHelper.OnScanListener {
    private static final String TAG = "ScannerCameraActivity";
    /**
     * Ties the gallery intent sent by openImagePicker to its branch in onActivityResult.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 234;

    @Bind(R.id.zxing_view)
    ZXingView mScanView;
    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;
    @Bind(R.id.photo_iv)
    ImageView mPhotoIv;
    @Bind(R.id.scan_toolbar)
    Toolbar mScanToolbar;

    /**
     * Delay in milliseconds passed to mScanView.startSpotDelay(int) on start, resume, permission
     * grant and resumeScan.
     */
    private int mSpotDelay = 2000;

    /**
     * Created lazily in onActivityResult and dropped in onDestroy.
     */
    private PictureScanHelper mPhotoScanHelper;

    @NonNull
    @Override
    public PresenterContract createPresenter() {
        // onPictureDecoded and onScanQRCodeSuccess cast getPresenter() to ScannerCameraPresenter,
        // so those casts depend on this returning that type.
        return createScannerPresenter();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mScanView.startCamera();
        mScanView.showScanRect();
        mScanView.startSpotDelay(mSpotDelay);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-arms spotting after onPause's stopSpot. On a fresh start, onStart has already armed
        // it, so startSpotDelay runs twice.
        mScanView.startSpotDelay(mSpotDelay);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mScanView.stopSpot();
    }

    @Override
    protected void onStop() {
        // The camera is stopped before super.onStop, mirroring onStart, which opens it after
        // super.onStart.
        mScanView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mScanView.onDestroy();
        mPhotoScanHelper = null;
        super.onDestroy();
    }

    @Override
    public void initToolbar() {
        getStatusBarHelper().setupToolbar(mScanToolbar, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scanner_camera;
    }


    @NonNull
    public ScannerCameraPresenter createScannerPresenter() {
        return new ScannerCameraPresenter(mContext);
    }

    @Override
    protected void initData() {
        initToolbar();
        setToolbarTitle(mScanToolbar, "扫码");
        initScanner();
        setupPhotoClick();
    }

    private void initScanner() {
        mScanView.setDelegate(this);
        // On grant this repeats onStart's start sequence and also makes the scan view visible. On
        // denial only a toast is shown.
        checkPermissions(new PermissionCallback() {
            @Override
            public void onGranted() {
                mScanView.setVisibility(View.VISIBLE);
                mScanView.startCamera();
                mScanView.showScanRect();
                mScanView.startSpotDelay(mSpotDelay);
            }

            @Override
            public void onDenied() {
                showToast("权限请求失败");
            }
        }, Permissions.CAMERA, Permissions.STORAGE);

        // These run right after the permission request is issued, so the photo icon is shown and
        // the title hidden whatever the user answers.
        mPhotoIv.setVisibility(View.VISIBLE);
        mToolbarTitle.setVisibility(View.GONE);
    }

    private void setupPhotoClick() {
        // throttleFirst lets the first click through and drops any further clicks in the next
        // second, so a quick double tap opens only one picker.
        RxView.clicks(mPhotoIv)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        onPhotoClicked(aVoid);
                    }

                    public void onPhotoClicked(Void v) {
                        // Permissions are checked again on every click, so a user who denied them
                        // earlier can grant them here.
                        checkPermissions(new PermissionCallback() {
                            @Override
                            public void onGranted() {
                                openImagePicker();
                            }

                            @Override
                            public void onDenied() {
                                showToast("权限请求失败");
                            }
                        }, Permissions.CAMERA, Permissions.STORAGE);
                    }
                });
    }

    private void openImagePicker() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // The URI grant flags are added only from API 24 upward.
        if (Build.VERSION.SDK_INT > 23) {
            photoPickerIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        startActivityForResult(photoPickerIntent, REQUEST_CODE_PICK_IMAGE);
    }

    @Override
    public void onPictureDecoded(int count, String info) {
        ((ScannerCameraPresenter) getPresenter()).parseScanResult(info);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or any other result code, is ignored, and REQUEST_CODE_PICK_IMAGE is
        // the only request code handled.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PICK_IMAGE:
                    // Created at the first pick's result and kept for later picks, so a screen
                    // recreated while the picker was open has one too.
                    if (mPhotoScanHelper == null) {
                        mPhotoScanHelper = new PictureScanHelper(mContext, "没有找到二维码或条形码", this);
                    }
                    mPhotoScanHelper.handleResult(data);
                    break;
            }
        }

    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Vibrator vibrator = ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE));
        // Vibrates for 200 ms as feedback before the camera result is handed to the presenter.
        vibrator.vibrate(200);
        ((ScannerCameraPresenter) getPresenter()).parseScanResult(result);

    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {

    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }

    @Override
    public void showScanResult(String result) {
        // A null or empty result does nothing: the screen stays open and this method does not
        // resume spotting.
        if (StringUtils.isEmpty(result)) {  //二维码为空
        } else {
            if (result.contains("http")) {
                WebPagePresenter presenter = new WebPagePresenter(mContext);
                WebPageBean bean = new WebPageBean();
                bean.setWebPageUrl(result);
                presenter.openWebPage(bean);
            } else {
                CustomerNavigator.navigateToCustomer(mContext, result, false);
                finishPage();
            }
        }
    }

    @Override
    public void onPictureSelected(String picturePath) {

    }

    @Override
    public void pauseScan() {
        // Lets the presenter halt spotting while the camera keeps running.
        mScanView.stopSpot();
    }

    @Override
    public void resumeScan() {
        // Restarts spotting with the same mSpotDelay used at start and resume.
        mScanView.startSpotDelay(mSpotDelay);
    }
}
