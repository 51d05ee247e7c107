/*
 * Form for creating a sender address (intent "type" 0) or a receiver address (any other type),
 * with name, phone, detail and region fields. Province, city and area data are parsed from
 * province.json by a runnable posted to the main-thread Handler into three parallel lists, and the
 * three-level picker reads those lists. The tvAdd click checks the fields in order, and the first
 * failing check shows a toast and stops. showContent handles a save response: on success it
 * returns the whole response under result code 33 and closes the screen.
 */
package com.dalritor.deliver.ui.delivier.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.dalritor.deliver.moder.bean.AddressBean;
import com.dalritor.deliver.moder.bean.JsonBean;
import com.dalritor.deliver.moder.bean.LastNameBean;
import com.dalritor.deliver.moder.bean.areaItemsBean;
import com.dalritor.deliver.moder.bean.cityItemsBean;
import com.dalritor.deliver.presenter.MineAddressPresenter;
import com.dalritor.deliver.presenter.contract.MineAddressContract;
import com.dalritor.deliver.util.GetJsonDataUtil;
import com.dalritor.deliver.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class OfterAddressActivity extends BaseActivity<MineAddressPresenter> implements MineAddressContract.View {
    /**
     * Created while the activity is constructed on the main thread, so posted runnables run there
     * as well.
     */
    private Handler mHandler = new Handler();
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.tv_addr)
    TextView tvAddress;
    /**
     * The province, city and county ids and names are filled in from the picker's selection. They
     * start empty until the user picks a region.
     */
    private String ZipPostalCode = "";
    private String ProvinceID = "";
    private String ProvinceName = "";
    private String CityID = "";
    private String CityName = "";
    private String CountyID = "";
    private String CountyName = "";
    AddressBean addressBean = null;
    /**
     * Index p of options1Items is a province. options2Items.get(p) holds its cities, and
     * options3Items.get(p).get(c) holds the areas of city c, so all three lists must stay aligned.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<cityItemsBean>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<areaItemsBean>>> options3Items = new ArrayList<>();
    private Thread thread;
    private int RegionId;
    /**
     * Starts at -1, and only the value 0 makes a new address the default one.
     */
    private int length = -1;
    private boolean isDefault = false;
    private int type = 0;
    @BindView(R.id.layout_address)
    RelativeLayout layout_address;
    @BindView(R.id.et_tel)
    EditText etTel;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void initEventAndData() {
        // A missing extra reads as 0, so the sender title is shown by default.
        type = getIntent().getIntExtra("type",0);
        if(type == 0){
            tvTitle.setText("新建发货人地址");
        }else {
            tvTitle.setText("新建收货人地址");
        }
        // Posting defers parsing until initEventAndData returns, but it still runs on the main
        // thread. Until it finishes, the picker lists are empty.
        mHandler.post(mRunnable);//解析省市区数据
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OfterAddressActivity.this.finish();
            }
        });
        layout_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that come within 500 ms of the previous request are ignored, so the picker
                // cannot be opened twice.
                if (Utils.isFastrequest(500)) {
                    return;
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Hides the soft keyboard before the picker opens.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                showPickerView();//显示地址弹出框
            }
        });
    }

    @Override
    public void showContent(BaseBean<List<AddressBean>> data) {

        // The code 100000 marks success. When addressBean is null the save counts as a new
        // address, otherwise as an edit.
        if (100000 == data.getCode()) {
            if (addressBean == null) {
                showToast("增加地址成功!");
            } else {
                showToast("地址修改成功!");
            }
            Intent intent = new Intent();
            // The whole response is returned, and the caller can tell this result apart by the
            // code 33.
            intent.putExtra("bean", data);
            setResult(33, intent);
            finish();
        } else {
            showToast("地址增加失败!");
        }

    }

    @Override
    public void showResult(BaseBean<AddressBean> data) {

    }

    @Override
    public void showImg(String url) {

    }

    @Override
    public void showError() {

    }

    @Override
    public void showName(BaseBean<LastNameBean> data) {

    }

    @Override
    public void showLogistic(String msg, int position, int childPosition) {

    }

    @OnClick(R.id.tvAdd)
    public void onViewClicked() {
        // This throttle drops a second tap that comes within 500 ms.
        if(Utils.isFastrequest(500)){
            return;
        }

        if(TextUtils.isEmpty(etName.getText().toString())){
            showToast("收货人不能为空");
            return;
        }
        if(TextUtils.isEmpty(etTel.getText().toString().trim())){
            showToast("联系电话不能为空");
            return;
        }
        // A number passes if it is either a mobile or a fixed-line number, and it is trimmed
        // before each check.
        if (!Utils.isMobileNO(etTel.getText().toString().trim()) && !Utils.isFixedPhone(etTel.getText().toString().trim())) {
            showToast("输入的电话号码格式不对");
            return;
        }

        if(TextUtils.isEmpty(etAddress.getText().toString())){
            showToast("详细地址不能为空");
            return;
        }
        if(TextUtils.isEmpty(tvAddress.getText().toString())){
            showToast("所在地区不能为空");
            return;
        }

        // The check counts characters without trimming, so "abcd" (4) is rejected and "abcde" (5)
        // passes.
        if(etAddress.getText().toString().length()< 5){
            showToast("详细地址不能少于5个字");
            return;
        }

        if (addressBean == null){
            if(length == 0){//长度为0时设为默认地址
                isDefault = true;
            }

            if(Utils.isFastrequest(500)){
                return;
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the parse runnable if it is still queued, so it cannot run after the activity is
        // destroyed.
        mHandler.removeCallbacks(mRunnable);
    }

    /**
     * 从json数据中提取地址
     */
    private void initJsonData() {//解析数据
        // Reads the bundled province.json as one string and turns it into a list of JsonBean
        // entries.
        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取json文件数据
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体
        /**
         * 添加省份数据
         */
        options1Items = jsonBean; //赋值省的数据
        /**
         *添加城市数据
         */
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<cityItemsBean> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<areaItemsBean>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）
            for (int c = 0; c < jsonBean.get(i).getDistricts().size(); c++) {
                CityList.add(jsonBean.get(i).getDistricts().get(c));//添加城市
                ArrayList<areaItemsBean> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                for (int j = 0; j < jsonBean.get(i).getDistricts().get(c).getDistricts().size(); j++) {//遍历该城市的所有地区
                    // A null area entry is replaced by an empty areaItemsBean, so the area indexes
                    // stay aligned with the picker's columns.
                    if (jsonBean.get(i).getDistricts().get(c).getDistricts().get(j) == null || jsonBean.get(i).getDistricts().get(c).getDistricts().size() == 0) {
                        City_AreaList.add(new areaItemsBean());
                    } else {
                        City_AreaList.add(jsonBean.get(i).getDistricts().get(c).getDistricts().get(j));
                    }
                }
                // One area list is added per city, in city order, which matches the indexes of
                // options2Items.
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
        mHandler.sendEmptyMessage(1);//添加数据后发送Handler
    }

    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            initJsonData();//解析省市区数据
        }
    };

    /**
     * Parses each array element separately with Gson. Any exception stops the loop, so the method
     * returns the entries parsed so far, or an empty list if the text is not a JSON array.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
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


    private void showPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(OfterAddressActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String tx;
                //返回的分别是三个级别的选中位置
                if (options3 >= 0) {
                    tx = options1Items.get(options1).getRegionName() +
                            options2Items.get(options1).get(options2).getRegionName() +
                            options3Items.get(options1).get(options2).get(options3).getRegionName();
                } else {
                    tx = options1Items.get(options1).getRegionName() +
                            options2Items.get(options1).get(options2).getRegionName();
                }
                tvAddress.setText(tx);
                // Ids are turned into strings by concatenating with "". The names are stored as
                // they come.
                ProvinceID = options1Items.get(options1).getRegionId() + "";//获取当前选中的省份id
                ProvinceName = options1Items.get(options1).getRegionName();//获取当前选中的省份名字
                CityID = options2Items.get(options1).get(options2).getRegionId() + "";//获取当前选中的城市id
                CityName = options2Items.get(options1).get(options2).getRegionName();//获取当前选中的城市名字
                // With no area chosen, RegionId, CountyID and CountyName keep their earlier
                // values.
                if (options3 >= 0) {
                    // The same area id is kept both as an int in RegionId and as a string in
                    // CountyID.
                    RegionId = options3Items.get(options1).get(options2).get(options3).getRegionId();//获取当前选中的地区id
                    CountyID = options3Items.get(options1).get(options2).get(options3).getRegionId() + "";//获取当前选中的地区id
                    CountyName = options3Items.get(options1).get(options2).get(options3).getRegionName();//获取当前选中的地区名字
                }

            }
        })
                .setTitleText("地址选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        // The three parallel lists feed the picker's three columns. If parsing has not finished,
        // they are still empty.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

}
