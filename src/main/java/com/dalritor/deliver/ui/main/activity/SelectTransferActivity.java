/*
 * Lets the user pick a region from three linked lists and returns the choice through setResult.
 * The first column holds nationwide, current location and recently used, followed by every
 * province read from a bundled JSON asset; the second holds cities and the third districts.
 * initEventAndData adds the three fixed entries, wires the adapters and starts a thread that
 * parses provincenew.json. The parsed lists are then stored on the main thread in citySparse
 * (cities by top-level id) and areaSparse (districts by city id), and a Handler message refreshes
 * all adapters. Clicks cascade from top entry to cityList, from city to areaList, and from
 * district to the county fields, while the recently used path gets its lists from the presenter
 * through showContent and showArea.
 */
package com.dalritor.deliver.ui.main.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.moder.bean.CityContact;
import com.dalritor.deliver.moder.bean.JsonBean;
import com.dalritor.deliver.moder.bean.ResultStringBean;
import com.dalritor.deliver.moder.bean.areaItemsBean;
import com.dalritor.deliver.moder.bean.cityItemsBean;
import com.dalritor.deliver.presenter.CitySelectPresenter;
import com.dalritor.deliver.presenter.contract.CitySelectContract;
import com.dalritor.deliver.ui.main.adapter.CityTransferAdapter;
import com.dalritor.deliver.ui.main.adapter.DistrictTransferAdapter;
import com.dalritor.deliver.ui.mine.adapter.SelectTransferAdapter;
import com.dalritor.deliver.util.GetJsonDataUtil;
import com.dalritor.deliver.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 选择城市(可选择全国、省、市、区)
 */

