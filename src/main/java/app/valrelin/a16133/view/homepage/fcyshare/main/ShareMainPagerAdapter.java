/*
 * Serves a fixed set of fragments and titles to a ViewPager, returning the entry at each position
 * from the two lists given at construction. The lists are kept by reference, so they must stay
 * paired by index for as long as the adapter is in use.
 */
package app.valrelin.a16133.view.homepage.fcyshare.main;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class ShareMainPagerAdapter extends FragmentPagerAdapter {

    private List<String> titles;
    private List<Fragment> fragments;

    /**
     * The constructor is package-private, so only code in this package, such as ShareMainFragment,
     * can create the adapter.
     */
    ShareMainPagerAdapter(FragmentManager fm, @NonNull List<String> titles, @NonNull List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from titles, so fragments must be at least as long, or
        // getItem(position) throws.
        return titles.size();
    }

}
