/*
 * Shows one user's profile header and a two-column grid of that user's reviewed videos, loaded
 * page by page. It also lets the viewer follow or unfollow that user, call the shop, change their
 * own avatar and share a profile card as an image. Requests go out through mPresenter and replies
 * come back through the VideoContract.View callbacks: showAdd fills the header and the list,
 * showString handles follow and call replies, and showImg handles avatar upload and save.
 * pageindex, onMore and attList are shared by the refresh listeners, getData and showAdd.
 * focus_status and isSub are shared by the follow checkbox, the RxBus subscriber and setOwnId.
 */
package com.dalritor.deliver.ui.shopgoods.fragment;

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
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.BaseFragment;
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
import com.dalritor.deliver.ui.shopgoods.activity.OwnVideoActivity;
import com.dalritor.deliver.ui.shopgoods.activity.VideoDetailActivity;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Profile-and-videos screen for the user held in up_user_id. setOwnId uses tvFoucs and rVideo, so
 * it relies on the views already being bound.
 */
public class FramentMailDetail extends BaseFragment<VideoPresenter> implements VideoContract.View {
    @BindView(R.id.ivHead)
    CircleImageView ivHead;
    @BindView(R.id.tvID)
    TextView tvID;
    @BindView(R.id.tvShopName)
    TextView tvShopName;
    @BindView(R.id.tvTotal)
    TextView tvTotal;
    @BindView(R.id.tvZan)
    TextView tvZan;
    @BindView(R.id.tvSign)
    TextView tvSign;
    @BindView(R.id.rVideo)
    RecyclerView rVideo;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tvfans)
    TextView tvfans;
    @BindView(R.id.tvFoucs)
    CheckBox tvFoucs;
    @BindView(R.id.ivTel)
    ImageView ivTel;
    @BindView(R.id.layoutShare)
    LinearLayout layoutShare;
    /**
     * Avatar picker popup; it is created only when the viewer taps their own avatar.
     */
    PopwIcon iconPopw;
    /**
     * Backing list given to videoBigAdapter. showAdd appends to it in place, so the adapter sees
     * each change without being given a new list.
     */
    private List<VideoBean> attList = new ArrayList<>();
    /**
     * Response for page 1, with later pages appended to its data list. The whole object is passed
     * to OwnVideoActivity when an item is tapped.
     */
    private Siteinfo siteinfo = null;
    /**
     * Set to false after a later page comes back empty, which stops load-more until a refresh or
     * setOwnId sets it to true again.
     */
    private boolean onMore = true;
    /**
     * VIP grade taken from the first video of each non-empty page.
     */
    private int grade = 0;
    /**
     * One-based page number sent with each list request. Refresh, setOwnId and lifecycle callbacks
     * reset it to 1.
     */
    private int pageindex = 1;
    private View editView = null;
    private PopupWindow popEdit;
    private String up_user_id = "";
    /**
     * URL of the last uploaded avatar. It is written to preferences only when showImg receives the
     * "EDIT" reply.
     */
    private String headImg = "";
    private String type = "";
    /**
     * 0 means not following and any other value means following. The checkbox listener flips it
     * before the request is sent, so it holds the requested state.
     */
    private int focus_status = 0;
    EditText etName;
    RelativeLayout layout_1;
    UserInfo userInfo = null;
    private PopupWindow popWindow = null;
    private View shareView = null;
    private int pagesize = 10;
    private VideoBigAdapter videoBigAdapter = null;
    /**
     * When false, the next checked-state change updates the UI without sending a follow request.
     * The listener sets it back to true after each change.
     */
    private boolean isSub = true;
    Subscription rxSbscription;
    /**
     * Snapshot of the share card. The first share tap creates it and later taps reuse it.
     */
    Bitmap shareBitmap = null;

    /**
     * Stores the three values in the argument bundle. initEventAndData reads up_user_id back only
     * when it is non-empty, and always reads focus_status.
     */
    public static FramentMailDetail newInstance(String up_user_id, int focus_status, String type) {
        FramentMailDetail fragment = new FramentMailDetail();
        Bundle args = new Bundle();
        args.putString("up_user_id", up_user_id);
        args.putInt("focus_status", focus_status);
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_release_own;
    }

    /**
     * Sets up the video grid, the follow-status bus subscriber, the follow checkbox and the
     * refresh listeners. The data itself loads when onResume calls autoRefresh.
     */
    @Override
    protected void initEventAndData() {
        // An empty or missing argument keeps the "" default.
        if (!TextUtils.isEmpty(getArguments().getString("up_user_id"))) {
            up_user_id = getArguments().getString("up_user_id");
        }
        focus_status = getArguments().getInt("focus_status");
        // Inflated once here, so every share popup reuses the same card view.
        shareView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_share_detail, null);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rVideo.setLayoutManager(layoutManager);
        rVideo.setItemAnimator(null);
        videoBigAdapter = new VideoBigAdapter(getActivity(), attList);
        videoBigAdapter.setHasStableIds(true);
        rVideo.setAdapter(videoBigAdapter);
        // A tap does nothing when the isFastrequest(1500) check passes and siteinfo has a
        // non-empty video URL at that position. Every other tap opens OwnVideoActivity with the
        // whole siteinfo and the tapped position. The null checks come first, so get(position) is
        // never reached while siteinfo is null.
        videoBigAdapter.setOnItemClickListener(new VideoBigAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                if (Utils.isFastrequest(1500)&&null!=siteinfo&&null!=siteinfo.getData()
                        &&!TextUtils.isEmpty(siteinfo.getData().get(position).getVideo_url())) {

                } else {
                    LogUtils.d("ssa");
                    Intent intent = new Intent(getActivity(), OwnVideoActivity.class);
                    intent.putExtra("siteinfo", siteinfo);
                    intent.putExtra("type", type);
                    intent.putExtra("own","1");
                    intent.putExtra("intPosition",position);
                    startActivity(intent);
                }
            }
        });
        // Follow changes made on other screens arrive here. isSub is cleared before setChecked,
        // when the checked state will change, so that redrawing the checkbox does not send the
        // same follow request back to the server.
        rxSbscription = RxBus.getDefault().toObservable(RusBean.class)
                .subscribe(new Action1<RusBean>() {
                    @Override
                    public void call(RusBean b) {
                        if (siteinfo != null && siteinfo.getUser_info() != null) {
                            // Worked example: the box is checked and the event says focus 0, so
                            // true == false gives false. setChecked(false) then fires the
                            // listener, which skips the request and sets isSub back to true. If
                            // the states already match, isSub stays true and setChecked changes
                            // nothing.
                            isSub = tvFoucs.isChecked() == (b.getFocus_status() != 0);
                            focus_status = b.getFocus_status();
                            if (b.getFocus_status() == 0) {
                                tvFoucs.setText("+关注");
                                tvFoucs.setChecked(false);
                            } else {
                                tvFoucs.setChecked(true);
                                tvFoucs.setText("取消关注");
                            }
                            LogUtils.d("b.getFocus_fans()" + b.getFocus_fans());
                            tvfans.setText(b.getFocus_fans() + "粉丝");
                            // Keeps the cached fan count in line with the label, so later follow
                            // replies count from the new number.
                            siteinfo.getUser_info().setFans_num(b.getFocus_fans());
                        }
                    }

                });
        // On the viewer's own profile only the label is set. The listener at 208 also ignores
        // changes there, so no one can follow themselves.
        if (SPUtils.getString(getActivity(), "user_id").equals(up_user_id)) {
            tvFoucs.setText("+关注");
        } else {
            if (focus_status == 0) {
                tvFoucs.setText("+关注");
                tvFoucs.setChecked(false);
            } else {
                tvFoucs.setChecked(true);
                tvFoucs.setText("取消关注");
            }
        }
        // Each user-driven change flips focus_status and sends it as is_focus. The server reply
        // comes back in showString with code 2.
        tvFoucs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!SPUtils.getString(getActivity(), "user_id").equals(up_user_id)) {
                    if (isSub) {
                        Map<String, String> params = null;
                        params = new HashMap<>();
                        params.put("focus_user_id", up_user_id);
                        if (focus_status == 0) {
                            focus_status = 1;
                        } else {
                            focus_status = 0;
                        }
                        params.put("is_focus", focus_status + "");//是：1，否：0
                        mPresenter.videoFocus(params);
                    }
                    isSub = true;
                }
            }
        });
        // This popup is replaced by a new one each time shoEdit runs.
        editView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_edit, null);
        popEdit = new PopupWindow(editView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Shows the avatar stored in preferences straight away, before the profile reply replaces
        // it.
        if (!TextUtils.isEmpty(SPUtils.getString(getActivity(), "is_headimg"))) {
            ImageLoader.load(getActivity(), SPUtils.getString(getActivity(), "is_headimg"), ivHead);
        }
        // A pull-to-refresh restarts at page 1 and turns load-more back on, undoing the stop set
        // when a page came back empty.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                pageindex = 1;
                onMore = true;
                getData();
                refreshlayout.setEnableLoadMore(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // While onMore is false, this callback sends no request.
                if (onMore) {
                    pageindex = pageindex + 1;
                    getData();
                }
            }
        });
    }

    /**
     * Resets the page number in onStop, onResume and onPause, so each return to the screen begins
     * a fresh listing.
     */
    @Override
    public void onStop() {
        super.onStop();
        pageindex = 1;
    }

    @Override
    public void onResume() {
        super.onResume();
        // autoRefresh runs the refresh listener above, so page 1 reloads each time the fragment
        // resumes.
        refreshLayout.autoRefresh();
        pageindex = 1;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears any pending suppression so the next checkbox change sends its request.
        isSub = true;
        pageindex = 1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops bus events from reaching views of a destroyed fragment.
        if (rxSbscription != null && !rxSbscription.isUnsubscribed()) {
            rxSbscription.unsubscribe();
        }
    }

    /**
     * Switches the screen to another user: it syncs the follow checkbox, replaces the list and
     * adapter, and loads page 1.
     */
    public void setOwnId(String up_user_id, int focus_status) {
        this.up_user_id = up_user_id;
        this.focus_status = focus_status;
        // Same suppression as in the bus subscriber, so showing the stored state does not send a
        // follow request.
        isSub = tvFoucs.isChecked() == (focus_status != 0);
        if (focus_status == 0) {
            tvFoucs.setText("+关注");
            tvFoucs.setChecked(false);
        } else {
            tvFoucs.setChecked(true);
            tvFoucs.setText("取消关注");
        }
        // A fresh list and adapter, so items from the previous user are not mixed into the new
        // grid.
        attList = new ArrayList<>();
        pageindex = 1;
        onMore = true;
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rVideo.setLayoutManager(layoutManager);
        rVideo.setItemAnimator(null);
        videoBigAdapter = new VideoBigAdapter(getActivity(), attList);
        videoBigAdapter.setHasStableIds(true);
        rVideo.setAdapter(videoBigAdapter);
        videoBigAdapter.setOnItemClickListener(new VideoBigAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                if (Utils.isFastrequest(1500)&&null!=siteinfo&&null!=siteinfo.getData()
                        &&!TextUtils.isEmpty(siteinfo.getData().get(position).getVideo_url())) {

                } else {
                    LogUtils.d("ssa");
                    Intent intent = new Intent(getActivity(), OwnVideoActivity.class);
                    intent.putExtra("siteinfo", siteinfo);
                    intent.putExtra("type", type);
                    intent.putExtra("own","1");
                    // Unlike the click handler in initEventAndData, this one also passes the
                    // current page number.
                    intent.putExtra("pageindex",pageindex);
                    intent.putExtra("intPosition",position);
                    startActivity(intent);
                }
            }
        });
        getData();
    }

    /**
     * Requests page pageindex (pagesize 10) of up_user_id's reviewed videos with an empty search
     * key. The reply arrives in showAdd, or in showError on failure.
     */
    public void getData() {
        Map<String, String> params = null;
        params = new HashMap<>();
        params.put("search_key", "");
        params.put("up_user_id", up_user_id);
        params.put("is_reviewed", "1");
        params.put("pageindex", pageindex + "");
        params.put("pagesize", pagesize + "");
        mPresenter.videoList(params);
    }

    @Override
    public void showContent(BaseBean<List<ConstantBean>> response) {

    }

    /**
     * Both spinners are stopped before the code check, so they also end when the reply code is not
     * 1.
     */
    @Override
    public void showAdd(BaseBean<Siteinfo> response) {
        if (null != refreshLayout) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        if (1 == response.getCode()) {
            // Keeps the profile in userInfo for the share card, the call popup and fan counting in
            // showString.
            if (response.getData() != null && response.getData().getUser_info() != null) {
                userInfo = response.getData().getUser_info();
                tvfans.setText(response.getData().getUser_info().getFans_num() + "个粉丝");
                tvZan.setText(response.getData().getCollection_sum() + "赞");
                tvSign.setText(response.getData().getUser_info().getPerson_sign());
                tvID.setText("人货通ID:" + response.getData().getUser_info().getRhtup_id());
                tvShopName.setText(response.getData().getUser_info().getUser_alias_name());
                ImageLoader.load(getActivity(), response.getData().getUser_info().getLogo_url(), ivHead);
            }
            if (response.getData().getData() != null && response.getData().getData().size() > 0) {
                grade = response.getData().getData().get(0).getVip_grade();
                int counts = response.getData().getData().size();
                // Page 1 replaces the list and siteinfo. Later pages append to both lists, so
                // siteinfo stays in step with what the grid shows.
                if (pageindex == 1) {
                    attList.clear();
                    siteinfo = response.getData();
                } else {
                    siteinfo.getData().addAll(response.getData().getData());
                }
                attList.addAll(response.getData().getData());
                siteinfo.setFocus_status(focus_status);
                videoBigAdapter.setName(response.getData().getUser_info().getUser_alias_name());
                if (pageindex > 1) {
                    // Worked example: the list held 10 items and page 2 returns 10. After addAll
                    // its size is 20, so items 10 to 19 are reported as inserted.
                    videoBigAdapter.notifyItemRangeInserted(attList.size() - counts, counts);
                } else {
                    videoBigAdapter.notifyDataSetChanged();
                }
            } else if (pageindex != 1) {
                showToast("没有更多数据!");
                onMore = false;
                refreshLayout.setEnableLoadMore(false);
            }
            // The total shown is the server's reviewed count, set only from page-1 replies.
            if (pageindex == 1) {
                tvTotal.setText("视频作品(" + response.getData().getReviewed_count() + ")");
            }

        }
    }

    @Override
    public void showResult(BaseBean<ResultStringBean> response) {

    }

    /**
     * Takes two kinds of value. "EDIT" saves headImg to preferences. Any other non-empty string is
     * treated as a new image URL: it is shown, remembered, and sent to setuserinfo as logo_url.
     */
    @Override
    public void showImg(String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            if ("EDIT".equals(imageUrl)) {
                SPUtils.putString(getActivity(), "is_headimg", headImg);
                showToast("头像修改成功!");
            } else {
                headImg = imageUrl;
                ImageLoader.load(getActivity(), imageUrl, ivHead);
                Map<String, String> params = new HashMap<>();
                params.put("logo_url", headImg);
                mPresenter.setuserinfo(params);
            }
        }
    }

    /**
     * The avatar picker opens only on the viewer's own profile. The phone button asks the server
     * first, and a code-1 reply in showString then opens the call popup.
     */
    @OnClick({R.id.ivHead,R.id.ivShare, R.id.tvShare,R.id.ivTel, R.id.layoutShare})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivHead:
                if (up_user_id.equals(SPUtils.getString(getActivity(), "user_id"))) {
                    iconPopw= new PopwIcon(getActivity(),0);
                    iconPopw.showView(view);
                }
                break;
            case R.id.ivTel:
                Map<String, String> params = new HashMap<>();
                params.put("shop_user_id", up_user_id);
                mPresenter.callshop(params);
                break;
            case R.id.ivShare:
            case R.id.tvShare:
                // The share card is skipped whenever no profile has loaded yet (userInfo null).
                if (null==userInfo) {

                } else {
                    showPopShare(layoutShare, null, userInfo);
                }
                break;
        }
    }

    /**
     * The two result checks are separate. A picker result takes the URL from the extras, while
     * RESULT_OK takes the path last stored by CameraUtil. Both upload the image, and the new URL
     * comes back through showImg.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == PhotoPickerActivity.PHONT_PICKER_RESULT) {
            Bundle bundle = data.getExtras();
            String url = bundle.getString(PhotoPickerActivity.URL);
            mPresenter.upLoad(UploadFile.upLoad(url));
        }
        if (resultCode == Activity.RESULT_OK) {
            String url = CameraUtil.getInstance().getPhotoPath();
            mPresenter.upLoad(UploadFile.upLoad(url));
        }
    }

    /**
     * Code 2 is a follow reply, code 1 a call reply, and any code at or below -900 only shows the
     * server message.
     */
    @Override
    public void showString(BaseBean<String> response) {
        if (2 == response.getCode()) {
            showToast(response.getMsg());
            // Worked example: fans 5 and focus_status 1 give 6, and focus_status 0 gives 4. A
            // missing profile counts from 0 and changes nothing.
            int fans = null == userInfo ? 0 : userInfo.getFans_num();
            LogUtils.d("fans_num" + fans);
            if (1 == focus_status) {
                tvFoucs.setText("取消关注");
                if (null != siteinfo) { siteinfo.setFocus_status(1); }
                if (null != userInfo) { userInfo.setFans_num(fans + 1); }
            } else {
                if (null != userInfo) { userInfo.setFans_num(fans - 1); }
                if (null != siteinfo) { siteinfo.setFocus_status(0); }
                tvFoucs.setText("+关注");
            }
            // The host activity is told the new state after the label changes. The cast requires
            // this fragment to be hosted by VideoDetailActivity when a follow reply arrives.
            if (null != userInfo) {
                tvfans.setText(userInfo.getFans_num() + "粉丝");
            }
            ((VideoDetailActivity) getActivity()).setFoucs(focus_status, up_user_id);
        } else if (1 == response.getCode()) {
            // Relies on userInfo having been filled by showAdd before the phone button was used.
            PopwCall popwCall = new PopwCall((Activity) mContext, userInfo.getMobile_no(), "", up_user_id);
            popwCall.showView(tvShopName);
        } else if (-900 >= response.getCode()) {
            showToast(response.getMsg());
        }
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showError() {

    }

    /**
     * Worked example: if loading page 3 fails, pageindex goes back to 2, so the next load-more
     * asks for page 3 again. Refresh failures keep page 1.
     */
    @Override
    public void showError(Throwable throwable) {
        if (null != refreshLayout) {
            if (refreshLayout.isLoading() && pageindex > 1) {
                pageindex--;
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        showToast("网络异常，服务器错误!");
    }

    /**
     * Opens a centered edit dialog filled with myName, with the cursor at the end. Confirm sends
     * the trimmed text as person_sign through usersysvideo. myName must not be null because its
     * length is read.
     */
    private void shoEdit(View v, String myName, String title) {
        //设置背景半透明
        backgroundAlpha(0.5f);
        etName = (EditText) editView.findViewById(R.id.et_name);
        ImageView ivClose = (ImageView) editView.findViewById(R.id.ivClose);
        TextView tvCancel = (TextView) editView.findViewById(R.id.tvCancel);
        TextView tvConfirm = (TextView) editView.findViewById(R.id.tvConfirm);
        TextView tvTitle = (TextView) editView.findViewById(R.id.tvTitle);
        etName.setText(myName);
        etName.setSelection(myName.length());
        etName.setFocusable(true);
        etName.setFocusableInTouchMode(true);
        etName.requestFocus();
        tvTitle.setText(title);
        // A new window is made on each call, and the button listeners dismiss that current one.
        popEdit = new PopupWindow(editView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popEdit.dismiss();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popEdit.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popEdit.dismiss();
                Map<String, String> params = null;
                params = new HashMap<>();
                params.put("person_sign", etName.getText().toString().trim());
                mPresenter.usersysvideo(params);
            }
        });
        showPop(v, popEdit);
    }

    /**
     * With focus, outside touch and a background drawable set, a tap outside closes the popup.
     * Input-method mode lets the keyboard open for the edit field and resize the window. The
     * dismiss listener restores the dimming the caller applied.
     */
    public void showPop(View v, PopupWindow popupWindow) {
        popupWindow.setFocusable(true);// 这个很重要哦
        popupWindow.setOutsideTouchable(true);
        // 设置背景，这个没什么卵用，但是不设置又不行,所以就设置一个透明的背景好了。
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setInputMethodMode(
                PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //实例化弹出设置方法setOnDismissListener
        popupWindow.setOnDismissListener(new poponDismissListener());
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    /**
     * Sets the whole activity window's alpha. Callers use 0.5 while a popup is open, and
     * poponDismissListener sets it back to 1.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Fills the shared card view from userbean and shows it at the bottom of the screen. The two
     * share buttons differ only in the type value, 1 or 0, passed to WxBitmapShare.
     */
    private void showPopShare(View v, Bitmap buffer, UserInfo userbean) {
        //设置背景半透明
        backgroundAlpha(0.5f);
        //加载弹出框的布局
        popWindow = new PopupWindow(shareView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layout_1 = (RelativeLayout) shareView.findViewById(R.id.layoutShare);
        ImageView iv_close = (ImageView) shareView.findViewById(R.id.iv_close);
        ImageView iv_share_1 = (ImageView) shareView.findViewById(R.id.iv_share_1);
        ImageView iv_share_0 = (ImageView) shareView.findViewById(R.id.iv_share_0);
        TextView tvShopName = (TextView) shareView.findViewById(R.id.tvShopName);
        TextView tvID = (TextView) shareView.findViewById(R.id.tvID);
        TextView tvSign = (TextView) shareView.findViewById(R.id.tvSign);
        ImageView view = (ImageView) shareView.findViewById(R.id.shopCode);
        ImageView ivHead = (ImageView) shareView.findViewById(R.id.ivHead);
        ImageLoader.load(getActivity(),userbean.getLogo_url(),ivHead);
        tvSign.setText(userbean.getPerson_sign());
        tvShopName.setText(userbean.getUser_alias_name());
        tvID.setText("人货通ID:" + userbean.getRhtup_id());
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindow.dismiss();
            }
        });
        iv_share_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first tap builds the snapshot, and getViewBp shares it too. Later taps share
                // the cached bitmap without drawing the card again.
                if(null==shareBitmap){
                    shareBitmap=getViewBp(layout_1,1);
                }else{
                    WxShareAndLoginUtils.WxBitmapShare(getActivity(), shareBitmap, 1);
                }
            }
        });
        iv_share_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(null==shareBitmap){
                    shareBitmap=getViewBp(layout_1,0);
                }else{
                    WxShareAndLoginUtils.WxBitmapShare(getActivity(), shareBitmap, 0);
                }
            }
        });
        popWindow.setFocusable(true);// 这个很重要
        popWindow.setOutsideTouchable(true);
        // 设置背景，这个没什么卵用，但是不设置又不行,所以就设置一个透明的背景好了。
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setInputMethodMode(
                PopupWindow.INPUT_METHOD_NEEDED);
        popWindow.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //实例化弹出设置方法setOnDismissListener
        popWindow.setOnDismissListener(new poponDismissListener());
        popWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Returns null for a null view. Otherwise it lays out the view at its current size (or at its
     * natural size before API 11), copies the drawing cache into a bitmap, caches it, shares it
     * with type, and then releases the drawing cache.
     */
    public Bitmap getViewBp(View v,int type) {
        if (null == v) {
            return null;
        }else {
            v.setDrawingCacheEnabled(true);
            v.buildDrawingCache();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(v.getHeight(), View.MeasureSpec.EXACTLY));
                v.layout((int) v.getX(),(int) v.getY(),(int) v.getX() + v.getMeasuredWidth(), (int) v.getY() + v.getMeasuredHeight());
                LogUtils.d("v.getMeasuredHeight()" + v.getMeasuredHeight()+ "v.getMeasuredWidth()" + v.getMeasuredWidth());
            } else {
                v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            }

            // The bitmap is cut from the drawing cache before the cache is destroyed below.
            Bitmap bp = Bitmap.createBitmap(v.getDrawingCache(), 0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            LogUtils.d("bitmap" + bp);
            shareBitmap=bp;
            if (1==type){
                WxShareAndLoginUtils.WxBitmapShare(getActivity(), bp, 1);
            }else{
                WxShareAndLoginUtils.WxBitmapShare(getActivity(), bp, 0);
            }
            v.setDrawingCacheEnabled(false);
            v.destroyDrawingCache();
            return bp;
        }
    }
    /**
     * Restores full window opacity when either popup is dismissed.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        // 在dismiss中恢复透明度
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

}
