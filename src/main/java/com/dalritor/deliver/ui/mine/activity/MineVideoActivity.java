/*
 * Shows the user's own videos in three tabs: approved "1", pending "0" and rejected "2". Above
 * them sits a profile header, and the screen lets the user edit the nickname or shop intro, change
 * the head image, delete or preview videos, and share a profile card or a downloaded video. A
 * refresh calls getData on mPresenter; showAdd takes the list reply, fills the header and appends
 * the page to the list chosen by is_reviewed before rebuilding that tab's adapter and callbacks.
 * Edit and upload replies come back through showString and showImg. Every popup dims the window
 * with backgroundAlpha(0.5f), and poponDismissListener restores 1f when it closes.
 */
package com.dalritor.deliver.ui.mine.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.moder.bean.ConstantBean;
import com.dalritor.deliver.moder.bean.ResultStringBean;
import com.dalritor.deliver.moder.bean.Siteinfo;
import com.dalritor.deliver.moder.bean.UserInfo;
import com.dalritor.deliver.moder.bean.VideoBean;
import com.dalritor.deliver.presenter.VideoPresenter;
import com.dalritor.deliver.presenter.contract.VideoContract;
import com.dalritor.deliver.ui.mine.adapter.MineVideoAdapter;
import com.dalritor.deliver.ui.shopgoods.activity.PreviewVideoActivity;
import com.dalritor.deliver.util.DownloadUtil;
import com.dalritor.deliver.util.ImageLoader;
import com.dalritor.deliver.util.LogUtils;
import com.dalritor.deliver.util.SPUtils;
import com.dalritor.deliver.util.UploadFile;
import com.dalritor.deliver.util.Utils;
import com.dalritor.deliver.util.WxShareAndLoginUtils;
import com.dalritor.deliver.view.MaxTextLengthFilter;
import com.dalritor.deliver.view.PopwIcon;
import com.dalritor.deliver.view.PopwShareVideo;
import com.dalritor.deliver.widget.FlikerProgressBar;
import com.dalritor.deliver.widget.FullyLinearLayoutManager;
import com.dalritor.deliver.widget.photoPicker.PhotoPickerActivity;
import com.dalritor.deliver.widget.photoPicker.camera.CameraUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import q.rorbin.badgeview.QBadgeView;

