/*
 * Checks the customer list screens with Robolectric against the ServerRule backend, and every test
 * first signs in as guider 502 of business "1001". openNew waits until the new-customer adapter
 * holds at least ten items, then lays the list out tall enough that every row becomes a child
 * view; row and text read those children by their name label. The tests cover the time tags and
 * group headers, a star that must still be set after a fresh screen reloads, and the choice
 * between chat and detail screens driven by the global UserSession flag. The last two tests cover
 * the search screen's delayed filtering and what happens when a pending search is cancelled.
 */
package app.valrelin.a16133.view.customer;

import static app.valrelin.a16133.support.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.valrelin.a16133.R;
import app.valrelin.a16133.common.UserSession;
import app.valrelin.a16133.support.ServerRule;
import app.valrelin.a16133.view.customer.fcy.CustomerNewActivity;
import app.valrelin.a16133.view.customer.fcy.CustomerSearchActivity;
import io.rong.imkit.ConversationActivity;

@RunWith(RobolectricTestRunner.class)
public class CustomerListTest {
    /**
     * JUnit only applies rules held in public fields, so this must stay public.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void signInAs502() {
        ServerRule.signIn(502, "1001");
    }

    /**
     * A RecyclerView only creates child views for rows that fit in its bounds, so callers pass a
     * height (5000 here) large enough to bind every row; with a smaller height, row() reports rows
     * below the cut as missing. The exact 1080 width keeps row layouts the same from call to call.
     */
    static RecyclerView laidOut(Activity activity, int listId, int height) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
        return list;
    }

    /**
     * Only attached children are searched, so a row must already be laid out to be found; with
     * duplicate names the first child wins, and a miss fails the test with the name in the
     * message.
     */
    static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView nameTv = list.getChildAt(i).findViewById(R.id.name_tv);
            if (nameTv != null && name.equals(nameTv.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * A view that is GONE or INVISIBLE yields an empty string, so an expected "" in a test means
     * the label is hidden, not that it is blank; a visible view must be a TextView or the cast
     * throws.
     */
    private static String text(View row, int id) {
        View view = row.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "";
    }

    /**
     * An ImageView does not expose the resource it was given, so the Robolectric shadow of its
     * drawable is asked which drawable resource created it; tests compare the result with
     * R.drawable.ic_star_yes.
     */
    private static int starOf(RecyclerView list, String name) {
        return shadowOf(((ImageView) row(list, name).findViewById(R.id.right_btn)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Each call builds a new activity, so calling it a second time reloads the list from the
     * server; the star test depends on this to prove persistence.
     */
    private RecyclerView openNew() throws Exception {
        CustomerNewActivity activity = Robolectric.buildActivity(CustomerNewActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The wait must come before laidOut, or the layout would run on an empty or partial
        // adapter and create too few rows.
        waitFor(() -> list.getAdapter().getItemCount() >= 10);
        return laidOut(activity, R.id.recycler_view, 5000);
    }

    @Test
    public void newCustomersAreMarkedAndAStarIsSavedOnTheServer() throws Exception {
        RecyclerView list = openNew();
        // the newest first: 张伟 joined 5 hours ago, 陈静 70 hours ago, 杨帆 100 hours ago
        assertEquals("近三日新增 ", text(row(list, "张伟"), R.id.date_title_tv));
        assertEquals("5小时前", text(row(list, "张伟"), R.id.new_tag_tv));
        // A row that does not start a date group has its header hidden, so text() gives an empty
        // string here.
        assertEquals("", text(row(list, "李娜"), R.id.date_title_tv));
        assertEquals("2天前", text(row(list, "陈静"), R.id.new_tag_tv));
        assertEquals("历史新增", text(row(list, "杨帆"), R.id.date_title_tv));
        // Rows under the older header get no relative-time tag, so the hidden tag reads as "".
        assertEquals("", text(row(list, "杨帆"), R.id.new_tag_tv));

        ImageView star = row(list, "刘洋").findViewById(R.id.right_btn);
        star.performClick();
        // The star click reaches the server asynchronously, so the test waits for the drawable to
        // change before reopening the screen.
        waitFor(() -> starOf(list, "刘洋") == R.drawable.ic_star_yes);
        // The second openNew starts from fresh server data, so a set star here can only come from
        // the saved state.
        assertEquals("saved on the server", R.drawable.ic_star_yes, starOf(openNew(), "刘洋"));
    }

    @Test
    public void aRowOpensTheChatOrWithChatOffTheDetail() throws Exception {
        RecyclerView list = openNew();
        row(list, "王芳").findViewById(R.id.main_cl).performClick();
        // getNextStartedActivity removes the intent it returns, so later checks on this activity
        // see only starts that happen after this point.
        Intent chat = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("ldy_9003", chat.getStringExtra(ConversationActivity.EXTRA_TARGET_ID));

        // The chat flag is global state; the finally block resets it even if an assertion fails,
        // so later tests still see chat enabled.
        UserSession.setChatDisabled(true);
        try {
            // The list is reopened so its rows are bound while the flag is set.
            list = openNew();
            assertEquals(View.GONE, row(list, "王芳").findViewById(R.id.chat_iv).getVisibility());
            row(list, "王芳").findViewById(R.id.main_cl).performClick();
            assertEquals(CustomerDetailActivity.class.getName(), shadowOf((Activity) list.getContext()).getNextStartedActivity().getComponent().getClassName());
        } finally {
            UserSession.setChatDisabled(false);
        }
    }

    @Test
    public void searchFindsByNameAfterTyping() throws Exception {
        CustomerSearchActivity activity = Robolectric.buildActivity(CustomerSearchActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.customer_search_rv);
        waitFor(() -> list.getAdapter().getItemCount() >= 10);
        ((EditText) activity.findViewById(R.id.customer_search_cet)).setText("王");
        // Typing only schedules the search; advancing the main looper clock by 500 ms lets the
        // delayed search run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Only one customer matches the typed character, so the adapter must shrink to a single
        // item.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("王芳", text(row(laidOut(activity, R.id.customer_search_rv, 5000), "王芳"), R.id.name_tv));
    }

    @Test
    public void cancellingWhileASearchWaitsForItsDelayStartsNone() throws Exception {
        // The controller is kept so the test can drive the activity through pause, stop and
        // destroy.
        ActivityController<CustomerSearchActivity> controller = Robolectric.buildActivity(CustomerSearchActivity.class).setup();
        ((EditText) controller.get().findViewById(R.id.customer_search_cet)).setText("王");
        controller.get().findViewById(R.id.customer_search_cancel_tv).performClick();
        controller.pause().stop().destroy();
        // The clock moves past the search delay only after the activity is destroyed. The test has
        // no assertion: it passes as long as nothing throws while the looper runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
