/*
 * Checks where the launcher routes and how the first-run guide pages behave. launch is the shared
 * entry point: it starts the welcome activity and answers its permission request. It then pumps
 * the main looper until the welcome screen finishes and returns the intent it started; LoginTest
 * reuses it to check a restored session. Every test begins signed out, and first-run state set by
 * one launch is seen by the next launch in the same test. fling feeds the guide's ViewPager a
 * three-event swipe, and started reads what the guide opened.
 */
package app.valrelin.a16133.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.valrelin.a16133.R;
import app.valrelin.a16133.core.AppSession;
import app.valrelin.a16133.model.javabean.login.GuiderBean;
import app.valrelin.a16133.view.homepage.main.DgMainActivity;

@RunWith(RobolectricTestRunner.class)
public class LaunchAndGuideTest {

    @Before
    public void signOut() {
        // Clearing the signed-in guider keeps routing from depending on an earlier test.
        AppSession.setGuider(null);
    }

    /** Starts the launcher with the given intent and waits for the router to send it on. */
    static Intent launch(Intent intent) throws InterruptedException {
        // By the end of setup the welcome screen has requested its permissions, which
        // getLastRequestedPermission reads next.
        AppIndexingWelcomeActivity welcome = Robolectric.buildActivity(AppIndexingWelcomeActivity.class, intent).setup().get();
        // storage is not granted yet: answer the request as a user who refuses
        int code = shadowOf(welcome).getLastRequestedPermission().requestCode;
        String[] asked = shadowOf(welcome).getLastRequestedPermission().requestedPermissions;
        // The same request code is passed back so the activity matches its own request, and the
        // result array has one entry per permission asked.
        welcome.onRequestPermissionsResult(code, asked, new int[asked.length]);
        // Polls up to 200 times with 10 ms sleeps, about two seconds, and idles the main looper
        // each round so messages posted by the router run; it stops early once the screen is
        // finishing.
        for (int i = 0; i < 200 && !welcome.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the welcome screen closes", welcome.isFinishing());
        // Null if the router started nothing, in which case the caller fails on getComponent.
        return shadowOf(welcome).getNextStartedActivity();
    }

    @Test
    public void firstLaunchShowsTheGuideThenLogin() throws Exception {
        // On a fresh run the first launch goes to the guide and marks the first run done, so a
        // second launch in the same test, with nobody signed in, goes straight to login.
        Intent first = launch(new Intent());
        assertEquals(GuideActivity.class.getName(), first.getComponent().getClassName());
        Intent second = launch(new Intent());
        assertEquals(LoginActivity.class.getName(), second.getComponent().getClassName());
    }

    @Test
    public void signedInLaunchReachesTheMainScreenWithTheLink() throws Exception {
        // With the first run done and any guider set, routing passes the ACTION_VIEW link through
        // unchanged as the main screen's data.
        AppSession.setFirstRunDone();
        AppSession.setGuider(new GuiderBean());
        Uri link = Uri.parse("a16133://live?liveId=7");
        Intent next = launch(new Intent(Intent.ACTION_VIEW, link));
        assertEquals(DgMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(link, next.getData());
    }

    private static String started(GuideActivity guide) {
        Intent next = shadowOf(guide).getNextStartedActivity();
        // Null when the guide has started nothing; getNextStartedActivity also removes the intent
        // from the queue, so a later call sees only newer starts.
        return next == null ? null : next.getComponent().getClassName();
    }

    private static void fling(ViewPager pager, float fromX, float toX) {
        // All three events share one down time and span 20 ms over 250 px, a fast swipe that
        // points toward the next page when toX is left of fromX.
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 300, 0));
    }

    @Test
    public void guideHasItsPagesAndEachExitOpensLogin() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.guide_vp);
        // The guide has four pages and one indicator child per page.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, ((LinearLayout) guide.findViewById(R.id.indicator_ll)).getChildCount());

        // a fast left fling on the first page does not leave the guide
        fling(pager, 300, 50);
        assertNull(started(guide));

        // The skip button leaves the guide from the first page, before any page change.
        guide.findViewById(R.id.skip_iv).performClick();
        assertEquals(LoginActivity.class.getName(), started(guide));
    }

    @Test
    public void lastPageGoButtonAndFlingOpenLogin() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.guide_vp);
        // Jumps to the last page without animation; the idle lets the pager create and attach that
        // page's views.
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The pager also keeps neighbouring pages as children, each with a go_btn, so only the
        // visible button is clicked, and that button is expected on the last page only.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View go = pager.getChildAt(i).findViewById(R.id.go_btn);
            if (go.getVisibility() == View.VISIBLE) {
                go.performClick();
            }
        }
        assertEquals(LoginActivity.class.getName(), started(guide));

        GuideActivity again = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager2 = again.findViewById(R.id.guide_vp);
        pager2.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The same leftward fling that stays inside the guide on page one leaves it from the last
        // page, and it also finishes the guide.
        fling(pager2, 300, 50);
        assertEquals(LoginActivity.class.getName(), started(again));
        assertTrue(again.isFinishing());
    }
}
