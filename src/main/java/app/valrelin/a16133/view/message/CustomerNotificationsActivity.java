/*
 * A PlainActivity that only supplies the title of the notifications screen.
 */
package app.valrelin.a16133.view.message;

import app.valrelin.a16133.base.PlainActivity;

/**
 * The guider's notifications: the plainest screen.
 */
public class CustomerNotificationsActivity extends PlainActivity {
    @Override
    protected String screenTitle() {
        return "消息通知";
    }
}
