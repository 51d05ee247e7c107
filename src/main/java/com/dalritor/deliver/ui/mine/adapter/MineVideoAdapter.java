/*
 * Binds one video per row with its cover, title and play count, and wires five actions. Preview,
 * delete and share only report the current position to the listeners the page sets. Edit starts
 * ReleaseVideoActivity itself with the bean, and pin-to-top sends videoTop through the presenter
 * without any listener. Whether share and pin are visible is decided at bind time from whether
 * onItemShare is set. So setOnItemShare must come before the rows bind, or the list must be
 * refreshed after it.
 */
package com.dalritor.deliver.ui.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritor.deliver.R;
import com.dalritor.deliver.moder.bean.VideoBean;
import com.dalritor.deliver.presenter.VideoPresenter;
import com.dalritor.deliver.ui.mine.activity.ReleaseVideoActivity;
import com.dalritor.deliver.util.ImageLoader;
import com.dalritor.deliver.util.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的作品：封面、标题、播放量，和删除/编辑/分享/置顶。
 * 点封面回调onItemClick(预览)，删除回调OnItemDelete，编辑带着该视频打开发布页，
 * 置顶直接请求videoTop(结果在页面showString的code 3)。
 * 分享和置顶只在设置了分享回调的列表(已发布)里显示。
 */
public class MineVideoAdapter extends RecyclerView.Adapter<MineVideoAdapter.ViewHolder> {
    private Context mContext;
    private List<VideoBean> mList;
    private VideoPresenter mPresenter;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    private OnItemDelete onItemDelete;
    private OnItemShare onItemShare;

    public MineVideoAdapter(Context context, List<VideoBean> mList, VideoPresenter mPresenter) {
        this.mContext = context;
        this.mList = mList;
        this.mPresenter = mPresenter;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_mine_video, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final VideoBean bean = mList.get(position);
        // Image loading goes through ImageLoader.loadzon with the adapter's context.
        ImageLoader.loadzon(mContext, bean.getImg_url(), holder.ivImg);
        holder.tvTitle.setText(Utils.getFilterNull(bean.getTitle()));
        holder.tvPlayNum.setText(Utils.getFilterNull(bean.getPlay_num()) + "次播放");
        // Both buttons follow the same test, so they are always shown or hidden together.
        holder.tvShare.setVisibility(onItemShare != null ? View.VISIBLE : View.GONE);
        holder.tvTop.setVisibility(onItemShare != null ? View.VISIBLE : View.GONE);
        // Preview is reached only through the cover image, not the whole row.
        holder.ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemDelete != null) {
                    // The delete callback interface names its method onItemClick, so the page
                    // tells delete from preview by which listener receives the call.
                    onItemDelete.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        holder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean captured at bind time is passed as the "bean" extra. putExtra accepts
                // it only because VideoBean is Serializable or Parcelable.
                Intent intent = new Intent(mContext, ReleaseVideoActivity.class);
                intent.putExtra("bean", bean);
                mContext.startActivity(intent);
            }
        });
        holder.tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemShare != null) {
                    onItemShare.onItemShare(holder.getAdapterPosition());
                }
            }
        });
        holder.tvTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pin sends no confirmation; its only guard is that the tap is dropped while
                // Utils.isFastrequest(1500) returns true.
                if (Utils.isFastrequest(1500)) return;
                Map<String, String> params = new HashMap<>();
                // Only the video id is sent; the request uses the bean bound to this holder at
                // bind time.
                params.put("video_id", bean.getVideo_id());
                mPresenter.videoTop(params);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivImg)
        ImageView ivImg;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvPlayNum)
        TextView tvPlayNum;
        @BindView(R.id.tvDelete)
        TextView tvDelete;
        @BindView(R.id.tvEdit)
        TextView tvEdit;
        @BindView(R.id.tvShare)
        TextView tvShare;
        @BindView(R.id.tvTop)
        TextView tvTop;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemDelete(OnItemDelete onItemDelete) {
        this.onItemDelete = onItemDelete;
    }

    /**
     * Setting this also decides share and pin visibility, but only for rows bound after the call.
     */
    public void setOnItemShare(OnItemShare onItemShare) {
        this.onItemShare = onItemShare;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Uses the same method signature as OnItemClickListener, which keeps the two separate only by
     * interface type.
     */
    public interface OnItemDelete {
        void onItemClick(int position);
    }

    public interface OnItemShare {
        void onItemShare(int position);
    }
}
