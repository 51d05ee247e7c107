/*
 * Drives a RecyclerView form for creating a freight waybill. Position 0 is a header with sender,
 * receiver, pickup mode and pickup time. The last position is a footer with the seller, an extra
 * service, the transport and payment choices and the item total. Every position between them is
 * one goods row. Goods rows write quantity and name edits back into the shared GoodsaddBean list
 * through two shared TextWatchers that target watchPosition, which focus listeners set.
 * SparseArray caches keyed by adapter position keep typed text across rebinding and are re-keyed
 * when a row is removed. Most header and footer taps start activities on the hosting Activity, and
 * the host pushes chosen values back through setInfo, setGetAddress, setOther, setInName and
 * setBoxType. addWaybill then validates every goods row and hands the request to the presenter.
 */
package com.dalritor.deliver.ui.delivier.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.dalritor.deliver.R;
import com.dalritor.deliver.moder.bean.ConstantBean;
import com.dalritor.deliver.moder.bean.GoodsaddBean;
import com.dalritor.deliver.moder.bean.LogisticBean;
import com.dalritor.deliver.moder.bean.ServiceBean;
import com.dalritor.deliver.presenter.CargoDeliverPresenter;
import com.dalritor.deliver.ui.delivier.activity.GoodsActivity;
import com.dalritor.deliver.ui.delivier.activity.OfterUsedActivity;
import com.dalritor.deliver.ui.delivier.activity.OtherActivity;
import com.dalritor.deliver.ui.main.activity.SearchRouteActivity;
import com.dalritor.deliver.ui.mine.activity.AddAddressActivity;
import com.dalritor.deliver.ui.mine.activity.MineGuestActivity;
import com.dalritor.deliver.ui.mine.adapter.BoxTypeAdapter;
import com.dalritor.deliver.util.KeyBoardShowListener;
import com.dalritor.deliver.util.LogUtils;
import com.dalritor.deliver.util.SPUtils;
import com.dalritor.deliver.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * mList must hold a header bean at index 0, a footer bean at the last index and goods beans in
 * between. The header bean also carries the seller name in its goods name and the network address
 * in its address tail. The footer bean carries the summed quantity. The constructor reads index 1,
 * so the list needs at least two beans.
 */
