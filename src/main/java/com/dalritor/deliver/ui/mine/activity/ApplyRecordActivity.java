/*
 * Shows the current user's application records in a vertical list. initEventAndData asks the
 * presenter for them with the stored user_id, and the presenter answers through showApply. The
 * adapter wraps mItemList, the same list that showApply fills, and it is attached to the
 * RecyclerView only after a successful, non-empty response has been added.
 */
package com.dalritor.deliver.ui.mine.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.moder.bean.AliBaBean;
import com.dalritor.deliver.moder.bean.ApplyRecordBean;
import com.dalritor.deliver.moder.bean.RedPackageBean;
import com.dalritor.deliver.moder.bean.ResultStringBean;
import com.dalritor.deliver.moder.bean.WalletBean;
import com.dalritor.deliver.presenter.PlatomPresenter;
import com.dalritor.deliver.presenter.contract.PlatomContract;
import com.dalritor.deliver.ui.mine.adapter.ApplyRecordAdapter;
import com.dalritor.deliver.util.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplyRecordActivity extends BaseActivity<PlatomPresenter> implements PlatomContract.View {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.rvRecord)
    RecyclerView rvRecord;
    @BindView(R.id.id_tv_right)
    TextView id_tv_right;
    @BindView(R.id.layoutImg)
    RelativeLayout layoutImg;

    /**
     * Shared with mAdapter; showApply appends to it, so each successful response adds rows after
     * the existing ones.
     */
    List<ApplyRecordBean> mItemList = new ArrayList<>();
    private ApplyRecordAdapter mAdapter;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_apply_record;
    }

    @Override
    protected void initEventAndData() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText("我的面单申请记录");

        Map<String, String> params = new HashMap<>();
        params.put("user_id", SPUtils.getString(this, "user_id"));
        // The adapter below is attached only in showApply, so the list stays empty until a
        // response with records arrives.
        mPresenter.applyList(params);

        mAdapter = new ApplyRecordAdapter(this,mItemList);
        rvRecord.setLayoutManager(new LinearLayoutManager(this));
    }
    @Override
    public void showApply(BaseBean<List<ApplyRecordBean>> baseBean) {
        if (1 == baseBean.getCode()) {
            if(baseBean.getData()!=null && baseBean.getData().size()>0){
                mItemList.addAll(baseBean.getData());
                rvRecord.setAdapter(mAdapter);
            }
        }
    }

    @Override
    public void showRed(BaseBean<List<RedPackageBean>> baseBean) {

    }

    @Override
    public void showContent(BaseBean<ResultStringBean> baseBean) {

    }

    @Override
    public void showList(BaseBean<AliBaBean> baseBean) {

    }

    @Override
    public void showWallet(BaseBean<WalletBean> baseBean) {

    }

    @Override
    public void showString(BaseBean<String> baseBean) {

    }



}
