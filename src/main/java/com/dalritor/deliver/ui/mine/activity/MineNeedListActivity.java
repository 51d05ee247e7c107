/*
 * Shows the user's own demand list page by page in a SmartRefreshLayout. From it the user can
 * edit, extend or delete an entry, publish a new demand, or open the drafts or VIP page. The list
 * reloads from page one on every onResume and after each delete or extend result. A row tap stores
 * its index in intPosition and opens the PopwNeed chooser: option 1 opens ReleaseNeedActivity with
 * that bean, and option 2 opens the day-count popup, both reading the stored index. Page results
 * arrive in showNeed, failures in showError(String), and delete or extend results in showString.
 */
package com.dalritor.deliver.ui.mine.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.moder.bean.NeedBean;
import com.dalritor.deliver.presenter.NeedPresenter;
import com.dalritor.deliver.presenter.contract.NeedContract;
import com.dalritor.deliver.ui.mine.adapter.NeedListAdapter;
import com.dalritor.deliver.view.PopwNeed;
import com.dalritor.deliver.widget.FullyLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的需求: 列表, 编辑/延长(点一条弹出选择), 删除, 发布需求, 草稿箱
 */
public class MineNeedListActivity extends BaseActivity<NeedPresenter> implements NeedContract.View {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.id_tv_right)
    TextView id_tv_right;
    @BindView(R.id.tvNodata)
    TextView tvNodata;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rvList)
    RecyclerView rvList;
    /**
     * Built once in initEventAndData and reused for every row tap.
     */
    PopwNeed popwNeed = null;
    private PopupWindow popEdit;
    /**
     * Looked up from editView each time the extend popup opens. The confirm handler reads its
     * text.
     */
    EditText etName;
    //列表参数
    private int pagesize = 10;
    /**
     * A 1-based page counter. It moves forward before a load-more request and back after a failed
     * one.
     */
    private int pageindex = 1;
    //列表点击位置
    private int intPosition = 0;
    //需求Adapter
    NeedListAdapter needListAdapter = null;
    //需求列表
    private List<NeedBean> newList = new ArrayList<>();
    /**
     * Gates load more. It is cleared when the first page is short or a later page comes back
     * empty, and set again by a pull to refresh.
     */
    private boolean onMore = true;
    //弹窗界面
    private View editView = null;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_mine_need;
    }

    @Override
    protected void initEventAndData() {
        tvTitle.setText("我的需求");
        id_tv_right.setText("草稿箱");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        editView = LayoutInflater.from(this).inflate(R.layout.pop_edit, null);

        //1编辑 2延长 3取消
        popwNeed = new PopwNeed(this, "需求操作");
        popwNeed.setAddForm(new PopwNeed.OnConfirmForm() {
            @Override
            public void onConfirm(int option) {
                if (1 == option) {
                    Intent intent = new Intent(MineNeedListActivity.this, ReleaseNeedActivity.class);
                    // The release screen gets releaseType 1 and the chosen bean. The tvUp button
                    // opens the same screen with neither extra.
                    intent.putExtra("releaseType", "1");
                    intent.putExtra("needBean", newList.get(intPosition));
                    startActivity(intent);
                } else if (2 == option) {
                    shoEdit(rvList, "延长需求有效期", newList.get(intPosition).getDemand_id());
                }
            }
        });

        needListAdapter = new NeedListAdapter(this, newList, mPresenter, 1);
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this);
        rvList.setItemAnimator(new DefaultItemAnimator());
        rvList.setLayoutManager(manager);
        rvList.setAdapter(needListAdapter);

        needListAdapter.setOnItemClickListener(new NeedListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                intPosition = position;
                popwNeed.showView(rvList);
            }
        });
        needListAdapter.setOnItemDelete(new NeedListAdapter.OnItemDelete() {
            @Override
            public void onItemClick(int position) {
                intPosition = position;
                // The message starts with a title and a blank line because the dialog has no
                // separate title.
                showExitDialog("提示\n\n您确定要删除您的需求么!", newList.get(intPosition).getDemand_id());
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull resets paging and reopens load more before asking for page one.
                pageindex = 1;
                onMore = true;
                getData(pageindex);
                // Load more is re-enabled right away, and showNeed turns it off again if page one
                // is short.
                mRefreshLayout.setEnableLoadMore(true);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (onMore) {
                    // pageindex is raised before the request so that showNeed and showError know
                    // which page was asked for.
                    pageindex++;
                    getData(pageindex);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // autoRefresh fires the refresh listener, so every return to this screen, for instance
        // from editing, reloads page one.
        mRefreshLayout.autoRefresh();
    }

    /**
     * 获取 我的需求列表
     */
    public void getData(int pageIndex) {
        Map<String, String> params = new HashMap<>();
        // Both values go as strings: the second page sends pageindex "2" and pagesize "10".
        params.put("pageindex", pageIndex + "");
        params.put("pagesize", pagesize + "");
        mPresenter.mineNeedList(params);
    }

    @OnClick({R.id.id_tv_right, R.id.tvUp, R.id.tVip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tVip:
                Intent vipintent = new Intent(MineNeedListActivity.this, VipInfoActivity.class);
                startActivity(vipintent);
                break;
            case R.id.tvUp:
                Intent upintent = new Intent(MineNeedListActivity.this, ReleaseNeedActivity.class);
                startActivity(upintent);
                break;
            case R.id.id_tv_right://草稿箱
                Intent intent = new Intent(MineNeedListActivity.this, DraftNeedListActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void showError(String msg) {
        // Only a failed load-more steps back. If page 3 fails, pageindex returns to 2, so the next
        // load-more asks for page 3 again. A failed refresh stays at page 1.
        if (mRefreshLayout.isLoading() && pageindex > 1) {
            pageindex--;
        }
        // Both ends are finished so whichever spinner is running stops, marked as failed.
        mRefreshLayout.finishRefresh(false);
        mRefreshLayout.finishLoadMore(false);
        showToast(msg);
    }

    @Override
    public void showNeed(BaseBean<NeedBean> b) {
        // Both spinners are stopped before the result code is looked at.
        mRefreshLayout.finishRefresh(true);
        mRefreshLayout.finishLoadMore(true);
        tvNodata.setVisibility(View.GONE);
        rvList.setVisibility(View.VISIBLE);
        // Any code other than 1 steps a load-more back one page and shows the server's message.
        if (1 == b.getCode()) {
            if (b.getData() != null) {
                // Page one replaces the list, and later pages append to it.
                if (1 == pageindex) {
                    newList.clear();
                }
                newList.addAll(b.getData().getData());
                // Example with pagesize 10: a first page of 7 items turns load more off. A first
                // page of 10 keeps it on, and the next load asks for page 2.
                if (1 == pageindex && newList.size() < pagesize) {
                    onMore = false;
                    mRefreshLayout.setEnableLoadMore(false);
                }
                needListAdapter.notifyDataSetChanged();
            } else {
                // A null payload on page one means an empty list, shown as the no-data text. On a
                // later page it ends paging with a toast.
                if (1 == pageindex) {
                    //暂无数据
                    newList.clear();
                    needListAdapter.notifyDataSetChanged();
                    tvNodata.setVisibility(View.VISIBLE);
                    rvList.setVisibility(View.GONE);
                    tvNodata.setText("暂无我的需求!");
                } else {
                    onMore = false;
                    showToast("没有更多的需求!");
                }
                // Reached in both empty cases, so no further load more is offered until the next
                // refresh.
                mRefreshLayout.setEnableLoadMore(false);
            }
        } else {
            if (pageindex > 1) {
                pageindex--;
            }
            showToast(b.getMsg());
        }
    }

    @Override
    public void showImg(List<String> b) {

    }

    @Override
    public void showNeedList(BaseBean<List<NeedBean>> b) {

    }

    @Override
    public void showString(BaseBean<String> b) {
        //删除成功
        if (1 == b.getCode()) {
            showToast("需求删除成功!");
        }
        //延长成功
        else if (2 == b.getCode()) {
            showToast("需求延长成功!");
        } else {
            showToast(b.getMsg());
        }
        // Whatever the code, even an error, the list reloads from page one, so it reflects the
        // server after every delete or extend attempt.
        pageindex = 1;
        onMore = true;
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void showError() {

    }

    /**
     * 删除确认框
     */
    private void showExitDialog(String title, final String demand_id) {
        // The id is captured when the dialog opens, so confirming deletes that demand even if
        // intPosition changes meanwhile.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(title)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Map<String, String> params = new HashMap<>();
                        params.put("demand_id", demand_id);
                        mPresenter.neeDelete(params);
                    }
                })
                .create();
        dialog.show();
        // AlertDialog buttons exist only after show(), so their colours are set after it.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.orange_));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.orange_));
    }

    /**
     * 延长有效期输入框(天数)
     */
    private void shoEdit(View v, String title, final String demand_id) {
        // The screen is dimmed first. The dismiss listener added in showPop restores it however
        // the popup closes.
        backgroundAlpha(0.5f);
        etName = (EditText) editView.findViewById(R.id.et_name);
        ImageView ivClose = (ImageView) editView.findViewById(R.id.ivClose);
        TextView tvCancel = (TextView) editView.findViewById(R.id.tvCancel);
        TextView tvConfirm = (TextView) editView.findViewById(R.id.tvConfirm);
        TextView tvTitle = (TextView) editView.findViewById(R.id.tvTitle);

        etName.setText("");
        etName.setHint("请输入有效延长期");
        // Number input only, so the keyboard offers digits for the day count.
        etName.setInputType(InputType.TYPE_CLASS_NUMBER);
        etName.setFocusable(true);
        etName.setFocusableInTouchMode(true);
        etName.requestFocus();
        tvTitle.setText(title);

        // A new PopupWindow wraps the same editView on each call, sized to its content.
        popEdit = new PopupWindow(editView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popEdit.dismiss();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popEdit.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the check, so an empty entry only shows a toast and the
                // user must open the popup again.
                popEdit.dismiss();
                if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                    showToast("请输入有效延长期!");
                } else {
                    Map<String, String> params = new HashMap<>();
                    params.put("demand_id", demand_id);
                    // The trimmed digits go as the date parameter, for example "7" for seven days.
                    params.put("date", etName.getText().toString().trim());
                    mPresenter.neeDelay(params, 0);
                }
            }
        });
        showPop(v, popEdit);
    }

    /**
     * Attached to every popup shown through showPop.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    //显示弹窗
    public void showPop(View v, PopupWindow popWindow) {
        // Focusable so the EditText can take input. Outside touch together with a background
        // drawable lets a tap outside close the popup.
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        // The keyboard may show over the popup, and the window resizes for it instead of covering
        // the fields.
        popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popWindow.setOnDismissListener(new poponDismissListener());
        // Centred in the window. v only supplies the window to attach to.
        popWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    //设置背景灰色
    public void backgroundAlpha(float bgAlpha) {
        // Alpha applies to the whole activity window: 0.5 dims it behind a popup and 1 restores
        // it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }
}
