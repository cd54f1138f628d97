// Stand-in for the u1city Android framework (not served): picture helpers.
package com.u1city.androidframe.common.image;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {
    /** The picture as JPEG of the given quality (0-100), in Base64: the payload of an upload. */
    public static String toBase64(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** The picture turned clockwise by the degrees. */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** As above at quality 80; no picture gives an empty payload. */
    public static String toBase64(Bitmap bitmap) {
        return bitmap == null ? "" : toBase64(bitmap, 80);
    }
}
