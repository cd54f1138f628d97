// Stand-in for BGAQRCode (not served): the base of the camera scanner views, with their delegate.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain View here; the library's is a RelativeLayout holding the camera preview.
 */
public abstract class QRCodeView extends View {
    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface Delegate {
        /** A code was decoded to this text. */
        void onScanQRCodeSuccess(String result);

        /** The camera's picture turned dark or bright. */
        void onCameraAmbientBrightnessChanged(boolean isDark);

        /** The camera could not be opened. */
        void onScanQRCodeOpenCameraError();
    }
}
