/*
 * Drives the customer camera activity in photo mode with DeviceCamera installed as a Robolectric
 * shadow and native graphics, then follows the photo into SubmitLoadingActivity. Tapping done
 * finishes the camera and starts the submit screen with a "photos" extra; the submit screen
 * uploads to the ServerRule backend and returns the file's address as "picUrl" with RESULT_OK. The
 * second test runs capture, retake and done in one sequence and checks that a photo is still
 * submitted.
 */
package app.valrelin.a16133.view.guiderTalking;

import static app.valrelin.a16133.support.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;


import app.valrelin.a16133.R;
import app.valrelin.a16133.support.DeviceCamera;
import app.valrelin.a16133.support.ServerRule;
import app.valrelin.a16133.view.guiderTalking.dynamicDetail.SubmitLoadingActivity;

/**
 * Native graphics, a fixed 360x640dp xhdpi screen and the DeviceCamera shadow apply to both tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = DeviceCamera.class)
public class CustomerCameraTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void photoTakenAndDoneIsUploadedAndItsAddressHandedBack() throws Exception {
        // The "WayStationState" extra set to "photo" selects the photo mode of the camera screen.
        Intent start = new Intent().putExtra("WayStationState", "photo");
        CustomerCameraActivity camera = Robolectric.buildActivity(CustomerCameraActivity.class, start).setup().get();
        // DeviceCamera.showSurfaces runs on the decor view before any capture is attempted.
        DeviceCamera.showSurfaces(camera.getWindow().getDecorView());
        camera.findViewById(R.id.capture).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After a capture the cancel button shows the retake label.
        assertEquals("重拍", ((TextView) camera.findViewById(R.id.cancel_tv)).getText().toString());

        camera.findViewById(R.id.done_tv).performClick();
        // Done finishes the camera at once; the upload happens in the submit screen it starts.
        assertTrue(camera.isFinishing());
        Intent submit = shadowOf(camera).getNextStartedActivity();
        assertEquals("yesphoto", submit.getStringExtra("photos"));
        SubmitLoadingActivity loading = Robolectric.buildActivity(SubmitLoadingActivity.class, submit).setup().get();
        // The submit screen finishes only after the upload answers, so the test waits before
        // checking its result.
        waitFor(loading::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(loading).getResultCode());
        assertEquals(server.backend.fileUrl("img1.jpg"), shadowOf(loading).getResultIntent().getStringExtra("picUrl"));
    }

    @Test
    public void doneTappedAfterARetakeStillSubmitsTheNextPhoto() throws Exception {
        CustomerCameraActivity camera = Robolectric.buildActivity(CustomerCameraActivity.class, new Intent().putExtra("WayStationState", "photo")).setup().get();
        DeviceCamera.showSurfaces(camera.getWindow().getDecorView());
        // Clicks run in this order, each followed by idling the main looper so its effects land
        // before the next: capture, retake, done, capture, done.
        for (int id : new int[]{R.id.capture, R.id.cancel_tv, R.id.done_tv, R.id.capture, R.id.done_tv}) {
            camera.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(camera.isFinishing());
        // The submit intent still carries the photos extra after the retake, and the camera is
        // finishing.
        assertEquals("yesphoto", shadowOf(camera).getNextStartedActivity().getStringExtra("photos"));
    }
}
