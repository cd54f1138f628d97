/*
 * Tests the live-show task detail screen and the goods ordering screen against the ServerRule
 * backend. open() builds the detail activity from an intent and waits until the task title has
 * loaded. accept() builds the intent used to accept or refuse task 3001. A task is opened by
 * extra, by a16133 link, and by a link without an id. The accept and refuse flows go through their
 * dialogs, and each result is checked by opening the task again. A drag in the goods grid must
 * change the order and keep it after the screen is rebuilt.
 */
package app.valrelin.a16133.view.liveShow;

import static app.valrelin.a16133.support.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import app.valrelin.a16133.R;
import app.valrelin.a16133.support.ServerRule;
import app.valrelin.a16133.view.liveShow.detail.LiveShowTaskDetailActivity;

@RunWith(RobolectricTestRunner.class)
public class LiveTaskTest {
    @Rule
    public ServerRule server = new ServerRule();

    private static LiveShowTaskDetailActivity open(Intent intent) throws Exception {
        LiveShowTaskDetailActivity activity = Robolectric.buildActivity(LiveShowTaskDetailActivity.class, intent).setup().get();
        // The title is empty until the task arrives from the server, so a non-empty title means
        // the detail has loaded.
        waitFor(() -> text(activity, R.id.task_title_tv).length() > 0);
        return activity;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * With isAccept set, the detail screen offers accept and refuse for the task instead of its
     * plain view.
     */
    private static Intent accept(int liveId) {
        return new Intent().putExtra("liveId", liveId).putExtra("isAccept", true);
    }

    @Test
    public void opensTheTaskByExtraAndByLink() throws Exception {
        LiveShowTaskDetailActivity byExtra = open(new Intent().putExtra("liveId", 3001));
        assertEquals("冬季护手好物直播", text(byExtra, R.id.task_title_tv));
        assertEquals("3", text(byExtra, R.id.goods_display_num_tv));

        // The task id comes from the link's liveId query parameter.
        LiveShowTaskDetailActivity byLink = open(new Intent(Intent.ACTION_VIEW, Uri.parse("a16133://liveTaskDetail?liveId=3002")));
        assertEquals("茶具与香薰专场", text(byLink, R.id.task_title_tv));
        assertEquals(View.VISIBLE, byLink.findViewById(R.id.set_cover_tv).getVisibility());
        assertEquals("开始直播", text(byLink, R.id.confirm_tv));

        // A link with no liveId ends in the "直播任务不存在" toast.
        Robolectric.buildActivity(LiveShowTaskDetailActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("a16133://liveTaskDetail"))).setup();
        waitFor(() -> "直播任务不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void acceptAfterTheConfirmAcceptsTheTaskOnTheServer() throws Exception {
        LiveShowTaskDetailActivity activity = open(accept(3001));
        click(activity.findViewById(R.id.confirm_tv));
        // Confirming the accept goes through a second confirmation dialog, and the activity
        // finishes once the server has accepted.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_tv));
        waitFor(activity::isFinishing);
        // Reopened without isAccept, the accepted task's button ends with two spaces and "开始直播";
        // only the ending is fixed.
        assertTrue(text(open(new Intent().putExtra("liveId", 3001)), R.id.confirm_tv).endsWith("  开始直播"));
    }

    @Test
    public void refuseTakesAReasonAndRefusesTheTaskOnTheServer() throws Exception {
        LiveShowTaskDetailActivity activity = open(accept(3001));
        click(activity.findViewById(R.id.refuse_task_tv));
        ArrayList<View> reasons = new ArrayList<>();
        // The refuse dialog's "填写原因" entry has no id, so it is found by its text in the dialog's
        // decor view.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(reasons, "填写原因", View.FIND_VIEWS_WITH_TEXT);
        click(reasons.get(0));
        android.app.Dialog refuse = ShadowDialog.getLatestDialog();
        click(refuse.findViewById(R.id.dialog_confirm_tv));
        // Confirming with an empty reason is refused with a toast and keeps the dialog open.
        assertEquals("请输入原因", ShadowToast.getTextOfLatestToast());
        ((EditText) refuse.findViewById(R.id.dialog_input_et)).setText("当天要盘点");
        click(refuse.findViewById(R.id.dialog_confirm_tv));
        waitFor(activity::isFinishing);
        // Reopened, the refused task shows "已作废".
        assertEquals("已作废", text(open(new Intent().putExtra("liveId", 3001)), R.id.confirm_tv));
    }

    /**
     * Each event uses one timestamp as both down time and event time. Idling the looper for 50 ms
     * after each event moves the clock forward so long-press and drag handling can run between
     * events.
     */
    private static void touch(RecyclerView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static RecyclerView goods() throws Exception {
        RecyclerView grid = Robolectric.buildActivity(LiveShowCommodityActivity.class,
                new Intent().putExtra("liveId", 3001)).setup().get().findViewById(R.id.goods_rv);
        // Waits until all three goods cells are laid out, which lets the drag use their positions.
        waitFor(() -> grid.getChildCount() == 3);
        return grid;
    }

    private static String firstTitle(RecyclerView grid) {
        return ((TextView) grid.getChildAt(0).findViewById(R.id.goods_title_tv)).getText().toString();
    }

    @Test
    public void draggedGoodsKeepTheirNewOrderOnTheServer() throws Exception {
        RecyclerView grid = goods();
        View first = grid.getChildAt(0);
        float x = (first.getLeft() + first.getRight()) / 2f;
        float y = (first.getTop() + first.getBottom()) / 2f;
        // The press lands at the centre of the first cell and is held for a second so a long press
        // starts the drag.
        touch(grid, MotionEvent.ACTION_DOWN, x, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // past the second cell's right edge, not to the third
        float dx = grid.getChildAt(1).getRight() - first.getRight() + 5;
        // The move is split into four equal steps so the drag follows the finger instead of
        // jumping.
        for (int i = 1; i <= 4; i++) {
            touch(grid, MotionEvent.ACTION_MOVE, x + i * dx / 4, y);
        }
        touch(grid, MotionEvent.ACTION_UP, x + dx, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After the drop the second goods item is first in the grid.
        assertEquals("亚麻家居服套装", firstTitle(grid));
        waitFor(() -> "排序已保存".equals(ShadowToast.getTextOfLatestToast()));
        // A freshly built goods screen reads the order from the server, proving the new order was
        // saved.
        assertEquals("亚麻家居服套装", firstTitle(goods()));
    }
}
