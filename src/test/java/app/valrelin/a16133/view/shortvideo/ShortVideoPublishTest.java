/*
 * Walks the short-video publishing flow against the ServerRule backend. The cover step starts the
 * publish screen, and a product is picked and returned as an activity result. Publishing then
 * uploads the cover and the clip, posts the new video as a sticky ShortVideoListEvent and opens
 * the player. Setup signs in guider 502 of business 1001, grants the camera, audio and storage
 * permissions, writes a 100000-byte clip with a 40000 ms duration, and clears the stored
 * short-video settings so that open can wait for the screen to load them again. The later tests
 * call the presenter's publishVideo directly to check an undecodable cover and an unreachable
 * server.
 */
package app.valrelin.a16133.view.shortvideo;

import static app.valrelin.a16133.support.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrovex.pldroidshortvideo.ReflectMethodRegistry;
import com.dalrovex.pldroidshortvideo.ShortVideoConfig;
import com.dalrovex.pldroidshortvideo.ShortVideoConstants;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import app.valrelin.a16133.R;
import app.valrelin.a16133.core.AppConfig;
import app.valrelin.a16133.core.AppSession;
import app.valrelin.a16133.model.event.ShortVideoListEvent;
import app.valrelin.a16133.model.javabean.login.GuiderBean;
import app.valrelin.a16133.model.javabean.shortvideo.ShortVideoBean;
import app.valrelin.a16133.support.ServerRule;
import app.valrelin.a16133.view.product.ProductSelectActivity;
import app.valrelin.a16133.view.shortvideo.videoplay.ShortVideoPlayActivity;

