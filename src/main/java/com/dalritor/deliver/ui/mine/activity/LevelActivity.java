/*
 * Shows a level screen: a RecyclerView whose rows come from MineTeamAdapter over a fixed list of
 * four strings, wrapped in a LoadMoreAdapter that adds a header layout above those rows and a
 * LoadMoreView footer. initEventAndData builds this chain once, after the base class has inflated
 * getLayout and bound the views. The activity registers itself as the load-more listener, but its
 * three callbacks do nothing. The paging fields and addList are not read anywhere here.
 */
package com.dalritor.deliver.ui.mine.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.moder.bean.AddressBean;
import com.dalritor.deliver.presenter.MineAddressPresenter;
import com.dalritor.deliver.ui.mine.adapter.MineTeamAdapter;
import com.dalritor.deliver.widget.LoadMoreView;
import com.dalritor.deliver.widget.recyclerview.adapter.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

public class LevelActivity extends BaseActivity<MineAddressPresenter> implements LoadMoreAdapter.LoadMoreListener<LoadMoreView> {

    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rv_team)
    RecyclerView rvTeam;
    @BindView(R.id.id_tv_right)
    TextView id_tv_right;
    @BindView(R.id.layoutImg)
    RelativeLayout layoutImg;

    List<String> mItemList = new ArrayList<>();
    private MineTeamAdapter mAdapter;
    private LoadMoreAdapter baseAdapter;
    List<AddressBean> addList = new ArrayList<>();
    private boolean onMore = true;
    int pageIndex = 1;
    int pageSize = 5;
    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_level;
    }

    @Override
    protected void initEventAndData() {
        // Shows the right-hand title text view and hides layoutImg, so the title area has text on
        // the right and no image.
        id_tv_right.setVisibility(View.VISIBLE);
        layoutImg.setVisibility(View.GONE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvTitle.setText("我的等级");
        // The header is inflated with a null parent, so the layout_ attributes on its root are not
        // resolved against any container. The LoadMoreAdapter takes it as a header row.
        View headerView = LayoutInflater.from(this).inflate(R.layout.activity_level_top,null,false);
        mItemList.add("130****0000");
        mItemList.add("130****0000");
        mItemList.add("130****0000");
        mItemList.add("130****0000");
        mAdapter = new MineTeamAdapter(this, mItemList);
        // Wraps mAdapter so the RecyclerView sees the header, the rows and the load-more footer as
        // one adapter. The inner adapter and the header are set before the wrapper is handed to
        // the RecyclerView.
        baseAdapter=new LoadMoreAdapter(this,new LoadMoreView(this, rvTeam));
        baseAdapter.setInnerAdapter(mAdapter);
        baseAdapter.addHeaderView(headerView);
        rvTeam.setLayoutManager(new LinearLayoutManager(this));
        rvTeam.setAdapter(baseAdapter);
        // Load-more events from the footer come back to the three callbacks below.
        baseAdapter.setLoadMoreListener(this);
        mAdapter.setOnItemClickListener(new MineTeamAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, RelativeLayout lyoutLook) {


            }
        });
    }

    /**
     * The body is empty: reaching the footer fetches nothing, and the list keeps its four rows.
     */
    @Override
    public void loadMore(LoadMoreView loadMore) {

    }

    @Override
    public void loadMoreFinish(LoadMoreView loadMore) {

    }

    @Override
    public void loadMoreDisable(LoadMoreView loadMore) {

    }
}
