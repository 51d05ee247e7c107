/*
 * Shows the detail screen for one waybill. On start it reads the waybill id, user type and list
 * position from the launching intent, then asks the presenter for the detail and for the freight
 * breakdown. The replies arrive through the contract callbacks. showDetail fills the views from
 * the first LogisticBean and picks what the tvCancel action shows. showSign keeps the freight
 * breakdown for code 3, or closes the screen after a sign or cancel. showPay sends coupon data on
 * to PayOrderActivity. logisticBean and priceBean are set by those callbacks and read by the click
 * handlers, so most clicks do nothing until the matching reply has arrived.
 */
package com.dalritor.deliver.ui.mine.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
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
import butterknife.OnClick;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.moder.bean.GoodsaddBean;
import com.dalritor.deliver.moder.bean.HomeLogisticBean;
import com.dalritor.deliver.moder.bean.LoadListBean;
import com.dalritor.deliver.moder.bean.LogisticBean;
import com.dalritor.deliver.moder.bean.ResultBean;
import com.dalritor.deliver.moder.bean.ResultStringBean;
import com.dalritor.deliver.presenter.WaybillPresenter;
import com.dalritor.deliver.presenter.contract.WaybillContract;
import com.dalritor.deliver.ui.delivier.activity.PayOrderActivity;
import com.dalritor.deliver.ui.mine.adapter.DeliverGoodsAdapter;
import com.dalritor.deliver.ui.mine.adapter.ImgAdapter;
import com.dalritor.deliver.ui.mine.adapter.RoadAdapter;
import com.dalritor.deliver.util.LogUtils;
import com.dalritor.deliver.util.SPUtils;
import com.dalritor.deliver.util.Utils;
import com.dalritor.deliver.view.PopwCall;
import com.dalritor.deliver.widget.FullyLinearLayoutManager;
import com.dalritor.deliver.widget.ObservableScrollView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 运单详情
 */
public class MaiLingDetailActivity extends BaseActivity<WaybillPresenter> implements WaybillContract.View {