public class SelectTransferActivity extends BaseActivity<CitySelectPresenter> implements
        CitySelectContract.View {

    @BindView(R.id.tv_home_title)
    TextView tvTitle;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.id_tv_right)
    TextView id_tv_right;

    @BindView(R.id.layoutImg)
    RelativeLayout layoutImg;

    @BindView(R.id.recycler1)
    RecyclerView recycler1;
    @BindView(R.id.recycler2)
    RecyclerView recycler2;
    @BindView(R.id.recycler3)
    RecyclerView recycler3;

    /**
     * Adapter of the top column; selectPosition tracks its selected row.
     */
    SelectTransferAdapter transferAdapter;
    CityTransferAdapter mAdapter;
    DistrictTransferAdapter disAdapter = null;

    private List<String> point_idList = new ArrayList<>();
    /**
     * Keys 1000 and 1001 are filled in initEventAndData and province ids in initJsonData; nothing
     * is stored under 1002.
     */
    private SparseArray<List<cityItemsBean>> citySparse = new SparseArray<>();//全国，定位，最近+省份列表
    /**
     * Keys are 1000, 1001 (districts of the city matching cityCode) and each city's region id.
     */
    private SparseArray<List<areaItemsBean>> areaSparse = new SparseArray<>();//县市+区县列表
    private int selectPosition = 0;//当前选择的项位置
    private int  cityCode= 0;//传入城市adcode码
    private int  cityPosition= 0;//当前市在列表位置
    /**
     * Rows of the top column: the first three carry the ids 1000 to 1002, which double as keys
     * into the sparse arrays, and provinces follow in JSON order.
     */
    private List<CityContact> options1Items = new ArrayList<>();
    /**
     * Backing list of CityTransferAdapter; it is cleared and refilled in place so the adapter
     * keeps the same reference, and areaList works the same way for DistrictTransferAdapter.
     */
    private List<cityItemsBean> cityList = new ArrayList<>();
    private List<areaItemsBean> areaList = new ArrayList<>();
    private List<cityItemsBean> quanList = new ArrayList<>();
    private List<cityItemsBean> loctionCiyList=new ArrayList<>();//定位城市
    private List<cityItemsBean> ofterList= new ArrayList<>();//经常使用
    private List<areaItemsBean> loctionAreaList=new ArrayList<>();//定位县市
    private List<areaItemsBean> quanAreaList=new ArrayList<>();//全国县市

    /**
     * city_adcode and city_name hold the chosen city, the county fields hold the district, and
     * comaAdocde and comName hold the most specific choice, returned as acode and aname.
     */
    private String cityName="";
    private String city_adcode="";
    private String city_name="";
    private String county_adcode="";
    private String county_name="";
    private String comaAdocde="";
    private String comName="";

    Map<String, String > params=new HashMap<>();

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_select_transfer;
    }

    @Override
    protected void initEventAndData() {
        tvTitle.setText("选择城市");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        id_tv_right.setVisibility(View.VISIBLE);
        layoutImg.setVisibility(View.GONE);
        id_tv_right.setText("确定");

        // cityCode falls back to 0 when the extra is absent; initJsonData matches it against each
        // city's region id to collect the current location's districts.
        cityCode = getIntent().getIntExtra("cityCode", 0);
        cityName = getIntent().getStringExtra("cityName");
        city_adcode = cityCode + "";

        city_name = cityName;
        //设置列表数据
        options1Items.add(new CityContact( "全国",1000));
        options1Items.add(new CityContact( "当前定位",1001));
        options1Items.add(new CityContact( "最近使用",1002));

        quanList.add(new cityItemsBean(1000,"全国"));

        loctionCiyList.add(new cityItemsBean(cityCode,cityName));

        citySparse.put(1000, quanList);
        citySparse.put(1001, loctionCiyList);
        areaSparse.put(1000, quanAreaList);
        transferAdapter = new SelectTransferAdapter(this, options1Items, selectPosition);
        recycler1.setLayoutManager(new LinearLayoutManager(this));
        recycler1.setAdapter(transferAdapter);
        cityList.addAll(citySparse.get(1000));
        mAdapter = new CityTransferAdapter(this, cityList);
        recycler2.setLayoutManager(new LinearLayoutManager(this));
        // Checks the first city row (the single 全国 row) before any click, matching selectPosition
        // 0.
        mAdapter.getCbMap().put(0, true);
        recycler2.setAdapter(mAdapter);
        disAdapter = new DistrictTransferAdapter(this, areaList);
        recycler3.setLayoutManager(new LinearLayoutManager(this));
        recycler3.setAdapter(disAdapter);
        // Only reading and parsing the asset run on this thread; initJsonData posts the map
        // building back to mHandler.
        new Thread(mRunnable).start();

        transferAdapter.setOnItemClickListener(new SelectTransferAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                transferAdapter.setSelectPosition(position);
                selectPosition = position;
                cityPosition = 0;
                if (options1Items.size() > 0) {
                    areaList.clear();
                    cityList.clear();
                    // Position 1 also reaches the else branch below, which loads the location city
                    // into cityList.
                    if (selectPosition == 1){
                        //定位城市
                        areaList.addAll(loctionAreaList);
                        onItemClick2();
                    }
                    // For recently used, both columns start empty and are filled by showContent
                    // and showArea after searchcitylog answers; the city and district listeners
                    // are attached first.
                    if(selectPosition == 2){
                        onItemClick1();
                        onItemClick2();
                        Map<String, String > params=new HashMap<>();
                        mPresenter.searchcitylog(params);

                    }else {
                        // Position 0, position 1 and each province read their cities by the row's
                        // region id; for example, row 0 uses key 1000 and gets the single 全国 row.
                        cityList.addAll(citySparse.get(options1Items.get(position).getRegionId()));
                        getCityList(position);
                    }

                }
            }
        });

        id_tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // With 全国 selected in both columns, city_adcode is sent as "1" and aname is forced
                // to 全国; otherwise the last city clicked is returned.
                if (selectPosition==0&&cityPosition==0){
                    comName="全国";
                    intent.putExtra("city_adcode", "1");
                }else {
                    intent.putExtra("city_adcode", city_adcode);
                }
                intent.putExtra("acode", comaAdocde);
                intent.putExtra("aname", comName);
                intent.putExtra("city_name", city_name);
                intent.putExtra("county_adcode", county_adcode);
                intent.putExtra("county_name", county_name);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    /**
     * Resets the city checks, re-checks row 0 only for top rows up to 2, selects city row 0,
     * clears the district selection and re-attaches the city click listener.
     */
    public void getCityList(final int position) {

        mAdapter.init();
        if(selectPosition<=2){
            mAdapter.getCbMap().put(0, true);

        }else {
            mAdapter.getCbMap().put(0, false);
        }
        LogUtils.d("options1Items.get(position).getRegionId()"+options1Items.get(position).getRegionId()+"sss"+cityList.size());
        // RecyclerView rejects adapter changes while it computes layout, so the selection is
        // posted to run after that pass; the same pattern appears below.
        if (recycler2.isComputingLayout()) {
            recycler2.post(new Runnable() {
                @Override
                public void run() {
                    mAdapter.setSelectPosition(0);
                }
            });
        } else {
            mAdapter.setSelectPosition(0);
        }

        disAdapter.setSelectPosition(-1);
        onItemClick1();
    }

    public void onItemClick1(){
        mAdapter.setOnItemClickListener(new CityTransferAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position, boolean isChecked, String RegionId, String RegionName, CheckBox cbCity) {
                // Unchecking a row (isChecked false) is ignored.
                if (isChecked) {
                    city_adcode = RegionId;
                    city_name = RegionName;
                    cityPosition = position;
                    county_adcode = "";
                    county_name = "";
                    comaAdocde = RegionId;
                    comName = RegionName;
                    Intent intent = new Intent();
                    // Whole-region rows (names containing 全省 or 自治区, or equal to 全国) finish the
                    // screen at once, with that region as both city and acode and the county
                    // fields empty.
                    if (city_name.contains("全省")||city_name.contains("自治区")||city_name.equals("全国")){
                        if (city_name.equals("全国")){
                            comName="全国";
                            intent.putExtra("city_adcode", "1");
                        }else {
                            intent.putExtra("city_adcode", city_adcode);
                        }
                        intent.putExtra("acode", comaAdocde);
                        intent.putExtra("aname", comName);
                        intent.putExtra("city_name", city_name);
                        intent.putExtra("county_adcode", county_adcode);
                        intent.putExtra("county_name", county_name);
                        setResult(RESULT_OK, intent);
                        finish();
                    }else {
                        // In recently used mode the districts come from the presenter, and the
                        // answer lands in showArea.
                        if(2==selectPosition){
                            //选择经常使用
                            Map<String, String > params=new HashMap<>();
                            params.put("adcode",city_adcode);
                            mPresenter.lowercity(params);
                            LogUtils.d("经常使用");
                        }else {
                            areaList.clear();
                            // Districts come from areaSparse under the clicked row's id; a missing
                            // or empty entry leaves the district column empty, as can happen for a
                            // 全市 row, which carries its province's id.
                            if (areaSparse.get(cityList.get(position).getRegionId())!=null){
                                if(areaSparse.get(cityList.get(position).getRegionId()).size()>0){
                                    areaList.addAll(areaSparse.get(cityList.get(position).getRegionId()));
                                }
                            }
                            if (recycler2.isComputingLayout()) {
                                recycler2.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mAdapter.setSelectPosition(position);
                                    }
                                });
                            } else {
                                mAdapter.setSelectPosition(position);
                            }

                            // Resets the district adapter's checked state before the new list is
                            // shown.
                            disAdapter.init();
                            disAdapter.notifyDataSetChanged();
                            onItemClick2();
                        }
                    }


                }
            }
        });
    }

    public void onItemClick2(){
        disAdapter.setOnItemClickListener(new DistrictTransferAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position, boolean isChecked, String RegionId, String RegionName, CheckBox cbCity) {
                // Picking a district overrides comaAdocde and comName, so the result's acode and
                // aname name the district while city_adcode keeps the city.
                if (isChecked) {
                    county_adcode = RegionId;
                    county_name = RegionName;
                    comName=RegionName;
                    comaAdocde=RegionId;
                    if (recycler3.isComputingLayout()) {
                        recycler3.post(new Runnable() {
                            @Override
                            public void run() {
                                disAdapter.setSelectPosition(position);
                            }
                        });
                    } else {
                        disAdapter.setSelectPosition(position);
                    }
                }
            }
        });
    }

    /**
     * Answer to searchcitylog, where code 1 means success: the first recently used city becomes
     * the default and its districts are requested through lowercity, while an empty list leaves
     * the columns untouched.
     */
    @Override
    public void showContent(BaseBean<List<cityItemsBean>>b) {
        if(1==b.getCode()){
            if(b.getData()!=null&&b.getData().size()>0){
                city_adcode=b.getData().get(0).getCity_adcode();
                city_name=b.getData().get(0).getCity_name();
                ofterList.clear();
                ofterList.addAll(b.getData());
                cityList.addAll(ofterList);
                mAdapter.init();
                mAdapter.getCbMap().put(0, true);
                Map<String, String > params=new HashMap<>();
                params.put("adcode",b.getData().get(0).getCity_adcode());
                mPresenter.lowercity(params);
            }
            LogUtils.d("经常使用");
        }

    }

    /**
     * Result of a string request; nothing is done with it.
     */
    @Override
    public void showString(BaseBean<ResultStringBean> b) {
        if (1==b.getCode()){

        }

    }

    /**
     * Answer to lowercity: on code 1 it replaces the district list (empty data just clears it),
     * re-marks cityPosition in the city column and refreshes the districts.
     */
    @Override
    public void showArea(BaseBean<List<areaItemsBean>>b) {
        if(1==b.getCode()){
            areaList.clear();
            if(b.getData()!=null&&b.getData().size()>0){
                areaList.addAll(b.getData());
            }
            if (recycler2.isComputingLayout()) {
                recycler2.post(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.setSelectPosition(cityPosition);
                    }
                });
            } else {
                mAdapter.setSelectPosition(cityPosition);
            }
            disAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 解析数据
     */

    private void initJsonData() {

        // Reads the bundled asset on the worker thread; on malformed JSON parseData yields an
        // empty or partial list, so only the three fixed rows may appear.
        String JsonData = new GetJsonDataUtil().getJson(this, "provincenew.json");
        final ArrayList<JsonBean> jsonBean = parseData(JsonData);
        // Building options1Items and the sparse arrays runs on the main thread through mHandler,
        // so the adapters' lists are only changed there.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
        for (int i = 0; i < jsonBean.size(); i++) {
            options1Items.add(new CityContact(jsonBean.get(i).getRegionName(),jsonBean.get(i).getRegionId()));
            // The last character picks the label of the whole-province row: ending 省 appends 全省,
            // ending 市 appends 全市, and ending 区 or anything else adds nothing. A name ending in 省
            // therefore yields a row containing 全省, which onItemClick1 returns at once as a
            // whole-region pick.
            String lastChar = jsonBean.get(i).getRegionName().substring(jsonBean.get(i).getRegionName().length() - 1);
            String suffix = "";
            if ("省".equals(lastChar)) {
                suffix = "全省";
            } else if ("区".equals(lastChar)) {
                suffix = "";
            } else if ("市".equals(lastChar)) {
                suffix = "全市";
            }
            List<cityItemsBean> CityList = new ArrayList<>();

            // The first city row of each province is the province itself, under the province id.
            CityList.add(new cityItemsBean(jsonBean.get(i).getRegionId(), jsonBean.get(i).getRegionName() + suffix));
            for (int k = 0; k < jsonBean.get(i).getDistricts().size(); k++) {
                CityList.add(jsonBean.get(i).getDistricts().get(k));
                List<areaItemsBean> City_AreaList = new ArrayList<>();
                for (int c = 0; c < jsonBean.get(i).getDistricts().get(k).getDistricts().size(); c++) {


                    // When this city is the one passed in as cityCode, its districts also form the
                    // location list stored under key 1001.
                    if(cityCode==jsonBean.get(i).getDistricts().get(k).getRegionId()){
                        if (jsonBean.get(i).getDistricts().get(k).getDistricts().get(c)!=null&&jsonBean.get(i).getDistricts().get(k).getDistricts().size()!=0){
                            loctionAreaList.add(jsonBean.get(i).getDistricts().get(k).getDistricts().get(c));
                        }else {
                            // A null district becomes an empty placeholder, so the lists keep one
                            // entry per source element.
                            loctionAreaList.add(new areaItemsBean());
                        }

                        areaSparse.put(1001, loctionAreaList);
                    }
                    if (jsonBean.get(i).getDistricts().get(k).getDistricts().get(c)!=null&&jsonBean.get(i).getDistricts().get(k).getDistricts().size()!=0){
                        City_AreaList.add(jsonBean.get(i).getDistricts().get(k).getDistricts().get(c));
                    }else {
                        City_AreaList.add(new areaItemsBean());
                    }



                }

                // Every city gets an entry, which is empty when it has no districts.
                areaSparse.put(jsonBean.get(i).getDistricts().get(k).getRegionId(), City_AreaList);
            }
            citySparse.put(jsonBean.get(i).getRegionId(), CityList);

        }
        // Sent after the whole loop, so the three adapters refresh once with all data in place.
        Message message = mHandler.obtainMessage();
        message.what = 1;
        mHandler.sendMessage(message);
            }
        });
    }

    /**
     * Converts each element of the JSON array to a JsonBean with Gson; on any exception it prints
     * the trace and returns the entries parsed so far.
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

    /**
     * Created during construction on the main thread, so it handles messages on the main looper;
     * message 1 refreshes all three adapters.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    mAdapter.notifyDataSetChanged();
                    transferAdapter.notifyDataSetChanged();
                    disAdapter.notifyDataSetChanged();

                    break;
            }
        }
    };

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            initJsonData();
        }
    };



    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
