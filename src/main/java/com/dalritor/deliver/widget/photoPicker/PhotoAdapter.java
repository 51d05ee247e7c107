/*
 * Shows one row per album: a cover loaded with Glide, the folder name and the picture count. A
 * click starts PhotoPickerActivity1 for a result with PhotoPickerActivity's request code. It
 * passes the album's URLs, the tag given to the constructor and the caller's max count.
 */
package com.dalritor.deliver.widget.photoPicker;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalritor.deliver.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册列表：每行一个相册（封面、名称、张数），点击进入 PhotoPickerActivity1 选图，
 * 结果回到 PhotoPickerActivity.onActivityResult。
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.MyViewHolder> {

    private List<PhotoBean> mList;
    private Activity activity;
    /**
     * Passed through unchanged as the tag extra of every launch.
     */
    private String tag;

    public PhotoAdapter(List<PhotoBean> list, Activity activity, String tag) {
        this.mList = list;
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, so RecyclerView adds the row itself and
        // the layout params fit the parent.
        return new MyViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_photo_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final PhotoBean bean = mList.get(position);
        Glide.with(activity).load(bean.getDefaultImage()).into(holder.iv);
        holder.tvName.setText(bean.getFolderName());
        // The count is the size of the album's URL list followed by 张, e.g. 12张.
        holder.tvCount.setText(bean.getListUrl().size() + "张");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, PhotoPickerActivity1.class);
                // putStringArrayListExtra needs an ArrayList, so the album's URLs are copied into
                // one.
                intent.putStringArrayListExtra("list", new ArrayList<String>(bean.getListUrl()));
                intent.putExtra("tag", tag);
                // 调用方传来的最多张数原样带给选图界面
                intent.putExtra("max", activity.getIntent().getIntExtra("max", -1));
                activity.startActivityForResult(intent, PhotoPickerActivity.PHONT_PICKER_RESULT);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv;
        public TextView tvName;
        public TextView tvCount;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder, so binding does no lookups.
            iv = (ImageView) itemView.findViewById(R.id.iv);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvCount = (TextView) itemView.findViewById(R.id.tvCount);
        }
    }
}
