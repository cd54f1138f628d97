// Stand-in for the u1city Android framework (not served): a photo from the camera or the gallery.
package com.u1city.androidframe.Component.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.u1city.androidframe.permission.PermissionManager;
import com.u1city.androidframe.permission.Permissions;
import com.u1city.androidframe.permission.callback.PermissionCallback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Opens the system's camera or gallery; the screen hands every activity result to
 * handleResult, which decodes the photo, crops it when crop is on (centred, to aspectX:aspectY,
 * scaled to outputX x outputY when given) and hands the picture to the listener.
 */
public class PhotoPicker {
    public static final int REQUEST_CAMERA = 0x3101;
    public static final int REQUEST_GALLERY = 0x3102;
    private static final int MAX_SIDE = 1600;

    public interface OnPhotoPickedListener {
        void onPhotoPicked(Bitmap bitmap);
    }

    private final Activity activity;
    private final File cameraFile;
    private boolean crop;
    private int outputX;
    private int outputY;
    private int aspectX = 1;
    private int aspectY = 1;
    private OnPhotoPickedListener listener;

    /** dirName: the folder of the app's pictures where the camera writes its photo. */
    public PhotoPicker(Activity activity, String dirName) {
        this.activity = activity;
        cameraFile = new File(new File(activity.getExternalFilesDir(null), dirName), "camera.jpg");
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public void setOutputX(int outputX) {
        this.outputX = outputX;
    }

    public void setOutputY(int outputY) {
        this.outputY = outputY;
    }

    public void setAspectX(int aspectX) {
        this.aspectX = aspectX;
    }

    public void setAspectY(int aspectY) {
        this.aspectY = aspectY;
    }

    public void setOnPhotoPickedListener(OnPhotoPickedListener listener) {
        this.listener = listener;
    }

    public void takePhoto() {
        new PermissionManager.Builder(activity).setCallback(new PermissionCallback() {
            @Override
            public void onGranted() {
                cameraFile.getParentFile().mkdirs();
                cameraFile.delete();
                Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", cameraFile);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                        .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                activity.startActivityForResult(intent, REQUEST_CAMERA);
            }

            @Override
            public void onDenied() {
                Toast.makeText(activity, "需要相机权限才能拍照", Toast.LENGTH_SHORT).show();
            }
        }).build().requestPermissions(Permissions.CAMERA);
    }

    public void pickFromGallery() {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY);
    }

    /** A cancelled pick (no photo written, no picture chosen) and other requests are ignored. */
    public void handleResult(Intent data, int requestCode) {
        Uri uri;
        if (requestCode == REQUEST_CAMERA && cameraFile.length() > 0) {
            uri = Uri.fromFile(cameraFile);
        } else if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
            uri = data.getData();
        } else {
            return;
        }
        Bitmap bitmap = decode(uri);
        if (bitmap != null && crop) {
            bitmap = crop(bitmap);
        }
        if (bitmap != null && listener != null) {
            listener.onPhotoPicked(bitmap);
        }
    }

    private Bitmap decode(Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            options.inJustDecodeBounds = true;
            try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    private Bitmap crop(Bitmap source) {
        int width = source.getWidth();
        int height = width * aspectY / aspectX;
        if (height > source.getHeight()) {
            height = source.getHeight();
            width = height * aspectX / aspectY;
        }
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        return outputX > 0 && outputY > 0 ? Bitmap.createScaledBitmap(cropped, outputX, outputY, true) : cropped;
    }
}
