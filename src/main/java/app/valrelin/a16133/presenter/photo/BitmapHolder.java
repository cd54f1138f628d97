package app.valrelin.a16133.presenter.photo;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/** Pictures handed between screens without an intent. */
public class BitmapHolder {
    /** The pictures that SubmitLoadingActivity uploads. */
    public static final List<Bitmap> submitBitmaps = new ArrayList<>();
    /** The camera's picture for a dynamic being written. */
    public static final List<Bitmap> dynamicBitmaps = new ArrayList<>();
}
