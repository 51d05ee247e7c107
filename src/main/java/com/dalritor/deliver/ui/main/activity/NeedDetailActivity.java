/*
 * Shows the detail of one posted demand, identified by the demand_id extra, and lets another user
 * share, call or chat about it. Each onResume sends the id to NeedPresenter.needDetail. The answer
 * arrives in showNeedList, which fills the header, text, counters and an image list from the first
 * record and stores the poster's id, phone, comment and first image URL. That URL is handed with
 * mHandler to Utils.returnBitMap, and a Bitmap arriving there as message 1 enables the share
 * button. An RxBus subscription keeps the latest draft text for the chat screen until onDestroy
 * drops it.
 */
package com.dalritor.deliver.ui.main.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.RxBus;
import com.dalritor.deliver.moder.bean.NeedBean;
import com.dalritor.deliver.moder.bean.RxBusBean;
import com.dalritor.deliver.presenter.NeedPresenter;
import com.dalritor.deliver.presenter.contract.NeedContract;
import com.dalritor.deliver.ui.imonline.activity.ChatActivity;
import com.dalritor.deliver.ui.main.adapter.NeedMoreAdapter;
import com.dalritor.deliver.ui.mine.adapter.ImgAdapter;
import com.dalritor.deliver.util.ImageLoader;
import com.dalritor.deliver.util.SPUtils;
import com.dalritor.deliver.util.Utils;
import com.dalritor.deliver.util.WxShareAndLoginUtils;
import com.dalritor.deliver.view.PopwCall;
import com.dalritor.deliver.widget.FullyLinearLayoutManager;
import com.dalritor.deliver.widget.photoPicker.PhotoPickerActivity;
import com.dalritor.deliver.widget.photoPicker.camera.CameraUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

public class NeedDetailActivity extends BaseActivity<NeedPresenter> implements NeedContract.View {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;

    @BindView(R.id.rvList)
    RecyclerView rvList;
    /**
     * Set as the list's adapter at start; showNeedList later replaces it with an ImgAdapter, so
     * once data arrives this adapter no longer drives rvList.
     */
    NeedMoreAdapter needListAdapter = null;

    private List<NeedBean> newList = new ArrayList<>();
    private String demand_id = "";
    private String tel = "";
    private String userid = "";
    private String draft = "";



    @BindView(R.id.tvShopName)
    TextView tvShopName;

    @BindView(R.id.tvTime)
    TextView tvTime;


    @BindView(R.id.tvNum)
    TextView tvNum;