/** Natively drawn pictures, so that a file that is no picture decodes to none (as StartApp). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShortVideoPublishTest {
    @Rule
    public ServerRule server = new ServerRule();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private String video;

    @Before
    public void signInWithAVideo() throws Exception {
        GuiderBean guider = new GuiderBean();
        guider.setGuiderId(502);
        guider.setBusinessId("1001");
        AppSession.setGuider(guider);
        // Permissions are granted up front so that no screen stops to request them.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File file = folder.newFile("clip.mp4");
        // Zero bytes are enough, because only the length is later compared with the uploaded
        // video.
        Files.write(file.toPath(), new byte[100000]);
        video = file.getPath();
        // The duration comes from the shadow retriever for this path, since the zero bytes carry
        // no metadata.
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_DURATION, "40000");
        // Nulling the settings lets open treat their return as the sign that the screen has
        // loaded.
        ShortVideoConfig.getInstance().setShortVideoSetBean(null);
    }

    /** The publish screen once its cover is taken and the settings are loaded. */
    private ShortVideoPublishActivity open(Intent intent) throws Exception {
        ShortVideoPublishActivity activity = Robolectric.buildActivity(ShortVideoPublishActivity.class, intent).setup().get();
        // The bean was nulled in setup, so it becomes non-null only once this screen has loaded
        // it.
        waitFor(() -> ShortVideoConfig.getInstance().getShortVideoSetBean() != null);
        return activity;
    }

    private static void type(ShortVideoPublishActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.input_et)).setText(text);
    }

    private static void click(View view) {
        view.performClick();
        // Idling runs whatever the click posted, such as dialogs, finishes and started screens.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string exactly; it
     * returns null if there is none.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theCoverStepOpensPublishingWhichUploadsPublishesAndOpensThePlayer() throws Exception {
        // Calls the registered cover-step method with the app, the clip and a picked cover path,
        // then reads the publish intent it started from the application's shadow.
        ReflectMethodRegistry.getInstance().invokeMethod.invoke(app, video, folder.newFile("picked.jpg").getPath(), 5000L);
        ShortVideoPublishActivity publish = open(shadowOf(app).getNextStartedActivity());

        click(publish.findViewById(R.id.goods_ll));
        Intent pick = shadowOf(publish).getNextStartedActivity();
        // The picker is built from the publish screen's own intent so that its result matches that
        // request.
        ProductSelectActivity picker = Robolectric.buildActivity(ProductSelectActivity.class, pick).setup().get();
        RecyclerView products = (RecyclerView) picker.findViewById(R.id.recycler_view);
        waitFor(() -> products.getAdapter().getItemCount() == 4);
        // measure(0, 0) passes UNSPECIFIED specs; the 720 by 1280 layout then binds the rows so
        // the first one can be clicked.
        products.measure(0, 0);
        products.layout(0, 0, 720, 1280);
        click(products.getChildAt(0));
        // Delivers the picker's result code and data back to publish, as if the picker had
        // finished.
        shadowOf(publish).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("山茶花护手霜", ((TextView) publish.findViewById(R.id.goods_title_tv)).getText().toString());

        type(publish, "周末好物推荐");
        click(publish.findViewById(R.id.publish_btn));
        // Publishing uploads and posts before it starts the player, so the start is awaited.
        waitFor(() -> shadowOf(publish).peekNextStartedActivity() != null);
        assertEquals(ShortVideoPlayActivity.class.getName(), shadowOf(publish).getNextStartedActivity().getComponent().getClassName());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // The sticky event still holds its list after delivery. Its first video carries the typed
        // title and the picked product's local item id, 7001.
        ShortVideoBean published = EventBus.getDefault().getStickyEvent(ShortVideoListEvent.class).getVideoList().get(0);
        assertEquals("周末好物推荐", published.getTitle());
        assertEquals("7001", published.getItemList().get(0).getLocalItemId());
        // The cover URL points at the backend's img files, and the video URL downloads exactly the
        // 100000 bytes written in setup, so the clip was uploaded whole.
        assertTrue(published.getPicUrl().startsWith(server.backend.fileUrl("img")));
        try (InputStream in = new URL(published.getVideoUrl()).openStream()) {
            assertEquals(100000, in.readAllBytes().length);
        }
        // Built with no intent extras, the player still shows the published title.
        ShortVideoPlayActivity player = Robolectric.buildActivity(ShortVideoPlayActivity.class).setup().get();
        assertEquals("周末好物推荐", ((TextView) player.findViewById(R.id.video_title_tv)).getText().toString());
    }

    @Test
    public void anEmptyDescriptionIsRefusedAndLeavingWithTextAsksFirst() throws Exception {
        ShortVideoPublishActivity publish = open(new Intent(app, ShortVideoPublishActivity.class).putExtra(ShortVideoConstants.EXTRA_MP4_PATH, video));
        // An empty description is refused with a toast before any upload starts.
        click(publish.findViewById(R.id.publish_btn));
        assertEquals("为视频写下心得吧", ShadowToast.getTextOfLatestToast());

        type(publish, "写了一半");
        // Pressing back after typing raises a confirmation dialog, and its confirm button finishes
        // the screen.
        publish.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing() && findText(dialog.getWindow().getDecorView(), "是否退出编辑？") != null);
        click(findText(dialog.getWindow().getDecorView(), "确定"));
        assertTrue(publish.isFinishing());
    }

    @Test
    public void aCoverThatCannotBeUploadedIsReportedAndNothingIsPublished() throws Exception {
        ShortVideoPublishActivity publish = open(new Intent(app, ShortVideoPublishActivity.class).putExtra(ShortVideoConstants.EXTRA_MP4_PATH, video));
        ((ShortVideoPresenter) publish.getPresenter()).publishVideo(folder.newFile("broken.jpg").getPath(),
                server.backend.fileUrl("video1.mp4"), "封面坏了", "720", "1280", "");
        // A newly created file is empty, so with native graphics it decodes to no picture;
        // publishing then stops with the image-data toast and starts nothing.
        waitFor(() -> "图片数据错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(publish).getNextStartedActivity());
    }

    @Test
    public void aPublishOrCoverUploadThatCannotReachTheServerEndsItsLoading() throws Exception {
        ShortVideoPublishActivity publish = open(new Intent(app, ShortVideoPublishActivity.class).putExtra(ShortVideoConstants.EXTRA_MP4_PATH, video));
        // Every request to this base URL fails with a connection error, since nothing answers
        // there.
        AppConfig.setApiBaseUrl("http://127.0.0.1:1/api/");
        // An empty cover path publishes directly, while a real file is uploaded as the cover
        // first. Either way, the loading dialog is showing right after the call and must close
        // once the request fails.
        for (String cover : new String[]{"", folder.newFile("cover.jpg").getPath()}) {
            ((ShortVideoPresenter) publish.getPresenter()).publishVideo(cover,
                    server.backend.fileUrl("video1.mp4"), "没有网络", "720", "1280", "");
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            waitFor(() -> !loading.isShowing());
        }
    }
}
