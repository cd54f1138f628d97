package app.valrelin.a16133.view.homepage.fcyshare.main;

import android.support.annotation.ad;
import android.support.v4.app.Fragment;
import android.support.v4.app.r;
import android.support.v4.app.u;

import java.util.List;

public class ShareMainPagerAdapter extends u {

    private List<String> titles;
    private List<Fragment> fragments;

    ShareMainPagerAdapter(r fm, @ad List<String> titles, @ad List<Fragment> fragments) {
        super(fm);
        // The lists are stored by reference, not copied.
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment a(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from titles, so fragments must be at least as long, or a(position)
        // throws.
        return titles.size();
    }

}
