/*
 * A fragment that only inflates fragment_main_tab; it has no logic or state of its own.
 */
package app.valrelin.a16133.view.homepage.maintab;

import app.valrelin.a16133.R;
import app.valrelin.a16133.base.BaseFragment;

/** The featured page (精选) of the share tab: a plain page. */
public class MainTabFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_tab;
    }
}
