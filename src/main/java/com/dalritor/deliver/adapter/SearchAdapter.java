/*
 * Shows Contact search results as rows of name and full name and reports the clicked position to
 * one listener. setNewDatas swaps in a whole new list and redraws every row. Rows use the same
 * ContactHolder layout as the grouped city list.
 */
package com.dalritor.deliver.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalritor.deliver.R;
import com.dalritor.deliver.search.Contact;

import java.util.List;

/**
 * 城市搜索结果: 名称和全称, 点击回调位置
 */
public class SearchAdapter extends RecyclerView.Adapter<ContactHolder> {
    /**
     * Held by reference and replaced, never copied; positions sent to the listener index into
     * whichever list is current.
     */
    private List<Contact> mList;
    private OnItemClickListener onItemClickListener;

    public SearchAdapter(List<Contact> list) {
        this.mList = list;
    }

    /**
     * 换成list并刷新
     */
    public void setNewDatas(List<Contact> list) {
        this.mList = list;
        // A full rebind without item animations, since old and new lists are not compared.
        notifyDataSetChanged();
    }

    @Override
    public ContactHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(final ContactHolder holder, int position) {
        holder.tv_name.setText(mList.get(position).getName());
        holder.tvFullName.setText(mList.get(position).getFullname());
        holder.layoutSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Read at click time so it matches the current list; can be NO_POSITION (-1)
                    // while a layout change is pending.
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
