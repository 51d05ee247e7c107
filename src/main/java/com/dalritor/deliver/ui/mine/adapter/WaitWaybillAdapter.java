/*
 * Backs an ExpandableListView: group titles come from a list, and each group's CartItems come from
 * a map keyed by the group's index. Check state lives in two maps held by the adapter, one for
 * groups by index and one for items by a "group_child" key. Every bind reads the state back from
 * these maps, and every click writes to them before calling CheckInterface. Row views are reused
 * when the list supplies them, and their widgets are looked up again on each bind.
 */
package com.dalritor.deliver.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalritor.deliver.R;
import com.dalritor.deliver.moder.bean.CartItem;
import com.dalritor.deliver.util.ImageLoader;
import com.dalritor.deliver.util.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 待签收运单分组列表：组是一个标题，组下是货物(缩略图、名称、数量、单价)。
 * 组和货物前都有勾选框：勾组时组下全部跟着勾；勾货物时，组下全勾了组才算勾上。
 * 勾选状态存在adapter里，变化经CheckInterface通知页面。
 */
public class WaitWaybillAdapter extends BaseExpandableListAdapter {
    private List<String> groups;
    /**
     * Keyed by group index rather than by title; a missing key counts as zero children.
     */
    private Map<Integer, List<CartItem>> childs;
    private Context mContext;
    private CheckInterface checkInterface;
    /**
     * A missing key reads as unchecked because lookups compare with Boolean.TRUE, so the map needs
     * no initial fill.
     */
    private Map<Integer, Boolean> groupChecked = new HashMap<>();
    /**
     * Keys are groupPosition + "_" + childPosition; for example, "2_0" is the first item of the
     * third group. State is tied to the index, not to the item.
     */
    private Map<String, Boolean> childChecked = new HashMap<>();

    public WaitWaybillAdapter(List<String> groups, Map<Integer, List<CartItem>> childs, Context context) {
        this.groups = groups;
        this.childs = childs;
        this.mContext = context;
    }

    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<CartItem> list = childs.get(groupPosition);
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childs.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are only positions; because hasStableIds returns false, the list does not rely on
        // them across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, so every widget below is reset from the current data.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wait_group, parent, false);
        }
        final CheckBox cbGroup = (CheckBox) convertView.findViewById(R.id.cbGroup);
        TextView tvGroup = (TextView) convertView.findViewById(R.id.tvGroup);
        tvGroup.setText(groups.get(groupPosition));
        // The box is set from the map on every bind, so a reused view does not keep the previous
        // group's state.
        cbGroup.setChecked(Boolean.TRUE.equals(groupChecked.get(groupPosition)));
        // An OnClickListener is used instead of OnCheckedChangeListener, so the setChecked call
        // above fires no callback.
        cbGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs, the CheckBox has already toggled, so this is the new
                // state.
                boolean isChecked = cbGroup.isChecked();
                groupChecked.put(groupPosition, isChecked);
                // Only the maps change here; child boxes on screen show the new state the next
                // time the list binds them.
                for (int i = 0; i < getChildrenCount(groupPosition); i++) {
                    childChecked.put(groupPosition + "_" + i, isChecked);
                }
                if (checkInterface != null) {
                    checkInterface.checkGroup(groupPosition, isChecked);
                }
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wait_child, parent, false);
        }
        final CheckBox cbChild = (CheckBox) convertView.findViewById(R.id.cbChild);
        ImageView ivThumb = (ImageView) convertView.findViewById(R.id.ivThumb);
        TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
        TextView tvNum = (TextView) convertView.findViewById(R.id.tvNum);
        TextView tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
        CartItem item = childs.get(groupPosition).get(childPosition);
        ImageLoader.load(mContext, item.getThumbnailUrl(), ivThumb);
        tvName.setText(Utils.getFilterNull(item.getProductName()));
        // The quantity is shown with a "×" prefix, for example "×3".
        tvNum.setText("×" + Utils.getFilterNull(item.getQuantity()));
        // A null price shows as blank; otherwise it gets a "¥" prefix, for example "¥12.5".
        tvPrice.setText(item.getUnitPrice() == null ? "" : "¥" + item.getUnitPrice());
        cbChild.setChecked(Boolean.TRUE.equals(childChecked.get(groupPosition + "_" + childPosition)));
        cbChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = cbChild.isChecked();
                childChecked.put(groupPosition + "_" + childPosition, isChecked);
                // Example: group 0 has 3 items, and "0_0" and "0_1" are already true; checking the
                // last item gives all = true and stores true for the group, while unchecking any
                // item stores false.
                boolean all = true;
                for (int i = 0; i < getChildrenCount(groupPosition); i++) {
                    if (!Boolean.TRUE.equals(childChecked.get(groupPosition + "_" + i))) {
                        all = false;
                        break;
                    }
                }
                // Only the map is updated; the group box on screen changes when the group row is
                // next bound.
                groupChecked.put(groupPosition, all);
                if (checkInterface != null) {
                    checkInterface.checkChild(groupPosition, childPosition, isChecked);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 勾选框变化的回调
     */
    public interface CheckInterface {
        /**
         * Called after both maps are updated, with the new state that was applied to every child
         * of the group.
         */
        void checkGroup(int groupPosition, boolean isChecked);

        /**
         * Called after the group's stored state has been recomputed from its children.
         */
        void checkChild(int groupPosition, int childPosition, boolean isChecked);
    }
}
