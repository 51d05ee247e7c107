/*
 * Lists box types as check boxes, with each row's state taken from its item's isCheck flag, so the
 * model holds the choice rather than the view. Checking a row clears the flag on every item and
 * sets it on that row. It then reports the row to the listener and redraws the list, leaving only
 * that item flagged.
 */
package com.dalritor.deliver.ui.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritor.deliver.R;
import com.dalritor.deliver.moder.bean.ConstantBean;

import java.util.List;

public class BoxTypeAdapter extends RecyclerView.Adapter<BoxTypeAdapter.ViewHolder>
{

    private Context mContext;
    private LayoutInflater inflater;
    private List<ConstantBean> mList;
    private OnItemClickListener onItemClickListener;
    private boolean onBind;
    private boolean isCheck = true;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener)
    {
        this.onItemClickListener = onItemClickListener;
    }

    public BoxTypeAdapter(Context context, List<ConstantBean> list)
    {
        mContext = context;
        mList = list;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new ViewHolder(inflater.inflate(R.layout.item_box_type, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position)
    {
        holder.tv_constant.setText(mList.get(position).getBoxtype_name());
        // The old listener is removed before setChecked so that restoring a recycled row's state
        // does not fire the previous row's handler and rewrite the flags.
        holder.tv_constant.setOnCheckedChangeListener(null);
        if (mList.get(position).isCheck())
        {
            holder.tv_constant.setChecked(true);
            isCheck = false;
        } else
        {
            holder.tv_constant.setChecked(false);
        }

        holder.tv_constant.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // Unchecking does nothing, so the item's flag stays true until another row is
                // checked.
                if (isChecked)
                {
                    // Example: with three items and row 2 checked, rows 0 and 1 become false and
                    // row 2 becomes true.
                    for (int i = 0; i < mList.size(); i++)
                    {
                        mList.get(i).setCheck(false);
                    }
                    mList.get(position).setCheck(true);
                    if (onItemClickListener != null)
                    {
                        onItemClickListener.onItemClick(holder.getAdapterPosition());
                        // The redraw sits inside the listener check, so without a listener the
                        // flags change but other rows keep showing their old box until they are
                        // bound again.
                        notifyDataSetChanged();
                    }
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
        @BindView(R.id.tv_constant)
        CheckBox tv_constant;
        @BindView(R.id.layoutConstant)
        LinearLayout layoutConstant;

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

    public void setSelectPosition(int poisition){

    }

}
