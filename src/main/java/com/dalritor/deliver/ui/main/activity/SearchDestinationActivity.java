/*
 * Shows a city picker that lets the user choose a start or end city from a pinyin-sorted list, a
 * filtered search list or a short history of past routes. It then either returns the choice to the
 * caller or opens SearchRouteActivity. Intent extras "start" and "type" pick the mode, and both
 * decide what a click does. The city list is built off the main thread from a bundled JSON asset,
 * and the same data fills an adcode index that changeStart reads. Typing in etSearch runs a
 * debounced local pinyin search. In some modes an empty local result falls back to a server query,
 * whose answer arrives through showInfo.
 */
package com.dalritor.deliver.ui.main.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.dalritor.deliver.R;
import com.dalritor.deliver.adapter.ContactAdapter;
import com.dalritor.deliver.adapter.SearchAdapter;
import com.dalritor.deliver.adapter.TestUtils;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.cn.CNPinyin;
import com.dalritor.deliver.cn.CNPinyinFactory;
import com.dalritor.deliver.cn.CNPinyinIndex;
import com.dalritor.deliver.cn.CNPinyinIndexFactory;
import com.dalritor.deliver.moder.bean.JsonCityBean;
import com.dalritor.deliver.moder.bean.LogisticBean;
import com.dalritor.deliver.presenter.MapDestinationPresenter;
import com.dalritor.deliver.presenter.contract.MapDestinationContract;
import com.dalritor.deliver.search.CharIndexView;
import com.dalritor.deliver.search.Contact;
import com.dalritor.deliver.search.TextViewChangedOnSubscribe;
import com.dalritor.deliver.stickyheader.StickyHeaderDecoration;
import com.dalritor.deliver.ui.main.adapter.DestinationAdapter;
import com.dalritor.deliver.util.GetJsonDataUtil;
import com.dalritor.deliver.util.LogUtils;
import com.dalritor.deliver.util.Utils;
import com.dalritor.deliver.widget.SoftKeyBoardListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SearchDestinationActivity extends BaseActivity<MapDestinationPresenter> implements MapDestinationContract.View {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.id_iv_right)
    ImageView id_iv_right;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.id_tv_right)
    TextView id_tv_right;
    @BindView(R.id.rv_route)
    RecyclerView rv_route;
    @BindView(R.id.rv_his)
    RecyclerView rv_his; @BindView(R.id.tvHis)
    TextView tvHis;
    private ContactAdapter adapter;
    @BindView(R.id.rvSearch)
    RecyclerView rvSearch;
    @BindView(R.id.tvMore)
    TextView tvMore;
    @BindView(R.id.layout_1)
    RelativeLayout layout_1;
    @BindView(R.id.iv_main)
    CharIndexView iv_main;
    @BindView(R.id.tv_index)
    TextView tv_index;
    /**
     * Full pinyin-sorted city list shown in rv_route; it is empty until getPinyinList delivers its
     * result on the main thread.
     */
    private ArrayList<CNPinyin<Contact>> contactList = new ArrayList<>();
    /**
     * Preferred search source in createObservable when non-empty; otherwise contactList is
     * searched.
     */
    private ArrayList<CNPinyin<Contact>> conList = new ArrayList<>();
    private Subscription subscription;
    private Subscription pinyinSubscription;
    private SearchAdapter madapter;
    private DestinationAdapter nAdapter = null;
    private  List<JsonCityBean> jsonBean = null;
    /**
     * Adcodes of route points the caller already chose; the click handlers use it to reject a city
     * already taken by another slot.
     */
    ArrayList<String> address_idList = new ArrayList<>();
    ArrayList<LogisticBean> logisticList = new ArrayList<>();
    private String keyword="";
    /**
     * Index of every city from the JSON asset keyed by its adcode as an int, for example "110100"
     * under key 110100. It is filled in getPinyinList's onNext, so changeStart finds nothing
     * before that runs.
     */
    private SparseArray<JsonCityBean> addressidArray = new SparseArray<JsonCityBean>();
    DistrictSearch search;
    DistrictSearchQuery query;
    /**
     * Slot of address_idList being edited; a city whose adcode matches this slot itself is
     * allowed.
     */
    private int selectPosition=0;
    /**
     * Request parameters for the history query, sent only when type is 0.
     */
    Map<String, String> params2 = new HashMap<String, String>();
    /**
     * Start-city data sent on to SearchRouteActivity; intent extras, the history click or
     * changeStart can overwrite it.
     */
    private  String  start_adcode="";   private String  start_adname="";
    private String  start_point_id="";private String  end_adcode="";

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_search_destination;
    }

    /**
     * Reads the intent extras, wires the three lists and their click handlers, loads the city
     * asset, and then either asks the presenter for history (type 0) or attaches the city list at
     * once.
     */
    @Override
    protected void initEventAndData() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        tvTitle.setText("选择城市");
        search = new DistrictSearch(this);
        query = new DistrictSearchQuery();
        // Mode from the caller: 1 returns the choice straight away and hides tvMore, 2 routes
        // through mapSearch and shows tvMore when the search is cleared; 0 if the extra is absent.
        start=getIntent().getIntExtra("start",0);
        if(1==start) {
            tvMore.setVisibility(View.GONE);
            // 利用RelativeLayout.LayoutParams设置搜索列表的上边距
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Pushes the search list 90dp down so it sits below the header when tvMore is hidden.
            layoutParams.topMargin = Utils.dip2px(this, 90);
            rvSearch.setLayoutParams(layoutParams);
        }

        // Starts the text-change search. Its debounce runs on the main thread, so no result can
        // arrive before this method returns and madapter below is created.
        searchCity();
        // 设置禁止输入表情
        etSearch.setFilters(new InputFilter[]{emojiFilter});

        // Defaults to 0 when the extra is missing, which replaces the field initializer of 5. Type
        // 5 never shows history.
        type = getIntent().getIntExtra("type",0);
        if(5==type) {
            rv_his.setVisibility(View.GONE);
            tvHis.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(getIntent().getStringExtra("deliver_id"))){
            deliver_id = getIntent().getStringExtra("deliver_id");
        }
        if(getIntent().getSerializableExtra("address_idList")!=null){
            address_idList= (ArrayList<String>) getIntent().getSerializableExtra("address_idList");
        }
        // The start-point extras are read only as a group, and only when start_adcode is present;
        // otherwise the empty-string and zero defaults stay.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("start_adcode"))){
            LogUtils.d("sssa");
            start_adcode =getIntent().getStringExtra("start_adcode");end_adcode = getIntent().getStringExtra("end_adcode");
            lat1= getIntent().getDoubleExtra("lat1",0);
            lon1= getIntent().getDoubleExtra("lon1",0);
            start_adname = getIntent().getStringExtra("start_adname");
            start_point_id= getIntent().getStringExtra("start_point_id");
            selectPosition=getIntent().getIntExtra("selectPosition",0);
        }

        madapter = new SearchAdapter(searchContact);
        nAdapter = new DestinationAdapter(mContext, logisticList);
        rv_his.setLayoutManager(new GridLayoutManager(mContext, 3));//创建网格
        rv_his.setAdapter(nAdapter);
        rvSearch.setLayoutManager(new LinearLayoutManager(this));
        rvSearch.setAdapter(madapter);

        // Click on a search result. It rejects cities already used elsewhere, lets changeStart
        // adjust the choice, and then either returns it or continues through mapSearch depending
        // on type and start.
        madapter.setOnItemClickListener(new SearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if(SearchDestinationActivity.this.searchContact.size()>0) {
                    Contact contact = searchContact.get(position);
                    ctact=searchContact.get(position);
                    // Example: with address_idList ["110100","310100"] and selectPosition 0,
                    // picking 310100 matches at i=1, which is not 0, so the toast shows and
                    // nothing else happens; picking 110100 matches its own slot and passes.
                    for (int i = 0; i < address_idList.size(); i++) {
                    if (contact.getAdcode().equals(address_idList.get(i))) {
                            if (selectPosition != i) {
                                showToast("起始点终点相同，请重新选择!");
                                return;
                            }
                    }}
                // changeStart may replace ctact with the city-level entry, so contact is
                // re-pointed at ctact and every later check and extra uses the adjusted city.
                changeStart(contact.getAdcode());
                contact = ctact;
                        // type 0 with start 1, or type 5, returns the contact to the caller unless
                        // it equals end_adcode; type 0 with start 2, or any type other than 0 and
                        // 5, goes through mapSearch.
                        if (0 == type) {
                            if (1 == start) {
                                if(contact.getAdcode().equals(end_adcode)){
                                    showToast("起始点和终点不能为同一城市，请重新选择!");
                                    return;
                                }
                                Intent intent = new Intent();
                                intent.putExtra("address", contact.name);
                                intent.putExtra("contact", contact);
                                LogUtils.d("address" +contact.name);
                                setResult(RESULT_OK, intent);
                                finish();

                            } else if (2 == start) {
                                mapSearch(start_adname);
                            }
                        }else if (5==type){
                            if(contact.getAdcode().equals(end_adcode)){
                                showToast("起始点和终点不能为同一城市，请重新选择!");
                                return;
                            }
                            Intent intent = new Intent();
                            intent.putExtra("address", contact.name);
                            intent.putExtra("contact", contact);
                            LogUtils.d("address" +contact.name);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    else{
                        mapSearch(start_adname);
                    }
                }
                }
        });
        // Click on a history route. It highlights the item, takes the route's end as the chosen
        // city and its start as the start city, and continues in mapSearch.
        nAdapter.setOnItemClickListener(new DestinationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                nAdapter.setSelectPosition(position);
                // The history entry carries no full name, so an empty string is passed in that
                // position of the Contact constructor.
                ctact=new Contact(logisticList.get(position).getEnd_point_name(),logisticList.get(position).getEnd_adcode(),logisticList.get(position).getEnd_point_id(),"");
                // Runs before the start fields are taken from the history item, so in start mode 1
                // the route's own start values below overwrite what changeStart set.
                changeStart(ctact.getAdcode());
                start_adcode=logisticList.get(position).getStart_adcode();
                start_adname=logisticList.get(position).getStart_point_name();
                start_point_id=logisticList.get(position).getStart_point_id();
                mapSearch(logisticList.get(position).getStart_point_name());
            }
        });
        String JsonData;
        if ("9999".equals("5015")) {
            JsonData = new GetJsonDataUtil().getJson(this, "city1.json");
        } else {
            JsonData = new GetJsonDataUtil().getJson(this, "Selectcity.json");
        }
        // jsonBean must be set before getPinyinList and the ContactAdapter, which both read it.
        jsonBean = Utils.parseData(JsonData);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Side letter bar for rv_route: dragging over a letter scrolls to its group and shows the
        // letter in tv_index.
        iv_main.setOnCharIndexChangedListener(new CharIndexView.OnCharIndexChangedListener() {
            @Override
            public void onCharIndexChanged(char currentIndex) {
                // contactList is sorted, so the first entry with this first char starts its group;
                // scrolling works because manager is rv_route's layout manager, set below.
                for (int i = 0; i < contactList.size(); i++) {
                    if (contactList.get(i).getFirstChar() == currentIndex) {
                        manager.scrollToPositionWithOffset(i, 0);
                        break;
                    }
                }
            }

            @Override
            public void onCharIndexSelected(String currentIndex) {
                // A null index means the touch ended, so the floating letter is hidden instead of
                // showing stale text.
                if (currentIndex == null) {
                    tv_index.setVisibility(View.INVISIBLE);
                } else {
                    tv_index.setVisibility(View.VISIBLE);
                    tv_index.setText(currentIndex);
                }
            }
        });
        rv_route.setLayoutManager(manager);
        // Built over the contactList instance that getPinyinList later fills in place, so
        // notifyDataSetChanged is enough to show the data.
        adapter= new ContactAdapter(contactList, this, jsonBean, logisticList);
        rv_route.addItemDecoration(new StickyHeaderDecoration(adapter));
        // In history mode rv_route gets its adapter only when showHis or showError answers, so the
        // city list appears after the history request ends either way.
        if(type==0){
            params2.put("start_adcode",start_adcode);
            mPresenter.listHistory( params2);
        }
        else{
            rv_route.setAdapter(adapter);
        }

        getPinyinList();
       // Click on the full city list; same checks and mode branching as the search click, but with
       // if/else instead of early returns.
       adapter.setOnItemClickListener(new ContactAdapter.OnItemClickListener() {
           @Override
           public void onItemClick(int position) {
               Contact contact = contactList.get(position).data;
               ctact=contactList.get(position).data;
               for (int i = 0; i < address_idList.size(); i++) {
                   if (contact.getAdcode().equals(address_idList.get(i))) {
                       if (selectPosition != i) {
                           showToast("起始点终点相同，请重新选择!");
                           return;
                       }
                   }}
               changeStart(contact.getAdcode());
               contact = ctact;
               if (0 == type) {
                   if (1 == start) {
                       if(contact.getAdcode().equals(end_adcode)){
                           showToast("起始点和终点不能为同一城市，请重新选择!");
                       }
                       else {
                           Intent intent = new Intent();
                           intent.putExtra("address", contact.name);
                           intent.putExtra("contact", contact);
                           LogUtils.d("address" + contact.name);
                           setResult(RESULT_OK, intent);
                           finish();
                       }
                   } else if (2 == start) {
                       mapSearch(start_adname);
                   }
               }
               else if (5==type){
                   if(contact.getAdcode().equals(end_adcode)){
                       showToast("起始点和终点不能为同一城市，请重新选择!");
                   }
                   else {
                       Intent intent = new Intent();
                       intent.putExtra("address", contact.name);
                       intent.putExtra("contact", contact);
                       LogUtils.d("address" + contact.name);
                       setResult(RESULT_OK, intent);
                       finish();
                   }
               }
               else{
                   mapSearch(start_adname);
               }
           }
       });
        // Hides the history block on both keyboard show and hide, so after the first keyboard
        // event it comes back only through clearing the search.
        SoftKeyBoardListener.setListener(SearchDestinationActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {

            @Override
            public void keyBoardShow(int height) {
                rv_his.setVisibility(View.GONE);
                tvHis.setVisibility(View.GONE);

            }

            @Override
            public void keyBoardHide(int height) {
                rv_his.setVisibility(View.GONE);
                tvHis.setVisibility(View.GONE);

            }

        });

    }

    /**
     * In start mode 1, replaces a chosen area flagged with area_sign "1" by the entry for its
     * city-level code, updating the start fields and ctact. Requires addressidArray to be filled,
     * a numeric adcode of at least four digits, and ctact set to the current choice.
     */
    public void changeStart(String start_ad){
        if(1==start) {
            // City-level code keeps the first four digits and ends in 00; for example "110105"
            // becomes "110100".
            String zoneString = start_ad.substring(0, 4) + "00";
            JsonCityBean zoneBean = addressidArray.get(Integer.parseInt(zoneString));
            if ("1".equals(addressidArray.get(Integer.parseInt(start_ad)).getArea_sign())) {
                start_adcode = zoneBean.getAdcode();
                start_adname = zoneBean.getAreaname();
                start_point_id = zoneBean.getPoint_id();
                // Keeps the original full name and pcode from ctact while swapping in the
                // city-level name, code and point id.
                ctact = new Contact(zoneBean.getAreaname(), start_adcode, zoneBean.getPoint_id(), ctact.getFullname(), ctact.getPcode());
            }
        }
    }
    @Override
    public void showHis(BaseBean<List<LogisticBean>> b) {
        if(1==b.getCode()){
            if(null!=b.getData()&&b.getData().size()>0) {
                logisticList.clear();
                // Example: eight routes come back, so the loop copies indexes 0 to 5 and drops the
                // last two.
                if(b.getData().size()<=6) {
                    logisticList.addAll(b.getData());
                }
                else{
                    for(int i=0;i<6;i++){
                        logisticList.add(b.getData().get(i));
                    }
                }
                rv_his.setAdapter(nAdapter);
            }
        }
        rv_route.setAdapter(adapter);
    }

    @OnClick({R.id.iv_delete, R.id.tvMore})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                // Emptying the text also triggers the debounced watcher, whose empty-text branch
                // resets the same views again about 300 ms later.
                etSearch.setText("");
                layout_1.setVisibility(View.VISIBLE);
                rvSearch.setVisibility(View.GONE);
                rv_his.setVisibility(View.VISIBLE);
                tvHis.setVisibility(View.VISIBLE);
                conList.clear();
                if (2 == start) {
                    tvMore.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tvMore:
                // Guards on the current trimmed text, but the request sends keyword, which is the
                // last text the debounced search handled.
                if(TextUtils.isEmpty( etSearch.getText().toString().trim())){showToast("请输入城市名称关键词!");}else {
                    // 利用RelativeLayout.LayoutParams设置搜索列表的上边距
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin= Utils.dip2px(this,90);
        rvSearch.setLayoutParams(layoutParams);
                    rvSearch.setVisibility(View.VISIBLE);
                    tvMore.setVisibility(View.GONE);
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("point_alias", keyword);
                    mPresenter.getData(params);
                    etSearch.setSelection(etSearch.getText().toString().trim().length());
                }
                break;
        }
    }
    @OnClick(R.id.iv_delete)
    public void onViewClicked() {
    }
    /**
     * Builds the pinyin city list on an io thread from jsonBean and delivers it to the main
     * thread, where it fills contactList and the adcode index. pinyinSubscription keeps the handle
     * so onDestroy can cancel it.
     */
    private void getPinyinList() {
        pinyinSubscription = Observable.create(new Observable.OnSubscribe<List<CNPinyin<Contact>>>() {
            @Override
            public void call(Subscriber<? super List<CNPinyin<Contact>>> subscriber) {
                if (!subscriber.isUnsubscribed()) {
                    // This local contactList shadows the field; it is sorted here and only added
                    // to the field in onNext on the main thread.
                    List<CNPinyin<Contact>> contactList = CNPinyinFactory.createCNPinyinList(TestUtils.contactList(SearchDestinationActivity.this,jsonBean));
                    // Sorting by the CNPinyin ordering groups entries by first char, which the
                    // letter bar relies on.
                    Collections.sort(contactList);
                    subscriber.onNext(contactList);
                    subscriber.onCompleted();
                }
            }
        }).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<List<CNPinyin<Contact>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<CNPinyin<Contact>> cnPinyins) {
                        contactList.addAll(cnPinyins);
                        adapter.notifyDataSetChanged();
                        // 按adcode建立城市索引
                        for (int i = 0; i < jsonBean.size(); i++) {
                            JsonCityBean contact = jsonBean.get(i);
                            // Integer.parseInt requires every adcode in the asset to be numeric.
                            addressidArray.put(Integer.parseInt(contact.getAdcode()), contact);
                        }
                    }
                });

    }
    @Override
    public void showInfo(BaseBean<List<Contact>> b) {
        if(1==b.getCode()) {

            List<Contact> leveList = new ArrayList<>();
            if (null != b.getData() && b.getData().size() > 0) {
                leveList.addAll(b.getData());

                for (int i = 0; i < leveList.size(); i++) {
                    String poad="";
                    if (!TextUtils.isEmpty(
                            leveList.get(i).getPcode()
                    ))
                        poad=leveList.get(i).getPcode();
                    // address_id is used as the contact's adcode and address_part1 as its full
                    // name; pcode becomes "" when the server leaves it empty.
                    Contact contact = new Contact(leveList.get(i).getPoint_name(), leveList.get(i).getAddress_id(), leveList.get(i).getPoint_id(),leveList.get(i).getAddress_part1(),poad);
                    searchContact.add(contact);
                }
                madapter.setNewDatas(searchContact);
            } else if (searchContact.size() <= 0) {
                madapter.setNewDatas(searchContact);
            }
        }
    }

    private List<Contact> searchContact = new ArrayList<>();
    private int type=5;
    private  int start=0;   private  double lat1=0;
    private  double lon1=0;private  String deliver_id="";private Contact ctact=null;
    /**
     * Wires etSearch to a debounced local search: text changes wait 300 ms of quiet, then
     * createObservable searches on an io thread. Results update the lists on the main thread.
     */
    private void searchCity() {
        TextViewChangedOnSubscribe plateSubscribe = new TextViewChangedOnSubscribe();
        plateSubscribe.addTextViewWatcher(etSearch);
        // switchMap drops the previous search when new text arrives, so only the result for the
        // latest text reaches onNext.
        subscription=Observable.create(plateSubscribe)
                .debounce(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .switchMap(new Func1<String, Observable<ArrayList<CNPinyinIndex<Contact>>>>() {

                    @Override
                    public Observable<ArrayList<CNPinyinIndex<Contact>>> call(String s) {
                        return createObservable(s)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                    }
                })
                .subscribe(new Subscriber<ArrayList<CNPinyinIndex<Contact>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("e" +e.toString());
                    }

                    @Override
                    public void onNext(ArrayList<CNPinyinIndex<Contact>> cnPinyinIndices) {

                        // Cleared on every result, so showInfo's appends start from an empty list
                        // after each local search.
                        searchContact.clear();
                        if (!TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                            layout_1.setVisibility(View.GONE);
                            rvSearch.setVisibility(View.VISIBLE);
                            rv_his.setVisibility(View.GONE);
                            tvHis.setVisibility(View.GONE);
                            for (int i = 0; i < cnPinyinIndices.size(); i++) {
                                searchContact.add(cnPinyinIndices.get(i).cnPinyin.data);
                            }
                            // Local hits are shown directly; with none, a server query runs only
                            // for keywords of two or more chars in start mode 2 or type 5. For
                            // example, one typed character never reaches the server.
                            if (searchContact.size() > 0) {
                                madapter.setNewDatas(searchContact);
                            } else if ((keyword.length() >= 2&&(2 == start||5==type))) {
                                tvMore.setVisibility(View.GONE);
                                // 利用RelativeLayout.LayoutParams设置搜索列表的上边距
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.topMargin = Utils.dip2px(SearchDestinationActivity.this, 90);
                                rvSearch.setLayoutParams(layoutParams);
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("point_alias", keyword);
                                mPresenter.getData(params);
                                etSearch.setSelection(etSearch.getText().toString().trim().length());
                            }
                        } else {
                            // Empty text restores the default layout: city list and history
                            // visible, search list hidden, tvMore only in start mode 2.
                            conList.clear();
                            layout_1.setVisibility(View.VISIBLE);
                            rvSearch.setVisibility(View.GONE);
                            rv_his.setVisibility(View.VISIBLE);
                            tvHis.setVisibility(View.VISIBLE);
                            if (2 == start) {
                                tvMore.setVisibility(View.VISIBLE);
                            }
                            madapter.setNewDatas(searchContact);
                        }
                    }
                });
    }

    /**
     * Rejects any inserted text containing a character from two supplementary-plane symbol ranges
     * or one BMP symbol range, with a toast.
     */
    InputFilter emojiFilter = new InputFilter() {
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                showToast("不支持输入表情");

                // Per the InputFilter contract, "" replaces the whole inserted source, so a paste
                // holding one emoji drops all of it; null keeps the input unchanged.
                return "";
            }
            return null;
        }
    };
    /**
     * Shows a toast if the chosen city ctact equals the start city. Otherwise type 0 opens
     * SearchRouteActivity with start and end data and closes this screen; types 1 and 2 return
     * ctact to the caller. Any other type does nothing after the check. ctact must be set first.
     */
    public void mapSearch(String keyword){
        if(ctact.getAdcode().equals(start_adcode)) {
            showToast("起始点和终点不能为同一城市，请重新选择!");
        }
        else {
            Intent intent = new Intent(SearchDestinationActivity.this, SearchRouteActivity.class);
            intent.putExtra("type", type);
            if (!TextUtils.isEmpty(deliver_id))
                intent.putExtra("deliver_id", deliver_id);
            if (type == 0) {
                intent.putExtra("start_adcode", start_adcode);
                intent.putExtra("start_adname", start_adname);
                intent.putExtra("end_adcode", ctact.getAdcode());
                intent.putExtra("end_adname", ctact.getName());
                intent.putExtra("start_point_id", start_point_id);
                intent.putExtra("end_point_id", ctact.getPoint_id());
                // The end city's pcode travels under the key "pcoad", which the receiving screen
                // must read by that exact name.
                intent.putExtra("pcoad", ctact.getPcode());
                startActivity(intent);
                finish();
            }
            else if(1==type||2==type){
                intent.putExtra("address", ctact.name);
            intent.putExtra("contact", ctact);
                setResult(RESULT_OK, intent);
                finish();
            }

        }
    }
    private Observable<ArrayList<CNPinyinIndex<Contact>>> createObservable(final String keywork) {
        // Takes a snapshot on the calling main thread, so the io-thread search never walks a list
        // the main thread is changing.
        final ArrayList<CNPinyin<Contact>> source = new ArrayList<>(conList.size() > 0 ? conList : contactList);
        // Moves the cursor to the end of the trimmed text length, which must not exceed the text
        // length; it does not for trimmed text.
        if(!TextUtils.isEmpty(etSearch.getText().toString().trim())){
            etSearch.setSelection(etSearch.getText().toString().trim().length());
        }
        return Observable.create(new Observable.OnSubscribe<ArrayList<CNPinyinIndex<Contact>>>() {
            @Override
            public void call(Subscriber<? super ArrayList<CNPinyinIndex<Contact>>> subscriber) {
                if (!subscriber.isUnsubscribed()) {
                    // Set before onNext: the main thread reads keyword as soon as the result arrives.
                    SearchDestinationActivity.this.keyword=keywork;

                    LogUtils.d("conList.size()" + conList.size() + "contactList" + contactList.size());
                    subscriber.onNext(CNPinyinIndexFactory.indexList(source, keywork));
                    LogUtils.d("keywork" + keywork);
                }
            }
        });
    }

    @Override
    public void showError(){
    }

    /**
     * Even on failure, hides the history and attaches the city list so the screen stays usable.
     */
    @Override
    public void showError(String error) {
        rv_his.setVisibility(View.GONE);
        tvHis.setVisibility(View.GONE);
        rv_route.setAdapter(adapter);

    }

    @Override
    protected void onDestroy() {
        // Cancels the text-change subscription from searchCity and the list load from
        // getPinyinList.
        if (subscription != null) subscription.unsubscribe();
        if (pinyinSubscription != null) pinyinSubscription.unsubscribe();
        super.onDestroy();
    }
}
