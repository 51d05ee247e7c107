/*
 * Binds pinyin-wrapped contacts into rows showing chinese() and chinFull(), and gives each row a
 * sticky-header id from its first letter. All rows of one letter therefore share the same header
 * id. The adapter keeps the caller's list rather than a copy, so callers must notify it after
 * changing that list. A click reports the row's adapter position to the single listener set
 * through setOnItemClickListener.
 */
package com.dalritor.deliver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalritor.deliver.R;
import com.dalritor.deliver.cn.CNPinyin;
import com.dalritor.deliver.moder.bean.JsonCityBean;
import com.dalritor.deliver.moder.bean.LogisticBean;
import com.dalritor.deliver.search.Contact;
import com.dalritor.deliver.stickyheader.StickyHeaderAdapter;

import java.util.List;

/**
 * 按拼音首字母分组的城市列表, 组头为首字母(配合StickyHeaderDecoration悬停)
 */
public class ContactAdapter extends RecyclerView.Adapter<ContactHolder> implements StickyHeaderAdapter<HeaderHolder> {
    private final List<CNPinyin<Contact>> cnPinyinList;
    private final LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;

    /**
     * 列表按引用持有, 调用方改动后需notify; 城市数据与历史线路由页面自己使用, 这里不显示
     */
    public ContactAdapter(List<CNPinyin<Contact>> cnPinyinList, Context context, List<JsonCityBean> jsonBean, List<LogisticBean> logisticList) {
        this.cnPinyinList = cnPinyinList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ContactHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactHolder(inflater.inflate(R.layout.item_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(final ContactHolder holder, int position) {
        Contact contact = cnPinyinList.get(position).data;
        holder.tv_name.setText(contact.chinese());
        holder.tvFullName.setText(contact.chinFull());
        holder.layoutSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Position is read at click time rather than captured at bind time, since rows
                    // may have moved since binding; during a layout change it can be
                    // RecyclerView.NO_POSITION (-1), which is passed on as is.
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return cnPinyinList.size();
    }

    @Override
    public long getHeaderId(int position) {
        // The id is the letter's char code, e.g. 'B' gives 66 and '#' gives 35, so equal letters
        // always yield equal ids.
        return cnPinyinList.get(position).getFirstChar();
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new HeaderHolder(inflater.inflate(R.layout.item_contact_header, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder viewholder, int position) {
        // Header text is that same letter, taken from the row at the given position.
        viewholder.tv_header.setText(String.valueOf(cnPinyinList.get(position).getFirstChar()));
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
