/*
 * Builds the shipment form from a goodsList made of three parts: a header row built from
 * companyName and addressTail, one or more goods rows, and a footer row that carries the total.
 * CargoGoodsAdapter shows that list; this activity fills it from intent extras, presenter
 * callbacks, RxBus address events, activity results and clipboard address recognition.
 * initEventAndData starts the getData, getServices and defaultList requests. showContent then
 * requests box types, and showAddress attaches the adapter. Sender and receiver ids are kept in
 * fields and handed to the adapter's addWaybill. showString reads typePrint to decide whether to
 * open printing after a successful submit.
 */
package com.dalritor.deliver.ui.delivier.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.RxBus;
import com.dalritor.deliver.moder.bean.AddressBean;
import com.dalritor.deliver.moder.bean.ApplyRecordBean;
import com.dalritor.deliver.moder.bean.ConstantBean;
import com.dalritor.deliver.moder.bean.GoodsBean;
import com.dalritor.deliver.moder.bean.GoodsaddBean;
import com.dalritor.deliver.moder.bean.LogisticBean;
import com.dalritor.deliver.moder.bean.OrderDetailBean;
import com.dalritor.deliver.moder.bean.ResultStringBean;
import com.dalritor.deliver.moder.bean.ServiceBean;
import com.dalritor.deliver.presenter.CargoDeliverPresenter;
import com.dalritor.deliver.presenter.contract.CargoDeliverContract;
import com.dalritor.deliver.ui.delivier.adapter.CargoGoodsAdapter;
import com.dalritor.deliver.ui.delivier.adapter.DeliverGoodsAdapter;
import com.dalritor.deliver.ui.mine.activity.AddAddressActivity;
import com.dalritor.deliver.ui.mine.activity.PrintSetActivity;
import com.dalritor.deliver.ui.mine.activity.SeletGoodsActivity;
import com.dalritor.deliver.util.LogUtils;
import com.dalritor.deliver.util.SPUtils;
import com.dalritor.deliver.util.Utils;
import com.dalritor.deliver.util.WxShareAndLoginUtils;
import com.dalritor.deliver.widget.FullyLinearLayoutManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscription;
import rx.functions.Action1;

/**
 * @Desc 我要发货
 */
public class CargoDeliverActivity extends BaseActivity<CargoDeliverPresenter> implements CargoDeliverContract.View {
    @BindView(R.id.layoutTotal)
    LinearLayout layoutTotal;
    @BindView(R.id.tvtotalNum)
    TextView tvtotalNum;
    @BindView(R.id.tvTotalVo)
    TextView tvTotalVo;
    @BindView(R.id.tvTotalKg)
    TextView tvTotalKg;
    @BindView(R.id.tvAdd)
    TextView tvAdd;
    @BindView(R.id.rvGoods)
    RecyclerView rvGoods;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;


    /**
     * Row layout used by calculation and showContent: index 0 is the header, the last index is the
     * totals row, and everything between is a goods row, so loops run from 1 to size - 2.
     */
    private List<GoodsaddBean> goodsList = new ArrayList<>();
    /**
     * Passed to the CargoGoodsAdapter constructor while still empty; showService appends to it
     * when the services reply arrives.
     */
    private List<ServiceBean> serviceList = new ArrayList<>();//物流选择列表

    /**
     * Created in initEventAndData but attached to rvGoods only in showAddress.
     */
    CargoGoodsAdapter cargoGoodsAdapter = null;


    /**
     * The popup layout is inflated once in initEventAndData and reused by every showpopw call,
     * which wraps it in a new PopupWindow each time.
     */
    private View view = null;
    private PopupWindow popWindow;

    /**
     * Index in goodsList of the row whose category popup is open; the popup's item click and Save
     * button both write to this row.
     */
    private int selectPosition = 0;

    /**
     * Grid adapter for the category popup, built over listString.
     */
    DeliverGoodsAdapter deliverAdapter = null;
    /**
     * Industry categories from a code 1 reply in showContent; while this is empty, tapping a row
     * does not open the popup.
     */
    List<ConstantBean> listString = new ArrayList<>();
    /**
     * Box types from a code 2 reply in showContent.
     */
    List<ConstantBean> boxList = new ArrayList<>();

