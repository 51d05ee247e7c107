/*
 * A full-screen activity that pages between a video player page and a detail page for the uploader
 * of the selected video, inside a ViewPager. It gets a Siteinfo list, a start position, a type and
 * an own flag from its Intent, and builds the pages from them. Callers report the uploader's id
 * and focus status through setOwnId. The stored values reach the detail page when it is shown,
 * either by a swipe or by gotoMainDetail. Leaving the player page, by either route, stops playback
 * first.
 */
package com.dalritor.deliver.ui.shopgoods.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dalritor.deliver.R;
import com.dalritor.deliver.moder.bean.Siteinfo;
import com.dalritor.deliver.ui.main.adapter.AdapterTabFragment;
import com.dalritor.deliver.ui.shopgoods.fragment.FramentMailDetail;
import com.dalritor.deliver.ui.shopgoods.fragment.FramentMain;
import com.dalritor.deliver.util.LogUtils;
import com.dalritor.deliver.widget.VpSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailActivity extends AppCompatActivity {

    ImageView ivBack;
    VpSwipeRefreshLayout swipeRefresh;
    ViewPager mIdViewPager;
    ImageView ivSearch;

    /**
     * Index 0 always holds a FramentMain and index 1 a FramentMailDetail. The casts in this class
     * rely on that order.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private AdapterTabFragment mAdapter;
    private Siteinfo siteinfo = null;
    private String videoId = "";
    private int intPosition = 0;
    /**
     * When own is nonzero, only the player page is created.
     */
    private int own = 0;
    private String type = "";
    private String up_user_id;
    /**
     * up_user_id and focus_status stay unset until setOwnId runs. Until then the detail page is
     * not updated.
     */
    private int focus_status;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature must run before setContentView. Once content is set, the framework
        // rejects the feature request.
        setContentView(R.layout.activity_video_detail);
        swipeRefresh = (VpSwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        ivSearch = (ImageView) findViewById(R.id.ivSearch);
        own = getIntent().getIntExtra("own", 0);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        mIdViewPager = (ViewPager) findViewById(R.id.id_view_pager);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        swipeRefresh.setVisibility(View.VISIBLE);
        // Without a siteinfo extra, type stays "" and intPosition stays 0, and siteinfo stays
        // null.
        if (getIntent().getSerializableExtra("siteinfo") != null) {
            siteinfo = (Siteinfo) getIntent().getSerializableExtra("siteinfo");
            type = getIntent().getStringExtra("type");
            intPosition = getIntent().getIntExtra("intPosition", 0);
        }
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(VideoDetailActivity.this, VideoSearchActivity.class);
                startActivity(intent);
            }
        });
        if (fragmentList.size() <= 0) {
            // The player page gets the whole list plus the start index, so it can begin at the
            // tapped video.
            fragmentList.add(FramentMain.newInstance(siteinfo, intPosition, type, own));
            if (own == 0) {
                // intPosition indexes siteinfo.getData(). That video's user id and focus status
                // seed the detail page.
                fragmentList.add(FramentMailDetail.newInstance(siteinfo.getData().get(intPosition).getUser_id(), siteinfo.getData().get(intPosition).getFocus_status(), type));
            }
            mAdapter = new AdapterTabFragment(getSupportFragmentManager(), fragmentList);
            mIdViewPager.setAdapter(mAdapter);
            // With only two pages, a limit of 1 keeps both fragments alive. The instances in
            // fragmentList therefore stay the ones the pager shows.
            mIdViewPager.setOffscreenPageLimit(1);
            mIdViewPager.setCurrentItem(0);
        }
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

            }
        });
        mIdViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                LogUtils.d("当前页面" + i);
                // Page 1 is the detail page. Any other page is the player, which shows the search
                // icon again.
                if (i == 1) {
                    ivSearch.setVisibility(View.GONE);
                    //切换到详情的时候关闭播放
                    ((FramentMain) fragmentList.get(0)).stopVideo();
                    // The detail page is refreshed only if an uploader id has been reported.
                    if (!TextUtils.isEmpty(up_user_id)) {
                        ((FramentMailDetail) fragmentList.get(1)).setOwnId(up_user_id, focus_status);

                    }
                } else {
                    ivSearch.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    /**
     * Playback stops in every case. The pager moves to the detail page only when up_user_id is
     * non-empty. If setOwnId was never called, the user stays on the player with the video paused.
     */
    public void gotoMainDetail() {

        ((FramentMain) fragmentList.get(0)).stopVideo();
        if (!TextUtils.isEmpty(up_user_id)) {
            ((FramentMailDetail) fragmentList.get(1)).setOwnId(up_user_id, focus_status);
            //切换到详情的时候关闭播放
            mIdViewPager.setCurrentItem(1);
        }
    }

    //停止播放视频
    public void stopVideo() {
        ((FramentMain) fragmentList.get(0)).stopVideo();

    }

    public void getVideoid(String videoId) {

        this.videoId = videoId;
    }

    /**
     * Passes the focus value and uploader id straight to the player fragment at index 0.
     */
    public void setFoucs(int foucs, String up_user_id) {
        ((FramentMain) fragmentList.get(0)).setFoucs(foucs, up_user_id);
    }

    /**
     * Only caches the values. They are pushed to the detail fragment at the next switch to page 1.
     */
    public void setOwnId(String up_user_id, int focus_status) {
        this.up_user_id = up_user_id;
        this.focus_status = focus_status;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Every result is handed to the fragment at index 1.
        super.onActivityResult(requestCode, resultCode, data);
        ((FramentMailDetail) fragmentList.get(1)).onActivityResult(requestCode, resultCode, data);
    }
}
