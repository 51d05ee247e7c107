/*
 * Shows a goods detail page with a scroll view, lists, a banner and a WebView, and builds a bottom
 * popup for picking a purchase quantity. initEventAndData sets up the window, inflates the popup
 * layout once into the `view` field and configures the WebView. showpopw later reads its widgets
 * from that same inflated view, so initEventAndData must run before it. The quantity `count` is
 * shared by the popup's plus, minus and typed-input listeners and by the dismiss listener, which
 * resets it to 1 and restores the window alpha. Totals are the unit price times `count`, computed
 * with BigDecimal.
 */
package com.dalritor.deliver.ui.shopgoods.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.BaseFragment;
import com.dalritor.deliver.moder.bean.BannerBean;
import com.dalritor.deliver.moder.bean.HomeLogisticBean;
import com.dalritor.deliver.moder.bean.LogisticBean;
import com.dalritor.deliver.moder.bean.ResultBean;
import com.dalritor.deliver.moder.bean.ResultStringBean;
import com.dalritor.deliver.presenter.HomePresenter;
import com.dalritor.deliver.presenter.contract.HomeContract;
import com.dalritor.deliver.search.Contact;
import com.dalritor.deliver.util.LogUtils;
import com.dalritor.deliver.widget.MyEditText;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.math.BigDecimal;
import java.util.List;

