/*
 * Supplies only the toolbar title for a PlainActivity screen that lists who praised a dynamic.
 */
package app.valrelin.a16133.view.guiderTalking.dynamicDetail;

import app.valrelin.a16133.base.PlainActivity;

/**
 * Who praised a dynamic: the plainest screen.
 */
public class DynamicPraiseListActivity extends PlainActivity {
    @Override
    protected String screenTitle() {
        return "点赞列表";
    }
}
