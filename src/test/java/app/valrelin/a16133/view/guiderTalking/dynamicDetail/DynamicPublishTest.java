/*
 * Robolectric tests that drive the dynamic publish screen end to end, as guider 502 of business
 * "1001", against the backend held by ServerRule. The first test takes one dynamic through four
 * steps. It types text, picks two pictures through the Matisse picker and attaches a product. It
 * then submits through SubmitLoadingActivity to DynamicSubmitSuccessActivity and compares the
 * intent extras with the record the backend stored. Activities here never talk to each other on
 * their own. Each started intent is taken from the shadow activity, the next screen is built from
 * it, and results are handed back with receiveResult. The second test checks the two refusals made
 * before anything is sent.
 */
package app.valrelin.a16133.view.guiderTalking.dynamicDetail;

import static app.valrelin.a16133.support.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zhihu.matisse.MatisseActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import app.valrelin.a16133.R;
import app.valrelin.a16133.model.javabean.ProductInfoBean;
import app.valrelin.a16133.support.ServerRule;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DynamicPublishTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void signInAs502() {
        // Runs before every test, so each test starts signed in and with camera and storage
        // permissions already granted on the shadow application before any activity is built.
        ServerRule.signIn(502, "1001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Idling the main looper after the click runs whatever the click posted, such as toasts or
     * started activities, before the caller's next assertion.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the picture folder's first two pictures in the picker the publish screen opens. */
    private static void pickTwoPictures(DynamicPublishActivity activity) throws Exception {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Files.copy fails when the parent folder is missing, so the public pictures folder is
        // created first.
        folder.mkdirs();
        for (String name : new String[]{"dynamic_1.png", "dynamic_2.png"}) {
            // REPLACE_EXISTING keeps the copy from throwing when the file is already there from an
            // earlier run in the same storage.
            Files.copy(Paths.get("stubs/server/files", name), new File(folder, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        click(activity.findViewById(R.id.camera_iv));
        // The intent the camera button started is kept, because it both builds the picker and has
        // to be passed back to receiveResult with the picker's result.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, pick).setup().get();
        // the picker's page: title, list, 完成
        ViewGroup page = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) page.getChildAt(1);
        // Item clicks at positions 0 and 1 select the first two entries the picker lists, which
        // should be the two PNGs just copied.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 1);
        click(page.getChildAt(2));
        // The picker's result code and data are delivered to the publish screen by hand, as if the
        // picker had returned to it.
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        RecyclerView pictures = activity.findViewById(R.id.pic_rv);
        // Two picked pictures appear as an item count of 3. waitFor polls because the list is
        // filled after the result arrives.
        waitFor(() -> pictures.getAdapter().getItemCount() == 3);
    }

    @Test
    public void textPicturesAndProductArePublishedAsOneDynamic() throws Exception {
        DynamicPublishActivity activity = Robolectric.buildActivity(DynamicPublishActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.input_et)).setText("  新品到店，欢迎来试  ");
        // The input has two leading and two trailing spaces around 9 characters, 13 in all, so the
        // counter reading "9/1000" shows it counts the trimmed text.
        assertEquals("9/1000", ((TextView) activity.findViewById(R.id.word_count_tv)).getText().toString());
        pickTwoPictures(activity);
        click(activity.findViewById(R.id.goods_add_ll));
        Intent select = shadowOf(activity).getNextStartedActivity();
        ProductInfoBean product = new ProductInfoBean();
        product.setLocalItemId("7002");
        product.setTitle("亚麻家居服套装");
        // The product goes back under the extra "product" with RESULT_OK, and its title must then
        // appear on the screen.
        shadowOf(activity).receiveResult(select, Activity.RESULT_OK, new Intent().putExtra("product", product));
        assertEquals("亚麻家居服套装", ((TextView) activity.findViewById(R.id.goods_title_tv)).getText().toString());

        click(activity.findViewById(R.id.toolbar_right_tv));
        // The toolbar action starts the loading screen, which is built from that same intent so it
        // receives whatever the publish screen packed into it.
        Intent submit = shadowOf(activity).getNextStartedActivity();
        SubmitLoadingActivity loading = Robolectric.buildActivity(SubmitLoadingActivity.class, submit).setup().get();
        // peek rather than get, so the success intent is still there for the next line to take.
        waitFor(() -> shadowOf(loading).peekNextStartedActivity() != null);
        Intent success = shadowOf(loading).getNextStartedActivity();
        // The first entry of the backend's "dynamics" array is the one just published, since each
        // test starts with its own ServerRule.
        JSONObject dynamic = server.backend.state().getJSONArray("dynamics").getJSONObject(0);
        assertEquals(dynamic.getString("themeId"), success.getStringExtra("dynamicId"));
        // Both the extra and the stored title are the trimmed text, without the four surrounding
        // spaces.
        assertEquals("新品到店，欢迎来试", success.getStringExtra("title"));
        assertEquals("新品到店，欢迎来试", dynamic.getString("dynamicTitle"));
        assertEquals(2, dynamic.getJSONArray("picUrlList").size());
        // The stored item ids hold the product's local id as a string.
        assertEquals("[\"7002\"]", dynamic.getJSONArray("itemIds").toJSONString());
        // The success screen gets the full URL of the first stored picture, built with fileUrl
        // from the relative url the backend saved.
        assertEquals(server.backend.fileUrl(dynamic.getJSONArray("picUrlList").getJSONObject(0).getString("url")), success.getStringExtra("picUrl"));

        DynamicSubmitSuccessActivity done = Robolectric.buildActivity(DynamicSubmitSuccessActivity.class, success).setup().get();
        // The poster area appears only after the success screen has finished its own loading,
        // hence the wait before checking the WeChat entry.
        waitFor(() -> done.findViewById(R.id.poster_ll).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, done.findViewById(R.id.wechat_ll).getVisibility());
    }

    @Test
    public void emptyTextAndNoPictureAreRefused() throws Exception {
        DynamicPublishActivity activity = Robolectric.buildActivity(DynamicPublishActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.input_et)).setText("   ");
        click(activity.findViewById(R.id.toolbar_right_tv));
        assertEquals("动态信息不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.input_et)).setText("只有文字");
        click(activity.findViewById(R.id.toolbar_right_tv));
        // With text but no picture the second refusal shows, and the screen stays open after both.
        assertEquals("请至少上传一张图片，顾客才更有点击欲望哦~", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
