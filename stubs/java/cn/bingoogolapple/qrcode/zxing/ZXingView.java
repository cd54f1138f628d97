// Stand-in for BGAQRCode's camera scanner view (not served; no camera here): a dark preview area
// that decodes nothing until a frame is handed to it, and hands a decoded text to the delegate.
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZXingView extends QRCodeView {
    private Delegate delegate;
    private boolean cameraOn;
    private boolean spotting;

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /** Starts the camera. */
    public void startCamera() {
        cameraOn = true;
    }

    /** Shows the scan frame. */
    public void showScanRect() {
    }

    /** Starts looking for codes in the frames after the delay (ms). */
    public void startSpotDelay(int delay) {
        // The delay is ignored here, while the library waits it out; spotting needs startCamera
        // first.
        spotting = cameraOn;
    }

    /** Stops looking for codes. */
    public void stopSpot() {
        spotting = false;
    }

    /** Stops the camera. */
    public void stopCamera() {
        cameraOn = false;
        spotting = false;
    }

    /** Releases the view. */
    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    /** A camera frame: while looking for codes, a code found in it goes to the delegate. */
    public void onPreviewFrame(Bitmap frame) {
        // The library decodes raw camera preview bytes instead of a Bitmap.
        String text = spotting ? QRCodeDecoder.syncDecodeQRCode(frame) : null;
        if (text != null && delegate != null) {
            delegate.onScanQRCodeSuccess(text);
        }
    }
}
