/*
 * Supplies a pager with page fragments and tab titles. FragmentStatePagerAdapter may destroy pages
 * that are off screen and save their state, so the pager asks getItem again when a page is needed.
 */
package com.dalritor.deliver.ui.shopgoods.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalritor.deliver.moder.bean.ConstantBean;

import java.util.List;

/**
 * 货源分类页面：第i页是fragmentList的第i个，标题是classifyList第i个的分类名，两个列表按下标对应。
 */
public class AdapterSourceFragment extends FragmentStatePagerAdapter {

    private List<Fragment> fragmentList;
    private List<ConstantBean> classifyList;

    public AdapterSourceFragment(FragmentManager fm, List<Fragment> fragmentList, List<ConstantBean> classifyList) {
        super(fm);
        this.fragmentList = fragmentList;
        this.classifyList = classifyList;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the same fragment object from the list on every call instead of building a new
        // one.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from fragmentList only, so classifyList needs at least as many entries,
        // or getPageTitle throws IndexOutOfBoundsException for the extra pages.
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return classifyList.get(position).getSource_name();
    }
}
