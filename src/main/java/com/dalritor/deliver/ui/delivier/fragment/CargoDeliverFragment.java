/*
 * Fragment screen that implements the cargo-deliver view contract. On setup it only sets the
 * header title and hides the back arrow. Every presenter callback, whether it delivers content,
 * addresses, services, strings, results or errors, is left empty. initTabLayout builds eight fixed
 * tab labels and ties a TabLayout to a ViewPager through AdapterTabFragment, fragmentList and
 * tabList.
 */
package com.dalritor.deliver.ui.delivier.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.BaseFragment;
import com.dalritor.deliver.moder.bean.AddressBean;
import com.dalritor.deliver.moder.bean.ConstantBean;
import com.dalritor.deliver.moder.bean.ResultStringBean;
import com.dalritor.deliver.moder.bean.ServiceBean;
import com.dalritor.deliver.presenter.CargoDeliverPresenter;
import com.dalritor.deliver.presenter.contract.CargoDeliverContract;
import com.dalritor.deliver.ui.main.adapter.AdapterTabFragment;

import java.util.ArrayList;
import java.util.List;

public class CargoDeliverFragment extends BaseFragment<CargoDeliverPresenter> implements CargoDeliverContract.View {

    /**
     * Page fragments handed to the pager adapter together with tabList.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> tabList = new ArrayList<>();

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.id_tab_layout)
    TabLayout idTabLayout;
    @BindView(R.id.id_view_pager)
    ViewPager idViewPager;

    private AdapterTabFragment mAdapter;

    @Override
    protected void initInject() {
        // Asks the fragment component to inject this instance, so that its injected members are
        // ready before the presenter is used.
        getFragmentComponent().inject(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cargo_deliver;
    }


    @Override
    protected void initEventAndData() {
        tvTitle.setText("我的信息");
        ivBack.setVisibility(View.GONE);
    }




    /**
     * Each call appends eight more labels to tabList, so a second call would give sixteen.
     */
    private void initTabLayout(){
        tabList.add("一区");
        tabList.add("二区");
        tabList.add("三区");
        tabList.add("四区");
        tabList.add("五区");
        tabList.add("六区");
        tabList.add("七区");
        tabList.add("八区");

        // dynamic Add Tab
        for (int i =0;i<tabList.size();i++){
            idTabLayout.addTab(idTabLayout.newTab().setText(tabList.get(i)));
        }

        // Uses the hosting activity's fragment manager, not this fragment's child fragment
        // manager.
        mAdapter = new AdapterTabFragment(getActivity().getSupportFragmentManager(),fragmentList,tabList);

        idViewPager.setAdapter(mAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, replacing the tabs
        // added in the loop above.
        idTabLayout.setupWithViewPager(idViewPager);
        idTabLayout.setTabsFromPagerAdapter(mAdapter);
    }

    @Override
    public void showContent(BaseBean<List<ConstantBean>> base) {

    }

    @Override
    public void showAddress(BaseBean<List<AddressBean>> base) {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showError() {

    }

    @Override
    public void showService(BaseBean<List<ServiceBean>> base) {

    }

    @Override
    public void showString(BaseBean<ResultStringBean> base, String industry_name, String industry_id) {

    }

    @Override
    public void showResult(BaseBean<AddressBean> result) {

    }
}
