/*
 * Shows one saved need per row with its comment text, time and at most one image. Two listeners
 * set by the page receive the current position: tapping the row calls the open listener, and
 * tapping the delete text calls the delete listener. The adapter only reports taps and changes no
 * data itself. The constructor keeps the presenter and type, but the binding shown here does not
 * read them.
 */
package com.dalritor.deliver.ui.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritor.deliver.R;
import com.dalritor.deliver.moder.bean.NeedBean;
import com.dalritor.deliver.presenter.NeedPresenter;
import com.dalritor.deliver.util.ImageLoader;
import com.dalritor.deliver.util.Utils;

import java.util.List;

/**
 * 我的需求(草稿)列表：需求内容、第一张图片、保存时间和删除。点一条回调位置(去编辑)，点删除回调OnItemDelete。
 */
public class NeedListAdapter extends RecyclerView.Adapter<NeedListAdapter.ViewHolder> {
    private Context mContext;
    private List<NeedBean> mList;
    private NeedPresenter mPresenter;
    private int type;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    private OnItemDelete onItemDelete;

    public NeedListAdapter(Context context, List<NeedBean> mList, NeedPresenter mPresenter, int type) {
        this.mContext = context;
        this.mList = mList;
        this.mPresenter = mPresenter;
        this.type = type;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_need_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        NeedBean bean = mList.get(position);
        holder.tvComment.setText(Utils.getFilterNull(bean.getComment()));
        // The time shown is update_time, not create_time.
        holder.tvTime.setText(Utils.getFilterNull(bean.getUpdate_time()));
        // 图片地址逗号分隔，只显示第一张
        if (TextUtils.isEmpty(bean.getImg_url())) {
            holder.ivPic.setVisibility(View.GONE);
        } else {
            holder.ivPic.setVisibility(View.VISIBLE);
            // Example: img_url "a.jpg,b.jpg" loads only "a.jpg". An empty or null img_url hides
            // the view, so a recycled holder does not keep the previous row's picture.
            ImageLoader.load(mContext, bean.getImg_url().split(",")[0], holder.ivPic);
        }
        // Row taps and delete taps go to different listeners; the delete view's own listener takes
        // its taps, so those do not also reach the row listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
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
                    // Like the other listeners, this reports getAdapterPosition at tap time and
                    // does nothing when no listener is set.
                    onItemDelete.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvComment)
        TextView tvComment;
        @BindView(R.id.ivPic)
        ImageView ivPic;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvDelete)
        TextView tvDelete;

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

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemDelete {
        void onItemClick(int position);
    }
}
