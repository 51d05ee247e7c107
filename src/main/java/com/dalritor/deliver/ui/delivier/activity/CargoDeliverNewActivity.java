/*
 * Builds and submits one delivery order on a single screen. The sender, receiver, carrier, goods,
 * piece count, pickup window and extra options are kept in fields, and getData packs them into one
 * request for the presenter. Values come in from intent extras at start, from activity results
 * told apart by request code, from an RxBus stream of AddressBean, and from presenter callbacks
 * whose integer code picks the branch. When the sender, goods text, pickup start, carrier and door
 * pickup are all set, getFee asks for a price estimate; getZone refreshes inPickupZone, which
 * gates door pickup, fee requests and submission. On resume, clipboard text is read after one
 * second and sent for address parsing.
 */
package com.dalritor.deliver.ui.delivier.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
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
import com.dalritor.deliver.moder.bean.LogisticBean;
import com.dalritor.deliver.moder.bean.PopTime;
import com.dalritor.deliver.moder.bean.ResultStringBean;
import com.dalritor.deliver.moder.bean.ServiceBean;
import com.dalritor.deliver.presenter.CargoDeliverPresenter;
import com.dalritor.deliver.presenter.contract.CargoDeliverContract;
import com.dalritor.deliver.ui.delivier.adapter.TimeStringAdapter;
import com.dalritor.deliver.ui.main.activity.SearchRouteActivity;
import com.dalritor.deliver.ui.mine.activity.AddAddressActivity;
import com.dalritor.deliver.ui.mine.activity.MineGuestActivity;
import com.dalritor.deliver.ui.mine.activity.NoPayActivity;
import com.dalritor.deliver.ui.mine.activity.PrintSetActivity;
import com.dalritor.deliver.util.DateUtil;
import com.dalritor.deliver.util.LogUtils;
import com.dalritor.deliver.util.SPUtils;
import com.dalritor.deliver.util.Utils;
import com.dalritor.deliver.util.WxShareAndLoginUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Implements CargoDeliverContract.View, so the show* methods below are the presenter's way back
 * into the screen, and it overrides BaseActivity's hooks initInject, getLayout and
 * initEventAndData; mPresenter, mContext and showToast used throughout are not declared here and
 * come from BaseActivity.
 */
public class CargoDeliverNewActivity extends BaseActivity<CargoDeliverPresenter> implements CargoDeliverContract.View {

