/*
 * Binds demand entries to rows that show the publisher's avatar and name, the expiry note, the
 * content, at most one picture, and visit and contact counts. A tap first notifies an optional
 * listener with the row's position. It then starts the detail activity for that entry, passing its
 * demand id as an extra.
 */
package com.dalritor.deliver.ui.main.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.dalritor.deliver.ui.main.activity.NeedDetailActivity;
import com.dalritor.deliver.util.ImageLoader;

import java.util.List;

/**
 * 需求动态列表：发布人头像和名称、有效期说明、需求内容、第一张图片、浏览和联系次数。
 * 点击一条先回调位置，再打开该需求的详情。
 */
public class NeedMoreAdapter extends RecyclerView.Adapter<NeedMoreAdapter.ViewHolder> {

    private Context mContext;
    private List<NeedBean> mList;
    private LayoutInflater inflater;
    private NeedPresenter mPresenter;
    /**
     * Stored at construction together with mPresenter; no method of this adapter reads either
     * field.
     */
    private int is_reviewed;
    private OnItemClickListener onItemClickListener;

    public NeedMoreAdapter(Context context, List<NeedBean> list, NeedPresenter mPresenter, int is_reviewed) {
        this.mContext = context;
        this.mList = list;
        this.mPresenter = mPresenter;
        this.is_reviewed = is_reviewed;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_need_more, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Captured as final, so the click handler opens the detail of the entry bound to this row.
        final NeedBean bean = mList.get(position);
        ImageLoader.loadCirCle(mContext, bean.getLogo_url(), holder.ivHead);
        holder.tvShopName.setText(bean.getUser_alias_name());
        holder.tvTime.setText(bean.getExpire_comment());
        holder.tvComment.setText(bean.getComment());
        // Example: 12 visits and 3 contacts give 浏览12次, two spaces, then 3联系.
        holder.tvNum.setText("浏览" + bean.getVisit_num() + "次  " + bean.getContact_num() + "联系");
        // 图片地址是逗号分隔的一串，只显示第一张；没有图片时隐藏
        if (TextUtils.isEmpty(bean.getImg_url())) {
            // Both branches set visibility because holders are recycled. GONE also removes the
            // picture's space, so rows without one are shorter.
            holder.ivPic.setVisibility(View.GONE);
        } else {
            holder.ivPic.setVisibility(View.VISIBLE);
            // split(",")[0] returns the whole string when there is no comma, so a single URL still
            // loads; "a.jpg,b.jpg" loads a.jpg.
            ImageLoader.load(mContext, bean.getImg_url().split(",")[0], holder.ivPic);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
                // The detail page is started whether or not a listener is set, and only after the
                // listener has run.
                Intent intent = new Intent(mContext, NeedDetailActivity.class);
                // The id travels under the extra key "demand_id".
                intent.putExtra("demand_id", bean.getDemand_id());
                // Started from the constructor's Context.
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivHead)
        ImageView ivHead;
        @BindView(R.id.tvShopName)
        TextView tvShopName;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvComment)
        TextView tvComment;
        @BindView(R.id.ivPic)
        ImageView ivPic;
        @BindView(R.id.tvNum)
        TextView tvNum;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