public class MineVideoActivity extends BaseActivity<VideoPresenter> implements VideoContract.View {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tvShopID)
    TextView tvShopID;
    @BindView(R.id.tvFans)
    TextView tvFans;
    @BindView(R.id.tvShopName)
    TextView tvShopName;
    @BindView(R.id.tvSignature)
    TextView tvSignature;
    @BindView(R.id.tvForm)
    TextView tvForm;
    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tvZan)
    TextView tvZan;

    @BindView(R.id.tvNodata)
    TextView tvNodata;


    private int pagesize = 10;
    /**
     * Page counter; the refresh listener resets it to 1 and only the load-more listener advances
     * it.
     */
    private int pageindex = 1;
    /**
     * Read from the launching intent and passed unchanged to ConsultListActivity.
     */
    private int grade = 0;
    /**
     * Row of hasList picked by the share button; getPersimmions and onRequestPermissionsResult
     * read it later, so it must be set before the download starts.
     */
    private int sharePosition = 0;
    @BindView(R.id.rbHas)
    RadioButton rbHas;
    @BindView(R.id.rbExamine)
    RadioButton rbExamine;
    @BindView(R.id.rbRefuse)
    RadioButton rbRefuse;
    /**
     * One adapter per tab, each wrapping the list of the same tab; showAdd replaces the current
     * tab's adapter on every non-empty reply, and examineAdapter and refuseAdapter stay null until
     * their tab's first such reply.
     */
    MineVideoAdapter hasAdapter = null;
    MineVideoAdapter examineAdapter = null;
    MineVideoAdapter refuseAdapter = null;
    private List<VideoBean> hasList = new ArrayList<>();
    private List<VideoBean> examineList = new ArrayList<>();
    private List<VideoBean> refuseList = new ArrayList<>();
    /**
     * Load-more gate; the refresh listener sets it back to true.
     */
    private boolean onMore = true;
    /**
     * Drives both the filter that getData sends and which list, adapter and empty text showAdd
     * uses; the three radio buttons set it.
     */
    private String is_reviewed = "1";//(0:未审核，1:审核通过，2:审核不通过)
    /**
     * URL of the last uploaded head image; showImg saves it to SPUtils under is_headimg when the
     * result is "EDIT".
     */
    private String headImg = "";
    private View editView = null;
    /**
     * Set only by a showAdd reply with code 1 and data; the share button does nothing while it is
     * null.
     */
    private Siteinfo siteinfo = null;
    private UserInfo userInfo = null;
    private PopupWindow popWindow = null;
    private View shareView = null;
    private View downLoadView = null;
    /**
     * Download state of the progress popup: showPopShare(View) resets it to 0 and the handler sets
     * 100 on completion; only 100 lets a tap on the bar start the video share.
     */
    private int process = 0;
    private PopupWindow popDownLoad = null;
    private PopwShareVideo popwShareVideo = null;
    /**
     * Folder that getDownLoad passes to DownloadUtil: rhtVideo under the external storage root.
     */
    String dirName = "";

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_mine_video;
    }

    @Override
    protected void initEventAndData() {
        tvTitle.setText("我的作品");

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Starts with the approved-tab adapter so the RecyclerView has an adapter before the first
        // reply arrives.
        hasAdapter = new MineVideoAdapter(this, hasList, mPresenter);
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this);
        rvList.setItemAnimator(new DefaultItemAnimator());
        rvList.setLayoutManager(manager);
        rvList.setAdapter(hasAdapter);
        // The popup content views are inflated once here and reused by every later popup of the
        // same kind.
        editView = LayoutInflater.from(this).inflate(R.layout.pop_edit, null);
        shareView = LayoutInflater.from(this).inflate(R.layout.pop_share_detail, null);
        grade = getIntent().getIntExtra("grade", 0);
        popEdit = new PopupWindow(editView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        downLoadView = LayoutInflater.from(this).inflate(R.layout.pop_down_load, null);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // The cached head image shows at once; showAdd later replaces it with the server's logo
        // URL.
        if (!TextUtils.isEmpty(SPUtils.getString(this, "is_headimg"))) {
            ImageLoader.load(this, SPUtils.getString(this, "is_headimg"), iv_head);
        }
        // Load-more is switched off here, so the load-more listener below fires only if it is
        // enabled again.
        mRefreshLayout.setEnableLoadMore(false);//控制是否启用加载
        // A refresh restarts the current tab: it resets paging, empties only that tab's list and
        // asks the server again.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageindex = 1;
                onMore = true;
                if ("1".equals(is_reviewed)) {
                    hasList.clear();
                } else if ("2".equals(is_reviewed)) {
                    refuseList.clear();
                } else {
                    examineList.clear();
                }
                // Notifies after clearing so the RecyclerView drops rows whose items were just
                // removed.
                rvList.getAdapter().notifyDataSetChanged();
                getData();
            }
        });

        // On a tab switch, an empty list triggers autoRefresh, which runs the refresh listener; a
        // filled list is shown again without a request.
        rbHas.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    is_reviewed = "1";
                    if (hasList.size() == 0) {
                        mRefreshLayout.autoRefresh();
                    } else {
                        tvNodata.setVisibility(View.GONE);
                        rvList.setVisibility(View.VISIBLE);
                        rvList.setAdapter(hasAdapter);
                    }
                }
            }
        });
        rbExamine.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    is_reviewed = "0";
                    if (examineList.size() == 0) {
                        mRefreshLayout.autoRefresh();
                    } else {
                        tvNodata.setVisibility(View.GONE);
                        rvList.setVisibility(View.VISIBLE);
                        rvList.setAdapter(examineAdapter);
                    }
                }
            }
        });
        // Share menu for approved videos; its item callback starts the download flow.
        popwShareVideo=new PopwShareVideo(this,1);
        dirName = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "rhtVideo";
        // The clicked menu position is not used; the row comes from sharePosition, which the share
        // button set on hasAdapter.
        popwShareVideo.setShareListener(new PopwShareVideo.ShareListener() {
            @Override
            public void onItemClick(int position) {
                showPopShare(mRefreshLayout);
                getPersimmions(sharePosition);
            }
        });
        rbRefuse.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    is_reviewed = "2";
                    if (refuseList.size() == 0) {
                        mRefreshLayout.autoRefresh();
                    } else {
                        tvNodata.setVisibility(View.GONE);
                        rvList.setVisibility(View.VISIBLE);
                        rvList.setAdapter(refuseAdapter);
                    }
                }
            }
        });
        // Each load-more asks for the next page of the current tab; showAdd appends it to that
        // tab's list.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (onMore) {
                    pageindex++;
                    getData();
                }
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen, the first start included, reloads the current tab through the
        // refresh listener, which clears that list first, so pages are not added twice.
        mRefreshLayout.autoRefresh();
    }

    public void getData() {
        // The request holds an empty search key, the stored user_id and the current is_reviewed
        // filter.
        Map<String, String> params = new HashMap<>();
        params.put("search_key", "");
        params.put("up_user_id", SPUtils.getString(this, "user_id"));
        params.put("is_reviewed", is_reviewed);
        mPresenter.videoList(params);
    }


    @Override
    public void showError() {

    }

    @Override
    public void showError(Throwable e) {
        // Ends both the refresh and the load-more spinner as failed, whichever one was running.
        mRefreshLayout.finishRefresh(false);
        mRefreshLayout.finishLoadMore(false);
        showToast("网络异常，服务器错误!");
    }

    @OnClick({R.id.iv_head, R.id.tvShopName, R.id.tvSignature, R.id.tvPrint, R.id.tvForm, R.id.tvShare})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // When the stored is_auth is "0", the user goes to VipAuthenActivity with a release
            // extra instead of the release screen.
            case R.id.tvPrint://发布视频
                if ("0".equals(SPUtils.getString(this, "is_auth"))) {
                    showToast("还未认证请先去认证!");
                    Intent intent = new Intent(this, VipAuthenActivity.class);
                    intent.putExtra("release","release");
                    startActivity(intent);

                } else {
                    Intent intent = new Intent(this, ReleaseVideoActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.iv_head:
                // A new PopwIcon is built on each tap; a picked or shot photo comes back through
                // onActivityResult.
                iconPopw = new PopwIcon(this, 0);
                iconPopw.showView(view);
                break;
            case R.id.tvSignature://修改店铺简介
                // Type 0 edits the intro; type 1 below edits the nickname.
                shoEdit(tvSignature, tvSignature.getText().toString().trim(), "编辑店铺简介", 0);
                break;
            case R.id.tvShopName://编辑昵称
                shoEdit(tvShopName, tvShopName.getText().toString().trim(), "编辑昵称", 1);
                break;
            case R.id.tvForm://点击查看邀招约
                // The badge exists only after a successful showAdd; hiding it marks the consult
                // list as seen.
                if (qBadgeView!=null)
                qBadgeView.bindTarget(tvForm).hide(true);
                Intent intent = new Intent(this, ConsultListActivity.class);
                intent.putExtra("grade", grade);
                startActivity(intent);

                break;
            case R.id.tvShare://生成分享图片

                // Does nothing on taps within 1500 ms of each other or before the header data has
                // loaded, because the card is filled from userInfo.
                if (Utils.isFastrequest(1500) || siteinfo == null) {

                } else {
                    showPopShare(tvSignature, null, userInfo);
                }
                break;

            default:
                break;
        }
    }
    /**
     * Nickname typed in the edit popup; it is kept here and stored in SPUtils only when showImg
     * gets "1".
     */
    private String strName = "";

    @Override
    public void showString(BaseBean<String> bean) {

        // The reply code picks the action: 1 after a delete, 2 after an intro edit, 3 with the
        // server message; codes 1 and 3 reload the current tab.
        if (1 == bean.getCode()) {
            showToast("视频删除成功！");
            mRefreshLayout.autoRefresh();
        } else if (2 == bean.getCode()) {
            showToast("店铺简介修改成功！");
            // etName still holds the confirmed text, because the popup was only dismissed and not
            // cleared.
            tvSignature.setText(etName.getText().toString().trim());
        } else if (3 == bean.getCode()) {
            showToast(bean.getMsg());
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void showResult(BaseBean<ResultStringBean> bean) {
    }


    @Override
    public void showImg(String result) {
        // "1" confirms a nickname change and "EDIT" confirms a head image change; any other
        // non-empty result is taken as an uploaded image URL and sent to setuserinfo as logo_url.
        if (!TextUtils.isEmpty(result)) {
            if ("1".equals(result)) {
                SPUtils.putString(this, "nick_name", strName);
                showToast("昵称修改成功!");
                tvShopName.setText(etName.getText().toString().trim());
            } else if ("EDIT".equals(result)) {
                // Stores headImg, which the last branch sets, so an "EDIT" result saves the URL
                // that was uploaded before it.
                SPUtils.putString(this, "is_headimg", headImg);
                showToast("头像修改成功!");
            } else {
                headImg = result;
                ImageLoader.load(this, result, iv_head);
                Map<String, String> params = new HashMap<>();
                params.put("logo_url", headImg);
                mPresenter.setuserinfo(params);
            }

        }
    }

    @Override
    public void showAdd(BaseBean<Siteinfo> bean) {
        // Both spinners stop and the list is made visible before the code check; the empty-data
        // branch below hides the list again.
        mRefreshLayout.finishRefresh(true);
        mRefreshLayout.finishLoadMore(true);
        tvNodata.setVisibility(View.GONE);
        rvList.setVisibility(View.VISIBLE);
        if (1 == bean.getCode()) {
            if (bean.getData() != null) {
                siteinfo = bean.getData();
                userInfo = siteinfo.getUser_info();
                tvSignature.setText(bean.getData().getUser_info().getPerson_sign());
                tvShopName.setText(bean.getData().getUser_info().getUser_alias_name());
                tvShopID.setText("人货通ID:" + bean.getData().getUser_info().getRhtup_id());
                tvFans.setText(bean.getData().getUser_info().getFans_num() + "个粉丝");
                tvZan.setText(bean.getData().getCollection_sum() + "赞");
                // For example 12 consults give padding 2, while 5 or 0 give padding 0.
                int badgePadding=0;//徽标文字到圆的内边距
                if (bean.getData().getUser_info().getConsult_num() != 0) {
                    if (bean.getData().getUser_info().getConsult_num() > 10) {
                        badgePadding = 2;
                    } else {
                        badgePadding = 0;
                    }
                }
                // A new badge view is bound to tvForm on every successful reply.
                qBadgeView = new QBadgeView(this);
                qBadgeView.bindTarget(tvForm)
                        .setBadgeNumber(bean.getData().getUser_info().getConsult_num())
                        .setBadgeGravity(Gravity.END | Gravity.TOP)
                        .setBadgeTextSize(8, true)
                        .setBadgePadding(badgePadding, true)
                        .setShowShadow(false)
                        .setGravityOffset(0, 5, true);
                ImageLoader.load(this, bean.getData().getUser_info().getLogo_url(), iv_head);
                // A tab label gets its count only when the count is 0 or more, so a negative count
                // keeps the previous label.
                if (bean.getData().getReviewed_count() >= 0) {
                    rbHas.setText("已发布(" + bean.getData().getReviewed_count() + ")");
                }
                if (bean.getData().getRefuse_count() >= 0) {
                    rbRefuse.setText("已驳回(" + bean.getData().getRefuse_count() + ")");
                }
                if (bean.getData().getUnreview_count() >= 0) {
                    rbExamine.setText("审核中(" + bean.getData().getUnreview_count() + ")");
                }


                // An empty or missing page hides the list and shows the empty text of the current
                // tab; that tab's list and adapter stay as they were.
                if (bean.getData().getData() == null || bean.getData().getData().size() <= 0) {
                    tvNodata.setVisibility(View.VISIBLE);
                    rvList.setVisibility(View.GONE);
                    if ("1".equals(is_reviewed)) {
                        tvNodata.setText("暂无已发布的视频!");
                    } else if ("0".equals(is_reviewed)) {
                        tvNodata.setText("暂无审核中的视频!");
                    } else {
                        tvNodata.setText("暂无被驳回的视频!");
                    }
                } else {
                    if ("1".equals(is_reviewed)) {
                        // Appends rather than replaces: after a refresh the list is empty, so it
                        // holds page 1, and each load-more adds to it.
                        hasList.addAll(bean.getData().getData());
                        // The adapter is rebuilt on every page, and its callbacks are attached
                        // again each time.
                        hasAdapter = new MineVideoAdapter(this, hasList, mPresenter);
                        hasAdapter.setOnItemDelete(new MineVideoAdapter.OnItemDelete() {
                            @Override
                            public void onItemClick(int position) {
                                // Callbacks look up hasList when clicked, so a position always
                                // maps to the list as it is at that moment.
                                String video_id = hasList.get(position).getVideo_id();
                                Map<String, String> params = new HashMap<>();
                                params.put("video_id", video_id);
                                mPresenter.videoDelete(params);
                            }
                        });
                        hasAdapter.setOnItemClickListener(new MineVideoAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // intPosition must be set before startActivity(List), which reads
                                // it.
                                intPosition = position;
                                startActivity(hasList);
                                LogUtils.d("sasasa");
                            }
                        });
                        // Only the approved tab has a share action; the row is kept in
                        // sharePosition for the download flow.
                        hasAdapter.setOnItemShare(new MineVideoAdapter.OnItemShare() {
                            @Override
                            public void onItemShare(int position) {
                                sharePosition=position;
                                if (popwShareVideo!=null){
                                    popwShareVideo.showView(tvTitle);
                                }
                            }
                        });

                        rvList.setAdapter(hasAdapter);
                    } else if ("2".equals(is_reviewed)) {
                        refuseList.addAll(bean.getData().getData());
                        refuseAdapter = new MineVideoAdapter(this, refuseList, mPresenter);
                        refuseAdapter.setOnItemDelete(new MineVideoAdapter.OnItemDelete() {
                            @Override
                            public void onItemClick(int position) {
                                String video_id = refuseList.get(position).getVideo_id();
                                Map<String, String> params = new HashMap<>();
                                params.put("video_id", video_id);
                                mPresenter.videoDelete(params);
                            }
                        });
                        refuseAdapter.setOnItemClickListener(new MineVideoAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                intPosition = position;
                                startActivity(refuseList);
                            }
                        });
                        rvList.setAdapter(refuseAdapter);
                    } else {
                        examineList.addAll(bean.getData().getData());
                        examineAdapter = new MineVideoAdapter(this, examineList, mPresenter);
                        examineAdapter.setOnItemDelete(new MineVideoAdapter.OnItemDelete() {
                            @Override
                            public void onItemClick(int position) {
                                String video_id = examineList.get(position).getVideo_id();
                                Map<String, String> params = new HashMap<>();
                                params.put("video_id", video_id);
                                mPresenter.videoDelete(params);
                            }
                        });
                        examineAdapter.setOnItemClickListener(new MineVideoAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                intPosition = position;
                                startActivity(examineList);
                            }
                        });
                        rvList.setAdapter(examineAdapter);
                    }
                }
            }
        }
    }

    private PopupWindow popEdit;

    /**
     * Fills the share card from userbean and shows it at the bottom; the bitmap argument is not
     * read.
     */
    private void showPopShare(View v, Bitmap bitmap, final UserInfo userbean) {
        backgroundAlpha(0.5f);
        popWindow = new PopupWindow(shareView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // layout_1 is the card area that getViewBp later captures as an image.
        layout_1 = shareView.findViewById(R.id.layoutShare);
        ImageView iv_close = shareView.findViewById(R.id.iv_close);
        ImageView iv_share_1 = shareView.findViewById(R.id.iv_share_1);
        ImageView ivShare0 = shareView.findViewById(R.id.iv_share_0);
        TextView tvShopName = shareView.findViewById(R.id.tvShopName);
        TextView tvID = shareView.findViewById(R.id.tvID);
        TextView tvSign = shareView.findViewById(R.id.tvSign);
        ImageView ivShopCode = shareView.findViewById(R.id.shopCode);
        ImageView ivHead = shareView.findViewById(R.id.ivHead);
        ImageLoader.load(this, userbean.getLogo_url(), ivHead);
        tvSign.setText(userbean.getPerson_sign());
        tvShopName.setText(userbean.getUser_alias_name());
        tvID.setText("人货通ID:" + userbean.getRhtup_id());
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });

        iv_share_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap captures the card and shares it inside getViewBp; later taps share
                // the cached shareBitmap again.
                if (shareBitmap == null) {
                    shareBitmap = getViewBp(layout_1, 1);
                } else {
                    WxShareAndLoginUtils.WxBitmapShare(MineVideoActivity.this, shareBitmap, 1);
                }

            }
        });
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        // A background drawable together with outside-touch lets a tap outside the popup close it.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popWindow.setOnDismissListener(new poponDismissListener());
        popWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void showContent(BaseBean<List<ConstantBean>> listBaseBean) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked: the picker result code uploads the returned URL, and
        // RESULT_OK uploads the camera's stored photo path; the upload result reaches showImg.
        if (resultCode == PhotoPickerActivity.PHONT_PICKER_RESULT) {
            Bundle bundle = data.getExtras();
            String url = bundle.getString(PhotoPickerActivity.URL);
            mPresenter.upLoad(UploadFile.upLoad(url));
        }
        if (resultCode == RESULT_OK) {//调用摄像头回调
            String url = CameraUtil.getInstance().getPhotoPath();
            mPresenter.upLoad(UploadFile.upLoad(url));
        }
    }

    /**
     * Row clicked in the current tab; the item click callbacks set it before calling
     * startActivity(List).
     */
    private int intPosition = 0;

    /**
     * Opens PreviewVideoActivity for the row at intPosition with its video URL, resolution, cover,
     * GIF and title as extras; it does nothing when Utils.isFastrequest(1500) returns true.
     */
    public void startActivity(List<VideoBean> videList) {
        if (Utils.isFastrequest(1500)) {

        } else {
            // An empty list is skipped, so get(intPosition) is never called on an empty list.
            if (videList.size() > 0) {
                Intent intent = new Intent(this, PreviewVideoActivity.class);
                intent.putExtra("imagePath", videList.get(intPosition).getVideo_url());
                intent.putExtra("resolution", videList.get(intPosition).getResolution());
                intent.putExtra("imageUrl", videList.get(intPosition).getImg_url());
                intent.putExtra("gif", videList.get(intPosition).getGif_url());
                intent.putExtra("desc", videList.get(intPosition).getTitle());
                startActivity(intent);
            }

        }
    }
    /**
     * Cache of the captured share card; getViewBp fills it and the card's share button reuses it.
     */
    Bitmap shareBitmap=null;
    ImageView ivFinish=null;
    /**
     * Edit popup for the shop intro (type 0) or the nickname (type 1). The phone number check runs
     * on the prefilled intro before the popup opens; if it fails, a toast is shown and no popup
     * appears. An empty value is refused on confirm.
     */
    private void shoEdit(View v, String myName, String title, final int type) {
        // Dims first; the early return for the intro check must undo this, because no popup exists
        // whose dismiss would restore it.
        backgroundAlpha(0.5f);
        etName = editView.findViewById(R.id.et_name);
        ImageView ivClose = editView.findViewById(R.id.ivClose);
        TextView tvCancel = editView.findViewById(R.id.tvCancel);
        TextView tvConfirm = editView.findViewById(R.id.tvConfirm);
        TextView tvTitle = editView.findViewById(R.id.tvTitle);
        etName.setText(myName);
        etName.setSelection(myName.length());

        etName.setFocusable(true);
        etName.setFocusableInTouchMode(true);
        etName.requestFocus();
        tvTitle.setText(title);
        // A new PopupWindow wraps the same editView each time, so etName and the buttons are the
        // same views on every call.
        popEdit = new PopupWindow(editView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popEdit.dismiss();
            }
        });
        if (1 != type) {
            // For example a digit run of 11 characters is refused, while one of 10 passes.
            List<String> numList = Utils.getFullNumFromString(etName.getText().toString().trim());
            for (int i = 0; i < numList.size(); i++) {
                if (numList.get(i).length() >= 11) {
                    showToast("店铺简介有疑似手机号码的数字字符串！");
                    backgroundAlpha(1f);
                    return;
                }
            }
        } else {
            // The nickname field takes the filters from Utils.biaoQ and a MaxTextLengthFilter of
            // 8.
            etName.setFilters(new InputFilter[]{Utils.biaoQ(this), new MaxTextLengthFilter(8)});
        }
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popEdit.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty value is not saved; the popup stays open.
                if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                    if (type == 0) {
                        showToast("请输入您店铺简介!");
                    } else {
                        showToast("请输入您的昵称!");
                    }
                    return;
                }
                // The popup closes before the request, and its dismiss listener restores the
                // background.
                popEdit.dismiss();
                Map<String, String> params = new HashMap<>();
                if (type == 0) {
                    params.put("person_sign", etName.getText().toString().trim());
                    mPresenter.usersysvideo(params);
                } else {
                    // The nickname is kept in strName until showImg receives "1".
                    strName = etName.getText().toString().trim();
                    params.put("user_alias_name", strName);
                    mPresenter.editName(params);
                }
            }
        });
        showPop(v, popEdit);
    }

    /**
     * Opens the download progress popup, 60 dp narrower than the screen, and resets process so the
     * bar is not tappable until this download finishes.
     */
    private void showPopShare(View v) {
        process = 0;
        backgroundAlpha(0.5f);
        popDownLoad = new PopupWindow(downLoadView, Utils.getScreenWidth(this) - Utils.dp2px(this, 60), WindowManager.LayoutParams.WRAP_CONTENT);
        // flikerProgressBar and ivFinish must be set here before the handler runs, because the
        // handler uses them.
        flikerProgressBar = downLoadView.findViewById(R.id.flikerbar);
        ivFinish = downLoadView.findViewById(R.id.ivFinish);
        ImageView ivClose = downLoadView.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popDownLoad.dismiss();
            }
        });

        flikerProgressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before completion a tap does nothing; after it, the popup closes and
                // WxShareAndLoginUtils.WxShareVideo is called with 0.
                if (process == 100) {
                    popDownLoad.dismiss();
                    WxShareAndLoginUtils.WxShareVideo(MineVideoActivity.this, 0);
                }
            }
        });
        popDownLoad.setFocusable(true);
        popDownLoad.setOutsideTouchable(true);
        popDownLoad.setBackgroundDrawable(new BitmapDrawable());
        popDownLoad.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popDownLoad.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popDownLoad.setOnDismissListener(new poponDismissListener());
        popDownLoad.showAtLocation(v, Gravity.CENTER, 0, 0);
    }
    FlikerProgressBar flikerProgressBar;
    /**
     * 显示popupWindow
     *
     * @param v
     */
    public void showPop(View v, PopupWindow popWindow) {
        // Shared setup for edit popups: focusable with outside dismiss, keyboard allowed with
        // resize, background restored on dismiss, shown centered.
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popWindow.setOnDismissListener(new poponDismissListener());
        popWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    /**
     * Restores full opacity after any popup closes; every popup in this class uses it to undo
     * backgroundAlpha(0.5f).
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */

    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, so 0.5f dims everything behind the
        // popup.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    EditText etName;
    PopwIcon iconPopw;
    RelativeLayout layout_1;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
    /**
     * Handler on the thread that created the activity; arg1 carries the progress, and 100 finishes
     * the bar, sets process to 100 and swaps the icon.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            flikerProgressBar.setProgress(msg.arg1);
            if (msg.arg1 == 100) {
                process = 100;
                flikerProgressBar.finishLoad();
                ivFinish.setImageResource(R.drawable.download_wx);
            }
        }
    };

    @Override
    public void showError(String msg) {

    }

    public Bitmap getViewBp(View v, int type) {
        // Returns null for a null view and shares nothing.
        if (null == v) {
            return null;
        }
        // The drawing cache is enabled only for this capture and released at the end.
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();

        Bitmap bitmap;
        // From API 11 the view is measured at its current size and laid out at its current
        // position; older versions measure it unconstrained and lay it out at the origin.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            v.measure(View.MeasureSpec.makeMeasureSpec(
                    v.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(v.getHeight(),
                            View.MeasureSpec.EXACTLY));
            v.layout((int) v.getX(), (int) v.getY(),
                    (int) v.getX() + v.getMeasuredWidth(),
                    (int) v.getY() + v.getMeasuredHeight());
            LogUtils.d("v.getMeasuredHeight()" + v.getMeasuredHeight() + "v.getMeasuredWidth()" + v.getMeasuredWidth());
        } else {
            v.measure(View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                    .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        }
        // Crops the drawing cache to the measured size, keeps the result in shareBitmap and shares
        // it with scene 1 when type is 1, otherwise with 0.
        bitmap = Bitmap.createBitmap(v.getDrawingCache(), 0, 0,
                v.getMeasuredWidth(), v.getMeasuredHeight());
        LogUtils.d("bitmap" + bitmap);
        shareBitmap = bitmap;
        if (1 == type) {
            WxShareAndLoginUtils.WxBitmapShare(this, bitmap, 1);
        } else {
            WxShareAndLoginUtils.WxBitmapShare(this, bitmap, 0);
        }
        v.setDrawingCacheEnabled(false);
        v.destroyDrawingCache();

        return bitmap;
    }
    @TargetApi(Build.VERSION_CODES.M)
    public void getPersimmions(int sharePosition) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<>();
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            } else {
                getDownLoad(hasList.get(sharePosition).getVideo_url());
            }
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), 3011);
            }
        } else {
            // Before API 23 storage permissions are granted at install, so the download starts at
            // once.
            getDownLoad(hasList.get(sharePosition).getVideo_url());
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           final String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry of grantResults decides whether the download of hasList at
        // sharePosition starts.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getDownLoad(hasList.get(sharePosition).getVideo_url());
        } else {
            showToast("您拒视频相关权限！");
        }
    }

    public void getDownLoad(final String videoUrl) {
        // Downloads into dirName; every callback switches to the UI thread before touching views.
        DownloadUtil.get().download(videoUrl,
                dirName, new DownloadUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(final File myCaptureFile, final int finish) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // finish 0 shows a toast and broadcasts a media scan so the saved
                                // file shows up in media apps; any other value marks the progress
                                // bar complete through the handler.
                                if (finish == 0) {
                                    showToast("下载完成");
                                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    intent.setData(Uri.fromFile(myCaptureFile));
                                    sendBroadcast(intent);// 发送广播
                                } else {
                                    Message message=handler.obtainMessage();
                                    message.arg1=100;
                                    handler.sendMessage(message);
                                }
                            }
                        });

                    }

                    @Override
                    public void onDownloading(final int progress) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only progress of 100 or more reaches the handler, so the bar
                                // jumps straight to the end rather than moving in steps.
                                if (progress >= 100) {
                                    Message message=handler.obtainMessage();
                                    message.arg1=progress;
                                    handler.sendMessage(message);
                                }
                                LogUtils.d("sasas" + "文档");
                            }
                        });
                    }

                    @Override
                    public void onDownloadFailed() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("下载失败");

                            }
                        });
                    }
                });
    }
    /**
     * Null until the first successful showAdd; the tvForm click checks it before hiding the badge.
     */
    QBadgeView qBadgeView = null;
}
