/*
 * Tests the main screen's tab bar and share pager for guiders whose records come from the
 * ServerRule backend. openAs signs a guider in without a business id and runs LoginHelper so the
 * session takes the record the server returns. It then builds DgMainActivity for that guider.
 * pages() writes the pager's titles joined with '|'. One test checks the default share tab and
 * that a GuiderTabEvent switches tabs. The other compares titles and visible bars for guiders 502,
 * 601 and 701.
 */
package app.valrelin.a16133.view.homepage.main;

import static app.valrelin.a16133.support.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.valrelin.a16133.R;
import app.valrelin.a16133.core.AppSession;
import app.valrelin.a16133.model.event.GuiderTabEvent;
import app.valrelin.a16133.support.ServerRule;
import app.valrelin.a16133.view.homepage.fcyshare.promotiontab.PromotionTabFragment;
import app.valrelin.a16133.view.login.LoginHelper;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** Signs the guider in with its record as the server answers it, then opens the main screen. */
    static DgMainActivity openAs(int guiderId) throws Exception {
        // The business id starts as null so the wait below can tell when login has filled in the
        // server's record.
        ServerRule.signIn(guiderId, null);
        // The login callback does nothing; the test relies only on the session being updated.
        new LoginHelper(Robolectric.buildActivity(Activity.class).setup().get(), bean -> { }).login();
        // Waiting here means DgMainActivity is always built with the full record.
        waitFor(() -> AppSession.getGuider().getBusinessId() != null);
        return Robolectric.buildActivity(DgMainActivity.class).setup().get();
    }

    private static String pages(DgMainActivity activity) {
        ViewPager pager = activity.findViewById(R.id.fcy_share_main_vp);
        StringBuilder titles = new StringBuilder();
        // Each title is followed by '|', so "|" means one page whose title is empty.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.append(pager.getAdapter().getPageTitle(i)).append('|');
        }
        return titles.toString();
    }

    @Test
    public void opensOnTheShareTabAndATabEventSelectsItsTab() throws Exception {
        DgMainActivity activity = openAs(502);
        assertEquals(DgMainActivity.TAB_SHARE, activity.getCurrentTab());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_container).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_tab_message_tv).getVisibility());

        // Tab index 3 selects the message tab, and the page label shows "消息".
        EventBus.getDefault().post(new GuiderTabEvent(3));
        assertEquals(3, activity.getCurrentTab());
        assertTrue(activity.findViewById(R.id.main_tab_message_tv).isSelected());
        TextView page = activity.findViewById(R.id.main_page_tv);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals("消息", page.getText().toString());
    }

    @Test
    public void theShareTabsFollowTheGuidersBusiness() throws Exception {
        DgMainActivity activity = openAs(502);
        assertEquals("推广|精选|", pages(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fcy_share_main_tl).getVisibility());

        activity = openAs(601);
        // Guider 601 gets the two pages in reverse order and no message tab.
        assertEquals("精选|推广|", pages(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.main_tab_message_tv).getVisibility());

        activity = openAs(701);
        // Guider 701 gets a single untitled page, no tab strip, and that page is the promotion tab
        // fragment.
        assertEquals("|", pages(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.fcy_share_main_tl).getVisibility());
        ViewPager pager = activity.findViewById(R.id.fcy_share_main_vp);
        assertTrue(((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0) instanceof PromotionTabFragment);
    }
}
