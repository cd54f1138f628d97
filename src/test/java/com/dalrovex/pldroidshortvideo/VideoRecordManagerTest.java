/*
 * Records with VideoRecordManager after the server's settings are loaded, and checks both the
 * settings it applies and the file it joins. The encode setting, duration limit and preview level
 * are read right after construction. Then come prepare, two begin/end sections of 2 and 3 seconds
 * of looper time, and concatSections, whose success path must be RECORD_FILE_PATH.
 */
package com.dalrovex.pldroidshortvideo;

import static app.valrelin.a16133.support.ServerRule.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.opengl.GLSurfaceView;
import android.os.Looper;

import com.qiniu.pili.droid.shortvideo.PLCameraSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import app.valrelin.a16133.support.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class VideoRecordManagerTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void twoSectionsAreJoinedIntoTheRecordFileWithTheServersSettings() throws Exception {
        Settings.load();
        Application app = RuntimeEnvironment.getApplication();
        VideoRecordManager manager = new VideoRecordManager(app, null, null);
        PLVideoEncodeSetting video = manager.getVideoEncodeSetting();
        // 1200000 differs from the 1013000 fallback seen in ShortVideoConfigTest, so this value
        // tells served settings apart from fallback ones.
        assertArrayEquals(new int[]{720, 1280, 25, 1200000}, new int[]{video.getVideoEncodingWidth(),
                video.getVideoEncodingHeight(), video.getVideoEncodingFps(), video.getEncodingBitrate()});
        assertEquals(60000, manager.getMaxRecordDuration());
        assertEquals(PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_720P, manager.getCameraSetting().getCameraPreviewSizeLevel());

        manager.prepare(new GLSurfaceView(app));
        // Each section stays open while the main looper's clock moves on by 2 s, then 3 s, which
        // the joined file reports as 2000 ms and 3000 ms.
        for (int seconds = 2; seconds <= 3; seconds++) {
            assertTrue(manager.beginSection());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
            assertTrue(manager.endSection());
        }

        AtomicReference<String> saved = new AtomicReference<>();
        manager.concatSections(new PLVideoSaveListener() {
            public void onSaveVideoSuccess(String path) {
                saved.set(path);
            }

            public void onSaveVideoFailed(int errorCode) {
            }

            public void onSaveVideoCanceled() {
            }

            public void onProgressUpdate(float percentage) {
            }
        });
        // Only onSaveVideoSuccess sets the path, so the wait is polled until it arrives; failure
        // or cancel would leave it null.
        waitFor(() -> saved.get() != null);
        assertEquals(ShortVideoConstants.RECORD_FILE_PATH, saved.get());
        String joined = new String(Files.readAllBytes(Paths.get(saved.get())), StandardCharsets.UTF_8);
        assertTrue(joined, joined.startsWith("section 1: 2000 ms") && joined.contains("\nsection 2: 3000 ms"));
    }
}
