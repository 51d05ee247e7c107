/*
 * Shows waybills as an expandable list of groups with checkable children, plus a select-all check
 * box and a bottom popup. On start it reads a title and a user type from the intent, builds
 * WaitWaybillAdapter over groups and childs, and asks WaybillPresenter for the first page of
 * unsigned waybills. The WaybillContract.View callbacks have empty bodies, so the lists stay as
 * they are. Check changes arrive from the adapter through CheckInterface and redraw the list. The
 * popup dims the window until it is dismissed.
 */
package com.dalritor.deliver.ui.mine.activity;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.moder.bean.CartItem;
import com.dalritor.deliver.moder.bean.HomeLogisticBean;
import com.dalritor.deliver.moder.bean.LoadListBean;
import com.dalritor.deliver.moder.bean.LogisticBean;
import com.dalritor.deliver.moder.bean.ResultBean;
import com.dalritor.deliver.moder.bean.ResultStringBean;
import com.dalritor.deliver.presenter.WaybillPresenter;
import com.dalritor.deliver.presenter.contract.WaybillContract;
import com.dalritor.deliver.ui.mine.adapter.WaitWaybillAdapter;
import com.dalritor.deliver.util.LogUtils;
import com.dalritor.deliver.util.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WaitWaybillActivity extends BaseActivity<WaybillPresenter> implements WaitWaybillAdapter.CheckInterface, WaybillContract.View {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.listView)
    ExpandableListView listView;
    @BindView(R.id.cb_check)
    CheckBox cbCheck;
    @BindView(R.id.layoutCall)
    RelativeLayout layoutCall;

    /**
     * Inflated once at the end of initEventAndData and reused as the content of each PopupWindow
     * that showpopw creates.
     */
    private View view = null;
    WaitWaybillAdapter adapter = null;
    private List<String> groups = new ArrayList<>();
    /**
     * Handed to the adapter together with groups as its data; both start empty.
     */
    private Map<Integer, List<CartItem>> childs = new HashMap<>();
    private String title = "";
    /**
     * Keeps its default of 1 unless the intent carries a non-empty title.
     */
    private int user_type = 1;
    private PopupWindow popWindow;
    private int pagesize = 6;
    private int pageindex = 1;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_wait_bill;
    }

    @Override
    protected void initEventAndData() {
        // The type extra is read only when a title is present. Without a title, title stays empty
        // and user_type stays 1, even if a type extra was sent.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            title = getIntent().getStringExtra("title");
            user_type = getIntent().getIntExtra("type", 1);
        }
        tvTitle.setText(title);
        initEvents();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Request values are all strings. With the defaults this sends user_type "1", is_signed
        // "0", pagesize "6" and pageindex "1", plus the user_id saved under "user_id".
        Map<String, String> params = new HashMap<>();
        params.put("user_id", SPUtils.getString(this, "user_id"));
        params.put("user_type", "" + user_type);
        params.put("is_signed", "0");
        params.put("pagesize", "" + pagesize);
        params.put("pageindex", "" + pageindex);
        mPresenter.getData(params);



        view = LayoutInflater.from(this).inflate(R.layout.pop_wait_bill, null);
    }

    private void initEvents() {
        // With FOCUS_AFTER_DESCENDANTS, the list takes focus only when no child view, such as a
        // row's check box, wants it.
        listView.setDescendantFocusability(ExpandableListView.FOCUS_AFTER_DESCENDANTS);
        adapter = new WaitWaybillAdapter(groups, childs, this);
        adapter.setCheckInterface(this);
        listView.setGroupIndicator(null);
        listView.setAdapter(adapter);
        // Expands only the groups that exist at this moment; while groups is empty, the loop runs
        // zero times.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Only logs scroll details. top stays -1 when getChildAt finds no child at that
                // index.
                int fistVisiablePosition = view.getFirstVisiblePosition();
                LogUtils.d("childCount=" + view.getChildCount());
                View firstView = view.getChildAt(firstVisibleItem);
                int top = -1;
                if (null != firstView) {
                    top = firstView.getTop();
                }
                LogUtils.d("firstVisiableItem=" + firstVisibleItem + ",fistVisiablePosition=" + fistVisiablePosition + ",firstView=" + firstView + ",top=" + top);
            }
        });
    }

    @Override
    public void showInfo(BaseBean<ResultBean<List<LogisticBean>>> result) {

    }

    @Override
    public void showDetail(BaseBean<List<LogisticBean>> result) {

    }

    @Override
    public void showSign(BaseBean<ResultStringBean> result) {

    }

    @Override
    public void showPrint(BaseBean<HomeLogisticBean> result) {

    }

    @Override
    public void showPay(BaseBean<ResultStringBean> result, LogisticBean bean) {

    }

    @Override
    public void showLoadList(BaseBean<LoadListBean> result) {

    }

    @Override
    public void showError() {
    }


    @Override
    public void checkGroup(int groupPosition, boolean isChecked) {
        if (groups == null || childs == null) {
            return;
        }
        // isCheckAll returns true unconditionally, so after any group change the select-all box
        // ends up checked before the list redraws.
        if (isCheckAll()) {
            cbCheck.setChecked(true);
        } else {
            cbCheck.setChecked(false);

        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void checkChild(int groupPosition, int childPosition, boolean isChecked) {
        // A child change only redraws the list; the select-all box is not touched.
        adapter.notifyDataSetChanged();
    }

    private boolean isCheckAll() {
        return true;
    }

    @OnClick({R.id.cb_check, R.id.layoutCall})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_check:
                doCheckAll();
                break;
            case R.id.layoutCall:
                showpopw(layoutCall);
                break;
        }

    }


    private void showpopw(View v) {
// 设置背景颜色变暗
        backgroundAlpha(0.5f);
        ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);
        // The popup is full width and as tall as its content.
        popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //点击toush,outside消失
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        // A non-null background drawable lets outside touches and the back key dismiss the popup
        // on older platform versions.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        // Lets the popup take keyboard input, and resizes it when the soft keyboard opens.
        popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Restores the window alpha however the popup closes, whether by an outside tap, the back
        // key or the close icon.
        popWindow.setOnDismissListener(new poponDismissListener());
        popWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets alpha back before dismissing; the dismiss listener then sets it to 1 again.
                backgroundAlpha(1f);
                popWindow.dismiss();

            }
        });

    }


    /**
     * Only redraws the list; no check state is changed here.
     */
    private void doCheckAll() {
        adapter.notifyDataSetChanged();
    }

    private void calulate() {

    }

    /**
     * An inner, non-static class, so it can call the activity's backgroundAlpha.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }

    }

    /**
     * Sets the alpha of the whole activity window. 0.5 makes it half transparent while the popup
     * is up, and 1 makes it fully opaque again.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    public void onBackPressed() {
        // When the popup is open, the first back press closes it and a later one finishes the
        // activity.
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        } else {
            finish();
        }
    }
}
