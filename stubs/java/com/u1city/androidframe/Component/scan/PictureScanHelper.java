// Stand-in for the u1city Android framework (not served): reads the QR code or bar code of a
// picture picked from the gallery, with the zxing decoder of the BGAQRCode stand-in.
package com.u1city.androidframe.Component.scan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import com.u1city.androidframe.common.toast.ToastUtils;

import java.io.IOException;
import java.io.InputStream;

public class PictureScanHelper {
    private static final int MAX_SIDE = 1024;

    public interface OnScanListener {
        void onPictureSelected(String picturePath);

        /** count: the codes found (1); info: the text of the code. */
        void onPictureDecoded(int count, String info);
    }

    private final Context context;
    private final String noCodeMessage;
    private final OnScanListener listener;

    /** noCodeMessage: the toast shown when the picture holds no code. */
    public PictureScanHelper(Context context, String noCodeMessage, OnScanListener listener) {
        this.context = context;
        this.noCodeMessage = noCodeMessage;
        this.listener = listener;
    }

    /** The gallery's answer: the picture at its data URI is decoded. */
    public void handleResult(Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            return;
        }
        listener.onPictureSelected(uri.toString());
        String text = QRCodeDecoder.syncDecodeQRCode(decode(uri));
        if (text == null) {
            ToastUtils.show(context, noCodeMessage);
        } else {
            listener.onPictureDecoded(1, text);
        }
    }

    private Bitmap decode(Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            options.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inJustDecodeBounds = false;
            while (Math.max(options.outWidth, options.outHeight) / Math.max(1, options.inSampleSize) > MAX_SIDE) {
                options.inSampleSize = Math.max(1, options.inSampleSize) * 2;
            }
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
