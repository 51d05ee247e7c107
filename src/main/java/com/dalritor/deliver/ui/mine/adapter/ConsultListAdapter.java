/*
 * Binds purchase consultations to rows showing the inquirer's round avatar, alias, the title of
 * the work the inquiry is about, and a phone field. When is_buy_phone is 1 the row shows
 * mobile_no, otherwise it shows mobile_pwd. Tapping anywhere on a row passes its current position
 * to the host's listener. The constructor also takes the host's MineFormPresenter along with the
 * list.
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
import com.dalritor.deliver.moder.bean.VideoBean;
import com.dalritor.deliver.presenter.MineFormPresenter;
import com.dalritor.deliver.util.ImageLoader;
import com.dalritor.deliver.util.Utils;

import java.util.List;

/**
 * 采购咨询清单：咨询人头像、昵称、咨询的作品标题和电话(已购买显示号码，否则显示打码号)。
 */
public class ConsultListAdapter extends RecyclerView.Adapter<ConsultListAdapter.ViewHolder> {
    private Context mContext;
    private List<VideoBean> mList;
    private MineFormPresenter mPresenter;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;

    public ConsultListAdapter(Context context, List<VideoBean> mList, MineFormPresenter mPresenter) {
        this.mContext = context;
        this.mList = mList;
        this.mPresenter = mPresenter;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_consult_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        VideoBean bean = mList.get(position);
        // ImageLoader.loadCirCle loads the logo URL into the avatar view.
        ImageLoader.loadCirCle(mContext, bean.getLogo_url(), holder.ivHead);
        holder.tvName.setText(Utils.getFilterNull(bean.getUser_alias_name()));
        holder.tvTitle.setText(Utils.getFilterNull(bean.getTitle()));
        // Only the value 1 shows mobile_no; 0 or any other value shows mobile_pwd.
        if (1 == bean.getIs_buy_phone()) {
            holder.tvPhone.setText(Utils.getFilterNull(bean.getMobile_no()));
        } else {
            holder.tvPhone.setText(Utils.getFilterNull(bean.getMobile_pwd()));
        }
        // The click is set on the whole row view rather than on a single button.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position comes from getAdapterPosition, so it follows any moves since
                    // the bind and is -1 while a layout is pending.
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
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
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvPhone)
        TextView tvPhone;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Optional; with no listener set, row taps are ignored.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
