// Stand-in for Matisse (not served): the picker's options, named as the app calls them: b(boolean)
// countable, b(int) most files, d orientation, a(float) thumbnail scale, a(engine), c(boolean)
// capture, a(CaptureStrategy), a(int) theme, g(int) open for a result. This picker lists file
// names: it uses the types, the most files and the theme; the others are taken and not used.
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

    public SelectionCreator b(boolean countable) {
        return this;
    }

    public SelectionCreator b(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator d(int orientation) {
        return this;
    }

    public SelectionCreator a(float scale) {
        return this;
    }

    public SelectionCreator a(com.zhihu.matisse.a.a.a imageEngine) {
        return this;
    }

    public SelectionCreator c(boolean capture) {
        return this;
    }

    public SelectionCreator a(CaptureStrategy strategy) {
        return this;
    }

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
