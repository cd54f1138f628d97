/*
 * Walks the short-video screens under Robolectric: trimming, then editing and choosing a cover
 * before the hand-off to the app. video() writes a 100000-byte file of zeros and registers
 * metadata for its path with the shadow retriever (40000 ms, 1080x1920). The trim test loads the
 * served settings and grants permissions, then checks that too short a range is refused and a
 * valid one is transcoded and sent to ShortVideoEditActivity. The cover test routes the publish
 * call through ReflectMethodRegistry to a Target. It then checks that posting an ActionEvent on
 * EventBus finishes both screens.
 */
package com.dalrovex.pldroidshortvideo.view;

import static app.valrelin.a16133.support.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.dalrovex.pldroidshortvideo.ActionEvent;
import com.dalrovex.pldroidshortvideo.R;
import com.dalrovex.pldroidshortvideo.ReflectMethodRegistry;
import com.dalrovex.pldroidshortvideo.Settings;
import com.dalrovex.pldroidshortvideo.ShortVideoConstants;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import app.valrelin.a16133.support.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class ShortVideoStepsTest {
    @Rule
    public ServerRule server = new ServerRule();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    /** A 40 s video of 1080x1920 as the device's retriever would read it. */
    private String video() throws Exception {
        File file = folder.newFile("clip.mp4");
        Files.write(file.toPath(), new byte[100000]);
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "40000");
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1080");
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1920");
        return file.getPath();
    }

    private static Intent withVideo(Intent intent, String path) {
        return intent.putExtra(ShortVideoConstants.EXTRA_MP4_PATH, path);
    }

    /** Drags the handle so that its left edge lands at left (in its parent), then lets go. */
    private static void drag(View handle, float left) {
        long now = SystemClock.uptimeMillis();
        // The MOVE's x is taken relative to the handle, so left - handle.getX() is the distance to
        // travel; for example, a handle at 300 dragged to 0 gets x = -300.
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, left - handle.getX(), 10, 0));
        // Runs what the move posted before the UP ends the drag.
        shadowOf(Looper.getMainLooper()).idle();
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 10, 0));
    }

    @Test
    public void trimRefusesUnderTenSecondsAndTrimsTranscodesAndEditsAValidRange() throws Exception {
        Settings.load();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShortVideoTrimActivity trim = Robolectric.buildActivity(ShortVideoTrimActivity.class,
                withVideo(new Intent(app, ShortVideoTrimActivity.class), video())).setup().get();
        View next = trim.findViewById(R.id.next_tv);
        waitFor(() -> next.getVisibility() == View.VISIBLE);
        LinearLayout strip = (LinearLayout) trim.findViewById(R.id.video_frame_list);
        assertEquals(8, strip.getChildCount());

        View right = trim.findViewById(R.id.handler_right);
        // Dragging the right handle to the far left leaves a range shorter than the 10 s minimum
        // the toast names.
        drag(right, 0);
        next.performClick();
        assertEquals("时间太短,至少需要10秒", ShadowToast.getTextOfLatestToast());

        // Puts the handle's centre at three quarters of the strip; of a 40000 ms video that is
        // 30000 ms, the duration the transcoded file must have.
        drag(right, strip.getX() + strip.getWidth() * 3 / 4f - right.getWidth() / 2f);
        next.performClick();
        waitFor(() -> shadowOf(trim).peekNextStartedActivity() != null);
        Intent edit = shadowOf(trim).getNextStartedActivity();
        assertEquals(ShortVideoEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(ShortVideoConstants.TRANSCODED_FILE_PATH, edit.getStringExtra(ShortVideoConstants.EXTRA_MP4_PATH));
        PLMediaFile transcoded = new PLMediaFile(ShortVideoConstants.TRANSCODED_FILE_PATH);
        // 720x1280 rather than the source's 1080x1920, matching the size the loaded settings give
        // the encoder in VideoRecordManagerTest.
        assertEquals(Arrays.asList(30000L, 720, 1280), Arrays.asList(transcoded.getDurationMs(), transcoded.getVideoWidth(), transcoded.getVideoHeight()));
    }

    /**
     * Receives the publish call: ReflectMethodRegistry is pointed at this instance and the method
     * name, and the arguments are kept in call order for comparison.
     */
    public static class Target {
        List<Object> received;

        public void publish(Context context, String videoPath, String coverPath, Long coverTime) {
            received = Arrays.asList(context, videoPath, coverPath, coverTime);
        }
    }

    @Test
    public void editThenCoverHandsVideoAndCoverToTheAppAndPublishingClosesThem() throws Exception {
        // This original path, not a transcoded one, is what the cover screen must pass to publish.
        String path = video();
        ShortVideoEditActivity edit = Robolectric.buildActivity(ShortVideoEditActivity.class,
                withVideo(new Intent(app, ShortVideoEditActivity.class), path)).setup().get();
        edit.findViewById(R.id.next_tv).performClick();
        // The cover screen is built from the intent edit started, so it gets whatever extras edit
        // passes on.
        ShortVideoCoverActivity cover = Robolectric.buildActivity(ShortVideoCoverActivity.class,
                shadowOf(edit).getNextStartedActivity()).setup().get();
        LinearLayout strip = (LinearLayout) cover.findViewById(R.id.video_frame_list);
        waitFor(() -> strip.getChildCount() == 8);
        // The third of eight frames: 40000 ms over 8 frames is 5000 ms each, so index 2 gives the
        // 10000 ms cover time checked below.
        strip.getChildAt(2).performClick();

        Target target = new Target();
        ReflectMethodRegistry.getInstance().invokeMethod.setTarget(target, "publish");
        cover.findViewById(R.id.next_tv).performClick();
        assertEquals(Arrays.asList(cover, path, ShortVideoCoverActivity.COVER_PATH, 10000L), target.received);
        // The same click that calls publish must already have written the cover picture to
        // COVER_PATH.
        assertTrue(new File(ShortVideoCoverActivity.COVER_PATH).length() > 0);

        EventBus.getDefault().post(new ActionEvent());
        assertTrue(edit.isFinishing() && cover.isFinishing());
    }
}
