/*
 * Shows the user's authorized e-commerce platform accounts in a two-column grid, ending in one
 * blank entry that opens a bottom popup for choosing a platform. initEventAndData wires the views,
 * seeds the popup's list, inflates the popup layout once and asks the presenter for authorization
 * records. Those records come back in showApply, which fills mItemList and attaches the grid
 * adapter. Tapping a record opens AliBaBillActivity with it, and tapping the trailing entry calls
 * showPop. showPop dims the window to half opacity, and the dismiss listener restores it.
 */
package com.dalritor.deliver.ui.mine.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
import com.dalritor.deliver.ui.mine.adapter.MineShopAdapter;
import com.dalritor.deliver.ui.mine.adapter.SelectAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineShopActivity extends BaseActivity<PlatomPresenter> implements PlatomContract.View {


    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.id_tv_right)
    TextView id_tv_right;

    @BindView(R.id.rv_team)
    RecyclerView rvShop;

    @BindView(R.id.tv_home_title)
    TextView tvTitle;

    @BindView(R.id.layoutImg)
    RelativeLayout layoutImg;

    /**
     * Records that have an access token, always followed by one blank ApplyRecordBean that the
     * click handler treats as the entry that opens the popup; showApply appends to it and nothing
     * in this class clears it.
     */
    List<ApplyRecordBean> mItemList = new ArrayList<>();
    /**
     * Backs selectAdapter in the popup grid; the only entry is the empty string added in
     * initEventAndData.
     */
    List<String> platomList = new ArrayList<>();

    private MineShopAdapter mAdapter;
    private SelectAdapter selectAdapter;


    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_mine_shop;
    }

    private PopupWindow popShop;
    /**
     * Inflated once in initEventAndData and reused by every showPop call, each of which wraps it
     * in a new PopupWindow.
     */
    private View viewSelect = null;

    @Override
    protected void initEventAndData() {


        id_tv_right.setVisibility(View.VISIBLE);
        layoutImg.setVisibility(View.GONE);


        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MineShopActivity.this.finish();
            }
        });
        tvTitle.setText("绑定电商平台");
        platomList.add("");


        viewSelect = LayoutInflater.from(this).inflate(R.layout.pop_select_platom, null);
        Map<String, String> params = new HashMap<>();
        // Sent with empty parameters; the reply is delivered to showApply.
        mPresenter.getauth(params);

        // The adapter is created here but attached to rvShop only in showApply, so the grid stays
        // empty until the reply arrives.
        mAdapter = new MineShopAdapter(this, mItemList);
        selectAdapter = new SelectAdapter(this, platomList);
        // 网格布局
        rvShop.setLayoutManager(new GridLayoutManager(this, 2));


        mAdapter.setOnItemClickListener(new MineShopAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // With one item (only the blank entry), any tap opens the popup; with three items,
                // positions 0 and 1 open the bill screen for that record and position 2 opens the
                // popup; with zero items a tap does nothing.
                if (mItemList.size() == 1) {
                    showPop(tvTitle);//平台选择弹窗
                } else if (mItemList.size() > 1) {
                    if (position != mItemList.size() - 1) {
                        //跳转到电商账单界面
                        Intent intent = new Intent(MineShopActivity.this, AliBaBillActivity.class);
                        intent.putExtra("bean", mItemList.get(position));
                        startActivity(intent);
                    } else {
                        showPop(tvTitle);//平台选择弹窗
                    }

                }

            }
        });
    }

    /**
     * These view callbacks are not used by this screen and are left empty.
     */
    @Override
    public void showContent(BaseBean<ResultStringBean> data) {

    }

    @Override
    public void showWallet(BaseBean<WalletBean> data) {

    }

    @Override
    public void showString(BaseBean<String> data) {

    }

    @Override
    public void showList(BaseBean<AliBaBean> data) {

    }

    @Override
    public void showApply(BaseBean<List<ApplyRecordBean>> result) {
        // Every branch ends with exactly one blank entry appended after any kept records, and the
        // adapter attached.
        if (1 == result.getCode()) {


            if (result.getData() != null && result.getData().size() > 0) {
                for (int i = 0; i < result.getData().size(); i++) {
                    // Records with an empty or null access token are dropped. Three records, one
                    // lacking a token, give two kept records plus the blank entry, so mItemList
                    // holds 3.
                    if (!TextUtils.isEmpty(result.getData().get(i).getAccess_token())) {
                        mItemList.add(result.getData().get(i));
                    }
                }
                //已授权
                mItemList.add(new ApplyRecordBean());

                rvShop.setAdapter(mAdapter);//已授权+弹窗
            } else {
                //未授权
                mItemList.add(new ApplyRecordBean());
            }


            rvShop.setAdapter(mAdapter);//已授权+弹窗

        } else {
            //未授权
            mItemList.add(new ApplyRecordBean());
            rvShop.setAdapter(mAdapter);
        }


    }

    @Override
    public void showRed(BaseBean<List<RedPackageBean>> listBaseBean) {

    }


    private void showPop(View pv) {


        // Half opacity for the whole activity window while the popup is open; poponDismissListener
        // sets it back to 1.
        backgroundAlpha(0.5f);


        TextView tvConfirm = (TextView) viewSelect.findViewById(R.id.tv_comfirm);
        RecyclerView rvSelect = (RecyclerView) viewSelect.findViewById(R.id.rvSelect);
        // Full screen width and only as tall as its content, built fresh on each call around the
        // shared viewSelect.
        popShop = new PopupWindow(viewSelect, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);


        rvSelect.setLayoutManager(new GridLayoutManager(this, 3));

        rvSelect.setAdapter(selectAdapter);
        // The listener is replaced on each showPop call. The chosen position is not passed to
        // PlatomWebActivity. Dismissing the popup fires the dismiss listener, which undims the
        // window.
        selectAdapter.setOnItemClickListener(new SelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(MineShopActivity.this, PlatomWebActivity.class);
                startActivity(intent);

                popShop.dismiss();
            }
        });
        // 需要设置一下此参数，点击外边可消失
        popShop.setFocusable(true);
        //设置点击窗口外边窗口消失
        popShop.setOutsideTouchable(true);
        // 设置此参数获得焦点，否则无法点击
        popShop.setBackgroundDrawable(new BitmapDrawable());

        popShop.setInputMethodMode(popShop.INPUT_METHOD_NEEDED);
        popShop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popShop.setOnDismissListener(new poponDismissListener());
        // pv supplies only the window to attach to; the popup sits at that window's bottom edge
        // with no offset.
        popShop.showAtLocation(pv, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the activity's own window attributes, so every view in the screen
        // fades together; the value is expected in 0..1.
        WindowManager.LayoutParams lp = getWindow()
                .getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Undoes the 0.5 dimming from showPop however the popup is closed, whether by a selection or
     * by an outside touch.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }

    }
}
