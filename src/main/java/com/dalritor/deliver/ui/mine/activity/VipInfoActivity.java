/*
 * Shows the membership tiers as a horizontal carousel of scaled cards for silver, gold and
 * diamond, with a rights grid, a price-and-pay button and fixed shortcut rows. On start the screen
 * requests the tier list. showVipList stores the tiers and per-tier rights and only then requests
 * the user's own membership, and showContent uses that to scroll the carousel to a card chosen
 * from the grade. When the carousel comes to rest, the scroll listener works out the centred tier
 * from how many cards are visible. It then rewrites the price, title and rights grid and shows or
 * hides the pay and agreement views by comparing that tier with the grade. The carousel is built
 * lazily by initRecyclerView, and it must exist before showContent calls vipTypeAdapter.
 */
package com.dalritor.deliver.ui.mine.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritor.deliver.MainActivity;
import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.moder.bean.UserInfo;
import com.dalritor.deliver.moder.bean.VipBean;
import com.dalritor.deliver.moder.bean.VipMineBean;
import com.dalritor.deliver.moder.bean.VipRightBean;
import com.dalritor.deliver.presenter.VipRightPresenter;
import com.dalritor.deliver.presenter.contract.VipRightContract;
import com.dalritor.deliver.ui.mine.adapter.VipListRightAdapter;
import com.dalritor.deliver.ui.mine.adapter.VipRightAdapter;
import com.dalritor.deliver.ui.mine.adapter.VipTypeAdapter;
import com.dalritor.deliver.ui.shopgoods.activity.GoodsSourceActivity;
import com.dalritor.deliver.util.LogUtils;
import com.dalritor.deliver.util.SPUtils;
import com.dalritor.deliver.util.Utils;
import com.dalritor.deliver.widget.rcycview.CardScaleHelper;
import com.dalritor.deliver.widget.rcycview.SpeedRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * Description :vip
 */
public class VipInfoActivity extends BaseActivity<VipRightPresenter> implements VipRightContract.View {

