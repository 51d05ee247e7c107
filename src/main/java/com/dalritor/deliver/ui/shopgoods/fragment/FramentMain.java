/*
 * Shows a vertically paged feed of short videos, one per screen, starting at the item index passed
 * in the arguments, and handles playback, collecting, following, chat, sharing and download for
 * the page on screen. The first items come from the Siteinfo argument. Later pages are requested
 * through the presenter's videoIndexList and arrive in showAdd, which replaces or extends
 * listGoods. ViewPagerLayoutManager callbacks set positionLoad, start and stop the VideoView in
 * the child views, report plays and ask for the next page near the end of the list. Presenter
 * replies to follow, collect and chat requests come back to showString by result code and update
 * the VideoBean at positionLoad. Downloads go from the share popup through getPersimmions and
 * getDownLoad, and the handler then marks the progress bar finished so that a tap on it shares.
 */
package com.dalritor.deliver.ui.shopgoods.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.BaseFragment;
import com.dalritor.deliver.base.RxBus;
import com.dalritor.deliver.foucs.TickAnimatorListener;
import com.dalritor.deliver.foucs.TickView;
import com.dalritor.deliver.moder.bean.ConstantBean;
import com.dalritor.deliver.moder.bean.PlatForGoodsBean;
import com.dalritor.deliver.moder.bean.ResultStringBean;
import com.dalritor.deliver.moder.bean.RusBean;
import com.dalritor.deliver.moder.bean.Siteinfo;
import com.dalritor.deliver.moder.bean.VideoBean;
import com.dalritor.deliver.presenter.VideoPresenter;
import com.dalritor.deliver.presenter.contract.VideoContract;
import com.dalritor.deliver.ui.imonline.activity.ChatActivity;
import com.dalritor.deliver.ui.mine.activity.ReleaseVideoActivity;
import com.dalritor.deliver.ui.mine.activity.VipAuthenActivity;
import com.dalritor.deliver.ui.mine.adapter.StringAdapter;
import com.dalritor.deliver.ui.shopgoods.activity.VideoDetailActivity;
import com.dalritor.deliver.util.DownloadUtil;
import com.dalritor.deliver.util.ImageLoader;
import com.dalritor.deliver.util.LogUtils;
import com.dalritor.deliver.util.SPUtils;
import com.dalritor.deliver.util.Utils;
import com.dalritor.deliver.util.WxShareAndLoginUtils;
import com.dalritor.deliver.view.AddWidget;
import com.dalritor.deliver.view.FormListPopw;
import com.dalritor.deliver.view.PopwShareVideo;
import com.dalritor.deliver.view.managergroup.viewpager.OnViewPagerListener;
import com.dalritor.deliver.view.managergroup.viewpager.ViewPagerLayoutManager;
import com.dalritor.deliver.widget.AutoPollRecyclerView;
import com.dalritor.deliver.widget.FlikerProgressBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yqw.hotheart.HeartFrameLayout;
import com.yqw.hotheart.minterface.DoubleClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 刷抖音小视频
 */
public class FramentMain extends BaseFragment<VideoPresenter> implements VideoContract.View, AddWidget.OnAddClick{

