/*
 * Runs a full-screen portrait camera. The SurfaceHolder callbacks open, configure and release the
 * Camera; a capture tap auto-focuses and then takes a JPEG; the picture callback rotates, saves
 * and previews it. The focusing, photoTaken and canSubmit flags, together with the cancel label's
 * text, carry state between these callbacks and the click handler. On done, the photo is put into
 * a static BitmapHolder list chosen by the WayStationState extra, SubmitLoadingActivity is started
 * for two of the states, and the activity finishes.
 */
package app.valrelin.a16133.view.guiderTalking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.a16133.R;
import app.valrelin.a16133.presenter.photo.BitmapHolder;
import app.valrelin.a16133.view.guiderTalking.dynamicDetail.SubmitLoadingActivity;

import com.u1city.androidframe.common.camera.CameraHelper;
import com.u1city.androidframe.common.file.FileOptions;
import com.u1city.androidframe.common.file.DirectoryManager;
import com.u1city.androidframe.common.image.BitmapUtils;
import com.u1city.androidframe.common.image.ImageDegreeUtil;
import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.module.log.LogUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@Deprecated
public class CustomerCameraActivity extends Activity implements AutoFocusCallback, SurfaceHolder.Callback, OnClickListener {
    private static final String TAG = "CustomerCameraActivity";
    Button captureButton;
    ImageView photoView;
    SurfaceHolder surfaceHolder;
    SurfaceView surfaceView;
    Camera camera;
    private TextView cancelView;
    private TextView doneView;
    Context context;
    /**
     * Set true when autofocus is requested, and cleared when a capture tap or a retake restarts
     * the preview. It decides which of its two actions toggleFocus performs.
     */
    boolean focusing = false;
    /**
     * True only while a photo from the current capture is on screen; a retake clears it.
     */
    private boolean photoTaken;
    private Animation rotateAnimation;
    private CameraHelper cameraHelper = new CameraHelper();
    /**
     * Read from the WayStationState extra; it selects the BitmapHolder list and the follow-up
     * screen on done.
     */
    private String stationState;
    private String tagIds;
    private String groupId;
    private Bitmap photoBitmap;
    public static final int REQUEST_CODE = 8;

