/*
 * Signs in through the login screen against the ServerRule backend and checks each outcome by
 * phone number. A single-business guider reaches the main screen, and the session survives a
 * reload from storage. A wrong password shows the server's message. A guider with several
 * businesses is handed to GuiderIdentitySelectActivity along with the credentials, and a suspended
 * guider gets GuiderStatusDialog. login fills both fields and clicks, then returns at once, so
 * tests wait on whatever the server decides.
 */
package app.valrelin.a16133.view.login;

import static app.valrelin.a16133.support.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import app.valrelin.a16133.R;
import app.valrelin.a16133.core.AppSession;
import app.valrelin.a16133.support.ServerRule;
import app.valrelin.a16133.view.homepage.GuiderStatusDialog;
import app.valrelin.a16133.view.homepage.main.DgMainActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public ServerRule server = new ServerRule();

    private LoginActivity login(String phone, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.phone_et)).setText(phone);
        ((EditText) activity.findViewById(R.id.password_et)).setText(password);
        // The click only starts the request; input checks toast synchronously, while server
        // outcomes need waitFor.
        activity.findViewById(R.id.login_btn).performClick();
        return activity;
    }

    @Test
    public void rightPasswordSignsInAndSurvivesARestart() throws Exception {
        LoginActivity activity = login("13800000002", "654321");
        // Finishing the login screen is the sign that the server answered and the session was
        // stored.
        waitFor(activity::isFinishing);
        assertEquals(DgMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(502, AppSession.getGuider().getGuiderId());
        assertEquals("悦禾生活馆", AppSession.getGuider().getBusinessName());

        // a new process reads the session from storage
        Field loadedFor = AppSession.class.getDeclaredField("loadedFor");
        loadedFor.setAccessible(true);
        loadedFor.set(null, null);
        // Without the first run marked done, launch would route to the guide instead of reading
        // the stored session.
        AppSession.setFirstRunDone();
        // The relaunch reads the business name back from the reloaded session.
        Intent next = LaunchAndGuideTest.launch(new Intent());
        assertEquals(DgMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("悦禾生活馆", AppSession.getGuider().getBusinessName());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersWord() throws Exception {
        LoginActivity activity = login("13800000002", "000000");
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves nobody signed in and starts no screen.
        assertFalse(AppSession.isLoggedIn());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void inputIsCheckedBeforeAsking() {
        // Each case toasts before any request is made: an empty phone, a seven-digit phone and an
        // empty password each get their own message.
        login("", "1");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        login("1380000", "1");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        login("13800000002", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void guiderOfSeveralBusinessesChoosesOne() throws Exception {
        LoginActivity activity = login("13800000001", "123456");
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GuiderIdentitySelectActivity.class.getName(), next.getComponent().getClassName());
        // The password travels as an extra so the selection screen can sign in to the chosen
        // business itself.
        assertEquals("13800000001", next.getStringExtra("phone"));
        assertEquals("123456", next.getStringExtra("password"));
    }

    @Test
    public void suspendedGuiderIsToldAndStaysSignedOut() throws Exception {
        login("13800000003", "111111");
        // Polls until the latest dialog is a GuiderStatusDialog, then checks that it is still
        // showing and that no session was kept.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof GuiderStatusDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(AppSession.isLoggedIn());
    }
}
