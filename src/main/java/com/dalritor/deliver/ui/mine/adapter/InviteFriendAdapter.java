/*
 * Binds invited friends to rows showing a round avatar, alias, protected phone number and join
 * time. Type 0 makes the list loop without end for the invite page's scrolling list: the count
 * becomes Integer.MAX_VALUE and each position wraps back into the real list. Type 1 shows each
 * friend once for the team list.
 */
package com.dalritor.deliver.ui.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritor.deliver.R;
import com.dalritor.deliver.moder.bean.InviteCodeBean;
import com.dalritor.deliver.util.ImageLoader;
import com.dalritor.deliver.util.Utils;

import java.util.List;

/**
 * 邀请的好友：头像、昵称、打码手机号、加入时间。
 * type 0：邀请页的自动滚动列表，条目循环无限显示(第position行显示position % size)；type 1：团队列表。
 */
public class InviteFriendAdapter extends RecyclerView.Adapter<InviteFriendAdapter.ViewHolder> {
    private Context mContext;
    private List<InviteCodeBean> mList;
    private int type;
    private LayoutInflater inflater;

    public InviteFriendAdapter(Context context, List<InviteCodeBean> mList, int type) {
        this.mContext = context;
        this.mList = mList;
        this.type = type;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_invite_friend, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The modulo wraps any position into the list; with 3 friends, position 7 shows index 1.
        // In type 1 the count equals the size, so the modulo leaves the position unchanged.
        InviteCodeBean bean = mList.get(position % mList.size());
        ImageLoader.loadCirCle(mContext, bean.getLogo_url(), holder.ivHead);
        holder.tvName.setText(Utils.getFilterNull(bean.getUser_alias_name()));
        // The phone goes through Utils.getProtectPhone rather than getFilterNull.
        holder.tvPhone.setText(Utils.getProtectPhone(bean.getMobile_no()));
        holder.tvTime.setText(Utils.getFilterNull(bean.getCreate_time()));
    }

    @Override
    public int getItemCount() {
        // Type 0 with at least one friend reports Integer.MAX_VALUE rows so scrolling never
        // reaches an end. An empty list returns 0, so onBindViewHolder is never called and the
        // modulo never divides by zero.
        if (0 == type && mList.size() > 0) {
            return Integer.MAX_VALUE;
        }
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivHead)
        ImageView ivHead;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvPhone)
        TextView tvPhone;
        @BindView(R.id.tvTime)
        TextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
