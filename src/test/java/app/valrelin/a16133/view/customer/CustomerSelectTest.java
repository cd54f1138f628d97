package app.valrelin.a16133.view.customer;

import static app.valrelin.a16133.support.ServerRule.waitFor;
import static app.valrelin.a16133.view.customer.CustomerListTest.laidOut;
import static app.valrelin.a16133.view.customer.CustomerListTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import app.valrelin.a16133.R;
import app.valrelin.a16133.core.AppSession;
import app.valrelin.a16133.model.javabean.customer.FcyCustomerBean;
import app.valrelin.a16133.model.javabean.login.GuiderBean;
import app.valrelin.a16133.support.ServerRule;
import app.valrelin.a16133.view.customer.fcy.CustomerSelectActivity;

@RunWith(RobolectricTestRunner.class)
public class CustomerSelectTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void signInAs502() {
        GuiderBean guider = new GuiderBean();
        guider.setGuiderId(502);
        AppSession.setGuider(guider);
    }

    private static CustomerSelectActivity open(int pageType, String groupId, int rows) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerSelectActivity.class).putExtra("pageType", pageType).putExtra("groupId", groupId);
        CustomerSelectActivity activity = Robolectric.buildActivity(CustomerSelectActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.customer_rv);
        waitFor(() -> list.getAdapter().getItemCount() == rows);
        return activity;
    }

    private static List<String> names(Activity activity) {
        List<String> names = new ArrayList<>();
        for (Object customer : ((com.chad.library.adapter.base.BaseQuickAdapter) ((RecyclerView) activity.findViewById(R.id.customer_rv)).getAdapter()).getData()) {
            names.add(((FcyCustomerBean) customer).getCustomerName());
        }
        return names;
    }

    private static void select(Activity activity, String... names) {
        RecyclerView list = laidOut(activity, R.id.customer_rv);
        for (String name : names) {
            row(list, name).findViewById(R.id.select_iv).performClick();
        }
    }

    @Test
    public void sortedByPinyinTheLetterBarJumpsAndTheChoiceIsHandedBack() throws Exception {
        CustomerSelectActivity activity = open(2, null, 12);
        assertEquals(Arrays.asList("安然", "Bella", "陈静", "黄敏", "李娜", "刘洋", "王芳", "吴倩", "杨帆", "张伟", "赵磊", "周杰"), names(activity));

        RecyclerView list = activity.findViewById(R.id.customer_rv);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        View bar = activity.findViewById(R.id.letter_bar);
        float y = bar.getHeight() * 22.5f / 27; // W, the 23rd of A-Z#
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
        assertEquals("W", ((TextView) activity.findViewById(R.id.letter_tv)).getText().toString());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        // 王芳, the first W, scrolled into view
        assertEquals(6, ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition());
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, y, 0));
        assertEquals(View.GONE, activity.findViewById(R.id.letter_tv).getVisibility());

        select(activity, "王芳", "Bella");
        activity.findViewById(R.id.toolbar_right_tv).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(new HashSet<>(Arrays.asList("9003", "9012")),
                new HashSet<>(Arrays.asList(shadowOf(activity).getResultIntent().getStringExtra("customerIds").split(","))));
    }

    @Test
    public void twoCustomersGoIntoANewGroupOnTheServer() throws Exception {
        CustomerSelectActivity activity = open(0, null, 12);
        select(activity, "李娜", "周杰");
        activity.findViewById(R.id.toolbar_right_tv).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.dialog_input_et)).setText("周末客");
        dialog.findViewById(R.id.dialog_confirm_tv).performClick();
        waitFor(activity::isFinishing);

        // the seed has group 1; the new group is 2
        assertEquals(Arrays.asList("李娜", "周杰"), names(open(1, "2", 2)));
    }
}
