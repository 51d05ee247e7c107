/*
 * Runs the invite-friends screen, which lists invited members in two tabs chosen by the become_vip
 * flag, "1" for the team tab and "0" for the invited tab. Each tab's list is fetched once through
 * the presenter and then kept as a cache. showContent routes every response to the tab that
 * become_vip names when the response arrives. The screen also shows a promo video, toggled by a
 * play overlay. The video can be downloaded to external storage once the storage permissions are
 * held. Further buttons open the rules page, the user's own code page, the full member list and a
 * phone call.
 */
package com.dalritor.deliver.ui.mine.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.moder.bean.InviteCodeBean;
import com.dalritor.deliver.moder.bean.VipBean;
import com.dalritor.deliver.moder.bean.VipMineBean;
import com.dalritor.deliver.presenter.VipRightPresenter;
import com.dalritor.deliver.presenter.contract.VipRightContract;
import com.dalritor.deliver.ui.mine.adapter.InviteBannerAdapter;
import com.dalritor.deliver.ui.mine.adapter.InviteFriendAdapter;
import com.dalritor.deliver.util.DownloadUtil;
import com.dalritor.deliver.util.ImageLoader;
import com.dalritor.deliver.util.LogUtils;
import com.dalritor.deliver.util.Utils;
import com.dalritor.deliver.widget.AutoPollRecyclerView;
import com.dalritor.deliver.widget.FullScreenVideoView;
import com.dalritor.deliver.widget.FullyLinearLayoutManager;
import com.dalritor.deliver.widget.VerticalBannerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InviteCodeActivity extends BaseActivity<VipRightPresenter> implements VipRightContract.View {
    @BindView(R.id.id_tv_right)
    TextView id_tv_right;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.id_iv_right)
    ImageView id_iv_right;
    @BindView(R.id.rvFriend)
    AutoPollRecyclerView rvFriend;
    @BindView(R.id.tvKefu)
    TextView tvKefu;
    @BindView(R.id.tvRule)
    TextView tvRule;
    @BindView(R.id.tvMore)
    TextView tvMore;
    @BindView(R.id.rbHas)
    RadioButton rbHas;
    @BindView(R.id.rbExamine)
    RadioButton rbExamine;

    @BindView(R.id.verBanner)
    VerticalBannerView verBanner;

    @BindView(R.id.video_view)
    FullScreenVideoView videoView;
    @BindView(R.id.ivPlay)
    ImageView imgPlay;
    @BindView(R.id.imgThumb)
    ImageView imgThumb;
    @BindView(R.id.layout_4)
    CardView layout_4;
    /**
     * friendAdapter and unAdapter back the two tabs; unAdapter stays null until the first "0"
     * response arrives.
     */
    InviteFriendAdapter friendAdapter = null, unAdapter = null;
    InviteBannerAdapter mAdapter = null;
    /**
     * Each response is appended with addAll and nothing in this class clears these lists, so a
     * non-empty list works as a cache and switching tabs reuses it instead of fetching again.
     */
    private List<InviteCodeBean> friendList = new ArrayList<>();
    private List<InviteCodeBean> unfriendList = new ArrayList<>();
    /**
     * Routes requests and responses between the tabs: the default "1" matches the team tab, and
     * "0" is set when the invited tab is checked.
     */
    private String become_vip="1";
    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_invite_code;
    }

    @BindView(R.id.layoutImg)
    RelativeLayout layoutImg;

    @Override
    protected void initEventAndData() {
        tvTitle.setText("好友邀请");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Initial fetch for the "1" tab, matching become_vip's default.
        Map<String, String> params = new HashMap<>();
        params.put("become_vip",become_vip);
        mPresenter.myinviteMember(params);
        id_tv_right.setVisibility(View.VISIBLE);
        layoutImg.setVisibility(View.GONE);
        id_iv_right.setVisibility(View.GONE);
        id_tv_right.setTextColor(getResources().getColor(R.color.orange_));
        id_tv_right.setText("活动规则");


        // The thumbnail is sized to 0.8 of the screen width, for example 864 px on a 1080 px wide
        // screen.
        ImageLoader.load(this, "https://video.example/basic.png", imgThumb, 0.8 * Utils.getScreenWidth(this), videoView);
        // Only sets the source here; playback begins when the play overlay is tapped.
        videoView.setVideoPath(videoUrl);
        tvMore.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvRule.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Target folder for getDownLoad, set here so it exists before any download click.
        dirName = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "rhtBaseVideo";
        friendAdapter = new InviteFriendAdapter(this, friendList, 0);
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this);
        rvFriend.setLayoutManager(manager);
        rvFriend.setAdapter(friendAdapter);
        // Auto-scroll starts on the still-empty list; showContent swaps in filled adapters and
        // calls start again.
        rvFriend.start();

        rbHas.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                // Each listener unchecks the other button itself so the pair acts as exclusive,
                // and it ignores the unchecked event.
                if (isCheck) {
                    rbExamine.setChecked(false);
                    become_vip = "1";
                    // Fetches only while this tab's list is empty, otherwise reattaches the cached
                    // adapter; an empty server result leaves it empty, so every switch back
                    // fetches again.
                    if (friendList.size()==0) {
                        Map<String, String> params = new HashMap<>();
                        params.put("become_vip", become_vip);
                        mPresenter.myinviteMember(params);
                    }else
                        rvFriend.setAdapter(friendAdapter);
                }
            }
        });
        rbExamine.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                if (isCheck) {
                    rbHas.setChecked(false);
                    become_vip = "0";
                    if (unfriendList.size()==0) {
                        Map<String, String> params = new HashMap<>();
                        params.put("become_vip", become_vip);
                        mPresenter.myinviteMember(params);
                    }else
                        rvFriend.setAdapter(unAdapter);
                }
            }
        });
    }

    @Override
    public void showVipList(BaseBean<List<VipBean>> bean) {

    }

    @Override
    public void showContent(BaseBean<VipMineBean> bean) {
        // The response is filed under whichever tab become_vip names at the moment it arrives.
        if (1 == bean.getCode()&&bean.getData()!=null) {
            if("1".equals(become_vip)) {
                // The "more" link shows only when this response returned at least one member.
                if (bean.getData().getList() != null && bean.getData().getList().size() > 0) {
                    tvMore.setVisibility(View.VISIBLE);
                } else {
                    tvMore.setVisibility(View.GONE);
                }
                if (bean.getData().getList() != null) {
                    friendList.addAll(bean.getData().getList());
                }
                // A new adapter is built over the accumulated list on each response rather than
                // notifying the existing one.
                friendAdapter = new InviteFriendAdapter(this, friendList, 0);
                rvFriend.setAdapter(friendAdapter);
                // The rock list feeds the vertical banner only from "1" responses.
                mAdapter = new InviteBannerAdapter(bean.getData().getRock_list(), 0);
                verBanner.setAdapter(mAdapter);
                verBanner.start();

                rbHas.setText("我的团队(" + bean.getData().getCount() + ")人");
            }else if("0".equals(become_vip)){
                rbExamine.setText("已成功邀请(" + bean.getData().getCount() + ")人");
                if (bean.getData().getList() != null) {
                    unfriendList.addAll(bean.getData().getList());
                }
                unAdapter = new InviteFriendAdapter(this, unfriendList, 0);
                rvFriend.setAdapter(unAdapter);
            }
            // Restarts auto-scroll after the adapter swap for either tab.
            rvFriend.start();
        }
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showError() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the recycler's auto-scroll when the screen is destroyed; the null check guards
        // against a view that was never bound.
        if (rvFriend != null) {
            rvFriend.stop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the foreground shows the play overlay again and pauses the video.
        stopVideo();
    }

    @Override
    public void onStop() {
        super.onStop();
        // playVideo toggles playback, so calling it while the video is playing pauses it; the
        // argument plays no part in that choice.
        if (videoView.isPlaying()) playVideo(100);
    }

    public void stopVideo() {
        imgPlay.animate().alpha(1).start();
        videoView.pause();
    }

    @OnClick({R.id.id_tv_right, R.id.tvInvite, R.id.layoutUpload, R.id.tvMore, R.id.tvMore1, R.id.tvKefu, R.id.ivPlay, R.id.layout_4})
    public void onViewClicked(View view) {
        // All cases share one switch scope, so the intent declared in the first case is reassigned
        // in the later ones.
        switch (view.getId()) {
            case R.id.id_tv_right:
                Intent intent = new Intent(this, BannerWebActivity.class);
                intent.putExtra("url", "http://www.company.example/invitation.html");
                startActivity(intent);
                break;
            case R.id.tvInvite:
                intent = new Intent(this, MineCodeActivity.class);
                startActivity(intent);
                break;
            case R.id.layoutUpload:
                getPersimmions();
                break;
            case R.id.tvMore:
                intent = new Intent(this, InviteFriendListActivity.class);
                intent.putExtra("become_vip",become_vip);
                startActivity(intent);
                break;
            case R.id.tvKefu:
                Utils.CallPhone("0123456789", this, null, "", "", "");
                break;
            case R.id.ivPlay:
                playVideo(0);
                break;
        }
    }

    private String videoUrl = "https://video.example/basic.mp4";

    /**
     * Toggles playback: if playing, the overlay fades in and the video pauses, otherwise the
     * overlay fades out and the video starts. Each call also reinstalls the info listener and
     * replaces the overlay's click listener with one that toggles the same way.
     */
    private void playVideo(int event) {
        // A one-element array lets the anonymous listener store the player, since captured locals
        // cannot be reassigned.
        final MediaPlayer[] mediaPlayer = new MediaPlayer[1];
        if (videoView.isPlaying()) {
            imgPlay.animate().alpha(1).start();
            videoView.pause();
        } else {
            imgPlay.animate().alpha(0).start();
            videoView.start();
        }
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {

            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                mediaPlayer[0] = mp;
                // On the first info event the player is set to loop and the thumbnail fades out
                // over 200 ms to reveal the video.
                mp.setLooping(true);
                imgThumb.animate().alpha(0).setDuration(200).start();
                // Returning false leaves the info event to the default handling.
                return false;
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
            }
        });
        imgPlay.setOnClickListener(new View.OnClickListener() {
            boolean isPlaying = true;

            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    imgPlay.animate().alpha(1).start();
                    videoView.pause();
                    isPlaying = false;
                } else {
                    imgPlay.animate().alpha(0).start();
                    videoView.start();
                    isPlaying = true;
                }
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void getPersimmions() {
        // Runtime permission checks apply only from API 23; older devices download straight away.
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> permissions = new ArrayList<>();
            // Missing storage permissions are gathered into one request.
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            // The download starts here only when read and write access are both already held.
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            } else if (permissions.isEmpty()) {
                getDownLoad(videoUrl);
            }

            if (permissions.size() > 0) {
                // The request code 3011 is not checked in onRequestPermissionsResult, which reads
                // only the first grant result.
                requestPermissions(permissions.toArray(new String[permissions.size()]), 3011);
            }
        } else {
            getDownLoad(videoUrl);
        }
    }

    String dirName = "";

    @Override
    @TargetApi(value = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read: when write and read are both requested, granting write
        // alone starts the download.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getDownLoad(videoUrl);

        } else {
            showToast("您拒视频相关权限！");
        }
    }

    public void getDownLoad(String videoUrl) {
        // The dialog is shown before the download; the listener branches below dismiss it.
        mProgressDialog.show();
        DownloadUtil.get().download(videoUrl, dirName, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File myCaptureFile, final int finish) {
                // Each download callback posts to the UI thread before touching the dialog or
                // showing toasts.
                InviteCodeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Code 0 means a fresh download, which is announced to the media scanner;
                        // code 1 means the file is already there. Any other value leaves the
                        // dialog showing.
                        if (finish == 0) {
                            mProgressDialog.dismiss();
                            showToast("下载完成");
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            intent.setData(Uri.fromFile(myCaptureFile));
                            sendBroadcast(intent);// let the media scanner index the downloaded file
                        } else if (1 == finish) {
                            mProgressDialog.dismiss();
                            showToast("视频已下载！");
                        }
                    }
                });
            }

            @Override
            public void onDownloading(final int progress) {
                InviteCodeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog closes once progress reaches 100, even before the success
                        // callback dismisses it again.
                        if (progress >= 100) {
                            mProgressDialog.dismiss();
                        }
                        LogUtils.d("sasas" + "文档");
                    }
                });
            }

            @Override
            public void onDownloadFailed() {
                InviteCodeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProgressDialog.dismiss();
                        showToast("下载失败");
                    }
                });
            }
        });
    }

}