    @BindView(R.id.tvComment)
    TextView tvComment;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.layoutBottom)
    LinearLayout layoutBottom;
    @BindView(R.id.id_tv_right)
    TextView id_tv_right;
    @BindView(R.id.id_iv_right)
    ImageView id_iv_right;
    Subscription rxSbscription;
    Bitmap mbitmap = null;
    /**
     * Built during construction with the no-argument Handler, so it uses the main looper, and
     * mbitmap is written on the same thread that reads it in onViewClicked.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Only what 1 is handled; it replaces any earlier bitmap, and other message
                    // codes are ignored.
                    mbitmap = (Bitmap) msg.obj;
                    break;
            }
        }
    };

    private String logoUrl = "";
    private String comment = "";

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_need_detail;
    }

    @Override
    protected void initEventAndData() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        id_iv_right.setVisibility(View.VISIBLE);
        id_iv_right.setImageResource(R.drawable.icon_share);
        // demand_id keeps its empty default when the extra is missing or empty, so getData still
        // sends a demand_id parameter, just an empty one.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("demand_id"))) {
            demand_id = getIntent().getStringExtra("demand_id");
        }

        needListAdapter = new NeedMoreAdapter(this, newList, mPresenter, 0);
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this);
        rvList.setItemAnimator(new DefaultItemAnimator());
        rvList.setLayoutManager(manager);
        rvList.setAdapter(needListAdapter);
        rvList.setNestedScrollingEnabled(false);
        needListAdapter.setOnItemClickListener(new NeedMoreAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });

        // Every RxBusBean posted on the default bus overwrites draft; only the last one before the
        // chat button is tapped is passed on.
        rxSbscription = RxBus.getDefault().toObservable(RxBusBean.class).subscribe(new Action1<RxBusBean>() {
            @Override
            public void call(RxBusBean bean) {
                draft = bean.getDraft();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume rather than once means the counters and text are reloaded each time
        // the screen returns to the foreground, for example after the chat screen closes.
        getData();
    }

    public void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("demand_id", demand_id);
        mPresenter.needDetail(params);
    }

    @OnClick({R.id.tvSave, R.id.tvUp, R.id.id_iv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_iv_right:
                // Until the first image's bitmap has arrived, or when the demand has no images,
                // the share tap does nothing.
                if (mbitmap != null) {
                    WxShareAndLoginUtils.WxShareNeed(mContext, demand_id, tvComment.getText().toString(), mbitmap);
                }

                break;
            case R.id.tvSave:
                PopwCall popwCall = new PopwCall(this, tel, demand_id, SPUtils.getString(this, "user_id"),"");
                popwCall.showView(tvTime);

                break;
            case R.id.tvUp:
                // Records the contact with type 1 before opening the chat, using the stored
                // user_id as the contacting user.
                Map<String, String> params = new HashMap<>();
                params.put("type", "1");
                params.put("demand_id", demand_id);
                params.put("contact_user_id", SPUtils.getString(this, "user_id"));

                mPresenter.addcontacts(params);

                String userName = "";
                // The two literals never match, so the condition is always false and the chat
                // target is always the poster's userid.
                if ("9999".equals("5015")) {
                    userName = "test" + userid;
                } else {
                    userName = userid;
                }
                Intent intent = new Intent(this, ChatActivity.class);
                intent.putExtra("conv_title", tvShopName.getText().toString().trim());
                intent.putExtra("targetId", userName);
                intent.putExtra("draft", draft);
                intent.putExtra("logoUrl", logoUrl);
                intent.putExtra("demandId", demand_id);
                intent.putExtra("title", comment);
                intent.putExtra("foucs", 2);
                intent.putExtra("targetAppKey", "YOUR_APP_KEY");
                startActivity(intent);

                break;
            default:
                break;
        }
    }


    @Override
    public void showNeed(BaseBean<NeedBean> response) {

    }

    @Override
    public void showNeedList(BaseBean<List<NeedBean>> response) {
        rvList.setVisibility(View.VISIBLE);
        // Only response code 1 with at least one record updates the screen; anything else leaves
        // the views as they were, apart from rvList being made visible above.
        if (1 == response.getCode()) {
            if (response.getData() != null && response.getData().size() > 0) {
                userid = response.getData().get(0).getUser_id();
                // The bottom bar is made visible only when the poster differs from the stored
                // user; this method never hides it again.
                if (!userid.equals(SPUtils.getString(this, "user_id"))) {
                    layoutBottom.setVisibility(View.VISIBLE);
                }
                tvTitle.setText(response.getData().get(0).getUser_alias_name() + "需求动态");
                tvShopName.setText(response.getData().get(0).getUser_alias_name());
                tvTime.setText(response.getData().get(0).getExpire_comment());
                tvComment.setText(response.getData().get(0).getComment());
                comment = response.getData().get(0).getComment();
                // For 12 visits and 3 contacts the counter reads 浏览12次  3联系.
                tvNum.setText("浏览" + response.getData().get(0).getVisit_num() + "次  " + response.getData().get(0).getContact_num() + "联系");
                ImageLoader.loadCirCle(this, response.getData().get(0).getLogo_url(), iv_head);
                tel = response.getData().get(0).getMobile_no();
                List<String> imgList = new ArrayList<>();
                // Splitting on commas: for "a.jpg,,b.jpg" imgList gets a.jpg and b.jpg, since
                // empty pieces are skipped, and String.split drops trailing empty pieces anyway.
                String[] imgUrls = response.getData().get(0).getImg_url().split(",");

                for (int i = 0; i < imgUrls.length; i++) {
                    if (!TextUtils.isEmpty(imgUrls[i])) {
                        imgList.add(imgUrls[i]);
                    }
                    // logoUrl is set to the first piece on every pass, empty or not; for ",b.jpg"
                    // it ends as an empty string while imgList holds b.jpg.
                    logoUrl = imgUrls[0];
                }

                if (imgList.size() > 0) {
                    // Only the first non-empty URL is sent for the share bitmap; with no images
                    // mbitmap keeps whatever value it already had.
                    Utils.returnBitMap(imgList.get(0), mHandler);
                }

                ImgAdapter imgAdapter = new ImgAdapter(mContext, imgList, 2);
                FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this);
                rvList.setLayoutManager(manager);
                rvList.setAdapter(imgAdapter);
            }
        }
    }

    @Override
    public void showString(BaseBean<String> response) {
        if (1 == response.getCode()) {
        }
    }

    @Override
    public void showImg(List<String> response) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == PhotoPickerActivity.PHONT_PICKER_RESULT) {

            Bundle bundle = data.getExtras();
            bundle.getString(PhotoPickerActivity.URL);

        }

        if (resultCode == RESULT_OK) {
            CameraUtil.getInstance().getPhotoPath();
        }
    }


    /**
     * Builds a 商家热线 prompt followed by the phone number and dials it on confirm; the colour span
     * starts at index 4, just after the four-character label, so it covers the line breaks and the
     * number.
     */
    private void showExitDialog(final String tel) {
        //提示 商家热线
        String content = "商家热线\n\n" + tel;
        SpannableString msp = Utils.getSpanStrColor(this, content, 4, content.length(), 16, R.color.orange_);
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage(msp)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Utils.diallPhone(tel, NeedDetailActivity.this);
                    }
                })
                .create();
        alertDialog.show();
        // Button colours are set after show(), because AlertDialog creates its buttons only when
        // shown and getButton returns null before that.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.blue));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.blue));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops the bus from calling into this activity after it is destroyed; the
        // null and isUnsubscribed checks keep a repeat call from doing anything.
        if (rxSbscription != null && !rxSbscription.isUnsubscribed()) {
            rxSbscription.unsubscribe();
        }
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showError() {

    }
}
