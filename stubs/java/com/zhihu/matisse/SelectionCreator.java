// Stand-in for Matisse (not served): the picker's options, named as the app calls them. This
// picker lists file names: orientation, thumbnail scale, image engine and capture are taken as
// given and not used.
package com.zhihu.matisse;

import android.content.Intent;

import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.Set;

public final class SelectionCreator {
    private final Matisse matisse;
    private final ArrayList<String> extensions = new ArrayList<>();
    private int maxSelectable = 1;
    private int themeId;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        for (MimeType type : mimeTypes) {
            for (String extension : type.extensions) {
                extensions.add(extension);
            }
        }
    }

    /** Numbers the chosen files. */
    public SelectionCreator b(boolean countable) {
        return this;
    }

    /** At most this many files. */
    public SelectionCreator b(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    /** Screen orientation of the picker. */
    public SelectionCreator d(int orientation) {
        return this;
    }

    /** Thumbnail scale. */
    public SelectionCreator a(float scale) {
        return this;
    }

    public SelectionCreator a(com.zhihu.matisse.a.a.a imageEngine) {
        return this;
    }

    /** Offers taking a photo. */
    public SelectionCreator c(boolean capture) {
        return this;
    }

    public SelectionCreator a(CaptureStrategy strategy) {
        return this;
    }

    /** The picker's theme. */
    public SelectionCreator a(int themeId) {
        this.themeId = themeId;
        return this;
    }

    /** Opens the picker; the caller's onActivityResult gets the chosen paths. */
    public void g(int requestCode) {
        Intent intent = new Intent(matisse.activity, MatisseActivity.class)
                .putStringArrayListExtra("extensions", extensions)
                .putExtra("max", maxSelectable)
                .putExtra("theme", themeId);
        matisse.activity.startActivityForResult(intent, requestCode);
    }
}
