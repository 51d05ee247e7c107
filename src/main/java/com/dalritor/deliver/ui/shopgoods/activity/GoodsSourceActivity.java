/*
 * Shows a tabbed list of goods sources. On start it sends the presenter an empty-parameter
 * source-list request. When a successful, non-empty reply arrives in showContent, it builds one
 * GoodSourceFragment per category behind a leading "全部" tab and binds them to the ViewPager and
 * the sliding tab strip. The same categories are also added to a VideoBean, which the search bar
 * hands to VideoSearchActivity. Of the VideoContract.View callbacks, only showContent and
 * showError(Throwable) do anything.
 */
package com.dalritor.deliver.ui.shopgoods.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.moder.bean.ConstantBean;
import com.dalritor.deliver.moder.bean.ResultStringBean;
import com.dalritor.deliver.moder.bean.Siteinfo;
import com.dalritor.deliver.moder.bean.VideoBean;
import com.dalritor.deliver.presenter.VideoPresenter;
import com.dalritor.deliver.presenter.contract.VideoContract;
import com.dalritor.deliver.ui.shopgoods.adapter.AdapterSourceFragment;
import com.dalritor.deliver.ui.shopgoods.fragment.GoodSourceFragment;
import com.dalritor.deliver.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsSourceActivity extends BaseActivity<VideoPresenter> implements VideoContract.View {

    @BindView(R.id.id_tab)
    SlidingTabLayout tabLayout;
    @BindView(R.id.vpPage)
    ViewPager mViewPager;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.layoutSearch)
    LinearLayout layoutSearch;
    private AdapterSourceFragment mAdapter = null;
    /**
     * Tab entries in display order, a leading "全部" entry with an empty id followed by the server
     * categories; index i here matches fragment i in fragmentList, and both lists go to the
     * adapter.
     */
    private List<ConstantBean> classifyList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Holds only the server categories (no "全部" entry) and is passed whole as the "video" extra
     * when search opens.
     */
    private VideoBean videoBean = new VideoBean();

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_goods_source;
    }

    @Override
    protected void initEventAndData() {

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The map is left empty, so the source list is requested without any filter parameters.
        Map<String, String> params = new HashMap<>();
        mPresenter.sourseList(params);

        layoutSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search opens when isFastrequest(1500) returns false, or when no categories have
                // been loaded yet, even if that call returns true.
                if (!Utils.isFastrequest(1500) || videoBean.getClassifyList().size() <= 0) {
                    Intent intent = new Intent(GoodsSourceActivity.this, VideoSearchActivity.class);
                    intent.putExtra("video", videoBean);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void showContent(BaseBean<List<ConstantBean>> result) {
        //货源列表
        if (2 == result.getCode() && result.getData() != null && result.getData().size() > 0) {
            // Nothing is built unless the code equals 2 and data is non-empty; for example 3
            // categories give 4 tabs, with "全部" at index 0.
            videoBean.getClassifyList().addAll(result.getData());
            classifyList.add(new ConstantBean("全部", ""));
            classifyList.addAll(result.getData());
            // Old pages are dropped before the new adapter is made, so the fragment list lines up
            // with classifyList again.
            fragmentList.clear();
            mViewPager.removeAllViewsInLayout();
            //填充fragment数据源
            for (int i = 0; i < classifyList.size(); i++) {
                // The first argument is always empty; the "全部" tab's fragment receives an empty
                // source id and the name "全部".
                fragmentList.add(GoodSourceFragment.newInstance("", classifyList.get(i).getSource_id(), classifyList.get(i).getSource_name()));
            }
            mAdapter = new AdapterSourceFragment(getSupportFragmentManager(), fragmentList, classifyList);
            mViewPager.setAdapter(mAdapter);
            // The tab strip is bound only after the pager has its adapter, then the first page,
            // "全部", is selected.
            tabLayout.setViewPager(mViewPager);
            mViewPager.setCurrentItem(0);//显示第一页
        }
    }

    @Override
    public void showAdd(BaseBean<Siteinfo> result) {

    }

    @Override
    public void showString(BaseBean<String> result) {

    }

    @Override
    public void showImg(String imgUrl) {

    }

    @Override
    public void showError() {

    }

    @Override
    public void showResult(BaseBean<ResultStringBean> result) {

    }

    @Override
    public void showError(Throwable e) {
        // Any request failure only shows a toast; the tabs stay as they were.
        showToast("网络异常，服务器错误!");
    }
}