    @BindView(R.id.layout_7)
    RelativeLayout layout_7;
    @BindView(R.id.recyclerview)
    SpeedRecyclerView mRecyclerView;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tvPay)
    TextView tvPay;
    @BindView(R.id.vipRight)
    RecyclerView vipRight;

    @BindView(R.id.layoutImg)
    RelativeLayout layoutImg;

    @BindView(R.id.id_tv_right)
    TextView id_tv_right;

    @BindView(R.id.id_iv_right)
    ImageView id_iv_right;
    @BindView(R.id.layoutAgree)
    LinearLayout  layoutAgree;


    /**
     * Four-column grid of rights backed by allList.
     */
    VipListRightAdapter vipListRightAdapter =null;

    /**
     * 轮播图模块
     */
    private CardScaleHelper mCardScaleHelper;
    /**
     * One drawable per card: index 0 silver, 1 gold, 2 diamond. The ordinary tier has no card.
     */
    private List<Integer> mList = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager = null;

    private VipRightAdapter vipRightAdapter = null;
    private List<VipRightBean> rightList = new ArrayList<>();
    private LinearLayoutManager manager = null;
    private VipMineBean vipBean = null;

    /**
     * The grid adapter holds this list object, so tier switches clear and refill it in place and
     * then notify the adapter.
     */
    private List<VipRightBean> allList = new ArrayList<>();

    /**
     * Rights per tier, copied from vipBeanList entries 0 to 3 in showVipList.
     */
    private List<VipRightBean> ordinaryList = new ArrayList<>();
    private List<VipRightBean> silverList = new ArrayList<>();
    private List<VipRightBean> goldList = new ArrayList<>();
    private List<VipRightBean> diamondsList = new ArrayList<>();

    /**
     * Index of the card last settled on: 0 silver, 1 gold, 2 diamond. The matching tier in
     * vipBeanList is selection + 1.
     */
    private int selection = 0;
    /**
     * Stays 0 until showContent stores the server's grade.
     */
    private int grade = 0;
    /**
     * Tiers in the order ordinary, silver, gold, diamond. A non-empty list also marks that the
     * tier response has arrived, and the resume and scroll logic check for this.
     */
    private List<VipBean> vipBeanList = new ArrayList<>();

    private UserInfo  userInfo = null;
    /**
     * Non-empty when the caller passed a "mine" extra. It changes which card showContent targets
     * and makes the pay button always visible.
     */
    private String mine = "";

    @BindView(R.id.tvType)
     TextView tvType;

    @BindView(R.id.rvRight)
    RecyclerView rvRight;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_vip_info;
    }


    @Override
    protected void initEventAndData() {
        tvTitle.setText("人货通会员");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        id_tv_right.setVisibility(View.VISIBLE);
        layoutImg.setVisibility(View.GONE);
        id_iv_right.setVisibility(View.GONE);
        id_tv_right.setText("升级规则");
        mList.add(R.drawable.silver_vip);
        mList.add(R.drawable.gold_vip);
        mList.add(R.drawable.diamonds_vip);

        if(getIntent().getSerializableExtra("userInfo")!=null) {
            userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
        }

        if(!TextUtils.isEmpty(getIntent().getStringExtra("mine"))) {
            mine = getIntent().getStringExtra("mine");
        }

        Map<String, String> params = new HashMap<>();
        // Asks for the tier list with no parameters. The reply in showVipList then triggers the
        // membership request.
        mPresenter.vipRightList(params);


        // Created over the still-empty allList. showVipList fills the list later and notifies the
        // adapter.
        vipListRightAdapter = new VipListRightAdapter(this,allList);
        vipRight.setItemAnimator(new DefaultItemAnimator());

        vipRight.setLayoutManager(new GridLayoutManager(this, 4));
        vipRight.setAdapter(vipListRightAdapter);


        // Three fixed rows whose order must match the positions used by the click listener below.
        rightList.add(new VipRightBean("邀请加入", "邀请会员加入，免费升级会员~", "去邀请"));
        rightList.add(new VipRightBean("平台新货源", "平台货源上新啦，快去查看吧", "去查看"));
        rightList.add(new VipRightBean("物流线路", "全国海量物流线路，任意搜", "搜搜看"));

        vipRightAdapter = new VipRightAdapter(this, rightList);

        manager = new LinearLayoutManager(this);
        rvRight.setItemAnimator(new DefaultItemAnimator());
        rvRight.setLayoutManager(manager);
        // Nested scrolling is off so this list scrolls with its parent instead of on its own.
        rvRight.setNestedScrollingEnabled(false);
        rvRight.setAdapter(vipRightAdapter);
        vipRightAdapter.setOnItemClickListener(new VipRightAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                LogUtils.d("position" + position);
                Intent intent= null;
                // Row 0 opens the invite screen and row 1 the goods source list. Any other row
                // opens the main screen with a hint to search routes there.
                if (position == 0) {
                    intent = new Intent(VipInfoActivity.this, InviteCodeActivity.class);
                } else if (1 == position) {
                    intent = new Intent(VipInfoActivity.this, GoodsSourceActivity.class);
                } else {
                    intent = new Intent(VipInfoActivity.this, MainActivity.class);
                    intent.putExtra("formVip","可在首页进行物流线路的搜索!");
                }
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // mCardScaleHelper is null only until initRecyclerView runs, so the carousel is built
        // once.
        if(mCardScaleHelper==null){
            initRecyclerView();
        }
        // On later resumes, membership is fetched again once tiers are known. On the first resume
        // the list is still empty, so only showVipList starts that request.
        if(vipBeanList.size()>0) {
            Map<String, String> params = new HashMap<>();
            mPresenter.getData(params);
        }
    }


    @Override
    public void showContent(BaseBean<VipMineBean> b) {
        if (1 == b.getCode()) {
            // Ensures vipTypeAdapter exists before setVipBean is called at the end of this branch.
            if(mCardScaleHelper==null){
                initRecyclerView();
            }

            // With no membership data, layout_7 is hidden and the carousel is left where it is.
            if(b.getData()==null){
                layout_7.setVisibility(View.GONE);
            }else {

                // SNAP_TO_START lines the target card up with the start edge of the carousel.
                LinearSmoothScroller smoothScroller = new LinearSmoothScroller(this) {
                    @Override
                    protected int getHorizontalSnapPreference() {
                        return LinearSmoothScroller.SNAP_TO_START;
                    }
                };

                //grade 是用户当前等级   1普通/2白银会员 /3黄金会员/4 钻石会员
                grade = b.getData().getGrade();//当前用户的等级
                SPUtils.putInt(this, "grade", grade);

                if (TextUtils.isEmpty(mine)) {
                    // Outside the mine flow the card index is grade - 2, because ordinary has no
                    // card and starts on card 0. For example, grade 3 (gold) scrolls to card 1.
                    smoothScroller.setTargetPosition(grade == 0 ? grade - 1 : Math.max(grade - 2, 0));
                    tvPay.setVisibility(View.GONE);

                    // Outside the "mine" flow, the pay button and agreement show only for an
                    // ordinary member (grade 1). Any higher grade shows layout_7 instead.
                    if(1 == grade){
                        //普通会员
                        layoutAgree.setVisibility(View.VISIBLE);
                        tvPay.setVisibility(View.VISIBLE);
                        layout_7.setVisibility(View.GONE);
                    }else{
                        layoutAgree.setVisibility(View.GONE);
                        tvPay.setVisibility(View.GONE);
                        layout_7.setVisibility(View.VISIBLE);
                    }

                } else {
                    // In the "mine" flow the target is grade - 1, which is the card one tier above
                    // the user's. For example, grade 2 (silver) gives position 1, the gold card.
                    smoothScroller.setTargetPosition(grade == 0 ? grade - 1 : grade - 1);
                    layoutAgree.setVisibility(View.VISIBLE);
                    tvPay.setVisibility(View.VISIBLE);
                    layout_7.setVisibility(View.GONE);
                }
                // When this scroll settles, the idle scroll listener runs and sets selection,
                // price and visibility for the card it lands on.
                mRecyclerView.getLayoutManager().startSmoothScroll(smoothScroller);
                vipBean = b.getData();

                vipTypeAdapter.setVipBean(vipBean);
            }
        }
    }


    @Override
    public void showVipList(BaseBean<List<VipBean>> b) {
        if (1 == b.getCode()) {
            if (b.getData() != null && b.getData().size() > 0) {
                // The membership request is sent only after the tiers are stored, so the later
                // price lookups by index can rely on vipBeanList.
                vipBeanList.addAll(b.getData());
                Map<String, String> params = new HashMap<>();
                mPresenter.getData(params);
                // Entries 0 to 3 are read by position, so the response must list the four tiers in
                // the order ordinary, silver, gold, diamond.
                ordinaryList.addAll(b.getData().get(0).getRights_list());
                silverList.addAll(b.getData().get(1).getRights_list());
                goldList.addAll(b.getData().get(2).getRights_list());
                diamondsList.addAll(b.getData().get(3).getRights_list());
               // vipBean is still null if membership has not arrived, so the button defaults to
               // the silver price from entry 1.
               if(vipBean==null){
                   tvPay.setText("¥" + b.getData().get(1).getMoney() + "/年  开通白银会员");
               }
                // The grid starts with silver rights to match card 0, where the carousel begins.
                allList.addAll(silverList);
                vipListRightAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Both error callbacks do nothing, so a failed request leaves the screen as it was.
     */
    @Override
    public void showError(String msg) {

    }

    @Override
    public void showError() {

    }

    VipTypeAdapter vipTypeAdapter = null;

    /**
     * Builds the horizontal card carousel, attaches CardScaleHelper for the scaling effect, and
     * registers the listener that reacts when scrolling stops.
     */
    private void initRecyclerView() {
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        vipTypeAdapter = new VipTypeAdapter(this, mList);
        mRecyclerView.setAdapter(vipTypeAdapter);
        // mRecyclerView绑定scale效果
        mCardScaleHelper = new CardScaleHelper();
        mCardScaleHelper.attachToRecyclerView(mRecyclerView);


        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Only the resting state is handled, so the tier is worked out once per settle
                // rather than on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Only logged, and not used in the tier choice.
                    int lastVisibleItem = mCardScaleHelper.getCurrentItemPos();

                    int visibleItemCount = linearLayoutManager.getChildCount();
                    int totalItemCount = linearLayoutManager.getItemCount();
                    int pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                    LogUtils.d("当前屏幕 可见的 Item 个数:" + visibleItemCount
                            + ",Item总共的个:" + totalItemCount
                            + ",当前屏幕 首个 可见的 Item 的position" + pastVisiblesItems);

                    LogUtils.d("lastVisibleItem" + lastVisibleItem);

                    // Before the tiers load, the price lookups would have nothing to read, so all
                    // updates are skipped.
                    if(vipBeanList.size()>0){
                        // Two visible cards mean the carousel is at an end. If the first visible
                        // card is 0, silver is centred; if it is 1, cards 1 and 2 show and diamond
                        // is chosen. Three visible cards mean gold is centred between its
                        // neighbours. Any other count leaves selection unchanged.
                        if (2 ==visibleItemCount) {
                            if(pastVisiblesItems==0){
                                selection = 0;
                                tvPay.setText("¥" + vipBeanList.get(selection + 1).getMoney() + "/年  开通白银会员");
                                tvType.setText("白银会员权益");
                                allList.clear();
                                allList.addAll(silverList);
                                vipListRightAdapter.notifyDataSetChanged();

                                // The silver card hides layout_7 only for ordinary or silver
                                // members.
                                if(1 == grade|| 2 ==grade) {
                                    layout_7.setVisibility(View.GONE);
                                }

                            }else if(1 ==pastVisiblesItems){
                                selection = 2;
                                tvPay.setText("¥" + vipBeanList.get(selection + 1).getMoney() + "/年  开通钻石会员");
                                tvType.setText("钻石会员权益");
                                allList.clear();
                                allList.addAll(diamondsList);
                                vipListRightAdapter.notifyDataSetChanged();
                                layout_7.setVisibility(View.GONE);
                            }
                        } else if (3 == visibleItemCount) {
                            selection = 1;
                            tvPay.setText("¥" + vipBeanList.get(selection +1 ).getMoney() + "/年  开通黄金会员");
                            tvType.setText("黄金会员权益");
                            allList.clear();
                            allList.addAll(goldList);
                            vipListRightAdapter.notifyDataSetChanged();
                            layout_7.setVisibility(View.VISIBLE);

                        }

                        LogUtils.d("selection" + selection + "grade" + grade);
                        // grade - 1 > selection is the same as grade >= selection + 2, the grade
                        // of the shown card. The pay button hides on cards at or below the user's
                        // tier. For example, a gold member (grade 3) on the gold card (selection
                        // 1) gives 2 > 1, so pay is hidden, while on diamond (selection 2) it
                        // shows.
                        if (grade - 1 > 0 && grade - 1 > selection) {
                            // Views are switched only when pay is currently visible. Repeated
                            // settles on a lower card then leave the current visibility alone.
                            if (View.VISIBLE == tvPay.getVisibility()) {
                                tvPay.setVisibility(View.GONE);
                                layout_7.setVisibility(View.VISIBLE);
                                layoutAgree.setVisibility(View.GONE);
                            }
                        } else {
                            if (View.GONE == tvPay.getVisibility()) {
                                tvPay.setVisibility(View.VISIBLE);
                                layoutAgree.setVisibility(View.VISIBLE);
                            }
                            // For tiers above the user's, layout_7 is always hidden, whatever
                            // pay's previous visibility was.
                            layout_7.setVisibility(View.GONE);
                        }
                    }

                }

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });



    }


    @OnClick({R.id.tvPay,R.id.id_tv_right ,R.id.tvExplain })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvPay:
                if (!Utils.isFastrequest(1500)) {
                    if(vipBeanList.size()>0){
                        if(vipBeanList.size()-1 <selection) return;

                        Intent intent = new Intent(this,BuyPackageActivity.class);
                        intent.putExtra("type",1);
                        // Sends the tier for the selected card. For example, selection 1 (gold)
                        // passes vipBeanList entry 2.
                        intent.putExtra("VipBean",vipBeanList.get(selection +1));
                        startActivity(intent);
                    }
                }
                break;
            case R.id.id_tv_right:
                // Opens the upgrade-rules page in BannerWebActivity. The explain link below opens
                // the membership page the same way.
                Intent intent = new Intent(this, BannerWebActivity.class);
                intent.putExtra("url", "http://www.vipservice.example/upgrade.html");
                startActivity(intent);

                break;

            case R.id.tvExplain:
                Intent intent2 = new Intent(this, BannerWebActivity.class);
                intent2.putExtra("url", "http://www.vipservice.example/member.html");
                startActivity(intent2);
                break;
        }
    }


    /**
     * Sets the alpha of the whole window. 1f makes it fully opaque again.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * When a popup closes, restores full window alpha by calling backgroundAlpha(1f).
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

}