    /**
     * Attached to the photo view only so that it has a click handler that does nothing.
     */
    View.OnClickListener emptyClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

        }
    };

    /**
     * Shows a spinning loading image on the photo view before focusing. The animation is cancelled
     * when the picture callback ends, whether or not saving worked.
     */
    View.OnClickListener captureClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            photoView.setImageResource(R.drawable.loading_bg);
            photoView.startAnimation(rotateAnimation);
            toggleFocus();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        setContentView(R.layout.activity_customer_camera);

        Intent intent = getIntent();
        stationState = intent.getStringExtra("WayStationState");
        tagIds = intent.getStringExtra("tagIds");
        groupId = intent.getStringExtra("groupId");

        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_dialog);
        rotateAnimation.setInterpolator(new LinearInterpolator());

        surfaceView = (SurfaceView) findViewById(R.id.surfaceView1);
        cancelView = (TextView) findViewById(R.id.cancel_tv);
        cancelView.setOnClickListener(this);
        doneView = (TextView) findViewById(R.id.done_tv);
        // Done starts disabled and is enabled only by a successful picture callback.
        doneView.setClickable(false);
        doneView.setOnClickListener(this);

        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        context = this;
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        captureButton = (Button) findViewById(R.id.capture);
        photoView = (ImageView) findViewById(R.id.editPic);

        captureButton.setOnClickListener(captureClickListener);
        photoView.setOnClickListener(emptyClickListener);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Runs after surfaceCreated, so the camera is already open. The preview is turned 90
        // degrees to match the locked portrait orientation.
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPictureFormat(ImageFormat.JPEG);
        camera.setParameters(parameters);
        camera.setDisplayOrientation(90);
        camera.startPreview();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Opens the default camera only once. If setPreviewDisplay fails, the error is only
        // printed and the preview has no surface.
        if (camera == null) {
            camera = Camera.open();
            try {
                camera.setPreviewDisplay(holder);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releasing here and nulling the field lets surfaceCreated open the camera again when the
        // surface comes back.
        releaseCamera();
    }

    /**
     * Alternates between two actions. When not focusing, it requests autofocus, and the callback
     * takes the picture. When focusing, it restarts the preview and clears the flag. Trace: the
     * first capture tap focuses and shoots; a second tap without a retake only restarts the
     * preview; the third tap focuses again.
     */
    private void toggleFocus() {
        if (!focusing) {
            camera.autoFocus(this);
            focusing = true;
        } else {
            if (camera != null) {
                camera.startPreview();
                focusing = false;
            }
        }
    }

    @Override
    public void onAutoFocus(boolean success, Camera arg1) {
        // A failed focus takes no picture and leaves focusing true, so the next capture tap only
        // restarts the preview.
        if (success) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPictureFormat(ImageFormat.JPEG);
            parameters.setPreviewSize(1920, 1080);
            parameters.setPictureSize(1920, 1080);
            parameters.setJpegQuality(100);
            // If the camera rejects these sizes, the exception is dropped and the picture is still
            // taken with the parameters already in effect.
            try {
                camera.setParameters(parameters);
            } catch (Exception ex) {
            }
            camera.takePicture(null, null, pictureCallback);
        }

    }

    Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera arg1) {
            // The cancel label switches to the retake text before decoding. onClick compares the
            // label with this text to choose between retaking and leaving.
            cancelView.setText("重拍");
            try {
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

                FileOptions fileParams = new FileOptions();
                fileParams.setType(8);
                fileParams.setPath("/QrCode/Pictures.jpg");

                File file = DirectoryManager.createFile(CustomerCameraActivity.this, fileParams);

                LogUtil.d(TAG, "filePath ==2>" + file.getAbsolutePath());

                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                Matrix matrix = new Matrix();
                // Turned 90 degrees to match the portrait display orientation set in
                // surfaceChanged.
                matrix.postRotate(90f);
                Bitmap rotaBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

                // The JPEG quality depends on the decoded bitmap's memory size: above 1024 KB it
                // is saved at 70, otherwise at 100. For example, a 1920x1080 ARGB_8888 bitmap
                // takes 1920*1080*4 = 8,294,400 bytes, about 8100 KB, so it is saved at 70.
                if (bitmap != null && bitmap.getByteCount() / 1024 > 1024) {
                    rotaBitmap.compress(CompressFormat.JPEG, 70, bos);
                } else {
                    rotaBitmap.compress(CompressFormat.JPEG, 100, bos);
                }
                bos.flush();
                bos.close();
                // The orientation is read back from the saved file and, if positive, applied on
                // top of the 90-degree turn.
                int degree = ImageDegreeUtil.readPictureDegree(file.getAbsolutePath());

                photoBitmap = scaleBitmap(rotaBitmap);
                if (degree > 0) {
                    photoBitmap = BitmapUtils.rotateBitmap(photoBitmap, degree);
                }

                // Done becomes clickable, and photoTaken and canSubmit turn true, only at this
                // point, so only a later done tap can submit.
                doneView.setClickable(true);
                photoTaken = true;
                canSubmit = true;
                photoView.setImageBitmap(photoBitmap);
            } catch (Exception ex) {
                ex.printStackTrace();
                ToastUtils.show(context, "图片保存失败");
            } finally {
                if (rotateAnimation != null)
                    rotateAnimation.cancel();
            }
        }

    };
    /**
     * Set to false by a done tap without a current photo; the next capture sets it back.
     */
    private boolean canSubmit = true;

    /**
     * The factor is width divided by itself, which is 1.0 for any nonzero width, so the result is
     * a copy at the same size.
     */
    public Bitmap scaleBitmap(Bitmap origin) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        float scaleWidth = (float) width / width;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleWidth);
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
    }

    /**
     * Expects an open camera; it is called from surfaceDestroyed.
     */
    private void releaseCamera() {
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes on the first back press and ignores key repeats. It returns false for every key
        // and never calls the superclass handler.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                // A retake restores the cancel label and clears the photo. It sets focusing so
                // that toggleFocus restarts the preview and clears the flag, and the next capture
                // tap then focuses and shoots. photoBitmap is kept, so a done tap still reaches
                // this handler but cannot submit.
                if (cancelView.getText().equals("重拍")) {
                    cancelView.setText("取消");
                    photoTaken = false;
                    photoView.setImageBitmap(null);
                    focusing = true;
                    toggleFocus();
                } else {
                    finish();
                }
                break;
            case R.id.done_tv:
                if (photoBitmap != null) {
                    // Done is disabled on every tap that reaches this point; only the next
                    // successful capture enables it again.
                    doneView.setClickable(false);
                    if (photoTaken && canSubmit) {

                        // stationState must not be null here. "photo" starts SubmitLoadingActivity
                        // for a result, "dynamic" only fills dynamicBitmaps, and "sendAllCamera"
                        // forwards tagIds and groupId. Any other value submits nothing but still
                        // finishes.
                        if (stationState.equals("photo")) {
                            BitmapHolder.submitBitmaps.clear();
                            BitmapHolder.submitBitmaps.add(photoBitmap);
                            Intent intent = new Intent(CustomerCameraActivity.this, SubmitLoadingActivity.class);
                            intent.putExtra("photos", "yesphoto");
                            startActivityForResult(intent, REQUEST_CODE);

                        } else if (stationState.equals("dynamic")) {
                            BitmapHolder.dynamicBitmaps.clear();
                            BitmapHolder.dynamicBitmaps.add(photoBitmap);
                        } else if (stationState.equals("sendAllCamera")) {
                            BitmapHolder.submitBitmaps.clear();
                            BitmapHolder.submitBitmaps.add(photoBitmap);
                            Intent intent1 = new Intent(CustomerCameraActivity.this, SubmitLoadingActivity.class);
                            intent1.putExtra("tagIds", tagIds);
                            intent1.putExtra("groupId", groupId);
                            intent1.putExtra("photos", "sendAllCamera");
                            startActivity(intent1);

                        }
                        finish();

                    } else {
                        canSubmit = false;
                    }
                }
                break;

        }

    }

}
