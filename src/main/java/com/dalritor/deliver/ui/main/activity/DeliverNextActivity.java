/*
 * Next step of the send-goods flow. It sets the title, closes on the back arrow, opens
 * AddServicesActivity from tvMore, and shows the insured-price popup from tvPrice. tvTo is bound
 * but does nothing. The popup content is inflated once and reused. Showing the popup dims the
 * window to half alpha, and every dismissal restores full alpha through poponDismissListener.
 */
package com.dalritor.deliver.ui.main.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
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
import com.dalritor.deliver.presenter.MineAddressPresenter;
import com.dalritor.deliver.widget.LoadMoreView;
import com.dalritor.deliver.widget.recyclerview.adapter.LoadMoreAdapter;

/**
 * 发货下一步
 */
public class DeliverNextActivity extends BaseActivity<MineAddressPresenter> implements LoadMoreAdapter.LoadMoreListener<LoadMoreView> {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.tvMore)
    TextView tvMore;
    @BindView(R.id.tvPrice)
    EditText tvPrice;
    private PopupWindow popWindow;
    /**
     * Content view for the insured-price popup. showpopw reads it on every call.
     */
    private View view = null;
    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_deliver_next;
    }

    @Override
    protected void initEventAndData() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText("我要发货");
        // Must be inflated before tvPrice can be tapped, since showpopw calls findViewById on it.
        // The null parent fits its later use as a PopupWindow's content.
        view = LayoutInflater.from(this).inflate(R.layout.pop_insured_price, null);

    }

    @OnClick({R.id.tvMore, R.id.tvPrice, R.id.tvTo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvMore:
                // Opens the added-value service screen without asking for a result, so nothing
                // chosen there comes back to this screen.
                Intent intent=new Intent(this,AddServicesActivity.class);
                startActivity(intent);
                break;
            case R.id.tvPrice:
                showpopw(tvPrice);
                break;
            case R.id.tvTo:
                break;
        }
    }

    /**
     * Unlike the version in AddServicesActivity, this popup takes no amount argument, so its
     * amount text is left as the layout provides it.
     */
    private void showpopw(View v) {
        backgroundAlpha(0.5f);
        TextView tvClose = (TextView) view.findViewById(R.id.tvClose);
        // A new window is built around the same view on each tap, and popWindow keeps only the
        // latest one, for the close button and onBackPressed.
        popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        showPop(v, popWindow);
        // The listener is replaced on every call and closes whatever popWindow holds when clicked.
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha(1f);
                popWindow.dismiss();
            }
        });
    }

    @Override
    public void loadMore(LoadMoreView loadMore) {

    }

    @Override
    public void loadMoreFinish(LoadMoreView loadMore) {

    }

    @Override
    public void loadMoreDisable(LoadMoreView loadMore) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Focusable and outside-touchable with a background drawable let taps outside close the popup.
     * The soft-input settings keep an on-screen keyboard from covering its fields. The dismiss
     * listener restores full alpha on every dismissal path.
     */
    public void showPop(View v, PopupWindow popWindow) {
        popWindow.setFocusable(true);//点击空白处时，隐藏掉pop窗口
        popWindow.setOutsideTouchable(true);//点其他地方消失
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popWindow.setOnDismissListener(new poponDismissListener());
        popWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // The window only changes when the modified attributes are passed back through
        // setAttributes. 0.5 dims the screen and 1 undims it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }


    /**
     * Inner class, so it can call the enclosing activity's backgroundAlpha when a popup closes by
     * any route.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }
    @Override
    public void onBackPressed() {
        // When the popup is showing, the back key only closes it, and its dismiss listener undims
        // the window. A second press then finishes the activity.
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        } else {
            finish();
        }
    }
}
