/*
 * Builds a share home screen whose pages depend on a session flag. setupView reads
 * UserSession.isFcyEnabled once, shows or hides the tab strip to match, and then calls setupPager.
 * With the flag set, the pager gets two pages, "精选" and "推广", in an order chosen by
 * isFeaturedTabFirst. Without it, the pager gets a single PromotionTabFragment with an empty
 * title. The tab strip is linked to the pager after the adapter is set, and a listener puts an
 * inflated title view on the selected tab only.
 */
package app.valrelin.a16133.view.homepage.fcyshare.main;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.valrelin.a16133.R;
import app.valrelin.a16133.base.BaseFragment;
import app.valrelin.a16133.common.UserSession;
import app.valrelin.a16133.view.homepage.fcyshare.promotiontab.PromotionTabFragment;
import app.valrelin.a16133.view.homepage.maintab.MainTabFragment;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享主界面
 */
public class ShareMainFragment extends BaseFragment {

    public static final int layoutId = R.layout.fragment_fcy_share_main;

    @Bind(R.id.fcy_share_main_tl)
    TabLayout mTabLayout;
    @Bind(R.id.fcy_share_main_vp)
    ViewPager mViewPager;

    /**
     * Stored by setupView so that setupPager builds its pages from the same flag value that set
     * the tab strip's visibility.
     */
    private boolean fcyEnabled;

    @Override
    protected int getLayoutId() {
        return layoutId;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setupView() {
        this.fcyEnabled = UserSession.isFcyEnabled();
        if (fcyEnabled) {
            mTabLayout.setVisibility(View.VISIBLE);
        } else {
            mTabLayout.setVisibility(View.GONE);
        }
        setupPager();
    }

    @Override
    public void initToolbar() {
        getStatusBarHelper().setupToolbar(mTabLayout, false);
    }

    /**
     * Titles and fragments are added in matching order because the adapter pairs them by position.
     * For example, with the featured tab first, position 0 is "精选" with MainTabFragment and
     * position 1 is "推广" with PromotionTabFragment.
     */
    private void setupPager() {
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        if (fcyEnabled) {
            if (UserSession.isFeaturedTabFirst()) {
                titles.add("精选");
                titles.add("推广");
                fragments.add(new MainTabFragment());
                fragments.add(new PromotionTabFragment());
            } else {
                titles.add("推广");
                titles.add("精选");
                fragments.add(new PromotionTabFragment());
                fragments.add(new MainTabFragment());
            }
        } else {
            titles.add("");
            fragments.add(new PromotionTabFragment());
        }
        // The child fragment manager is used because the pages are fragments nested inside this
        // fragment.
        ShareMainPagerAdapter pagerAdapter = new ShareMainPagerAdapter(getChildFragmentManager(), titles, fragments);
        mViewPager.setAdapter(pagerAdapter);
        // tablayout选项卡增加自定义View
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The custom view shows the tab's own text, so it needs the titles that the
                // adapter gives the tabs.
                tab.setCustomView(createTabView(tab.getText()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Removing the custom view returns the tab to its default rendering of its text.
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * 创建自定义view
     */
    private View createTabView(CharSequence text) {
        // The tab strip is passed as the parent only for layout parameters and the view is not
        // attached, because the tab takes the view through setCustomView.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.tab_share_main, mTabLayout, false);
        TextView tv = (TextView) v.findViewById(R.id.share_main_tab_title_tv);
        tv.setText(text);
        return v;
    }

}
