// Stand-in for the u1city Android framework (not served): resource look-ups.
package com.u1city.androidframe.utils;

import android.content.Context;

public class ResourceUtils {
    /** The id of the drawable with the given name, 0 when there is none. */
    public static int getDrawableResId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
