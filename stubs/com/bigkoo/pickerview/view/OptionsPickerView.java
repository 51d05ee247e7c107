// Stand-in for Android-PickerView's com.bigkoo.pickerview.view.OptionsPickerView (not served):
// a dialog built in code with up to three list columns. A column whose list holds lists is linked
// to the columns before it (e.g. cities of the chosen province); a flat list is offered as it is.
// The app's own layout (setLayoutRes) or a title bar with 取消/确定 sits above the columns.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView {

    private final OptionsPickerBuilder mBuilder;
    private final Dialog mDialog;
    private final LinearLayout mRoot;
    private final ListView[] mColumns = new ListView[3];
    private final ColumnAdapter[] mAdapters = new ColumnAdapter[3];
    private final int[] mSelected = {-1, -1, -1};
    private List<?>[] mOptions = new List<?>[3];

    public OptionsPickerView(OptionsPickerBuilder builder) {
        mBuilder = builder;
        Context context = builder.context;
        mRoot = new LinearLayout(context);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        mRoot.setBackgroundColor(Color.WHITE);
        if (builder.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(builder.layoutRes, mRoot, false);
            mRoot.addView(custom, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            builder.customListener.customLayout(custom);
        } else {
            mRoot.addView(titleBar(context));
        }
        LinearLayout columns = new LinearLayout(context);
        float density = context.getResources().getDisplayMetrics().density;
        for (int i = 0; i < 3; i++) {
            final int column = i;
            mAdapters[i] = new ColumnAdapter(i);
            mColumns[i] = new ListView(context);
            mColumns[i].setDivider(new ColorDrawable(builder.dividerColor));
            mColumns[i].setDividerHeight(1);
            mColumns[i].setAdapter(mAdapters[i]);
            mColumns[i].setVisibility(View.GONE);
            // A row is chosen by tapping it, and the later columns reset at once; the library
            // instead uses scrolling wheels whose centred row is the choice.
            mColumns[i].setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    select(column, position);
                }
            });
            columns.addView(mColumns[i], new LinearLayout.LayoutParams(0, (int) (220 * density), 1));
        }
        mRoot.addView(columns);

        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(mRoot);
        mDialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (!builder.isDialog) {
            mDialog.getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    private View titleBar(Context context) {
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText(context, "取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView title = barText(context, mBuilder.titleText);
        title.setGravity(Gravity.CENTER);
        TextView submit = barText(context, "确定");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData();
                dismiss();
            }
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        return bar;
    }

    private TextView barText(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTextColor(Color.BLACK);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    public void setPicker(List<?> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<?> options1, List<?> options2) {
        setPicker(options1, options2, null);
    }

    /**
     * A flat list in any column is accepted and offered unlinked, whereas the library's setPicker
     * expects nested lists for later columns and takes independent columns through setNPicker.
     */
    public void setPicker(List<?> options1, List<?> options2, List<?> options3) {
        mOptions = new List<?>[]{options1, options2, options3};
        for (int i = 0; i < 3; i++) {
            mColumns[i].setVisibility(mOptions[i] == null ? View.GONE : View.VISIBLE);
        }
        fillFrom(0);
    }

    /** 选中某列的一项，后面的列换成与之联动的数据并回到第一项 */
    private void select(int column, int position) {
        mSelected[column] = position;
        mAdapters[column].notifyDataSetChanged();
        fillFrom(column + 1);
    }

    private void fillFrom(int first) {
        for (int i = first; i < 3; i++) {
            List<?> items = items(i);
            mAdapters[i].items = items;
            mSelected[i] = items == null || items.isEmpty() ? -1 : 0;
            mAdapters[i].notifyDataSetChanged();
            mColumns[i].setSelection(0);
        }
    }

    /** 某列当前可选的数据：联动的列按前面各列选中的位置取子列表 */
    private List<?> items(int column) {
        List<?> level = mOptions[column];
        for (int j = 0; level != null && j < column; j++) {
            if (!level.isEmpty() && level.get(0) instanceof List) {
                level = mSelected[j] < 0 ? null : (List<?>) level.get(mSelected[j]);
            }
        }
        return level;
    }

    public void returnData() {
        mBuilder.selectListener.onOptionsSelect(mSelected[0], mSelected[1], mSelected[2], mRoot);
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    private class ColumnAdapter extends BaseAdapter {
        private final int column;
        List<?> items;

        ColumnAdapter(int column) {
            this.column = column;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = (TextView) convertView;
            if (tv == null) {
                tv = new TextView(parent.getContext());
                tv.setGravity(Gravity.CENTER);
                int pad = (int) (8 * parent.getResources().getDisplayMetrics().density);
                tv.setPadding(pad, pad, pad, pad);
                tv.setTextSize(mBuilder.contentTextSize);
            }
            Object item = items.get(position);
            tv.setText(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
            // Rows that are not chosen are always grey here; the library lets that colour be set
            // with setTextColorOut.
            tv.setTextColor(position == mSelected[column] ? mBuilder.textColorCenter : Color.GRAY);
            return tv;
        }
    }
}
