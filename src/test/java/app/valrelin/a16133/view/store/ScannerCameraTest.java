/*
 * Robolectric tests of ScannerCameraActivity's gallery path. pick draws a 300x300 white picture
 * and adds a zxing QR code of the text unless the text is null, then saves it as a temporary PNG
 * and taps photo_iv. It checks that an ACTION_PICK request was started, recreates the activity if
 * asked, then answers that request with the file's Uri and runs the main looper. A link opens
 * WebPageActivity with the url and the scanner stays open. A customer code leads to
 * CustomerDetailActivity and the scanner finishes. A blank picture only shows a toast, also when
 * the result reaches a recreated screen.
 */
package app.valrelin.a16133.view.store;

import static app.valrelin.a16133.support.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.valrelin.a16133.R;
import app.valrelin.a16133.support.ServerRule;
import app.valrelin.a16133.view.customer.CustomerDetailActivity;
import app.valrelin.a16133.view.web.WebPageActivity;

/** Natively drawn pictures, so that a picked picture's pixels are decoded. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScannerCameraTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void signInAs502() {
        ServerRule.signIn(502, "1001");
        // Granted before each test, so the activity already holds camera and storage access when
        // it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Picks from the gallery a picture with the QR code of the text (none for null), the screen
     * recreated while the gallery is open if asked.
     */
    private static ScannerCameraActivity pick(String text, boolean recreate) throws Exception {
        // Every pixel starts white; with null text nothing is drawn over it, which gives the
        // picture without a code.
        Bitmap picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        if (text != null) {
            // The matrix is asked for the same 300x300 size as the bitmap, so each matrix.get(x,
            // y) maps onto exactly one pixel.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            for (int x = 0; x < 300; x++) {
                for (int y = 0; y < 300; y++) {
                    picture.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        }
        File file = File.createTempFile("scan", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and Android ignores the quality argument for it, so the decoder
            // reads back the same black and white pixels.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ActivityController<ScannerCameraActivity> controller = Robolectric.buildActivity(ScannerCameraActivity.class).setup();
        controller.get().findViewById(R.id.photo_iv).performClick();
        // Runs what the click posted, so the gallery request has been started before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent gallery = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // After recreating, the result below goes to the new instance, and controller.get() then
        // returns that instance.
        if (recreate) {
            controller.recreate();
        }
        // The same gallery intent is passed back so the shadow can match it to the request code it
        // was started with.
        shadowOf(controller.get()).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void aPictureOfALinkOpensTheWebPage() throws Exception {
        ScannerCameraActivity activity = pick("http://127.0.0.1/h5/goods?id=7001", false);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/h5/goods?id=7001", web.getStringExtra("url"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPictureOfACustomerCodeOpensThatCustomerAndCloses() throws Exception {
        ScannerCameraActivity activity = pick("13900000001", false);
        Application app = RuntimeEnvironment.getApplication();
        Intent[] detail = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so while polling, intents without
        // a component are skipped and the first one with a component is kept in detail[0].
        waitFor(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                detail[0] = next;
            }
            return detail[0] != null;
        });
        assertEquals(CustomerDetailActivity.class.getName(), detail[0].getComponent().getClassName());
        assertEquals(9001, detail[0].getIntExtra("customerId", 0));
        assertEquals("张伟", detail[0].getStringExtra("customerName"));
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void aPictureWithoutACodeSaysSo() throws Exception {
        ScannerCameraActivity activity = pick(null, false);
        assertEquals("没有找到二维码或条形码", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPickReachingTheRecreatedScreenIsDecoded() throws Exception {
        // Only the toast is checked; it shows that the recreated screen received the result and
        // ran the decode on it.
        pick(null, true);
        assertEquals("没有找到二维码或条形码", ShadowToast.getTextOfLatestToast());
    }
}
