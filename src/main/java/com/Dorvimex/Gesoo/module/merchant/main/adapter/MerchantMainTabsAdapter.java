/*
 * Backs the store page's ViewPager: the pager asks for each tab's fragment and title by position,
 * and both come straight from the two collections given to the constructor, matched by index.
 */
package com.Dorvimex.Gesoo.module.merchant.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.Dorvimex.Gesoo.base.BaseFragment;

import java.util.List;

/**
 * The store page tabs: one fragment per page, titled from the matching entry of titles.
 */
public class MerchantMainTabsAdapter extends FragmentPagerAdapter {

    private final List<BaseFragment> fragmentList;
    /**
     * Must hold at least as many entries as fragmentList, or getPageTitle throws for the later
     * tabs.
     */
    private final String[] titles;

    public MerchantMainTabsAdapter(FragmentManager fm, List<BaseFragment> fragmentList, String[] titles) {
        super(fm);
        this.fragmentList = fragmentList;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // The tab count follows the fragment list, not titles.
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
