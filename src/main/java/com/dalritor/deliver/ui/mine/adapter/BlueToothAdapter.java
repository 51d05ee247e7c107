/*
 * Shows a list of Bluetooth devices by name, one inflated row per entry, and reports which row was
 * tapped to an optional listener. The list is stored by reference, so callers that change it must
 * notify the adapter themselves. Row views are bound through ButterKnife in the holder's
 * constructor.
 */
package com.dalritor.deliver.ui.mine.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritor.deliver.R;

import java.util.List;

public class BlueToothAdapter extends RecyclerView.Adapter<BlueToothAdapter.ViewHolder>
{

    private Context mContext;
    private LayoutInflater inflater;
    private List<BluetoothDevice> mList;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener)
    {
        this.onItemClickListener = onItemClickListener;
    }

    public BlueToothAdapter(Context context, List<BluetoothDevice> list)
    {
        mContext = context;
        mList = list;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflated against parent for its layout params but not attached; RecyclerView attaches
        // the row itself.
        return new ViewHolder(inflater.inflate(R.layout.item_bluetooth, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        holder.tvBluetooth.setText(mList.get(position).getName());
        // A new listener replaces the old one on each bind. It reads the holder's position at
        // click time instead of using position, which can be stale after inserts or removals, and
        // the value may be -1 while the row is being removed.
        holder.layout_1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (onItemClickListener != null)
                {
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.layout_1)
        LinearLayout layout_1;
        @BindView(R.id.tvBluetooth)
        TextView tvBluetooth;

        public ViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener
    {
        void onItemClick(int position);
    }

}