    /**
     * Views bound by ButterKnife from activity_cargo_new_deliver; some field names differ from
     * their ids, for example tvComapnyName is bound to R.id.tvSellerName.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_1)
    ImageView iv_1;
    @BindView(R.id.iv_2)
    ImageView iv_2;
    @BindView(R.id.tvPrint)
    TextView tvPrint;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvNetAddress)
    TextView tvNetAddress;
    @BindView(R.id.tvGetAddress)
    TextView tvGetAddress;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    /**
     * Shows the carrier name, set from intent extras, from a code 6 reply in showResult and from
     * request 8009, and cleared when sender or receiver changes.
     */
    @BindView(R.id.tvSellerName)
    TextView tvComapnyName;
    @BindView(R.id.tvGetName)
    TextView tvGetName;
    @BindView(R.id.tvsAddress)
    TextView tvsAddress;
    @BindView(R.id.tvGetHuan)
    TextView tvGetHuan;
    @BindView(R.id.tvHas)
    TextView tvHas;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.rb_1)
    RadioButton rb_1;
    @BindView(R.id.etNum)
    EditText etNum;
    @BindView(R.id.tvGoodInfo)
    TextView tvGoodInfo;
    @BindView(R.id.tvTatol)
    TextView tvTatol;
    @BindView(R.id.rb_2)
    RadioButton rb_2;
    @BindView(R.id.tvSelectAddress)
    TextView tvSelectAddress;
    @BindView(R.id.layoutFee)
    LinearLayout layoutFee;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.layoutTime)
    LinearLayout layoutTime;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.layout_66)
    LinearLayout layout_66;
    @BindView(R.id.layoutHas_1)
    RelativeLayout layoutHas_1;
    @BindView(R.id.layoutAddrss)
    RelativeLayout layoutAddrss;
    @BindView(R.id.tvOther)
    TextView tvOther;
    /**
     * picDialog is the clipboard address confirmation built in addressComfirm, and dialog is the
     * notice built in showPay; each is rebuilt on every call.
     */
    private Dialog picDialog, dialog;
    /**
     * listString receives items from a code 1 reply in showContent and boxList from a code 2
     * reply; addAll appends, so a repeated reply adds its items again.
     */
    List<ConstantBean> listString = new ArrayList<>();
    List<ConstantBean> boxList = new ArrayList<>();
    /**
     * Sender and receiver address ids; as soon as both are non-empty, the screen asks for default
     * delivery info through defaultdeliverinfo, and submission refuses to start while either is
     * empty.
     */
    private String src_address_id = "";
    private String dest_address_id = "";
    /**
     * Route id sent with the order; it stays "" unless an intent extra, a code 6 reply or request
     * 8009 supplies one.
     */
    private String through_id = "";
    private String address_id = "";
    /**
     * Sent as "0" by getData when still empty at submit time.
     */
    private String unload_address_id = "";//卸货地址id
    /**
     * Read from the "type" intent extra; 2 selects the branch that walks aliBean's detail list.
     */
    private int type = 0;
    private String companyName = "";
    private String addressTail = "";
    private String logistics_seller_id = "";//承运商
    /**
     * Chooses the screen opened after a successful submit in showString: 1 opens
     * OrderSuccessActivity, any other value opens PrintSetActivity; tvWaybill sets it to 0.
     */
    private int typePrint = 1;
    /**
     * Handed to GoodsActivity as the pre-selected position and replaced by the position that comes
     * back on request 9009, or -1 if that extra is missing.
     */
    private int goodsPosition = 14;

    /**
     * Last non-empty clipboard text, trimmed; passed on to AddAddressActivity when the user edits
     * a parsed address.
     */
    private String cmbContent = "";
    /**
     * Starts at "0" and is overwritten by code 6 and code 4 replies; getFee and getData send it.
     */
    private String district_id = "0";//反查物流小哥接口数据
    /**
     * Filled by a code 3 reply in showString and passed to WxShareAndLoginUtils.WxShare.
     */
    private String request_id = "";//预请求id
    private String alibaba_order_id = "";

    /**
     * Area code of the sender, taken from the "adcode" extra and then from whichever sender
     * address was chosen last; getZone and getData send it.
     */
    private String adcode = "";
    private String memo = "";//备注
    /**
     * Set from a code 2 price reply; getData sends "0.00" while it is empty.
     */
    private String estimate_price = "";//预估价格
    /**
     * Both pickup bounds have the form date, a space, then hour text followed by ":00:00" or a
     * slot time; getTime gives them a value at start and the time popup changes them.
     */
    private String visit_end_time = "";//上门结束时间
    private String visit_start_time = "";//上门开始时间
    private String src_latitute = "";
    private String src_longitute = "";
    private String logistics_latitute = "";
    private String logistics_longitute = "";
    private String door_tail = "";//发件门牌号
    private String ad_name = "";//地区名称
    private String citywide_distance = "";//全程距离
    private String logistics_zone_id = "";
    /**
     * Text for tvTime chosen by getTime from the current hour.
     */
    private String timeSelct = "";
    /**
     * Last code 2 price reply; the tvLook click opens the breakdown popup only after this is set,
     * and showpopw reads its route list.
     */
    private AddressBean priceBean = null;
    /**
     * Created once in getTime over tiemList, so later changes to tiemList need
     * notifyDataSetChanged to show.
     */
    private TimeStringAdapter timeStringAdapter = null;
    /**
     * The adapter's own list; the day buttons in the time popup swap its content between tiemList1
     * and afterList.
     */
    ArrayList<PopTime> tiemList = new ArrayList<>();
    /**
     * Slots for today; getTime sets the second PopTime value to 1 on some of them depending on the
     * current hour.
     */
    ArrayList<PopTime> tiemList1 = new ArrayList<>();
    /**
     * Slots for tomorrow and the day after, with the first, two-hour slot given 1 and the rest 0.
     */
    ArrayList<PopTime> afterList = new ArrayList<>();
    ArrayList<ArrayList<String>> options2Items = new ArrayList<>();

    //表情过滤
    InputFilter emojiFilter = new InputFilter() {
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                   int dend) {

            // The pattern is run over the whole inserted source, not only the range from start to
            // end.
            Matcher emojiMatcher = emoji.matcher(source);

            if (emojiMatcher.find()) {
                showToast("不支持输入表情");
                // Under the InputFilter contract, returning "" replaces the whole insertion, so a
                // paste holding one matching character is dropped entirely; returning null keeps
                // the input as typed.
                return "";
            }

            return null;
        }
    };
    /**
     * Shared by the time popup and the price popup; whichever opened last is the one onBackPressed
     * and the item click dismiss.
     */
    private PopupWindow popWindow;
    private ApplyRecordBean aliBean = null;
    private ConstantBean goodinfo = null;
    /**
     * Starts true, so door pickup and fee requests are allowed until the first zone reply says
     * otherwise.
     */
    private boolean inPickupZone = true;
    /**
     * Piece count kept in step with etNum; it is only changed when the text parses to a positive
     * int, so clearing the box leaves the last count in place.
     */
    private int number = 1;
    /**
     * Total weight as text; the default matches the default goods of 20.0 KG per piece times one
     * piece.
     */
    private String totalKg = "20.00";
    private String totalVom = "0.00";
    private String startAdcode = "";
    private String endAdcode = "0";
    /**
     * timePop and view are inflated once in initEventAndData and reused by every open of the time
     * and price popups.
     */
    private View timePop = null;
    private View view;
    /**
     * Set only inside checkCbm; addressComfirm calls setText on it, so the dialog relies on
     * checkCbm having run first.
     */
    ClipboardManager cbm = null;
    /**
     * Defaults are overwritten from request 8008, and layoutOther sends the current values back to
     * OtherActivity so its screen opens on them.
     */
    private int car_type = 0;
    private int pay_type = 2;//到付
    private String car_type_string = "自提";
    private String pay_type_string = "到付";
    /**
     * "0" for door pickup, set by rb_1, and "1" for self delivery, set by rb_2; getFee and every
     * fee trigger require "0".
     */
    private String is_self_send = "0";
    /**
     * Views of the address confirmation dialog, kept as fields so showResult can read the phone
     * and address after the dialog has saved a customer.
     */
    EditText tvPhone = null;
    TextView tvAddress1 = null;
    TextView tvDetailAddress = null;

    /**
     * Customer name from the clipboard parse, used by showResult to fill the receiver line.
     */
    private String z_name = "";
    /**
     * RxBus subscription made in initEventAndData and released in onDestroy.
     */
    Subscription rxSbscription;
    ResultStringBean stringBean;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_cargo_new_deliver;
    }

    /**
     * Reads the launch extras, builds the default goods and time slots, wires the pickup radio
     * buttons, the address stream and the count box, and asks for the default address.
     */
    @Override
    protected void initEventAndData() {
        tvTitle.setText("我要发货");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Defaults to 0 when the extra is absent.
        type = getIntent().getIntExtra("type", 0);
        // Default goods: category "家居百货" with id "15" and 20.0 KG per piece and no volume, which
        // totalKg's start value mirrors.
        goodinfo = new ConstantBean("家居百货", "15", 20.0);
        // Runs before any fee trigger can fire, so visit_start_time and the adapter exist from the
        // start.
        getTime();
        //这里存起来
        if (!TextUtils.isEmpty(getIntent().getStringExtra("name"))) {
            // An intent with a non-empty "name" carries a chosen carrier, whose fields are copied;
            // otherwise a serialized ApplyRecordBean under "bean" supplies the receiver address id
            // and an order id.
            companyName = getIntent().getStringExtra("name");
            addressTail = getIntent().getStringExtra("address_tail");
            logistics_seller_id = getIntent().getStringExtra("logistics_seller_id");
            address_id = getIntent().getStringExtra("address_id");
            unload_address_id = getIntent().getStringExtra("unload_address_id");
            LogUtils.d("logistics_seller_id" + logistics_seller_id);
            logistics_latitute = getIntent().getStringExtra("logistics_latitute");
            logistics_longitute = getIntent().getStringExtra("logistics_longitute");
            logistics_zone_id = getIntent().getStringExtra("logistics_zone_id");
            tvComapnyName.setText(companyName);
            tvNetAddress.setText(addressTail);
            // through_id keeps "" unless the extra is non-empty.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("through_id"))) {
                through_id = getIntent().getStringExtra("through_id");
            }
        } else if (null != getIntent().getSerializableExtra("bean")) {
            // Without "name" and "bean" neither branch runs, and all carrier and receiver fields
            // keep their empty defaults.
            aliBean = (ApplyRecordBean) getIntent().getSerializableExtra("bean");
            dest_address_id = aliBean.getAddress_id();
            alibaba_order_id = aliBean.getOrderId();
        }
        // An explicit "adcode" extra replaces the default; a later sender pick replaces it again.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("adcode"))) {
            adcode = getIntent().getStringExtra("adcode");
        }
        LayoutInflater lf = LayoutInflater.from(this);
        // Both popup layouts are inflated here once, with no parent, and reused on every open.
        view = lf.inflate(R.layout.pop_price_detail, null);
        lf = LayoutInflater.from(this);
        timePop = lf.inflate(R.layout.pop_time, null);

        // Acts only on becoming checked; unchecking does nothing, since rb_2's own listener
        // handles that side.
        rb_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    if (!inPickupZone) {
                        showToast("您选择的发货地，超出了平台司机接单范围!");
                        rb_1.setChecked(false);
                        // Runs 200 ms later, after this listener has returned, so the switch to
                        // self-delivery is not nested inside the uncheck above. When inPickupZone is
                        // false, this moves the user from door pickup to rb_2.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                rb_2.setChecked(true);
                            }
                        }, 200);
                    } else {
                        // Door pickup shows the time picker and fee row and sets is_self_send to
                        // "0".
                        layoutTime.setVisibility(View.VISIBLE);
                        is_self_send = "0";
                        layoutFee.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Self delivery hides the time row, sets is_self_send to "1" and makes the fee row
        // INVISIBLE, so it keeps its space.
        rb_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    layoutTime.setVisibility(View.GONE);
                    is_self_send = "1";
                    layoutFee.setVisibility(View.INVISIBLE);
                }
            }
        });
        if (2 == type) {
            for (int i = 0; i < aliBean.getDetail().size(); i++) {
                if (!TextUtils.isEmpty(aliBean.getDetail().get(i).getProductName())) {
                    aliBean.getDetail().get(i).getProductName();
                } else {
                    if (!TextUtils.isEmpty(SPUtils.getString(mContext, "industry_name"))) {
                        SPUtils.getString(mContext, "industry_name");
                    }
                }
            }
        } else {
            if (!TextUtils.isEmpty(SPUtils.getString(mContext, "industry_name"))) {
                SPUtils.getString(mContext, "industry_name");
            }
        }
        // Asks for the user's default addresses with is_default set to "1"; showAddress takes the
        // first entry as sender.
        Map<String, String> params1 = new HashMap<>();
        params1.put("is_default", "1");
        mPresenter.defaultList(params1);
        //监听地址
        rxSbscription = RxBus.getDefault().toObservable(AddressBean.class)
                .subscribe(new Action1<AddressBean>() {
                    @Override
                    public void call(AddressBean b) {
                        // Each AddressBean posted on RxBus is treated as the receiver when
                        // isGuest() is true and as the sender otherwise.
                        if (null != b) {
                            if (b.isGuest()) {
                                dest_address_id = b.getAddress_id();
                                tvGetName.setText(b.getContacts_person() + " " + b.getContacts_phone());
                                tvGetAddress.setText(b.getArea() + b.getDetailed_address() + " " + b.getContacts_tel());
                                layoutAddrss.setVisibility(View.VISIBLE);
                                tvGetHuan.setVisibility(View.VISIBLE);
                                tvSelectAddress.setVisibility(View.GONE);
                                iv_2.setVisibility(View.GONE);
                            } else {
                                // Sender branch: stores id, coordinates, area code and door
                                // detail, then rechecks the pickup zone because the point moved.
                                src_address_id = b.getAddress_id();
                                src_latitute = b.getLatitude();
                                src_longitute = b.getLongitude();

                                adcode = b.getArea_id();
                                door_tail = b.getDoor_detail();

                                // Percent signs are removed from the detailed address before it is
                                // shown.
                                tvAddress.setText(b.getArea() + b.getDetailed_address().replaceAll("%", "") + door_tail);
                                tvName.setText(b.getContacts_person() + " " + b.getContacts_phone() + " " + b.getContacts_tel());
                                tvsAddress.setVisibility(View.GONE);
                                iv_1.setVisibility(View.GONE);
                                layoutHas_1.setVisibility(View.VISIBLE);
                                getZone();
                                // A fee is only requested when a carrier, goods text, a pickup
                                // start and door pickup are all present.
                                if (!TextUtils.isEmpty(logistics_seller_id) && !TextUtils.isEmpty(tvGoodInfo.getText().toString().trim()) && !TextUtils.isEmpty(visit_start_time) && "0".equals(is_self_send)) {
                                    getFee();
                                }
                            }
                            // Runs for receiver addresses too, so door_tail always ends up holding
                            // the latest posted address's door detail.
                            door_tail = b.getDoor_detail();

                        }
                        // Also runs when the posted value is null, and again after every address
                        // event, as long as both ids are set.
                        if (!TextUtils.isEmpty(src_address_id) && !TextUtils.isEmpty(dest_address_id)) {
                            Map<String, String> params = new HashMap<>();
                            params.put("src_address_id", src_address_id);
                            params.put("dest_address_id", dest_address_id);
                            mPresenter.defaultdeliverinfo(params);
                        }
                    }
                });
        // Keeps number, totalKg, totalVom and the total line in step with the typed count, and
        // asks for a new fee when the order is complete enough.
        etNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty box is ignored, so number keeps its previous value.
                if (!TextUtils.isEmpty(editable)) {
                    // Integer.parseInt throws NumberFormatException on text that is not an int,
                    // such as a value above 2147483647.
                    if (Integer.parseInt(editable.toString()) <= 0) {
                        showToast("数量不能为0");
                        // Setting "1" fires this watcher again with a valid count, which then runs
                        // the else branch.
                        etNum.setText("1");
                    } else {
                        if (goodinfo != null) {
                            number = Integer.parseInt(etNum.getText().toString().trim());
                            // The weight is the per-piece KG times the count as a double, so 20.0
                            // KG with 3 pieces gives "60.0".
                            totalKg = "" + goodinfo.getKg() * number;
                            if (TextUtils.isEmpty(goodinfo.getCubic())) {
                                tvTatol.setText("共" + number + "件 " + goodinfo.getKg() * number + "KG ");
                            } else {
                                // Volume uses BigDecimal rounded HALF_UP to 3 places, so 0.125 m³
                                // per piece with 3 pieces gives "0.375".
                                totalVom = "" + new BigDecimal(goodinfo.getCubic()).multiply(new BigDecimal(number)).setScale(3, RoundingMode.HALF_UP);
                                tvTatol.setText("共" + number + "件 " + goodinfo.getKg() * number + "KG " + totalVom + "m³");
                            }
                            // Same completeness check as the other fee triggers: sender, goods
                            // text, pickup start, carrier and door pickup.
                            if (!TextUtils.isEmpty(src_address_id) && !TextUtils.isEmpty(tvGoodInfo.getText().toString().trim()) && !TextUtils.isEmpty(visit_start_time) && !TextUtils.isEmpty(logistics_seller_id) && "0".equals(is_self_send)) {
                                getFee();
                            }

                        }
                    }
                }
            }
        });
    }

    @Override
    public void showService(BaseBean<List<ServiceBean>> b) {
        if (1 == b.getCode()) {
            if (null != b.getData() && b.getData().size() > 0) {
                if (2 == type) {

                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A "stringBean" extra skips the clipboard check; without it the check runs once, one
        // second after each resume.
        if (null != getIntent().getSerializableExtra("stringBean")) {
            stringBean = (ResultStringBean) getIntent().getSerializableExtra("stringBean");
        } else {
            //校验是否有口令
            final Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {

                    // The task runs on the Timer's own thread. prepare() gives that thread a
                    // Looper for the calls made from checkCbm, which is quit afterwards so the
                    // thread can end.
                    Looper.prepare();
                    // The clipboard is not read again while the address confirmation dialog is on
                    // screen.
                    if (null == picDialog) {
                        //校验是否有口令
                        checkCbm();
                    } else {
                        if (!picDialog.isShowing()) {
                            checkCbm();
                        }
                    }

                    Looper.myLooper().quit();
                    Looper.loop();
                    // Cancelling after the single run lets the Timer's thread end instead of
                    // waiting for more tasks.
                    timer.cancel();
                }
            };
            //相当于定时任务,一秒后执行，用法和Handler的postDelay()相似
            timer.schedule(task, 1000);
        }

        // Runs on every resume, whether or not the clipboard check was scheduled.
        getOrderList();
    }

    /**
     * Reads the first item of the primary clip as text and, when it is not blank, sends it to the
     * presenter for address parsing.
     */
    public void checkCbm() {
        //校验是否有口令
        //获取剪贴板管理器：
        cbm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Nothing happens when the clipboard holds no clip.
        if (cbm.hasPrimaryClip()) {
            CharSequence content = cbm.getPrimaryClip().getItemAt(0).coerceToText(this);
            LogUtils.d("content.toString().trim()" + content.toString().trim());
            if (!TextUtils.isEmpty(content.toString().trim())) {
                // The clipboard is cleared before the request, so the same text is not parsed
                // again on the next resume.
                cbm.setText("");
                cmbContent = content.toString().trim();
                Map<String, String> params1 = new HashMap<>();
                // The sentence sent is the untrimmed text, while cmbContent keeps the trimmed
                // copy.
                params1.put("sentence", content.toString());
                mPresenter.addressResolve1(params1);
            }
        }
    }

    /**
     * Handles several replies told apart by code: 1 saved customer, 7 pending payment, 6 carrier,
     * 3 route choice, 2 price and 4 pickup zone.
     */
    @Override
    public void showResult(BaseBean<AddressBean> b) {
        // Code 1: the customer from the confirmation dialog was saved; its new id becomes the
        // receiver.
        if (1 == b.getCode()) {
            //这里返回成功就保存成功
            AddressBean bean1 = b.getData();
            dest_address_id = bean1.getAddress_id();
            // Reads the dialog's phone and address views, so this branch relies on addressComfirm
            // having built them.
            tvGetName.setText(z_name + " " + tvPhone.getText().toString().trim());
            tvGetAddress.setText(tvAddress1.getText().toString().trim() + tvDetailAddress.getText().toString().trim());
            layoutAddrss.setVisibility(View.VISIBLE);
            tvGetHuan.setVisibility(View.VISIBLE);
            tvSelectAddress.setVisibility(View.GONE);
            iv_2.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(src_address_id) && !TextUtils.isEmpty(dest_address_id)) {
                Map<String, String> params = new HashMap<>();
                params.put("src_address_id", src_address_id);
                params.put("dest_address_id", dest_address_id);
                mPresenter.defaultdeliverinfo(params);
            }
        } else if (7 == b.getCode()) {
            // Code 7 shows the pending payment notice only when isIscarBool() is false.
            if (!b.getData().isIscarBool()) {
                showPay(1);
            }
        } else if (6 == b.getCode()) {
            // Code 6 fills in the carrier and its route, zone, unload address, district and
            // address ids, then asks for a fee if the order is complete enough.
            tvComapnyName.setText(b.getData().getLogistics().getLogistics_seller_name());
            layout_66.setVisibility(View.VISIBLE);
            tvNetAddress.setText(b.getData().getLogistics().getDetailed_address());
            logistics_seller_id = b.getData().getLogistics().getLogistics_seller_id();
            through_id = b.getData().getLogistics().getThrough_id();
            logistics_zone_id = b.getData().getLogistics().getLogistics_zone_id();
            unload_address_id = b.getData().getLogistics().getUnload_address_id();
            district_id = b.getData().getLogistics().getDistrict_id();
            address_id = b.getData().getLogistics().getAddress_id();

            if (!TextUtils.isEmpty(src_address_id) && !TextUtils.isEmpty(tvGoodInfo.getText().toString().trim()) && !TextUtils.isEmpty(visit_start_time) && !TextUtils.isEmpty(logistics_seller_id) && "0".equals(is_self_send)) {
                getFee();
            }
        } else if (3 == b.getCode()) {
            // Code 3 opens route search with both route endpoints; the chosen carrier returns
            // through request 8009.
            Intent intent = new Intent(mContext, SearchRouteActivity.class);
            intent.putExtra("type", 2);//发货
            intent.putExtra("start_adcode", b.getData().getStart_adcode());
            intent.putExtra("start_adname", b.getData().getStart_adname());
            intent.putExtra("end_adcode", b.getData().getEnd_adcode());
            intent.putExtra("end_adname", b.getData().getEnd_adname());
            intent.putExtra("start_point_id", b.getData().getStart_point_id());//起点id
            intent.putExtra("end_point_id", b.getData().getEnd_point_id());//终点id
            startActivityForResult(intent, 8009);
        } else if (2 == b.getCode()) {
            // Code 2 is the price reply: the shown price is the matching route's unit price times
            // number.
            priceBean = b.getData();
            BigDecimal price = new BigDecimal(0);
            // The last route whose zone id equals logistics_zone_id wins; with no match the price
            // stays 0 and ¥0 is shown.
            for (int i = 0; i < priceBean.getRoute_list().size(); i++) {
                if (logistics_zone_id.equals(priceBean.getRoute_list().get(i).getLogistics_zone_id())) {
                    price = priceBean.getRoute_list().get(i).getPrice();
                }
            }
            // number is the last valid count, also when etNum was cleared. For example, a unit
            // price of 3.5 with 4 pieces shows ¥14.0.
            BigDecimal totalPrice = (price).multiply(new BigDecimal(number));
            estimate_price = b.getData().getEstimate_price();
            citywide_distance = b.getData().getCitywide_distance();
            tvPrice.setText("¥" + totalPrice);
            // A count of zero or less leaves the plain order label; otherwise the label adds the
            // coupon discount on a second line.
            if (b.getData().getCount_nums() <= 0) {
                tvPrint.setText("立即下单");
            } else {
                tvPrint.setText("立即下单" + "\n(券可抵扣" + b.getData().getDiscounts() + "元)");
            }

            // The goods and total lines are rebuilt here as well, so they match the count the
            // price was based on.
            if (TextUtils.isEmpty(goodinfo.getCubic())) {
                tvGoodInfo.setText(goodinfo.getIndustry_name() + " " + goodinfo.getKg() + "KG/件 ");
                tvTatol.setText("共" + number + "件 " + goodinfo.getKg() * number + "KG ");
            } else {
                totalVom = "" + new BigDecimal(goodinfo.getCubic()).multiply(new BigDecimal(number)).setScale(3, RoundingMode.HALF_UP);
                tvGoodInfo.setText(goodinfo.getIndustry_name() + " " + goodinfo.getKg() + "KG/件 " + goodinfo.getCubic() + "m³/件");
                tvTatol.setText("共" + number + "件 " + goodinfo.getKg() * number + "KG " + totalVom + "m³");
            }
        } else if (4 == b.getCode()) {
            // inPickupZone false means the sender is outside the pickup zone. It blocks door pickup in
            // rb_1, blocks submission in both submit buttons, and stops getFee.
            inPickupZone = b.getData().isBool();
            // The zone reply also replaces district_id, which later fee and order requests send.
            district_id = b.getData().getDistrict_id();
            if (!inPickupZone) {
                tvHas.setVisibility(View.VISIBLE);
            } else {
                tvHas.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Handles the order reply: 1 is success, 2 carries a parsed address, and any other code shows
     * the message, with 3 also starting a share.
     */
    @Override
    public void showString(BaseBean<ResultStringBean> b, String industry_name, String industry_id) {
        if (1 == b.getCode()) {
            showToast("运单提交成功!");
            // The category name and id are saved only on success and only when non-empty.
            if (!TextUtils.isEmpty(industry_name)) {
                SPUtils.putString(this, "industry_name", industry_name);
            }
            if (!TextUtils.isEmpty(industry_id)) {
                SPUtils.putString(this, "Industry_id", industry_id);
            }
            LogisticBean logisticBean = new LogisticBean();
            // Both paths pass the new deliver id in a LogisticBean; this screen then finishes.
            if (1 == typePrint) {
                logisticBean.setDeliver_id(b.getData().getDeliver_id());
                Intent intent = new Intent(this, OrderSuccessActivity.class);
                intent.putExtra("logicBean", logisticBean);
                startActivity(intent);
            } else {
                logisticBean.setDeliver_id(b.getData().getDeliver_id());
                Intent intent = new Intent(this, PrintSetActivity.class);
                intent.putExtra("logicBean", logisticBean);
                startActivity(intent);
            }
            finish();
        } else if (2 == b.getCode()) {
            // The confirmation dialog opens only when the parsed address is non-empty and at least
            // one mobile number came back.
            if (!TextUtils.isEmpty(b.getData().getAddress()) && b.getData().getMobile_no().size() > 0) {
                addressComfirm(b.getData());
            }
        } else {
            // Code 3 keeps the request id and hands it to WxShare before the message toast.
            if (3 == b.getCode()) {
                request_id = b.getData().getRequest_id();
                WxShareAndLoginUtils.WxShare(mContext, request_id);
            }
            // Every code other than 1 and 2 ends here with the server message.
            showToast(b.getMsg());
        }
    }

    /**
     * Gathers list content in two steps: a code 1 reply fills listString and then requests box
     * types, whose code 2 reply fills boxList.
     */
    @Override
    public void showContent(BaseBean<List<ConstantBean>> b) {
        if (1 == b.getCode()) {
            if (null != b.getData() && b.getData().size() > 0) {
                listString.addAll(b.getData());
            }
            Map<String, String> params2 = new HashMap<>();
            // The box type request is sent even when the code 1 reply had no data.
            mPresenter.getboxtype(params2);
        } else if (2 == b.getCode()) {
            if (null != b.getData() && b.getData().size() > 0) {
                boxList.addAll(b.getData());
            }
        } else if (3 == b.getCode()) {

        }
    }

    /**
     * Takes the first default address as the sender; an empty list leaves the sender unset and
     * shows nothing.
     */
    @Override
    public void showAddress(BaseBean<List<AddressBean>> bean) {
        if (1 != bean.getCode()) {
            showToast(bean.getMsg());
        } else {
            if (null != bean.getData() && bean.getData().size() > 0) {
                // Sender id, door detail, display lines, coordinates and area code all come from
                // element 0.
                src_address_id = bean.getData().get(0).getAddress_id();
                door_tail = bean.getData().get(0).getDoor_detail();
                tvAddress.setText(bean.getData().get(0).getArea() + bean.getData().get(0).getDetailed_address() + door_tail);
                src_address_id = bean.getData().get(0).getAddress_id();
                tvName.setText(bean.getData().get(0).getContacts_person() + " " + bean.getData().get(0).getContacts_phone() + " " + bean.getData().get(0).getContacts_tel());
                tvsAddress.setVisibility(View.GONE);
                iv_1.setVisibility(View.GONE);
                layoutHas_1.setVisibility(View.VISIBLE);

                src_latitute = bean.getData().get(0).getLatitude();
                src_longitute = bean.getData().get(0).getLongitude();
                adcode = bean.getData().get(0).getArea_id();
                // The zone is rechecked for the new sender point before the delivery info request.
                getZone();

                // Delivery info is requested only when a receiver was already known, for example
                // from the launch "bean".
                if (!TextUtils.isEmpty(src_address_id) && !TextUtils.isEmpty(dest_address_id)) {
                    Map<String, String> params2 = new HashMap<>();
                    params2.put("src_address_id", src_address_id);
                    params2.put("dest_address_id", dest_address_id);
                    mPresenter.defaultdeliverinfo(params2);
                }
            }
        }
    }

    /**
     * Applies results by request code; resultCode is not checked, so any non-null data is applied.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                if (data != null) {
                    AddressBean bean = (AddressBean) data.getSerializableExtra("bean");
                }
                break;
            // 102: a receiver came back from MineGuestActivity or from the dialog's edit button.
            case 102:
                if (data != null) {
                    AddressBean bean1 = (AddressBean) data.getSerializableExtra("bean");
                    dest_address_id = bean1.getAddress_id();
                    tvGetName.setText(bean1.getContacts_person() + " " + bean1.getContacts_phone() + " " + bean1.getContacts_tel());
                    tvGetAddress.setText(bean1.getArea() + bean1.getDetailed_address());
                    layoutAddrss.setVisibility(View.VISIBLE);
                    tvGetHuan.setVisibility(View.VISIBLE);
                    tvSelectAddress.setVisibility(View.GONE);
                    iv_2.setVisibility(View.GONE);
                    // Changing the receiver clears the carrier, so both submit buttons refuse
                    // until a carrier is chosen again.
                    tvComapnyName.setText("");
                    layout_66.setVisibility(View.GONE);
                    logistics_seller_id = "";

                    if (!TextUtils.isEmpty(src_address_id) && !TextUtils.isEmpty(dest_address_id)) {
                        Map<String, String> params = new HashMap<>();
                        params.put("src_address_id", src_address_id);
                        params.put("dest_address_id", dest_address_id);
                        mPresenter.defaultdeliverinfo(params);
                    }

                }
                break;
            case 104:
                if (data != null) {
                    Uri uri = data.getData();
                    String[] contact = getPhoneContacts(uri);
                }
                break;
            // 105: a sender came back; the carrier is cleared and the zone rechecked, as for the
            // receiver.
            case 105:
                if (data != null) {
                    AddressBean bean2 = (AddressBean) data.getSerializableExtra("bean");
                    door_tail = bean2.getDoor_detail();
                    tvAddress.setText(bean2.getArea() + bean2.getDetailed_address() + door_tail);
                    src_address_id = bean2.getAddress_id();
                    tvName.setText(bean2.getContacts_person() + " " + bean2.getContacts_phone() + " " + bean2.getContacts_tel());
                    tvsAddress.setVisibility(View.GONE);
                    iv_1.setVisibility(View.GONE);
                    layoutHas_1.setVisibility(View.VISIBLE);

                    src_latitute = bean2.getLatitude();
                    src_longitute = bean2.getLongitude();
                    adcode = bean2.getArea_id();
                    tvComapnyName.setText("");
                    layout_66.setVisibility(View.GONE);
                    logistics_seller_id = "";

                    getZone();

                    if (!TextUtils.isEmpty(src_address_id) && !TextUtils.isEmpty(dest_address_id)) {
                        Map<String, String> params = new HashMap<>();
                        params.put("src_address_id", src_address_id);
                        params.put("dest_address_id", dest_address_id);
                        mPresenter.defaultdeliverinfo(params);
                    }

                }
                break;
            case 106:
                if (data != null) {
                    Uri uri = data.getData();
                    String[] contact1 = getPhoneContacts(uri);
                }
                break;
            // 8008: extras from OtherActivity; a missing pay_type falls back to 2 and a missing
            // car_type to 0.
            case 8008:
                if (data != null) {
                    memo = data.getStringExtra("memo");
                    pay_type = data.getIntExtra("pay_type", 2);
                    car_type = data.getIntExtra("car_type", 0);
                    pay_type_string = data.getStringExtra("pay_type_string");
                    car_type_string = data.getStringExtra("car_type_string");

                    tvOther.setText(car_type_string + "，" + pay_type_string);
                }
                break;
            // 8009: the carrier chosen in route search, with its route, zone and address ids.
            case 8009:
                if (data != null) {
                    // The carrier address row shows only when the returned address_tail is
                    // non-empty.
                    if (TextUtils.isEmpty(data.getStringExtra("address_tail"))) {
                        layout_66.setVisibility(View.GONE);
                    } else {
                        layout_66.setVisibility(View.VISIBLE);
                    }
                    companyName = data.getStringExtra("name");
                    tvComapnyName.setText(companyName);
                    tvNetAddress.setText(data.getStringExtra("address_tail"));
                    logistics_seller_id = data.getStringExtra("logistics_seller_id");
                    logistics_latitute = data.getStringExtra("logistics_latitute");
                    logistics_longitute = data.getStringExtra("logistics_longitute");

                    logistics_zone_id = data.getStringExtra("logistics_zone_id");
                    address_id = data.getStringExtra("address_id");
                    unload_address_id = data.getStringExtra("unload_address_id");
                    startAdcode = data.getStringExtra("adcode");
                    endAdcode = data.getStringExtra("endAdcode");
                    through_id = data.getStringExtra("through_id");
                    LogUtils.d("name" + companyName);
                    if (!TextUtils.isEmpty(src_address_id) && !TextUtils.isEmpty(tvGoodInfo.getText().toString().trim()) && !TextUtils.isEmpty(visit_start_time) && "0".equals(is_self_send)) {
                        getFee();
                    }
                }
                break;
            // 9009: new goods from GoodsActivity; the totals are recomputed with the current
            // number.
            case 9009:
                if (data != null) {
                    goodinfo = (ConstantBean) data.getSerializableExtra("goodsInfo");
                    // A missing position extra stores -1.
                    goodsPosition = data.getIntExtra("position", -1);
                    if (TextUtils.isEmpty(goodinfo.getCubic())) {
                        tvGoodInfo.setText(goodinfo.getIndustry_name() + " " + goodinfo.getKg() + "KG/件 ");
                        tvTatol.setText("共" + number + "件 " + goodinfo.getKg() * number + "KG ");
                    } else {
                        totalVom = "" + new BigDecimal(goodinfo.getCubic()).multiply(new BigDecimal(number)).setScale(3, RoundingMode.HALF_UP);
                        tvGoodInfo.setText(goodinfo.getIndustry_name() + " " + goodinfo.getKg() + "KG/件 " + goodinfo.getCubic() + "m³/件");
                        tvTatol.setText("共" + number + "件 " + goodinfo.getKg() * number + "KG " + totalVom + "m³");
                    }
                    totalKg = "" + goodinfo.getKg() * number;
                    // This fee check does not test the goods text, since goodinfo was just
                    // replaced.
                    if (!TextUtils.isEmpty(src_address_id) && !TextUtils.isEmpty(logistics_seller_id) && !TextUtils.isEmpty(visit_start_time) && "0".equals(is_self_send)) {
                        getFee();
                    }
                }
                break;
        }
    }

    /**
     * Dispatches the bound clicks; both submit buttons run the same checks in the same order
     * before getData.
     */
    @OnClick({R.id.tvWaybill, R.id.tvPrint, R.id.layoutGoods, R.id.layoutOther, R.id.layout_2, R.id.layoutTime,
            R.id.layoutHas_1, R.id.layoutAddrss, R.id.tvsAddress, R.id.tvSelectAddress, R.id.layout_1, R.id.layoutChange,
            R.id.tv_jian, R.id.tv_2, R.id.tvLook})
    public void onViewClicked(View view) {
        Map<String, String> params;
        switch (view.getId()) {
            //选择收货人
            case R.id.layoutAddrss:
            // Both receiver views open MineGuestActivity for a result under request 102.
            case R.id.tvSelectAddress:
                Intent intent2 = new Intent(mContext, MineGuestActivity.class);
                intent2.putExtra("isCar", 1);
                startActivityForResult(intent2, 102);
                break;
            //货物件数
            case R.id.tv_jian:
                // The count never drops below 1 by this button; setText triggers the etNum
                // watcher, which updates totals and the fee.
                if (number > 1) {
                    number = number - 1;
                }
                etNum.setText(number + "");
                if (null == goodinfo) {
                }
                break;
            case R.id.tv_2:
                // No upper bound here; a large count reaches the watcher's Integer.parseInt.
                number = number + 1;
                etNum.setText(number + "");

                break;
            // Sends the stored access_token and a JSON request_data holding the stored user_id.
            case R.id.layout_2:
                params = new HashMap<>();
                params.put("access_token", SPUtils.getString(mContext, "access_token"));
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("user_id", SPUtils.getString(mContext, "user_id"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                params.put("request_data", jsonObject.toString());
                mPresenter.stmprequestaddressinfo1(params);
                break;
            // Started with startActivity, not for a result, so nothing returns to onActivityResult
            // from it.
            case R.id.layout_1:
                Intent intent1 = new Intent(mContext, AddAddressActivity.class);
                intent1.putExtra("isCar", 1);
                intent1.putExtra("type", 1);
                startActivity(intent1);
                break;

            // Sends the current options so OtherActivity opens on them; its answer comes back
            // under 8008.
            case R.id.layoutOther:
                Intent intent3 = new Intent(mContext, OtherActivity.class);
                intent3.putExtra("pay_type", pay_type);
                intent3.putExtra("pay_type_string", pay_type_string);
                intent3.putExtra("car_type", car_type);
                intent3.putExtra("car_type_string", car_type_string);
                intent3.putExtra("memo", memo);
                startActivityForResult(intent3, 8008);
                break;
            // Route lookup needs both the sender and the receiver first; each missing one shows
            // its own message and stops.
            case R.id.layoutChange:
                if (TextUtils.isEmpty(src_address_id)) {
                    showToast("请先选择发货人地址!");
                    return;
                } else if (TextUtils.isEmpty(dest_address_id)) {
                    showToast("请先选择收货人地址!");
                    return;
                } else {
                    params = new HashMap<>();
                    params.put("src_address_id", src_address_id);
                    params.put("dest_address_id", dest_address_id);
                    mPresenter.routepointsbyaddress(params);
                }
                break;
            // Opens the price breakdown only after a price reply has set priceBean.
            case R.id.tvLook:
                if (null != priceBean) {
                    showpopw(tvAddress);
                }
                break;
            // Sends the current goods and list position; the choice returns under request 9009.
            case R.id.layoutGoods:
            case R.id.tvDeliver:
                Intent intent = new Intent(mContext, GoodsActivity.class);
                intent.putExtra("goodsfo", goodinfo);
                intent.putExtra("position", goodsPosition);
                startActivityForResult(intent, 9009);
                break;
            // Opens the time popup once getTime has built the adapter.
            case R.id.layoutTime:
                if (null != timeStringAdapter) {
                    showpopwTime(tvAddress);
                }
                break;
            // With no sender yet, a new address is added; otherwise a list of used addresses
            // opens; both answer under 105.
            case R.id.tvsAddress:
            case R.id.layoutHas_1:
                if (TextUtils.isEmpty(src_address_id)) {
                    Intent intent1a = new Intent(mContext, AddAddressActivity.class);
                    intent1a.putExtra("isCar", 1);
                    startActivityForResult(intent1a, 105);
                    return;
                } else {
                    Intent intent4a = new Intent(mContext, OfterUsedActivity.class);
                    intent4a.putExtra("isCar", 1);
                    startActivityForResult(intent4a, 105);
                }
                break;
            // Order of checks: sender, receiver, count present, count above 0, pickup zone,
            // carrier; the first failure shows a message and returns.
            case R.id.tvWaybill:
                if (TextUtils.isEmpty(src_address_id)) {
                    showToast("发货人信息不能为空!");
                    return;
                } else if (TextUtils.isEmpty(dest_address_id)) {
                    showToast("收货人信息不能为空!");
                    return;
                } else if (TextUtils.isEmpty(etNum.getText().toString().trim())) {
                    showToast("物品总数量不能为空!");
                    return;
                } else if (Integer.parseInt(etNum.getText().toString().trim()) <= 0) {
                    showToast("物品总数量不能为0!");
                    return;
                } else if (!inPickupZone) {
                    showToast("该发货区域暂无物流小哥，暂不支持上门取货!");
                    return;
                } else if (TextUtils.isEmpty(logistics_seller_id)) {
                    showToast("请选择承运商！");
                    return;
                } else {
                    getData();
                }
                // Only reached when no check returned, and after getData has sent the request.
                typePrint = 0;
                break;
            // Same checks as tvWaybill, but typePrint is left as it was.
            case R.id.tvPrint:
                if (TextUtils.isEmpty(src_address_id)) {
                    showToast("发货人信息不能为空!");
                    return;
                } else if (TextUtils.isEmpty(dest_address_id)) {
                    showToast("收货人信息不能为空!");
                    return;
                } else if (TextUtils.isEmpty(etNum.getText().toString().trim())) {
                    showToast("物品总数量不能为空!");
                    return;
                } else if (Integer.parseInt(etNum.getText().toString().trim()) <= 0) {
                    showToast("物品总数量不能为0!");
                    return;
                } else if (!inPickupZone) {
                    showToast("该发货区域暂无物流小哥，暂不支持上门取货!");
                    return;
                } else if (TextUtils.isEmpty(logistics_seller_id)) {
                    showToast("请选择承运商！");
                    return;
                } else {
                    getData();

                }
                break;
        }
    }

    /**
     * 获取联系人
     *
     * @param uri
     */
    private String[] getPhoneContacts(Uri uri) {
        // Reads a contact from the given URI: element 0 gets the display name and element 1 the
        // first phone number found for that contact id; null comes back when the query gives no
        // cursor.
        String[] contact = new String[2];
        //得到ContentResolver对象
        ContentResolver cr = getContentResolver();
        //取得电话本中开始一项的光标
        Cursor cursor = cr.query(uri, null, null, null, null);
        // With a cursor but no rows, both elements are null.
        if (cursor != null) {
            if (!cursor.moveToFirst()) {
                cursor.close();
                return contact;
            }
            //取得联系人姓名
            int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            //获取姓名
            contact[0] = cursor.getString(nameFieldColumnIndex);
            //取得电话号码
            String ContactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));

            // The phone query selects rows whose CONTACT_ID equals the contact's _ID, put into the
            // selection text; both cursors are closed before returning.
            Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + ContactId, null, null);
            if (phone != null) {
                if (phone.moveToFirst()) {
                    contact[1] = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));
                }
                phone.close();
            }
            cursor.close();
        } else {
            return null;
        }
        return contact;
    }

    /**
     * Shows the parsed clipboard address in a centred dialog, clears the clipboard through cbm set
     * by checkCbm, and keeps the phone and address views in fields for showResult; the name and
     * phone views reject emoji through emojiFilter.
     */
    public void addressComfirm(ResultStringBean bean) {
        stringBean = bean;
        // A new view tree is inflated on each call, so the fields always point at the latest
        // dialog.
        View dialogContentView = LayoutInflater.from(this).inflate(R.layout.pop_address, null, false);
        LinearLayout lin_announce = (LinearLayout) dialogContentView.findViewById(R.id.lin_announce);
        TextView tvName = (TextView) dialogContentView.findViewById(R.id.tvName);
        z_name = bean.getUser_name();
        tvPhone = (EditText) dialogContentView.findViewById(R.id.tvPhone);
        tvAddress1 = (TextView) dialogContentView.findViewById(R.id.tvAddress);
        tvDetailAddress = (TextView) dialogContentView.findViewById(R.id.tvDetailAddress);

        TextView tv_1 = (TextView) dialogContentView.findViewById(R.id.tv_1);
        TextView tv_2 = (TextView) dialogContentView.findViewById(R.id.tv_2);
        //设置 value
        cbm.setText("");
        tvName.setText(bean.getUser_name());
        // The phone field is filled from the first mobile number only.
        if (null != bean.getMobile_no() && bean.getMobile_no().size() > 0) {
            tvPhone.setText(bean.getMobile_no().get(0));
        }

        tvAddress1.setText(bean.getProvince_name() + bean.getCity_name() + bean.getAd_name());
        tvDetailAddress.setText(bean.getAddress());
        // The district name is kept for the customer request's county field.
        ad_name = bean.getAd_name();

        //过滤输入内容中的表情
        tvName.setFilters(new InputFilter[]{emojiFilter});
        tvPhone.setFilters(new InputFilter[]{emojiFilter});

        ImageView iv_close = (ImageView) dialogContentView.findViewById(R.id.iv_close);
        // Edit button: opens AddAddressActivity with the raw clipboard text and the parsed bean;
        // the saved receiver returns under 102.
        tv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CargoDeliverNewActivity.this, AddAddressActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("cmbContent", cmbContent);
                intent.putExtra("ResultStringBean", bean);
                startActivityForResult(intent, 102);
                picDialog.dismiss();
            }
        });
        // Save button: checks run in order (name, phone present, phone format via
        // Utils.isMobileNO, detailed address, address line) and the first failure shows its
        // message and keeps the dialog open.
        tv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                    // The customer request fixes the country fields and sends empty door photo and
                    // door detail, with the area line taken from the dialog.
                    Map<String, String> params = new HashMap<>();
                    params.put("contacts_person", bean.getUser_name());
                    params.put("contacts_phone", tvPhone.getText().toString().trim());
                    params.put("door_photo_url", "");
                    params.put("country_id", "100000");
                    params.put("country", "中华人民共和国");
                    params.put("area_id", bean.getAdcode());
                    params.put("detailed_address", bean.getAddress());
                    params.put("area", tvAddress1.getText().toString().trim());
                    params.put("county", ad_name);
                    params.put("door_detail", "");
                    // The dialog closes right after sending; a code 1 reply in showResult then
                    // fills the receiver.
                    mPresenter.customerAdd(params);
                    picDialog.dismiss();
                }
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                picDialog.dismiss();
            }
        });

        // Cancelable, so back or an outside tap closes it without saving.
        picDialog = new Dialog(this, R.style.AlertDialogStyle);
        Window dialogWindow = picDialog.getWindow();
        picDialog.setContentView(dialogContentView);
        picDialog.setCancelable(true);

        ViewGroup.LayoutParams lp = lin_announce.getLayoutParams();
        // The content is 80% of the screen width.
        lp.width = (int) (Utils.getScreenWidth(this) * 0.8);
        lin_announce.setLayoutParams(lp);
        dialogWindow.setGravity(Gravity.CENTER);

        picDialog.show();

    }


    /**
     * Shows the given popup at the bottom of the screen over v's window; focus is needed for input
     * inside it.
     */
    public void showPop(View v, PopupWindow popWindow) {
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        // A background drawable together with outside-touchable lets a tap outside close the
        // popup.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popWindow.setOnDismissListener(new poponDismissListener());
        // The dismiss listener restores full window opacity after the callers dimmed it to 0.5.
        popWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Restores window opacity on every way a popup closes, including outside taps and
     * onBackPressed.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }

    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole activity window, from 0.0 to 1.0; the popups use 0.5 while
        // open.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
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
        // Unsubscribing stops RxBus from delivering addresses to this finished activity.
        if (null != rxSbscription) {
            if (!rxSbscription.isUnsubscribed()) {
                rxSbscription.unsubscribe();
            }
        }

    }

    /**
     * Builds the slot lists and picks the default pickup window from the current hour, then
     * creates the adapter.
     */
    public void getTime() {
        // Today's slots start with the two-hour slot, then fixed windows; the last label has a
        // second line after the time.
        tiemList1.add(new PopTime("2小时内", 0));
        tiemList1.add(new PopTime("09:00-12:00", 0));
        tiemList1.add(new PopTime("12:00-14:00", 0));
        tiemList1.add(new PopTime("14:00-16:00", 0));
        tiemList1.add(new PopTime("16:00-20:00\n不保证当天送至物流网点", 0));


        // The future-day list gives its two-hour slot a 1.
        afterList.add(new PopTime("2小时内", 1));
        afterList.add(new PopTime("09:00-12:00", 0));
        afterList.add(new PopTime("12:00-14:00", 0));
        afterList.add(new PopTime("14:00-16:00", 0));
        afterList.add(new PopTime("16:00-20:00\n不保证当天送至物流网点", 0));
        // Hour 9 to 15: pickup within two hours of the hour, so at hour 10 the window is today
        // 10:00:00 to 12:00:00.
        if (Integer.parseInt(DateUtil.geHour()) < 16 && Integer.parseInt(DateUtil.geHour()) >= 9) {
            visit_start_time = Utils.getOurSelData(0, "yyyy-MM-dd") + " " + DateUtil.geHour() + ":00:00";
            visit_end_time = Utils.getOurSelData(0, "yyyy-MM-dd") + " " + (Integer.parseInt(DateUtil.geHour()) + 2) + ":00:00";
            timeSelct = "2小时内";
            // From hour 12 the slots that have ended get 1: at 13 only 09:00-12:00, at 15 also
            // 12:00-14:00.
            if (Integer.parseInt(DateUtil.geHour()) >= 12) {
                if (Integer.parseInt(DateUtil.geHour()) >= 12 && Integer.parseInt(DateUtil.geHour()) < 14) {
                    tiemList1.get(1).setIsSelect(1);
                } else if (Integer.parseInt(DateUtil.geHour()) >= 14 && Integer.parseInt(DateUtil.geHour()) < 16) {
                    tiemList1.get(1).setIsSelect(1);
                    tiemList1.get(2).setIsSelect(1);
                }
            }

        } else if (Integer.parseInt(DateUtil.geHour()) >= 16 && Integer.parseInt(DateUtil.geHour()) < 20) {
            // Hour 16 to 19: the first four of today's slots get 1 and the 16:00 to 20:00 window
            // is chosen.
            tiemList1.get(0).setIsSelect(1);
            tiemList1.get(1).setIsSelect(1);
            tiemList1.get(2).setIsSelect(1);
            tiemList1.get(3).setIsSelect(1);
            timeSelct = "16:00-20:00 不保证当天送至物流网点";
            visit_start_time = Utils.getOurSelData(0, "yyyy-MM-dd") + " 16:00:00";
            visit_end_time = Utils.getOurSelData(0, "yyyy-MM-dd") + " 20:00:00";
        } else if (Integer.parseInt(DateUtil.geHour()) < 9 || Integer.parseInt(DateUtil.geHour()) >= 20) {
            // Before 9 only the two-hour slot gets 1; at 20 or later all five do; either way
            // tomorrow 09:00 to 12:00 is chosen.
            if (Integer.parseInt(DateUtil.geHour()) < 9) {
                tiemList1.get(0).setIsSelect(1);
            } else if (Integer.parseInt(DateUtil.geHour()) >= 20 && Integer.parseInt(DateUtil.geHour()) > 0) {
                tiemList1.get(0).setIsSelect(1);
                tiemList1.get(1).setIsSelect(1);
                tiemList1.get(2).setIsSelect(1);
                tiemList1.get(3).setIsSelect(1);
                tiemList1.get(4).setIsSelect(1);
            }
            //选中明天第一个时间段
            timeSelct = Utils.getOurSelData(1, "MM月dd日") + " " + "09:00-12:00";
            visit_start_time = Utils.getOurSelData(1, "yyyy-MM-dd") + " 09:00:00";
            visit_end_time = Utils.getOurSelData(1, "yyyy-MM-dd") + " 12:00:00";
        }
        // The adapter list starts as today's slots regardless of which day the default window
        // falls on.
        tiemList.clear();
        tiemList.addAll(tiemList1);
        timeStringAdapter = new TimeStringAdapter(this, tiemList);
        tvTime.setText(timeSelct);
    }

    /**
     * Checks the goods, then sends every order field to logisticsAdd, passing the category name
     * and id on so showString can store them after success.
     */
    public void getData() {
        Map<String, String> param = new HashMap<>();
        // Missing goods or a blank category name stops here with a message and no request.
        if (null == goodinfo) {
            showToast("物品信息不能为空!");
            return;
        } else {
            if (null != goodinfo && TextUtils.isEmpty(goodinfo.getIndustry_name())) {
                showToast("物品品类不能为空!");
                return;
            }
        }
        // The ids are sent as stored; the button checks have already required the sender, receiver
        // and carrier.
        param.put("src_address_id", src_address_id);
        param.put("dest_address_id", dest_address_id);
        param.put("through_id", "" + through_id);
        param.put("logistics_seller_id", logistics_seller_id);//承运商id
        param.put("memo", memo);//备注
        param.put("pay_type", pay_type + "");//2 到付，1 现付
        param.put("consignor_name", "");//寄件人
        param.put("consignor_phone", "");//寄件人
        param.put("is_proxy_waybill", "0");//是否是代下单运单，0：普通运单，1：代下单运单
        param.put("is_self_send", is_self_send);
        param.put("take_type", car_type + "");//是否要提货  0,自提  1：取货 2：到付
        param.put("adcode", adcode);
        param.put("logistics_zone_id", logistics_zone_id);
        param.put("detail", getJsonDetail());//货物信息
        param.put("logistics_address_id", address_id);
        param.put("district_id", district_id);
        // An empty unload id is replaced by "0" and that value stays in the field.
        if (TextUtils.isEmpty(unload_address_id)) {
            unload_address_id = "0";
        }
        param.put("unload_address_id", unload_address_id);//卸货地址id
        if (!TextUtils.isEmpty(estimate_price)) {
            param.put("estimate_price", estimate_price);
        } else {
            param.put("estimate_price", "0.00");
        }
        param.put("visit_start_time", visit_start_time);//上门开始时间
        param.put("visit_end_time", visit_end_time); //上门结束时间
        // The distance is sent as "0", whatever citywide_distance holds.
        param.put("citywide_distance", "0");//全程距离
        param.put("alibaba_order_id", alibaba_order_id);
        // The reply comes back to showString.
        mPresenter.logisticsAdd(param, goodinfo.getIndustry_name(), goodinfo.getIndustry_id());
    }

    /**
     * Returns a one-element JSON array describing the goods, built from totalKg, totalVom, the raw
     * etNum text and the current goodinfo; an exception gives "".
     */
    public String getJsonDetail() {
        String jsonDetail = "";
        JSONArray jsonArray = new JSONArray();//数组
        JSONObject jsonObject = new JSONObject();//json对象
        try {
            jsonObject.put("std_goods_id", "0");//标准货物id
            jsonObject.put("goods_name", "");//货物名称
            jsonObject.put("weight", totalKg);//重量，单位为 kg
            jsonObject.put("volume", totalVom);//体积
            // Quantity is the raw box text, not number, so an empty box sends "".
            jsonObject.put("quantity", etNum.getText().toString());//数量
            jsonObject.put("case_type", "");//包装类型
            jsonObject.put("industry_name", goodinfo.getIndustry_name());//行业名称
            jsonObject.put("industry_id", goodinfo.getIndustry_id());//行业id
            jsonArray.put(jsonObject);
            jsonDetail = jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonDetail;
    }

    /**
     * Requests a price estimate from the goods detail, zone, pickup window and district.
     */
    public void getFee() {
        // Checked again here, so a fee is never requested for self delivery or outside the pickup
        // zone, whatever the caller tested.
        if (!"1".equals(is_self_send) && inPickupZone) {
            Map<String, String> params = new HashMap<>();
            params.put("detail", getJsonDetail());
            params.put("logistics_zone_id", logistics_zone_id);
            params.put("visit_start_time", visit_start_time);
            params.put("visit_end_time", visit_end_time);
            params.put("district_id", district_id);
            mPresenter.estimateprice(params);
        }
    }

    /**
     * Asks whether the sender's point lies in the pickup area. The answer drives inPickupZone.
     */
    public void getZone() {
        Map<String, String> params = new HashMap<>();
        params.put("src_longitude", src_longitute);
        params.put("src_latitude", src_latitute);
        params.put("adcode", adcode);
        mPresenter.ispointinpolygon(params);
    }

    /**
     * A first back press closes an open popup and a second finishes the screen; super is not
     * called.
     */
    @Override
    public void onBackPressed() {
        if (null != popWindow && popWindow.isShowing()) {
            popWindow.dismiss();
        } else {
            finish();
        }
    }

    /**
     * State of the time popup: selectedDate holds the date for the chosen slot, and dayLabel the
     * word shown before it, "" for today.
     */
    String selectedDate = "";
    String dayLabel = "";

    /**
     * Opens the pickup time popup with day buttons for today, tomorrow and the day after, and a
     * grid of slots.
     */
    private void showpopwTime(View v) {
        // Each open starts from today's date.
        selectedDate = Utils.getOurSelData(0, "yyyy-MM-dd");
        backgroundAlpha(0.5f);
        // These locals are the popup's own buttons and hide the activity's rb_1 and rb_2 inside
        // this method.
        RadioButton rb_1 = (RadioButton) timePop.findViewById(R.id.rb_1);
        RadioButton rb_2 = (RadioButton) timePop.findViewById(R.id.rb_2);
        RadioButton rb_3 = (RadioButton) timePop.findViewById(R.id.rb_3);
        rb_1.setText("今天" + "\n" + Utils.getOurSelData(0, "MM月dd日"));
        rb_2.setText("明天" + "\n" + Utils.getOurSelData(1, "MM月dd日"));
        rb_3.setText("后天" + "\n" + Utils.getOurSelData(2, "MM月dd日"));
        // Today shows tiemList1 and the later days show afterList; the adapter is notified because
        // it holds tiemList itself.
        rb_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    dayLabel = "";
                    selectedDate = Utils.getOurSelData(0, "yyyy-MM-dd");
                    tiemList.clear();
                    tiemList.addAll(tiemList1);
                    timeStringAdapter.notifyDataSetChanged();
                }
            }
        });
        rb_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    selectedDate = Utils.getOurSelData(1, "yyyy-MM-dd");
                    dayLabel = "明天";
                    tiemList.clear();
                    tiemList.addAll(afterList);
                    timeStringAdapter.notifyDataSetChanged();
                }
            }
        });
        rb_3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    selectedDate = Utils.getOurSelData(2, "yyyy-MM-dd");
                    dayLabel = "后天";
                    tiemList.clear();
                    tiemList.addAll(afterList);
                    timeStringAdapter.notifyDataSetChanged();
                }
            }
        });
        // Three slots per row.
        RecyclerView rvTime = (RecyclerView) timePop.findViewById(R.id.rvTime);
        rvTime.setLayoutManager(new GridLayoutManager(this, 3));
        rvTime.setAdapter(timeStringAdapter);
        timeStringAdapter.setOnItemClickListener(new TimeStringAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (0 == position) {
                    // The first slot means the next two hours starting at the current hour, on the
                    // date held in selectedDate. If the hour reads "10", this gives "10:00:00" to
                    // "12:00:00".
                    visit_start_time = selectedDate + " " + DateUtil.geHour() + ":00:00";
                    visit_end_time = selectedDate + " " + (Integer.parseInt(DateUtil.geHour()) + 2) + ":00:00";
                } else {
                    // The last slot's label has a second line after "20:00", so splitting it would
                    // not give a clean end time and 16:00:00 to 20:00:00 is set directly.
                    if ((tiemList.size() - 1) == position) {
                        visit_start_time = selectedDate + " " + "16:00:00";
                        visit_end_time = selectedDate + " " + "20:00:00";
                    } else {
                        // A middle label such as "09:00-12:00" splits on "-" into "09:00" and
                        // "12:00", each given ":00".
                        visit_start_time = selectedDate + " " + tiemList.get(position).getTime().split("-")[0] + ":00";
                        visit_end_time = selectedDate + " " + tiemList.get(position).getTime().split("-")[1] + ":00";
                    }
                }
                timeStringAdapter.setSelectPosition(position);
                // dayLabel is "" for today, "明天" or "后天", so the summary shows the day only when it is
                // not today.
                if (tiemList.size() - 1 == position) {
                    tvTime.setText(dayLabel + " " + "16:00-20:00");
                } else {
                    tvTime.setText(dayLabel + " " + tiemList.get(position).getTime());
                }
                popWindow.dismiss();
            }
        });
        // A new popup at full screen width is made on each open and stored in popWindow.
        popWindow = new PopupWindow(timePop, Utils.getScreenWidth(this), ViewGroup.LayoutParams.WRAP_CONTENT);
        showPop(v, popWindow);
    }

    /**
     * Shows the price breakdown from priceBean: unit price per route, the base fee for the current
     * count, the coupon line and the total.
     */
    private void showpopw(View v) {
        backgroundAlpha(0.5f);
        RelativeLayout layoutCoupon = (RelativeLayout) view.findViewById(R.id.layoutCoupon);
        TextView tvPrice = (TextView) view.findViewById(R.id.tvPrice);
        TextView tvPrice1 = (TextView) view.findViewById(R.id.tvPrice1);
        TextView tvPrice0 = (TextView) view.findViewById(R.id.tvPrice0);
        TextView tvPrice3 = (TextView) view.findViewById(R.id.tvPrice3);
        TextView tvPrice4 = (TextView) view.findViewById(R.id.tvPrice4);
        ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);//关闭
        TextView tvBase = (TextView) view.findViewById(R.id.tvBase);

        String routePrices = "";
        String baseRoute = "";
        BigDecimal price = new BigDecimal(0);
        // The matching zone gives the unit price and the base line; with no match the price stays
        // 0 and the base line is empty.
        for (int i = 0; i < priceBean.getRoute_list().size(); i++) {
            if (logistics_zone_id.equals(priceBean.getRoute_list().get(i).getLogistics_zone_id())) {
                price = priceBean.getRoute_list().get(i).getPrice();
                baseRoute = priceBean.getRoute_list().get(i).getLogistics_zone_name() + "，" + etNum.getText().toString().trim() + "件";
            }
            // Each route is put in front of the text built so far, so routes A at 3 and B at 4
            // list as "B，4元/件" then "A，3元/件".
            routePrices = priceBean.getRoute_list().get(i).getLogistics_zone_name() + "，" + priceBean.getRoute_list().get(i).getPrice() + "元/件" + "\n" + routePrices;
        }
        tvBase.setText("基础运费(" + baseRoute + ")");

        // The coupon row is only made visible here, never hidden again.
        if (priceBean.getCount_nums() > 0) {
            layoutCoupon.setVisibility(View.VISIBLE);
        }
        tvPrice1.setText(routePrices);

        // An empty count box gives a total of 0; otherwise 3.5 per piece with 4 pieces shows
        // 14.00, rounded HALF_UP to 2 places.
        BigDecimal totalPrice = new BigDecimal(0);
        if (!TextUtils.isEmpty(etNum.getText().toString().trim())) {
            totalPrice = (price).multiply(new BigDecimal(etNum.getText().toString().trim()));
        }
        //基础
        tvPrice.setText("上门取件费预估：" + totalPrice.setScale(2, RoundingMode.HALF_UP) + "元");
        //优惠券
        tvPrice3.setText("上门提货券" + "(" + priceBean.getCoupon_value() + "元/张，可叠加)x" + priceBean.getCount_nums() + "张");
        String discountText = "券可抵扣" + priceBean.getDiscounts() + "元";
        //合计
        tvPrice0.setText(totalPrice.setScale(2, RoundingMode.HALF_UP) + "元");

        //部分文字变色
        SpannableString discountSpan = Utils.getSpanStrColor(this, discountText, 0, 4, 13, R.color.black);
        //优惠
        tvPrice4.setText(discountSpan);

        // Stored in popWindow so onBackPressed and the close button reach it.
        popWindow = new PopupWindow(view, Utils.getScreenWidth(this), ViewGroup.LayoutParams.WRAP_CONTENT);
        showPop(v, popWindow);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backgroundAlpha(1f);
                popWindow.dismiss();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindow.dismiss();
            }
        });
    }

    /**
     * Builds a modal notice: type 2 warns about late afternoon pickup and its confirm submits the
     * order, and any other type reports a pending payment, where confirm opens NoPayActivity and
     * cancel also finishes this screen.
     */
    public void showPay(int type) {
        View dialogContentView = LayoutInflater.from(this).inflate(R.layout.pop_no_pay, null, false);
        RelativeLayout lin_announce = (RelativeLayout) dialogContentView.findViewById(R.id.lin_announce);

        TextView tvCancel = (TextView) dialogContentView.findViewById(R.id.tvCancel);
        TextView tvConfirm = (TextView) dialogContentView.findViewById(R.id.tvConfirm);
        TextView tv_1 = (TextView) dialogContentView.findViewById(R.id.tv_1);
        TextView tv_2 = (TextView) dialogContentView.findViewById(R.id.tv_2);
        TextView tvTitle = (TextView) dialogContentView.findViewById(R.id.tvTitle);

        // Type 2 shows the title and second line; the other type hides them.
        if (2 == type) {
            tvConfirm.setText("确定下单");
            tv_1.setText("下午4点以后，是物流园区车辆出入高峰期。");
            tv_2.setText("不能确保货物当天送至物流网点（次日送）!");
            tv_2.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvConfirm.setText("确定");
            tv_1.setText("你有运单待支付，\n请进行支付哦~~!");
            tv_2.setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);
        }

        // Cancel closes the notice, and for type 1 leaves this screen as well.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (1 == type) {
                    finish();
                }
            }
        });
        // Confirm does not close the notice.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (2 == type) {
                    getData();
                } else {
                    Intent intent = new Intent(CargoDeliverNewActivity.this, NoPayActivity.class);
                    startActivity(intent);
                }
            }
        });
        dialog = new Dialog(this, R.style.AlertDialogStyle);
        Window dialogWindow = dialog.getWindow();
        dialog.setContentView(dialogContentView);
        // Not cancelable, so the user has to pick a button.
        dialog.setCancelable(false);
        ViewGroup.LayoutParams lp = lin_announce.getLayoutParams();
        if (2 == type) {
            lp.width = (int) (Utils.getScreenWidth(this) * 0.9);
        } else {
            lp.width = (int) (Utils.getScreenWidth(this) * 0.8);
        }
        // Height is fixed at 180 dp; the width is 90% of the screen for type 2 and 80% otherwise.
        lp.height = Utils.dip2px(this, 180);
        lin_announce.setLayoutParams(lp);
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.show();
    }

    /**
     * Sends an isBook request with no parameters; onResume calls it every time the screen comes
     * back.
     */
    public void getOrderList() {
        Map<String, String> paramsr = new HashMap<>();
        mPresenter.isBook(paramsr);
    }
}
