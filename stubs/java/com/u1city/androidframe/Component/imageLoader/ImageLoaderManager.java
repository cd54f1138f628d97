// Stand-in for the u1city Android framework (not served): image loading, over Glide.
package com.u1city.androidframe.Component.imageLoader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoaderManager {
    private static final ImageLoaderManager INSTANCE = new ImageLoaderManager();

    public static ImageLoaderManager getInstance() {
        return INSTANCE;
    }

    /** Shows the picture at url in view, the placeholder while it loads or when there is none. */
    public void displayImage(String url, int placeholderRes, ImageView view) {
        if (url == null || url.isEmpty()) {
            view.setImageResource(placeholderRes);
            return;
        }
        Glide.with(view.getContext()).load(url).placeholder(placeholderRes).error(placeholderRes).into(view);
    }

    /** Shows a guider's or customer's portrait, the placeholder while there is none. */
    public void loadPortrait(String url, int placeholderRes, ImageView view) {
        displayImage(url, placeholderRes, view);
    }
}
