/*
 * A screen whose only own code is the title it hands to PlainActivity.
 */
package app.valrelin.a16133.view.store;

import app.valrelin.a16133.base.PlainActivity;

/** The guider's new shop: the plainest screen. */
public class MyNewShopActivity extends PlainActivity {
    @Override
    protected String screenTitle() {
        return "我的小店";
    }
}
