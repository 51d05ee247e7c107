/*
 * Shows one user's videos as a vertical full-screen pager that opens at the video and page passed
 * in the intent, and handles play counts, a scrolling comment strip, collecting, following, chat,
 * and download-then-share for each page. ViewPagerLayoutManager reports page changes;
 * onPageSelected plays the attached video, sends play-count and comment requests for the new item,
 * and fetches the next page of ten when the last loaded item is reached. listGoods is the one list
 * that MyAdapter binds, that paging and pull-to-refresh fill, and that network callbacks update at
 * positionLoad, the selected index. Several activity fields (checkCollet, autoView, layout_2,
 * is_collect, is_focus) are rewritten on every bind and read later by callbacks. A download passes
 * a permission check, then shows a progress popup fed by a main-thread Handler, then offers a
 * share action.
 */
package com.dalritor.deliver.ui.shopgoods.activity;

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
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindView;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.RxBus;
import com.dalritor.deliver.foucs.TickAnimatorListener;
import com.dalritor.deliver.foucs.TickView;
import com.dalritor.deliver.moder.bean.RusBean;
import com.dalritor.deliver.moder.bean.Siteinfo;
import com.dalritor.deliver.moder.bean.VideoBean;
import com.dalritor.deliver.moder.http.CustomException;
import com.dalritor.deliver.moder.http.RetrofitHelper;
import com.dalritor.deliver.ui.imonline.activity.ChatActivity;
import com.dalritor.deliver.ui.mine.activity.ReleaseVideoActivity;
import com.dalritor.deliver.ui.mine.activity.VipAuthenActivity;
import com.dalritor.deliver.ui.mine.adapter.StringAdapter;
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

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @brief 用户资料>>个人主页-【我的视频】
 */
public class OwnVideoActivity extends AppCompatActivity {


    ImageView ivBack;
    private MyAdapter mAdapter;
    private ViewPagerLayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    //刷新控件
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Every request below goes through this helper. Each one subscribes on a new thread and
     * observes on the main thread, so its callbacks can touch views directly.
     */
    private RetrofitHelper mRetrofitHelper;
    /**
     * Id of the user whose videos are paged. It is taken from the item at intPosition in onCreate
     * and sent as up_user_id by both videoIndexList and videoList.
     */
    private String up_user_id;
    /**
     * Page data passed in the intent. Its focus status, not the item's, decides the follow button
     * for every item and is what videoFocus toggles. videoList on page 1 replaces the whole
     * object.
     */
    private Siteinfo siteinfo = null;
    /**
     * Index of the video the pager opens at. It is read from the intent and also seeds
     * positionLoad.
     */
    private int intPosition = 0;
    /**
     * When this is 1, every bind hides the follow and collect controls. Otherwise only items owned
     * by the signed-in user hide them.
     */
    private int own = 0;

