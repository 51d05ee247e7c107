/*
 * Builds a tabbed pager with seven pages: a home tab followed by six zone tabs. The first page is
 * a HomeNewFragment and each later page is a Bottom2InnerFragment1 created with its tab title. The
 * fragment list and the title list are built in the same loop, so index i refers to the same page
 * in both. All pages are kept alive while off screen.
 */
package com.dalritor.deliver.ui.main.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import butterknife.BindView;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseFragment;
import com.dalritor.deliver.presenter.HomePresenter;
import com.dalritor.deliver.ui.main.adapter.AdapterTabFragment;
import com.dalritor.deliver.widget.ChildViewPager;

import java.util.ArrayList;
import java.util.List;

public class HomeMainFragment extends BaseFragment<HomePresenter>{

    @BindView(R.id.id_tab_layout)
    TabLayout idTabLayout;
    @BindView(R.id.id_view_pager)
    ChildViewPager idViewPager;
    private AdapterTabFragment mAdapter;

    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> tabList = new ArrayList<>();

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mian_home;
    }

    @Override
    protected void initEventAndData() {
        initViewPager();
    }

    private void initViewPager() {
        tabList.add("首页");
        tabList.add("一区");
        tabList.add("二区");
        tabList.add("三区");
        tabList.add("四区");
        tabList.add("五区");
        tabList.add("六区");
        for (int i=0;i<tabList.size();i++){
            idTabLayout.addTab(idTabLayout.newTab().setText(tabList.get(i)));
            // Index 0 is the home page; indexes 1 to 6 are the zone pages.
            if (i>0) {
                fragmentList.add(Bottom2InnerFragment1.newInstance(tabList.get(i)));
            } else {
                fragmentList.add(HomeNewFragment.newInstance(tabList.get(i)));
            }
        }
        // Child fragment manager, because the pages are nested inside this fragment.
        mAdapter = new AdapterTabFragment(getChildFragmentManager(), fragmentList, tabList);
        idViewPager.setAdapter(mAdapter);
        // With autoRefresh false, the tabs are not rebuilt when the adapter's data changes later.
        idTabLayout.setupWithViewPager(idViewPager, false);
        // A limit of size minus one, which is 6 here, keeps every page retained whichever tab is
        // showing.
        idViewPager.setOffscreenPageLimit(fragmentList.size() - 1);
    }

    @Override
    public void showError(String msg) {

    }

}