public class CargoGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<GoodsaddBean> mList;
    private LayoutInflater inflater;
    /**
     * Sender (deliver*) and receiver (deliverGet*) details shown by the header. While a name is
     * empty, the header only sets texts and leaves the visibility of its prompt views as the
     * layout defines it.
     */
    private String deliverName = "";
    private String deliverPhone = "";
    private String deliverAddress = "";
    private String deliverGetName = "";
    private String deliverGetPhone = "";
    private String deliverGetAddress = "";
    private OnItemClickListener onItemClickListener;
    private OnClickListener onClickListener;
    /**
     * Written by setSelectPosition, which also rebinds every row.
     */
    private int selectPosition = -1;
    private int type = 0;
    private doUpdateInface updateInface;//刷新
    /**
     * Sender address id from setInfo. While it is empty, the sender-side taps open
     * AddAddressActivity instead of OfterUsedActivity.
     */
    private String src_address_id = "";
    /**
     * 0 while the sender side is being picked and 1 while the receiver side is. It is set by the
     * header taps just before their activities start, and by setInfo and setGetAddress. It can be
     * read back through getTypeAddress.
     */
    private int typeAddress = 0;
    /**
     * Sent as the pay_type parameter by addWaybill; setOther replaces it together with its label.
     */
    private int pay_type = 2;   //默认付款方式为到付
    private int car_type = 1;   //默认运输方式为自提
    /**
     * Every goods row binds its own BoxTypeAdapter over this same list, so the check flags on its
     * beans are shared by all rows. setBoxType appends to it.
     */
    private List<ConstantBean> boxList = new ArrayList<>();
    /**
     * Extra services offered in the footer. While the footer checkbox is ticked, addWaybill sends
     * every entry, while the footer shows only the first entry's name.
     */
    private List<ServiceBean> serviceList = new ArrayList<>();
    private BoxTypeAdapter boxTypeAdapter = null;
    /**
     * Guard for removeData. It is false for about 500 ms after a delete starts, so taps in that
     * window remove nothing.
     */
    private boolean isDeleteAble = true;
    private String memo = "";
    /**
     * Mirrors the footer service checkbox; addWaybill sends services only while it is true.
     */
    private boolean isSectCheck = false;
    private InputMethodManager inputMethodManager = null;
    // 缓存数量
    private SparseArray<String> mTextCacheNum = new SparseArray<>();
    // 缓存物品名称的提示文字
    private SparseArray<String> mTextCacheName = new SparseArray<>();
    // 缓存输入的物品名称
    private SparseArray<String> mTextCache = new SparseArray<>();
    /**
     * Adapter position that both shared TextWatchers write into. The focus listeners of goods rows
     * set it to the position they were bound at. It starts at 0, which is the header.
     */
    private int watchPosition = 0;   //当前焦点的位置
    private LogisticBean logisticBean;

    private final boolean mBoundWatcher = true;
    List<String> dateList = new ArrayList<>();//选择日期的列表
    List<String> tiemList = new ArrayList<>();//选择时间的列表
    private OptionsPickerView pvCustomOptions;//选择日期和时间
    private String pickupTime = "";//选择的时期和时间
    private String industry_name;//品类
    private String car_type_string = "自提";
    private String pay_type_string = "到付";

    /**
     * Receives the waybill request from addWaybill and the address-info request from the header;
     * setBoxType may replace it.
     */
    private CargoDeliverPresenter mPresenter;
    private String adcode = "";

    /**
     * Fills the date and time lists before building the picker, because initNoLinkOptionsPicker
     * hands those lists to setPicker. The context is cast to Activity here and in the click
     * handlers, so it must be an Activity.
     */
    public CargoGoodsAdapter(Context context, List<GoodsaddBean> sList, int type, List<ServiceBean> serviceList, CargoDeliverPresenter mPresenter) {
        this.mContext = context;
        this.mList = sList;
        this.type = type;
        this.mPresenter = mPresenter;
        this.serviceList = serviceList;
        this.inflater = LayoutInflater.from(this.mContext);
        inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // When the soft keyboard hides, the quantities typed so far are summed into the footer
        // bean. Only the last position, the footer, is rebound, so the total updates without
        // rebinding the row being edited.
        new KeyBoardShowListener(mContext).setKeyboardListener(new KeyBoardShowListener.OnKeyboardVisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                if (!visible) {
                    LogUtils.d("走了么");
                    countTotal();
                    notifyItemRangeChanged(mList.size() - 1, 1);
                }
            }
        }, (Activity) mContext);
        // Seeds the hint cache for the first goods row with its bean's hint name. This reads index
        // 1 of the list passed in.
        mTextCacheName.put(1, sList.get(1).getHintName());
        // Three date choices: yyyy-MM-dd strings from Utils.getOurSelData with day offsets 0, 1
        // and 2, each followed by a day label.
        dateList.add(Utils.getOurSelData(0, "yyyy-MM-dd")+"今天");
        dateList.add(Utils.getOurSelData(1, "yyyy-MM-dd")+"明天");
        dateList.add(Utils.getOurSelData(2, "yyyy-MM-dd")+"后天");
        // Fifteen time choices: three whole-period options, then twelve one-hour slots running
        // from 06:00 to 18:00.
        tiemList.add("全天都可以");
        tiemList.add("上午都可以");
        tiemList.add("下午都可以");
        tiemList.add("上午06:00-07:00");
        tiemList.add("上午07:00-08:00");
        tiemList.add("上午08:00-09:00");
        tiemList.add("上午09:00-10:00");
        tiemList.add("上午10:00-11:00");
        tiemList.add("上午11:00-12:00");
        tiemList.add("下午12:00-13:00");
        tiemList.add("下午13:00-14:00");
        tiemList.add("下午14:00-15:00");
        tiemList.add("下午15:00-16:00");
        tiemList.add("下午16:00-17:00");
        tiemList.add("下午17:00-18:00");
        initNoLinkOptionsPicker();
    }

    public int getTypeAddress() {
        return typeAddress;
    }

    public void setTypeAddress(int typeAddress) {
        this.typeAddress = typeAddress;
    }

    /**
     * Only stores the sender details and id. The header reads these fields on its next bind, and
     * nothing here notifies the adapter.
     */
    public void setInfo(String deliverName, String deliverPhone, String deliverAddress, int typeAddress, String src_address_id) {
        this.deliverName = deliverName;
        this.deliverPhone = deliverPhone;
        this.deliverAddress = deliverAddress;
        this.typeAddress = typeAddress;
        this.src_address_id = src_address_id;
    }

    /**
     * Stores the receiver details without notifying, so they appear on the header's next bind. It
     * also overwrites typeAddress.
     */
    public void setGetAddress(String deliverName, String deliverPhone, String deliverAddress, int typeAddress) {
        this.deliverGetName = deliverName;
        this.deliverGetPhone = deliverPhone;
        this.deliverGetAddress = deliverAddress;
        this.typeAddress = typeAddress;
    }


    /**
     * Stores the transport and payment choice. The labels appear on the footer's next bind, and
     * pay_type goes into the next addWaybill.
     */
    public void setOther(String car_type_string, String pay_type_string, int car_type, int pay_type) {
        this.car_type_string = car_type_string;
        this.pay_type_string = pay_type_string;
        this.car_type = car_type;
        this.pay_type = pay_type;
    }

    /**
     * Stores the chosen category name as the goods-name hint of that row and rebinds only that
     * row; the row's bean is not changed here. The row shows the hint only while neither its bean
     * nor the typed-name cache supplies a name.
     */
    public void setInName(String industry_name, int position) {
        this.industry_name = industry_name;
        mTextCacheName.put(position, industry_name);
        notifyItemRangeChanged(position, 1);
    }

    /**
     * Appends rather than replaces, so a second call keeps the first batch too. It then rebinds
     * every row so that goods rows rebuild their box-type lists.
     */
    public void setBoxType(List<ConstantBean> boList, CargoDeliverPresenter mPresenter) {
        this.mPresenter = mPresenter;
        boxList.addAll(boList);
        notifyDataSetChanged();
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (!(holder instanceof ViewHolderHead) && !(holder instanceof ViewHolderFoot)) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.etNum.removeTextChangedListener(textWatcher);
            viewHolder.etGoodName.removeTextChangedListener(textWatcherName);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        Log.d("bao", "显示item=" + holder.getAdapterPosition());
        if (!(holder instanceof ViewHolderHead) && !(holder instanceof ViewHolderFoot)) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.etNum.removeTextChangedListener(textWatcher);
            viewHolder.etGoodName.removeTextChangedListener(textWatcherName);
            viewHolder.etNum.addTextChangedListener(textWatcher);
            viewHolder.etGoodName.addTextChangedListener(textWatcherName);
            // If the row that was being edited reappears, focus is asked first for the quantity
            // field and then for the name field, so the name field ends up focused. The quantity
            // cursor is moved to the end of its text.
            if (watchPosition == viewHolder.getAdapterPosition()) {
                viewHolder.etNum.requestFocus();
                viewHolder.etGoodName.requestFocus();
                viewHolder.etNum.setSelection(viewHolder.etNum.getText().length());
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        Log.d("bao", "隐藏item=" + holder.getAdapterPosition());
        if (!(holder instanceof ViewHolderHead) && !(holder instanceof ViewHolderFoot)) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.etNum.removeTextChangedListener(textWatcher);
            viewHolder.etNum.clearFocus();
            viewHolder.etGoodName.clearFocus();
            viewHolder.etGoodName.removeTextChangedListener(textWatcherName);
            if (watchPosition == viewHolder.getAdapterPosition()) {
                inputMethodManager.hideSoftInputFromWindow(viewHolder.etNum.getWindowToken(), 0);
            }
        }
    }

    /**
     * One watcher instance shared by every quantity field. It cannot tell which field fired, so it
     * writes to watchPosition, which a focus listener must have set first.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            mTextCacheNum.put(watchPosition, s.toString());
            // Empty text stores quantity 0; otherwise the text is parsed as an int, so "12" sets
            // 12. The raw string is cached so that a rebind shows exactly what was typed.
            mList.get(watchPosition).setQuantity(s.toString().length() > 0 ? Integer.parseInt(s.toString()) : 0);
            LogUtils.d("watchPosition" + watchPosition);
        }
    };
    /**
     * Shared by every goods-name field in the same way as textWatcher. Empty text stores an empty
     * name, which addWaybill later replaces with the row's hint name.
     */
    TextWatcher textWatcherName = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.d("bao", "str" + s.toString());
            if (!TextUtils.isEmpty(s.toString())) {
                mTextCache.put(watchPosition, s.toString());
                mList.get(watchPosition).setGoods_name(s.toString());

            } else {
                mTextCache.put(watchPosition, "");
                mList.get(watchPosition).setGoods_name("");
            }
        }
    };

    /**
     * 提交运单
     */
    public void addWaybill(String src_address_id, String dest_address_id, String through_id, String logistics_seller_id, String alibaba_order_id, String adcode) {
        // Checks run in a fixed order: sender id, receiver id, then each goods row's quantity, box
        // type, category and name. The first failure shows a toast and returns without calling the
        // presenter. The adcode is stored before any check runs.
        this.adcode = adcode;
        if (TextUtils.isEmpty(src_address_id)) {
            Toast.makeText(mContext, "发货人信息不能为空!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(dest_address_id)) {
            Toast.makeText(mContext, "收货人信息不能为空!", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> param = new HashMap<>();
        JSONArray jsonArray = new JSONArray();
        // Walks goods rows only, skipping the header at 0 and the footer at size-1; with four
        // beans that is indexes 1 and 2.
        for (int i = 1; i < mList.size() - 1; i++) {
            // A row needs a positive quantity. The 0 that the watcher stores for empty text fails
            // here.
            if (TextUtils.isEmpty(mList.get(i).getQuantity() + "") || mList.get(i).getQuantity() <= 0) {
                Toast.makeText(mContext, "物品数量不能为空!", Toast.LENGTH_SHORT).show();
                return;
            } else if (TextUtils.isEmpty(mList.get(i).getCase_type()) || "0".equals(mList.get(i).getCase_type())) {
                Toast.makeText(mContext, "箱型不能为空!", Toast.LENGTH_SHORT).show();
                return;
            } else if (TextUtils.isEmpty(mList.get(i).getIndustry_name())) {
                Toast.makeText(mContext, "物品品类不能为空!", Toast.LENGTH_SHORT).show();
                return;
            } else {
                // An empty name takes the row's hint name, and that change stays in the bean even
                // if a later row fails. A typed name equal to the placeholder text that bind uses
                // as the default hint is rejected.
                if (TextUtils.isEmpty(mList.get(i).getGoods_name())) {
                    mList.get(i).setGoods_name(mList.get(i).getHintName());
                } else {
                    if ("物品名称".equals(mList.get(i).getGoods_name()) ) {
                        Toast.makeText(mContext, "物品名称不能为空!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                JSONObject jsonObject = new JSONObject();
                try {

                    // Each detail entry sends std_goods_id "0" with the row's name, weight,
                    // volume, quantity, box type, category name and category id.
                    jsonObject.put("std_goods_id", "0");
                    if (!TextUtils.isEmpty(mList.get(i).getGoods_name())) {
                        jsonObject.put("goods_name", mList.get(i).getGoods_name());
                    } else {
                        jsonObject.put("goods_name", mList.get(i).getGoods_name());
                    }
                    jsonObject.put("weight", mList.get(i).getWeight());
                    jsonObject.put("volume", mList.get(i).getVolume());
                    jsonObject.put("quantity", mList.get(i).getQuantity());
                    jsonObject.put("case_type", mList.get(i).getCase_type());
                    jsonObject.put("industry_name", mList.get(i).getIndustry_name());
                    jsonObject.put("industry_id",mList.get(i).getIndustry_id());
                    jsonArray.put(jsonObject);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        JSONArray jsonArray1 = new JSONArray();
        // Services are sent only while the footer box is ticked, and then every entry in
        // serviceList goes out. Otherwise request_services is sent as the empty JSON array "[]".
        if (isSectCheck) {
            for (int i = 0; i < serviceList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("services_id", serviceList.get(i).getServices_id());
                    jsonObject.put("services_name", serviceList.get(i).getServices_name());
                    jsonArray1.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // The detail and service arrays travel as JSON strings inside the flat parameter map. The
        // consignor fields are sent empty and is_proxy_waybill as "0".
        param.put("src_address_id", src_address_id);
        param.put("dest_address_id", dest_address_id);
        param.put("through_id", through_id + "");
        param.put("logistics_seller_id", logistics_seller_id);
        param.put("memo", memo);
        param.put("pay_type", pay_type + "");
        param.put("detail", jsonArray.toString());
        param.put("request_services", jsonArray1.toString());
        param.put("consignor_name", "");
        param.put("consignor_phone", "");
        param.put("is_proxy_waybill", "0");
        param.put("adcode", adcode);
        param.put("alibaba_order_id", alibaba_order_id);
        // The category name and id of the last goods row, at index size-2, are passed beside the
        // map; with four beans that is index 2.
        mPresenter.logisticsAdd(param,mList.get(mList.size()-2).getIndustry_name(),mList.get(mList.size()-2).getIndustry_id());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 0 for the header, 2 for the last position and 1 otherwise. With five beans,
        // positions 1 to 3 are goods rows and 4 is the footer.
        return position == 0 ? 0 : position == mList.size() - 1 ? 2 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The three view types map one-to-one to the three holder classes, and getItemViewType
        // returns only 0, 1 or 2.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                holder = new ViewHolderHead(inflater.inflate(R.layout.item_cargo_head, parent, false));
                break;
            case 1:
                holder = new ViewHolder(inflater.inflate(R.layout.item_cargo_good, parent, false));
                break;
            case 2:
                holder = new ViewHolderFoot(inflater.inflate(R.layout.item_cardeliver_foot, parent, false));
                break;
        }
        return holder;
    }

    /**
     * Holds the most recently bound footer holder; it is reassigned each time the footer binds.
     */
    ViewHolderFoot footHolder = null;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (getItemViewType(position) == 1) {
            ViewHolder mholder = (ViewHolder) holder;
            // The watchers come off before any setText below. Otherwise each setText would run
            // afterTextChanged and write into the bean at watchPosition, which may be a different
            // row.
            mholder.etNum.removeTextChangedListener(textWatcher);
            mholder.etGoodName.removeTextChangedListener(textWatcherName);
            // Replaces any filters on the name field with the single filter from Utils.biaoQ.
            mholder.etGoodName.setFilters(new InputFilter[]{Utils.biaoQ(mContext)});
            // The name is set in two passes, first from the bean and then from the typed-name
            // cache. The cache pass decides what the field finally shows, with the hint taken from
            // the hint cache or the default placeholder.
            if (!TextUtils.isEmpty(mList.get(position).getGoods_name())) {
                mholder.etGoodName.setText(mList.get(position).getGoods_name());
            } else {
                mholder.etGoodName.setText("");
                if (mTextCacheName != null && !TextUtils.isEmpty(mTextCacheName.get(position))) {
                    mholder.etGoodName.setHint(mTextCacheName.get(position));
                } else {
                    mholder.etGoodName.setHint("物品名称");
                }
            }
            if (mTextCache.get(position) != null && !TextUtils.isEmpty(mTextCache.get(position))) {
                mholder.etGoodName.setText(mTextCache.get(position));
            } else {
                mholder.etGoodName.setText("");
                if (mTextCacheName != null && !TextUtils.isEmpty(mTextCacheName.get(position))) {
                    mholder.etGoodName.setHint(mTextCacheName.get(position));
                } else {
                    mholder.etGoodName.setHint("物品名称");
                }
            }

            // Quantity follows the same two passes: the bean's value when it is positive, then the
            // cached typed string when one exists. A bean quantity of 5 with cache "7" shows 7.
            if (mList.get(position).getQuantity() > 0) {
                mholder.etNum.setText(mList.get(position).getQuantity() + "");
            } else {
                mholder.etNum.setText("");
            }
            if (mTextCacheNum.get(position) != null && !TextUtils.isEmpty(mTextCacheNum.get(position))) {
                mholder.etNum.setText(mTextCacheNum.get(position) + "");
            } else {
                if (mList.get(position).getQuantity() <= 0) {
                    mholder.etNum.setText("");
                }
            }
            // If no box type in the shared list is checked, the index saved in SharedPreferences
            // under "Box_position" is checked. Index 0 is used when the saved index is out of
            // range, so a saved 4 with three box types checks index 0.
            boolean isCheck = false;
            for (int j = 0; j < boxList.size(); j++) {
                if (boxList.get(j).isCheck()){
                    isCheck = true;
                }
            }
            if (!isCheck && boxList.size() > 0) {
                int boxPosition = SPUtils.getInt(mContext, "Box_position", 0);
                boxList.get(boxPosition < boxList.size() ? boxPosition : 0).setCheck(true);
            }
            // A new BoxTypeAdapter over the shared list is created on every bind of a goods row.
            boxTypeAdapter = new BoxTypeAdapter(mContext, boxList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mholder.rvConstant.setLayoutManager(linearLayoutManager);
            mholder.rvConstant.setAdapter(boxTypeAdapter);
            // A box tap saves its index as the default for later binds and sets that box type's id
            // on the bean at the bound position. This is the only place in this class where
            // case_type is set.
            boxTypeAdapter.setOnItemClickListener(new BoxTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int positions) {
                    SPUtils.putInt(mContext, "Box_position", positions);
                    mList.get(position).setCase_type(boxList.get(positions).getBoxtype_id());
                }
            });
            // The delete icon appears only with more than three beans, that is at least two goods
            // rows, so the last remaining goods row cannot be removed.
            if (getItemCount() > 3) {
                mholder.iv_delete.setVisibility(View.VISIBLE);
            } else {
                mholder.iv_delete.setVisibility(View.GONE);
            }
            // The category comes from the bean. When the bean has none, the name and id last saved
            // in SharedPreferences are shown and copied into the bean. Otherwise a prompt is shown
            // and the bean keeps no category, which addWaybill rejects.
            if (!TextUtils.isEmpty(mList.get(position).getIndustry_name())) {
                mholder.tvGoodsName.setText(mList.get(position).getIndustry_name());
                mList.get(position).setIndustry_id(mList.get(position).getIndustry_id());
            }else {
                if (!TextUtils.isEmpty(SPUtils.getString(mContext,"industry_name"))){
                    mholder.tvGoodsName.setText(SPUtils.getString(mContext,"industry_name"));
                    mList.get(position).setIndustry_name(SPUtils.getString(mContext,"industry_name"));
                    mList.get(position).setIndustry_id(SPUtils.getString(mContext,"Industry_id"));
                }else {
                    mholder.tvGoodsName.setText("请选择物品品类");
                }
            }
            // Category taps report the holder's current adapter position to the host listener, so
            // the position stays right after rows above this one are removed.
            mholder.tvGoodsName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            });
            // The watchers are added back only after all text has been set.
            mholder.etNum.addTextChangedListener(textWatcher);
            // The focus listeners capture the position from this bind and point watchPosition at
            // the row about to be edited.
            mholder.etNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        watchPosition = position;
                    }
                }
            });
            mholder.etGoodName.addTextChangedListener(textWatcherName);
            mholder.etGoodName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        watchPosition = position;
                    }
                }
            });
            // Deletes the row at the position captured at bind time, and only while more than
            // three beans remain.
            mholder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mList.size() > 3) {
                        removeData(position);
                    }
                }
            });
        } else if (getItemViewType(position) == 0) {
            // When a receiver name is known, the address block and its change link are shown and
            // the select prompt and its icon are hidden. With no name, only the texts are set.
            ViewHolderHead headHolder = (ViewHolderHead) holder;
            if (!TextUtils.isEmpty(deliverGetName)) {
                headHolder.tvGetName.setText(deliverGetName + "  " + deliverGetPhone);
                if (!TextUtils.isEmpty(deliverGetAddress)) {
                    headHolder.tvGetAddress.setText(deliverGetAddress);
                }
                headHolder.layoutAddrss.setVisibility(View.VISIBLE);
                headHolder.tvGetHuan.setVisibility(View.VISIBLE);
                headHolder.tvSelectAddress.setVisibility(View.GONE);
                headHolder.iv_2.setVisibility(View.GONE);
            } else {
                headHolder.tvGetName.setText(deliverGetName + "  " + deliverGetPhone);
                if (!TextUtils.isEmpty(deliverGetAddress)) {

                    headHolder.tvGetAddress.setText(deliverGetAddress);
                }
            }
            // The sender side follows the same pattern, keyed on deliverName.
            if (!TextUtils.isEmpty(deliverName)) {
                if (!TextUtils.isEmpty(deliverAddress)) {
                    headHolder.tvAddress.setText(deliverAddress);
                }
                headHolder.tvName.setText(deliverName + "  " + deliverPhone);
                headHolder.tvsAddress.setVisibility(View.GONE);
                headHolder.iv_1.setVisibility(View.GONE);
                headHolder.layoutHas_1.setVisibility(View.VISIBLE);
            } else {
                headHolder.tvName.setText(deliverName + "  " + deliverPhone);
                if (!TextUtils.isEmpty(deliverAddress)) {
                    headHolder.tvAddress.setText(deliverAddress + "");
                }
            }

            // Checking rb_1 shows the pickup-time row and checking rb_2 hides it. Neither writes
            // car_type, which only setOther changes.
            headHolder.rb_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        headHolder.layoutTime.setVisibility(View.VISIBLE);
                    }
                }
            });
            headHolder.rb_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        headHolder.layoutTime.setVisibility(View.GONE);
                    }
                }
            });
            // Opens the date and time picker built in the constructor. Its choice lands in
            // pickupTime, which tvTime shows on the next header bind.
            headHolder.layoutTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pvCustomOptions != null) {
                        pvCustomOptions.show();
                    }
                }
            });
            // Both contact icons open the system contact picker. Results return to the hosting
            // Activity with request code 104 for ivContact and 106 for ivGetContact.
            headHolder.ivContact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    ((Activity) mContext).startActivityForResult(intent, 104);
                }
            });
            headHolder.ivGetContact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    ((Activity) mContext).startActivityForResult(intent, 106);
                }
            });

            // Both receiver-side taps set typeAddress to 1 before opening MineGuestActivity with
            // isCar=1 and request code 102.
            headHolder.layoutAddrss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, MineGuestActivity.class);
                    intent.putExtra("isCar", 1);
                    typeAddress = 1;
                    ((Activity) mContext).startActivityForResult(intent, 102);
                }
            });
            headHolder.tvTime.setText(pickupTime);
            headHolder.tvSelectAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, MineGuestActivity.class);
                    intent.putExtra("isCar", 1);
                    typeAddress = 1;
                    ((Activity) mContext).startActivityForResult(intent, 102);
                }
            });

            // Sends an address-info request through the presenter with the stored access token and
            // a request_data JSON holding the stored user_id. If the put fails, request_data is
            // sent as "{}".
            headHolder.layout_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> params3 = new HashMap<>();
                    params3.put("access_token", SPUtils.getString(mContext, "access_token"));
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("user_id", SPUtils.getString(mContext, "user_id"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    params3.put("request_data", jsonObject.toString());
                    mPresenter.stmprequestaddressinfo1(params3);
                }
            });


            // Sender-side taps set typeAddress to 0. They open AddAddressActivity while no sender
            // address id is known, otherwise OfterUsedActivity, both with request code 105.
            // layoutHas_1 adds isCar only for OfterUsedActivity, while tvsAddress adds it for
            // either one.
            headHolder.layoutHas_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    typeAddress = 0;
                    Intent intent;
                    if (TextUtils.isEmpty(src_address_id)) {
                        intent = new Intent(mContext, AddAddressActivity.class);
                    } else {
                        intent = new Intent(mContext, OfterUsedActivity.class);
                        intent.putExtra("isCar", 1);
                    }
                    ((Activity) mContext).startActivityForResult(intent, 105);
                }
            });

            headHolder.tvsAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    typeAddress = 0;
                    Intent intent;
                    if (TextUtils.isEmpty(src_address_id)) {
                        intent = new Intent(mContext, AddAddressActivity.class);
                    } else {
                        intent = new Intent(mContext, OfterUsedActivity.class);
                    }
                    intent.putExtra("isCar", 1);
                    ((Activity) mContext).startActivityForResult(intent, 105);
                }
            });

            // Opens the goods screen with request code 9009.
            headHolder.layoutGoods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, GoodsActivity.class);
                    ((Activity) mContext).startActivityForResult(intent, 9009);
                }
            });

            // tvMore reports the header's adapter position through the second listener interface.
            headHolder.tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onClickListener != null)
                        onClickListener.onItemClick(holder.getAdapterPosition());
                }
            });

            // Opens AddAddressActivity with type=2 as a plain start, with no result expected.
            headHolder.layout_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, AddAddressActivity.class);
                    intent.putExtra("type", 2);
                    mContext.startActivity(intent);
                }
            });
        } else {
            footHolder = ((ViewHolderFoot) holder);
            // The service checkbox is wired only when services exist. Otherwise the whole service
            // block is hidden and isSectCheck keeps its value.
            if (serviceList.size() > 0) {
                footHolder.cb_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        isSectCheck = isChecked;
                    }
                });
                footHolder.tv_12.setText(serviceList.get(0).getServices_name());
            } else {
                footHolder.layout_service.setVisibility(View.GONE);
            }

            // Starts route search with request code 8009, then finishes the hosting Activity,
            // which closes this form.
            footHolder.layoutChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, SearchRouteActivity.class);
                    intent.putExtra("type", 2);
                    ((Activity) mContext).startActivityForResult(intent, 8009);
                    ((Activity) mContext).finish();
                }
            });
            // Opens OtherActivity with request code 8008.
            footHolder.layoutOther.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, OtherActivity.class);
                    ((Activity) mContext).startActivityForResult(intent, 8008);
                }
            });
            // Shows the transport and payment labels from setOther, joined with a full-width
            // comma.
            footHolder.tvOther.setText(car_type_string + "，" + pay_type_string);
            // The header bean at index 0 supplies the seller name through its goods name and the
            // network address through its address tail. An empty tail hides the address row.
            footHolder.tvComapnyName.setText(mList.get(0).getGoods_name());

            if (TextUtils.isEmpty(mList.get(0).getAddressTail())) {
                footHolder.layout_1.setVisibility(View.GONE);
            } else {
                footHolder.layout_1.setVisibility(View.VISIBLE);
            }
            footHolder.tvAddress.setText(mList.get(0).getAddressTail());
            // The total comes from the footer bean, which countTotal keeps up to date.
            footHolder.tvTotal.setText("共" + mList.get(position).getAllTotal() + "件");
        }
    }

    /**
     * 增加数据
     * */
    public void addData(int position, GoodsaddBean goodsBean) {
        // Inserts the bean and refreshes with change notifications rather than an insert
        // notification. With more than four beans only the new position is refreshed; with four or
        // fewer, the row before it is refreshed too. For example, adding at 2 to header, one goods
        // row and footer gives four beans and refreshes positions 1 and 2, so row 1 shows its
        // delete icon.
        mList.add(position, goodsBean);
        if (mList.size() > 4) {
            notifyItemRangeChanged(position, 1);
        } else {
            notifyItemRangeChanged(position - 1, 2);
        }
        // Registers the new row's hint name under its position in the hint cache.
        mTextCacheName.put(position, goodsBean.getHintName());
    }

    public void setBean(LogisticBean logisticBean) {
        this.logisticBean = logisticBean;
    }

    /**
     * 删除数据
     *
     * @param position
     */
    public void removeData(final int position) {
        // Removal runs on a later main-loop pass through a Handler. A separate thread reopens the
        // guard 500 ms later, so a second tap within that window is ignored.
        if (isDeleteAble) {
            isDeleteAble = false;
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // The bean is removed by value, and each cache is re-keyed to match the list's
                    // new positions. The total is then recomputed and every row rebound, which
                    // refreshes the delete icons and the positions captured by listeners.
                    mList.remove(mList.get(position));
                    mTextCache = shiftCache(mTextCache, position);
                    mTextCacheNum = shiftCache(mTextCacheNum, position);
                    mTextCacheName = shiftCache(mTextCacheName, position);
                    notifyItemRemoved(position);
                    countTotal();
                    notifyDataSetChanged();
                }
            });
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    isDeleteAble = true;
                }
            }).start();
        }
    }

    private SparseArray<String> shiftCache(SparseArray<String> cache, int position) {
        // Builds a new SparseArray rather than editing the old one. Keys below position keep their
        // place, the entry at position is dropped and higher keys move down by one. For example,
        // {1:"a", 2:"b", 3:"c"} with position 2 gives {1:"a", 2:"c"}.
        SparseArray<String> shifted = new SparseArray<>();
        for (int i = 0; i < cache.size(); i++) {
            int key = cache.keyAt(i);
            if (key < position) {
                shifted.put(key, cache.valueAt(i));
            } else if (key > position) {
                shifted.put(key - 1, cache.valueAt(i));
            }
        }
        return shifted;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setSelectPosition(int poisition) {
        selectPosition = poisition;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnClickListener {
        void onItemClick(int position);
    }

    public doUpdateInface getUpdateInface() {
        return updateInface;
    }

    public void setUpdateInface(doUpdateInface updateInface) {
        this.updateInface = updateInface;
    }

    /**
     * Sums the quantities of goods rows only (1 to size-2) and stores the result on the footer
     * bean, then tells the host to recount its totals. The caller must rebind the footer to show it.
     */
    private void countTotal() {
        int total = 0;
        for (int i = 1; i < mList.size() - 1; i++) {
            total += mList.get(i).getQuantity();
            LogUtils.d("数量" + mList.get(i).getQuantity() + "件");
        }
        LogUtils.d("共" + total + "件");
        mList.get(mList.size() - 1).setAllTotal(total);
        if (updateInface != null)
            updateInface.doUpdate(mList.size() - 1);
    }

    /**
     * Goods row views: the quantity and name inputs, the category label, the horizontal box-type
     * list and the delete icon.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        EditText etNum;
        EditText etGoodName;
        TextView tvGoodsName;
        RecyclerView rvConstant;
        ImageView iv_delete;

        public ViewHolder(View itemView) {
            super(itemView);
            etNum = (EditText) itemView.findViewById(R.id.etNum);
            etGoodName = (EditText) itemView.findViewById(R.id.etGoodName);
            tvGoodsName = (TextView) itemView.findViewById(R.id.tvGoodsName);
            rvConstant = (RecyclerView) itemView.findViewById(R.id.rvConstant);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }

    public class ViewHolderHead extends RecyclerView.ViewHolder {
        TextView tvSelectAddress;
        /**
         * tvgetAddress and tvGetAddress are both looked up by R.id.tvGetAddress, and binding only
         * uses tvGetAddress.
         */
        TextView tvgetAddress;
        TextView tvGetHuan;
        TextView tvName;
        ImageView ivContact;
        ImageView ivGetContact;
        ImageView iv_1;
        ImageView iv_2;
        LinearLayout layout_1;
        LinearLayout layout_2;
        TextView tvMore;
        TextView tvAddress;
        TextView tvsAddress;
        TextView tvChange;
        LinearLayout layoutGoods;
        LinearLayout layoutTime;
        RadioButton rb_1;
        RadioButton rb_2;
        TextView tvTime;
        TextView tvGetName;
        RelativeLayout layoutAddrss;
        RelativeLayout layoutHas_1;
        TextView tvGetAddress;

        public ViewHolderHead(View view) {
            super(view);
            tvSelectAddress = (TextView) view.findViewById(R.id.tvSelectAddress);
            tvgetAddress = (TextView) view.findViewById(R.id.tvGetAddress);
            tvGetHuan = (TextView) view.findViewById(R.id.tvGetHuan);
            tvName = (TextView) view.findViewById(R.id.tvName);
            ivContact = (ImageView) view.findViewById(R.id.ivContact);
            ivGetContact = (ImageView) view.findViewById(R.id.ivGetContact);
            iv_1 = (ImageView) view.findViewById(R.id.iv_1);
            iv_2 = (ImageView) view.findViewById(R.id.iv_2);
            layout_1 = (LinearLayout) view.findViewById(R.id.layout_1);
            layout_2 = (LinearLayout) view.findViewById(R.id.layout_2);
            tvMore = (TextView) view.findViewById(R.id.tvMore);
            tvAddress = (TextView) view.findViewById(R.id.tvAddress);
            tvsAddress = (TextView) view.findViewById(R.id.tvsAddress);
            tvChange = (TextView) view.findViewById(R.id.tvChange);
            layoutGoods = (LinearLayout) view.findViewById(R.id.layoutGoods);
            layoutTime = (LinearLayout) view.findViewById(R.id.layoutTime);
            rb_1 = (RadioButton) view.findViewById(R.id.rb_1);
            rb_2 = (RadioButton) view.findViewById(R.id.rb_2);
            tvTime = (TextView) view.findViewById(R.id.tvTime);
            tvGetName = (TextView) view.findViewById(R.id.tvGetName);
            layoutAddrss = (RelativeLayout) view.findViewById(R.id.layoutAddrss);
            layoutHas_1 = (RelativeLayout) view.findViewById(R.id.layoutHas_1);
            tvGetAddress = (TextView) view.findViewById(R.id.tvGetAddress);
        }
    }

    /**
     * Footer views; tvAddress is looked up by R.id.tvNetAddress and tvComapnyName by
     * R.id.tvSellerName.
     */
    public class ViewHolderFoot extends RecyclerView.ViewHolder {
        TextView tvTotal;
        CheckBox cb_1;
        TextView tv_12;
        LinearLayout layoutOther;
        LinearLayout layoutChange;
        TextView tvOther;
        LinearLayout layout_1;
        TextView tvAddress;
        TextView tvAdd;
        TextView tvComapnyName;
        LinearLayout layout_service;

        public ViewHolderFoot(View view) {
            super(view);
            tvTotal = (TextView) view.findViewById(R.id.tvTotal);
            cb_1 = (CheckBox) view.findViewById(R.id.cb_1);
            tv_12 = (TextView) view.findViewById(R.id.tv_12);
            layoutOther = (LinearLayout) view.findViewById(R.id.layoutOther);
            layoutChange = (LinearLayout) view.findViewById(R.id.layoutChange);
            tvOther = (TextView) view.findViewById(R.id.tvOther);
            layout_1 = (LinearLayout) view.findViewById(R.id.layout_1);
            tvAddress = (TextView) view.findViewById(R.id.tvNetAddress);
            tvAdd = (TextView) view.findViewById(R.id.tvAdd);
            tvComapnyName = (TextView) view.findViewById(R.id.tvSellerName);
            layout_service = (LinearLayout) view.findViewById(R.id.layout_service);
        }


    }

    /**
     * Host callback that countTotal fires with the footer position after it stores a new total.
     */
    public interface doUpdateInface {
        void doUpdate(int position);
    }

    /**
     * 初始化时间控件
     */
    private void initNoLinkOptionsPicker() {// 不联动的多级选项
        // Unlinked two-column picker: every time slot is offered for every date. Choosing date
        // index 1 and time index 0 sets pickupTime to the second date entry plus two spaces plus
        // "全天都可以". Then every row is rebound so the header shows it.
        pvCustomOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                pickupTime = dateList.get(options1) + "  " + tiemList.get(option2);
                notifyDataSetChanged();
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                // The custom layout supplies its own finish and cancel controls. Taps outside the
                // dialog do not close it, because setOutSideCancelable is false.
                final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData hands the current selection to the select listener before the
                        // dialog closes. Cancel closes it without changing pickupTime.
                        pvCustomOptions.returnData();
                        pvCustomOptions.dismiss();
                    }
                });
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomOptions.dismiss();
                    }
                });
            }
        }).isDialog(true).setOutSideCancelable(false).build();
        // Both lists are already filled by the constructor when this runs.
        pvCustomOptions.setPicker(dateList, tiemList);
    }
}
