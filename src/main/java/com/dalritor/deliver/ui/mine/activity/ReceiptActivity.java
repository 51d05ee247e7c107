/*
 * Shows a waybill screen with a row of three status tabs above a waybill list that starts empty.
 * Tapping a tab marks it selected in the status adapter and redraws the list. Tapping a list row
 * opens MaiLingDetailActivity without extras. Tapping layout_2 drops a popup below it built from
 * one inflated layout, dimming the window to half opacity until the popup is dismissed.
 */
package com.dalritor.deliver.ui.mine.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.presenter.LoginPresenter;
import com.dalritor.deliver.ui.mine.adapter.MaiLingAdapter;
import com.dalritor.deliver.ui.mine.adapter.MaiLingStatusAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReceiptActivity extends BaseActivity<LoginPresenter>{

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.id_tv_right)
    TextView id_tv_right;
    @BindView(R.id.id_iv_right)
    ImageView id_iv_right;
    @BindView(R.id.layoutImg)
    RelativeLayout layoutImg;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.layout_2)
    LinearLayout layout_2;
    @BindView(R.id.rvStatus)
    RecyclerView rvStatus;
    @BindView(R.id.rvWaybill)
    RecyclerView rvWaybill;
    List<String> mList=new ArrayList<>();
    List<String> stringList = new ArrayList<>();
    MaiLingAdapter mAdapter=null;
    MaiLingStatusAdapter maiLingAdapter=null;
    private PopupWindow popWindow;
    private View view = null;
    /**
     * Passed to both adapters. It stays 1 unless a non-empty "title" extra is present; then the
     * "type" int extra is used, defaulting to 1.
     */
    private int user_type=1;
    private int pagesize=6;
    private int pageindex=1;
    Map<String,String> params=new HashMap<>();




    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_mai_ling;
    }

    @Override
    protected void initEventAndData() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        id_tv_right.setVisibility(View.VISIBLE);
        layoutImg.setVisibility(View.GONE);
        id_iv_right.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(getIntent().getStringExtra("title"))){
            user_type=getIntent().getIntExtra("type",1);
        }
        tvTitle.setText("我的运单");
        id_tv_right.setText("打印运单");

        // Inflated once here and reused by every popup that showpopw builds.
        view = LayoutInflater.from(this).inflate(R.layout.pop_month_select, null);
        stringList.add("义乌");
        stringList.add("义乌");
        stringList.add("义乌");
        stringList.add("义乌");
        stringList.add("义乌");


        mList.add("待出库");
        mList.add("运输中");
        mList.add("待签收");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvStatus.setLayoutManager(manager);
        maiLingAdapter =new MaiLingStatusAdapter(ReceiptActivity.this,mList,user_type);
        rvStatus.setAdapter(maiLingAdapter);

        rvWaybill.setLayoutManager(new LinearLayoutManager(ReceiptActivity.this));
        mAdapter = new MaiLingAdapter(ReceiptActivity.this, null, new ArrayList<>(), user_type, 0);
        rvWaybill.setAdapter(mAdapter);

        maiLingAdapter.setOnItemClickListener(new MaiLingStatusAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The selection is stored in the status adapter; mAdapter is only redrawn, with
                // its data unchanged.
                maiLingAdapter.setSelectPosition(position);
                mAdapter.notifyDataSetChanged();
            }
        });


        mAdapter.setOnItemClickListener(new MaiLingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent=new Intent(ReceiptActivity.this,MaiLingDetailActivity.class);
                startActivity(intent);
            }
        });
        layout_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showpopw(layout_2);
            }
        });
    }

    /**
     * Dims the window before showing. Each tap builds a fresh PopupWindow around the same view,
     * and the dismiss listener restores full opacity.
     */
    private void showpopw(View v) {
        backgroundAlpha(0.5f);
        popWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        showPop(v, popWindow);
    }

    public void showPop(View parent, final PopupWindow popWindow) {
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        // A background drawable is set so that outside touches and the back key can dismiss the
        // popup on older Android versions. Focusable also lets the popup take input.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popWindow.setOnDismissListener(new poponDismissListener());
        popWindow.showAsDropDown(parent,0,0);
    }

    /**
     * alpha applies to the whole activity window: 0.5f while the popup shows, 1f after it is
     * dismissed.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open popup, which also restores opacity through the dismiss
        // listener; only a second press finishes the activity.
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        } else {
            finish();
        }
    }

    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }
}
