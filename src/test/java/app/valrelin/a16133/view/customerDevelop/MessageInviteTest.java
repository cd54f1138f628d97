/*
 * Tests the SMS invitation flow end to end: typing and formatting a number, the server's
 * already-registered check, spotting a sent message in the SMS content provider, and inviting a
 * contact picked from the address book. Before each test the signed-in guider gets a nickname and
 * the app gets the SMS and contacts permissions, because the composed message must contain the
 * nickname and the activity reads both providers. TableProvider.provide is called with an
 * authority and column list before rows are inserted under the matching content URI. Activities
 * are chained by hand: each started intent is taken from the shadow, used to build the next
 * screen, and its result is handed back through receiveResult.
 */
package app.valrelin.a16133.view.customerDevelop;

import static app.valrelin.a16133.support.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.valrelin.a16133.R;
import app.valrelin.a16133.core.AppSession;
import app.valrelin.a16133.model.javabean.login.GuiderBean;
import app.valrelin.a16133.support.ServerRule;
import app.valrelin.a16133.support.TableProvider;
import app.valrelin.a16133.view.customView.SendSuccessDialog;
import app.valrelin.a16133.view.customerDevelop.contactsadd.ContactsAddActivity;
import app.valrelin.a16133.view.customerDevelop.msginvite.MessageInviteActivity;

@RunWith(RobolectricTestRunner.class)
public class MessageInviteTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void signInAs502() {
        // signIn returns the guider, and the nickname is set and stored back in AppSession so the
        // SMS body test can look for it.
        GuiderBean guider = ServerRule.signIn(502, "1001");
        guider.setGuiderNick("阿宁");
        AppSession.setGuider(guider);
        // Without these grants the activity's runtime permission checks would fail and it could
        // not query the SMS or contacts tables.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS);
    }

    /**
     * Idling the main looper after the click runs the work the click posted, so assertions see its
     * effect.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Digits are appended one at a time so the field's formatting sees each keystroke as typing
     * would, rather than one pasted block; each call builds a new activity.
     */
    private static MessageInviteActivity typeNumber(String digits) {
        MessageInviteActivity activity = Robolectric.buildActivity(MessageInviteActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.msg_invite_phone_input_et);
        for (char digit : digits.toCharArray()) {
            input.append(String.valueOf(digit));
        }
        return activity;
    }

    @Test
    public void numberIsShownThreeFourFourAndOnlyAMobileNumberCanBeSent() {
        MessageInviteActivity activity = typeNumber("13800001234");
        // Eleven digits are shown in 3-4-4 groups joined by " - ".
        assertEquals("138 - 0000 - 1234", ((EditText) activity.findViewById(R.id.msg_invite_phone_input_et)).getText().toString());
        assertTrue(activity.findViewById(R.id.msg_invite_send_msg_btn).isEnabled());
        // An eleven-digit number starting with 12 leaves the send button disabled.
        assertFalse(typeNumber("12345678901").findViewById(R.id.msg_invite_send_msg_btn).isEnabled());
    }

    @Test
    public void registeredNumberIsToldAndNoMessageIsComposed() throws Exception {
        MessageInviteActivity activity = typeNumber("13900000001");
        click(activity.findViewById(R.id.msg_invite_send_msg_btn));
        // The registered check is a server round trip, so the test waits for the toast instead of
        // reading it at once.
        waitFor(() -> "该手机号码已注册！".equals(ShadowToast.getTextOfLatestToast()));
        // A registered number must not open the SMS composer, so no activity was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void messageSeenSentIsRecordedOnTheServerAndTold() throws Exception {
        TableProvider.provide("sms", "address TEXT, body TEXT, type INTEGER, date INTEGER");
        MessageInviteActivity activity = typeNumber("13812345678");
        click(activity.findViewById(R.id.msg_invite_send_msg_btn));
        // The composer only starts after the server reply, so the test waits by peeking, which
        // leaves the intent in the queue for the next line.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent composer = shadowOf(activity).getNextStartedActivity();
        // The smsto: URI carries the bare digits, without the display separators.
        assertEquals("smsto:13812345678", composer.getDataString());
        assertTrue(composer.getStringExtra("sms_body").contains("阿宁"));

        ContentValues sms = new ContentValues();
        // The stored address has a country prefix and spaces, so the test relies on the activity
        // matching it to the typed number despite the different format.
        sms.put("address", "+86 138 1234 5678");
        sms.put("body", composer.getStringExtra("sms_body"));
        // 2 is the Android SMS provider's type for a sent message.
        sms.put("type", 2);
        // Inserting the row imitates the system saving a sent SMS, which the activity is waiting
        // to find.
        activity.getContentResolver().insert(Uri.parse("content://sms"), sms);
        // Success means both the dialog and the saved-numbers preference key, so the wait covers
        // both.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SendSuccessDialog
                && PreferenceManager.getDefaultSharedPreferences(activity).contains("EXTRA_SEND_SUCCEED_MOBILES"));

        SMSendListActivity list = Robolectric.buildActivity(SMSendListActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.invite_list_lv);
        waitFor(() -> rows.getAdapter() != null);
        // The list has two entries, and the number just sent is first.
        assertEquals(2, rows.getAdapter().getCount());
        assertTrue(String.valueOf(rows.getAdapter().getItem(0)).startsWith("13812345678"));
    }

    @Test
    public void pickedContactIsInvitedAndTheScreenCloses() throws Exception {
        TableProvider.provide("com.android.contacts", "display_name TEXT, data1 TEXT");
        ContentValues contact = new ContentValues();
        contact.put("display_name", "王芳");
        // The contact's number has a prefix and dashes; the invitation extra checked below holds
        // only the digits.
        contact.put("data1", "+86 137-1111-2222");
        MessageInviteActivity activity = Robolectric.buildActivity(MessageInviteActivity.class).setup().get();
        activity.getContentResolver().insert(Uri.parse("content://com.android.contacts"), contact);
        click(activity.findViewById(R.id.msg_invite_select_from_address_book_tv));
        // The address book tap starts the picker, and its intent is reused to build the picker
        // screen below.
        Intent pick = shadowOf(activity).getNextStartedActivity();

        // The picker is built from the same intent, so it sees the extras the invite screen sent.
        ContactsAddActivity contacts = Robolectric.buildActivity(ContactsAddActivity.class, pick).setup().get();
        shadowOf((ListView) contacts.findViewById(R.id.invite_list_lv)).performItemClick(0);
        assertEquals(9, shadowOf(contacts).getResultCode());
        // receiveResult delivers the picker's result code and intent to the invite screen as if
        // the picker had returned.
        shadowOf(activity).receiveResult(pick, 9, shadowOf(contacts).getResultIntent());

        // Handling the picked contact starts the invitation screen with the normalized number in
        // the "key" extra.
        Intent invitation = shadowOf(activity).getNextStartedActivity();
        assertEquals("13711112222", invitation.getStringExtra("key"));
        CustomerInvitationActivity invite = Robolectric.buildActivity(CustomerInvitationActivity.class, invitation).setup().get();
        invite.findViewById(R.id.invitation_send_btn).performClick();
        // Sending finishes the invitation screen asynchronously, so the test waits before reading
        // its result.
        waitFor(invite::isFinishing);
        // Handing back the invitation screen's result code makes the invite screen finish too.
        shadowOf(activity).receiveResult(invitation, shadowOf(invite).getResultCode(), null);
        assertTrue(activity.isFinishing());
    }
}
