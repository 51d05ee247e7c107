/*
 * Lets a user pick one to five product categories from a three-column grid and saves the picked
 * industry ids through the presenter. The category list is requested on start. When showConstant
 * receives a successful non-empty result, it fills listString, attaches the adapter and calls its
 * init. Check changes from ConstantAdapter add to or remove from selectedCategories, and a
 * successful save sets the is_cate flag and opens MainActivity.
 */
package com.dalritor.deliver.ui.login;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dalritor.deliver.MainActivity;
import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.moder.bean.ConstantBean;
import com.dalritor.deliver.presenter.ConstantGoodsPresenter;
import com.dalritor.deliver.presenter.contract.ConstantGoodsContract;
import com.dalritor.deliver.ui.login.adapter.ConstantAdapter;
import com.dalritor.deliver.util.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConstantGoodsActivity extends BaseActivity<ConstantGoodsPresenter> implements ConstantGoodsContract.View {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.tvTop)
    TextView tvTop;
    @BindView(R.id.tv_comfirm)
    TextView tv_comfirm;
    @BindView(R.id.rvConstant)
    RecyclerView rvConstant;

    ConstantAdapter constantAdapter = null;
    List<ConstantBean> listString = new ArrayList<>();
    /**
     * Index of the last row added to the selection.
     */
    private int initPosition = 0;
    private List<ConstantBean> selectedCategories = new ArrayList<ConstantBean>();// 已选择的品类列表


    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_constants;
    }

    @Override
    protected void initEventAndData() {
        tvTitle.setText("");
        ivBack.setVisibility(View.GONE);
        Map<String, String> params = new HashMap<>();
        // showConstant uses constantAdapter, so the list result must not arrive before the adapter
        // is created on the next line.
        mPresenter.getData(params);
        constantAdapter = new ConstantAdapter(this, listString);
        rvConstant.setItemAnimator(new DefaultItemAnimator());
        rvConstant.setLayoutManager(new GridLayoutManager(this, 3));
        constantAdapter.setOnItemClickListener(new ConstantAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pisition, boolean isCheck, CheckBox cb_3) {
                if (isCheck) {
                    // The cap is checked before adding: with five already chosen, a sixth check is
                    // undone on the checkbox and nothing is added.
                    if (selectedCategories.size() >= 5) {
                        cb_3.setChecked(false);
                        showToast("最多选择5个兴趣品类!");
                    } else {
                        initPosition = pisition;
                        selectedCategories.add(listString.get(initPosition));
                    }
                } else {
                    // Removal depends on List.remove finding the ConstantBean at the unchecked
                    // position in the selection, which it does by comparing with equals.
                    selectedCategories.remove(listString.get(pisition));
                }
            }
        });
        tv_comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedCategories.size() <= 0) {
                    showToast("请选择您感兴趣的品类1~5个！");
                } else {
                    Map<String, String> params = new HashMap<>();
                    // Ids are joined with a leading comma that substring(1) then drops: ids 3 and
                    // 7 give ",3,7" and send "3,7". The size check above keeps the string
                    // non-empty, so substring(1) is in range.
                    String categoryIds = "";
                    for (int i = 0; i < selectedCategories.size(); i++) {
                        categoryIds += "," + selectedCategories.get(i).getIndustry_id();
                    }
                    params.put("category_list", categoryIds.substring(1, categoryIds.length()));
                    mPresenter.saveCategory(params);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void showConstant(BaseBean<List<ConstantBean>> b) {
        // Code 1 counts as success; a null or empty list leaves the grid without an adapter.
        if (1 == b.getCode() && b.getData() != null && b.getData().size() > 0) {
            listString.addAll(b.getData());
            rvConstant.setAdapter(constantAdapter);
            constantAdapter.init();
        }
    }

    @Override
    public void showContent(BaseBean<String> b) {
        // On failure, the data field itself is shown as the toast text.
        if (1 != b.getCode()) {
            showToast(b.getData());
        } else {
            SPUtils.putBoolean(this, "is_cate", true);
            showToast("设置成功!");
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void showError() {

    }

}
