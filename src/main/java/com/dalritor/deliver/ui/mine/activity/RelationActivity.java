/*
 * Lists five fixed strings in a RecyclerView through RelationAdapter, under a fixed title and with
 * a back button. Everything is built once in initEventAndData. Item clicks reach a listener that
 * ignores them.
 */
package com.dalritor.deliver.ui.mine.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.presenter.LoginPresenter;
import com.dalritor.deliver.ui.mine.adapter.RelationAdapter;

import java.util.ArrayList;
import java.util.List;

public class RelationActivity extends BaseActivity<LoginPresenter> {

    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.rvWaybill)
    RecyclerView rvWaybill;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * The rows handed to RelationAdapter; five identical entries are added during setup.
     */
    List<String> stringList = new ArrayList<>();
    RelationAdapter mAdapter = null;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_relation;
    }

    @Override
    protected void initEventAndData() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvTitle.setText("关联物流运单");
        stringList.add("义乌");
        stringList.add("义乌");
        stringList.add("义乌");
        stringList.add("义乌");
        stringList.add("义乌");
        mAdapter = new RelationAdapter(this, stringList);
        // A RecyclerView draws no rows without a LayoutManager; LinearLayoutManager stacks them
        // vertically.
        rvWaybill.setLayoutManager(new LinearLayoutManager(this));
        rvWaybill.setAdapter(mAdapter);
        // Receives the tapped position, which is not used.
        mAdapter.setOnItemClickListener(new RelationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }

        });
    }

}
