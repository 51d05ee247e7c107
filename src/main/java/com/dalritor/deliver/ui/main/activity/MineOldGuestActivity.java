/*
 * Runs a customer picker screen with two lists: a grid of short name entries, and a vertical list
 * of address entries that sits behind a load-more wrapper. initEventAndData sets the header and
 * fills the grid and a second string list with fixed sample text. It also builds both adapters and
 * makes a tap select that row. The address list is backed by addList, which starts empty. The
 * three load-more callbacks do nothing, and a result from request 303 resets the paging fields to
 * the first page.
 */
package com.dalritor.deliver.ui.main.activity;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.moder.bean.AddressBean;
import com.dalritor.deliver.presenter.MineAddressPresenter;
import com.dalritor.deliver.ui.main.adapter.OldGuestAdapter;
import com.dalritor.deliver.ui.main.adapter.RoundGuestAdapter;
import com.dalritor.deliver.widget.GridSpacingItemDecoration;
import com.dalritor.deliver.widget.LoadMoreView;
import com.dalritor.deliver.widget.recyclerview.adapter.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

public class MineOldGuestActivity extends BaseActivity<MineAddressPresenter> implements LoadMoreAdapter.LoadMoreListener<LoadMoreView>{

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.rv_guset)
    RecyclerView rvGuset;
    @BindView(R.id.rv_ofter)
    RecyclerView rv_ofter;
    @BindView(R.id.id_tv_right)
    TextView id_tv_right;
    @BindView(R.id.id_iv_right)
    ImageView id_iv_right;

    /**
     * Holds the address rows; it is not attached to rvGuset directly but sits inside baseAdapter.
     */
    private OldGuestAdapter mAdapter;
    private RoundGuestAdapter roundGuestAdapter = null;

    List<String> mItemList = new ArrayList<>();
    List<String> listString = new ArrayList<>();
    List<AddressBean> addList = new ArrayList<>();

    private LoadMoreAdapter baseAdapter;

    /**
     * Paging state that onActivityResult resets together: onMore goes back to true and pageIndex
     * back to 1, its starting value.
     */
    private boolean onMore = true;
    int pageIndex = 1;
    int pageSize = 5;


    private int length = -1;
    private int type = 0;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_old_guset;
    }

    @Override
    protected void initEventAndData() {

        // The header's right-side text is shown and its icon hidden, so taps on that side reach
        // id_tv_right, which onViewClicked receives.
        id_tv_right.setVisibility(View.VISIBLE);

        id_iv_right.setVisibility(View.GONE);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText("选择客户");

        listString.add("鲍");
        listString.add("罗");
        listString.add("陈");
        listString.add("挣");
        listString.add("鲍");
        listString.add("是");
        listString.add("说");
        listString.add("鲍");

        mItemList.add("浙江省金华市义乌市北苑街道浙江省金华市义乌市北苑街道");
        mItemList.add("浙江省金华市义乌市北苑街道浙江省金华市义乌市北苑街道");
        mItemList.add("浙江省金华市义乌市北苑街道浙江省金华市义乌市北苑街道");
        mItemList.add("浙江省金华市义乌市北苑街道浙江省金华市义乌市北苑街道");
        mItemList.add("浙江省金华市义乌市北苑街道浙江省金华市义乌市北苑街道");

        roundGuestAdapter = new RoundGuestAdapter(this,listString);
        rv_ofter.setItemAnimator(new DefaultItemAnimator());
        // The grid has eight columns and the spacing decoration is given the same count, so the
        // eight sample names fill exactly one row.
        rv_ofter .addItemDecoration(new GridSpacingItemDecoration(8, 10, false));
        rv_ofter.setLayoutManager(new GridLayoutManager(this, 8));
        rv_ofter.setAdapter(roundGuestAdapter);

        mAdapter = new OldGuestAdapter(this, addList, 0, 0);

        baseAdapter = new LoadMoreAdapter(this, new LoadMoreView(this, rv_ofter));
        baseAdapter.setInnerAdapter(mAdapter);
        rvGuset.setLayoutManager(new LinearLayoutManager(this));
        rvGuset.setAdapter(baseAdapter);
        baseAdapter.setLoadMoreListener(this);

        mAdapter.setOnItemClickListener(new OldGuestAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The selection is stored in the inner adapter, but the refresh goes to
                // baseAdapter because that is the adapter rvGuset observes.
                mAdapter.setSelectPosition(position);
                baseAdapter.notifyDataSetChanged();
            }
        });
        roundGuestAdapter.setOnItemClickListener(new RoundGuestAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                roundGuestAdapter.setSelectPosition(position);
            }
        });

        id_iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    public void loadMore(LoadMoreView loadMore) {

    }

    @Override
    public void loadMoreFinish(LoadMoreView loadMore) {

    }

    @Override
    public void loadMoreDisable(LoadMoreView loadMore) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 303 with result code 33 resets paging: loading is re-enabled, the
        // address rows are dropped, and the next page to fetch is the first.
        if (requestCode == 303 && resultCode ==33){
            onMore = true;
            addList.clear();
            pageIndex = 1;
        }
    }

    /**
     * Handles taps on tvNewGuest and id_tv_right; only tvNewGuest starts anything, opening
     * SearchRouteActivity without waiting for a result.
     */
    @OnClick({R.id.tvNewGuest,R.id.id_tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvNewGuest:
                Intent intent = new Intent(this, SearchRouteActivity.class);
                startActivity(intent);

                break;
            default:
                break;
        }
    }
}
