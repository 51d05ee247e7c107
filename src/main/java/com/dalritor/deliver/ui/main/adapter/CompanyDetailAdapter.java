/*
 * Lists RouteBean routes. Each row shows the start and end point names, an optional middle text,
 * and then either a nested list of extra addresses or a fallback address text. onBindViewHolder
 * decides visibility per row. layout_3 hides when getEx_list is empty. When getEx_addrs has
 * entries, the nested RecyclerView is shown with a new CompanyChildAdapter and tvAddr is hidden;
 * otherwise the reverse. Every branch sets visibility explicitly so recycled holders show the
 * current route's state.
 */
package com.dalritor.deliver.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritor.deliver.R;
import com.dalritor.deliver.moder.bean.RouteBean;
import com.dalritor.deliver.util.Utils;

import java.util.List;

public class CompanyDetailAdapter extends RecyclerView.Adapter<CompanyDetailAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater inflater;
    private List<RouteBean> mList;
    /**
     * Overwritten on each bind that has addresses, so it refers only to the child adapter of the
     * most recently bound such row.
     */
    private CompanyChildAdapter companyChildAdapter;
    private OnItemClickListener onItemClickListener;

    public CompanyDetailAdapter(Context mContext, List<RouteBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_company_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tvStart.setText(Utils.getFilterNull(mList.get(position).getStart_point_name()));
        holder.tvEndAddress.setText(Utils.getFilterNull(mList.get(position).getEnd_point_name()));
        // TextUtils.isEmpty is true for null or zero-length text. The else branch must set VISIBLE
        // again because a recycled holder may have been hidden by an earlier route.
        if (TextUtils.isEmpty(mList.get(position).getEx_list())) {
            holder.layout_3.setVisibility(View.GONE);
        } else {
            holder.layout_3.setVisibility(View.VISIBLE);
            holder.tvMiddle.setText(mList.get(position).getEx_list());
        }

        // The null check comes before size(), so a route without an address list takes the else
        // branch instead of throwing. For example, a route with 2 extra addresses shows rvAddr
        // with two child rows and hides tvAddr.
        if (mList.get(position).getEx_addrs() != null && mList.get(position).getEx_addrs().size() > 0) {
            holder.rvAddr.setVisibility(View.VISIBLE);
            holder.tvAddr.setVisibility(View.GONE);
            // A new child adapter and layout manager are set on each bind, so a recycled holder
            // lists this route's addresses, not those of the route it showed before.
            companyChildAdapter = new CompanyChildAdapter(mContext, mList.get(position).getEx_addrs());
            holder.rvAddr.setLayoutManager(new LinearLayoutManager(mContext));
            holder.rvAddr.setAdapter(companyChildAdapter);
        } else {
            // Without addresses, tvAddr is shown in place of the list; any child adapter from an
            // earlier bind stays attached to rvAddr but hidden.
            holder.rvAddr.setVisibility(View.GONE);
            holder.tvAddr.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * ButterKnife.bind fills these package-private fields through
     * CompanyDetailAdapter$ViewHolder_ViewBinding.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvStart)
        TextView tvStart;
        @BindView(R.id.layout_trans)
        LinearLayout layout_trans;
        @BindView(R.id.tvEndAddress)
        TextView tvEndAddress;
        @BindView(R.id.tvTranName)
        TextView tvTranName;
        @BindView(R.id.tvMiddle)
        TextView tvMiddle;
        @BindView(R.id.rvAddr)
        RecyclerView rvAddr;
        @BindView(R.id.layout_3)
        LinearLayout layout_3;
        @BindView(R.id.tvAddr)
        TextView tvAddr;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