    /**
     * Count of ten-item pages loaded so far. It starts at the intent's value. onPageSelected
     * compares it with the selected position to decide when to fetch the next page.
     */
    private int pageindex = 1;
    private String type = "";
    /**
     * Starts with the beans from siteinfo's list. Paging appends to it, page-1 refresh clears it,
     * and the adapter's item count is its size.
     */
    private List<VideoBean> listGoods = new ArrayList<>();
    /**
     * Becomes false when a later page comes back empty, which stops onPageSelected from asking for
     * more. Pull-to-refresh sets it back to true.
     */
    private boolean onMore = true;
    private int currSelect = 0;
    /**
     * Index of the currently selected page. Collect, follow, share-count and permission callbacks
     * all read or write the item at this index, whichever view started them.
     */
    private int positionLoad = 0;
    /**
     * Shared request map for both list calls. Keys stay between calls, so a pagesize put here by
     * paging is still present when videoList runs later.
     */
    private Map<String, String> params = new HashMap<>();
    private PopwShareVideo popwShareVideo = null;
    /**
     * The popup is rebuilt by each showPopShare call around the same downLoadView, which onCreate
     * inflates once.
     */
    private PopupWindow popDownLoad = null;
    private View downLoadView = null;
    FlikerProgressBar flikerProgressBar;
    /**
     * Set to 0 when the popup opens and to 100 when the handler sees 100. Tapping the progress bar
     * shares only at 100.
     */
    private int process = 0;
    FormListPopw popwForm = null;
    ImageView ivFinish = null;
    String dirName = "";
    /**
     * Created while the activity's fields are initialised on the main thread, so its messages run
     * on the UI thread. It writes to flikerProgressBar and ivFinish, so showPopShare must have
     * assigned them first.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            flikerProgressBar.setProgress(msg.arg1);
            // Reaching 100 marks the download as done for the share click, stops the bar's
            // animation, and swaps in the finished icon.
            if (msg.arg1 == 100) {
                process = 100;
                flikerProgressBar.finishLoad();
                ivFinish.setImageResource(R.drawable.download_wx);
            }
        }
    };

    /**
     * Holds only video_id, which is overwritten for each selected video before videoplayNum is
     * called.
     */
    Map<String, String> playNumParams = new HashMap<>();//播放数量
    private StringAdapter stringAdapter = null;
    /**
     * Comment-strip entries for the current video. consultNum clears and refills it on every
     * response.
     */
    public List<VideoBean> rock_list = new ArrayList<>();
    /**
     * pageindex and pagesize are set once in onCreate. Later calls change only video_id, so each
     * request asks for the first five entries.
     */
    Map<String, String> consultParams = new HashMap<>();//弹幕数量
    /**
     * Index that videoIndexList scrolls to after appending a page. onPageSelected sets it to the
     * first index of the page being fetched.
     */
    private int selection = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before setContentView adds content, so this call
        // and the fullscreen flags come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//去掉信息栏
        setContentView(R.layout.activity_own_video);
        ivBack = findViewById(R.id.iv_back);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OwnVideoActivity.this.finish();
            }
        });
        mRetrofitHelper = new RetrofitHelper();
        // Everything below runs only when the siteinfo extra is present. Without it, only the back
        // button gets a listener.
        if (getIntent().getSerializableExtra("siteinfo") != null) {
            siteinfo = (Siteinfo) getIntent().getSerializableExtra("siteinfo");
            type = getIntent().getStringExtra("type");
            intPosition = getIntent().getIntExtra("intPosition", 0);
            positionLoad = intPosition;
            pageindex = getIntent().getIntExtra("pageindex", 1);
            // The uploader id comes from the opening item, so every later page request asks for
            // that user's videos.
            up_user_id = siteinfo.getData().get(intPosition).getUser_id();
            // listGoods is a separate list, but it holds the same bean objects as siteinfo's data
            // list.
            listGoods.addAll(siteinfo.getData());
            popwForm = new FormListPopw(this);
            popwForm.setAddForm(new FormListPopw.OnConfirmForm() {
                @Override
                public void onConfirm(String content) {
                }
            });
            popwShareVideo = new PopwShareVideo(this, 0);
            // Downloaded videos are written to a folder under the external storage root.
            dirName = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "rhtVideo";
            downLoadView = LayoutInflater.from(this).inflate(R.layout.pop_down_load, null);
            getWindow().setFormat(PixelFormat.TRANSLUCENT);
            // initView must run before initListener, because initListener attaches to the
            // mLayoutManager that initView creates.
            initView();
            initListener();
            // The opening video gets its play count and comment strip here. Later videos get them
            // in onPageSelected.
            playNumParams.put("video_id", siteinfo.getData().get(intPosition).getVideo_id());
            videoplayNum(playNumParams);
            consultParams.put("video_id", listGoods.get(intPosition).getVideo_id());
            consultParams.put("pageindex", "1");
            consultParams.put("pagesize", "5");
            consultNum(consultParams);//显示弹幕消息
            // Load-more is turned off because paging is driven by page selection, not by the
            // refresh layout.
            mRefreshLayout.setEnableLoadMore(false);
            mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // Pull-to-refresh always restarts from page 1, and paging is allowed again.
                    pageindex = 1;
                    onMore = true;
                    videoList();

                }
            });
            popwShareVideo.setShareListener(new PopwShareVideo.ShareListener() {
                @Override
                public void onItemClick(int position) {
                    // Only items with a download URL react. For those, the progress popup opens
                    // first so the handler has its views, then the permission check may start the
                    // download.
                    if (!TextUtils.isEmpty(listGoods.get(positionLoad).getDownload_url())) {
                        showPopShare(mRefreshLayout);
                        getPersimmions(positionLoad);
                    }

                }
            });
        }

    }

    /*
     * 初始化view
     */
    private void initView() {
        mRecyclerView = findViewById(R.id.recycler);
        // ViewPagerLayoutManager shows one item per screen vertically and reports page changes
        // through the listener set in initListener.
        mLayoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        mAdapter = new MyAdapter();
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        LogUtils.d("intPosition" + intPosition);
        // Opens the pager at the tapped video instead of the first item.
        mRecyclerView.scrollToPosition(intPosition);
    }

    /**
     * 下载
     *
     * @param videoUrl
     */
    public void getDownLoad(String videoUrl) {
        // All three callbacks switch to the UI thread with runOnUiThread, because they touch views
        // or show toasts.
        DownloadUtil.get().download(videoUrl, dirName, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File myCaptureFile, int finish) {
                // 下载完成进度显示
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With finish 0, the file is announced to the media scanner so it shows up
                        // in the device gallery. Any other value sends a 100 to the handler, which
                        // completes the progress bar.
                        if (finish == 0) {
                            showToast("下载完成");
                            Intent intent = new Intent(
                                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            intent.setData(Uri.fromFile(myCaptureFile));
                            sendBroadcast(intent);
                        } else {
                            Message message = handler.obtainMessage();
                            message.arg1 = 100;
                            handler.sendMessage(message);
                        }

                    }
                });
            }

            @Override
            public void onDownloading(int progress) {

                // Only progress values of 100 or more are forwarded to the handler. Smaller values
                // do not update the bar.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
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
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("下载失败");
                    }
                });
            }
        });
    }

    //设置监听
    private void initListener() {
        // The manager's callbacks tie scrolling to playback: release the page being left, then
        // play and load data for the page selected.
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            //初始化完成
            @Override
            public void onInitComplete() {
                Log.e("bao", "选中位置 是否是滑动到底部:");
                // playVideo always acts on the first attached child. The 0 passed here only
                // matters because it is not 100, so playback starts instead of toggling.
                playVideo(0);
            }

            //释放监听
            @Override
            public void onPageRelease(boolean isNext, int position) {
                Log.d("bao", "释放位置:" + position + " 下一页:" + isNext);
                // Index is a child index among the attached views, not an adapter position. It is
                // 0 when moving to the next page and 1 when moving back.
                int index = 0;
                if (isNext) {
                    index = 0;
                } else {
                    index = 1;
                }
                releaseVideo(index);
            }

            //选中监听
            @Override
            public void onPageSelected(int position, boolean isBottom) {
                Log.e("bao", "选中位置:" + position + "  是否是滑动到底部:" + isBottom);
                // Recording the selection first lets later collect, follow and share callbacks
                // find this item.
                positionLoad = position;
                playVideo(position);
                //上拉播放数量
                playNumParams.put("video_id", listGoods.get(position).getVideo_id());
                videoplayNum(playNumParams);
                //订阅弹幕
                consultParams.put("video_id", listGoods.get(position).getVideo_id());
                consultNum(consultParams);
                LogUtils.d("listGoods.size()" + listGoods.size());
                // Position is 0-based and pages hold ten items. With pageindex 1, selecting
                // position 9 gives 10 == 1*10, so page 2 is requested, pageindex becomes 2, and
                // selection becomes 10. The next fetch happens at position 19.
                if ((position + 1) == (pageindex * 10)) {
                    if (onMore) {
                        selection = position + 1;
                        pageindex++;
                        // search_key is blank and is_reviewed is 1. pagesize 10 must match the
                        // factor of 10 in the check above, or the trigger would miss the page
                        // boundary.
                        params.put("search_key", "");
                        params.put("up_user_id", up_user_id);
                        params.put("is_reviewed", "1");
                        params.put("pageindex", "" + pageindex);
                        params.put("pagesize", "" + 10);
                        // pageindex is raised before the request. videoIndexList's onError lowers
                        // it again so the same boundary can trigger a retry.
                        videoIndexList(params);
                    }
                }
            }
        });
    }


    /**
     * Binds every page from listGoods by position. Each bind resets visibility, text, listeners
     * and the thumbnail handler for the recycled views.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        /**
         * Replaced on every bind. Each instance closes over its own holder and position, so a late
         * thumbnail lands on the view it was bound for.
         */
        private Handler mHandler = null;

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_pager, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // Positions past the end of listGoods leave the holder as it was.
            if (listGoods.size() > 0 && position < listGoods.size()) {
                // The chat button is hidden on the signed-in user's own videos. The user id is
                // read from SPUtils under "user_id".
                if (listGoods.get(position).getUser_id().equals(SPUtils.getString(OwnVideoActivity.this, "user_id"))) {
                    holder.ivCar.setVisibility(View.GONE);
                } else {
                    holder.ivCar.setVisibility(View.VISIBLE);
                }
                // The verification label shows only when is_auth is not 1.
                if (1 == listGoods.get(position).getIs_auth()) {
                    holder.tvRenz.setVisibility(View.GONE);
                } else {
                    holder.tvRenz.setVisibility(View.VISIBLE);
                }
                // Grades 1 to 4 each choose an icon. Any other grade leaves whatever image the
                // recycled view already had.
                if (listGoods.get(position).getVip_grade() > 0) {
                    switch (listGoods.get(position).getVip_grade()) {
                        case 1:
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
                holder.tvNikeName.setText(Utils.getFilterNull(listGoods.get(position).getUser_alias_name()));
                // The checkbox text carries the item's collect count, not a label.
                holder.cbAttend.setText("" + listGoods.get(position).getIs_collection());//收藏
                // is_collect and is_focus are overwritten on every bind, so they hold the status
                // of the last bound item. videoCollect takes the new state from the checkbox that
                // sent the request, not from is_collect.
                is_collect = listGoods.get(position).getCollect_status();
                is_focus = listGoods.get(position).getFocus_status();

                // Following or collecting your own video makes no sense, so both controls hide for
                // own == 1 or for the user's own items.
                if (1 == own || SPUtils.getString(OwnVideoActivity.this, "user_id").equals(listGoods.get(position).getUser_id())) {
                    holder.ivAdd.setVisibility(View.GONE);
                    holder.cbAttend.setVisibility(View.GONE);
                } else {
                    holder.ivAdd.setVisibility(View.VISIBLE);
                    holder.cbAttend.setVisibility(View.VISIBLE);
                    // The old listener is removed before setChecked, so restoring the saved state
                    // on a recycled view does not send a collect request for an earlier item.
                    holder.cbAttend.setOnCheckedChangeListener(null);
                    if (listGoods.get(position).getCollect_status() == 0) {
                        holder.cbAttend.setChecked(false);
                    } else {
                        holder.cbAttend.setChecked(true);
                    }
                    // Follow visibility comes from the page-level siteinfo, so every item of this
                    // user shows the same state.
                    if (siteinfo.getFocus_status() == 0) {//没有关注
                        holder.ivAdd.setVisibility(View.VISIBLE);
                    } else {
                        holder.ivAdd.setVisibility(View.GONE);
                    }
                }
                // Only the path is set here. Playback starts when playVideo runs for the attached
                // page.
                holder.videoView.setVideoPath(listGoods.get(position).getVideo_url());
                currSelect = position;
                LogUtils.d("bao" + position);
                // Receives the frame extracted by Utils.getNetVideoBitmap. Only what == 2 with a
                // non-null "msg" bitmap changes the layout.
                mHandler = new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        switch (msg.what) {
                            case 2:
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.videoView.getLayoutParams();
                                if (msg.getData().getParcelable("msg") != null) {
                                    Bitmap bitmap = msg.getData().getParcelable("msg");
                                    float scale = 0;
                                    // The width-to-height ratio is computed once and stored in the
                                    // bean, so later binds reuse it.
                                    if (listGoods.get(position).getScal() <= 0) {
                                        VideoBean videoBean = listGoods.get(position);
                                        scale = videoBean.getVideoWidth() / videoBean.getVideoHeight();
                                        listGoods.get(position).setScal(scale);
                                    }
                                    // Height that keeps the ratio at full screen width. With a
                                    // screen width of 1080 and a ratio of 1.5, vh is 720.
                                    int vh = Math.round(Utils.getScreenWidth(OwnVideoActivity.this) / listGoods.get(position).getScal());
                                    params.width = Utils.getScreenWidth(OwnVideoActivity.this);
                                    // A ratio of 1 or more (landscape or square) uses the ratio
                                    // height. A taller video fills the screen height.
                                    if (listGoods.get(position).getScal() >= 1) {
                                        params.height = vh;
                                    } else {
                                        params.height = Utils.getScreenHeight(OwnVideoActivity.this);
                                    }
                                    holder.img_thumb.setLayoutParams(params);
                                    holder.videoView.setLayoutParams(params);
                                    holder.img_thumb.setImageBitmap(bitmap);
                                    LogUtils.d("listGoods.get(position).getVideo_url()" + listGoods.get(position).getVideo_url());
                                }
                                break;
                        }
                        return false;
                    }
                });
                // A server thumbnail is loaded and sized by ImageLoader. Without one, a frame is
                // pulled from the video itself and delivered through mHandler.
                if (!TextUtils.isEmpty(Utils.getFilterNull(listGoods.get(position).getImg_url()))) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.videoView.getLayoutParams();
                    ImageLoader.loadMain(OwnVideoActivity.this, listGoods.get(position).getImg_url(), holder.img_thumb, Utils.getScreenWidth(OwnVideoActivity.this), params);
                    holder.videoView.setLayoutParams(params);
                } else {
                    Utils.getNetVideoBitmap(listGoods.get(position).getVideo_url(), mHandler, listGoods.get(position));
                }

                // When the item has no logo, the avatar falls back to the page user's logo. If
                // user_info is missing too, the view keeps its old image.
                if (!TextUtils.isEmpty(Utils.getFilterNull(listGoods.get(position).getLogo_url()))) {
                    ImageLoader.loadCirCle(OwnVideoActivity.this, listGoods.get(position).getLogo_url(), holder.ivHeand);
                } else {
                    if (siteinfo.getUser_info() != null) {
                        ImageLoader.loadCirCle(OwnVideoActivity.this, siteinfo.getUser_info().getLogo_url(), holder.ivHeand);
                    }
                }
                // These activity fields point at the views of the most recently bound holder.
                // startList acts on whichever item was bound last; checkCollet also moves to a
                // checkbox when its collect request is sent.
                checkCollet = holder.cbAttend;
                autoView = holder.autoPollRecyclerView;
                layout_2 = holder.layout_2;
                holder.tvDes.setText(Utils.getFilterNull(listGoods.get(position).getTitle()));
                // A download count of zero hides the counter. Otherwise it shows the count
                // followed by "次".
                if (listGoods.get(position).getDownload_num() == 0) {
                    holder.tvPlay.setVisibility(View.GONE);
                } else {
                    holder.tvPlay.setVisibility(View.VISIBLE);
                    holder.tvPlay.setText(Utils.getFilterNull(listGoods.get(position).getDownload_num() + "次"));
                }
                // Updates the count text right away, before the server answers. The final status
                // and count are written by videoCollect.
                holder.cbAttend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        Map<String, String> params = new HashMap<>();
                        params.put("video_id", listGoods.get(position).getVideo_id());
                        int myCount = listGoods.get(position).getIs_collection();
                        // A disabled checkCollet means a collect request is still waiting. Toggles
                        // made meanwhile change the box without sending anything.
                        if (checkCollet.isEnabled()) {
                            if (isChecked) {
                                params.put("is_collect", "1");
                                myCount += 1;
                                holder.cbAttend.setText("" + myCount);
                            } else {
                                params.put("is_collect", "0");
                                // The count shown never drops below zero. For example, with a
                                // count of 0, unchecking leaves the text unchanged.
                                if (myCount >= 1) {
                                    myCount -= 1;
                                    holder.cbAttend.setText("" + myCount);
                                }
                            }
                            // The box stays disabled until videoCollect gets a success code. It
                            // becomes checkCollet so that callback knows which box to read and
                            // re-enable.
                            holder.cbAttend.setEnabled(false);
                            checkCollet = holder.cbAttend;
                            videoCollect(params);
                        }

                    }
                });
                // Opens the share popup. Its item listener starts the download for the selected
                // item.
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
                        // Taps that Utils.isFastrequest(1500L) reports as too quick are ignored,
                        // which limits repeated follow requests.
                        if (!Utils.isFastrequest(1500L)) {
                            Map<String, String> params = new HashMap<>();
                            params.put("focus_user_id", listGoods.get(position).getUser_id());
                            // The request's is_focus is the opposite of the page's current status.
                            // videoFocus applies the new status once the server answers.
                            if (siteinfo.getFocus_status() == 0) {//没有关注
                                params.put("is_focus", "1");
                            } else {
                                params.put("is_focus", "0");
                            }
                            videoFocus(params);
                            // The tick plays in place of the add button. The animation listener
                            // below hides it again when it ends.
                            holder.tvTickView.setVisibility(View.VISIBLE);
                            holder.tvTickView.setChecked(true);
                            holder.ivAdd.setVisibility(View.GONE);
                        }
                    }
                });
                holder.tvTickView.getConfig().setTickAnimatorListener(new TickAnimatorListener() {
                    @Override
                    public void onAnimationStart(TickView tickView) {

                    }

                    @Override
                    public void onAnimationEnd(TickView tickView) {
                        holder.tvTickView.setVisibility(View.GONE);
                    }
                });

                // Opens chat with the video's uploader, passing the video's id, title and image,
                // then records the contact through formAdd.
                holder.ivCar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(OwnVideoActivity.this, ChatActivity.class);
                        String userName = "";
                        if ("9999".equals("5015")) {
                            userName = "test" + listGoods.get(position).getUser_id();
                        } else {
                            userName = listGoods.get(position).getUser_id();
                        }
                        LogUtils.d("positionwwwww" + position);
                        // The title and focus extras use the holder's current adapter position.
                        // The other extras use the position captured when the view was bound.
                        intent.putExtra("conv_title", listGoods.get(holder.getAdapterPosition()).getUser_alias_name());
                        intent.putExtra("targetId", userName);
                        intent.putExtra("draft", "");
                        intent.putExtra("imType", "1");
                        intent.putExtra("logoUrl", listGoods.get(position).getImg_url());
                        intent.putExtra("demandId", listGoods.get(position).getVideo_id());
                        intent.putExtra("title", listGoods.get(position).getTitle());
                        intent.putExtra("foucs", listGoods.get(holder.getAdapterPosition()).getFocus_status());
                        intent.putExtra("targetAppKey", "YOUR_APP_KEY");
                        startActivity(intent);
                        Map<String, String> params = new HashMap<>();
                        params.put("video_user_id", listGoods.get(position).getUser_id());
                        params.put("video_id", listGoods.get(position).getVideo_id());
                        formAdd(params);
                    }
                });

                //双击事件
                holder.heartFrameLayout.setOnDoubleClickListener(new DoubleClickListener() {
                    @Override
                    public void onDoubleClick(View view) {
                        // A double tap collects only an item that is not already collected. It
                        // never un-collects.
                        if ((listGoods.size() > 0 && 1 != listGoods.get(position).getCollect_status()) || (listGoods.size() == 0)) {
                            int myCount = listGoods.get(position).getIs_collection();
                            // The box is disabled before setChecked, so the checkbox listener sees
                            // checkCollet disabled and skips its own request. Only this handler
                            // sends one.
                            checkCollet = holder.cbAttend;
                            holder.cbAttend.setEnabled(false);
                            holder.cbAttend.setChecked(true);
                            myCount += 1;
                            holder.cbAttend.setText("" + myCount);
                            // The status is marked at once, so a second double tap before the
                            // response sends nothing.
                            listGoods.get(position).setCollect_status(1);
                            Map<String, String> params = new HashMap<>();
                            params.put("is_collect", "1");
                            params.put("video_id", listGoods.get(position).getVideo_id());
                            videoCollect(params);
                        }
                    }
                });
                // Tapping the avatar closes the pager and returns to the previous screen.
                holder.ivHeand.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                //发布视频
                holder.ivRelease.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An is_auth of "0" in SPUtils sends the user to verification. Any other
                        // value opens the release screen directly.
                        if ("0".equals(SPUtils.getString(OwnVideoActivity.this, "is_auth"))) {
                            showToast("还未认证请先去认证!");
                            Intent intent = new Intent(OwnVideoActivity.this, VipAuthenActivity.class);
                            intent.putExtra("release", "");
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(OwnVideoActivity.this, ReleaseVideoActivity.class);
                            startActivity(intent);
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return listGoods.size();
        }

        /**
         * Looks up every view once per holder, so binds reuse the references instead of searching
         * again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout layout_2;//弹幕布局
            AutoPollRecyclerView autoPollRecyclerView;//弹幕列表
            TextView tvRenz, tvNikeName;//认证、昵称、
            ImageView idVip;//会员
            ImageView img_thumb, ivRelease;//缩略图
            ImageView ivCar, ivAdd;//聊天
            VideoView videoView;
            RelativeLayout rootView;
            CheckBox cbAttend, tvShare;
            TickView tvTickView;
            AddWidget addWidget;
            TextView tvPlay, tvComment;
            TextView tvSale, tvPrice, tvOldPrice;
            TextView tvDes;
            CircleImageView ivHeand;
            HeartFrameLayout heartFrameLayout;

            public ViewHolder(View itemView) {
                super(itemView);
                layout_2 = itemView.findViewById(R.id.layout_2);
                autoPollRecyclerView = itemView.findViewById(R.id.rvFriend);
                tvRenz = itemView.findViewById(R.id.tvRenz);
                tvNikeName = itemView.findViewById(R.id.tvNikeName);
                idVip = itemView.findViewById(R.id.idVip);
                tvTickView = itemView.findViewById(R.id.tvTickView);
                img_thumb = itemView.findViewById(R.id.img_thumb);
                heartFrameLayout = itemView.findViewById(R.id.frameHeart);
                ivCar = itemView.findViewById(R.id.ivCar);
                ivAdd = itemView.findViewById(R.id.ivAdd);
                videoView = itemView.findViewById(R.id.video_view);
                rootView = itemView.findViewById(R.id.root_view);
                tvShare = itemView.findViewById(R.id.tvShare);
                tvPlay = itemView.findViewById(R.id.tvPlay);
                addWidget = itemView.findViewById(R.id.addwidget);
                tvComment = itemView.findViewById(R.id.tvComment);
                cbAttend = itemView.findViewById(R.id.cbFocus);
                tvSale = itemView.findViewById(R.id.tvSale);
                tvPrice = itemView.findViewById(R.id.tvPrice);
                tvOldPrice = itemView.findViewById(R.id.tvOldPrice);
                tvDes = itemView.findViewById(R.id.tvDes);
                ivHeand = itemView.findViewById(R.id.ivHeand);
                ivRelease = itemView.findViewById(R.id.ivRelease);
            }
        }
    }

    /**
     * 播放视频
     *
     * @param position
     */
    private void playVideo(int position) {
        // 这里利用recyclerview.getChildAt(0) 来获取visibleitem
        View itemView = mRecyclerView.getChildAt(0);
        if (itemView != null) {
            final VideoView videoView = itemView.findViewById(R.id.video_view);
            ImageView imgPlay = itemView.findViewById(R.id.img_play);
            ImageView imgThumb = itemView.findViewById(R.id.img_thumb);
            RelativeLayout layout = itemView.findViewById(R.id.root_view);

            // A one-element array lets the anonymous info listener store the MediaPlayer from
            // inside its body.
            final MediaPlayer[] mediaPlayer = new MediaPlayer[1];
            //传入 100 时切换播放或者暂停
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
            // 用于监听视频开始播放，开始播放时循环播放并隐藏缩略图
            videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(final MediaPlayer mp, int what, int extra) {
                    mediaPlayer[0] = mp;
                    mp.setLooping(true);
                    imgThumb.animate().alpha(0f).setDuration(200).start();
                    return false;
                }
            });
            //当视频的宽高已知的时候会回调这个监听
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                }
            });
            //设置标志变量，表明暂停了
            imgPlay.setOnClickListener(new View.OnClickListener() {
                // Records the last toggle made from this button. Play or pause is still decided by
                // videoView.isPlaying().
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
    }

    /**
     * Called from onPause. It fades the play icon of the first attached page back in.
     */
    public void stopVideo() {
        View itemView = mRecyclerView.getChildAt(0);
        if (itemView != null) {
            VideoView view = itemView.findViewById(R.id.video_view);
            ImageView imgPlay = itemView.findViewById(R.id.img_play);
            imgPlay.animate().alpha(1f).start();

        }
    }

    /**
     * 释放掉视频
     */
    public void releaseVideo(int index) {
        // index is a child index among the currently attached views, as chosen in onPageRelease. A
        // missing child is skipped.
        if (mRecyclerView != null && mRecyclerView.getChildAt(index) != null) {
            View itemView = mRecyclerView.getChildAt(index);
            VideoView videoView = itemView.findViewById(R.id.video_view);
            ImageView imgThumb = itemView.findViewById(R.id.img_thumb);
            ImageView imgPlay = itemView.findViewById(R.id.img_play);
            // Playback stops, the thumbnail returns, and the play icon hides, so the page looks
            // unplayed if it is scrolled back into view.
            videoView.stopPlayback();
            imgThumb.animate().alpha(1f).start();
            imgPlay.animate().alpha(0f).start();
        }
    }

    /**
     * 播放数量统计
     */
    public void videoplayNum(Map<String, String> params) {
        // Reports one play of the video id in params. The response is not used; only errors are
        // logged.
        mRetrofitHelper.videoplayNum(params).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean<String>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.d("error>>>>>" + e);
            }

            @Override
            public void onNext(BaseBean<String> b) {
            }
        });
    }

    /**
     * 订阅弹幕
     */
    public void consultNum(Map<String, String> params) {
        mRetrofitHelper.consultNum(params).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean<Siteinfo>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.d("error>>>>>" + e);
            }

            @Override
            public void onNext(BaseBean<Siteinfo> b) {
                // The list is cleared before the null check. The strip is rebuilt only when the
                // response has at least one entry, and then startList attaches it to the last
                // bound page.
                rock_list.clear();
                if (b.getData() != null && b.getData().getData().size() > 0) {
                    rock_list.addAll(b.getData().getData());
                    stringAdapter = new StringAdapter(OwnVideoActivity.this, rock_list, 1);
                    startList();
                }
            }
        });
    }

    /**
     * 视频列表分页加载
     */
    public void videoIndexList(Map<String, String> params) {
        // Appends a page fetched by onPageSelected. It uses the shared params map, with pageindex
        // already raised.
        mRetrofitHelper.videoList(params).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean<Siteinfo>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.d("error>>>>>" + e);
                // A failed page gives its number back, so selecting the last slot asks again.
                if (pageindex > 1) {
                    pageindex--;
                }
            }

            @Override
            public void onNext(BaseBean<Siteinfo> b) {
                if (1 == b.getCode()) {
                    if (b.getData().getData() != null && b.getData().getData().size() > 0) {
                        // Only page 1 clears the list and installs a fresh adapter. Later pages
                        // append and notify the existing adapter.
                        if (pageindex == 1) {//如果是第一页下拉刷新清空数据
                            listGoods.clear();
                        }
                        listGoods.addAll(b.getData().getData());
                        if (pageindex == 1) {//第一页的时候给适配器
                            mAdapter = new MyAdapter();
                            mRecyclerView.setAdapter(mAdapter);
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }
                        // Keeps the pager at selection after the data change. If selection is at
                        // or before the first visible item, or past the last one, it jumps there.
                        // If it is on screen, it scrolls by that child's top offset.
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
                        // An empty page ends paging. A response code other than 1 leaves onMore
                        // unchanged.
                        onMore = false;
                    }
                }
            }
        });
    }

    /**
     * 视频列表
     */
    public void videoList() {
        // Pull-to-refresh entry point, with pageindex already reset to 1. No pagesize is put here,
        // so the map sends whatever an earlier paging call left.
        params.put("search_key", "");
        params.put("up_user_id", up_user_id);
        params.put("is_reviewed", "1");
        params.put("pageindex", "" + pageindex);
        mRetrofitHelper.videoList(params).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean<Siteinfo>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.d("error>>>>>" + e);
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                }
            }

            @Override
            public void onNext(BaseBean<Siteinfo> b) {
                // Both spinners are stopped before the code check, so the refresh indicator clears
                // even when the server reports failure.
                if (mRefreshLayout != null) {
                    //手动调用mRefreshLayout.finishRefresh();隐藏下拉刷新的视图
                    mRefreshLayout.finishRefresh();
                    //手动调用mRefreshLayout.finishLoadMore();加载跟多数据完成
                    mRefreshLayout.finishLoadMore();
                }
                if (1 == b.getCode()) {
                    if (b.getData().getData() != null && b.getData().getData().size() > 0) {
                        // Page 1 replaces siteinfo entirely, so the follow status and user info
                        // come from the fresh response. Later pages are appended to siteinfo's own
                        // list and to listGoods.
                        if (pageindex == 1) {
                            listGoods.clear();
                            siteinfo = b.getData();
                        } else {
                            siteinfo.getData().addAll(b.getData().getData());
                        }
                        listGoods.addAll(b.getData().getData());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // An empty first page changes nothing. An empty later page shows a toast
                        // and stops paging.
                        if (pageindex != 1) {
                            showToast("没有更多数据!");
                            onMore = false;
                        }
                    }
                }
            }
        });

    }

    private int is_collect = 0;
    private int is_focus = 0;
    /**
     * Holds the collect checkbox of the last bind or of the last request sent. Its enabled state
     * acts as the in-flight flag for collect requests.
     */
    private CheckBox checkCollet = null;
    private AutoPollRecyclerView autoView = null;
    private RelativeLayout layout_2 = null;

    /**
     * 收藏视频
     *
     * @param params
     */
    public void videoCollect(Map<String, String> params) {
        // The box is captured now, because a bind during the request can reassign checkCollet.
        final CheckBox collectBox = checkCollet;
        mRetrofitHelper.videoCollect(params).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean<String>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtils.d("error>>>>>" + e);
            }

            @Override
            public void onNext(BaseBean<String> b) {
                if (1 == b.getCode()) {
                    // Example: a count of 7 with the box checked becomes status 1 and count 8.
                    // Unchecked, it becomes status 0 and count 6.
                    int collectCount = listGoods.get(positionLoad).getIs_collection();
                    // The new state comes from the checkbox that sent the request, and the count
                    // and status are written to the item at positionLoad. Its count changes by
                    // exactly one either way.
                    if (collectBox.isChecked()) {
                        is_collect = 1;
                        listGoods.get(positionLoad).setCollect_status(1);
                        listGoods.get(positionLoad).setIs_collection(collectCount + 1);//收藏数量
                    } else {
                        is_collect = 0;
                        listGoods.get(positionLoad).setCollect_status(0);
                        listGoods.get(positionLoad).setIs_collection(collectCount - 1);//收藏数量
                    }
                    // The box is re-enabled only on success code 1. After an error or another code
                    // it stays disabled, so its listener sends nothing more.
                    collectBox.setEnabled(true);
                }
            }
        });
    }

    /**
     * 关注
     *
     * @param params
     */
    public void videoFocus(Map<String, String> params) {
        mRetrofitHelper.videoFocus(params).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean<String>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtils.d("error>>>>>" + e);
            }

            @Override
            public void onNext(BaseBean<String> b) {
                if (1 == b.getCode()) {
                    // The fan count comes from the page's user info, or 0 without it.
                    int count = siteinfo.getUser_info() != null ? siteinfo.getUser_info().getFans_num() : 0;
                    if (siteinfo.getFocus_status() == 0) {
                        if (siteinfo.getUser_info() != null) {
                            // Other screens listening on RxBus get the new state and fan count.
                            // For example, with 20 fans, a follow posts (1, 21) and an unfollow
                            // posts (0, 19). Nothing is posted without user_info.
                            RxBus.getDefault().post(new RusBean(1, count + 1));
                        }
                        // Both the selected item and the page-level status flip, so the next bind
                        // shows the follow button to match.
                        listGoods.get(positionLoad).setFocus_status(1);
                        siteinfo.setFocus_status(1);
                    } else {
                        listGoods.get(positionLoad).setFocus_status(0);
                        siteinfo.setFocus_status(0);
                        if (siteinfo.getUser_info() != null) {
                            RxBus.getDefault().post(new RusBean(0, count - 1));
                        }
                    }
                }
            }
        });
    }

    /**
     * 弹幕
     */
    private void startList() {
        // Uses layout_2 and autoView from the last bound holder, plus the adapter built in
        // consultNum, and starts the horizontal auto-scrolling strip.
        layout_2.setVisibility(View.VISIBLE);
        autoView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        autoView.setAdapter(stringAdapter);
        autoView.start();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen only fades the play icon in. The actual pause comes from onStop.
        stopVideo();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Back from another screen, the video paused in onStop plays on.
        playVideo(100);
    }

    @Override
    public void onStop() {
        super.onStop();
        // playVideo(100) toggles, so it is called only when the first attached video is playing.
        // The call then pauses it.
        View itemView = mRecyclerView.getChildAt(0);
        if (itemView != null && ((VideoView) itemView.findViewById(R.id.video_view)).isPlaying()) {
            playVideo(100);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 显示弹出分享
     *
     * @param v
     */
    private void showPopShare(View v) {
        // Dims the activity behind the popup. The dismiss listener restores full opacity.
        backgroundAlpha(0.5f);
        process = 0;
        // The popup spans the screen width minus 60 dp, and its height wraps the content.
        popDownLoad = new PopupWindow(downLoadView, Utils.getScreenWidth(this) - Utils.dp2px(this, 60), ViewGroup.LayoutParams.WRAP_CONTENT);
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
                // Before the download reaches 100, taps on the bar do nothing. After that, a tap
                // closes the popup, calls WxShareAndLoginUtils.WxShareVideo, and reports one share
                // of the selected video through videoNum.
                if (process == 100) {
                    popDownLoad.dismiss();
                    WxShareAndLoginUtils.WxShareVideo(OwnVideoActivity.this, 0);
                    Map<String, String> params = new HashMap<>();
                    params.put("video_id", listGoods.get(positionLoad).getVideo_id());
                    videoNum(params);
                }

            }
        });
        popDownLoad.setFocusable(true);
        popDownLoad.setOutsideTouchable(true);
        // A background drawable is set along with outside-touchable and focusable, so a tap
        // outside or Back closes the popup and fires the dismiss listener.
        popDownLoad.setBackgroundDrawable(new BitmapDrawable());
        popDownLoad.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popDownLoad.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popDownLoad.setOnDismissListener(new poponDismissListener());
        popDownLoad.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * Changes the whole window's alpha: 0.5 while the popup shows, 1 after it closes.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @TargetApi(23)
    public void getPersimmions(int position) {
        // Below API 23 there are no runtime permissions, so the download starts at once.
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> permissions = new ArrayList<>();
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            } else {
                // The download starts as soon as read access is granted. Any missing permissions
                // are still requested below.
                getDownLoad(listGoods.get(position).getDownload_url());//开始下载 权限通过
            }
            if (permissions.size() > 0) {
                // 3011 is the request code. The result handler does not check it and downloads the
                // item at positionLoad.
                requestPermissions(permissions.toArray(new String[permissions.size()]), 3011);
            }
        } else {
            getDownLoad(listGoods.get(position).getDownload_url());//开始下载 权限通过
        }
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 读/写外置存储卡
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getDownLoad(listGoods.get(positionLoad).getDownload_url());//开始下载 开通相应的权限后执行下载悬窗
        } else {
            showToast("您拒视频相关权限！");
        }
    }

    public void showToast(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * 添加跟进
     *
     * @param params
     */
    public void formAdd(Map<String, String> params) {
        // Records that the signed-in user contacted the uploader about this video, by sending
        // video_user_id and video_id. The result is ignored.
        mRetrofitHelper.formAdd(params).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean<String>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.d("error>>>>>" + e);
            }

            @Override
            public void onNext(BaseBean<String> b) {
                if (1 == b.getCode()) {

                }
            }
        });
    }

    /**
     * 分享数量统计
     *
     * @param params
     */
    public void videoNum(Map<String, String> params) {
        // Reports one share of the video. The response is not used.
        mRetrofitHelper.videoNum(params).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean<String>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtils.d("error>>>>>" + e);
                // The error is cast to CustomException. Codes of -900 or lower show the server's
                // message as a toast.
                if (-900 >= ((CustomException) e).getCode()) {
                    showToast(((CustomException) e).getMessage());
                }
            }

            @Override
            public void onNext(BaseBean<String> b) {
                if (1 == b.getCode()) {
                }
            }
        });
    }
}
