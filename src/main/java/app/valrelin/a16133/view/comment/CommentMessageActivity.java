/*
 * Gives PlainActivity its title and nothing else; layout and behaviour come from the base class.
 */
package app.valrelin.a16133.view.comment;

import app.valrelin.a16133.base.PlainActivity;

/**
 * The message centre (comments and praises of the guider's dynamics): the plainest screen.
 */
public class CommentMessageActivity extends PlainActivity {
    @Override
    protected String screenTitle() {
        return "消息中心";
    }
}
