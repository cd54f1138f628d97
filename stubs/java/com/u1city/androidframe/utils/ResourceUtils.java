// Stand-in for the u1city Android framework (not served): resource look-ups.
package com.u1city.androidframe.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.blankj.utilcode.util.Utils;

public class ResourceUtils {
    public static int getColor(int colorRes) {
        return ContextCompat.getColor(Utils.getApp(), colorRes);
    }

    /** The id of the drawable with the given name, 0 when there is none. */
    public static int getDrawableResId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
