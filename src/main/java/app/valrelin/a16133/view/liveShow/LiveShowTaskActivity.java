/*
 * A PlainActivity that supplies only its title, "直播任务", through screenTitle.
 */
package app.valrelin.a16133.view.liveShow;

import app.valrelin.a16133.base.PlainActivity;

/**
 * The live-show tasks: the plainest screen.
 */
public class LiveShowTaskActivity extends PlainActivity {
    @Override
    protected String screenTitle() {
        return "直播任务";
    }
}
