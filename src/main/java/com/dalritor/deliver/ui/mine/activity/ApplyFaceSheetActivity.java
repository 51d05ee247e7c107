/*
 * Collects a contact, a detail address and a province/city/area choice, fetches a delivery fee
 * whenever a region is chosen, and submits an application that may end in a WeChat payment.
 * initEventAndData fills the form, starts a two-image banner and posts mRunnable, which parses a
 * region list into the three index-aligned lists the picker shows. A region comes either from that
 * picker or from MapAddressActivity under request code 707, and both paths set RegionId. The fee
 * request and the submission both send RegionId as area_id. Presenter results arrive in
 * showContent, where the response code picks between showing the fee and starting payment.
 */
package com.dalritor.deliver.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.moder.bean.AliBaBean;
import com.dalritor.deliver.moder.bean.ApplyRecordBean;
import com.dalritor.deliver.moder.bean.JsonBean;
import com.dalritor.deliver.moder.bean.RedPackageBean;
import com.dalritor.deliver.moder.bean.ResultStringBean;
import com.dalritor.deliver.moder.bean.WalletBean;
import com.dalritor.deliver.moder.bean.areaItemsBean;
import com.dalritor.deliver.moder.bean.cityItemsBean;
import com.dalritor.deliver.presenter.PlatomPresenter;
import com.dalritor.deliver.presenter.contract.PlatomContract;
import com.dalritor.deliver.util.GetJsonDataUtil;
import com.dalritor.deliver.util.SPUtils;
import com.dalritor.deliver.util.Utils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Implements the whole presenter view contract, but only showContent acts; the other show
 * callbacks are empty.
 */
