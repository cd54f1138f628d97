/*
 * Supplies only the toolbar title for a PlainActivity screen that shows a dynamic's detail.
 */
package app.valrelin.a16133.view.guiderTalking.dynamicDetail;

import app.valrelin.a16133.base.PlainActivity;

/**
 * A dynamic's detail: the plainest screen.
 */
public class DynamicDetailActivity extends PlainActivity {
    @Override
    protected String screenTitle() {
        return "动态详情";
    }
}
