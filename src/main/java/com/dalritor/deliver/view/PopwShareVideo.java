/*
 * Shows a full-screen share popup whose choices are icon items in a grid, and passes the position
 * of the tapped item to a ShareListener. Type 0 adds a third item with the down_load icon and uses
 * a three-column grid; any other type keeps two items in two columns.
 */
package com.dalritor.deliver.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dalritor.deliver.R;
import com.dalritor.deliver.moder.bean.ShareIconBean;
import com.dalritor.deliver.ui.shopgoods.adapter.ShareIconAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>分享。</p>
 */
public class PopwShareVideo {
    PopupWindow popw;
    Activity activity;
    RequestPer requestPer;
    final int requestcode = 111111;
    private ShareListener shareListener;
    ShareIconAdapter iconAdapter = null;
    RecyclerView rVShare;
    private int type = 0;

    /**
     * Filled in the constructor before initPopw runs, so the adapter is built with every item
     * already present.
     */
    private List<ShareIconBean> iconList = new ArrayList<>();

    public PopwShareVideo(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
        // Positions seen by the listener follow this order: 0 and 1 for the first two items, and 2
        // only when type is 0.
        iconList.add(new ShareIconBean(R.drawable.share_1, "朋友圈"));
        iconList.add(new ShareIconBean(R.drawable.share_0, "微信好友"));
        if (type == 0) {
            iconList.add(new ShareIconBean(R.drawable.down_load, "保存本地"));
        }

        initPopw();
    }


    private void initPopw() {
        if (popw == null) {
            final View view = LayoutInflater.from(activity).inflate(R.layout.popw_share_video, null);
            rVShare = (RecyclerView) view.findViewById(R.id.rVShare);
            iconAdapter = new ShareIconAdapter(activity, iconList);
            // The column count matches the item count, 3 for type 0 and 2 otherwise, so all items
            // sit in one row.
            if (type == 0) {
                GridLayoutManager manager = new GridLayoutManager(activity, 3);
                rVShare.setLayoutManager(manager);
                rVShare.setAdapter(iconAdapter);
            } else {
                GridLayoutManager manager = new GridLayoutManager(activity, 2);
                rVShare.setLayoutManager(manager);
                rVShare.setAdapter(iconAdapter);
            }

            popw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popw.setFocusable(true);
            popw.setOutsideTouchable(true);
            popw.setBackgroundDrawable(new BitmapDrawable());
            view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popw.dismiss();
                }
            });
            iconAdapter.setOnItemClickListener(new ShareIconAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(int position) {
                    // With no listener set, taps are ignored and the popup stays open; otherwise
                    // the popup is dismissed before the listener runs.
                    if (null != shareListener) {
                        if (null != popw && popw.isShowing()) {
                            popw.dismiss();
                        }
                        shareListener.onItemClick(position);
                    }

                }
            });
        }


    }

    /**
     * Dismissing a visible window first makes a repeated call show it again, centered over the
     * given parent.
     */
    public void showView(View parent) {
        if (popw != null) {
            if (popw.isShowing()) {
                popw.dismiss();
            }
            popw.showAtLocation(parent, Gravity.CENTER, 0, 0);

        }
    }

    /**
     * Can be set before or after showView, because the adapter's click handler reads the field on
     * each tap.
     */
    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public interface ShareListener {
        void onItemClick(int position);
    }
}
