// Stand-in for the u1city Android framework (not served): image loading, over Glide.
package com.u1city.androidframe.Component.imageLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.u1city.androidframe.Component.imageLoader.listener.ImageLoadListener;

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

    public void displayImage(String url, ImageView view) {
        Glide.with(view.getContext()).load(url).into(view);
    }

    /** Loads the picture at url whole and hands it to the listener; no url is a failure. */
    public void loadBitmap(Context context, final String url, final ImageLoadListener listener) {
        if (url == null || url.isEmpty()) {
            listener.onLoadFailed(url);
            return;
        }
        Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                listener.onLoadSuccess(url, bitmap);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                listener.onLoadFailed(url);
            }
        });
    }

    /** Shows a guider's or customer's portrait, the placeholder while there is none. */
    public void loadPortrait(String url, int placeholderRes, ImageView view) {
        displayImage(url, placeholderRes, view);
    }
}
