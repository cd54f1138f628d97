// Stand-in for the u1city Android framework (not served): the result of loading a picture.
package com.u1city.androidframe.Component.imageLoader.listener;

import android.graphics.Bitmap;

public interface ImageLoadListener {
    void onLoadSuccess(String imageUri, Bitmap bitmap);

    void onLoadFailed(String imageUri);
}