    /**
     * Sender address id: set from the first default address, the RxBus event, request 105, and the
     * adapter's sender info.
     */
    private String src_address_id = "";
    /**
     * Receiver address id: from the intent bean, RxBus, request 102 or showResult; it is sent with
     * the waybill.
     */
    private String dest_address_id = "";
    private String through_id = "";
    private int type = 0;
    private String companyName = "";
    private String addressTail = "";
    /**
     * Stays "0" unless a name extra was passed; logged and forwarded to addWaybill.
     */
    private String logistics_seller_id = "0";


    /**
     * 1 means open PrintSetActivity after a successful submit, 0 means just finish; onViewClicked
     * sets it before each submit.
     */
    private int typePrint = 0;
    /**
     * Trimmed clipboard text from checkCbm, forwarded to AddAddressActivity so the address form
     * can start from it.
     */
    private String cmbContent = "";
    private String request_id = "";

    /**
     * Preferred box type index from preferences; showContent falls back to 0 when it is beyond the
     * received list.
     */
    private int box_position = 0;

    /**
     * Empty unless the intent carried an ApplyRecordBean, in which case it holds that order's id
     * and goes with the waybill.
     */
    private String alibaba_order_id = "";

    /**
     * Area code from the intent, passed to addWaybill; empty when the extra is missing.
     */
    private String adcode = "";

