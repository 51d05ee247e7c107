/*
 * Shows the message screen: it wires the back button, titles the page "消息", hides the image
 * header, shows the right-hand text view and binds a PushMessageAdapter over mItemList in a
 * vertical list. The adapter's item-click listener is registered but does nothing.
 */
package com.dalritor.deliver.ui.main.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.moder.bean.MessageInfoBean;
import com.dalritor.deliver.presenter.MineAddressPresenter;
import com.dalritor.deliver.ui.main.adapter.PushMessageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 */
public class MessageDetailActivity extends BaseActivity<MineAddressPresenter> {


    @BindView(R.id.rv_team)
    RecyclerView rvTeam;
    @BindView(R.id.layoutImg)
    RelativeLayout layoutImg;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    private PushMessageAdapter mAdapter;
    private List<MessageInfoBean> mItemList = new ArrayList<>();
    private boolean onMore = true;
    int pageIndex = 1;
    int pageSize = 5;
    @BindView(R.id.id_tv_right)
    TextView id_tv_right;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_push_message;
    }

    @Override
    protected void initEventAndData() {
        id_tv_right.setVisibility(View.VISIBLE);
        layoutImg.setVisibility(View.GONE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText("消息");
        // The adapter wraps mItemList, which nothing in this class fills, so the list starts empty
        // and only changes if the list is filled and the adapter notified.
        mAdapter = new PushMessageAdapter(this, mItemList);
        rvTeam.setLayoutManager(new LinearLayoutManager(this));
        rvTeam.setAdapter(mAdapter);
        // Taps on a message do nothing here; the empty callback only satisfies the adapter's
        // listener.
        mAdapter.setOnItemClickListener(new PushMessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
    }
}
