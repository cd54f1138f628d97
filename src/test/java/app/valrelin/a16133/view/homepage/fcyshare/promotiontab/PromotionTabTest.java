/*
 * Tests the promotion tab inside DgMainActivity as guider 502 of business "1001" with store 12 and
 * fcy enabled, against the ServerRule backend. Setup opens the activity and waits for the first
 * page of 10 rows. button() finds a view inside a data row, and share() taps a row's share button
 * and then picks a labelled choice from the dialog that opens. The tests cover the weekly figures
 * and paging, the goods poster and link copy, the K store entry, sharing while signed out, the
 * publish entry, and reloads after a DataChangeEvent. The ActivityController is kept so a test can
 * pause and resume the activity.
 */
package app.valrelin.a16133.view.homepage.fcyshare.promotiontab;

import static app.valrelin.a16133.support.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.valrelin.a16133.R;
import app.valrelin.a16133.core.AppSession;
import app.valrelin.a16133.model.event.DataChangeEvent;
import app.valrelin.a16133.model.javabean.homepage.ShareMainHomeBean;
import app.valrelin.a16133.model.javabean.login.GuiderBean;
import app.valrelin.a16133.support.ServerRule;
import app.valrelin.a16133.view.guiderTalking.GuiderTalkingActivity;
import app.valrelin.a16133.view.guiderTalking.dynamicDetail.DynamicPublishActivity;
import app.valrelin.a16133.view.homepage.main.DgMainActivity;
import app.valrelin.a16133.view.login.LoginActivity;
import app.valrelin.a16133.view.poster.PosterDialog;

@RunWith(RobolectricTestRunner.class)
public class PromotionTabTest {
    @Rule
    public ServerRule server = new ServerRule();

    private ActivityController<DgMainActivity> controller;
    private DgMainActivity activity;
    private RecyclerView list;

    @Before
    public void openAs502() throws Exception {
        // signIn returns the guider; store 12 and the fcy flag are set on it, and it is stored in
        // the session again before the activity is built.
        GuiderBean guider = ServerRule.signIn(502, "1001");
        guider.setStoreId(12);
        guider.setFcyEnabled(true);
        AppSession.setGuider(guider);
        controller = Robolectric.buildActivity(DgMainActivity.class).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.share_promotion_tab_list_rv);
        // The first page holds 10 data rows.
        waitFor(() -> adapter().getData().size() == 10);
    }

    private BaseQuickAdapter adapter() {
        return (BaseQuickAdapter) list.getAdapter();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private View button(int row, int buttonId) {
        // Adapter positions run one ahead of data rows, so data row 1 is at position 2. Scrolling
        // and then idling lays the row out; findViewHolderForAdapterPosition returns null for a
        // position that is not laid out.
        list.scrollToPosition(row + 1);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(row + 1).itemView.findViewById(buttonId);
    }

    /** Taps the share button of the data row, then the chooser's platform of that label. */
    private void share(int row, int buttonId, String platform) throws Exception {
        // The current latest dialog is recorded before the tap. This lets the wait tell the new
        // chooser from one left by an earlier share call, as in the goods test that shares twice.
        AlertDialog chooser = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        button(row, buttonId).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != chooser);
        AlertDialog shown = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The choice is found by its label; a label that is absent gives index -1.
        shadowOf(shown).clickOnItem(Arrays.asList(shadowOf(shown).getItems()).indexOf(platform));
    }

    @Test
    public void loadsTheFiguresAndTheChoicesAndPages() throws Exception {
        assertEquals("29", text(R.id.share_promotion_tab_this_week_visitor_count_tv));
        assertEquals("445.50", text(R.id.share_promotion_tab_this_week_sale_count_tv));
        assertEquals("昨日新增14人", text(R.id.share_promotion_tab_yesterday_visitor_inc_tv));
        assertEquals("昨日新增327.50元", text(R.id.share_promotion_tab_yesterday_sale_inc_tv));
        // Data item 0 is the first choice row, read from the adapter's data rather than from a
        // view.
        assertEquals("悦禾生活馆·西湖店", ((ShareMainHomeBean.ChooseShareBean) adapter().getItem(0)).getTitle());

        // Scrolling to the end of the list, past the 10 data rows at positions 1 to 10, loads the
        // next page, which adds one row.
        list.scrollToPosition(11);
        waitFor(() -> adapter().getData().size() == 11);
    }

    @Test
    public void aGoodsShareOpensTheGoodsPosterOrCopiesTheLink() throws Exception {
        share(1, R.id.item_promotion_choose_goods_share_tv, "生成海报");
        // The poster dialog counts only once it is also showing, and its title is the goods name.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PosterDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("山茶花护手霜", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title_tv)).getText().toString());

        share(1, R.id.item_promotion_choose_goods_share_tv, "复制链接");
        assertEquals("链接已复制", ShadowToast.getTextOfLatestToast());
        String link = ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        // startsWith leaves room for further query parameters after goods 7001, guider 502 and
        // store 12. The link itself is the failure message.
        assertTrue(link, link.startsWith(AppSession.getBaseUrl() + "/businessItemDetail?businessItemId=7001&guideId=502&storeId=12"));
    }

    @Test
    public void theKStoreEntryOpensTheMarketingListAndASignedOutShareGoesToLogin() throws Exception {
        activity.findViewById(R.id.share_promotion_tab_k_store_marketing_rl).performClick();
        assertEquals(GuiderTalkingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // With the guider cleared, the same share button leads to the login screen instead of a
        // chooser.
        AppSession.clearGuider();
        button(1, R.id.item_promotion_choose_goods_share_tv).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void publishLoadsTheGuiderThenOpensThePublishPageOfAnUnverifiedOne() throws Exception {
        activity.findViewById(R.id.share_promotion_tab_publish_iv).performClick();
        // The publish entry starts its activity only after the guider is loaded, so the test waits
        // for the start.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(DynamicPublishActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTaggedDataChangeReloadsOnResumeAnUntaggedOneDoesNot() throws Exception {
        JSONObject today = server.backend.state().getJSONArray("promotionDays").getJSONObject(0);
        // Today's visitors in the backend change from here on, so any reload would change the
        // weekly figure.
        today.put("visitors", 10);
        // An event with a null first argument must not reload. The sleep and idle give any reload
        // that did start time to land before the unchanged "29" is asserted.
        EventBus.getDefault().post(new DataChangeEvent(null, "1001"));
        controller.pause().resume();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("29", text(R.id.share_promotion_tab_this_week_visitor_count_tv));

        // The same event tagged "switch" does reload on resume, and the weekly figure moves from
        // 29 to 33.
        EventBus.getDefault().post(new DataChangeEvent("switch", "1001"));
        controller.pause().resume();
        waitFor(() -> "33".equals(text(R.id.share_promotion_tab_this_week_visitor_count_tv)));
    }
}
