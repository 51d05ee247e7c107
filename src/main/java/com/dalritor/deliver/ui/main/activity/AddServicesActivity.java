/*
 * Added-value service screen where tapping a field opens a popup at the bottom of the screen. The
 * two popup content views are inflated once and reused: each tap fills in their texts, wraps one
 * of them in a new PopupWindow, and dims the activity window to half alpha. showpopw uses the
 * insured-price layout with an amount text. showInfo uses the door-service layout and swaps its
 * option labels according to type. Every dismissal, whether by tvClose, an outside touch or the
 * back key, ends in poponDismissListener, which restores full alpha.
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
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.presenter.MineAddressPresenter;
import com.dalritor.deliver.widget.LoadMoreView;
import com.dalritor.deliver.widget.recyclerview.adapter.LoadMoreAdapter;

/**
 * 增值服务
 */
public class AddServicesActivity  extends BaseActivity<MineAddressPresenter> implements LoadMoreAdapter.LoadMoreListener<LoadMoreView> {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.etService)
    EditText etService;
    @BindView(R.id.tvDai)
    TextView tvDai;
    @BindView(R.id.tvBack)
    TextView tvBack;
    @BindView(R.id.tvDoor)
    TextView tvDoor;
    @BindView(R.id.tvPrice)
    EditText tvPrice;
    @BindView(R.id.tvDoorGet)
    TextView tvDoorGet;
    /**
     * Hold the most recently created popups; each tap replaces them with a new PopupWindow.
     */
    private PopupWindow popWindow;
    /**
     * Shared content views that the popup methods look up with findViewById on every call.
     */
    private View view = null;
    private PopupWindow infoWindow;
    private View infoView = null;
    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_add_service;
    }

    @Override
    protected void initEventAndData() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText("增值服务");
        // Inflated with a null parent because each view becomes a PopupWindow's content. This must
        // happen before any tap reaches showpopw or showInfo, which dereference these fields.
        view = LayoutInflater.from(this).inflate(R.layout.pop_insured_price, null);
        infoView = LayoutInflater.from(this).inflate(R.layout.pop_to_door, null);
    }

    /**
     * etService and tvBack open the info popup in type 1 with an empty title. tvDoor and tvDoorGet
     * open it in type 0 with their own titles. tvPrice and tvDai open the price popup with an
     * empty amount.
     */
    @OnClick({R.id.etService, R.id.tvPrice,   R.id.tvDai, R.id.tvBack,  R.id.tvDoor, R.id.tvDoorGet})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.etService:
                showInfo("",etService,1);
                break;
            case R.id.tvPrice:
                showpopw("",tvPrice);
                break;
            case R.id.tvDai:
                showpopw("",tvDai);
                break;
            case R.id.tvBack:
                showInfo("",tvBack,1);
                break;
            case R.id.tvDoor:
                showInfo("上门接货",tvDoor,0);
                break;
            case R.id.tvDoorGet:
                showInfo("送货上门服务",tvDoorGet,0);
                break;
        }
    }

    private void showpopw(String money,View v) {
        backgroundAlpha(0.5f);
        // Looked up again on each call from the shared view, so the same TextView instances are
        // reused.
        TextView tvClose = (TextView) view.findViewById(R.id.tvClose);
        TextView tvMoney = (TextView) view.findViewById(R.id.tvMoney);
        tvMoney.setText(money);
        popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        showPop(v, popWindow);
        // Set after showing. Because tvClose is shared, each call replaces the previous listener,
        // and the listener closes whatever popWindow holds at click time.
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha(1f);
                popWindow.dismiss();
            }
        });
    }


    private void showInfo(String text,View v,int type) {
        backgroundAlpha(0.5f);
        TextView tvClose = (TextView) infoView.findViewById(R.id.tvClose);
        TextView tvDoor = (TextView) infoView.findViewById(R.id.tvDoor);
        tvDoor.setText(text);
        RadioButton rbFree = (RadioButton) infoView.findViewById(R.id.rbFree);
        RadioButton rbMian = (RadioButton) infoView.findViewById(R.id.rbMian);
        RadioButton rbDriver = (RadioButton) infoView.findViewById(R.id.rbDriver);
        // On the first call the layout's original labels are stored as tags. Type 0 can then
        // restore them after type 1 has overwritten them. For example, tapping tvBack shows the
        // two ¥20.00 labels with the driver option hidden, and tapping tvDoor afterwards brings
        // back the original labels and the driver option.
        if (rbFree.getTag() == null) {
            rbFree.setTag(rbFree.getText());
            rbMian.setTag(rbMian.getText());
        }
        //type 为1 时修改选项文字并隐藏司机选项
        if (1==type){
            rbFree.setText("原件签收单(¥20.00)");
            rbMian.setText("传真签收单(¥20.00)");
            rbDriver.setVisibility(View.GONE);
        } else {
            rbFree.setText((CharSequence) rbFree.getTag());
            rbMian.setText((CharSequence) rbMian.getTag());
            rbDriver.setVisibility(View.VISIBLE);
        }
        // A new window wraps the same infoView each time, so the labels and visibility set above
        // carry over until the next call changes them.
        infoWindow = new PopupWindow(infoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        showPop(v, infoWindow);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha(1f);
                infoWindow.dismiss();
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
     * Focusable and outside-touchable together with a non-null background drawable let a tap
     * outside close the popup. The input-method and resize settings let a soft keyboard push up
     * the popup's input fields instead of covering them. The dismiss listener undims the window on
     * every dismissal path.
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
        // The attributes are read, the alpha is changed and the whole object is written back,
        // because changing the LayoutParams alone does not update the window. 0.5 dims the screen
        // and 1 restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }


    /**
     * Inner class, so it can call the enclosing activity's backgroundAlpha. One instance is
     * attached per popup shown.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }
    @Override
    public void onBackPressed() {
        // Only popWindow is checked here. When it is showing, dismissing it runs
        // poponDismissListener and restores full alpha. Otherwise the key closes the activity.
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        } else {
            finish();
        }
    }
}
