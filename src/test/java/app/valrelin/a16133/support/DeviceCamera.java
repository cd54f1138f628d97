/*
 * Stands in for android.hardware.Camera under Robolectric. Autofocus always reports success, and
 * taking a picture hands a fixed landscape JPEG to the jpeg callback. showSurfaces is separate
 * from the camera: it walks a view tree and fires each SurfaceView's surface callbacks, so code
 * that waits for a preview surface can go on.
 */
package app.valrelin.a16133.support;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

/**
 * The device's camera under Robolectric (for the start command and tests): focusing succeeds and
 * a picture is a plain 640x480 (landscape, as a sensor gives) JPEG frame; showSurfaces brings a screen's preview surfaces up.
 */
@Implements(Camera.class)
public class DeviceCamera extends ShadowCamera {
    /**
     * The Camera this shadow answers for, passed back as the camera argument of every callback.
     */
    @RealObject
    private Camera camera;

    @Implementation
    @Override
    protected void autoFocus(final Camera.AutoFocusCallback callback) {
        // Posting instead of calling makes the result arrive later, as on a device, so the
        // callback runs only when the main looper is idled, for example by ServerRule.waitFor.
        new Handler(Looper.getMainLooper()).post(() -> callback.onAutoFocus(true, camera));
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        // 640 wide by 480 high, so width is greater than height.
        Bitmap frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.rgb(0x6F, 0xA8, 0xDC));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG quality 90 on the 0 to 100 scale; the bytes differ from frame to frame only if this
        // call does.
        frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        // Shutter and raw are never called; only jpeg runs, synchronously, so a null jpeg callback
        // throws NullPointerException.
        jpeg.onPictureTaken(out.toByteArray(), camera);
    }

    /** Tells each SurfaceView's listeners that its surface was created and sized. */
    public static void showSurfaces(View view) {
        if (view instanceof SurfaceView) {
            SurfaceHolder holder = ((SurfaceView) view).getHolder();
            for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) view).getFakeSurfaceHolder().getCallbacks()) {
                callback.surfaceCreated(holder);
                // Format 0 is passed, and the size is the view's current width and height, which
                // is 0 by 0 if the view has not been laid out.
                callback.surfaceChanged(holder, 0, view.getWidth(), view.getHeight());
            }
        }
        // The instanceof test in the loop condition keeps plain views out of the loop, and the
        // recursion reaches SurfaceViews nested at any depth.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            showSurfaces(((ViewGroup) view).getChildAt(i));
        }
    }
}
