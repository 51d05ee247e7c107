/*
 * Recharge screen that shows four fixed offer labels in a two-column grid, keeps two payment radio
 * buttons mutually exclusive, and opens MainActivity on confirm. initEventAndData wires all
 * listeners after the base class binds the views. Leaving with back opens MainActivity only when
 * the screen was started with a non-empty "exit" extra.
 */
package com.dalritor.deliver.ui.mine.activity;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.dalritor.deliver.MainActivity;
import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.presenter.LoginPresenter;
import com.dalritor.deliver.ui.mine.adapter.RechargeAdapter;
import com.dalritor.deliver.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class RechargeActivity extends BaseActivity<LoginPresenter>    {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.rvRecharge)
    RecyclerView rvRecharge;
    @BindView(R.id.rbWx)
    RadioButton rbWx;
    @BindView(R.id.rbAlipy)
    RadioButton rbAlipy;
    @BindView(R.id.tv_comfirm)
    ImageView tv_comfirm;

    /**
     * Created in initEventAndData; the item-click listener reaches back to it to mark the chosen
     * tile.
     */
    RechargeAdapter rechargeAdapter = null;
    /**
     * Backing list handed to the adapter, so the four entries added below are the tiles it shows.
     */
    List<String> listString = new ArrayList<>();
    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initEventAndData() {
        tvTitle.setText("充值");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RechargeActivity.this.finish();
            }
        });

        listString.add("充500送300");
        listString.add("充500送300");
        listString.add("充500送300");
        listString.add("充500送300");

        // Each listener clears the other button only when its own becomes checked. Clearing the
        // other fires that button's listener with b false, which does nothing, so the pair cannot
        // loop.
        rbWx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    rbAlipy.setChecked(false);
                }
            }
        });
        rbAlipy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    rbWx.setChecked(false);
                }
            }
        });
        rechargeAdapter = new RechargeAdapter(this,listString);
        rvRecharge.setItemAnimator(new DefaultItemAnimator());
        // Two columns with four entries give two rows of two tiles.
        rvRecharge.setLayoutManager(new GridLayoutManager(this, 2));
        rvRecharge.setAdapter(rechargeAdapter);

        rechargeAdapter.setOnItemClickListener(new RechargeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Selection lives in the adapter; clicking a tile only passes its position on.
                rechargeAdapter.setSelectPosition(position);
            }
        });
        tv_comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm only starts MainActivity; no amount or payment choice is read here.
                Intent intent = new Intent(RechargeActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // A missing or empty "exit" extra only logs; any other value also opens MainActivity
        // first. finish runs in both cases, so this screen is always closed.
        if(TextUtils.isEmpty(getIntent().getStringExtra("exit")) ){
            LogUtils.d("exit"+getIntent().getStringExtra("exit"));
        }else {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        finish();
    }
}
