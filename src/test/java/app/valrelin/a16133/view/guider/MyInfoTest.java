/*
 * Checks the guider's profile screen with Robolectric against the ServerRule backend, signed in as
 * guider 502. open waits until the toolbar save button is visible, the sign that the profile has
 * loaded, and save fills the nickname and ID card fields and taps that button. The tests cover
 * local checks that reject bad input before any request, choosing gender from a dialog and region
 * from a popup wheel, the save reaching both the server and AppSession, taps made before the
 * profile has loaded, and a save the server never answers.
 */
package app.valrelin.a16133.view.guider;

import static app.valrelin.a16133.support.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.valrelin.a16133.R;
import app.valrelin.a16133.core.AppSession;
import app.valrelin.a16133.support.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class MyInfoTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void signInAs502() {
        ServerRule.signIn(502, "1001");
    }

    /**
     * The save button only becomes visible once the profile is in place, so waiting for it keeps
     * the tests from reading or editing empty fields.
     */
    private MyInfoActivity open() throws Exception {
        MyInfoActivity activity = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.toolbar_right_tv).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static String text(MyInfoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Idling afterwards runs whatever the click posted, such as a dialog, popup or toast.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Both fields are set before every save, so an empty idCard argument sends a blank ID number
     * rather than keeping the loaded one.
     */
    private static void save(MyInfoActivity activity, String nickname, String idCard) {
        ((EditText) activity.findViewById(R.id.nickname_et)).setText(nickname);
        ((EditText) activity.findViewById(R.id.idcard_et)).setText(idCard);
        click(activity.findViewById(R.id.toolbar_right_tv));
    }

    /**
     * Searches depth first in child order and returns the first TextView whose text matches, or
     * null if there is none; it finds buttons in popups whose view ids the test does not use.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void loadsTheProfileFromTheServer() throws Exception {
        MyInfoActivity activity = open();
        assertEquals("周宁", text(activity, R.id.real_name_tv));
        assertEquals("女", text(activity, R.id.sex_tv));
        assertEquals("浙江省 杭州市 西湖区", text(activity, R.id.city_tv));
        assertEquals("ZN0502", text(activity, R.id.invite_code_tv));
        assertEquals("林晓", text(activity, R.id.inviter_tv));
    }

    @Test
    public void badNicknameOrIdCardIsRefusedBeforeSending() throws Exception {
        MyInfoActivity activity = open();
        // A nickname with a punctuation mark is rejected with a toast and no request is sent.
        save(activity, "阿宁!", "");
        assertEquals("昵称仅支持中文、数字、大小写字母", ShadowToast.getTextOfLatestToast());
        // This ID number differs from the accepted one used later only in its last digit, and it
        // is refused by a local check.
        save(activity, "阿宁", "330106199003070015");
        assertEquals("请填写正确的身份证号码！", ShadowToast.getTextOfLatestToast());
        // A refused save leaves the screen open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pickedGenderAndRegionAreSavedOnTheServerAndInTheSession() throws Exception {
        MyInfoActivity activity = open();
        click(activity.findViewById(R.id.sex_rl));
        // Picks the first entry of the gender dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("男", text(activity, R.id.sex_tv));
        click(activity.findViewById(R.id.city_rl));
        View wheels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Confirms the region wheels without turning them, which gives a region different from the
        // loaded one.
        findText(wheels, "确定").performClick();
        assertEquals("浙江省 杭州市 上城区", text(activity, R.id.city_tv));
        save(activity, "宁宁", "330106199003070014");
        // A successful save closes the screen once the server has answered.
        waitFor(activity::isFinishing);
        assertEquals("宁宁", AppSession.getGuider().getGuiderNick());

        // Signing in again replaces the session, so the values checked next must come from the
        // server.
        signInAs502();
        MyInfoActivity again = open();
        assertEquals("宁宁", text(again, R.id.nickname_et));
        assertEquals("男", text(again, R.id.sex_tv));
        assertEquals("浙江省 杭州市 上城区", text(again, R.id.city_tv));
        assertEquals("330106199003070014", text(again, R.id.idcard_et));
    }

    @Test
    public void beforeTheProfileHasLoadedItsRowsDoNothing() throws Exception {
        // With guider 999 the load ends in a toast and no profile, so the rows are tapped while
        // nothing has loaded.
        ServerRule.signIn(999, "1001");
        MyInfoActivity activity = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        click(activity.findViewById(R.id.inviter_rl));
        click(activity.findViewById(R.id.sex_rl));
        // No gender dialog appears while the profile is missing.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aSaveTheServerNeverAnswersSaysSo() throws Exception {
        MyInfoActivity activity = open();
        // Stopping the backend leaves the save request without an answer, so the failure toast
        // must come from the network error path.
        server.backend.stop();
        save(activity, "宁宁", "");
        waitFor(() -> "网络连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }
}
