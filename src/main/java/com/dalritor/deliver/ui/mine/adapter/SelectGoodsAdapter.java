/*
 * Shows goods rows, each with descriptive text, a checkbox that reveals a quantity input, and an
 * edit field whose typed number is written into the list item. One TextWatcher serves every row
 * and cannot tell which row fired, so it uses etFocusPos, set by each row's focus listener, as the
 * index into mList. Typed strings are also kept in mTextCache by position, so recycled rows can
 * restore them in onBindViewHolder. The bind, attach, detach and recycle callbacks remove and
 * re-add that watcher so that setText calls and offscreen rows do not write into another row's
 * item.
 */
package com.dalritor.deliver.ui.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritor.deliver.R;
import com.dalritor.deliver.moder.bean.GoodsBean;
import com.dalritor.deliver.widget.MyEditText;

import java.util.List;

public class SelectGoodsAdapter extends RecyclerView.Adapter<SelectGoodsAdapter.ViewHolder> {
    private Context mContext;
    private List<GoodsBean.GoodsData> mList;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    private int selectPosition=-1;
    /**
     * Adapter position of the quantity field that last gained focus, -1 until one has; the shared
     * watcher indexes mList and mTextCache with it.
     */
    int etFocusPos=-1;
    public SelectGoodsAdapter(Context context,List<GoodsBean.GoodsData> list){
        mContext=context;
        this.mList=list;
        inflater=LayoutInflater.from(mContext);
        // Fetched once here and used in onViewDetachedFromWindow to hide the keyboard.
        inputMethodManager = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_mine_goods,parent,false));
    }
    InputMethodManager inputMethodManager = null;

    /**
     * Raw quantity text keyed by adapter position rather than by item, so it follows the list
     * order at the time of typing.
     */
    private SparseArray<String> mTextCache = new SparseArray<>();
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Each line joins a fixed label with a bean value; for example, a box weight of 12.5 shows
        // as "单件重量: 12.5kg".
        holder.tvGoodsName.setText(mList.get(position).getIndustry_name()+"/"+mList.get(position).getGoods_name());
        holder.tvModel.setText("型号: "+mList.get(position).getStd_name());
        holder.tVolume.setText("单件体积: "+mList.get(position).getBox_volume()+"方");
        holder.tvNorms.setText("箱规: "+mList.get(position).getBox_type_name());
        holder.tvKg.setText("单件重量: "+mList.get(position).getBox_weight()+"kg");
        // Rows with no cached entry show an empty field.
        holder.etQuantity.removeTextChangedListener(textWatcher);
        // The watcher is detached at this point, so restoring text here does not fire
        // afterTextChanged and write it back under etFocusPos, which may belong to another row.
        if(mTextCache.get(position)!=null){
            holder.etQuantity.setText(""+mTextCache.get(position));
        }else{
            holder.etQuantity.setText("");
        }
        // The old listener is cleared before setChecked, so restoring the bean's state on a
        // recycled view does not fire a stale callback into onItemClickListener.
        holder.cb_1.setOnCheckedChangeListener(null);
        holder.cb_1.setChecked(mList.get(position).isIslean());
        // layoutNum follows the islean flag, so the quantity input is visible only while the row
        // is checked.
        holder.layoutNum.setVisibility(mList.get(position).isIslean()?View.VISIBLE:View.GONE);
        holder.cb_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    holder.layoutNum.setVisibility(View.VISIBLE);
                }else{
                    holder.layoutNum.setVisibility(View.GONE);
                }
                if(onItemClickListener!=null){
                    // The position is read when the click happens, so moves since binding are
                    // reflected; the adapter does not write islean itself and leaves that to the
                    // listener.
                    onItemClickListener.onItemClick(holder.getAdapterPosition(),b);
                }
            }
        });
        holder.etQuantity.addTextChangedListener(textWatcher);
        holder.etQuantity.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    // position is the value captured when this row was last bound.
                    etFocusPos=position;
                    Log.e("tag","etFocusPos焦点选中-"+etFocusPos);
                }
            }
        });
    }

    TextWatcher textWatcher=new TextWatcher() {
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        public void afterTextChanged(Editable str) {
            Log.e("bao","index="+etFocusPos+",save="+str.toString());
            // Saves the text under etFocusPos, then parses it into that item's quantity, with
            // empty text meaning 0: "" gives 0 and "15" gives 15. Finally it tells updateInface
            // which index changed.
            mTextCache.put(etFocusPos,str.toString());
            Log.d("bao", "str" + str.toString());
            mList.get(etFocusPos).setQuantity(str.toString().length() > 0 ? Integer.parseInt(str.toString()) : 0);
            if(updateInface!=null){
                updateInface.doUpdate(etFocusPos);
            }

        }
    };
    /**
     * Optional callback that receives the index whose quantity changed; while it is null, nothing
     * is notified.
     */
    private doUpdateInface updateInface;

    public interface doUpdateInface {
        void doUpdate(int number);
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
        // Removing the watcher from a recycled holder stops it from listening again when it is
        // rebound to a different position.
        holder.etQuantity.removeTextChangedListener(textWatcher);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {//新显示出来的item
        super.onViewAttachedToWindow(holder);
        Log.e("tag", "显示item=" + holder.getAdapterPosition());
        holder.etQuantity.removeTextChangedListener(textWatcher);
        holder.etQuantity.addTextChangedListener(textWatcher);
        // If this row held focus before it scrolled away, focus is requested again and the cursor
        // is put after the existing text, for example after "12".
        if(etFocusPos==holder.getAdapterPosition()) {
            holder.etQuantity.requestFocus();
            holder.etQuantity.setSelection(holder.etQuantity.getText().length());
        }
    }
    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        Log.e("tag", "隐藏item=" + holder.getAdapterPosition());
        holder.etQuantity.removeTextChangedListener(textWatcher);
        // With the watcher removed and focus cleared, edits cannot reach an offscreen row; the
        // keyboard is hidden only when the detached row is the one that had focus.
        holder.etQuantity.clearFocus();
        if(etFocusPos==holder.getAdapterPosition()){
            inputMethodManager.hideSoftInputFromWindow(holder.etQuantity.getWindowToken(), 0);
        }
    }
    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tvGoodsName)
        TextView tvGoodsName;
        @BindView(R.id.tvModel)
        TextView tvModel;
        @BindView(R.id.tvKg)
        TextView tvKg;
        @BindView(R.id.tvNorms)
        TextView tvNorms;
        @BindView(R.id.tVolume)
        TextView tVolume;

        @BindView(R.id.etQuantity)
        MyEditText etQuantity;
        @BindView(R.id.layoutNum)
        LinearLayout layoutNum;
        @BindView(R.id.cb_1)
        CheckBox cb_1;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setSelectPosition(int poisition) {
        this.selectPosition = poisition;
        // Stores the value and rebinds every row through notifyDataSetChanged.
        notifyDataSetChanged();
    }

    public interface OnItemClickListener{
        /**
         * isChecked carries the checkbox's new state.
         */
        void onItemClick(int position, boolean isChecked);
    }

    public doUpdateInface getUpdateInface() {
        return updateInface;
    }

    public void setUpdateInface(doUpdateInface updateInface) {
        this.updateInface = updateInface;
    }
}
