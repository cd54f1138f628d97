/*
 * Tests the dynamic share sheet on its own, hosted by a plain Activity, with guider 501 of
 * business "1001" and store 11 set straight into AppSession. share() fills a DynamicShareBean with
 * dynamic "9", its title and the given picture URLs, hands it to the sheet and shows it. Each test
 * then taps one option: WeChat, poster, or save. It checks the result: a toast, the poster's title
 * and the link inside its QR code, the saved gallery files and the copied text, or the progress
 * dialog ending when a download fails. loading() is how the save tests see whether a LoadingDialog
 * is still up.
 */
package app.valrelin.a16133.view.homepage.fcyshare.promotiontab;

import static app.valrelin.a16133.support.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.u1city.androidframe.widget.loading.LoadingDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import app.valrelin.a16133.R;
import app.valrelin.a16133.core.AppSession;
import app.valrelin.a16133.model.javabean.homepage.DynamicShareBean;
import app.valrelin.a16133.model.javabean.login.GuiderBean;
import app.valrelin.a16133.support.ServerRule;
import app.valrelin.a16133.view.poster.PosterDialog;

@RunWith(RobolectricTestRunner.class)
public class PromotionDynamicShareDialogTest {
    @Rule
    public ServerRule server = new ServerRule();

    private Activity activity;
    private PromotionDynamicShareDialog sheet;

    @Before
    public void open() {
        // These ids, 501, "1001" and 11, are the ones expected inside the poster's QR link.
        GuiderBean guider = new GuiderBean();
        guider.setGuiderId(501);
        guider.setBusinessId("1001");
        guider.setStoreId(11);
        AppSession.setGuider(guider);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sheet = new PromotionDynamicShareDialog(activity);
    }

    /**
     * With no arguments the bean carries an empty picture list, which is enough for the WeChat and
     * poster options.
     */
    private void share(String... pictures) {
        DynamicShareBean bean = new DynamicShareBean();
        bean.setBindSocialMiniApp(true);
        bean.setDynamicId("9");
        bean.setDynamicTitle("春装上新");
        bean.setSharePicUrlList(Arrays.asList(pictures));
        sheet.updateShareOptions(bean);
        sheet.show();
    }

    private ClipboardManager clipboard() {
        return (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * Scans every dialog shown so far, not only the latest, because a later dialog can cover the
     * loading one; a LoadingDialog counts only while it is still showing.
     */
    private static boolean loading() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof LoadingDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void wechatSharesTheMiniProgramCard() throws Exception {
        share();
        sheet.findViewById(R.id.ll_short_video_wechat_dialog).performClick();
        waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void thePosterShowsTheTitleAndTheCodeOfTheLink() throws Exception {
        share();
        sheet.findViewById(R.id.ll_short_video_poster_dialog).performClick();
        // The poster dialog opens after a delay, so the test waits until it becomes the latest
        // dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PosterDialog);
        Dialog poster = ShadowDialog.getLatestDialog();
        // Opening the poster dismisses the share sheet.
        assertFalse(sheet.isShowing());
        assertEquals("春装上新", ((TextView) poster.findViewById(R.id.title_tv)).getText().toString());
        Bitmap code = ((BitmapDrawable) ((ImageView) poster.findViewById(R.id.qrcode_iv)).getDrawable()).getBitmap();
        // The QR bitmap's ARGB pixels are copied row by row, with the bitmap width as the row
        // stride, so ZXing can read them.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // RGBLuminanceSource turns the pixels to grey, HybridBinarizer turns them to black and
        // white, and QRCodeReader returns the encoded text.
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        // The link combines the H5 base URL with dynamic id 9 and the session's guider 501,
        // business "1001" and store 11.
        assertEquals(server.backend.h5BaseUrl() + "/dynamicDetail?id=9&guideId=501&tmallShopId=1001&storeId=11", link);
        poster.findViewById(R.id.poster_save_tv).performClick();
        assertEquals("海报已保存到相册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveStoresEachPictureInTheGalleryAndCopiesTheText() throws Exception {
        File gallery = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        String first = server.backend.fileUrl("share_default.png");
        share(first, server.backend.fileUrl("mini_card_1001.png"));
        sheet.findViewById(R.id.ll_short_video_download_dialog).performClick();
        waitFor(() -> clipboard().hasPrimaryClip());
        // The copied text is the title followed directly by the first picture URL, with no
        // separator.
        assertEquals("春装上新" + first, clipboard().getPrimaryClip().getItemAt(0).getText().toString());
        // Each picture is saved under a name of digits plus ".jpg", so exactly two such files mean
        // both URLs were saved.
        assertEquals(2, gallery.listFiles((dir, name) -> name.matches("\\d+\\.jpg")).length);
        // Once the clipboard is set, the progress dialog must already be closed.
        assertFalse(loading());
    }

    @Test
    public void aPictureThatFailsToDownloadEndsTheLoadingWithoutCopying() throws Exception {
        // The second URL names a file the backend does not have, so its download fails.
        share(server.backend.fileUrl("share_default.png"), server.backend.fileUrl("missing.png"));
        sheet.findViewById(R.id.ll_short_video_download_dialog).performClick();
        // Checked right after the tap, before any download can finish, to prove the progress
        // dialog was opened.
        assertTrue(loading());
        waitFor(() -> !loading());
        // After a failed download nothing is copied and the sheet stays open.
        assertFalse(clipboard().hasPrimaryClip());
        assertTrue(sheet.isShowing());
    }
}
