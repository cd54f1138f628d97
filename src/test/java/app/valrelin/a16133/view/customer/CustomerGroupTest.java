/*
 * Robolectric tests for the customer select screen and the requirement screen, run against the
 * backend that ServerRule starts. Each test opens an activity and uses waitFor on its background
 * requests. It then drives the screen with clicks, touch events and dialog input, and checks list
 * order, selections, toasts, result intents and broadcasts. The laidOut and row helpers come from
 * CustomerListTest. Group contents are checked by reopening the select screen with pageType 1 on
 * the new group id.
 */
package app.valrelin.a16133.view.customer;

import static app.valrelin.a16133.support.ServerRule.waitFor;
import static app.valrelin.a16133.view.customer.CustomerListTest.laidOut;
import static app.valrelin.a16133.view.customer.CustomerListTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import app.valrelin.a16133.R;
import app.valrelin.a16133.model.javabean.customer.FcyCustomerBean;
import app.valrelin.a16133.model.javabean.customerGroup.RequirementBean;
import app.valrelin.a16133.support.ServerRule;
import app.valrelin.a16133.view.customer.fcy.CustomerSelectActivity;
import app.valrelin.a16133.view.customerGroup.RequirementSelectedActivity;

@RunWith(RobolectricTestRunner.class)
public class CustomerGroupTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void signInAs502() {
        // Runs after the rule's before, so the backend is already up when the guider is stored.
        ServerRule.signIn(502, "1001");
    }

    /**
     * Returns only after the adapter holds exactly rows items; if it never does, waitFor throws
     * its timeout error.
     */
    private static CustomerSelectActivity open(int pageType, String groupId, int rows) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerSelectActivity.class).putExtra("pageType", pageType).putExtra("groupId", groupId);
        CustomerSelectActivity activity = Robolectric.buildActivity(CustomerSelectActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.customer_rv);
        waitFor(() -> list.getAdapter().getItemCount() == rows);
        return activity;
    }

    private static List<String> names(Activity activity) {
        List<String> names = new ArrayList<>();
        // The adapter is used raw, so each element is cast; the names keep the adapter's order.
        for (Object customer : ((BaseQuickAdapter) ((RecyclerView) activity.findViewById(R.id.customer_rv)).getAdapter()).getData()) {
            names.add(((FcyCustomerBean) customer).getCustomerName());
        }
        return names;
    }

    private static void select(Activity activity, String... names) {
        RecyclerView list = laidOut(activity, R.id.customer_rv, 5000);
        for (String name : names) {
            // Each name is looked up in the laid-out list and its select icon clicked, in the
            // order given.
            row(list, name).findViewById(R.id.select_iv).performClick();
        }
    }

    @Test
    public void sortedByPinyinTheLetterBarJumpsAndTheChoiceIsHandedBack() throws Exception {
        // pageType 2 with no group returns a selection to the caller; the seed holds 12 customers
        // for this guider.
        CustomerSelectActivity activity = open(2, null, 12);
        // The order follows pinyin initials; the Latin name sits between the A and C initials.
        assertEquals(Arrays.asList("安然", "Bella", "陈静", "黄敏", "李娜", "刘洋", "王芳", "吴倩", "杨帆", "张伟", "赵磊", "周杰"), names(activity));

        laidOut(activity, R.id.customer_rv, 400);
        View bar = activity.findViewById(R.id.letter_bar);
        // The bar holds 27 slots, A to Z then #; 22.5/27 is the middle of slot 22 counting from 0,
        // so a 540-high bar gives y = 450.
        float y = bar.getHeight() * 22.5f / 27; // W, the 23rd of A-Z#
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
        assertEquals("W", ((TextView) activity.findViewById(R.id.letter_tv)).getText().toString());
        // 王芳, the first W, scrolled into view
        assertEquals(6, ((LinearLayoutManager) laidOut(activity, R.id.customer_rv, 400).getLayoutManager()).findLastVisibleItemPosition());
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, y, 0));
        // Lifting the finger hides the letter overlay again.
        assertEquals(View.GONE, activity.findViewById(R.id.letter_tv).getVisibility());

        select(activity, "王芳", "Bella");
        activity.findViewById(R.id.toolbar_right_tv).performClick();
        assertTrue(activity.isFinishing());
        // The ids come back comma-joined; comparing them as sets ignores their order.
        assertEquals(new HashSet<>(Arrays.asList("9003", "9012")),
                new HashSet<>(Arrays.asList(shadowOf(activity).getResultIntent().getStringExtra("customerIds").split(","))));
    }

    @Test
    public void twoCustomersGoIntoANewGroupOnTheServer() throws Exception {
        // pageType 0 asks for a group name on confirm and creates the group.
        CustomerSelectActivity activity = open(0, null, 12);
        select(activity, "李娜", "周杰");
        activity.findViewById(R.id.toolbar_right_tv).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.dialog_input_et)).setText("周末客");
        dialog.findViewById(R.id.dialog_confirm_tv).performClick();
        // Waits for the create request to answer and the screen to close.
        waitFor(activity::isFinishing);

        // the seed has group 1; the new group is 2
        assertEquals(Arrays.asList("李娜", "周杰"), names(open(1, "2", 2)));
    }

    @Test
    public void aRangeUpsideDownIsRefusedAndTheConditionsGroupIsSaved() throws Exception {
        RequirementBean requirement = new RequirementBean();
        requirement.setLevel(3);
        requirement.setMaxLevel(5);
        requirement.setStartTimes(1);
        requirement.setEndTimes(5);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RequirementSelectedActivity.class).putExtra("requirement", requirement);
        RequirementSelectedActivity activity = Robolectric.buildActivity(RequirementSelectedActivity.class, intent).setup().get();
        RecyclerView list = laidOut(activity, R.id.recycler_view, 5000);
        // With no item animator, a changed row is rebound at once, so its new title can be read
        // straight away.
        list.setItemAnimator(null);
        // Child 2 is the purchase-count row, showing the start and end times set above.
        assertEquals("1-5", ((TextView) list.getChildAt(2).findViewById(R.id.title_tv)).getText().toString());
        list.getChildAt(2).performClick();
        Dialog range = ShadowDialog.getLatestDialog();
        ((EditText) range.findViewById(R.id.dialog_double_edit_start_et)).setText("5");
        ((EditText) range.findViewById(R.id.dialog_double_edit_end_et)).setText("2");
        range.findViewById(R.id.dialog_confirm_tv).performClick();
        // A start of 5 over an end of 2 brings this toast, and the dialog stays open for another
        // try.
        assertEquals("最高值不能低于最低值", ShadowToast.getTextOfLatestToast());
        assertTrue(range.isShowing());
        ((EditText) range.findViewById(R.id.dialog_double_edit_end_et)).setText("8");
        range.findViewById(R.id.dialog_confirm_tv).performClick();
        // With the end raised to 8 the range is accepted and row 2 shows it.
        assertEquals("5-8", ((TextView) laidOut(activity, R.id.recycler_view, 5000).getChildAt(2).findViewById(R.id.title_tv)).getText().toString());

        activity.findViewById(R.id.toolbar_right_tv).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.dialog_input_et)).setText("三级常客");
        name.findViewById(R.id.dialog_confirm_tv).performClick();
        waitFor(activity::isFinishing);
        // The first broadcast sent is the group refresh action.
        assertEquals("refresh_customer_group", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        // level 3 and 5-8 purchases: the server put these into the new group 2
        assertEquals(Arrays.asList("吴倩", "杨帆", "张伟"), names(open(1, "2", 3)));
    }
}