    /**
     * Argument bean: its data list seeds listGoods, and its user_info gives the avatar when an
     * item has no logo URL.
     */
    private Siteinfo siteinfo = null;
    /**
     * Backing list for the adapter, so adapter positions are indexes into it. A page-1 result
     * replaces it and any other page is appended.
     */
    private List<VideoBean> listGoods = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private ViewPagerLayoutManager mLayoutManager;
    private MyAdapter mAdapter;
    /**
     * Adapter position that showAdd scrolls to after a result: 0 after a pull-to-refresh, or one
     * past the selected page when the next page was requested.
     */
    private int selection = 0;
    private int pagesize = 15;
    /**
     * Page number of the last list request. showAdd treats 1 as "replace the list", and
     * showError(Throwable) steps it back after a failure.
     */
    private int pageindex = 1;
    /**
     * Index of the first item to show, taken from the arguments and used once to scroll there.
     */
    private int intPosition = 0;
    /**
     * Set false when a page comes back empty, which stops onPageSelected from asking for more
     * until a refresh sets it true again.
     */
    private boolean onMore = true;
    private int currSelect = 0;
    /**
     * When 1, every bound item hides its follow button and collect checkbox, the same as for the
     * user's own videos.
     */
    private int own = 0;
    /**
     * Index in listGoods of the page on screen. The share, download, chat and showString code all
     * read the item at this index, not the bound position.
     */
    private int positionLoad = 0;
    /**
     * Reused for every list request. Each request overwrites the same three keys.
     */
    private Map<String, String> params = new HashMap<>();
    private PopwShareVideo popwShareVideo = null;
    /**
     * A new PopupWindow is built on each showPopShare, but all of them wrap the same downLoadView.
     */
    private PopupWindow popDownLoad = null;
    private String type = "";
    /**
     * Gson JSON of the current item, handed to the WeChat video share.
     */
    private String videoJson = "";
    /**
     * Inflated once and reused by every download popup, so its progress bar and finish icon keep
     * their state from the previous download until showPopShare resets process.
     */
    private View downLoadView = null;
    FlikerProgressBar flikerProgressBar;
    /**
     * Set to 0 when the download popup opens and to 100 by the handler once the download is done.
     * The progress bar click shares only at 100.
     */
    private int process = 0;
    /**
     * User ids followed in this fragment. Binding hides the follow button for any item whose
     * author is in it, and showString and setFoucs add and remove ids.
     */
    private List<String> releaidList = new ArrayList<>();
    FormListPopw popwForm = null;
    String dirName = "";
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Cover bitmap of the page on screen, filled by the handler. Share option 1 does nothing while
     * it is null.
     */
    Bitmap mbitmap = null;
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the fragment. arg1 is tested first: a message with arg1 100 finishes the download UI and
     * never stores a bitmap, and only a message with what 1 stores one.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 100) {
                // Needs flikerProgressBar and ivFinish, which showPopShare sets, so the popup must
                // have been opened before a finish message arrives.
                flikerProgressBar.setProgress(msg.arg1);
                process = 100;
                flikerProgressBar.finishLoad();
                ivFinish.setImageResource(R.drawable.download_wx);
            } else if (msg.what == 1) {
                mbitmap = (Bitmap) msg.obj;
            }
        }

    };
    /**
     * Reused for each play-count report, holding only the video_id key.
     */
    Map<String, String> playNumParams = new HashMap<>();

    /**
     * Packs the arguments that initEventAndData reads back. siteInfo's data list must hold an item
     * at intPosition, or reading its video_id there throws.
     */
    public static FramentMain newInstance(Siteinfo siteInfo, int intPosition, String title, int own) {
        FramentMain fragment = new FramentMain();
        Bundle args = new Bundle();
        args.putSerializable("bean", siteInfo);
        args.putInt("intPosition", intPosition);
        args.putInt("own", own);
        args.putString("type", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_main;
    }

    @Override
    protected void initEventAndData() {
        // Arguments are read before anything else because listGoods, positionLoad and the first
        // play report all depend on them.
        siteinfo = (Siteinfo) getArguments().getSerializable("bean");
        intPosition = getArguments().getInt("intPosition");
        // positionLoad starts at the opening item, so share and chat work before any page change
        // is reported.
        positionLoad = intPosition;
        type = getArguments().getString("type");
        own = getArguments().getInt("own");
        // Copies the argument's items into listGoods, so later pages are appended to this
        // fragment's list rather than to the argument's list.
        listGoods.addAll(siteinfo.getData());

        popwForm = new FormListPopw(getActivity());
        popwForm.setAddForm(new FormListPopw.OnConfirmForm() {
            @Override
            public void onConfirm(String content) {

            }
        });

        popwShareVideo = new PopwShareVideo(getActivity(), 0);
        // Download folder at the root of external storage. DownloadUtil writes the video file
        // there.
        dirName = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "rhtVideo";
        // Inflated with no parent. It becomes the content of the download popup and is kept for
        // reuse.
        downLoadView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_down_load, null);
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Sets up the RecyclerView and layout manager first, because initListener registers on
        // mLayoutManager and would fail on a null one.
        initView(view);
        initListener();
        // Reports a play for the opening video here. onInitComplete only starts playback, and
        // onPageSelected reports plays only for later pages.
        playNumParams.put("video_id", siteinfo.getData().get(intPosition).getVideo_id());
        mPresenter.videoplayNum(playNumParams);
        // The layout's own load-more is off. Paging is driven from onPageSelected instead.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() { //刷新
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Refresh goes back to page 1 and item 0, so showAdd replaces the list, and
                // paging is allowed again.
                pageindex = 1;
                onMore = true;
                selection = 0;
                params.put("type", type);
                params.put("pageindex", "" + pageindex);
                params.put("pagesize", "" + pagesize);
                mPresenter.videoIndexList(params);
            }
        });

        //立即分享视频微信
        popwShareVideo.setShareListener(new PopwShareVideo.ShareListener() {
            @Override
            public void onItemClick(int position) {
                // Nothing happens for an item without a download URL. Option 1 shares straight to
                // WeChat with the cached cover, and any other option goes through download first.
                if (!TextUtils.isEmpty(listGoods.get(positionLoad).getDownload_url())) {
                    if (1 == position) {
                        Gson gson = new Gson();
                        videoJson = gson.toJson(listGoods.get(positionLoad));
                        if (mbitmap != null) {
                            WxShareAndLoginUtils.WxShareViedo(mContext, videoJson, listGoods.get(positionLoad).getTitle(), mbitmap);
                        }
                    } else {
                        // The popup is shown before the download starts so that the progress bar
                        // and finish icon exist when the handler's finish message arrives.
                        showPopShare(mRefreshLayout);
                        getPersimmions(positionLoad);
                    }
                }
            }
        });
    }

    private void initView(View view) {
        // The vertical ViewPagerLayoutManager lays the feed out one full-screen page at a time.
        // scrollToPosition jumps straight to the item the user opened.
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        mLayoutManager = new ViewPagerLayoutManager(getActivity(), OrientationHelper.VERTICAL);
        mAdapter = new MyAdapter();
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        LogUtils.d("intPosition" + intPosition);
        mRecyclerView.scrollToPosition(intPosition);
    }

    /**
     * 视频下载
     */
    public void getDownLoad(String videoUrl) {
        // DownloadUtil's callbacks are not assumed to be on the UI thread, so each one posts its
        // work through runOnUiThread before touching views or showing toasts.
        DownloadUtil.get().download(videoUrl, dirName, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File myCaptureFile, int finish) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // finish 0 announces the file and sends a media-scanner broadcast so it
                        // shows in the gallery. finish 1 sends the handler the same arg1 100
                        // message that completes the popup.
                        if (finish == 0) {
                            showToast("下载完成");
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            intent.setData(Uri.fromFile(myCaptureFile));
                            getActivity().sendBroadcast(intent); //通知图库扫描新下载的文件
                        } else if (1 == finish) {
                            showToast("视频已下载，立即去分享！");
                            Message message = handler.obtainMessage();
                            message.arg1 = 100;
                            handler.sendMessage(message);
                        }
                    }
                });

            }

            @Override
            public void onDownloading(final int progress) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only progress of 100 or more is forwarded, and the handler reacts only
                        // to exactly 100. At 60 nothing moves, and at 100 the bar is set full,
                        // process becomes 100 and the finish icon changes.
                        if (progress >= 100) {
                            Message message = handler.obtainMessage();
                            message.arg1 = progress;
                            handler.sendMessage(message);
                        }
                    }
                });

            }

            @Override
            public void onDownloadFailed() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("下载失败");
                    }
                });
            }
        });
    }

    private void initListener() {
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            // Starts playback of child 0, the first page laid out, once the layout manager reports
            // it is ready.
            @Override
            public void onInitComplete() {
                Log.e("bao", "选中位置 是否是滑动到底部:");
                playVideo(0);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                Log.d("bao", "释放位置:" + position + " 下一页:" + isNext);
                // Picks which child to stop by direction: child 0 when moving on to the next page
                // and child 1 when going back, and that child is passed to releaseVideo.
                int index = 0;
                if (isNext) {
                    index = 0;
                } else {
                    index = 1;
                }
                releaseVideo(index);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                Log.e("bao", "选中位置:" + position + "  是否是滑动到底部:" + isBottom);
                // Every later action (share, download, chat, showString updates) reads the item at
                // positionLoad, so it is updated before anything else here.
                positionLoad = position;
                ((VideoDetailActivity) getActivity()).setOwnId(listGoods.get(position).getUser_id(), listGoods.get(position).getFocus_status());
                if (position >= (listGoods.size() - 1)) {

                }
                // playVideo always acts on child 0, the page now filling the screen. The position
                // matters only when it equals 100, the value it treats as a play/pause toggle.
                playVideo(position);
                playNumParams.put("video_id", listGoods.get(positionLoad).getVideo_id());
                mPresenter.videoplayNum(playNumParams);
                if (!TextUtils.isEmpty(listGoods.get(position).getImg_url())) {
                    // Loads the new page's cover into mbitmap through the handler, so a WeChat
                    // share uses the picture of the video on screen.
                    Utils.returnBitMap(listGoods.get(position).getImg_url(), handler);
                }

                LogUtils.d("listGoods.size()" + listGoods.size());
                ((VideoDetailActivity) getActivity()).getVideoid(listGoods.get(position % listGoods.size()).getVideo_id());
                // Prefetches when the selected page is within four of the end. With 15 items,
                // selecting position 11 passes 11 >= 11, so page 2 is requested and selection
                // becomes 12.
                if (position >= (listGoods.size() - 4) && onMore) {
                    selection = position + 1;
                    pageindex = pageindex + 1;
                    params.put("type", type);
                    params.put("pageindex", "" + pageindex);
                    params.put("pagesize", "" + pagesize);
                    mPresenter.videoIndexList(params);
                }
            }


        });
    }

    @Override
    public void onAddClick(View view, PlatForGoodsBean fb) {

    }

    @Override
    public void onSubClick(PlatForGoodsBean fb) {

    }

    @Override
    public void showAdd(BaseBean<Siteinfo> result) {
        // Ends the pull-to-refresh animation whatever the result code, so a refresh does not spin
        // forever on an unexpected reply.
        mRefreshLayout.finishRefresh();
        // Code 1 carries a page of feed items. Code 5 carries the list for the scrolling friend
        // strip.
        if (1 == result.getCode()) {
            if (result.getData().getData() != null && result.getData().getData().size() > 0) {
                // A page-1 result replaces the list and sets a new adapter, which drops all bound
                // views. Later pages only notify the existing adapter.
                if (pageindex == 1) {
                    listGoods.clear();
                }
                listGoods.addAll(result.getData().getData());
                if (pageindex == 1) {
                    mAdapter = new MyAdapter();
                    mRecyclerView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                // Scrolls to selection against the visible range: at or before the first visible
                // item, or past the last, it jumps with scrollToPosition. Inside the range it
                // scrolls by that child's top offset, so with first 3 and selection 4 child 1's
                // top is used.
                int firstItem = mLayoutManager.findFirstVisibleItemPosition();
                int lastItem = mLayoutManager.findLastVisibleItemPosition();
                if (selection <= firstItem) {
                    mRecyclerView.scrollToPosition(selection);
                } else if (selection <= lastItem) {
                    int top = mRecyclerView.getChildAt(selection - firstItem).getTop();
                    mRecyclerView.scrollBy(0, top);
                } else {
                    mRecyclerView.scrollToPosition(selection);
                }
            } else {
                if (pageindex == 1) {

                }
                // An empty page ends paging, so onPageSelected sends no more requests until a
                // refresh sets onMore again.
                onMore = false;
            }
        } else if (5 == result.getCode()) {
            // rock_list is cleared before the check, so an empty code-5 reply empties the list
            // without rebuilding the strip.
            rock_list.clear();
            if (result.getData() != null && result.getData().getData().size() > 0) {
                rock_list.addAll(result.getData().getData());
                // A new StringAdapter over rock_list is built and then attached by startList to
                // the strip on child 0.
                stringAdapter = new StringAdapter(getActivity(), rock_list, 1);
                startList();
            }
        }
    }

    /**
     * 弹出下载视频
     */
    private void showPopShare(View v) {
        // Dims the window while the popup is open. The dismiss listener sets the alpha back to 1.
        backgroundAlpha(0.5f);
        // Resets the shared state so a tap on the progress bar does nothing until this download
        // finishes.
        process = 0;
        // The popup is the screen width minus 60dp wide and as tall as its content.
        popDownLoad = new PopupWindow(downLoadView, Utils.getScreenWidth(getActivity()) - Utils.dp2px(getActivity(), 60), WindowManager.LayoutParams.WRAP_CONTENT);
        // Views are looked up again on each opening. downLoadView is the same object each time, so
        // these are the same views, and the handler reaches them through these fields.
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
                // Once the download is finished, a tap closes the popup, opens the WeChat video
                // share and reports the download for the video at positionLoad through videoNum.
                if (process == 100) {
                    popDownLoad.dismiss();
                    WxShareAndLoginUtils.WxShareVideo(getActivity(), 0);
                    Map<String, String> params = new HashMap<>();
                    params.put("video_id", listGoods.get(positionLoad).getVideo_id());
                    mPresenter.videoNum(params);
                }
            }
        });
        // Focusable and outside-touchable with a background drawable lets a tap outside or the
        // back key close the popup, which also runs the dismiss listener.
        popDownLoad.setFocusable(true);
        popDownLoad.setOutsideTouchable(true);
        popDownLoad.setBackgroundDrawable(new BitmapDrawable());
        popDownLoad.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popDownLoad.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popDownLoad.setOnDismissListener(new poponDismissListener());
        popDownLoad.showAtLocation(v, Gravity.CENTER, 0, 0);

    }

    /**
     * Puts the window alpha back after the download popup closes, however it was closed.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }

    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    /**
     * Adapter for the friend strip, replaced on each code-5 reply in showAdd.
     */
    private StringAdapter stringAdapter = null;
    /**
     * Items for the friend strip, refilled by each code-5 reply.
     */
    public List<VideoBean> rock_list = new ArrayList<>();

    /**
     * Puts the friend strip only on child 0, the page on screen. It shows layout_2, gives the
     * strip a horizontal layout and starts its automatic scrolling, and does nothing while the
     * RecyclerView has no child.
     */
    private void startList() {
        if (mRecyclerView != null) {
            if (mRecyclerView.getChildAt(0) != null) {
                View itemView = mRecyclerView.getChildAt(0);
                AutoPollRecyclerView autoPollRecyclerView = (AutoPollRecyclerView) itemView.findViewById(R.id.rvFriend);
                RelativeLayout layout_2 = (RelativeLayout) itemView.findViewById(R.id.layout_2);
                layout_2.setVisibility(View.VISIBLE);
                autoPollRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                autoPollRecyclerView.setAdapter(stringAdapter);
                autoPollRecyclerView.start();
            }
        }
    }
    /**
     * Binds each listGoods item to a full-screen page. Its click listeners capture the bound
     * position, except the chat button, which reads positionLoad.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        /**
         * Recreated on every bind, so it belongs to the item bound last. Each instance captures
         * its own holder and position for the thumbnail callback.
         */
        private Handler mHandler = null;

        public MyAdapter() {
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_pager, parent, false);
            return new ViewHolder(view);
        }



        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // Guards against a bind while the list is empty or shorter than the position, for
            // example just after a page-1 reply cleared it.
            if (listGoods.size() > 0 && position < listGoods.size()) {
                // Hides the chat button on the user's own videos by comparing the item's user_id
                // with the stored one.
                if (listGoods.get(position).getUser_id().equals(SPUtils.getString(getActivity(), "user_id"))) {
                    holder.ivCar.setVisibility(View.GONE);
                } else {
                    holder.ivCar.setVisibility(View.VISIBLE);
                }
                if (position == positionLoad && !TextUtils.isEmpty(listGoods.get(position).getImg_url())) {
                    // Only the page on screen fetches its cover into mbitmap, so a neighbour bound
                    // later can't replace it. onPageSelected fetches the selected page's cover.
                    Utils.returnBitMap(listGoods.get(position).getImg_url(), handler);
                }
                // tvRenz shows only when is_auth is not 1.
                if (1 == listGoods.get(position).getIs_auth()) {
                    holder.tvRenz.setVisibility(View.GONE);
                } else {
                    holder.tvRenz.setVisibility(View.VISIBLE);
                }
                // Only grades 1 to 4 set an icon. Any other grade leaves idVip as it was.
                if (listGoods.get(position).getVip_grade() > 0) {
                    switch (listGoods.get(position).getVip_grade()) {
                        case 1: //1 普通会员，2 银牌会员，3 金牌会员，4 钻石会员
                            holder.idVip.setImageResource(R.drawable.icon_common);
                            break;
                        case 2:
                            holder.idVip.setImageResource(R.drawable.icon_silver);
                            break;
                        case 3:
                            holder.idVip.setImageResource(R.drawable.icon_glod);
                            break;
                        case 4:
                            holder.idVip.setImageResource(R.drawable.icon_diamonds);
                            break;
                    }
                }
                // checkCollet, is_collect and is_focus are fragment fields. Every bind overwrites
                // them, so they hold the values of the most recently bound item, except that
                // checkCollet stays on a checkbox whose collect request is still waiting for its
                // answer. checkCollet also moves to a checkbox when its collect request is sent.
                if (checkCollet == null || checkCollet.isEnabled()) {
                    checkCollet = holder.cbAttend;
                }
                holder.tvNikeName.setText(Utils.getFilterNull(listGoods.get(position).getUser_alias_name()));
                holder.cbAttend.setText("" + listGoods.get(position).getIs_collection());
                is_collect = listGoods.get(position).getCollect_status();
                is_focus = listGoods.get(position).getFocus_status();
                // With own set to 1, or on the user's own video, both follow and collect are
                // hidden. Otherwise the follow button shows only while the author is neither in
                // releaidList nor already followed.
                if (1 == own || SPUtils.getString(getActivity(), "user_id").equals(listGoods.get(position).getUser_id())) {
                    holder.ivAdd.setVisibility(View.GONE);
                    holder.cbAttend.setVisibility(View.GONE);
                } else {
                    holder.ivAdd.setVisibility(View.VISIBLE);
                    holder.cbAttend.setVisibility(View.VISIBLE);
                    boolean isAttend = false;
                    for (int i = 0; i < releaidList.size(); i++) {
                        if (releaidList.get(i).equals(listGoods.get(position).getUser_id())) {
                            isAttend = true;
                            break;
                        }
                    }
                    if (isAttend) {
                        //已经关注
                        holder.ivAdd.setVisibility(View.GONE);
                    } else {
                        if (listGoods.get(position).getFocus_status() == 0) {
                            holder.ivAdd.setVisibility(View.VISIBLE);
                        } else {
                            holder.ivAdd.setVisibility(View.GONE);
                        }
                    }
                    // The old listener is removed before the checked state is restored, so
                    // restoring it cannot send a collect request. A fresh listener is attached
                    // further down.
                    holder.cbAttend.setOnCheckedChangeListener(null);
                    if (1 == is_collect) {
                        holder.cbAttend.setChecked(true);
                    } else {
                        holder.cbAttend.setChecked(false);
                    }
                }
                //设置视频路径
                holder.videoView.setVideoPath(listGoods.get(position).getVideo_url());
                // Records only the last bound position. RecyclerView also binds neighbouring
                // pages, so it is not always the page on screen.
                currSelect = position;
                LogUtils.d("bao"+position);
                mHandler = new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        // Message 2 carries a frame taken from the video in its Bundle under
                        // "msg". The thumbnail and video are then sized to the screen width and
                        // the video's aspect ratio.
                        if (msg.what == 2) {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.videoView.getLayoutParams();
                            if (msg.getData().getParcelable("msg") != null) {
                                Bitmap bitmap = msg.getData().getParcelable("msg");
                                //获取视频的宽@高比例
                                float scal = 0;
                                // When the item has no ratio yet, it is computed from its video
                                // width over height and saved on the item, so later binds reuse
                                // it.
                                if (listGoods.get(position).getScal() <= (float) 0) {    //如果没有video 宽和高
                                    VideoBean bean = listGoods.get(position);
                                    scal = bean.getVideoWidth() / bean.getVideoHeight();
                                    listGoods.get(position).setScal(scal);
                                }
                                // Height is screen width divided by the ratio. With a 1080-pixel
                                // screen and ratio 2.0 it is 540 for a wide video. Below 1, a tall
                                // video, the full screen height is used instead.
                                int videoHeight = Math.round((float) Utils.getScreenWidth(mContext) / listGoods.get(position).getScal());
                                layoutParams.width = Utils.getScreenWidth(mContext);
                                if (listGoods.get(position).getScal() >= 1) {
                                    layoutParams.height = videoHeight;
                                } else {
                                    layoutParams.height = Utils.getScreenHeight(getActivity());
                                }
                                holder.img_thumb.setLayoutParams(layoutParams);
                                holder.videoView.setLayoutParams(layoutParams);
                                holder.img_thumb.setImageBitmap(bitmap);
                                LogUtils.d("listGoods.get(position).getVideo_url()" + listGoods.get(position).getVideo_url());
                            }
                        }
                        return false;
                    }
                });

                // With a cover URL, ImageLoader loads it and sizes the thumbnail through the same
                // layout params as the video. Without one, a frame is taken from the video URL and
                // arrives as message 2 on mHandler.
                if (!TextUtils.isEmpty(Utils.getFilterNull(listGoods.get(position).getImg_url()))) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.videoView.getLayoutParams();
                    ImageLoader.loadMain(getActivity(), listGoods.get(position).getImg_url(), holder.img_thumb, Utils.getScreenWidth(mContext), layoutParams);
                    holder.videoView.setLayoutParams(layoutParams);
                } else {

                    Utils.getNetVideoBitmap(listGoods.get(position).getVideo_url(), mHandler, listGoods.get(position));
                }


                // Falls back to the site user's logo when the item has none. With neither, the
                // avatar keeps whatever it showed before.
                if (!TextUtils.isEmpty(Utils.getFilterNull(listGoods.get(position).getLogo_url()))) {
                    ImageLoader.loadCirCle(getActivity(), listGoods.get(position).getLogo_url(), holder.ivHeand);
                } else {
                    if (siteinfo.getUser_info() != null) {
                        ImageLoader.loadCirCle(getActivity(), siteinfo.getUser_info().getLogo_url(), holder.ivHeand);
                    }
                }
                holder.tvDes.setText(Utils.getFilterNull(listGoods.get(position).getTitle()));
                // The count label shows only when download_num is above zero, with the 次 suffix
                // appended to the number.
                if (listGoods.get(position).getDownload_num() == 0) {
                    holder.tvPlay.setVisibility(View.GONE);
                } else {
                    holder.tvPlay.setVisibility(View.VISIBLE);
                    holder.tvPlay.setText(Utils.getFilterNull(listGoods.get(position).getDownload_num() + "次"));
                }
                holder.tvShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popwShareVideo != null) {
                            popwShareVideo.showView(v);
                        }

                    }
                });
                holder.ivAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Nothing is sent when Utils.isFastrequest(1500) returns true. Otherwise
                        // the button hides and the tick plays at once, while the item's focus
                        // state changes only when showString gets code 2.
                        if (!Utils.isFastrequest(1500)) {
                            //关注

                            Map<String, String> params = new HashMap<>();
                            params.put("focus_user_id", listGoods.get(position).getUser_id());
                            // The follow/unfollow flag comes from the item's focus status.
                            if (listGoods.get(position).getFocus_status() == 0) {
                                params.put("is_focus", "1");
                            } else {
                                params.put("is_focus", "0");
                            }
                            mPresenter.videoFocus(params);
                            LogUtils.d("sssssssssssss");
                            holder.tvTickView.setVisibility(View.VISIBLE);
                            holder.tvTickView.setChecked(true);
                            holder.ivAdd.setVisibility(View.GONE);
                        }
                    }
                });
                //tickview 回调
                holder.tvTickView.getConfig().setTickAnimatorListener(new TickAnimatorListener() {
                    @Override
                    public void onAnimationStart(TickView tickView) {

                    }

                    @Override
                    public void onAnimationEnd(TickView tickView) {
                        holder.tvTickView.setVisibility(View.GONE);
                    }
                });
                //在线沟通
                holder.ivCar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), ChatActivity.class);
                        String userName = "";
                        if ("9999".equals("5015")) {
                            userName = "test" + listGoods.get(positionLoad).getUser_id();
                        } else {
                            userName = listGoods.get(positionLoad).getUser_id();
                        }
                        intent.putExtra("conv_title", listGoods.get(positionLoad).getUser_alias_name());
                        intent.putExtra("targetId", userName);
                        intent.putExtra("draft", "");
                        intent.putExtra("logoUrl", listGoods.get(positionLoad).getImg_url());
                        intent.putExtra("demandId", listGoods.get(positionLoad).getVideo_id());
                        intent.putExtra("title", listGoods.get(positionLoad).getTitle());
                        intent.putExtra("imType", "1");
                        intent.putExtra("foucs", listGoods.get(positionLoad).getFocus_status());
                        intent.putExtra("targetAppKey", "YOUR_IM_APP_KEY");
                        startActivity(intent);
                        Map<String, String> params = new HashMap<>();
                        params.put("video_user_id", listGoods.get(positionLoad).getUser_id());
                        params.put("video_id", listGoods.get(positionLoad).getVideo_id());
                        mPresenter.formAdd(params);
                    }
                });
                //收藏
                holder.cbAttend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        Map<String, String> params = new HashMap<>();
                        params.put("video_id", listGoods.get(position).getVideo_id());
                        int myCount = listGoods.get(position).getIs_collection();
                        // Acts only while checkCollet is enabled, meaning no collect request is
                        // waiting for its reply. With 7 collects, checking shows 8 and sends
                        // is_collect 1, and unchecking shows 6. At 0 the text stays.
                        if (checkCollet.isEnabled()) {
                            if (isChecked) {
                                params.put("is_collect", "1");
                                myCount = myCount + 1;
                                holder.cbAttend.setText("" + myCount);
                            } else {
                                params.put("is_collect", "0");
                                if (myCount >= 1) {
                                    myCount = myCount - 1;
                                    holder.cbAttend.setText("" + myCount);
                                }
                            }
                            // The checkbox stays disabled and becomes checkCollet until showString
                            // gets code 1 and enables it again, which lets only one collect
                            // request be in flight at a time.
                            holder.cbAttend.setEnabled(false);
                            checkCollet = holder.cbAttend;
                            mPresenter.videoCollect(params);
                        }
                    }
                });
                //双击收藏
                holder.heartFrameLayout.setOnDoubleClickListener(new DoubleClickListener() {
                    @Override
                    public void onDoubleClick(View view) {
                        // Acts only if the item is not yet collected. The item is marked collected
                        // at once, so a second double tap sends nothing.
                        if (listGoods.size() <= 0 || 1 != listGoods.get(position).getCollect_status()) {
                            int myCount = listGoods.get(position).getIs_collection();
                            checkCollet = holder.cbAttend;
                            // The checkbox is disabled before setChecked, so the change listener
                            // sees checkCollet disabled and sends no second request. Only this
                            // method's request goes out.
                            holder.cbAttend.setEnabled(false);
                            holder.cbAttend.setChecked(true);
                            listGoods.get(position).setCollect_status(1);
                            myCount = myCount + 1;
                            holder.cbAttend.setText("" + myCount);
                            Map<String, String> params = new HashMap<>();
                            params.put("is_collect", "1");
                            params.put("video_id", listGoods.get(position).getVideo_id());
                            mPresenter.videoCollect(params);
                        }
                    }
                });
                holder.ivHeand.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ((VideoDetailActivity) getActivity()).setOwnId(listGoods.get(position).getUser_id(), listGoods.get(position).getFocus_status());
                        ((VideoDetailActivity) getActivity()).gotoMainDetail();
                    }
                });
                holder.ivRelease.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An is_auth value of "0" sends the user to verification before they can
                        // post a video. Any other value opens the post screen.
                        if ("0".equals(SPUtils.getString(getActivity(), "is_auth"))) {
                            showToast("还未认证请先去认证!");
                            Intent intent = new Intent(getActivity(), VipAuthenActivity.class);
                            intent.putExtra("release", "");
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), ReleaseVideoActivity.class);
                            startActivity(intent);
                        }
                    }
                });
            }

        }

        @Override
        public int getItemCount() {
            // Counts all of listGoods, so one page exists for every item loaded so far.
            return listGoods.size();
        }

        /**
         * Looks up each view once, when an item view is inflated. Binding then reads only these
         * fields.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            AutoPollRecyclerView autoPollRecyclerView;
            TextView tvRenz;
            TextView tvNikeName;
            ImageView idVip;
            TickView tvTickView;
            ImageView img_thumb;
            HeartFrameLayout heartFrameLayout;
            ImageView ivCar;
            ImageView ivAdd;
            VideoView videoView;
            RelativeLayout rootView;
            CheckBox tvShare;
            TextView tvPlay;
            AddWidget addWidget;
            TextView tvComment;
            CheckBox cbAttend;
            TextView tvSale;
            TextView tvPrice;
            TextView tvOldPrice;
            TextView tvDes;
            CircleImageView ivHeand;
            ImageView ivRelease;

            public ViewHolder(View itemView) {
                super(itemView);
                autoPollRecyclerView = (AutoPollRecyclerView) itemView.findViewById(R.id.rvFriend);
                tvRenz = (TextView) itemView.findViewById(R.id.tvRenz);
                tvNikeName = (TextView) itemView.findViewById(R.id.tvNikeName);
                idVip = (ImageView) itemView.findViewById(R.id.idVip);
                tvTickView = (TickView) itemView.findViewById(R.id.tvTickView);
                img_thumb = (ImageView) itemView.findViewById(R.id.img_thumb);
                heartFrameLayout = (HeartFrameLayout) itemView.findViewById(R.id.frameHeart);
                ivCar = (ImageView) itemView.findViewById(R.id.ivCar);
                ivAdd = (ImageView) itemView.findViewById(R.id.ivAdd);
                videoView = (VideoView) itemView.findViewById(R.id.video_view);
                rootView = (RelativeLayout) itemView.findViewById(R.id.root_view);
                tvShare = (CheckBox) itemView.findViewById(R.id.tvShare);
                tvPlay = (TextView) itemView.findViewById(R.id.tvPlay);
                addWidget = (AddWidget) itemView.findViewById(R.id.addwidget);
                tvComment = (TextView) itemView.findViewById(R.id.tvComment);
                cbAttend = (CheckBox) itemView.findViewById(R.id.cbFocus);
                tvSale = (TextView) itemView.findViewById(R.id.tvSale);
                tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
                tvOldPrice = (TextView) itemView.findViewById(R.id.tvOldPrice);
                tvDes = (TextView) itemView.findViewById(R.id.tvDes);
                ivHeand = (CircleImageView) itemView.findViewById(R.id.ivHeand);
                ivRelease = (ImageView) itemView.findViewById(R.id.ivRelease);

            }
        }
    }

    @Override
    public void showResult(BaseBean<ResultStringBean> result) {

    }

    @Override
    public void showImg(String msg) {

    }

    @Override
    public void showError() {

    }

    @Override
    public void showContent(BaseBean<List<ConstantBean>> result) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showError(Throwable e) {
        // Only the list requests end here. A failed page gives its number back, so selecting the
        // last slot asks for it again.
        mRefreshLayout.finishRefresh();
        if (pageindex > 1) {
            pageindex--;
        }
        showToast("网络异常，服务器错误!");
    }

    /**
     * The finish icon in the download popup, set by showPopShare and changed by the handler. It is
     * null until the popup has first been shown.
     */
    ImageView ivFinish = null;
    /**
     * The collect checkbox whose request is pending or was bound last. showString reads its
     * checked state to decide the direction of the count change.
     */
    CheckBox checkCollet = null;

    private void playVideo(int position) {
        // Works on child 0 only, the page filling the screen, so callers must make sure a child
        // exists. onStart checks this first.
        View itemView = mRecyclerView.getChildAt(0);
        VideoView videoView = (VideoView) itemView.findViewById(R.id.video_view);
        ImageView imgPlay = (ImageView) itemView.findViewById(R.id.img_play);
        ImageView imgThumb = (ImageView) itemView.findViewById(R.id.img_thumb);
        RelativeLayout layout = (RelativeLayout) itemView.findViewById(R.id.root_view);


        // One-slot array, so the info listener can store the MediaPlayer from inside the anonymous
        // class.
        final MediaPlayer[] mediaPlayer = new MediaPlayer[1];
        // 100 is the toggle used by onStart: pause and show the play icon if playing, else hide it
        // and start. Any other value just starts.
        if (100 == position) {
            if (videoView.isPlaying()) {
                imgPlay.animate().alpha(1f).start();
                videoView.pause();
            } else {
                imgPlay.animate().alpha(0f).start();
                videoView.start();
            }
        } else {
            videoView.start();
        }
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {

            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // On the first info event the player loops and the thumbnail fades out over 200
                // ms, so the cover stays until the video actually renders.
                mediaPlayer[0] = mp;
                mp.setLooping(true);
                imgThumb.animate().alpha(0f).setDuration(200).start();
                return false;
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
            }
        });

        // Tapping the play icon toggles playback and fades the icon in while paused and out while
        // playing.
        imgPlay.setOnClickListener(new View.OnClickListener() {
            boolean isPlaying = true;

            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    imgPlay.animate().alpha(1f).start();
                    videoView.pause();
                    isPlaying = false;
                } else {
                    imgPlay.animate().alpha(0f).start();
                    videoView.start();
                    isPlaying = true;
                }
            }
        });
    }

    /**
     * Pauses the page on screen and shows the play icon, doing nothing when no child is laid out.
     */
    public void stopVideo() {
        if (mRecyclerView != null) {
            if (mRecyclerView.getChildAt(0) != null) {
                View itemView = mRecyclerView.getChildAt(0);
                VideoView videoView = (VideoView) itemView.findViewById(R.id.video_view);
                ImageView imgPlay = (ImageView) itemView.findViewById(R.id.img_play);
                imgPlay.animate().alpha(1f).start();
                videoView.pause();
            }
        }
    }

    /**
     * Stops playback fully on the given child and shows its thumbnail again, so a page scrolled
     * back to starts from its cover. The play icon is hidden.
     */
    public void releaseVideo(int index) {
        if (mRecyclerView != null) {
            if (mRecyclerView.getChildAt(index) != null) {
                View itemView = mRecyclerView.getChildAt(index);
                VideoView videoView = (VideoView) itemView.findViewById(R.id.video_view);
                ImageView imgThumb = (ImageView) itemView.findViewById(R.id.img_thumb);
                ImageView imgPlay = (ImageView) itemView.findViewById(R.id.img_play);
                videoView.stopPlayback();
                imgThumb.animate().alpha(1f).start();
                imgPlay.animate().alpha(0f).start();
            }
        }
    }

    private int is_focus = 0;
    private int is_collect = 0;
    @Override
    public void showString(BaseBean<String> result) {
        // Reads the fan count before any branch, so both follow directions step from the same
        // cached value.
        int count = listGoods.get(positionLoad).getFans_num();
        if (2 == result.getCode()) {
            // Follow toggles on the page's focus status and adjusts the cached fan count by one,
            // then broadcasts it. With 10 fans, following posts RusBean(1, 11) and unfollowing
            // posts RusBean(0, 9). releaidList is updated as well, so rebinding shows the new state.
            if (listGoods.get(positionLoad).getFocus_status() == 0) {
                is_focus = 1;
                listGoods.get(positionLoad).setFocus_status(1);
                listGoods.get(positionLoad).setFans_num(count + 1);
                LogUtils.d("count" + count);
                RxBus.getDefault().post(new RusBean(1, count+1));
                releaidList.add(listGoods.get(positionLoad).getUser_id());
            } else {
                is_focus = 0;
                listGoods.get(positionLoad).setFocus_status(0);
                releaidList.remove(listGoods.get(positionLoad).getUser_id());
                listGoods.get(positionLoad).setFans_num(count -1);
                LogUtils.d("count" + count);
                RxBus.getDefault().post(new RusBean(0,count-1));
            }
            showToast(result.getMsg());
        } else if (1 == result.getCode()) {
            // Collect count moves by one in the direction of checkCollet, the checkbox that sent
            // the request. Re-enabling it ends the guard set when the request was sent.
            int collectCount = listGoods.get(positionLoad).getIs_collection();
            // With 7 collects on a checked box the item becomes collected with 8, and unchecked it
            // becomes 6.
            if (checkCollet.isChecked()) {
                is_collect = 1;
                listGoods.get(positionLoad).setCollect_status(1);
                listGoods.get(positionLoad).setIs_collection(collectCount + 1);
            } else {
                is_collect = 0;
                listGoods.get(positionLoad).setCollect_status(0);
                listGoods.get(positionLoad).setIs_collection(collectCount - 1);
            }
            checkCollet.setEnabled(true);
        } else if (3 == result.getCode()) {  //沟通接口
            // Code 3 follows the chat report and asks for the first 5 consult entries of the video
            // on screen.
            Map<String, String> params = new HashMap<>();
            params.put("video_id", listGoods.get(positionLoad).getVideo_id());
            params.put("pageindex", "1");
            params.put("pagesize", "5");
            mPresenter.consultNum(params);
        } else if (4 == result.getCode()) {

        } else if (5 == result.getCode()) {
            LogUtils.d("下载分享成功!");
        }

    }

    @Override
    public void onPause() {
        // Pauses the video on screen whenever the fragment is paused.
        super.onPause();
        stopVideo();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Back from another screen, the video that onPause paused plays on.
        if (mRecyclerView != null && mRecyclerView.getChildAt(0) != null) {
            playVideo(100);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses, not toggles: onPause has already paused the video, and a toggle would start it.
        stopVideo();
    }

    /**
     * 关注
     */
    public void setFoucs(int foucs, String up_user_id) {
        View itemView = mRecyclerView.getChildAt(0);
        ImageView ivAdd = (ImageView) itemView.findViewById(R.id.ivAdd);
        if (foucs == 0) {
            ivAdd.setVisibility(View.VISIBLE);
            releaidList.remove(up_user_id);
        } else {
            ivAdd.setVisibility(View.GONE);
            releaidList.add(up_user_id);
        }
    }

    public void backgroundAlpha(float bgAlpha) {
        // Sets the whole window's alpha. 0.5 dims it behind the download popup and 1 restores it.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * 获取存储权限后下载视频
     */
    @TargetApi(23)
    public void getPersimmions(int position) {
        // Below API 23 storage access needs no runtime grant, so the download starts at once.
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> permissions = new ArrayList<>();
            if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            // The else branch hangs only on the read check: while read access is held the download
            // starts here, and any missing permission is still requested below.
            if (getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            } else {
                getDownLoad(listGoods.get(position).getDownload_url());

            }
            if (permissions.size() > 0) {
                // Requests whatever is still missing with request code 3011. The answer arrives in
                // onRequestPermissionsResult.
                requestPermissions(permissions.toArray(new String[permissions.size()]), 3011);
            }
        } else {
            getDownLoad(listGoods.get(position).getDownload_url());
        }
    }

    /**
     * 权限申请结果回调
     */
    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked. On a grant, the video downloaded is the one at
        // positionLoad when the answer arrives.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getDownLoad(listGoods.get(positionLoad).getDownload_url());
        } else {
            showToast("您拒视频相关权限！");

        }
    }
}
