/*
 * A PlainActivity whose only behaviour is the title "直播中" it gives through screenTitle.
 */
package app.valrelin.a16133.view.liveShow;

import app.valrelin.a16133.base.PlainActivity;

/**
 * The live show of a task: the plainest screen (the streaming host is not rebuilt).
 */
public class LiveRoomActivity extends PlainActivity {
    @Override
    protected String screenTitle() {
        return "直播中";
    }
}
