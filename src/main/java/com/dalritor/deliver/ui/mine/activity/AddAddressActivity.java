/*
 * Creates or edits one saved address in one of two modes, chosen by the "type" extra: 0 for the
 * sender (发货人) and 1 for a customer (客户). A "bean" extra means edit mode and fills the form from
 * that AddressBean. Without it, a parsed ResultStringBean extra or, for a new type-0 address, a
 * one-time device location fix fills the address. Address pickers return through onActivityResult
 * with request code 707, and photo uploads come back through showImg, routed by lastRequestCode.
 * Saving checks the form and sends a parameter map to the presenter; showResult then finishes with
 * result code 33.
 */
package com.dalritor.deliver.ui.mine.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.dalritor.deliver.R;
import com.dalritor.deliver.app.App;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.RxBus;
import com.dalritor.deliver.moder.bean.AddressBean;
import com.dalritor.deliver.moder.bean.JsonBean;
import com.dalritor.deliver.moder.bean.LastNameBean;
import com.dalritor.deliver.moder.bean.ResultStringBean;
import com.dalritor.deliver.moder.bean.areaItemsBean;
import com.dalritor.deliver.moder.bean.cityItemsBean;
import com.dalritor.deliver.presenter.MineAddressPresenter;
import com.dalritor.deliver.presenter.contract.MineAddressContract;
import com.dalritor.deliver.search.Contact;
import com.dalritor.deliver.ui.main.activity.SearchDestinationActivity;
import com.dalritor.deliver.util.GetJsonDataUtil;
import com.dalritor.deliver.util.ImageLoader;
import com.dalritor.deliver.util.LogUtils;
import com.dalritor.deliver.util.SPUtils;
import com.dalritor.deliver.util.UploadFile;
import com.dalritor.deliver.util.Utils;
import com.dalritor.deliver.view.PopwIcon;
import com.dalritor.deliver.widget.ObservableScrollView;
import com.dalritor.deliver.widget.photoPicker.PhotoPickerActivity;
import com.dalritor.deliver.widget.photoPicker.camera.CameraUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

/**
 * @describe 新建或修改发货人/客户地址
 */

