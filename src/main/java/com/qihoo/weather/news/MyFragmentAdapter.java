/*
 * A FragmentStatePagerAdapter whose pages are read directly from a list supplied by the caller.
 * NewsActivity passes in its own fragments list, so clearing and refilling that list and then
 * calling notifyDataSetChanged replaces the pages.
 */
package com.qihoo.weather.news;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class MyFragmentAdapter extends FragmentStatePagerAdapter {

    public List<Fragment> fragments;

    public MyFragmentAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the ViewPager treat every existing page as gone on
        // notifyDataSetChanged, so rebuilt fragments are shown instead of stale ones.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
