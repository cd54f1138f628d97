/*
 * A singleton that builds a GradientDrawable in code and sets it as a view's background.
 */
package app.valrelin.a16133.util;

import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

/**
 * Backgrounds drawn in code.
 */
public class ShapeHelper {
    private static final ShapeHelper INSTANCE = new ShapeHelper();

    public static ShapeHelper getInstance() {
        return INSTANCE;
    }

    /** A background of the colour with rounded corners of the radius (px). */
    public void setCornerBackground(View view, int radiusPx, int colorRes) {
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(radiusPx);
        // colorRes is a colour resource id resolved through the view's own context, not a packed
        // colour value. Each call makes a new drawable that replaces the view's current
        // background.
        shape.setColor(ContextCompat.getColor(view.getContext(), colorRes));
        view.setBackground(shape);
    }
}
