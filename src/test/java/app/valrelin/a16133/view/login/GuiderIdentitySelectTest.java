/*
 * Drives the screen where a guider picks one of the businesses tied to a phone number, against the
 * ServerRule backend, in its three modes. Opened with a guider id, it switches the signed-in
 * guider. With only a phone, it hands the choice back through a DataChangeEvent. With phone and
 * password, it signs in and opens the main screen. Each test signs in as guider 501 and registers
 * on the default EventBus before opening the activity, then unregisters after, so events records
 * every DataChangeEvent posted during that test; open waits for the list and lays it out, and row
 * finds a business by its name.
 */
package app.valrelin.a16133.view.login;

import static app.valrelin.a16133.support.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.valrelin.a16133.R;
import app.valrelin.a16133.core.AppSession;
import app.valrelin.a16133.model.event.DataChangeEvent;
import app.valrelin.a16133.support.ServerRule;
import app.valrelin.a16133.view.homepage.main.DgMainActivity;

@RunWith(RobolectricTestRunner.class)
public class GuiderIdentitySelectTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Filled by onEvent on the posting thread; JUnit builds a new instance for each test, so every
     * test starts with an empty list.
     */
    private final List<DataChangeEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(DataChangeEvent event) {
        events.add(event);
    }

    @Before
    public void signInAs501() {
        ServerRule.signIn(501, "1001");
        // Registered only after signIn, so nothing signIn might post is recorded and events.get(0)
        // is the screen's own event.
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        // Without this, one test's subscriber would stay on the shared default bus and collect the
        // next test's events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Extras come in key/value pairs: open("guiderId", "501") puts one string extra, and four
     * arguments put two; an odd count throws ArrayIndexOutOfBoundsException at extras[i + 1].
     */
    private GuiderIdentitySelectActivity open(String... extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuiderIdentitySelectActivity.class);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        GuiderIdentitySelectActivity activity = Robolectric.buildActivity(GuiderIdentitySelectActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // the header row, then the three businesses of 13800000001
        waitFor(() -> list.getAdapter().getItemCount() >= 4);
        // The exact 1080 by 1920 measure and the layout make the RecyclerView bind its child
        // views, so row has laid-out rows to search.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return activity;
    }

    /** The row of the business named, and whether it is marked current. */
    private static View row(GuiderIdentitySelectActivity activity, String businessName) {
        // Only laid-out children are searched, so a business below the 1920-pixel height would not
        // be found; the header row has no business_name_tv and is skipped by the null check.
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.business_name_tv);
            if (name != null && businessName.equals(name.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        // A missing row fails the test here instead of returning null to the caller.
        throw new AssertionError("no row " + businessName);
    }

    @Test
    public void listsTheBusinessesAndMarksTheCurrentOne() throws Exception {
        GuiderIdentitySelectActivity activity = open("guiderId", "501");
        // Only the current business shows its mark; another business hides it with GONE and still
        // shows the guider's nickname for that business.
        assertEquals(View.VISIBLE, row(activity, "悦禾生活馆").findViewById(R.id.current_business_mark_tv).getVisibility());
        assertEquals(View.GONE, row(activity, "青川户外").findViewById(R.id.current_business_mark_tv).getVisibility());
        assertEquals("林导", ((TextView) row(activity, "青川户外").findViewById(R.id.guider_nickname_tv)).getText().toString());
    }

    @Test
    public void signedInGuiderSwitchesToAnotherBusiness() throws Exception {
        GuiderIdentitySelectActivity activity = open("guiderId", "501");
        // Clicking the business that is already current finishes synchronously, so isFinishing is
        // checked without waitFor.
        row(activity, "悦禾生活馆").performClick();
        assertTrue("choosing the current business just closes", activity.isFinishing());

        // A fresh activity is needed because the first one is already finishing.
        activity = open("guiderId", "501");
        row(activity, "青川户外").performClick();
        // The switch goes through the server, so the finish is awaited. Afterwards the session
        // holds guider 601, and the first DataChangeEvent received is tagged with that id.
        waitFor(activity::isFinishing);
        assertEquals("切换成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(601, AppSession.getGuider().getGuiderId());
        assertEquals("青川户外", AppSession.getGuider().getBusinessName());
        assertEquals("601", events.get(0).getTag());
    }

    @Test
    public void phoneOnlyHandsTheChoiceBack() throws Exception {
        // With only a phone, the click finishes the screen at once and posts an event with an
        // empty tag, leaving the session at guider 501 from signInAs501.
        GuiderIdentitySelectActivity activity = open("phone", "13800000001");
        row(activity, "木森家居").performClick();
        assertTrue(activity.isFinishing());
        assertEquals("", events.get(0).getTag());
        assertEquals(501, AppSession.getGuider().getGuiderId());
    }

    @Test
    public void phoneAndPasswordSignInToTheChosenBusiness() throws Exception {
        // With a password as well, the choice signs in as guider 701 and starts DgMainActivity;
        // this is the hand-off that LoginTest's several-businesses case leads to.
        GuiderIdentitySelectActivity activity = open("phone", "13800000001", "password", "123456");
        row(activity, "木森家居").performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(DgMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(701, AppSession.getGuider().getGuiderId());
    }

    @Test
    public void aListTheServerNeverAnswersEndsTheRefresh() throws Exception {
        // The stopped backend answers nothing; the test passes once the list's translationY is
        // back at 0, which shows the refresh has ended.
        server.backend.stop();
        GuiderIdentitySelectActivity activity = Robolectric.buildActivity(GuiderIdentitySelectActivity.class,
                new Intent().putExtra("guiderId", "501")).setup().get();
        waitFor(() -> activity.findViewById(R.id.recycler_view).getTranslationY() == 0);
    }

    @Test
    public void withoutGuiderOrPhoneItCloses() {
        // With no extras at all, the activity shows its error toast and finishes during setup, so
        // no wait is needed.
        GuiderIdentitySelectActivity activity = Robolectric.buildActivity(GuiderIdentitySelectActivity.class).setup().get();
        assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
