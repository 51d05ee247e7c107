/*
 * Supplies a FragmentPagerAdapter with a caller-owned list of fragments, one page per element in
 * list order. Page titles come from a parallel list when the three-argument constructor is used.
 */
package com.dalritor.deliver.ui.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 页面适配器：按位置返回给定的fragment，标题取自titles（不传标题时为null）。
 */
public class AdapterTabFragment extends FragmentPagerAdapter {

    /**
     * Kept by reference and read on every getItem and getCount call, so any change to the list
     * must be followed by notifyDataSetChanged.
     */
    private List<Fragment> fragmentList;
    /**
     * Must have at least as many entries as fragmentList, because getPageTitle indexes it with the
     * same position.
     */
    private List<String> titles;

    public AdapterTabFragment(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    public AdapterTabFragment(FragmentManager fm, List<Fragment> fragmentList, List<String> titles) {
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
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (titles == null) {
            return null;
        }
        return titles.get(position);
    }
}
