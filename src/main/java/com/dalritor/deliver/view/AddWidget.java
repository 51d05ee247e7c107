package com.dalritor.deliver.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalritor.deliver.moder.bean.PlatForGoodsBean;

/**
 * 商品加减数量控件："-" 数量 "+"。数量为 0 时只显示 "+"。
 * OnAddClick 是加购/减购的回调接口(FramentMain 实现它)。
 */
public class AddWidget extends LinearLayout {

    private TextView tvSub;
    private TextView tvCount;
    private int count;

    public interface OnAddClick {
        void onAddClick(View view, PlatForGoodsBean fb);

        void onSubClick(PlatForGoodsBean fb);
    }

    public AddWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        tvSub = newButton("-");
        tvCount = newButton("0");
        TextView tvAdd = newButton("+");
        addView(tvSub);
        addView(tvCount);
        addView(tvAdd);
        tvSub.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (count > 0) {
                    count--;
                    showCount();
                }
            }
        });
        tvAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                count++;
                showCount();
            }
        });
        showCount();
    }

    private void showCount() {
        tvCount.setText(String.valueOf(count));
        tvSub.setVisibility(count > 0 ? VISIBLE : GONE);
        tvCount.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    private TextView newButton(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(18);
        tv.setTextColor(Color.parseColor("#F16623"));
        tv.setGravity(Gravity.CENTER);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        tv.setPadding(padding, 0, padding, 0);
        return tv;
    }
}
