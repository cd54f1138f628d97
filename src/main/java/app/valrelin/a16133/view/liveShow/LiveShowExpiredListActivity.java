/*
 * A PlainActivity whose only behaviour is the title "过期直播任务" it gives through screenTitle.
 */
package app.valrelin.a16133.view.liveShow;

import app.valrelin.a16133.base.PlainActivity;

/**
 * The expired live-show tasks: the plainest screen.
 */
public class LiveShowExpiredListActivity extends PlainActivity {
    @Override
    protected String screenTitle() {
        return "过期直播任务";
    }
}
