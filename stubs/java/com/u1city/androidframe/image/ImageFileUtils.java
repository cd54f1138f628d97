// Stand-in for the u1city Android framework (not served): picture files made smaller for upload.
package com.u1city.androidframe.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

public class ImageFileUtils {
    private static final int MAX_SIDE = 1280;

    /** The picture at srcPath as a JPEG (quality 80, longest side at most 1280) in destDir. */
    public static List<File> compress(Context context, String srcPath, String destDir) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            throw new IOException("不是图片：" + srcPath);
        }
        new File(destDir).mkdirs();
        // a new name each time: pictures compressed within one millisecond keep apart
        File dest = File.createTempFile("compressed_", ".jpg", new File(destDir));
        try (OutputStream out = new FileOutputStream(dest)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return Collections.singletonList(dest);
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }
}