    @BindView(R.id.tvReciveTime)
    TextView tvReciveTime;
    @BindView(R.id.tvShopGetTime)
    TextView tvShopGetTime;
    @BindView(R.id.tvDeliverNo)
    TextView tvDeliverNo;
    @BindView(R.id.tvFee)
    TextView tvfee;
    @BindView(R.id.tvGetNo)
    TextView tvGetNo;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvGetName)
    TextView tvGetName;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvGetAddress)
    TextView tvGetAddress;
    @BindView(R.id.tvStName)
    TextView tvStName;
    @BindView(R.id.tvEdName)
    TextView tvEdName;
    @BindView(R.id.tvMemo)
    TextView tvMemo;
    @BindView(R.id.tvSend)
    TextView tvSend;
    @BindView(R.id.tvWarehouse)
    TextView tvWarehouse;
    @BindView(R.id.layout_1)
    LinearLayout layout_1;

    @BindView(R.id.id_iv_right)
    ImageView id_iv_right;

    @BindView(R.id.layoutHas_1)
    RelativeLayout layoutHas1;
    @BindView(R.id.layoutImg)
    RelativeLayout layoutImg;

    /**
     * Goods rows for rvDeliverGoods; filled from the detail's goods list in showDetail and shared
     * with deliverAdapter, which was created over this same list.
     */
    List<GoodsaddBean> stringList = new ArrayList<>();
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.tvDeliverid)
    TextView tvDeliverid;
    @BindView(R.id.tvCompanyName)
    TextView tvCompanyName;
    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.rvRoad)
    RecyclerView rvRoad;
    @BindView(R.id.tvOrderTime)
    TextView tvOrderTime;
    @BindView(R.id.tvGetTime)
    TextView tvGetTime;
    @BindView(R.id.tvPay)
    TextView tvPay;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.layout_net)
    LinearLayout layout_net;
    @BindView(R.id.iv_net_call)
    ImageView iv_net_call;

    @BindView(R.id.tvLook)
    TextView tvLook;


    @BindView(R.id.layout_car)
    LinearLayout layout_car;
    @BindView(R.id.tvCarType)
    TextView tvCarType;
    @BindView(R.id.tvCar)
    TextView tvCar;

    @BindView(R.id.tvNet)
    TextView tvNet;
    @BindView(R.id.tvNetAddress)
    TextView tvNetAddress;
    @BindView(R.id.ob_sv)
    ObservableScrollView ob_sv;
    @BindView(R.id.layout_2)
    LinearLayout layout_2;
    @BindView(R.id.layoutBottom)
    LinearLayout layoutBottom;
    /**
     * Never assigned in this class; rvRoad gets no adapter here.
     */
    RoadAdapter mAdapter = null;

    @BindView(R.id.rvDeliverGoods)
    RecyclerView rvDeliverGoods;
    /**
     * Created in initEventAndData but attached to rvDeliverGoods only in showDetail, and only when
     * the detail carries at least one goods entry.
     */
    DeliverGoodsAdapter deliverAdapter = null;
    @BindView(R.id.layoutSign)//已送达图标标志
            LinearLayout layoutSign;

    @BindView(R.id.tvPayTime)
    TextView tvPayTime;
    @BindView(R.id.tvSign)
    TextView tvSign;
    @BindView(R.id.tvPrint)
    TextView tvPrint;

    @BindView(R.id.tvFa)
    TextView tvFa;
    /**
     * Defaults to 1 when the intent has no deliver_id or no user_type extra; the value 2 switches
     * several sections to the unload-contact layout and hides most actions.
     */
    private int user_type = 1;//用户类型
    /**
     * List tab the screen was opened from; 0 titles the screen with carString, 2 with "运输中",
     * anything else with "已签收", until showDetail replaces the title with the status name.
     */
    private int position = 0;
    private String deliver_id = "";
    private String carString = "";
    /**
     * Request map for getDetail, built once in initEventAndData; showDetail declares a local named
     * params for layout params, which hides this field there.
     */
    Map<String, String> params = new HashMap<>();

    /**
     * Rebuilt on every showpopw call around the single view inflated in initEventAndData.
     */
    private PopupWindow popWindow;
    @BindView(R.id.rvImg)
    RecyclerView rvPic;
    ImgAdapter imgAdapter = null;
    /**
     * Backs imgAdapter; cleared and refilled from the comma-separated feedback picture string in
     * showDetail.
     */
    private List<String> imglist = new ArrayList<>();
    /**
     * Price popup content, inflated once so that showpopw can look up its child views each time it
     * opens.
     */
    private View view = null;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_mailing_detail;
    }

    /**
     * Sets up the views from intent extras, then fires the two presenter requests whose replies
     * drive the rest of the screen.
     */
    @Override
    protected void initEventAndData() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        layoutImg.setVisibility(View.GONE);
        id_iv_right.setVisibility(View.GONE);
        // The right-hand label is visible only for position 2; the other branches below hide it.
        id_tv_right.setText("查看签收底单");
        view = LayoutInflater.from(this).inflate(R.layout.pop_price_detail, null);

        if (!TextUtils.isEmpty(getIntent().getStringExtra("carString"))) {
            carString = getIntent().getStringExtra("carString");

        }
        // user_type and position are read only when a non-empty deliver_id is present; otherwise
        // they stay at 1 and 0.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("deliver_id"))) {
            deliver_id = getIntent().getStringExtra("deliver_id");
            user_type = getIntent().getIntExtra("user_type", 1);
            position = getIntent().getIntExtra("position", 0);
        }

        // Type 2 hides the first info block, its label and the car section, and relabels the net
        // contact row as the unload contact.
        if (2 == user_type) {
            tv_1.setVisibility(View.GONE);
            layout_1.setVisibility(View.GONE);
            layout_car.setVisibility(View.GONE);
            tvNet.setText("卸货地联系方式");
        }


        if (position == 0) {
            if (!TextUtils.isEmpty(carString)) {
                tvTitle.setText(carString);
            }

            id_tv_right.setVisibility(View.GONE);
        } else if (2 == position) {
            tvTitle.setText("运输中");
            id_tv_right.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setText("已签收");
            id_tv_right.setVisibility(View.GONE);
        }

        imgAdapter = new ImgAdapter(this, imglist, 0);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        rvPic.setLayoutManager(manager);
        rvPic.setAdapter(imgAdapter);
        rvPic.setNestedScrollingEnabled(false);
        // agent_seller_id comes from shared preferences, so the detail request is scoped to the
        // stored seller as well as the waybill id.
        params.put("agent_seller_id", SPUtils.getString(this, "agent_seller_id"));
        params.put("user_type", user_type + "");
        params.put("deliver_id", deliver_id);
        mPresenter.getDetail(params);//查看详情




        // The freight request sends only the waybill id; its reply is expected to come back
        // through showSign with code 3, which stores priceBean for the price popup.
        Map<String, String> params1 = new HashMap<>();
        params1.put("deliver_id", deliver_id);

        mPresenter.freightdetail(params1);
        // FullyLinearLayoutManager with nested scrolling off lets the goods list size itself
        // inside the outer ObservableScrollView.
        FullyLinearLayoutManager manager1 = new FullyLinearLayoutManager(this);
        deliverAdapter = new DeliverGoodsAdapter(this, stringList);
        rvDeliverGoods.setLayoutManager(manager1);
        rvDeliverGoods.setNestedScrollingEnabled(false);

    }

    @Override
    public void showInfo(BaseBean<ResultBean<List<LogisticBean>>> c) {


    }

    /**
     * Set from the first entry of a successful detail reply; every click except tvLook returns
     * early while it is null.
     */
    LogisticBean logisticBean = null;

    /**
     * Only code 1 with a non-empty list is handled, and only the first element is used. Any other
     * code leaves the screen as initEventAndData left it.
     */
    @Override
    public void showDetail(BaseBean<List<LogisticBean>> b) {
        if (1 == b.getCode()) {

            // Layout params of the scroll view; its bottom margin is changed below depending on
            // whether an action is shown.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ob_sv.getLayoutParams();
            if (b.getData() != null && b.getData().size() > 0) {
                logisticBean = b.getData().get(0);


                // Pickup window text. The date part before the first space is compared with
                // Utils.getOurSelData offsets 0, 1 and 2. When the start date matches offset 0,
                // str becomes "今天" + the start time part + "-" + the end time part; offsets 1 and
                // 2 give "明天" and "后天". When nothing matches, str stays the bare date. A match
                // needs both times to contain a space, or indexing [1] fails.
                if (TextUtils.isEmpty(logisticBean.getVisit_start_time())) {
                    tvTime.setVisibility(View.GONE);
                } else {
                    tvTime.setVisibility(View.VISIBLE);
                    String str = logisticBean.getVisit_start_time().split(" ")[0];
                    LogUtils.d("sssa" + Utils.getOurSelData(0, "yyyy-MM-dd"));
                    if (str.equals(Utils.getOurSelData(0, "yyyy-MM-dd"))) {
                        str = "今天" + logisticBean.getVisit_start_time().split(" ")[1] + "-"
                                + logisticBean.getVisit_end_time().split(" ")[1];
                    } else if (str.equals(Utils.getOurSelData(1, "yyyy-MM-dd"))) {
                        str = "明天" + logisticBean.getVisit_start_time().split(" ")[1] + "-"
                                + logisticBean.getVisit_end_time().split(" ")[1];
                    } else if (str.equals(Utils.getOurSelData(2, "yyyy-MM-dd"))) {
                        str = "后天" + logisticBean.getVisit_start_time().split(" ")[1] + "-"
                                + logisticBean.getVisit_end_time().split(" ")[1];
                    }
                    tvTime.setText("上门取件 " + str + " 装车");
                }
                if (!TextUtils.isEmpty(logisticBean.getStatus_name())) {
                    tvTitle.setText(logisticBean.getStatus_name());
                }

                // An empty memo only hides the row; the text is still set on the line below, so
                // the row keeps a value if it is shown later.
                if (TextUtils.isEmpty(logisticBean.getMemo())) {
                    tvMemo.setVisibility(View.GONE);
                }
                tvMemo.setText(Utils.getFilterNull("备注信息: " + logisticBean.getMemo()));


                // Summary line built from the first goods entry only: industry name, quantity with
                // "件", weight in KG and volume in 方, separated by spaces.
                if (logisticBean.getGoods_desc() != null && logisticBean.getGoods_desc().size() > 0) {
                    tvNum.setText(Utils.getFilterNull(logisticBean.getGoods_desc().get(0).getIndustry_name()) + " " + Utils.getFilterNull(logisticBean.getGoods_desc().get(0).getQuantity() + "件")
                            + " " + Utils.getFilterNull(logisticBean.getGoods_weight() + "") + "KG " + Utils.getFilterNull(logisticBean.getGoods_volume() + "") + "方");
                }
                if (TextUtils.isEmpty(logisticBean.getNick_name())) {
                    tvCar.setText("――");
                    tvCar.setTextColor(getResources().getColor(R.color.gray_));
                } else {
                    tvCar.setText(logisticBean.getNick_name() + " " + Utils.getProtectPhone(logisticBean.getMobile_no()));
                }

                // Feedback pictures come as one string. With a comma it is split, so "a,b" gives
                // two entries; without one the whole string is a single entry. An empty value
                // leaves imglist and the grid unchanged.
                if (!TextUtils.isEmpty(logisticBean.getDeliver_feedback_pic())) {
                    imglist.clear();
                    if (logisticBean.getDeliver_feedback_pic().contains(",")) {
                        String[] img = logisticBean.getDeliver_feedback_pic().split(",");
                        for (int i = 0; i < img.length; i++) {
                            imglist.add(img[i]);
                        }
                    } else {
                        imglist.add(logisticBean.getDeliver_feedback_pic());
                    }
                    imgAdapter.notifyDataSetChanged();
                }
                if (TextUtils.isEmpty(logisticBean.getCar_name())) {
                    tvCarType.setText("――");
                    tvCarType.setTextColor(getResources().getColor(R.color.gray_));
                } else {
                    tvCarType.setText(logisticBean.getCar_name() + " " + logisticBean.getCar_type_name() + " " + logisticBean.getPlate());
                }
                if (TextUtils.isEmpty(logisticBean.getDriver_sign_time())) {
                    tvShopGetTime.setText("――");
                    tvShopGetTime.setTextColor(getResources().getColor(R.color.gray_));
                } else {
                    tvShopGetTime.setText(logisticBean.getDriver_sign_time());
                }

                // Sender phones are joined with a space. Address phone A and contacts tel B give
                // "A B"; with only B the result is " B", and with neither only the name is shown.
                String tel = "";

                if (!TextUtils.isEmpty(logisticBean.getSrc_address_phone())) {
                    tel = logisticBean.getSrc_address_phone();
                }
                if (!TextUtils.isEmpty(logisticBean.getSrc_contacts_tel())) {
                    tel = tel + " " + logisticBean.getSrc_contacts_tel();
                }
                tvName.setText(Utils.getFilterNull(logisticBean.getSrc_address_person() + "  " + tel));
                // Reset so the receiver line starts from an empty phone string rather than the
                // sender's.
                tel = "";

                if (!TextUtils.isEmpty(logisticBean.getDest_address_phone())) {
                    tel = logisticBean.getDest_address_phone();
                }
                if (!TextUtils.isEmpty(logisticBean.getDest_contacts_tel())) {
                    tel = tel + " " + logisticBean.getDest_contacts_tel();
                }
                tvGetName.setText(logisticBean.getDest_address_person() + "  " + tel);
                // Percent signs are stripped from the detail address. getSrc_address_detail and
                // getDest_address_detail must not be null, because replaceAll is called on them
                // directly.
                tvAddress.setText(Utils.getFilterNull(logisticBean.getSrc_address_area() + logisticBean.getSrc_address_detail().replaceAll("%", "")));
                tvGetAddress.setText(Utils.getFilterNull(logisticBean.getDest_address_area() + logisticBean.getDest_address_detail().replaceAll("%", "")));
                tvStName.setText(Utils.getFilterNull(logisticBean.getStart_point_name()));
                tvEdName.setText(Utils.getFilterNull(logisticBean.getMain_point_name()));
                tvDeliverid.setText(Utils.getFilterNull(logisticBean.getDeliver_id()));
                // The seller section shows only when a deliver seller id is present.
                if (TextUtils.isEmpty(logisticBean.getDeliver_seller_id())) {
                    layout_2.setVisibility(View.GONE);
                } else {
                    layout_2.setVisibility(View.VISIBLE);

                }
                // Reserves 70dp at the bottom of the scroll view. It drops to 10dp only for status
                // 0 or 1 with user type 2; the other branches that hide tvCancel keep the 70dp.
                params.setMargins(0, 0, 0, Utils.dip2px(this, 70));
                ob_sv.setLayoutParams(params);

                // Action by status. For 0 or 1, other user types see tvCancel with its layout
                // text; type 2 sees nothing. For 2, 3 or 15: type 2 sees nothing; status 15 is
                // hidden; an unpaid 2 or 3 becomes "支付运费"; a paid one is hidden. Every other
                // status hides it. onViewClicked later picks its request from this label text.
                if ("0".equals(logisticBean.getStatus()) || "1".equals(logisticBean.getStatus())) {
                    if (2 == user_type) {
                        tvCancel.setVisibility(View.GONE);
                        params.setMargins(0, 0, 0, Utils.dip2px(this, 10));
                        ob_sv.setLayoutParams(params);
                    } else {
                        tvCancel.setVisibility(View.VISIBLE);
                    }

                } else if ("2".equals(logisticBean.getStatus()) || "3".equals(logisticBean.getStatus())
                        || "15".equals(logisticBean.getStatus())) {
                    tvCancel.setVisibility(View.VISIBLE);
                    if (2 == user_type) {
                        tvCancel.setText("签收");
                        tvCancel.setVisibility(View.GONE);
                    } else {
                        if ("15".equals(logisticBean.getStatus())) {
                            tvCancel.setText("已签收");
                            tvCancel.setVisibility(View.GONE);
                        } else {
                            if (0 == logisticBean.getIs_paid()) {
                                tvCancel.setText("支付运费");
                            } else {
                                tvCancel.setVisibility(View.GONE);
                            }

                        }

                    }

                } else {
                    tvCancel.setVisibility(View.GONE);

                }

                if (TextUtils.isEmpty(logisticBean.getDeliver_seller_name())) {
                    tvCompanyName.setText("――");
                    tvCompanyName.setTextColor(getResources().getColor(R.color.gray_));
                } else {
                    tvCompanyName.setText(logisticBean.getDeliver_seller_name());
                    tvCompanyName.setTextColor(getResources().getColor(R.color.black));
                }

                // Type 2 shows the unload contact, as "tel/phone" when both exist or just the
                // phone otherwise; with neither it shows a dash and hides the call icon. Other
                // types hide the net section and show the logistics address in the same text view.
                if (2 == user_type) {

                    if (TextUtils.isEmpty(logisticBean.getUnload_contacts_tel()) && TextUtils.isEmpty(logisticBean.getUnload_contacts_phone())) {
                        tvReciveTime.setText("――");

                        iv_net_call.setVisibility(View.GONE);

                    } else {
                        if (TextUtils.isEmpty(logisticBean.getUnload_contacts_tel())) {
                            tvReciveTime.setText(logisticBean.getUnload_contacts_phone());
                        } else {
                            tvReciveTime.setText(logisticBean.getUnload_contacts_tel() + "/" + logisticBean.getUnload_contacts_phone());
                        }
                        iv_net_call.setVisibility(View.VISIBLE);
                    }


                    layout_net.setVisibility(View.VISIBLE);
                    tvNetAddress.setText(Utils.getFilterNull(logisticBean.getUnload_detailed_address()));
                } else {
                    layout_net.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(logisticBean.getLogistics_detailed_address())) {
                        tvReciveTime.setText("――");
                        tvReciveTime.setTextColor(getResources().getColor(R.color.gray_));
                    } else {
                        tvReciveTime.setText(logisticBean.getLogistics_detailed_address());
                        tvReciveTime.setTextColor(getResources().getColor(R.color.black));
                    }
                }


                if (0 == logisticBean.getTake_type()) {
                    tvSend.setText("自提");
                } else {
                    tvSend.setText("送货上门");
                }

                tvWarehouse.setText(logisticBean.getWarehouse_user_name());
                if (TextUtils.isEmpty(logisticBean.getDelivered_no())) {
                    tvDeliverNo.setText("――");
                    tvDeliverNo.setTextColor(getResources().getColor(R.color.gray_));
                } else {
                    tvDeliverNo.setText(logisticBean.getDelivered_no());
                    tvDeliverNo.setTextColor(getResources().getColor(R.color.black));
                }
                // An empty estimate or exactly "0.00" shows a dash. Status 0 or 1 shows the
                // estimate. Later statuses show the actual price and relabel the fee as 上门取货费. A
                // paid waybill then overrides either with getMoney, since that line runs after the
                // branch.
                if (TextUtils.isEmpty(logisticBean.getEstimate_price()) || "0.00".equals(logisticBean.getEstimate_price())) {
                    tvfee.setText("――");
                    tvfee.setTextColor(getResources().getColor(R.color.gray_));

                } else {
                    if ("0".equals(logisticBean.getStatus()) || "1".equals(logisticBean.getStatus())) {
                        tvfee.setText("¥" + logisticBean.getEstimate_price());
                    } else {
                        tvfee.setText("¥" + logisticBean.getActual_price());
                        tv1.setText("上门取货费");
                    }
                    if (1 == logisticBean.getIs_paid()) {//已支付
                        tvfee.setText("¥" + logisticBean.getMoney());
                    }
                    tvfee.setTextColor(getResources().getColor(R.color.orange_));
                }
                tvGetNo.setText(logisticBean.getDelivered_no());


                // The delivered badge depends only on status "64", separately from the action
                // rules above.
                if ("64".equals(logisticBean.getStatus())) {//已送达
                    layoutSign.setVisibility(View.VISIBLE);
                } else {
                    layoutSign.setVisibility(View.GONE);
                }
                tvPayTime.setText(Utils.getFilterNull(logisticBean.getPay_time()));
                tvSign.setText(Utils.getFilterNull(logisticBean.getSigning_time()));
                tvOrderTime.setText(Utils.getFilterNull(logisticBean.getDeliver_time()));
                tvGetTime.setText(Utils.getFilterNull(logisticBean.getDriver_receipt_time()));

                // addAll appends to stringList, and the adapter is attached only here, so the
                // goods list stays empty when the detail has no goods.
                if (logisticBean.getGoods_desc() != null && logisticBean.getGoods_desc().size() > 0) {
                    stringList.addAll(logisticBean.getGoods_desc());
                    rvDeliverGoods.setAdapter(deliverAdapter);
                }
                tvPay.setText(Utils.getFilterNull(logisticBean.getPay_type_name()));
                tvStatus.setText(Utils.getFilterNull(logisticBean.getStatus_name()));

            }

        }

    }

    /**
     * Freight breakdown from the code-3 reply; showpopw does nothing while it is null.
     */
    private ResultStringBean priceBean;

    /**
     * One callback carries three results told apart by code: 1 after signing and 2 after
     * cancelling both toast and close the screen, and 3 stores the freight breakdown. Other codes
     * are ignored.
     */
    @Override
    public void showSign(BaseBean<ResultStringBean> b) {
        if (b.getCode() == 1) {
            showToast("运单签收成功!");
            finish();
        } else if (b.getCode() == 2) {
            showToast("运单取消成功!");
            finish();
        } else if (b.getCode() == 3) {//运费详情
            if (b.getData() != null) {
                priceBean = b.getData();

            }

        }

    }

    @Override
    public void showPrint(BaseBean<HomeLogisticBean> b) {

    }

    @Override
    public void showLoadList(BaseBean<LoadListBean> b) {

    }

    /**
     * Only code 7 is handled. The coupon ids are joined with a leading comma that substring(1)
     * strips: ids 5 and 9 build ",5,9" and send "5,9". With no data the count is 0 and the coupon
     * total and uid are empty, but the payment screen still opens. goods_qty must be a decimal
     * integer string, or Integer.parseInt throws.
     */
    @Override
    public void showPay(BaseBean<ResultStringBean> b, LogisticBean payBean) {
        int count = 0;
        String total_coupon = "";
        String uid = "";
        if (b.getCode() == 7) {
            if (b.getData() != null) {
                count = b.getData().getCount();
                total_coupon = b.getData().getTotal_coupon();
                for (int i = 0; i < b.getData().getCoupons().size(); i++) {
                    uid = uid + "," + b.getData().getCoupons().get(i).getUc_id();
                }
            }
            Intent intent = new Intent(mContext, PayOrderActivity.class);
            intent.putExtra("deliver_id", payBean.getDeliver_id());
            intent.putExtra("money", payBean.getActual_price());
            intent.putExtra("size", Integer.parseInt(payBean.getGoods_qty()));
            intent.putExtra("total_coupon", total_coupon);
            intent.putExtra("count", count);
            if (!TextUtils.isEmpty(uid)) {
                intent.putExtra("uid", uid.substring(1, uid.length()));
            } else {
                intent.putExtra("uid", "");
            }
            startActivity(intent);

        }
    }

    @Override
    public void showError() {
    }

    /**
     * Every button here except tvLook needs logisticBean. tvLook reads priceBean instead, so it
     * stays usable before the detail reply arrives.
     */
    @OnClick({R.id.ivShopCall, R.id.tvPrint, R.id.tvCancel, R.id.iv_call_1,
            R.id.iv_call_2, R.id.iv_net_call, R.id.tvLook, R.id.ivCarCall, R.id.tvMore, R.id.layout_detail})
    public void onViewClicked(View view) {
        String str = "";
        if (logisticBean == null && view.getId() != R.id.tvLook) return;

        switch (view.getId()) {
            case R.id.ivCarCall://拨打司机电话
                // Calls the driver's mobile number directly, without the chooser popup the other
                // contact buttons use.
                Utils.CallPhone(logisticBean.getMobile_no(), this, null, "", "", "");
                break;
            case R.id.ivShopCall:
                PopwCall call = new PopwCall(mContext, logisticBean.getLogistics_contacts_tel(), logisticBean.getLogistics_contacts_phone(), logisticBean);
                call.showView(iv_net_call);
                break;

            // The sender and receiver buttons do nothing when both of their numbers are empty. The
            // unload button has no such check, because showDetail hides it in that case.
            case R.id.iv_call_1:
                if (TextUtils.isEmpty(logisticBean.getSrc_contacts_tel()) && TextUtils.isEmpty(logisticBean.getSrc_address_phone())) {
                    break;
                }
                PopwCall call1 = new PopwCall(mContext, logisticBean.getSrc_contacts_tel(), logisticBean.getSrc_address_phone(), logisticBean);
                call1.showView(ivBack);
                break;
            case R.id.iv_call_2:
                if (TextUtils.isEmpty(logisticBean.getDest_contacts_tel()) && TextUtils.isEmpty(logisticBean.getDest_address_phone())) {
                    break;
                }
                PopwCall call2 = new PopwCall(mContext, logisticBean.getDest_contacts_tel(), logisticBean.getDest_address_phone(), logisticBean);
                call2.showView(ivBack);
                break;
            case R.id.iv_net_call:
                PopwCall call3 = new PopwCall(mContext, logisticBean.getUnload_contacts_tel(), logisticBean.getUnload_contacts_phone(), logisticBean);
                call3.showView(tvTitle);
                break;


            // Chooses the request by the label showDetail left on tvCancel. "支付运费" asks the
            // presenter for default coupons with search_kind 0 and use_scene 5, passing the bean
            // along. "取消运单" opens the cancel dialog. Any other text opens the sign dialog.
            case R.id.tvCancel:
                // The action is skipped when Utils.isFastrequest(1500) returns true.
                if (logisticBean == null || Utils.isFastrequest(1500)) return;
                str = "提示\n确定取消此运单么?";
                if ("支付运费".equals(tvCancel.getText().toString())) {
                    Map<String, String> params1 = new HashMap<>();
                    params1.put("search_kind", "0");
                    params1.put("use_scene", "5");
                    params1.put("deliver_id_list", logisticBean.getDeliver_id());
                    mPresenter.defaultchooseCoupon(params1, logisticBean);
                } else if ("取消运单".equals(tvCancel.getText().toString())) {// 取消运单
                    showExitDialogString(logisticBean.getDeliver_id(), str);
                } else {//签收
                    str = "发货人：" + logisticBean.getSrc_address_person() + "，共" + logisticBean.getGoods_qty() + "件\n\n                        是否确认签收";
                    // Only the last 30 characters are grayed, covering the padded "是否确认签收" prompt
                    // at the end of the message, not the sender and count line.
                    SpannableString signMessage = Utils.getSpanStrColor(mContext, str, str.length() - 30, str.length(), 15, R.color.gray_);
                    showExitDialog(logisticBean.getDeliver_id(), signMessage);
                }
                break;
            case R.id.tvLook://价格详情
                showpopw(tvLook);
                break;
            case R.id.tvMore:
                // The whole detail bean is handed to MapRouteActivity as an intent extra.
                Intent intent = new Intent(this, MapRouteActivity.class);
                intent.putExtra("logisticBean", logisticBean);
                startActivity(intent);
                break;


            case R.id.tvPrint:
                // The same sign message as in the tvCancel branch is built here.
                str = "发货人：" + logisticBean.getSrc_address_person() + "，共" + logisticBean.getGoods_qty() + "件\n\n                        是否确认签收";
                SpannableString signMessage = Utils.getSpanStrColor(mContext, str, str.length() - 30, str.length(), 15, R.color.gray_);

                // user_type 1 opens the print settings with the full bean. Any other user type
                // gets the sign confirmation, which is the only use of signMessage.
                if (1 == user_type) {
                    Intent intent2 = new Intent(this, PrintSetActivity.class);
                    intent2.putExtra("logicBean", logisticBean);
                    startActivity(intent2);
                } else {
                    showExitDialog(logisticBean.getDeliver_id(), signMessage);
                }
                break;


        }
    }

    /**
     * Cancel confirmation. Confirming sends the waybill id and the stored agent_seller_id to
     * logDelete; the presenter's reply is expected through showSign with code 2.
     */
    private void showExitDialogString(String deliver_id, String message) {
        AlertDialog dialog = new AlertDialog
                .Builder(mContext)
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Map<String, String> params = new HashMap<>();
                        params.put("deliver_id", deliver_id);
                        params.put("agent_seller_id", SPUtils.getString(mContext, "agent_seller_id"));
                        mPresenter.logDelete(params);
                    }
                })
                .create();

        // The button colors are set only after show(), because AlertDialog creates its buttons
        // when shown and getButton returns null before that.
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mContext.getResources().getColor(R.color.blue));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(mContext.getResources().getColor(R.color.blue));
    }

    /**
     * Sign confirmation with a styled message. Confirming sends the same two parameters to
     * signIng, whose success is expected as showSign code 1.
     */
    private void showExitDialog(String deliver_id, SpannableString message) {
        AlertDialog dialog = new AlertDialog
                .Builder(mContext)
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Map<String, String> params = new HashMap<>();
                        params.put("deliver_id", deliver_id);
                        params.put("agent_seller_id", SPUtils.getString(mContext, "agent_seller_id"));
                        mPresenter.signIng(params);
                    }
                })
                .create();

        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mContext.getResources().getColor(R.color.blue));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(mContext.getResources().getColor(R.color.blue));

    }

    /**
     * Price popup from priceBean. Base total is freight price times quantity, and the payable
     * amount is that minus the discount: 12.50 × 4 = 50.00, and less a 5 discount gives 45.00.
     * setScale(2) has no rounding mode, so a result with more than two decimals throws
     * ArithmeticException.
     */
    private void showpopw(View v) {

        if (priceBean == null) return;
        // The window is dimmed before the popup opens; poponDismissListener restores it on every
        // dismissal.
        backgroundAlpha(0.5f);// 设置背景透明度
        RelativeLayout layout = view.findViewById(R.id.layoutCoupon);

        TextView tvPrice = view.findViewById(R.id.tvPrice);
        TextView tvPrice1 = view.findViewById(R.id.tvPrice1);
        TextView tvCon = view.findViewById(R.id.tvCon);
        TextView tvPrice0 = view.findViewById(R.id.tvPrice0);
        TextView tvPrice3 = view.findViewById(R.id.tvPrice3);
        TextView tvPrice4 = view.findViewById(R.id.tvPrice4);
        ImageView ivClose = view.findViewById(R.id.ivClose);
        TextView tvBase = view.findViewById(R.id.tvBase);
        TextView tvOldPrice = view.findViewById(R.id.tvOldPrice);
        TextView tvBottom = view.findViewById(R.id.tvBottom);
        LinearLayout layoutCon = view.findViewById(R.id.layoutCon);
        tvCon.setVisibility(View.VISIBLE);
        BigDecimal ablePrice = new BigDecimal(0);
        BigDecimal allPrice = new BigDecimal(0);
        tvBottom.setVisibility(View.GONE);
        BigDecimal totalPrice = priceBean.getFreight_price().multiply(new BigDecimal(priceBean.getGoods_qty()));
        BigDecimal price = totalPrice.subtract(priceBean.getActual_discounts());
        tvOldPrice.setText(totalPrice.setScale(2) + "元");
        // The undiscounted total is shown struck through next to the payable price.
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvOldPrice.setVisibility(View.VISIBLE);
        tvPrice.setText("上门取件费：" + price.setScale(2) + "元");
        tvBase.setText("基础运费(" + priceBean.getLogistics_zone_name() + "，" + priceBean.getGoods_qty() + "件)");
        tvPrice0.setText(totalPrice.setScale(2) + "元");
        tvPrice1.setTextColor(getResources().getColor(R.color.orange_));

        // Both branches set the same discount text; only the discount row's visibility differs,
        // shown only for a discount above zero.
        if (priceBean.getActual_discounts().compareTo(new BigDecimal(0)) > 0) {
            tvPrice1.setText(priceBean.getActual_discounts() + "元");
            layoutCon.setVisibility(View.VISIBLE);
        } else {
            tvPrice1.setText(priceBean.getActual_discounts() + "元");
            layoutCon.setVisibility(View.GONE);
        }

        popWindow = new PopupWindow(view, Utils.getScreenWidth(this), ViewGroup.LayoutParams.WRAP_CONTENT);

        showPop(v, popWindow);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha(1f);// 设置背景透明度

                popWindow.dismiss();
            }
        });
        // This listener replaces the one set just above, so close only dismisses; the window alpha
        // is restored by the dismiss listener installed in showPop.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindow.dismiss();
            }
        });

    }

    /**
     * Focus, outside touch and a background drawable together let a touch outside close the popup,
     * which then runs poponDismissListener. The popup is anchored to the bottom of the window
     * holding the given view.
     */
    public void showPop(View view, PopupWindow popWindow) {
        popWindow.setFocusable(true);// 使之获得焦点，能与它上面的控件交互
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popWindow.setOnDismissListener(new poponDismissListener());
        popWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Changes the alpha of the whole activity window; 0.5 dims it behind the popup and 1 restores
     * it.
     */
    public void backgroundAlpha(float bgAlpha) {

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Puts the alpha back to full however the popup is closed, whether by the close icon or by a
     * touch outside.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);// 设置背景透明度
        }

    }

    /**
     * Bound together with the other views, so it is ready before initEventAndData sets its text
     * and visibility.
     */
    @BindView(R.id.id_tv_right)
    TextView id_tv_right;
}
