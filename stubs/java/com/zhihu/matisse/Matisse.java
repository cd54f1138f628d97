// Stand-in for Matisse (the picture picker library; not served): Matisse.from(activity) starts a
// plain picker screen (MatisseActivity) that lists the device's picture folder and hands back the
// chosen paths.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import java.util.List;
import java.util.Set;

public final class Matisse {
    static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";
    final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    /** Picks files of these types. */
    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    /** The chosen files' paths, in the order they were chosen. */
    public static List<String> obtainPathResult(Intent data) {
        return data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
    }
}
