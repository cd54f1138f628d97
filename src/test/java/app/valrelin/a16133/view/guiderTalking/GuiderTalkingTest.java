/*
 * Tests the guider's dynamics list with Robolectric against the ServerRule backend, editing the
 * backend's JSON state where a test needs other data. open builds GuiderTalkingActivity and waits
 * for rows; rows and ids read the adapter's data, so they reflect changes as the list updates. tap
 * lays the list out, finds the child bound to a theme id and clicks one of its views; more goes
 * through the row's menu dialog. The tests cover ordering and paging, pin, delete with confirm,
 * sharing with and without a mini program or a signed-in guider, playing a video, and the duration
 * limit when picking a video to publish.
 */
package app.valrelin.a16133.view.guiderTalking;

import static app.valrelin.a16133.support.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalrovex.pldroidshortvideo.ShortVideoConfig;
import com.zhihu.matisse.MatisseActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import app.valrelin.a16133.R;
import app.valrelin.a16133.core.AppSession;
import app.valrelin.a16133.model.javabean.guiderTalking.GuiderTalkingDynamicBean.DynamicInfoBean;
import app.valrelin.a16133.model.javabean.login.GuiderBean;
import app.valrelin.a16133.support.ServerRule;
import app.valrelin.a16133.view.ConfirmDialog;
import app.valrelin.a16133.view.homepage.fcyshare.PromotionPublishDialog;
import app.valrelin.a16133.view.homepage.fcyshare.promotiontab.PromotionDynamicShareDialog;
import app.valrelin.a16133.view.login.LoginActivity;
import app.valrelin.a16133.view.shortvideo.ShortVideoPublishActivity;
import app.valrelin.a16133.view.shortvideo.videoplay.ShortVideoPlayActivity;

@RunWith(RobolectricTestRunner.class)
public class GuiderTalkingTest {
    @Rule
    public ServerRule server = new ServerRule();
    /**
     * Both fields are set by open and used by the helpers below.
     */
    private GuiderTalkingActivity activity;
    private RecyclerView list;

    @Before
    public void signIn() {
        signInAs(502);
    }

    /**
     * Sets only the guider id and business id on AppSession without calling the server, which is
     * enough for the list requests.
     */
    private static void signInAs(int guiderId) {
        GuiderBean guider = new GuiderBean();
        guider.setGuiderId(guiderId);
        guider.setBusinessId("1001");
        AppSession.setGuider(guider);
    }

    private void open() throws Exception {
        activity = Robolectric.buildActivity(GuiderTalkingActivity.class).setup().get();
        list = activity.findViewById(R.id.rcv_guider_talking);
        // Waits for the first page, since the list is filled after an asynchronous request.
        waitFor(() -> !rows().isEmpty());
    }

    private List<DynamicInfoBean> rows() {
        return ((GuiderTalkingAdapter) list.getAdapter()).getData();
    }

    /**
     * Joins theme ids in row order, e.g. "3004,9001,3003,3002".
     */
    private String ids() {
        return rows().stream().map(DynamicInfoBean::getThemeId).collect(Collectors.joining(","));
    }

    /** Lays out every row (and the load-more row after them). */
    private void layOut() {
        // An 8000-pixel height binds every row and the load-more row after them; laying out that
        // last row is what makes the list ask for the next page.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
    }

