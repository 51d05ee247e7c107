/*
 * Shows one uploader's profile header and a two-column, paged grid of their reviewed videos, and
 * lets the viewer follow, call, share or, on their own profile, edit the nickname, signature and
 * avatar. Every server call goes through the injected VideoPresenter, and replies come back
 * through the VideoContract.View callbacks: showAdd for video pages, showString for follow,
 * signature and phone replies, showImg for upload, nickname and logo replies, and showError on
 * failure. Paging state (pageindex, onMore) is shared by the refresh listeners, showAdd and
 * showError. focus_status and isSub tie the follow checkbox to both its own listener and RxBus
 * pushes. Edit and share popups dim the window and restore it on dismiss.
 */
package com.dalritor.deliver.ui.shopgoods.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.RxBus;
import com.dalritor.deliver.moder.bean.ConstantBean;
import com.dalritor.deliver.moder.bean.ResultStringBean;
import com.dalritor.deliver.moder.bean.RusBean;
import com.dalritor.deliver.moder.bean.Siteinfo;
import com.dalritor.deliver.moder.bean.UserInfo;
import com.dalritor.deliver.moder.bean.VideoBean;
import com.dalritor.deliver.presenter.VideoPresenter;
import com.dalritor.deliver.presenter.contract.VideoContract;
import com.dalritor.deliver.ui.main.adapter.VideoBigAdapter;
import com.dalritor.deliver.util.ImageLoader;
import com.dalritor.deliver.util.LogUtils;
import com.dalritor.deliver.util.SPUtils;
import com.dalritor.deliver.util.UploadFile;
import com.dalritor.deliver.util.Utils;
import com.dalritor.deliver.util.WxShareAndLoginUtils;
import com.dalritor.deliver.view.PopwCall;
import com.dalritor.deliver.view.PopwIcon;
import com.dalritor.deliver.widget.photoPicker.PhotoPickerActivity;
import com.dalritor.deliver.widget.photoPicker.camera.CameraUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.hdodenhof.circleimageview.CircleImageView;

import flyn.Eyes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Profile screen acting as the presenter's view, so the show* methods below are the reply channels
 * for the requests this class sends.
 */
