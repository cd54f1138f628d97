// Stand-in for the u1city Android framework (not served): QR codes, over the served zxing core.
package com.u1city.androidframe.Component.qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.u1city.androidframe.Component.imageLoader.ImageLoaderManager;
import com.u1city.androidframe.Component.imageLoader.listener.ImageLoadListener;

import java.lang.ref.WeakReference;
import java.util.EnumMap;
import java.util.Map;

public class QrCodeCreator {
    private int width;
    private int height;

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Shows the code of content at the set size; no content clears the view. */
    public void create(String content, ImageView view) {
        view.setImageBitmap(encode(content, width, height));
    }

    /**
     * Shows a code of size pixels with the logo at its middle (a plain code when the logo can't
     * be had), if the view is still there.
     */
    public void createWithLogo(Context context, String content, int size, String logoUrl, final WeakReference<ImageView> target) {
        final Bitmap code = encode(content, size, size);
        ImageLoaderManager.getInstance().loadBitmap(context, logoUrl, new ImageLoadListener() {
            @Override
            public void onLoadSuccess(String imageUri, Bitmap logo) {
                if (code != null) {
                    int side = code.getWidth() / 5;
                    int left = (code.getWidth() - side) / 2;
                    int top = (code.getHeight() - side) / 2;
                    new Canvas(code).drawBitmap(logo, null, new Rect(left, top, left + side, top + side), null);
                }
                show(target, code);
            }

            @Override
            public void onLoadFailed(String imageUri) {
                show(target, code);
            }
        });
    }

    private static void show(WeakReference<ImageView> target, Bitmap code) {
        if (target.get() != null) {
            target.get().setImageBitmap(code);
        }
    }

    private static Bitmap encode(String content, int width, int height) {
        if (content == null || content.isEmpty()) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            return null;
        }
        int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, matrix.getWidth(), 0, 0, matrix.getWidth(), matrix.getHeight());
        return bitmap;
    }
}
