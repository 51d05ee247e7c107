/*
 * Hosts the address list screen: an XListView with pull-to-refresh and load-more, a back button,
 * and an add button that opens AddAddressActivity for a result. Refresh, load-more and a
 * successful return from that screen only reset or advance the paging state (onMore, pageIndex,
 * addList). The injected presenter is not called here. Among the MineAddressContract view
 * callbacks, only showContent acts, closing the screen when the result code is 10.
 */
package com.dalritor.deliver.ui.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.moder.bean.AddressBean;
import com.dalritor.deliver.moder.bean.LastNameBean;
import com.dalritor.deliver.presenter.MineAddressPresenter;
import com.dalritor.deliver.presenter.contract.MineAddressContract;
import com.dalritor.deliver.ui.mine.adapter.Addressdapter;
import com.dalritor.deliver.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class MineAddressActivity extends BaseActivity<MineAddressPresenter> implements MineAddressContract.View, XListView.IXListViewListener {

    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.rv_address)
    XListView rvList;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.layout_empty)
    RelativeLayout layout_empty;
    /**
     * Cleared on refresh and after a successful add; nothing here adds entries to it.
     */
    List<AddressBean> addList = new ArrayList<>();
    Addressdapter addressdapter;
    private boolean onMore = true;
    int pageIndex = 1;
    int pageSize = 5;
    /**
     * Sent to AddAddressActivity as the "length" extra. Nothing here changes it, so it is always
     * -1.
     */
    private int length = -1;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_mine_address;
    }

    @Override
    protected void initEventAndData() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvTitle.setText("我的地址");
        rvList.setXListViewListener(this);
        rvList.setPullRefreshEnable(true);
        rvList.setPullLoadEnable(true);


    }

    @Override
    public void showContent(BaseBean<List<AddressBean>> result) {
        // A code of 10 shows a toast and closes the screen. Any code other than 100000 returns
        // early, and 100000 itself reaches the end with nothing more done.
        if (10 == result.getCode()) {
            showToast("地址删除成功!");
            finish();
            return;
        }
        if (100000 != result.getCode()) {
            return;
        }

    }

    @Override
    public void showResult(BaseBean<AddressBean> result) {

    }

    @Override
    public void showImg(String result) {
    }

    @Override
    public void showError() {
    }

    @Override
    public void showName(BaseBean<LastNameBean> result) {

    }

    @Override
    public void showLogistic(String msg, int position, int childPosition) {

    }

    @Override
    public void onRefresh() {
        // Puts the list back at its first-page state: onMore true lets onLoadMore advance again,
        // and pageIndex 1 with an empty addList restarts from the top.
        onMore = true;
        addList.clear();
        pageIndex = 1;

    }

    @Override
    public void onLoadMore() {
        // While onMore is true, the page counter moves on, for example from 1 to 2. Once it is
        // false, the footer stops loading and shows the end-of-list text. Nothing here sets it
        // false.
        if (onMore) {
            pageIndex++;
        } else {
            rvList.stopLoadMore();
            rvList.setFooterText("我是有底线的");
        }

    }

    @OnClick(R.id.btn_add)
    public void onViewClicked() {
        Intent it = new Intent(this, AddAddressActivity.class);
        it.putExtra("length", length);
        // Request code 303 is the one onActivityResult checks for.
        startActivityForResult(it, 303);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 33 for request 303 resets the paging state. Cancelled returns or other
        // codes leave it as it was.
        if (requestCode == 303 && resultCode == 33) {
            onMore = true;
            addList.clear();
            pageIndex = 1;

        }

    }
}
