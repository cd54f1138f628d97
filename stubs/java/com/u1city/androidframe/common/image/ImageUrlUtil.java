// Stand-in for the u1city Android framework (not served): picture addresses.
package com.u1city.androidframe.common.image;

import android.content.Context;

public class ImageUrlUtil {
    /** The picture's address asking the server for the given width, as a query parameter. */
    public static String getSizedUrl(Context context, String url, int width) {
        if (url == null || url.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "width=" + width;
    }
}