public class ApplyFaceSheetActivity extends BaseActivity<PlatomPresenter> implements PlatomContract.View {


    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.layoutImg)
    RelativeLayout layoutImg;
    @BindView(R.id.et_num)
    TextView etNum;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.tv_addr)
    TextView tvAddr;
    @BindView(R.id.tvFee)
    TextView tvFee;
    @BindView(R.id.cb_1)
    CheckBox cb1;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.id_tv_right)
    TextView id_tv_right;
    @BindView(R.id.tvOldPrice)
    TextView tvOldPrice;

    /**
     * Drawable resource ids for the banner; BannerImageLoader casts each item back to int.
     */
    List<Integer> localImages = new ArrayList<>();
    /**
     * Picker data built by initJsonData: options1Items holds provinces, options2Items.get(i) the
     * cities of province i, and options3Items.get(i).get(c) the areas of city c in that province,
     * so one index triple addresses one entry in each list.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<cityItemsBean>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<areaItemsBean>>> options3Items = new ArrayList<>();
    /**
     * Runs mRunnable on the main thread; onDestroy removes it so a parse still queued does not run
     * after the activity is gone.
     */
    private Handler mHandler = new Handler();
    private String ProvinceName = "";
    private String CityID = "";
    private String CityName = "";
    private String CountyID = "";
    private String CountyName = "";
    private String ProvinceID = "";
    /**
     * Region id sent as area_id; set only by the picker callback or by a 707 result, and null
     * until one of them runs.
     */
    private String RegionId;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_apply_sheet;
    }

    @Override
    protected void initEventAndData() {
        tvTitle.setText("我要申请电子面单");
        layoutImg.setVisibility(View.GONE);
        id_tv_right.setVisibility(View.VISIBLE);
        id_tv_right.setText("申请记录");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The phone field starts with the stored login phone, so it can pass validation without
        // typing.
        etPhone.setText(SPUtils.getString(this, "login_phone"));
        tvOldPrice.setText("原价: ¥100.00");
        // Strikes through the fixed original price shown beside tvFee.
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        localImages.add(R.drawable.c);
        localImages.add(R.drawable.e);

        banner.setImageLoader(new BannerImageLoader());
        banner.setImages(localImages);
        banner.start();
        // Posting defers the region parse until after initEventAndData returns; it still runs on
        // the main thread.
        mHandler.post(mRunnable);

        etName.setFilters(new InputFilter[]{Utils.biaoQ(this)});
        etAddress.setFilters(new InputFilter[]{Utils.biaoQ(this)});
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(mRunnable);
    }

    @OnClick({R.id.tv_apply,R.id.id_tv_right,R.id.iv_11,R.id.tv_addr})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_tv_right:
                Intent intent = new Intent(this, ApplyRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_apply:
                // A true result from this check drops the tap before any validation.
                if(Utils.isFastrequest(500)){
                    return;
                }
                // Checks run in a fixed order, and each failure shows one toast and breaks out of
                // the switch, so the user sees only the first problem; for example an empty name
                // together with a short address reports just the name.
                if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    showToast("联系电话不能为空");
                    break;
                }
                // The phone passes if either the mobile check or the fixed-line check accepts it.
                if(!Utils.isMobileNO(etPhone.getText().toString().trim()) && !Utils.isFixedPhone(etPhone.getText().toString().trim())){
                    showToast("输入的电话号码格式不对");
                    break;
                }
                if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                    showToast("收货人不能为空");
                    break;
                }
                if (TextUtils.isEmpty(etAddress.getText().toString().trim())) {
                    showToast("详细地址不能为空");
                    break;
                }
                // Length is measured on the trimmed text, so surrounding spaces do not count toward
                // the 5-character minimum.
                if (etAddress.getText().toString().trim().length() < 5) {
                    showToast("详细地址不能少于5个字");
                    break;
                }
                if (TextUtils.isEmpty(tvAddr.getText().toString().trim())) {
                    showToast("请选择省市区");
                    break;
                }
                if (!cb1.isChecked()) {
                    showToast("请同意人货通电子面单协议");
                    break;
                }

                // The phone is sent twice, as app_id and as contacts_phone; area_id is RegionId as
                // last set by the picker or the map result.
                Map<String, String> params = new HashMap<>();
                params.put("user_id", SPUtils.getString(this, "user_id"));
                params.put("area_id", RegionId);
                params.put("app_id", etPhone.getText().toString().trim());
                params.put("detailed_address", etAddress.getText().toString().trim());
                params.put("contacts_person", etName.getText().toString().trim());
                params.put("contacts_phone", etPhone.getText().toString().trim());
                mPresenter.paperApply(params);
                break;
            case R.id.iv_11:
                Intent intent2 = new Intent(this, MapAddressActivity.class);
                startActivityForResult(intent2, 707);
                break;
                case R.id.tv_addr:
                    showPickerView();
                    break;
        }
    }

    @Override
    public void showContent(BaseBean<ResultStringBean> baseBean) {
        if (1 == baseBean.getCode()) {
            tvFee.setText("¥"+baseBean.getData().getDeliver_fee());
        } else if (2 == baseBean.getCode()) {
            toWechatPay(baseBean.getData());
        }
    }

    @Override
    public void showApply(BaseBean<List<ApplyRecordBean>> baseBean) {

    }

    /**
     * Copies the server's payment fields into a PayReq, sends it through the WeChat SDK and closes
     * this screen right after sending, so the pay result is not handled here.
     */
    private void toWechatPay(ResultStringBean resultBean) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");

        PayReq req = new PayReq();
        req.appId = resultBean.getAppid();
        req.partnerId = resultBean.getPartnerid();
        req.prepayId = resultBean.getPrepayid();
        req.nonceStr = resultBean.getNoncestr();
        req.timeStamp =resultBean.getTimestamp();
        // The package value is a constant, not taken from the server response.
        req.packageValue = "Sign=WXPay";
        req.sign = resultBean.getSign();

        api.sendReq(req);
        finish();
    }

    @Override
    public void showString(BaseBean<String> baseBean) {

    }

    /**
     * Shows the three-level picker over the lists built by initJsonData; a choice updates tvAddr,
     * RegionId and the stored province, city and county fields, and requests a new fee.
     */
    private void showPickerView() {// 弹出条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Joins the region names without separators: province A, city B and area C give
                // ABC, a missing area gives AB, and a missing city gives A.
                String tx = "";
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
                // The most specific level sets RegionId. A non-negative area index uses the area.
                // Otherwise a non-negative city index uses the city. Otherwise the province is used.
                if (options3 >= 0) {
                    RegionId = options3Items.get(options1).get(options2).get(options3).getRegionId()+"";
                    CountyID = options3Items.get(options1).get(options2).get(options3).getRegionId()+"";
                    CountyName = options3Items.get(options1).get(options2).get(options3).getRegionName();
                } else if (options2 >= 0) {
                    RegionId = options2Items.get(options1).get(options2).getRegionId()+"";
                } else {
                    RegionId = options1Items.get(options1).getRegionId()+"";
                }
                tvAddr.setText(tx);
                // The fee request sends an empty detailed_address alongside the chosen area_id.
                if(!TextUtils.isEmpty(tx)){
                    Map<String, String> params = new HashMap<>();
                    params.put("user_id", SPUtils.getString(ApplyFaceSheetActivity.this, "user_id"));
                    params.put("area_id", RegionId);
                    params.put("detailed_address", "");
                    mPresenter.deliverFee(params);
                }
                // Records the chosen province and city ids and names after the fee request has
                // gone out.
                ProvinceID = options1Items.get(options1).getRegionId() + "";
                ProvinceName = options1Items.get(options1).getRegionName();
                CityID = options2Items.get(options1).get(options2).getRegionId() + "";
                CityName = options2Items.get(options1).get(options2).getRegionName();
            }
        })
                .setTitleText("地址选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        // Passing all three lists links the columns: the second follows the first choice and the
        // third follows the second.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            initJsonData();
        }
    };

    /**
     * Rebuilds the picker lists from the text GetJsonDataUtil returns for provincenew.json.
     * options1Items is replaced, while options2Items and options3Items get one entry appended per
     * province, which keeps the three lists index-aligned.
     */
    private void initJsonData() {
        String JsonData = new GetJsonDataUtil().getJson(this, "provincenew.json");
        ArrayList<JsonBean> jsonBean = parseData(
                JsonData);
        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {
            ArrayList<cityItemsBean> CityList = new ArrayList<>();
            ArrayList<ArrayList<areaItemsBean>> Province_AreaList = new ArrayList<>();
            for (int c = 0; c < jsonBean.get(i).getDistricts().size(); c++) {
                CityList.add(jsonBean.get(i).getDistricts().get(c));
                ArrayList<areaItemsBean> City_AreaList = new ArrayList<>();
                for (int d = 0; d < jsonBean.get(i).getDistricts().get(c).getDistricts().size(); d++) {
                    // A null area is stored as an empty areaItemsBean so area positions keep
                    // matching the source indexes.
                    if (jsonBean.get(i).getDistricts().get(c).getDistricts().get(d) == null || jsonBean.get(i).getDistricts().get(c).getDistricts().size() == 0) {
                        City_AreaList.add(new areaItemsBean());
                    } else {
                        City_AreaList.add(jsonBean.get(i).getDistricts().get(c).getDistricts().get(d));
                    }
                }
                Province_AreaList.add(City_AreaList);
            }
            options2Items.add(CityList);
            options3Items.add(Province_AreaList);
        }
        mHandler.sendEmptyMessage(1);

    }

    /**
     * Turns JSON array text into JsonBean objects, one Gson parse per element. Any exception, such
     * as malformed text or a non-object element, is printed and ends the loop, so the list holds
     * only the elements parsed before it; unparseable text gives an empty list.
     */
    public ArrayList<JsonBean> parseData(String result) {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 707:
                if (data != null) {
                    if (!TextUtils.isEmpty(data.getStringExtra("address_id"))) {
                        tvAddr.setText(data.getStringExtra("address"));
                        etAddress.setText(data.getStringExtra("addressDetail"));
                        RegionId = data.getStringExtra("address_id");
                        // As in the picker, a fee request is sent only when the region text is
                        // non-empty, with an empty detailed_address.
                        if(!TextUtils.isEmpty(data.getStringExtra("address"))){
                            Map<String, String> params = new HashMap<>();
                            params.put("user_id", SPUtils.getString(this, "user_id"));
                            params.put("area_id", RegionId);
                            params.put("detailed_address", "");
                            mPresenter.deliverFee(params);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void showRed(BaseBean<List<RedPackageBean>> baseBean) {

    }

    @Override
    public void showList(BaseBean<AliBaBean> baseBean) {

    }

    @Override
    public void showWallet(BaseBean<WalletBean> baseBean) {

    }

    /**
     * Loads banner items from drawable ids; FIT_XY stretches each image to fill the view without
     * keeping its aspect ratio.
     */
    private class BannerImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource((int) path);
        }
    }
}
