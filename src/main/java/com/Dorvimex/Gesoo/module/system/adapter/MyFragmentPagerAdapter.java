/*
 * Feeds a ViewPager from a list of ready-made fragments: position n gives the nth entry, and the
 * page count is the list's size.
 */
package com.Dorvimex.Gesoo.module.system.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fixed fragments, in list order.
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Held as given, not copied; its size is read on each count request.
     */
    private final List<Fragment> list;

    public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
