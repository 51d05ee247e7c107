package com.dalritor.deliver.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritor.deliver.R;
import com.dalritor.deliver.moder.bean.cityItemsBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择城市的第二列（城市）。一行显示为勾选，需它是selectPosition且cbMap里为true。
 * 服务器返回的最近使用城市只有city_adcode/city_name，此时用它们代替RegionId/RegionName。
 */
public class CityTransferAdapter extends RecyclerView.Adapter<CityTransferAdapter.ViewHolder> {

    private Context mContext;
    private List<cityItemsBean> mList;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    private Map<Integer, Boolean> cbMap = new HashMap<>();
    private int selectPosition = 0;

    public CityTransferAdapter(Context context, List<cityItemsBean> list) {
        this.mContext = context;
        this.mList = list;
        inflater = LayoutInflater.from(mContext);
        init();
    }

    /**
     * 每行一个false。
     */
    public void init() {
        cbMap.clear();
        for (int i = 0; i < mList.size(); i++) {
            cbMap.put(i, false);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_city_transfer, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final cityItemsBean bean = mList.get(position);
        final String name = TextUtils.isEmpty(bean.getRegionName()) ? bean.getCity_name() : bean.getRegionName();
        final String id = TextUtils.isEmpty(bean.getCity_adcode()) ? bean.getRegionId() + "" : bean.getCity_adcode();
        holder.cbCity.setText(name);
        holder.cbCity.setChecked(position == selectPosition && Boolean.TRUE.equals(cbMap.get(position)));
        holder.cbCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = holder.cbCity.isChecked();
                // 单选：勾上一行时其他行都清掉
                if (isChecked) {
                    init();
                    cbMap.put(position, true);
                }
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, isChecked, id, name, holder.cbCity);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cbCity)
        CheckBox cbCity;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, boolean b, String RegionId, String RegionName, CheckBox cbCity);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public Map<Integer, Boolean> getCbMap() {
        return cbMap;
    }

    public void setSelectPosition(int poisition) {
        this.selectPosition = poisition;
        notifyDataSetChanged();
    }
}
