/*
 * Shows the user's coupons in two tabs, unused first and expired second. Each tab is a
 * CouponFragment in a ViewPager linked to the TabLayout. The intent extras orderSize, fromine, uid
 * and total are read in initEventAndData, then passed unchanged to both fragments when getData
 * builds them.
 */
package com.dalritor.deliver.ui.mine.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.presenter.LoginPresenter;
import com.dalritor.deliver.ui.main.adapter.AdapterTabFragment;
import com.dalritor.deliver.ui.mine.fragment.CouponFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名称：优惠券
 */
public class MineCouponActivity  extends BaseActivity<LoginPresenter> {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.id_tab_layout)
    TabLayout mIdTabLayout;
    @BindView(R.id.id_view_pager)
    ViewPager mIdViewPager;
    private AdapterTabFragment mAdapter;
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    /**
     * Replaced by the intent's uid extra, which is null when the extra is absent.
     */
    private String uid = "";
    @Override
    protected void initInject() {

        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_mine_coupon;
    }
    /**
     * Stays empty unless the intent carries a non-empty total.
     */
    private String total = "";
    @Override
    protected void initEventAndData() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText("优惠券");
        orderSize = getIntent().getIntExtra("orderSize", 0);
        fromine = getIntent().getIntExtra("fromine", 0);
        uid     = getIntent().getStringExtra("uid");
        if(!TextUtils.isEmpty( getIntent().getStringExtra("total"))) {
            total = getIntent().getStringExtra("total");
        }
        getData();
    }
    /**
     * orderSize and fromine fall back to 0 when their extras are missing.
     */
    private int orderSize = 0;
    private int fromine = 0;

    private void getData() {
        titles.add("未使用过");
        titles.add("已失效");
        // The loop index goes to each fragment as the string "0" or "1", so the order of titles
        // decides which fragment is which state.
        for (int i = 0; i < 2; i++) {
            mIdTabLayout.addTab(mIdTabLayout.newTab().setText(titles.get(i)));
            fragmentList.add(CouponFragment.newInstance(titles.get(i), i + "", orderSize,fromine,uid,total));
            mIdTabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
        mAdapter = new AdapterTabFragment(getSupportFragmentManager(), fragmentList, titles);
        mIdViewPager.setAdapter(mAdapter);
        // setupWithViewPager rebuilds the tab row from the pager's adapter, linking tab taps and
        // swipes.
        mIdTabLayout.setupWithViewPager(mIdViewPager);
        // A limit of 2 keeps both pages alive when switching tabs.
        mIdViewPager.setOffscreenPageLimit(2);
    }
}