public class ReleaseOwnActivity extends BaseActivity<VideoPresenter> implements VideoContract.View {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rVideo)
    RecyclerView rVideo;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tvTotal)
    TextView tvTotal;
    @BindView(R.id.ivHead)
    CircleImageView ivHead;
    @BindView(R.id.tvShopName)
    TextView tvShopName;
    @BindView(R.id.ivTel)
    ImageView ivTel;
    @BindView(R.id.tvID)
    TextView tvID;
    @BindView(R.id.tvSign)
    TextView tvSign;
    @BindView(R.id.tvZan)
    TextView tvZan;
    @BindView(R.id.tvfans)
    TextView tvfans;
    @BindView(R.id.tvFoucs)
    CheckBox tvFoucs;
    /**
     * Backing list of the grid adapter. It grows in step with siteinfo.getData(), so an adapter
     * position also indexes that list, which the item click relies on when it passes siteinfo with
     * intPosition.
     */
    private List<VideoBean> attList = new ArrayList<>();
    private VideoBigAdapter videoBigAdapter = null;
    /**
     * Response of the latest first page; later pages append their items to its data list instead
     * of replacing it.
     */
    private Siteinfo siteinfo = null;
    /**
     * Cleared when a later page comes back empty and set again by pull-to-refresh; while false,
     * load-more requests nothing.
     */
    private boolean onMore = true;
    /**
     * Page size sent to the server; a page shorter than this does not end paging, only an empty
     * page does.
     */
    private int pagesize = 13;
    /**
     * One-based page number, raised before a load-more request and lowered again in showError if
     * that request fails.
     */
    private int pageindex = 1;
    private View editView = null;
    private String headImg = "";
    /**
     * Uploader whose profile is shown, taken from the up_user_id extra; compared with the stored
     * user_id to tell whether viewers are looking at their own profile.
     */
    private String up_user_id = "";
    /**
     * Flipped by the checkbox listener before the follow request is sent, so showString reads the
     * already-new value when the reply arrives.
     */
    private int focus_status = 0;//0是以前没关注
    /**
     * vip_grade of the first item in the latest non-empty page.
     */
    private int grade = 0;
    /**
     * Uploader profile from the latest showAdd reply that carried user info; the follow reply, the
     * phone reply and the share button read it.
     */
    UserInfo userInfo = null;
    /**
     * 接受 RxBus
     */
    Subscription rxSbscription;
    @BindView(R.id.layoutShare)
    LinearLayout layoutShare;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_release_own;
    }
    private PopupWindow popWindow = null;
    private View shareView = null;
    @Override
    protected void initEventAndData() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (!TextUtils.isEmpty(getIntent().getStringExtra("up_user_id"))){
            up_user_id = getIntent().getStringExtra("up_user_id");
        }
        // The share layout is inflated once and reused by every share popup, so its views keep the
        // texts of the last showing until showPopShare refills them.
        shareView = LayoutInflater.from(this).inflate(R.layout.pop_share_detail, null);
        // Follow state as the opening screen passed it; a missing extra counts as not followed.
        focus_status = getIntent().getIntExtra("focus_status", 0);
        videoBigAdapter = new VideoBigAdapter(ReleaseOwnActivity.this, attList);
        // Two-column staggered grid with item animations off, so appended pages appear without
        // animation.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rVideo.setLayoutManager(manager);
        rVideo.setItemAnimator(null);
        videoBigAdapter.setHasStableIds(true);
        //关闭RecyclerView嵌套滑动
        rVideo.setNestedScrollingEnabled(false);
        rVideo.setAdapter(videoBigAdapter);
        // Follow changes pushed as RusBean update the button and fan count; pushes that arrive
        // before the first page has loaded are dropped by the guard below.
        rxSbscription = RxBus.getDefault().toObservable(RusBean.class).
                subscribe(new Action1<RusBean>() {
                    @Override
                    public void call(RusBean b) {
                        if (siteinfo == null || siteinfo.getUser_info() == null) {
                            return;
                        }
                        // isSub is cleared only when the checked state below actually changes, which
                        // makes that change skip the focus request once, so a state pushed over
                        // RxBus is only shown and never sent back to the server.
                        isSub = tvFoucs.isChecked() == (b.getFocus_status() != 0);
                        //关注
                        focus_status = b.getFocus_status();
                        if (b.getFocus_status() == 0) {
                            tvFoucs.setText("+关注");
                            tvFoucs.setChecked(false);
                        } else {
                            tvFoucs.setChecked(true);
                            tvFoucs.setText("取消关注");
                        }
                        LogUtils.d("b.getFocus_fans()" + b.getFocus_fans());
                        tvfans.setText(b.getFocus_fans() + "个粉丝");
                        // The pushed fan count is also written into siteinfo's user info, so
                        // siteinfo passed on to OwnVideoActivity carries it.
                        siteinfo.getUser_info().setFans_num(b.getFocus_fans());
                    }
                });


        // The initial checkbox state is set before its listener is attached below, so it sends no
        // follow request. On one's own profile only the label is set.
        if (SPUtils.getString(this, "user_id").equals(up_user_id)) {
            tvFoucs.setText("+关注");
        } else if (focus_status == 0) {
            tvFoucs.setText("+关注");
            tvFoucs.setChecked(false);
        } else {
            tvFoucs.setChecked(true);
            tvFoucs.setText("取消关注");
        }
        // Each user toggle flips focus_status and sends the new value, e.g. 0 becomes 1 and
        // is_focus=1 is sent. A toggle caused by an RxBus push is skipped once because isSub was
        // cleared, and isSub is set back to true afterwards.
        tvFoucs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isSub) {
                    Map<String, String> params = new HashMap<>();
                    params.put("focus_user_id", up_user_id);
                    if (focus_status == 0) {
                        focus_status = 1;
                    } else {
                        focus_status = 0;
                    }
                    params.put("is_focus", focus_status + "");
                    mPresenter.videoFocus(params);
                }
                isSub = true;

            }
        });
        // The edit view is inflated once; shoEdit refills it and wraps it in a fresh PopupWindow
        // each time.
        editView = LayoutInflater.from(ReleaseOwnActivity.this).inflate(R.layout.pop_edit, null);
        popEdit = new PopupWindow(editView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Shows the cached own avatar first; showAdd later loads the uploader's logo over it.
        if (!TextUtils.isEmpty(SPUtils.getString(this, "is_headimg")))
            ImageLoader.load(ReleaseOwnActivity.this, SPUtils.getString(this, "is_headimg"), ivHead);
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 and re-enables the load-more that an empty page may
                // have turned off.
                pageindex = 1;
                onMore = true;
                getData();
                refreshLayout.setEnableLoadMore(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (onMore) {
                    pageindex++;
                    getData();
                }
            }
        });

        // Opens the video pager at the tapped position, only for items with a video URL and only
        // when Utils.isFastrequest(1500) reports false.
        videoBigAdapter.setOnItemClickListener(new VideoBigAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                if (!Utils.isFastrequest(1500) && siteinfo != null && siteinfo.getData() != null
                        && !TextUtils.isEmpty(siteinfo.getData().get(position).getVideo_url())) {
                    Intent intent = new Intent(ReleaseOwnActivity.this, OwnVideoActivity.class);
                    intent.putExtra("siteinfo", siteinfo);
                    intent.putExtra("type", "");
                    intent.putExtra("own", 1);
                    intent.putExtra("intPosition", position);
                    startActivity(intent);
                }
            }
        });
        Eyes.setStatusBarLightMode(this, getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Requests one page of the uploader's reviewed videos using the current pageindex and
     * pagesize; the reply comes to showAdd, or to showError on failure.
     */
    public void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("search_key", "");
        params.put("up_user_id", up_user_id);
        params.put("is_reviewed", "1");
        params.put("pageindex", pageindex + "");
        params.put("pagesize", pagesize + "");
        mPresenter.videoList(params);

    }


    /**
     * Unsubscribes from RxBus so later pushes no longer touch this activity's views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (rxSbscription != null && !rxSbscription.isUnsubscribed()) {
            rxSbscription.unsubscribe();
        }
    }

    /**
     * Both spinners are stopped first, whichever one started the request. Then the header is
     * filled from user_info and the list is replaced on page 1 or appended on later pages.
     */
    @Override
    public void showAdd(BaseBean<Siteinfo> b) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        // Any code other than 1 only stops the spinners.
        if (1 == b.getCode()) {
            if (b.getData() != null && b.getData().getUser_info() != null) {
                userInfo = b.getData().getUser_info();
                tvfans.setText(b.getData().getUser_info().getFans_num() + "个粉丝");
                tvZan.setText(b.getData().getCollection_sum() + "赞");
                tvSign.setText(b.getData().getUser_info().getPerson_sign());
                tvID.setText("人货通ID:" + b.getData().getUser_info().getRhtup_id());
                tvShopName.setText(b.getData().getUser_info().getUser_alias_name());
                ImageLoader.load(this, b.getData().getUser_info().getLogo_url(), ivHead);
            }
            // An empty first page leaves the old list and siteinfo as they are and keeps load-more
            // on.
            if (b.getData().getData() != null && b.getData().getData().size() > 0) {
                grade = b.getData().getData().get(0).getVip_grade();
                int counts = b.getData().getData().size();
                // Page 1 replaces siteinfo, whose data list and attList then hold the same items;
                // later pages append to both in the same order.
                if (pageindex == 1) {
                    attList.clear();
                    siteinfo = b.getData();
                } else {
                    siteinfo.getData().addAll(b.getData().getData());
                }
                attList.addAll(b.getData().getData());
                // Example: with 13 items shown and a page 2 of 13 items, attList grows to 26 and
                // cells 13 to 25 are inserted, while page 1 redraws the whole grid.
                if (pageindex > 1 && counts > 0) {
                    videoBigAdapter.notifyItemRangeInserted(attList.size() - counts, counts);
                } else {
                    videoBigAdapter.notifyDataSetChanged();
                }
            } else {
                // Only a later empty page ends paging. pageindex stays on the empty page until the
                // next refresh resets it.
                if (pageindex != 1) {
                    showToast("没有更多数据!");
                    onMore = false;
                    refreshLayout.setEnableLoadMore(false);
                }
            }
            // The total comes from siteinfo's reviewed count, not from the number of items loaded
            // so far.
            if (siteinfo != null) {
                tvTotal.setText("视频作品(" + siteinfo.getReviewed_count() + ")");
            }
        }
    }

    /**
     * Decides whether the next checkbox change sends a follow request; the RxBus handler clears it
     * and the checkbox listener sets it back.
     */
    private boolean isSub = true;
    // The signature sent from the edit popup until its reply arrives.
    private String sign = null;


    @Override
    public void showString(BaseBean<String> b) {
        // Code 2 answers usersysvideo while a signature is pending, else videoFocus. Code 1 answers
        // callshop with the merchant phone, and any code of -900 or below only shows the server
        // message.
        if (2 == b.getCode() && sign != null) {
            // A signature saved from the edit popup, not a follow.
            showToast(b.getMsg());
            tvSign.setText(sign);
            sign = null;
        } else if (2 == b.getCode()) {
            //关注
            showToast(b.getMsg());
            // focus_status was flipped before the request, so 1 here means the user just followed:
            // 10 fans become 11, while unfollowing turns 10 into 9. userInfo is set only by
            // showAdd.
            int fans_num = userInfo.getFans_num();
            if (1 == focus_status) {
                tvFoucs.setText("取消关注");
                userInfo.setFans_num(fans_num + 1);
                if (siteinfo != null) siteinfo.setFocus_status(1);
            } else {
                userInfo.setFans_num(fans_num - 1);
                if (siteinfo != null) siteinfo.setFocus_status(0);
                tvFoucs.setText("+关注");
            }
            tvfans.setText(userInfo.getFans_num() + "个粉丝");

        } else if (1 == b.getCode()) {
            //返回商户电话
            PopwCall call = new PopwCall(mContext, userInfo.getMobile_no(), "", up_user_id);
            // The call popup, built with userInfo's mobile number, is anchored to the shop name
            // view.
            call.showView(tvShopName);
        } else if (-900 >= b.getCode()) {
            showToast(b.getMsg());
        }
    }


    /**
     * Receives the presenter's string results for image uploads and profile saves; empty results
     * are ignored.
     */
    @Override
    public void showImg(String url) {
        if (!TextUtils.isEmpty(url)) {
            // "1" is the reply after the nickname was saved, "EDIT" the reply after the new logo
            // URL was saved; any other non-empty value is the URL of a freshly uploaded image.
            if ("1".equals(url)) {
                // etName still holds the text confirmed in the edit popup, since only shoEdit sets
                // it and editName is only sent from there.
                SPUtils.putString(this, "nick_name", etName.getText().toString().trim());
                showToast("昵称修改成功!");
                tvShopName.setText(etName.getText().toString().trim());
            } else if ("EDIT".equals(url)) {
                //编辑成功
                SPUtils.putString(this, "is_headimg", headImg);
                showToast("头像修改成功!");
            } else {
                // headImg is kept here because the later EDIT reply writes this value, not the
                // reply, to preferences.
                headImg = url;
                ImageLoader.load(this, url, ivHead);
                Map<String, String> params = new HashMap<>();
                params.put("logo_url", headImg);
                // Saves the uploaded image as the logo; that reply comes back here as EDIT.
                mPresenter.setuserinfo(params);
            }
        }
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showContent(BaseBean<List<ConstantBean>> b) {

    }

    @Override
    public void showError() {

    }

    @Override
    public void showResult(BaseBean<ResultStringBean> b) {

    }

    @Override
    public void showError(Throwable e) {
        // If a load-more request failed, pageindex steps back, e.g. from 3 to 2, so the next
        // load-more asks for page 3 again; a failed refresh stays on page 1.
        if (refreshLayout != null) {
            if (refreshLayout.isLoading() && pageindex > 1) {
                pageindex--;
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        showToast("网络异常，服务器错误!");
    }

    EditText etName;
    RelativeLayout layout_1;
    private PopupWindow popEdit;

    @OnClick({R.id.ivHead, R.id.ivShare,R.id.tvShare, R.id.ivTel, R.id.tvShopName, R.id.tvSign,R.id.layoutShare})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivHead:
                // The avatar popup opens only on the viewer's own profile.
                if (up_user_id.equals(SPUtils.getString(this, "user_id"))) {
                    iconPopw = new PopwIcon(ReleaseOwnActivity.this, 0);
                    iconPopw.showView(view);
                }
                break;
            case R.id.ivShare://转发
            case R.id.tvShare://转发
                // Sharing needs the profile that showAdd stores in userInfo.
                if (userInfo == null) {
                    break;
                }
                showPopShare(layoutShare, null, userInfo);
                break;
            case R.id.ivTel://电话
                Map<String, String> params = new HashMap<>();
                params.put("shop_user_id", up_user_id);
                // The reply with the merchant phone comes to showString as code 1.
                mPresenter.callshop(params);
                break;
            case R.id.tvShopName://商户名称
                // The popup title doubles as the switch in its confirm handler, so this title must
                // match the text compared there.
                shoEdit(tvShopName, tvShopName.getText().toString().trim(), "编辑昵称");
                break;
            case R.id.tvSign://个性签名
                shoEdit(tvSign, tvSign.getText().toString().trim(), "编辑个性签名");
                break;
        }
    }

    PopwIcon iconPopw;

    /**
     * 个人信息编辑
     *
     * @param v      调用view
     * @param myName 输入内容
     * @param title  标题
     */
    private void shoEdit(View v, String myName, String title) {
        // Dims the window; the dismiss listener set in showPop restores it.
        backgroundAlpha(0.5f);
        // Views are looked up on the shared editView each call, and etName is kept in a field for
        // showImg.
        etName = (EditText) editView.findViewById(R.id.et_name);
        ImageView ivClose = (ImageView) editView.findViewById(R.id.ivClose);
        TextView tvCancel = (TextView) editView.findViewById(R.id.tvCancel);
        TextView tvConfirm = (TextView) editView.findViewById(R.id.tvConfirm);
        TextView tvTitle = (TextView) editView.findViewById(R.id.tvTitle);
        etName.setText(myName);
        etName.setSelection(myName.length());//将光标移至文字末尾
        etName.setFocusable(true);
        etName.setFocusableInTouchMode(true);
        etName.requestFocus();// 数据填充后直接请求焦点
        tvTitle.setText(title);
        // A new PopupWindow replaces popEdit and every listener is set again, so the confirm
        // handler sees this call's title.
        popEdit = new PopupWindow(editView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popEdit.dismiss();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popEdit.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popEdit.dismiss();
                Map<String, String> params = new HashMap<>();
                // The nickname goes through editName, whose reply comes to showImg as "1". The
                // signature goes through usersysvideo, whose reply comes to showString with code 2.
                if ("编辑昵称".equals(title)) {
                    params.put("user_alias_name", etName.getText().toString().trim());
                    mPresenter.editName(params);
                } else {
                    // sign stays set until showString handles the code 2 reply, which then shows
                    // it in tvSign and clears it.
                    sign = etName.getText().toString().trim();
                    params.put("person_sign", sign);
                    mPresenter.usersysvideo(params);
                }
            }
        });
        showPop(v, popEdit);
    }

    /**
     * Restores full window opacity when a popup is dismissed, undoing backgroundAlpha(0.5f).
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * Shows a popup centered in the window, focusable and closable by an outside touch, with input
     * mode set so the keyboard can open for the edit field.
     */
    public void showPop(View v, PopupWindow popWindow) {
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popWindow.setOnDismissListener(new poponDismissListener());
        popWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    /**
     * Fades the whole activity window through its alpha, from 0.0 transparent to 1.0 opaque; 0.5
     * is used while a popup is shown.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Image of the share card, captured on the first share tap and reused by later taps.
     */
    Bitmap shareBitmap = null;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String url = "";
        // Both result codes are checked on their own: the photo picker returns its URL in the
        // extras, and RESULT_OK takes the camera's saved photo path. The uploaded image's URL
        // returns to showImg.
        if (resultCode == PhotoPickerActivity.PHONT_PICKER_RESULT) {
            Bundle bundle = data.getExtras();
            url = bundle.getString(PhotoPickerActivity.URL);
            mPresenter.upLoad(UploadFile.upLoad(url));

        }
        if (resultCode == Activity.RESULT_OK) {
            url = CameraUtil.getInstance().getPhotoPath();
            mPresenter.upLoad(UploadFile.upLoad(url));
        }
    }


    /**
     * 把view截成图片并分享到微信
     *
     * @param v 设置好的view
     * @return 获取的图片Bitmap
     */
    public Bitmap getViewBp(View v,int type) {
        // Returns null for a null view without sharing anything.
        Bitmap bitmap = null;
        if (v == null) {
            return bitmap;
        }
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        if (Build.VERSION.SDK_INT >= 11) {
            // On API 11 and up the view is measured at its current size and laid out where it is,
            // so the capture matches the screen; older APIs measure it unconstrained at the
            // origin.
            v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(),
                    View.MeasureSpec.EXACTLY), View.MeasureSpec
                    .makeMeasureSpec(v.getHeight(),
                            View.MeasureSpec.EXACTLY));
            v.layout((int) v.getX(), (int) v.getY(),
                    (int) v.getX() + v.getMeasuredWidth(),
                    (int) v.getY() + v.getMeasuredHeight());
            LogUtils.d("v.getMeasuredHeight()" + v.getMeasuredHeight() + "v.getMeasuredWidth()" + v.getMeasuredWidth());

        } else {
            v.measure(View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                    .makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED));
            v.layout(0, 0,
                    v.getMeasuredWidth(),
                    v.getMeasuredHeight());
        }

        // Copies the measured area out of the drawing cache before the cache is destroyed below,
        // then shares it to the target chosen by type: 1 for iv_share_1, otherwise the iv_share_0
        // target.
        bitmap = Bitmap.createBitmap(v.getDrawingCache(),
                0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        LogUtils.d("bitmap"+bitmap);
        shareBitmap = bitmap;
        if (1==type){
            WxShareAndLoginUtils.WxBitmapShare(this, bitmap, 1);
        }else {
            WxShareAndLoginUtils.WxBitmapShare(this, bitmap, 0);
        }

        // Turns the cache off again so the view draws normally afterwards.
        v.setDrawingCacheEnabled(false);
        v.destroyDrawingCache();
        return bitmap;
    }

    /**
     * 初始化 个人
     * @param v  调用View
     */
    private void showPopShare(View v, Bitmap bitmap, UserInfo userbean) {
        // Fills the reused share layout with userbean's logo, signature, alias and ID, then shows
        // it at the bottom of the screen.
        backgroundAlpha(0.5f);
        // A new PopupWindow is made each time around the same inflated shareView.
        popWindow = new PopupWindow(shareView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout_1 = (RelativeLayout) shareView.findViewById(R.id.layoutShare);
        ImageView iv_close =  (ImageView) shareView.findViewById(R.id.iv_close);
        ImageView iv_share_1 =     (ImageView) shareView.findViewById(R.id.iv_share_1);//分享到朋友圈
        ImageView iv_share_0 =     (ImageView) shareView.findViewById(R.id.iv_share_0);//分享给朋友
        TextView tvShopName =  (TextView) shareView.findViewById(R.id.tvShopName);//店铺名
        TextView tvID =  (TextView) shareView.findViewById(R.id.tvID);//人货通ID
        TextView tvSign =  (TextView) shareView.findViewById(R.id.tvSign);//个性签名
        ImageView view =   (ImageView) shareView.findViewById(R.id.shopCode);//二维码图片
        ImageView ivHead =  (ImageView) shareView.findViewById(R.id.ivHead);//头像
        ImageLoader.load(this, userbean.getLogo_url(), ivHead);
        tvSign.setText(userbean.getPerson_sign());
        tvShopName.setText(userbean.getUser_alias_name());
        tvID.setText("人货通ID:"+userbean.getRhtup_id());
        iv_share_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//分享到朋友圈
                // The first tap captures layout_1 and shares inside getViewBp; later taps on
                // either button reuse that cached image.
                if (shareBitmap == null) {
                    shareBitmap = getViewBp(layout_1,1);
                }else {
                    WxShareAndLoginUtils.WxBitmapShare(ReleaseOwnActivity.this, shareBitmap, 1);
                }
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        iv_share_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//分享给朋友
                if (shareBitmap == null) {
                    shareBitmap = getViewBp(layout_1,0);
                }else {
                    WxShareAndLoginUtils.WxBitmapShare(ReleaseOwnActivity.this, shareBitmap, 0);
                }
            }
        });

        // Same popup setup as showPop, but the popup is full width and anchored to the bottom.
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popWindow.setOnDismissListener(new poponDismissListener());
        popWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }


}
