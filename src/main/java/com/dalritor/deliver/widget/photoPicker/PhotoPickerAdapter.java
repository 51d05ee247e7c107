/*
 * Binds image paths to grid cells, loading each with Glide, and works in one of two modes chosen
 * by tag. With an empty tag each cell has a checkbox whose state is kept in cb, a Boolean list
 * parallel to images. getImages returns the checked paths in list order, and checking more than
 * max undoes the last check. With a non-empty tag the checkbox is hidden, and tapping the image
 * reports its position and path to the OnPhotoPickerListen.
 */
package com.dalritor.deliver.widget.photoPicker;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dalritor.deliver.R;
import com.dalritor.deliver.util.GsonConvert;
import com.dalritor.deliver.util.LogUtils;

import java.util.ArrayList;

public class PhotoPickerAdapter extends RecyclerView.Adapter<PhotoPickerAdapter.MyViewHolder> {


    private static final String TAG = "PhotoPickerAdapter";
    private OnPhotoPickerListen onPhotoPickerListen;
    private ArrayList<String> images;
    private Context mContext;
    private ArrayList<Boolean> cb;
    private String tag;
    /**
     * Selection limit; it stays 9 unless setMax receives a value other than -1.
     */
    private int max=9;

    public PhotoPickerAdapter(ArrayList<String> list, OnPhotoPickerListen onPhotoPickerListen,String tag) {
        this.images = list;//所有的图片的路进
        this.onPhotoPickerListen=onPhotoPickerListen;
        this.tag=tag;
        // Sized once from the list given here so each index matches images; the list must not
        // change size afterwards.
        cb = new ArrayList<Boolean>();
        for(int i=0;i<list.size();i++){
            cb.add(false);
        }
        LogUtils.d("PhotoPickerAdapter: "+ GsonConvert.toJSONString(list));
    }

    public ArrayList<String>getImages(){
        ArrayList<String>strings=new ArrayList<String>();
        for(int i=0;i<cb.size();i++){
            if(cb.get(i)){
                strings.add(images.get(i));
            }
        }
        return strings;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for Glide and for the limit Toast in onBindViewHolder.
        mContext = parent.getContext();
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.photo_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Glide.with(mContext).load(images.get(position)).into(holder.iv);
        if(TextUtils.isEmpty(tag)){
            // The listener is replaced before setChecked below, so a recycled holder's old
            // listener cannot write this cell's state into another position.
            holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    cb.set(position,isChecked);
                    holder.iv.setAlpha(cb.get(position)?0.5f:1.0f);
                    // Example with max 9: checking a tenth image makes getImages return 10, so the
                    // check is undone and the toast shown. The undo fires this listener again with
                    // false, which passes the check.
                    if(getImages().size()>max){
                        cb.set(position,false);
                        holder.iv.setAlpha(cb.get(position)?0.5f:1.0f);
                        holder.cb.setChecked(cb.get(position));
                        Toast.makeText(mContext,"本次最多选择"+max+"张图片",Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Restores the stored state, since a recycled holder may still show another position's
            // tick.
            holder.cb.setChecked(cb.get(position));
            holder.iv.setAlpha(cb.get(position)?0.5f:1.0f);
        }
        if(!TextUtils.isEmpty(tag)){
            holder.cb.setVisibility(View.GONE);
            //直接可以开始添加图片
            holder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the position captured when this cell was bound.
                    onPhotoPickerListen.click(position,images.get(position));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv;
        public CheckBox cb;
        public MyViewHolder(View itemView) {
            super(itemView);

            iv = (ImageView) itemView.findViewById(R.id.iv);
            cb = (CheckBox) itemView.findViewById(R.id.cb);
        }
    }

    public void setMax(int max) {
        // -1 is the value the activities pass when no limit was given, so it keeps the default.
        // Any other value, zero included, becomes the limit, and all cells are rebound.
        if(max!=-1){
            this.max = max;
            notifyDataSetChanged();
        }
    }
}
