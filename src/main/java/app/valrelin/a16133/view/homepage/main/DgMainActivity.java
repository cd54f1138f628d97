package app.valrelin.a16133.view.homepage.main;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.valrelin.a16133.R;
import app.valrelin.a16133.base.BaseActivity;
import app.valrelin.a16133.model.event.GuiderTabEvent;

/**
 * The main screen of a signed-in guider. While it lives, a GuiderTabEvent selects its tab.
 */
public class DgMainActivity extends BaseActivity {
    private int currentTab;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dg_main;
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
    }

    /** Shows the tab of that index. */
    public void selectTab(int index) {
        currentTab = index;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabEvent(GuiderTabEvent event) {
        selectTab(event.getTab());
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
