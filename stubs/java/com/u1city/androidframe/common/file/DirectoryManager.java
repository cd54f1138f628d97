// Stand-in for the u1city Android framework (not served): the app's folders.
package com.u1city.androidframe.common.file;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class DirectoryManager {
    /** The folder of the options' type (10 the gallery's pictures, else the app's cache), made if missing. */
    public static File getDirectory(Context context, FileOptions options) {
        File dir = options.getType() == 10
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                : context.getCacheDir();
        dir.mkdirs();
        return dir;
    }

    /** The file at the options' path inside the folder of their type; its folders are made. */
    public static File createFile(Context context, FileOptions options) {
        File file = new File(getDirectory(context, options), options.getPath());
        file.getParentFile().mkdirs();
        return file;
    }
}