    //限制输入表情
    InputFilter emojiFilter = new InputFilter() {
        // Matches the two supplementary-plane ranges written as surrogate pairs, plus the
        // U+2600–U+27FF symbol block; the case flags have no effect on these characters.
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        // Returning "" drops the whole inserted chunk when any part of it matches, so pasted text
        // mixing emoji and letters is rejected entirely. Returning null keeps the input as typed.
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                showToast("不支持输入表情");
                return "";
            }
            return null;
        }
    };

    /**
     * Set only when no "name" extra is present and a "bean" extra exists; the type 2 paths read it
     * without a null check.
     */
    private ApplyRecordBean aliBean = null;

    //    识别地址
    ResultStringBean stringBean;
    //    地址选择事件订阅
    Subscription rxSbscription;

    /**
     * Assigned in checkCbm; addressComfirm clears it again, which relies on checkCbm having run
     * first.
     */
    ClipboardManager cbm = null;

    /**
     * Pickup and payment choices start at 1 with matching labels; a request 8008 result replaces
     * all four and pushes them into the adapter.
     */
    private int car_type = 1;
    private int pay_type = 1;
    private String car_type_string = "自提";
    private String pay_type_string = "到付";

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_cargo_new_deliver;
    }

    @Override
    protected void initEventAndData() {
        tvTitle.setText("我要发货");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // type 2 switches to the order-import path below; any other value builds one empty goods
        // row.
        type = getIntent().getIntExtra("type", 0);
        // A "name" extra marks a start from a chosen logistics company; its seller id and optional
        // through_id feed the waybill.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("name"))) {
            companyName = getIntent().getStringExtra("name");
            addressTail = getIntent().getStringExtra("address_tail");
            logistics_seller_id = getIntent().getStringExtra("logistics_seller_id");
            LogUtils.d("logistics_seller_id" + logistics_seller_id);

            if (!TextUtils.isEmpty(getIntent().getStringExtra("through_id"))) {
                through_id = getIntent().getStringExtra("through_id");
            }
        } else if (getIntent().getSerializableExtra("bean") != null) {//类型是阿里
            aliBean = (ApplyRecordBean) getIntent().getSerializableExtra("bean");
            dest_address_id = aliBean.getAddress_id();
            alibaba_order_id = aliBean.getOrderId();
        }
        //地区码
        if (!TextUtils.isEmpty(getIntent().getStringExtra("adcode"))) {
            adcode = getIntent().getStringExtra("adcode");
        }


        // Header row (index 0) carries the company name and address tail; quantity and totals are
        // zero.
        goodsList.add(new GoodsaddBean("", companyName, new BigDecimal(0), new BigDecimal(0), 0, "", "", 0, addressTail));

        // Preference key "Box_position" holds the preferred box type index used once box types
        // arrive.
        box_position = SPUtils.getInt(this, "Box_position", 0);
        BigDecimal total = new BigDecimal(0);
        String hintName = "";
        // One goods row is added per order detail. Each row has the detail's quantity and the
        // running total so far. For example, quantities 2 and 3 give rows (2, total 2) and (3,
        // total 5), and the footer then gets 5.
        if (2 == type) {//代表的是阿里巴巴
            for (int i = 0; i < aliBean.getDetail().size(); i++) {
                if (!TextUtils.isEmpty(aliBean.getDetail().get(i).getProductName())) {
                    hintName = aliBean.getDetail().get(i).getProductName();
                } else {
                    if (!TextUtils.isEmpty(SPUtils.getString(mContext, "industry_name"))) {
                        hintName = SPUtils.getString(mContext, "industry_name");
                    }
                }
                total = total.add(aliBean.getDetail().get(i).getItemQuantity());
                goodsList.add(new GoodsaddBean("", "", new BigDecimal(0), new BigDecimal(0), aliBean.getDetail().get(i).getItemQuantity().intValue(), "", "", total.intValue(), addressTail));
                // Only index 1 gets a hint, and each pass overwrites it, so the value left is the
                // one from the last detail. If a name is empty and no industry_name is stored, hintName
                // keeps its previous value.
                goodsList.get(1).setHintName(hintName);
            }
        } else {
            // The stored industry_name is written by showString after a successful submit, so the
            // hint repeats the last category used.
            if (!TextUtils.isEmpty(SPUtils.getString(mContext, "industry_name"))) {
                hintName = SPUtils.getString(mContext, "industry_name");
            }
            goodsList.add(new GoodsaddBean("", "", new BigDecimal(0), new BigDecimal(0), 0, "", "", 0, addressTail));
            goodsList.get(1).setHintName(hintName);
        }


        // Footer row (last index) holds the grand total, which is 0 unless type 2 added
        // quantities.
        GoodsaddBean footerRow = new GoodsaddBean("", "", new BigDecimal(0), new BigDecimal(0), 0, "", "", total.intValue(), addressTail);
        footerRow.setAllTotal(total.intValue());
        goodsList.add(footerRow);

        view = LayoutInflater.from(this).inflate(R.layout.pop_deliver_goods, null);
        Map<String, String> params = new HashMap<>();
        // The same empty params map is reused for getServices; neither call gets any parameters.
        mPresenter.getData(params);
        // The adapter receives the presenter so its rows can issue requests such as the waybill
        // submit.
        cargoGoodsAdapter = new CargoGoodsAdapter(this, goodsList, type, serviceList, mPresenter);

        mPresenter.getServices(params);
        deliverAdapter = new DeliverGoodsAdapter(this, listString);

        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this);
        rvGoods.setLayoutManager(manager);
        rvGoods.setItemAnimator(new DefaultItemAnimator());

        Map<String, String> params1 = new HashMap<>();
        params1.put("is_default", "1");
        // Asks only for the default sender address; showAddress takes the first entry it returns.
        mPresenter.defaultList(params1);


        cargoGoodsAdapter.setOnItemClickListener(new CargoGoodsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The row is recorded and the category popup shown only once the industry list
                // has loaded. The popup's highlight and selection are reset to none.
                if (listString.size() > 0) {
                    selectPosition = position;
                    deliverAdapter.setSelectPosition(-1);
                    popSelection = -1;
                    showpopw(rvGoods);
                }
            }
        });

        // Any row change in the adapter recomputes the totals bar.
        cargoGoodsAdapter.setUpdateInface(new CargoGoodsAdapter.doUpdateInface() {
            @Override
            public void doUpdate(int position) {
                calculation();
            }
        });


        //接收地址选择事件
        rxSbscription = RxBus.getDefault().toObservable(AddressBean.class)
                .subscribe(new Action1<AddressBean>() {
                    @Override
                    public void call(AddressBean b) {
                        if (b != null) {
                            if (cargoGoodsAdapter != null) {
                                if (1 == cargoGoodsAdapter.getTypeAddress()) {
                                    dest_address_id = b.getAddress_id();
                                    cargoGoodsAdapter.setGetAddress(b.getContacts_person(), b.getContacts_phone(), b.getArea() + b.getDetailed_address(), cargoGoodsAdapter.getTypeAddress());
                                } else {

                                    src_address_id = b.getAddress_id();
                                    cargoGoodsAdapter.setInfo(b.getContacts_person(), b.getContacts_phone(), b.getArea() + b.getDetailed_address(), cargoGoodsAdapter.getTypeAddress(), src_address_id);
                                }
                                cargoGoodsAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    /*物流服务显示*/
    @Override
    public void showService(BaseBean<List<ServiceBean>> b) {
        // Ignores replies without code 1 or with an empty list. For type 2 the receiver block is
        // filled from the order's logistics contact, built from province, city, area, town and
        // street concatenated with no separators.
        if (1 == b.getCode() && b.getData() != null && b.getData().size() > 0) {
            serviceList.addAll(b.getData());
            if (2 == type) {
                cargoGoodsAdapter.setGetAddress(aliBean.getLogisticsContactPerson(), aliBean.getLogisticsMobileNo(),
                        aliBean.getLogisticsProvince() + aliBean.getLogisticsCity() + aliBean.getLogisticsArea() + aliBean.getLogisticsTown() + aliBean.getLogisticsAddress(), 1);
                cargoGoodsAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        //已有识别数据
        if (getIntent().getSerializableExtra("stringBean") != null) {
            stringBean = (ResultStringBean) getIntent().getSerializableExtra("stringBean");
        } else {
            //延迟检查粘贴板
            final Timer timer = new Timer();
            // Runs once on a Timer thread one second after resume; a recognition dialog that is
            // already showing suppresses the check so a second one is not stacked.
            TimerTask task = new TimerTask() {
                @Override
                public void run() {

                    // TimerTask runs on a background thread, so it needs its own Looper before
                    // checkCbm can post work such as toasts. The Looper is quit afterwards so
                    // loop() returns and the thread can end.
                    Looper.prepare();
                    if (null == picDialog) {
                        checkCbm();
                    } else {
                        if (!picDialog.isShowing()) {
                            checkCbm();
                        }
                    }
                    Looper.myLooper().quit();
                    Looper.loop();
                    // Cancelling stops the Timer's own thread, since a new Timer is created on
                    // every resume.
                    timer.cancel();
                }
            };
            timer.schedule(task, 1000);
        }
    }

    /**
     * Sends the clipboard's first item to the presenter for address recognition, and only when it
     * has non-blank text.
     */
    public void checkCbm() {
        cbm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (cbm.hasPrimaryClip()) {
            CharSequence content = cbm.getPrimaryClip().getItemAt(0).coerceToText(CargoDeliverActivity.this);
            LogUtils.d("content.toString().trim()" + content.toString().trim());
            if (!TextUtils.isEmpty(content.toString().trim())) {
                // The clipboard is cleared before the request so the same text is not resolved
                // again on the next onResume.
                cbm.setText("");
                cmbContent = content.toString().trim();
                Map<String, String> params1 = new HashMap<>();
                // The untrimmed text is sent, while cmbContent keeps the trimmed copy.
                params1.put("sentence", content.toString());
                mPresenter.addressResolve1(params1);
            }
        }
    }

    @Override
    public void showResult(BaseBean<AddressBean> b) {
        // On code 1 the returned id becomes the receiver id, while the displayed name, first phone
        // number and address come from stringBean, not from the reply.
        if (1 == b.getCode()) {
            AddressBean bean1 = b.getData();
            dest_address_id = bean1.getAddress_id();
            cargoGoodsAdapter.setGetAddress(stringBean.getUser_name(), stringBean.getMobile_no().get(0), stringBean.getProvince_name() + stringBean.getCity_name() + stringBean.getAd_name() + stringBean.getAddress(), 1);
            cargoGoodsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reply codes: 1 is a successful submit, 2 is a recognized address awaiting confirmation, and
     * anything else shows the message, with code 3 also sharing the request id first.
     */
    @Override
    public void showString(BaseBean<ResultStringBean> b, String industry_name, String industry_id) {
        if (1 == b.getCode()) {
            showToast("运单提交成功!");
            // These saved values supply the goods-row hints when the form is next opened.
            if (!TextUtils.isEmpty(industry_name)) {
                SPUtils.putString(this, "industry_name", industry_name);
            }
            if (!TextUtils.isEmpty(industry_id)) {
                SPUtils.putString(this, "Industry_id", industry_id);
            }

            // The print screen gets only the new deliver_id; this activity finishes either way.
            if (1 == typePrint) {
                LogisticBean logisticBean = new LogisticBean();
                logisticBean.setDeliver_id(b.getData().getDeliver_id());
                Intent intent = new Intent(this, PrintSetActivity.class);
                intent.putExtra("logicBean", logisticBean);
                startActivity(intent);
            }
            finish();
        } else if (2 == b.getCode()) {//识别到地址，进行确认
//            地址为空,即不显示
            if (!TextUtils.isEmpty(b.getData().getAddress()) && b.getData().getMobile_no().size() > 0) {
                addressComfirm(b.getData());
            }
        } else {
            if (3 == b.getCode()) {//进行分享
                request_id = b.getData().getRequest_id();
                WxShareAndLoginUtils.WxShare(mContext, request_id);
            }
            showToast(b.getMsg());
        }
    }

    /**
     * Code 1 carries industry categories and, even when empty, triggers the box type request; code
     * 2 carries box types.
     */
    @Override
    public void showContent(BaseBean<List<ConstantBean>> b) {
        if (1 == b.getCode()) {
            if (b.getData() != null && b.getData().size() > 0) {
                listString.addAll(b.getData());
            }
            Map<String, String> params2 = new HashMap<>();
            mPresenter.getboxtype(params2);
        } else if (2 == b.getCode()) {
            if (b.getData() != null && b.getData().size() > 0) {
                boxList.addAll(b.getData());
                // Only goods rows get a box type. With a header, two goods and a footer (size 4),
                // indices 1 and 2 are set.
                for (int i = 1; i < goodsList.size() - 1; i++) {
                    // box_position comes from preferences; past the end of the box types just
                    // received, the first one is used.
                    goodsList.get(i).setCase_type(boxList.get(box_position < boxList.size() ? box_position : 0).getBoxtype_id());
                }
                cargoGoodsAdapter.setBoxType(boxList, mPresenter);
            }
        }
    }

    @Override
    public void showAddress(BaseBean<List<AddressBean>> bean) {
        // A failing code shows the message; a success with no addresses leaves the sender block
        // empty.
        if (1 != bean.getCode()) {
            showToast(bean.getMsg());
        } else {
            if (bean.getData() != null && bean.getData().size() > 0) {
                src_address_id = bean.getData().get(0).getAddress_id();
                cargoGoodsAdapter.setInfo(bean.getData().get(0).getContacts_person(), bean.getData().get(0).getContacts_phone(),
                        bean.getData().get(0).getArea() + bean.getData().get(0).getDetailed_address(), 0, src_address_id);
            }
        }
        // The list is attached whatever the code, so goods can be entered without a default
        // address.
        rvGoods.setAdapter(cargoGoodsAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 102 is started by the recognition dialog; 8008 carries payment and pickup choices. Nulls
        // are skipped for every code, but resultCode is not checked.
        switch (requestCode) {
            case 101://发件地址
                if (data != null) {
                    AddressBean bean = (AddressBean) data.getSerializableExtra("bean");
                    cargoGoodsAdapter.setInfo(bean.getContacts_person(), bean.getContacts_phone(), bean.getArea() + bean.getDetailed_address(), 0, src_address_id);
                    cargoGoodsAdapter.notifyDataSetChanged();
                }
                break;
            // A chosen receiver address replaces both the displayed receiver and dest_address_id.
            case 102://收货地址
                if (data != null) {
                    AddressBean bean1 = (AddressBean) data.getSerializableExtra("bean");
                    dest_address_id = bean1.getAddress_id();
                    cargoGoodsAdapter.setGetAddress(bean1.getContacts_person(), bean1.getContacts_phone(), bean1.getArea() + bean1.getDetailed_address(), 1);
                    cargoGoodsAdapter.notifyDataSetChanged();
                }
                break;
            case 103:
                if (data != null) {
                    goodsList.clear();
                    GoodsBean goodsBean = (GoodsBean) data.getSerializableExtra("goodsBean");

                    goodsList.add(0, null);
                    cargoGoodsAdapter.notifyDataSetChanged();
                    calculation();//重新计算
                }
                break;
            // A picked phone contact fills the sender's name and number, with an empty address
            // text.
            case 104:
                if (data != null) {
                    Uri uri = data.getData();
                    String[] contacts = getPhoneContacts(uri);
                    cargoGoodsAdapter.setInfo(contacts[0], contacts[1], "", 0, src_address_id);
                    cargoGoodsAdapter.notifyDataSetChanged();
                }

                break;
            // A newly added sender address also becomes the src_address_id sent with the waybill.
            case 105://添加发件地址
                if (data != null) {
                    AddressBean bean = (AddressBean) data.getSerializableExtra("bean");
                    src_address_id = bean.getAddress_id();
                    cargoGoodsAdapter.setInfo(bean.getContacts_person(), bean.getContacts_phone(), bean.getArea() + bean.getDetailed_address(), 0, src_address_id);
                    cargoGoodsAdapter.notifyDataSetChanged();
                }
                break;
            case 106:
                if (data != null) {
                    Uri uri = data.getData();
                    String[] contacts = getPhoneContacts(uri);
                    cargoGoodsAdapter.setGetAddress(contacts[0], contacts[1], "", 1);
                    cargoGoodsAdapter.notifyDataSetChanged();
                }
                break;
            case 8008://选择支付方式与提货方式
                if (data != null) {
                    // Missing int extras fall back to 1, matching the field defaults.
                    pay_type = data.getIntExtra("pay_type", 1);
                    car_type = data.getIntExtra("car_type", 1);
                    pay_type_string = data.getStringExtra("pay_type_string");
                    car_type_string = data.getStringExtra("car_type_string");
                    cargoGoodsAdapter.setOther(car_type_string, pay_type_string, car_type, pay_type);
                    cargoGoodsAdapter.notifyDataSetChanged();
                }
                break;
            case 8009:
                if (data != null) {
                    cargoGoodsAdapter.notifyDataSetChanged();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 计算总数量 总体积 总重量
     */
    public void calculation() {

        // Sums quantity, weight and volume over the goods rows only. For example, rows (2 pcs, 1.5
        // kg) and (3 pcs, 2.25 kg) give "共5件" and "3.75KG".
        int totalNum = 0;
        BigDecimal totalWeight = new BigDecimal(0);
        BigDecimal totalVo = new BigDecimal(0);
        // 只累计货物行(首行为表头、末行为合计)
        for (int i = 1; i < goodsList.size() - 1; i++) {
            totalNum += goodsList.get(i).getQuantity();
            totalWeight = totalWeight.add(goodsList.get(i).getWeight());
            totalVo = totalVo.add(goodsList.get(i).getVolume());
        }
        tvtotalNum.setText("共" + totalNum + "件");
        // Volume keeps 3 decimals and weight keeps 2, both rounded away from zero. For example,
        // 1.2341 becomes "1.235方".
        tvTotalVo.setText(totalVo.setScale(3, BigDecimal.ROUND_UP) + "方");
        tvTotalKg.setText(totalWeight.setScale(2, BigDecimal.ROUND_UP) + "KG");
    }

    /**
     * Only the two submit buttons are bound here.
     */
    @OnClick({R.id.tvWaybill, R.id.tvPrint})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvDeliver:
            case R.id.tvAdd://选择货物
                Intent intent = new Intent(this, SeletGoodsActivity.class);
                startActivityForResult(intent, 103);
                break;
            case R.id.tvPrint://提交运单且打印
                // Set before submitting because showString reads it on a code 1 reply to decide
                // whether to open printing.
                typePrint = 1;
                cargoGoodsAdapter.addWaybill(src_address_id, dest_address_id, through_id, logistics_seller_id, alibaba_order_id, adcode);
                break;
            case R.id.tvWaybill://提交运单
                typePrint = 0;
                cargoGoodsAdapter.addWaybill(src_address_id, dest_address_id, through_id, logistics_seller_id, alibaba_order_id, adcode);
                break;
            default:
                break;
        }
    }

    /**
     * 根据联系人的URI获取联系人的姓名和号码
     *
     * @param uri
     * @return
     */
    private String[] getPhoneContacts(Uri uri) {
        String[] contact = new String[2];
        //得到ContentResolver对象
        ContentResolver cr = getContentResolver();
        //取得电话本中开始一项的光标
        Cursor cursor = cr.query(uri, null, null, null, null);
        if (cursor != null) {
            if (!cursor.moveToFirst()) {
                cursor.close();
                return contact;
            }
            //取得联系人姓名
            int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            contact[0] = cursor.getString(nameFieldColumnIndex);
            //取得电话号码
            String ContactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                    + "=" + ContactId, null, null);
            if (phone != null) {
                if (phone.moveToFirst()) {
                    contact[1] = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }
                phone.close();
            }
            cursor.close();
        } else {
            return null;
        }
        return contact;

    }

    //弹窗中选中的位置
    int popSelection = -1;

    /**
     * Opens the category grid for the row at selectPosition, dimming the activity to half opacity
     * while it is shown.
     */
    private void showpopw(View v) {

        backgroundAlpha((float) 0.5);
        TextView tvClose = (TextView) view.findViewById(R.id.tvClose);
        ImageView tvSave = (ImageView) view.findViewById(R.id.tv_save);
        RecyclerView rvConstant = (RecyclerView) view.findViewById(R.id.rvConstant);
        rvConstant.setItemAnimator(new DefaultItemAnimator());
        rvConstant.setLayoutManager(new GridLayoutManager(this, 3));
        rvConstant.setAdapter(deliverAdapter);
        // The width is the screen width minus 80 pixels; the height wraps the grid.
        popWindow = new PopupWindow(view, Utils.getScreenWidth(this) - 80, ViewGroup.LayoutParams.WRAP_CONTENT);

        showPop(v, popWindow);
        // Close restores the opacity itself. Save and outside taps rely on the dismiss listener
        // set in showPop.
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha(1.0f);
                popWindow.dismiss();
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                // Save reads popSelection, which stays -1 until an item in the popup has been
                // tapped; then there is no name to set.
                if (popSelection >= 0) {
                    cargoGoodsAdapter.setInName(listString.get(popSelection).getIndustry_name(), selectPosition);
                }
            }
        });

        // Tapping a category writes the name, id and hint straight into the goods row, so the
        // choice sticks even if the popup is closed without Save. Save then also calls the
        // adapter's setInName.
        deliverAdapter.setOnItemClickListener(new DeliverGoodsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                deliverAdapter.setSelectPosition(position);
                goodsList.get(selectPosition).setIndustry_name(listString.get(position).getIndustry_name());
                goodsList.get(selectPosition).setIndustry_id(listString.get(position).getIndustry_id());
                goodsList.get(selectPosition).setHintName(listString.get(position).getIndustry_name());
                popSelection = position;
            }
        });


    }

    //    识别后，地址配置
    EditText tvPhone = null;
    /**
     * The phone and area views are fields so the confirm button's listener can read their current
     * text when it is tapped.
     */
    TextView tvAddress = null;

    /**
     * Shows a dialog for an address recognized from the clipboard. Its button opens the full
     * address form with request 102, the other button checks the fields and submits the address as
     * a new customer, and the close icon just dismisses.
     */
    public void addressComfirm(ResultStringBean bean) {
        // Saved so showResult can fill the receiver from the recognized data.
        stringBean = bean;
        View dialogContentView = LayoutInflater.from(this).inflate(R.layout.pop_address, null, false);
        LinearLayout lin_announce = (LinearLayout) dialogContentView.findViewById(R.id.lin_announce);
        TextView tvName = (TextView) dialogContentView.findViewById(R.id.tvName);
        tvPhone = (EditText) dialogContentView.findViewById(R.id.tvPhone);
        tvAddress = (TextView) dialogContentView.findViewById(R.id.tvAddress);
        TextView tvDetailAddress = (TextView) dialogContentView.findViewById(R.id.tvDetailAddress);
        TextView tv_1 = (TextView) dialogContentView.findViewById(R.id.tv_1);
        TextView tv_2 = (TextView) dialogContentView.findViewById(R.id.tv_2);

        cbm.setText("");

        tvName.setText(bean.getUser_name());
        if (bean.getMobile_no() != null && bean.getMobile_no().size() > 0) {
            tvPhone.setText(bean.getMobile_no().get(0));
        }
        // The top line holds province, city and district; the street address is shown separately.
        tvAddress.setText(bean.getProvince_name() + bean.getCity_name() + bean.getAd_name());
        tvDetailAddress.setText(bean.getAddress());
        tvName.setFilters(new InputFilter[]{emojiFilter});
        tvPhone.setFilters(new InputFilter[]{emojiFilter});
        ImageView iv_close = (ImageView) dialogContentView.findViewById(R.id.iv_close);
        tv_1.setOnClickListener(new View.OnClickListener() {//添加收货地址
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CargoDeliverActivity.this, AddAddressActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("cmbContent", cmbContent);
                intent.putExtra("ResultStringBean", bean);
                CargoDeliverActivity.this.startActivityForResult(intent, 102);
                picDialog.dismiss();
            }
        });
        // Checks run in order, and the first failure shows a toast and leaves the dialog open. The
        // name and street address come from the recognized bean, while the phone and area come
        // from the dialog's views.
        tv_2.setOnClickListener(new View.OnClickListener() {//添加收件人具体信息
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(bean.getUser_name())) {
                    showToast("客户姓名不能为空");
                } else if (TextUtils.isEmpty(tvPhone.getText().toString().trim())) {
                    showToast("手机号码不能为空");
                } else if (!Utils.isMobileNO(tvPhone.getText().toString().trim())) {
                    showToast("输入的手机号码格式不对");
                } else if (TextUtils.isEmpty(bean.getAddress())) {
                    showToast("详细地址不能为空");
                } else if (TextUtils.isEmpty(tvAddress.getText().toString())) {
                    showToast("客户地址不能为空");
                } else {
                    Map<String, String> params = new HashMap<>();
                    params.put("contacts_person", bean.getUser_name());
                    params.put("contacts_phone", tvPhone.getText().toString().trim());
                    params.put("door_photo_url", "");//门头照片
                    params.put("country_id", "100000");
                    params.put("country", "中华人民共和国");
                    // The area id is the recognized adcode; country_id and country are fixed
                    // strings.
                    params.put("area_id", bean.getAdcode());
                    params.put("detailed_address", bean.getAddress());
                    params.put("area", tvAddress.getText().toString().trim());
                    mPresenter.customerAdd(params);
                    picDialog.dismiss();
                }

            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picDialog.dismiss();
            }
        });

        // The dialog is created after the listeners are wired; they use the picDialog field, which
        // is assigned before any tap can reach them.
        picDialog = new Dialog(this, R.style.AlertDialogStyle);
        Window dialogWindow = picDialog.getWindow();
        picDialog.setContentView(dialogContentView);
        picDialog.setCancelable(true);

        ViewGroup.LayoutParams lp = lin_announce.getLayoutParams();
        // The content panel is sized to 80% of the screen width.
        lp.width = (int) (Utils.getScreenWidth(this) * 0.8);

        lin_announce.setLayoutParams(lp);
        dialogWindow.setGravity(Gravity.CENTER);
        picDialog.show();
    }


    /**
     * A focusable popup that lets the keyboard resize it, is dismissed by outside touches, and
     * sits centered 100 pixels below the middle.
     */
    public void showPop(View v, PopupWindow popWindow) {
        popWindow.setFocusable(true);
        // 设置允许在外点击消失
        popWindow.setOutsideTouchable(true);
        // A background drawable is set so outside touches can dismiss the popup on older platform
        // versions.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popWindow.setOnDismissListener(new poponDismissListener());
        popWindow.showAtLocation(v, Gravity.CENTER, 0, 100);
    }

    private Dialog picDialog;//识别后地址编辑

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window: 0.5 dims it and 1.0 restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    public void onBackPressed() {
        // Back closes the category popup first and leaves the screen only when no popup is
        // showing.
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        } else {
            finish();
        }
    }

    /**
     * 弹窗关闭时恢复背景透明度
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        /**
         * Runs on every dismissal (Save, Close, outside touch or back), so the window opacity is
         * always restored.
         */
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }


    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public void showError() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops address events from reaching this activity after it is destroyed.
        if (null != rxSbscription && !rxSbscription.isUnsubscribed()) {
            rxSbscription.unsubscribe();
        }
    }


}
