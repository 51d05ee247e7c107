/*
 * Adds nothing to VideoHomeAdapter. It only passes the context and VideoBean list to that
 * adapter's constructor.
 */
package com.dalritor.deliver.ui.main.adapter;

import android.content.Context;

import com.dalritor.deliver.moder.bean.VideoBean;

import java.util.List;

/**
 * 两列视频卡片（item_video_big）。与VideoHomeAdapter相同，调用方用的是这个名字。
 */
public class VideoBigAdapter extends VideoHomeAdapter {

    public VideoBigAdapter(Context context, List<VideoBean> list) {
        super(context, list);
    }
}
