/*
 * Feeds a ViewPager with fragments and tab titles registered through addFragment, keeping them in
 * two parallel lists indexed by page position. getCount reports 4 no matter how many were added,
 * so four addFragment calls must happen before the pager asks for pages.
 */
package com.obrirex.fakechatprank.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public final class TabsPagerAdapter extends FragmentPagerAdapter {

    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private final ArrayList<String> titles = new ArrayList<>();

    public TabsPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    // Fixed number of tabs
    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    /**
     * Adds to both lists together, so index i holds the fragment and the title of page i.
     */
    public final void addFragment(Fragment fragment, String title) {
        this.fragments.add(fragment);
        this.titles.add(title);
    }
}
