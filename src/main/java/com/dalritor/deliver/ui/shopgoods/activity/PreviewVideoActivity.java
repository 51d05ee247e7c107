/*
 * Plays one video at screen width, with its description, a cover image and a tappable play icon.
 * initEventAndData reads the path, cover URL, description and optional aspect ratio from the
 * intent. It sizes the cover, gives the same layout params to the video view so both fill one box,
 * and then starts playback through playVideo. The cover fades out once the player reports info.
 * onResume and onPause start and pause the video and fade the play icon out or in.
 */
package com.dalritor.deliver.ui.shopgoods.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.presenter.LoginPresenter;
import com.dalritor.deliver.util.ImageLoader;
import com.dalritor.deliver.util.Utils;
import com.dalritor.deliver.widget.FullScreenVideoView;

public class PreviewVideoActivity extends BaseActivity<LoginPresenter> {

    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.tvDes)
    TextView tvDes;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.video_view)
    FullScreenVideoView videoView;
    @BindView(R.id.img_thumb)
    ImageView imgThumb;
    @BindView(R.id.img_play)
    ImageView imgPlay;

    /**
     * Every field starts as "" and stays so when the "imagePath" extra is missing or empty.
     */
    private String imagePath = "", imageUrl = "", resolution = "", desc = "", gif_url = "";

    @Override
    protected void initInject() {

        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_preview_video;
    }

    @Override
    protected void initEventAndData() {
        tvTitle.setText("视频预览");

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The other extras are read only when "imagePath" is non-empty; "resolution" is copied
        // only if it is non-empty too, so it may stay "".
        if (!TextUtils.isEmpty(getIntent().getStringExtra("imagePath"))) {
            imagePath = getIntent().getStringExtra("imagePath");
            desc = getIntent().getStringExtra("desc");
            tvDes.setText(desc);
            gif_url = getIntent().getStringExtra("gif");
            imageUrl = getIntent().getStringExtra("imageUrl");
            if (!TextUtils.isEmpty(getIntent().getStringExtra("resolution"))) {
                resolution = getIntent().getStringExtra("resolution");
            }
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgThumb.getLayoutParams();
        if (!TextUtils.isEmpty(resolution)) {//图片分辨率显示
            float scale;
            // A ratio is either "width/height" or a bare number: "16/9" gives scale 1.778, so on a
            // 1080-pixel screen the height is round(1080 / 1.778) = 608; "0.5625" gives 1920.
            if (resolution.contains("/")) {
                String mwidth = resolution.split("/")[0];
                String mheigh = resolution.split("/")[1];
                scale = Float.parseFloat(mwidth) / Float.parseFloat(mheigh);
            } else {
                scale = Float.parseFloat(resolution);
            }
            layoutParams.width = Utils.getScreenWidth(this);
            layoutParams.height = Math.round(Utils.getScreenWidth(this) / scale);
            imgThumb.setLayoutParams(layoutParams);
            if (!TextUtils.isEmpty(imageUrl)) {//显示第一帧的照片
                ImageLoader.load(this, imageUrl, imgThumb);
            }
        } else {
            // Without a ratio, sizing is left to ImageLoader.loadMain, which gets the screen width
            // and this same params object; the cover URL is preferred and the video path is the
            // fallback.
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageLoader.loadMain(this, imageUrl, imgThumb, Utils.getScreenWidth(this), layoutParams);
            } else {
                ImageLoader.loadMain(this, imagePath, imgThumb, Utils.getScreenWidth(this), layoutParams);
            }
        }
        // This is the same params instance as the thumbnail's, so the video takes the box computed
        // above.
        videoView.setLayoutParams(layoutParams);
        videoView.setVideoURI(Uri.parse(imagePath));

        playVideo(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        imgPlay.animate().alpha(0).start();
        videoView.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // stopVideo only fades the play icon in, so the video itself is paused here.
        stopVideo();
        videoView.pause();
    }

    private void playVideo(int position) {
        // A one-element array lets the anonymous listener store the player, because a captured
        // local must be final.
        final MediaPlayer[] mediaPlayer = new MediaPlayer[1];
        videoView.start();

        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Each info event turns on looping and fades the cover out over 200 ms, revealing
                // the video beneath it.
                mediaPlayer[0] = mp;
                mp.setLooping(true);
                imgThumb.animate().alpha(0).setDuration(200).start();
                // Returning false reports the info event as not handled.
                return false;
            }
        });

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
            }
        });
        // The value 100 toggles between play and pause; initEventAndData passes 0, so there this
        // call only starts playback and sets the listeners.
        if (100 == position) {
            if (videoView.isPlaying()) {
                imgPlay.animate().alpha(1).start();
                videoView.pause();
            } else {
                imgPlay.animate().alpha(0).start();
                videoView.start();
            }
        }


        imgPlay.setOnClickListener(new View.OnClickListener() {
            boolean isPlaying = true;

            @Override
            public void onClick(View v) {
                // Tapping the icon follows the view's real playing state: pausing shows the icon,
                // resuming hides it.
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

    /**
     * Only fades the play icon in; it does not touch playback.
     */
    public void stopVideo() {
        imgPlay.animate().alpha(1).start();
    }

    /**
     * Stops playback and restores the cover with the play icon hidden, the look before playback
     * begins.
     */
    private void releaseVideo(int index) {
        videoView.stopPlayback();
        imgThumb.animate().alpha(1).start();
        imgPlay.animate().alpha(0).start();
    }
}
