/*
 * Shows pay-mode services as radio-button rows with a single selection held in selectedPosition.
 * convert checks only the row whose index equals selectedPosition and passes radio clicks to the
 * registered OnItemClickListener, then to showpopw, which has an empty body. setSelectedPosition
 * stores a new choice and rebinds every row, so the old button is unchecked and the new one
 * checked. backgroundAlpha and poponDismissListener dim and restore the host Activity's window.
 */
package com.dalritor.deliver.ui.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.dalritor.deliver.R;
import com.dalritor.deliver.commonadapter.CommonAdapter;
import com.dalritor.deliver.commonadapter.ViewHolder;
import com.dalritor.deliver.moder.bean.PayModeBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayModeAdapter extends CommonAdapter<PayModeBean.Data1> {
    /**
     * -1 means no row is selected; valid selections are list indexes starting at 0.
     */
    private int selectedPosition = -1;
    private Context mContext;
    private List<PayModeBean.Data1> mList;
    /**
     * init maps each index in the constructor's list to false. Entries added to the list later get
     * no key here.
     */
    private Map<Integer, Boolean> cbMap = new HashMap<Integer, Boolean>();
    //自定义接口
    private OnItemClickListener onItemClickListener;

    public PayModeAdapter(Context context, List<PayModeBean.Data1> mList, int layoutResId) {
        super(context, mList, layoutResId);
        this.mContext = context;
        this.mList = mList;
        // The popup layout is inflated once, when the adapter is constructed.
        view = LayoutInflater.from(mContext).inflate(R.layout.pop_deliver_goods, null);
        init();
    }

    private void init() {
        for (int i = 0; i < mList.size(); i++) {
            cbMap.put(i, false);
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public void convert(ViewHolder holder, PayModeBean.Data1 item, final int position) {
        // The label is the service name, two spaces, then the price followed by 元; a name of "A"
        // with a price of 30 shows as "A  30元".
        holder.setText(R.id.rb_one_year,item.getServiceName()+"  "+item.getPrice()+"元");
        final RadioButton radioButton = (RadioButton) holder.getView(R.id.rb_one_year);
        // The checked state is set both ways on every bind, so each bind overwrites whatever state
        // the button had before.
        if (selectedPosition == position) {
            radioButton.setChecked(true);
        } else {
            radioButton.setChecked(false);
        }
        // Clicks do nothing until setOnItemClickListener has been called. The listener receives
        // the position before showpopw runs.
        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                    showpopw(radioButton,item);
                }
            }
        });
    }
    /**
     * notifyDataSetChanged rebinds every row, which makes the selected row the only checked
     * button.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private PopupWindow popWindow;
    private View view = null;

    private void showpopw(View v,PayModeBean.Data1 item) {

    }

    //设置添加屏幕的背景透明度
    public void backgroundAlpha(float bgAlpha) {
        // The cast requires the adapter to be built with an Activity context; any other Context
        // throws ClassCastException here.
        Activity ac=(Activity)mContext;
        WindowManager.LayoutParams lp = ac.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ac.getWindow().setAttributes(lp);
    }

    /**
     * Sets the host window's alpha back to 1 when a popup using this listener is dismissed.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }


}
