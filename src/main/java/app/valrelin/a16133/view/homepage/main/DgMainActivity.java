/*
 * Builds the main screen's bottom bar from TAB_IDS, whose indices are the tab numbers, and shows
 * one tab at a time through selectTab. Only the share tab has real content: a ShareMainFragment in
 * main_container. Every other tab hides that container and shows main_page_tv with the tab's own
 * label. Clicks, the first selection and GuiderTabEvents all go through selectTab. The EventBus
 * registration made in initData is undone in onDestroy.
 */
package app.valrelin.a16133.view.homepage.main;

import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.valrelin.a16133.R;
import app.valrelin.a16133.base.BaseActivity;
import app.valrelin.a16133.common.UserSession;
import app.valrelin.a16133.model.event.GuiderTabEvent;
import app.valrelin.a16133.view.homepage.fcyshare.main.ShareMainFragment;

/**
 * The main screen of a signed-in guider: five tabs, of which 4 hosts the share tab and 3, the
 * message tab, shows only where the business has one; the others are plain pages. It opens on
 * the share tab, and while it lives a GuiderTabEvent selects its tab.
 */
public class DgMainActivity extends BaseActivity {
    public static final int TAB_MESSAGE = 3;
    public static final int TAB_SHARE = 4;
    /**
     * Order matters: index i here is tab i, so TAB_MESSAGE and TAB_SHARE must stay matched to the
     * message and share ids.
     */
    private static final int[] TAB_IDS = {R.id.main_tab_home_tv, R.id.main_tab_customer_tv, R.id.main_tab_order_tv,
            R.id.main_tab_message_tv, R.id.main_tab_share_tv};
    private int currentTab;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dg_main;
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy, so events posted after the screen is gone
        // don't reach it.
        EventBus.getDefault().register(this);
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int index = i;
            findViewById(TAB_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
        }
        findViewById(R.id.main_tab_message_tv).setVisibility(UserSession.hasMessageTab() ? View.VISIBLE : View.GONE);
        // After a recreation the fragment manager has already restored the fragment, so it is
        // added only when the container is empty. commitNow adds it at once rather than later.
        if (getSupportFragmentManager().findFragmentById(R.id.main_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_container, new ShareMainFragment()).commitNow();
        }
        selectTab(TAB_SHARE);
    }

    /** Shows the tab of that index. */
    public void selectTab(int index) {
        // index must lie in 0..4, since it reads TAB_IDS below. Example: selectTab(0) marks the
        // home tab selected, makes the container invisible and sets main_page_tv to the home tab's
        // text.
        currentTab = index;
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
        findViewById(R.id.main_container).setVisibility(index == TAB_SHARE ? View.VISIBLE : View.INVISIBLE);
        TextView page = findViewById(R.id.main_page_tv);
        page.setVisibility(index == TAB_SHARE ? View.GONE : View.VISIBLE);
        page.setText(((TextView) findViewById(TAB_IDS[index])).getText());
    }

    public int getCurrentTab() {
        return currentTab;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabEvent(GuiderTabEvent event) {
        // The event's tab is passed as is, so it must be one of the indices 0..4.
        selectTab(event.getTab());
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