public class FramentGoodsDetail extends BaseFragment<HomePresenter> implements HomeContract.View{

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.rvComment)
    RecyclerView rvComment;
    @BindView(R.id.nsv_scroller)
    ScrollView nsvScroller;
    @BindView(R.id.tvGoodName)
    TextView tvGoodName;
    @BindView(R.id.tvStock)
    TextView tvStock;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvOldPrice)
    TextView tvOldPrice;
    @BindView(R.id.tvAddcart)
    TextView tvAddcart;
    @BindView(R.id.TotalReview)
    TextView TotalReview;
    @BindView(R.id.layout_1)
    LinearLayout layout_1;
    @BindView(R.id.layoutAll)
    LinearLayout layoutAll;
    @BindView(R.id.etv)
    ExpandableTextView etv;
    @BindView(R.id.sw_detail)
    WebView sw_detail;

    /**
     * Popup layout inflated once in initEventAndData; each showpopw call wraps this same view in a
     * new PopupWindow and looks its widgets up again.
     */
    View view =null;
    /**
     * Screen width in pixels, read from the display metrics in initEventAndData.
     */
    int width = 0;
    private int totalSize = 0;
    /**
     * Upper bound for the quantity; plus stops at it and typed values above it are clamped to it.
     */
    private int stock = 0;
    /**
     * Quantity shown in the popup; it starts at 1 and the dismiss listener sets it back to 1, so
     * every popup opens at 1.
     */
    private int count = 1;
    private int productid = 0;
    private String goodsName = "";

    /**
     * Set when the quantity field is touched, so finishComposing only applies typed text after a
     * touch; cleared once a non-empty value has been handled.
     */
    private boolean touchEditPrice = false;

    /**
     * Unit price; each total is price × count with two decimal places.
     */
    private BigDecimal price = new BigDecimal(0);
    private int id;
    private View activityRootView;
    private PopupWindow popWindow;

    /**
     * Puts the id into the fragment arguments under the key "id".
     */
    public static FramentGoodsDetail newInstance(int id) {
        FramentGoodsDetail fragment = new FramentGoodsDetail();
        Bundle args = new Bundle();
        args.putInt("id", id);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return  R.layout.fragment_goods_detail;
    }

    @Override
    protected void initEventAndData() {

        // Keeps the keyboard hidden and the page unresized; the popup sets its own ADJUST_PAN mode
        // for the quantity field.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams
                .SOFT_INPUT_ADJUST_NOTHING);
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);


        // Inflated with no parent because a PopupWindow hosts it, not the fragment's own
        // hierarchy.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_car, null);
        activityRootView = view.findViewById(R.id.layout_car);


        // Setting a listener, even an empty one, makes layoutAll clickable, so it takes taps
        // instead of passing them to views behind it.
        layoutAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        nsvScroller.smoothScrollTo(0, 0);
        Resources resources = getActivity().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        float density = dm.density;
        width = dm.widthPixels;

        // Disables the list's nested scrolling so the outer ScrollView does all the scrolling.
        rv.setNestedScrollingEnabled(false);

        //设置 WebView 属性，能够执行Javascript脚本
        sw_detail.getSettings().setJavaScriptEnabled(true);
        //扩大比例的缩放
        sw_detail.getSettings().setUseWideViewPort(true);
        //自适应屏幕
        sw_detail.getSettings().setLoadWithOverviewMode(true);


    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showContent(BaseBean<BannerBean> bean) {

    }

    @Override
    public void showBeanList(BaseBean<HomeLogisticBean> bean) {

    }

    @Override
    public void showHis(BaseBean<List<LogisticBean>> bean) {

    }

    @Override
    public void showOrder(BaseBean<ResultBean<List<LogisticBean>>> bean) {

    }

    @Override
    public void showString(BaseBean<ResultStringBean> bean) {

    }

    @Override
    public void showInfo(BaseBean<List<Contact>> bean) {

    }

    /**
     * Logs the id and scrolls back to the top; the null check covers calls made while the views
     * are not bound.
     */
    public void getDetail(int goodid) {
        LogUtils.d("gooid"+goodid);
        if(mPresenter!=null){
        }
        //位置最顶
        if(nsvScroller!=null){
            nsvScroller.smoothScrollTo(0, 0);
        }
    }



    /**
     * Dims the activity to alpha 0.5, fills the popup labels from stock, price, count and
     * goodsName, then shows a new PopupWindow at the bottom of v's window. The first total shows
     * the price alone, which matches price × count because count is 1 whenever the popup opens.
     */
    private void showpopw(View v) {
        backgroundAlpha(0.5f);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        ImageView iv_jian = (ImageView) view.findViewById(R.id.iv_jian);
        ImageView iv_add = (ImageView) view.findViewById(R.id.iv_add);
        exNum = (MyEditText) view.findViewById(R.id.et_num);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        TextView tv_buy = (TextView) view.findViewById(R.id.tv_buy);
        TextView tv_total = (TextView) view.findViewById(R.id.tv_total);

        TextView tv_kuc = (TextView) view.findViewById(R.id.tv_kuc);
        TextView tv_money = (TextView) view.findViewById(R.id.tv_money);
        // This local shadows the `view` field, so the lines below use this.view to reach the
        // inflated popup layout.
        TextView view = (TextView) this.view.findViewById(R.id.tv_qipi);

        tv_kuc.setText("库存" + stock + "件");
        tv_money.setText("¥" + price);
        tv_total.setText("共" + count + "件合计¥" + price);
        tvName.setText(goodsName);

        final ImageView ivProduct = (ImageView) this.view.findViewById(R.id.iv_product);
        // A new window is made on every call and stored in popWindow, so the close and buy
        // listeners dismiss the latest one.
        popWindow = new PopupWindow(this.view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Focusable so the quantity field can take keyboard input.
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);

        // A background drawable, here fully transparent, lets touches outside the popup dismiss
        // it.
        popWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // On dismiss the listener restores full alpha and resets the quantity to 1.
        popWindow.setOnDismissListener(new poponDismissListener());
        popWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Increments only while count is below stock. For example, with stock 5 and count
                // 5 it shows a toast and leaves count at 5. The total is redrawn either way, e.g.
                // 12.50 × 3 gives 37.50.
                if (stock <= count) {
                    showToast("购买数量超过库存");
                } else {
                    count++;
                    exNum.setText("" + count);
                }
                tv_total.setText("共" + count + "件合计¥" + price.multiply(new BigDecimal(count)).setScale(2));
            }
        });

        iv_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decrements down to 1, and one more press sets 0. For example, 2 goes to 1, then
                // 0, and 0 stays 0.
                if (count > 1) {
                    count--;
                } else {
                    count = 0;
                }
                exNum.setText("" + count);
                tv_total.setText("共" + count + "件合计¥" + price.multiply(new BigDecimal(count)).setScale(2));
            }
        });
        exNum.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchEditPrice = true;
                // Returning false lets the EditText still handle the touch for focus and the
                // cursor.
                return false;
            }
        });

        // Applies typed text when the field was touched and the text is non-empty. For example,
        // with stock 8, typing 20 shows a toast, sets count to 8 and rewrites the field as 8.
        // Empty text leaves touchEditPrice set.
        exNum.setFinishComposingListener(new MyEditText.OnFinishComposingListener() {
            @Override
            public void finishComposing() {
                if (touchEditPrice) {
                    LogUtils.d("editPrice finishComposing: ");
                    if (!TextUtils.isEmpty(exNum.getText().toString().trim())) {
                        try {
                            count = Integer.parseInt(exNum.getText().toString().trim());
                        } catch (NumberFormatException e) {
                            // keeps the previous count
                        }

                        if (count <= stock) {
                            tv_total.setText("共" + count + "件合计¥" + price.multiply(new BigDecimal(count)).setScale(2));
                        } else {
                            showToast("购买数量大于库存");
                            count = stock;
                            tv_total.setText("共" + count + "件合计¥" + price.multiply(new BigDecimal(count)).setScale(2));
                            exNum.setText("" + stock);
                        }
                        touchEditPrice = false;
                    }
                }
            }
        });

        tv_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Buy only dismisses the popup, so the dismiss listener also resets count to 1.
                popWindow.dismiss();

            }
        });
    }

    /**
     * Sets the activity window's alpha; exactly 1 clears the dim-behind flag and any other value
     * adds it. showpopw passes 0.5 and the dismiss listener passes 1.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        if (bgAlpha == 1) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getActivity().getWindow().setAttributes(lp);
    }
    /**
     * Assigned in showpopw and read by the dismiss listener, so that listener relies on showpopw
     * having run.
     */
    MyEditText exNum;

    /**
     * 弹框dismiss监听
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
            count = 1;
            exNum.setText("" + count);
        }

    }


    private class BannerImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {

        }

    }

}
