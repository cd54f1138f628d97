// Stand-in for the u1city Android framework (not served): a photo's orientation.
package com.u1city.androidframe.common.image;

import android.media.ExifInterface;

import java.io.IOException;

public class ImageDegreeUtil {
    /** How far the picture file says it is turned (0, 90, 180, 270); 0 when it can't be read. */
    public static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