    /** Taps the view of the row showing the dynamic. */
    private void tap(String themeId, int viewId) {
        layOut();
        for (int i = 0; i < list.getChildCount(); i++) {
            // The load-more row's position is past the end of the data, so the size check skips it
            // before any get.
            int position = list.getChildAdapterPosition(list.getChildAt(i));
            if (position < rows().size() && rows().get(position).getThemeId().equals(themeId)) {
                list.getChildAt(i).findViewById(viewId).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + themeId);
    }

    /**
     * Opens the row's menu dialog and clicks the given action in it.
     */
    private void more(String themeId, int actionId) {
        tap(themeId, R.id.iv_item_guide_menu);
        ShadowDialog.getLatestDialog().findViewById(actionId).performClick();
    }

    @Test
    public void listsDynamicsAndVideosPinnedAndNewestFirstAndPagesOnLoadMore() throws Exception {
        // Eight older dynamics are added to the backend before the screen opens, so there are more
        // rows than the first page holds.
        JSONArray dynamics = server.backend.state().getJSONArray("dynamics");
        for (int i = 1; i <= 8; i++) {
            dynamics.add(new JSONObject().fluentPut("themeId", "200" + i).fluentPut("guiderId", 502).fluentPut("dynamicTitle", "旧动态" + i)
                    .fluentPut("dynamicTypes", "2").fluentPut("picUrlList", new JSONArray()).fluentPut("isTop", "0").fluentPut("createTime", "2026-11-0" + i + " 10:00:00"));
        }
        open();
        // Pinned dynamics come first, then newest first; the first page stops at ten rows.
        assertEquals("3004,9001,3003,3002,2008,2007,2006,2005,2004,2003", ids());
        layOut();
        // Laying out reaches the load-more row, which fetches the remaining two, for twelve rows
        // in all.
        waitFor(() -> rows().size() == 12);
        assertTrue(ids().endsWith("2003,2002,2001"));
        // Row 1 is the video whose picture URL is served by the backend's file address.
        assertEquals(server.backend.fileUrl("dynamic_3.png"), rows().get(1).getPicUrlList().get(0).getUrl());
    }

    @Test
    public void pinMovesTheDynamicUpOnTheServerAndInTheList() throws Exception {
        open();
        more("3003", R.id.more_top_tv);
        // Pinning moves the dynamic right after the already pinned one.
        waitFor(() -> ids().startsWith("3004,3003,"));
        // The server stores the pin as isTop "1" on that dynamic.
        assertEquals("1", server.backend.state().getJSONArray("dynamics").getJSONObject(1).getString("isTop"));
        more("3004", R.id.more_top_tv);
        // Acting on 3004 again gives this order.
        waitFor(() -> ids().equals("3003,3004,9001,3002"));
    }

    @Test
    public void deleteRemovesTheDynamicOnlyAfterTheConfirm() throws Exception {
        open();
        more("3002", R.id.more_delete_tv);
        ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.confirm_cancel_tv).performClick();
        // Cancelling the confirm leaves all four rows.
        assertEquals(4, rows().size());
        more("3002", R.id.more_delete_tv);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok_tv).performClick();
        waitFor(() -> ids().equals("3004,9001,3003"));
        // The delete also removes the dynamic from the backend state.
        assertEquals(3, server.backend.state().getJSONArray("dynamics").size());
    }

    @Test
    public void shareOpensTheSheetOnlyWithTheBusinessMiniProgram() throws Exception {
        open();
        tap("3004", R.id.iv_item_guide_share);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PromotionDynamicShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // Clearing the backend's mini programs makes the next share show a toast instead of the
        // sheet.
        server.backend.state().getJSONArray("miniPrograms").clear();
        tap("3003", R.id.iv_item_guide_share);
        waitFor(() -> "商家暂未配置小程序，请耐心等待~".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aSignedOutShareGoesToLogin() throws Exception {
        open();
        // Clearing the session after the list has loaded makes the next share send the user to
        // login.
        AppSession.clearGuider();
        tap("3004", R.id.iv_item_guide_share);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aVideoSharedFromTheMenuOpensTheShareSheetAndItsContentThenPlays() throws Exception {
        open();
        more("9001", R.id.more_share_tv);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Sharing the video from the menu shows a dialog and starts no activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        tap("9001", R.id.ll_item_guide_content);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(ShortVideoPlayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPickedVideoOfTenToThirtySecondsGoesToPublish() throws Exception {
        signInAs(501);
        // ShortVideoConfig is a process-wide instance, so its settings are cleared to keep earlier
        // tests from leaking into this one.
        ShortVideoConfig.getInstance().setShortVideoSetBean(null);
        open();
        activity.findViewById(R.id.rl_guider_talking).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PromotionPublishDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.publish_video_tv).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(257, pick.requestCode);
        assertEquals(MatisseActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertTrue(pick.intent.getStringArrayListExtra("extensions").contains("mp4"));
        // Started intents are also kept in a second queue, so this drains that copy and the null
        // check further down sees only new starts.
        shadowOf(activity).getNextStartedActivity();

        pickVideo("/sdcard/DCIM/five.mp4", "5000");
        // A 5000 ms video is refused with a toast and opens nothing.
        assertEquals("时间太短,至少需要10秒", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        pickVideo("/sdcard/DCIM/twenty.mp4", "20000");
        // A 20000 ms video opens the publish screen with its path.
        Intent publish = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShortVideoPublishActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals("/sdcard/DCIM/twenty.mp4", publish.getStringExtra("MP4_PATH"));
    }

    /**
     * Registers the duration for the path with ShadowMediaMetadataRetriever so the activity's
     * duration lookup finds it, then calls onActivityResult directly with the picker's request
     * code and selection path, as the picker would.
     */
    private void pickVideo(String path, String millis) {
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, millis);
        activity.onActivityResult(257, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("extra_result_selection_path", new ArrayList<>(Collections.singletonList(path))));
    }
}