public class AddAddressActivity extends BaseActivity<MineAddressPresenter> implements MineAddressContract.View {

    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_addr)
    TextView tvAddress;
    @BindView(R.id.iv_11)
    ImageView iv_11;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.et_address)
    EditText etAddress;

    @BindView(R.id.layoutIv)
    RelativeLayout layoutIv;
    @BindView(R.id.layout_1)
    LinearLayout layout_1;
    @BindView(R.id.ivPic)
    ImageView ivPic;
    @BindView(R.id.ivUrl)
    ImageView ivUrl;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;


    @BindView(R.id.layout_card_1)
    RelativeLayout layout_card_1;
    @BindView(R.id.layout_2)
    LinearLayout layout_2;
    @BindView(R.id.ivUrl1)
    ImageView ivUrl1;
    @BindView(R.id.iv_delete1)
    ImageView iv_delete1;

    @BindView(R.id.layout_card_2)
    RelativeLayout layout_card_2;
    @BindView(R.id.layout_3)
    LinearLayout layout_3;
    @BindView(R.id.ivUrl2)
    ImageView ivUrl2;
    @BindView(R.id.iv_delete2)
    ImageView iv_delete2;
    @BindView(R.id.layout_address)
    RelativeLayout layout_address;
    @BindView(R.id.tv_bottom)
    TextView tv_bottom;
    @BindView(R.id.etTel)
    EditText etTel;
    @BindView(R.id.nsv_scroller)
    ObservableScrollView nsvScroller;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.layoutCopy)
    LinearLayout layoutCopy;
    @BindView(R.id.tvContent)
    EditText tvContent;
    @BindView(R.id.tvZhu)
    TextView tvZhu;
    @BindView(R.id.tv_6)
    TextView tv_6;
    @BindView(R.id.tv_5)
    TextView tv_5;
    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.tv_2)
    TextView tv_2;
    /**
     * Uploaded photo URLs for the door picture and the two card pictures; they mirror slots 0, 1
     * and 2 of imgList, and an empty string means no photo.
     */
    private String door_photo_url = "";
    private String card_photo_url1 = "";
    private String card_photo_url2 = "";
    private Handler mHandler = new Handler();
    private String ZipPostalCode = "";//邮政编码
    /**
     * ProvinceID, ProvinceName, CityID, CityName and CountyID are written only by the picker in
     * showPickerView; CountyName is also set by location, intent data and pickers and is sent as
     * "county" on save.
     */
    private String ProvinceID = "";
    private String ProvinceName = "";
    /**
     * Combined province, city and district text, sent as "area" on save; every address source
     * (location, intent bean, picker result, resolved text) overwrites it.
     */
    private String area = "";
    private String CityID = "";
    private String CityName = "";
    private String CountyID = "";
    private String CountyName = "";
    /**
     * Id of the record being edited, taken from the bean and sent with the edit calls; it stays
     * empty in create mode.
     */
    private String address_id = "";
    /**
     * 0 selects the sender form and 1 the customer form; 2 only triggers the clipboard read in
     * initEventAndData.
     */
    private int type = 0;
    /**
     * Null means create mode; showResult and the save handler use this to choose between add and
     * edit.
     */
    AddressBean addressBean = null;
    PopwIcon iconPopw;
    /**
     * From the "isCar" extra; when it is 1 in create mode without a parsed ResultStringBean,
     * showResult tags the new address as guest or not and broadcasts it on RxBus.
     */
    private int isCar = 0;
    /**
     * Province, city and district lists for the three-level picker; they are filled by
     * initJsonData so that options2Items.get(i) and options3Items.get(i) belong to
     * options1Items.get(i).
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<cityItemsBean>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<areaItemsBean>>> options3Items = new ArrayList<>();
    /**
     * Raw text to resolve into an address; it comes from the "cmbContent" extra and is replaced by
     * the paste box text when that box is not empty.
     */
    private String cmbContent = "";

    /**
     * Three fixed slots (door, card 1, card 2) handed to the image viewer with the index of the
     * tapped photo; empty strings mark unused slots.
     */
    List<String> imgList = new ArrayList<>();
    /**
     * Area code sent as "area_id". If no source ever sets it, RegionId + "" puts the text "null"
     * into the map.
     */
    private String RegionId;
    private String RegionLocatId;
    private double c_longitude;
    private double c_latitude = 0.0d;
    /**
     * Request code of the latest onActivityResult; showImg reads it after an upload to know which
     * photo slot the URL belongs to.
     */
    private int lastRequestCode = 0;
    /**
     * Set only when the screen is opened with a parsed result; it makes the location listener keep
     * the parsed address and makes showResult return just the new bean.
     */
    private ResultStringBean resultStringBean = null;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_add_address;
    }

    /**
     * Rejects the whole inserted chunk when any character in it falls in the listed ranges:
     * returning "" drops the input, and null keeps it unchanged. For example, pasting three
     * characters where only the last one matches inserts nothing.
     */
    InputFilter emojiFilter = new InputFilter() {
        String regEx = "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]";
        Pattern emoji = Pattern.compile(regEx, Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                showToast("不支持输入表情");
                return "";
            }
            return null;
        }
    };


    @Override
    protected void initEventAndData() {
        type = getIntent().getIntExtra("type", 0);
        // Read here but used only in showResult: when it is 0 for a new type-0 address opened with
        // isCar 1, that address is also made the default.
        size = getIntent().getIntExtra("size", 0);
        etAddress.setFilters(new InputFilter[]{emojiFilter});
        etName.setFilters(new InputFilter[]{emojiFilter});
        tvContent.setFilters(new InputFilter[]{emojiFilter});
        // The three slots must exist before imgList.set(0..2) is called in edit mode, showImg and
        // the delete handlers; set on an empty list throws IndexOutOfBoundsException.
        imgList.add("");
        imgList.add("");
        imgList.add("");
        isCar = getIntent().getIntExtra("isCar", 0);
        nsvScroller.smoothScrollTo(0, 0);
        if (type == 0) {
            // A new or edited sender form starts with the stored login phone; edit mode then
            // overwrites it from the bean.
            if (!TextUtils.isEmpty(SPUtils.getString(this, "login_phone"))) {
                etPhone.setText(SPUtils.getString(this, "login_phone"));
            }
            typeString = "发货人";
            layoutCopy.setVisibility(View.GONE);
        } else if (1 == type) {
            // The customer form relabels its fields and marks phone and detail as optional, which
            // matches the save checks: only type 0 requires a phone number.
            tv_1.setText("客户姓名");
            tv_5.setText("客户地址");
            tv_2.setText("手机号码(选填)");
            tv_6.setText("详细地址(选填)");
            etName.setHint("请输入收货联系人");
            etPhone.setHint("请输入收货人手机号");
            tvAddress.setHint("点击选择客户地址");
            tv_bottom.setVisibility(View.VISIBLE);
            typeString = "客户";
            layoutCopy.setVisibility(View.VISIBLE);
            layoutIv.setVisibility(View.GONE);
            iv_11.setVisibility(View.INVISIBLE);
        }

        if (getIntent().getSerializableExtra("bean") == null) {
            String str = "新建";
            if (type == 0) {
                tvTitle.setText(str + "发货人地址");
                // Only a new sender address asks for location permission, and the fix then fills
                // tvAddress, area, RegionId and coordinates.
                getPersimmions();
            } else if (1 == type) {
                SpannableString spanStrColor = Utils.getSpanStrColor(this, str + "客户地址", 2, 4, 16, R.color.red);
                tvTitle.setText(spanStrColor);
                tvZhu.setVisibility(View.VISIBLE);
            }
            if (getIntent().getSerializableExtra("ResultStringBean") != null) {
                resultStringBean = (ResultStringBean) getIntent().getSerializableExtra("ResultStringBean");
                cmbContent = getIntent().getStringExtra("cmbContent");
                // For example, province "A省", city "B市" and district "C区" give area "A省B市C区".
                area = resultStringBean.getProvince_name() + resultStringBean.getCity_name() + resultStringBean.getAd_name();
                CountyName = resultStringBean.getAd_name();
                // Type 0 shows the street address in tvAddress. Type 1 shows the area there and
                // puts the street into etAddress. Save reads the fields back with the same split.
                if (type == 0) {
                    tvAddress.setText(resultStringBean.getAddress());
                } else {
                    tvAddress.setText(area);
                    etAddress.setText(resultStringBean.getAddress());
                }
                etName.setText(resultStringBean.getUser_name());
                if (null != resultStringBean.getMobile_no() && resultStringBean.getMobile_no().size() > 0) {
                    etPhone.setText(resultStringBean.getMobile_no().get(0));
                }
                // Double.parseDouble throws if the latitude or longitude string is null or not a
                // number, so the parsed result must carry both.
                c_latitude = Double.parseDouble(resultStringBean.getLatitude());
                c_longitude = Double.parseDouble(resultStringBean.getLongitude());
                RegionId = resultStringBean.getAdcode();
                tvContent.setText(cmbContent);
            }
        } else {
            String str = "修改";
            if (type == 0) {
                tvTitle.setText(str + "发货人地址");
            } else if (1 == type) {

                tvTitle.setText(str + "客户地址");
            }
            // Edit mode copies every saved field into the form and keeps address_id for the edit
            // request.
            addressBean = (AddressBean) getIntent().getSerializableExtra("bean");

            c_latitude = Double.parseDouble(addressBean.getLatitude());
            c_longitude = Double.parseDouble(addressBean.getLongitude());

            door_photo_url = addressBean.getDoor_photo_url();
            card_photo_url1 = addressBean.getBscard_f();
            card_photo_url2 = addressBean.getBscard_b();
            area = addressBean.getArea();
            CountyName = addressBean.getCounty();
            if (type == 0) {
                tvAddress.setText(addressBean.getDetailed_address());
                etAddress.setText(addressBean.getDoor_detail());
            } else {
                tvAddress.setText(addressBean.getArea());
                etAddress.setText(addressBean.getDetailed_address());
            }
            etName.setText(addressBean.getContacts_person());
            etPhone.setText(addressBean.getContacts_phone());
            etTel.setText(addressBean.getContacts_tel());

            RegionId = addressBean.getArea_id();
            address_id = addressBean.getAddress_id();

            // Each saved photo hides its add prompt, shows its delete button, fills its imgList
            // slot and loads the preview, the same state showImg sets after an upload.
            if (!TextUtils.isEmpty(door_photo_url)) {
                layout_1.setVisibility(View.GONE);
                iv_delete.setVisibility(View.VISIBLE);
                imgList.set(0, door_photo_url);
                ImageLoader.load(this, door_photo_url, ivUrl);
            }
            if (!TextUtils.isEmpty(card_photo_url1)) {
                layout_2.setVisibility(View.GONE);
                iv_delete1.setVisibility(View.VISIBLE);
                imgList.set(1, card_photo_url1);
                ImageLoader.load(this, card_photo_url1, ivUrl1);
            }
            if (!TextUtils.isEmpty(card_photo_url2)) {
                layout_3.setVisibility(View.GONE);
                iv_delete2.setVisibility(View.VISIBLE);
                imgList.set(2, card_photo_url2);
                ImageLoader.load(this, card_photo_url2, ivUrl2);
            }
        }
        if (2 == type) {
            checkCbm();
        }

        // Loads the picker data on the main thread after initEventAndData returns; onDestroy
        // removes this runnable if it is still queued.
        mHandler.post(mRunnable);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        layout_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    //声明AMapLocationClient类对象
    private AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption locationOption = null;

    /**
     * Destroys any previous client first, so at most one client and listener is active; the
     * listener stops the client after its first callback, so each call takes one fix.
     */
    public void initLocation() {
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(App.getInstance().getApplication());
        locationOption = getDefaultOption();
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(locationListener);
        locationClient.startLocation();
    }

    @Override
    public void showImg(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (lastRequestCode == 112 || lastRequestCode == 111) {
                nsvScroller.smoothScrollTo(0, 200);
                door_photo_url = url;
                layout_1.setVisibility(View.GONE);
                imgList.set(0, door_photo_url);
                iv_delete.setVisibility(View.VISIBLE);
                ImageLoader.load(this, door_photo_url, ivUrl);
            } else if (lastRequestCode == 113 || lastRequestCode == 115) {
                nsvScroller.smoothScrollTo(0, 600);
                card_photo_url1 = url;
                layout_2.setVisibility(View.GONE);
                imgList.set(1, card_photo_url1);
                iv_delete1.setVisibility(View.VISIBLE);
                ImageLoader.load(this, card_photo_url1, ivUrl1);
            } else if (lastRequestCode == 114 || lastRequestCode == 116) {
                nsvScroller.smoothScrollTo(0, 1000);
                card_photo_url2 = url;
                layout_3.setVisibility(View.GONE);
                imgList.set(2, card_photo_url2);
                iv_delete2.setVisibility(View.VISIBLE);
                ImageLoader.load(this, card_photo_url2, ivUrl2);
            }
        }
    }

    ClipboardManager cbm = null;


    @SuppressWarnings("deprecation")
    public void checkCbm() {
        cbm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // there is something copied.
        CharSequence content = "";
        if ((cbm.hasPrimaryClip())) {
            content = cbm.getPrimaryClip().getItemAt(0).coerceToText(this);
            if (!TextUtils.isEmpty(content)) {
                Map<String, String> params1 = new HashMap<>();
                params1.put("sentence", content.toString());
                mPresenter.addressResolve(params1);
            }
        }
    }

    @Override
    public void showResult(BaseBean<AddressBean> response) {
        Intent intent = new Intent();
        if (1 == response.getCode()) {
            if (addressBean == null) {
                showToast("地址增加成功!");
                response.getData().setContacts_phone(Utils.getFilterNull(etPhone.getText().toString().trim()));
                response.getData().setContacts_tel(Utils.getFilterNull(etTel.getText().toString().trim()));
                response.getData().setContacts_person(Utils.getFilterNull(etName.getText().toString().trim()));
                response.getData().setArea(Utils.getFilterNull(area));
                response.getData().setLatitude(c_latitude + "");
                response.getData().setLongitude(c_longitude + "");
                response.getData().setArea_id(RegionId);
                if (type == 0) {
                    response.getData().setDetailed_address(Utils.getFilterNull(tvAddress.getText().toString().trim()));
                    response.getData().setDoor_detail(etAddress.getText().toString().trim());
                } else {
                    response.getData().setDetailed_address(Utils.getFilterNull(etAddress.getText().toString().trim()));
                }
                // The "bean" extra carries the AddressBean when a parsed result or isCar is
                // present; otherwise it carries the whole BaseBean response.
                if (resultStringBean != null) {
                    intent.putExtra("bean", response.getData());
                } else if (1 == isCar) {
                    if (type == 0) {
                        response.getData().setGuest(false);
                    } else if (1 == type) {
                        response.getData().setGuest(true);
                    }
                    intent.putExtra("bean", response.getData());
                    RxBus.getDefault().post(response.getData());
                    // The default-address request is sent before finish(); it is not awaited.
                    if (size == 0) {
                        if (type == 0) {
                            Map<String, String> params = new HashMap<>();
                            params.put("address_id", response.getData().getAddress_id());
                            params.put("address_type", "1");
                            mPresenter.ressDefault(params);
                        }
                    }
                } else {
                    intent.putExtra("bean", response);
                }
            } else {
                showToast("地址修改成功!");
            }
            // Edit mode reaches here with an intent that has no extras, so callers get result code
            // 33 without a bean.
            setResult(33, intent);
            finish();
        } else if (2 == response.getCode()) {
        } else {
            showToast("地址增加失败!");
        }
    }


    @Override
    public void showName(BaseBean<LastNameBean> response) {
        if (1 == response.getCode()) {
            etName.setText(Utils.getFilterNull(response.getData().getUser_name()));
            if (null != response.getData().getMobile_no() && response.getData().getMobile_no().size() > 0) {
                etPhone.setText(response.getData().getMobile_no().get(0));
            }
            etAddress.setText(Utils.getFilterNull(response.getData().getAddress()));
            tvAddress.setText(Utils.getFilterNull(response.getData().getProvince_name()) +
                    Utils.getFilterNull(response.getData().getCity_name()) +
                    Utils.getFilterNull(response.getData().getAd_name()));
            area = Utils.getFilterNull(response.getData().getProvince_name()) + Utils.getFilterNull(response.getData().getCity_name()) +
                    Utils.getFilterNull(response.getData().getAd_name());
            CountyName = Utils.getFilterNull(response.getData().getAd_name());
            RegionId = Utils.getFilterNull(response.getData().getAdcode());
            if (1 == type) {

            }
        }

    }

    @Override
    public void showLogistic(String info, int position, int childPorition) {

    }

    /**
     * Prefix for the validation toasts: "发货人" for type 0 and "客户" for type 1, empty for other
     * types.
     */
    private String typeString = "";

    @OnClick({R.id.iv_11, R.id.tv_save, R.id.tv_addr, R.id.layoutIv,
            R.id.layout_card_1, R.id.layout_card_2,
            R.id.iv_delete, R.id.iv_delete1, R.id.iv_delete2, R.id.tvCopy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_addr:
            case R.id.iv_11:
                Intent intent;
                // Both pickers use request 707. The map screen gets the current coordinates, and
                // its result carries "address_id"; the search screen returns a Contact instead.
                if (type == 0) {
                    intent = new Intent(this, MapAddressActivity.class);//地图上选择
                    intent.putExtra("", "");
                    intent.putExtra("lat1", c_latitude);
                    intent.putExtra("lon1", c_longitude);
                } else {
                    intent = new Intent(this, SearchDestinationActivity.class);
                    intent.putExtra("type", 5);
                }
                startActivityForResult(intent, 707);
                break;
            // Checks run in order and stop at the first failure: name, address text, phone (type 0
            // only), phone format when a phone is given, then the landline field.
            case R.id.tv_save:
                if (!Utils.isFastrequest(500)) {
                    LogUtils.d("tvAddress.getText().toString().trim()" + tvAddress.getText().toString().trim());
                    if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                        showToast(typeString + "不能为空");
                        return;
                    }
                    if (TextUtils.isEmpty(tvAddress.getText().toString().trim())) {
                        showToast(typeString + "地址不能为空");
                        return;
                    }
                    if (type == 0 && TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                        showToast("请输入输入的手机号码");
                        return;
                    }
                    if (!TextUtils.isEmpty(etPhone.getText().toString().trim()) && !TextUtils.isEmpty(etPhone.getText().toString().trim())
                            && !Utils.isMobileNO(etPhone.getText().toString().trim())) {
                        showToast("输入的手机号码格式不对");
                        return;
                    }
                    // A landline value starting with "1" is checked as a mobile number and any
                    // other as a fixed line; the text is non-empty after trim here, so
                    // substring(0, 1) cannot fail.
                    if (!TextUtils.isEmpty(etTel.getText().toString().trim())) {
                        String substring = etTel.getText().toString().trim().substring(0, 1);
                        if ("1".equals(substring)) {
                            if (!Utils.isMobileNO(etTel.getText().toString().trim())) {
                                showToast("输入的手机号码格式不对");
                                return;
                            }
                        } else {
                            if (!Utils.isFixedPhone(etTel.getText().toString().trim())) {
                                showToast("输入的电话号码格式不对");
                                return;
                            }
                        }
                    }
                    Map<String, String> params = new HashMap<>();
                    params.put("contacts_person", etName.getText().toString().trim());
                    params.put("contacts_phone", Utils.getFilterNull(etPhone.getText().toString().trim()));
                    params.put("door_photo_url", door_photo_url);
                    params.put("country_id", "100000");
                    if (!TextUtils.isEmpty(etTel.getText().toString().trim())) {
                        // Dashes are removed only after validation, so "010-12345678" passes the
                        // fixed-line check as typed and is sent as "01012345678".
                        params.put("contacts_tel", etTel.getText().toString().trim().replaceAll("-", ""));
                    } else {
                        params.put("contacts_tel", "");
                    }
                    params.put("bscard_f", card_photo_url1);
                    params.put("bscard_b", card_photo_url2);
                    params.put("country", "中华人民共和国");
                    params.put("area_id", RegionId + "");
                    // Only type 0 sends coordinates; it sends the picked address as
                    // detailed_address and the door text as door_detail. Type 1 sends the typed
                    // street as detailed_address and an empty door_detail.
                    if (type == 0) {
                        params.put("c_latitude", c_latitude + "");
                        params.put("c_longitude", c_longitude + "");
                        params.put("door_detail", etAddress.getText().toString().trim());
                        params.put("detailed_address", tvAddress.getText().toString().trim());
                    } else {
                        params.put("door_detail", "");
                        params.put("detailed_address", etAddress.getText().toString().trim());
                    }
                    params.put("area", area);
                    params.put("county", CountyName);
                    // Type 0 uses addAddress or editAddress and other types use customerAdd or
                    // customerEdit; the edit calls also carry address_id.
                    if (type == 0) {
                        if (addressBean == null) {
                            if (Utils.isFastrequest(500)) {
                                mPresenter.addAddress(params);
                            }
                        } else {
                            if (Utils.isFastrequest(500)) {
                                params.put("address_id", address_id);
                                mPresenter.editAddress(params);
                            }
                        }
                    } else {
                        if (addressBean == null) {
                            if (Utils.isFastrequest(500)) {
                                mPresenter.customerAdd(params);
                            }
                        } else {
                            if (Utils.isFastrequest(500)) {
                                params.put("address_id", address_id);
                                mPresenter.customerEdit(params);
                            }
                        }
                    }
                }
                break;
            // Clears the url, the preview and the imgList slot.
            case R.id.iv_delete:
                door_photo_url = "";
                imgList.set(0, "");
                iv_delete.setVisibility(View.GONE);
                layout_1.setVisibility(View.VISIBLE);
                ivUrl.setImageResource(R.drawable.shape_gray_1);
                break;
            case R.id.iv_delete1:
                card_photo_url1 = "";
                imgList.set(1, "");
                iv_delete1.setVisibility(View.GONE);
                layout_2.setVisibility(View.VISIBLE);
                ivUrl1.setImageResource(R.drawable.shape_gray_1);
                break;
            case R.id.iv_delete2:
                card_photo_url2 = "";
                imgList.set(2, "");
                iv_delete2.setVisibility(View.GONE);
                layout_3.setVisibility(View.VISIBLE);
                ivUrl2.setImageResource(R.drawable.shape_gray_1);
                break;
            // With a photo already present, tapping opens the viewer on slot 0; otherwise the form
            // scrolls to the top and a PopwIcon popup opens with index 0. The two card blocks
            // below do the same for slots 1 and 2.
            case R.id.layoutIv:
                if (!TextUtils.isEmpty(door_photo_url)) {
                    Utils.lookBigImg(imgList, this, 0);
                    return;
                }
                nsvScroller.smoothScrollTo(0, 0);
                iconPopw = new PopwIcon(this, 0);
                iconPopw.showView(view);
                break;
            case R.id.layout_card_1:
                if (!TextUtils.isEmpty(card_photo_url1)) {
                    Utils.lookBigImg(imgList, this, 1);
                    return;
                }
                iconPopw = new PopwIcon(this, 1);
                iconPopw.showView(view);
                break;
            case R.id.layout_card_2:
                if (!TextUtils.isEmpty(card_photo_url2)) {
                    Utils.lookBigImg(imgList, this, 2);
                    return;
                }
                iconPopw = new PopwIcon(this, 2);
                iconPopw.showView(view);
                break;
            case R.id.tvCopy:
                // Text typed in the box takes precedence over cmbContent. For example, an empty
                // box with cmbContent from the intent resolves that intent text, and if both are
                // empty only a toast appears.
                if (TextUtils.isEmpty(tvContent.getText().toString().trim()) && TextUtils.isEmpty(cmbContent)) {
                    showToast("请粘贴内容!");
                    return;
                }
                if (!TextUtils.isEmpty(tvContent.getText().toString().trim())) {
                    cmbContent = tvContent.getText().toString().trim();
                }
                Map<String, String> params1 = new HashMap<>();
                params1.put("sentence", cmbContent);
                mPresenter.addressResolve(params1);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stored before any branch, so the upload started below can later be routed by showImg.
        lastRequestCode = requestCode;
        if (requestCode == 707) {
            if (data != null) {
                // A non-empty "address_id" marks a map result, which brings area, county, code and
                // coordinates; missing coordinates default to 0. Otherwise the result is a
                // Contact, and only its name and code are taken, so the coordinates keep their
                // earlier values.
                if (!TextUtils.isEmpty(data.getStringExtra("address_id"))) {
                    tvAddress.setText(data.getStringExtra("addressDetail"));
                    area = data.getStringExtra("address");
                    CountyName = data.getStringExtra("countyName");
                    RegionId = data.getStringExtra("address_id");
                    c_latitude = data.getDoubleExtra("c_latitude", 0);
                    c_longitude = data.getDoubleExtra("c_longitude", 0);
                    LogUtils.d("RegionId" + RegionId);
                } else {
                    Contact contact = (Contact) data.getSerializableExtra("contact");
                    if (!TextUtils.isEmpty(contact.getFullname())) {
                        tvAddress.setText(contact.getFullname());
                        area = contact.getFullname();
                    }
                    CountyName = contact.getName();
                    RegionId = contact.getAdcode();
                }
            }
        } else if (requestCode == 708) {
            if (data != null) {
                if (data.getSerializableExtra("contact") != null) {
                    Contact contact = (Contact) data.getSerializableExtra("contact");
                    tvAddress.setText(contact.getFullname());
                    etAddress.setText("");
                    RegionId = contact.getAdcode();
                }
            }
        }
        if (resultCode == PhotoPickerActivity.PHONT_PICKER_RESULT) {
            Bundle bundle = data.getExtras();
            String url = bundle.getString(PhotoPickerActivity.URL);
            // The chosen image path is uploaded, and the URL comes back through showImg.
            mPresenter.upLoad(UploadFile.upLoad(url));
        }
        // The camera returns RESULT_OK with the photo at the camera path. The pickers started with
        // 707 also return RESULT_OK but bring no photo, so they are left out.
        if (resultCode == RESULT_OK && requestCode != 707) {
            String photoPath = CameraUtil.getInstance().getPhotoPath();
            mPresenter.upLoad(UploadFile.upLoad(photoPath));
        }
    }

    @Override
    public void showContent(BaseBean<List<AddressBean>> response) {

    }

    @Override
    public void showError() {

    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(mRunnable);
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }


    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            initJsonData();
        }
    };


    AMapLocationListener locationListener = new AMapLocationListener() {
        // Builds a success or failure summary that is only written to the log. A null location
        // shows a toast and leaves the client running, because stopLocation is reached only for
        // non-null results.
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location != null) {

                StringBuffer sb = new StringBuffer();
                //errCode等于0代表定位成功，其他的为定位失败
                if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    sb.append("定位成功" + "\n");
                    sb.append("定位类型: " + location.getLocationType() + "\n");
                    sb.append("经    度    : " + location.getLongitude() + "\n");
                    sb.append("纬    度    : " + location.getLatitude() + "\n");
                    sb.append("精    度    : " + location.getAccuracy() + "米" + "\n");
                } else {
                    //定位失败
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + location.getErrorCode() + "\n");
                    sb.append("错误信息:" + location.getErrorInfo() + "\n");
                    sb.append("错误描述:" + location.getLocationDetail() + "\n");
                }


                // A screen opened with a parsed ResultStringBean keeps its parsed address and
                // ignores the fix.
                if (getIntent().getSerializableExtra("ResultStringBean") != null) {
                } else if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    // These fields are taken only when the error code is 0. They are skipped
                    // when the screen was opened with a parsed ResultStringBean.
                    area = location.getProvince() + location.getCity() + location.getDistrict();
                    String fullArea = location.getProvince() + location.getCity() + location.getDistrict();
                    RegionId = location.getAdCode();
                    c_longitude = location.getLongitude();
                    c_latitude = location.getLatitude();
                    // Strips the province, city and district prefix from the full address. For
                    // example, "A省B市C区D路1号" minus "A省B市C区" gives "D路1号". When the province and
                    // city names are equal the name appears once; without the prefix the whole
                    // address is shown.
                    String locAddress = location.getAddress();
                    String prefix = location.getProvince().equals(location.getCity())
                            ? location.getProvince() + location.getDistrict() : fullArea;
                    tvAddress.setText(locAddress.startsWith(prefix) ? locAddress.substring(prefix.length()) : locAddress);
                    // Set only here and not read anywhere else in this class.
                    RegionLocatId = location.getAdCode();
                    CountyName = location.getDistrict();
                }

                String result = sb.toString();
                LogUtils.d("result" + result + RegionId);

                // Stopping after the first result makes the 2-second interval in the options yield
                // a single fix per initLocation call.
                locationClient.stopLocation();
            } else {
                showToast("定位失败loc is null");
            }
        }
    };

    /**
     * The listener reads province, city, district and street address, so reverse-geocoded address
     * info must stay enabled. setLocationProtocol is static and applies to every location client
     * in the process, not only to this option object.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        mOption.setGpsFirst(true);//设置gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间为30秒
        mOption.setInterval(2000);//设置定位间隔为2秒
        mOption.setNeedAddress(true);//返回逆地理地址信息
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//网络请求使用HTTP协议
        mOption.setSensorEnable(false);//不使用传感器
        mOption.setWifiScan(true); //开启wifi扫描
        mOption.setLocationCacheEnable(true); //使用缓存定位
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//逆地理信息使用默认语言
        return mOption;
    }


    private int size = 0;


    @TargetApi(23)
    private void getPersimmions() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<String>();
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // 定位权限
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }

            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            } else {
                initLocation();
            }

            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), 11111);
            }
        } else {
            initLocation();
        }

    }


    @TargetApi(23)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
            if (shouldShowRequestPermissionRationale(permission)) {
                return true;
            } else {
                permissionsList.add(permission);
                return false;
            }
        } else {
            return true;
        }
    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] >= 0) {
            initLocation();
        }
    }


    private void showPickerView() {// 弹出选择器
        // On selection it builds the display text from one, two or three levels of names, writes
        // the region fields and shows the text in tvAddress. It relies on options1Items,
        // options2Items and options3Items being index-aligned by province and city.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = "";
                // A missing city entry shows only the province name; a missing district shows
                // province plus city.
                if (options2Items.get(options1).get(options2) != null) {

                    if (options3 >= 0 && options3Items.get(options1).get(options2).get(options3) != null) {
                        tx = options1Items.get(options1).getRegionName()
                                + options2Items.get(options1).get(options2).getRegionName()
                                + options3Items.get(options1).get(options2).get(options3).getRegionName();
                    } else {
                        tx = options1Items.get(options1).getRegionName()
                                + options2Items.get(options1).get(options2).getRegionName();
                    }
                } else {
                    tx = options1Items.get(options1).getRegionName();
                }


                // A district index of 0 or more gives the district id. Otherwise a city index
                // of 0 or more gives the city id. Otherwise the province id is used. CityID and
                // CityName below are read for any index.
                if (options3 >= 0) {
                    RegionId = options3Items.get(options1).get(options2).get(options3).getRegionId() + "";
                    CountyID = options3Items.get(options1).get(options2).get(options3).getRegionId() + "";
                    CountyName = options3Items.get(options1).get(options2).get(options3).getRegionName();
                } else if (options2 >= 0) {
                    RegionId = options2Items.get(options1).get(options2).getRegionId() + "";
                } else {
                    RegionId = options1Items.get(options1).getRegionId() + "";
                }

                tvAddress.setText(tx);
                ProvinceID = options1Items.get(options1).getRegionId() + "";
                ProvinceName = options1Items.get(options1).getRegionName();
                CityID = options2Items.get(options1).get(options2).getRegionId() + "";
                CityName = options2Items.get(options1).get(options2).getRegionName();

            }
        })
                .setTitleText("地址选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }


    /**
     * Reads the assets JSON, parses it, then walks province → city → district. options1Items is
     * replaced, but levels two and three are appended, so the three lists line up by index only
     * after a single run.
     */
    private void initJsonData() {//解析数据
        GetJsonDataUtil getJsonDataUtil = new GetJsonDataUtil();
        String JsonData = getJsonDataUtil.getJson(this, "provincenew.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         */
        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<cityItemsBean> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<areaItemsBean>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int j = 0; j < jsonBean.get(i).getDistricts().size(); j++) {//遍历该省份的所有城市
                CityList.add(jsonBean.get(i).getDistricts().get(j));//添加城市
                ArrayList<areaItemsBean> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //地区数据为null时添加空实体
                for (int k = 0; k < jsonBean.get(i).getDistricts().get(j).getDistricts().size(); k++) {
                    if (jsonBean.get(i).getDistricts().get(j).getDistricts().get(k) == null || jsonBean.get(i).getDistricts().get(j).getDistricts().size() == 0) {
                        City_AreaList.add(new areaItemsBean());
                    } else {
                        City_AreaList.add(jsonBean.get(i).getDistricts().get(j).getDistricts().get(k));
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }

        mHandler.sendEmptyMessage(1);
    }

    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        // Parses a JSON array and converts each object to a JsonBean with Gson. Any exception is
        // caught and the beans converted so far are returned, so input that is not a JSON array
        // gives an empty list, and a failure at entry 3 returns entries 0 to 2.
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }
}
