/*
 * Shows a sponsorship screen with a fixed set of four option labels in a two-column grid, all
 * built in initEventAndData. The labels go to SupportSheetAdapter for display, and the back arrow
 * closes the screen. No presenter call is made here, and the submit button is bound through
 * ButterKnife's OnClick annotation.
 */
package com.dalritor.deliver.ui.mine.activity;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.presenter.MineAddressPresenter;
import com.dalritor.deliver.ui.mine.adapter.SupportSheetAdapter;

import java.util.ArrayList;
import java.util.List;

public class SupportFaceSheetActivity extends BaseActivity<MineAddressPresenter> {
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rvSheet)
    RecyclerView rvSheet;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_company)
    EditText et_company;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.cb_1)
    CheckBox cb1;
    /**
     * Option labels for the grid; each holds a line break, so the count and its description sit on
     * two lines.
     */
    private List<String> sheefList = new ArrayList<>();

    SupportSheetAdapter sheetAdapter = null;
    private ArrayList<String> stringImg = new ArrayList<>();
    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_support_sheet;
    }

    @Override
    protected void initEventAndData() {
        tvTitle.setText("赞助电子面单");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        sheefList.add("10000份\n（手机+面单正面）");
        sheefList.add("50000份\n（手机+面单正面）");
        sheefList.add("100000份\n（手机+面单背面）");
        sheefList.add("100000份\n（手机+面单背面）");
        sheetAdapter = new SupportSheetAdapter(this, sheefList);
        rvSheet.setItemAnimator(new DefaultItemAnimator());
        // Two columns, so the four labels fill two rows.
        rvSheet.setLayoutManager(new GridLayoutManager(this, 2));
        rvSheet.setAdapter(sheetAdapter);
        // Nested scrolling is turned off so the grid does not handle scroll gestures apart from
        // any scrolling parent around it.
        rvSheet.setNestedScrollingEnabled(false);

        stringImg.add("");
        stringImg.add("");
        stringImg.add("");


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * ButterKnife binds this handler to the btPromit view when the activity's views are bound.
     */
    @OnClick(R.id.btPromit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btPromit:

                break;
        }
    }
}
