/*
 * Shows a fixed list of three complaint reasons. Tapping one opens the complaint form with the
 * chosen text in the "reason" extra and closes this screen. The login presenter contract is
 * implemented, but only showContent does anything: it toasts the returned data.
 */
package com.dalritor.deliver.ui.imonline.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.moder.bean.Siteinfo;
import com.dalritor.deliver.presenter.LoginPresenter;
import com.dalritor.deliver.presenter.contract.LoginContract;
import com.dalritor.deliver.ui.imonline.adapter.StringReportAdapter;
import com.dalritor.deliver.util.LogUtils;
import com.dalritor.deliver.widget.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class ReportListActivity extends BaseActivity<LoginPresenter> implements LoginContract.View {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.rvReportList)
    RecyclerView rvReportList;
    StringReportAdapter mAdapter = null;
    private List<String> reportList = new ArrayList<>();
    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_report_list;
    }

    @Override
    protected void initEventAndData() {
        tvTitle.setText("投诉原因");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The displayed text itself is what gets passed on, so editing these strings changes the
        // reason shown on the form.
        reportList.add("对方发布了不适当言论");
        reportList.add("对方存在欺诈骗去行为");
        reportList.add("其他");
        mAdapter = new StringReportAdapter(this, reportList);
        rvReportList.setLayoutManager(new FullyLinearLayoutManager(this));
        rvReportList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new StringReportAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(ReportListActivity.this, ReleaseReportctivity.class);
                // The extra key must match the "reason" key read by ReleaseReportctivity.
                intent.putExtra("reason",reportList.get(position));
                startActivity(intent);
                // Finishing here means going back from the form skips this list.
                finish();
            }
        });
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showData(BaseBean<Siteinfo> info) {

    }

    @Override
    public void showContent(BaseBean<String> info) {
        // Logs and then toasts the data string as-is.
        LogUtils.d("b.getData()" + info.getData());
        showToast(info.getData());
    }

    @Override
    public void showInfo(BaseBean<Siteinfo> info) {

    }

    @Override
    public void showError() {

    }
}
