/*
 * Shows the image paths passed in the "list" extra as a three-column grid and returns a choice to
 * the activity that started it. With an empty "tag" extra the grid offers checkboxes, and the
 * confirm button returns the checked paths. With a non-empty tag, tapping an image returns that
 * one path with tag 1. Both replies use result code PHONT_PICKER_RESULT, which
 * PhotoPickerActivity.onActivityResult requires.
 */
package com.dalritor.deliver.widget.photoPicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalritor.deliver.R;
import com.dalritor.deliver.util.GsonConvert;

import java.util.ArrayList;

//选择相册编辑图片
public class PhotoPickerActivity1 extends Activity {

    public static int PHONT_PICKER_RESULT=1001;
    public static String URL="url";
    public static String TAG="tag";
    TextView id_tv_right;
    RelativeLayout layoutImg;
    TextView tvTitle;
    ImageView ivBack;
    private RecyclerView mRv;
    private PhotoPickerAdapter mPhotoPickerAdapter;
    private int maxData;
    public ArrayList<String> dirAllStrArr  = new ArrayList<String>();
    private String tag="";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_photo1);
        if(!TextUtils.isEmpty(getIntent().getStringExtra("tag"))){
            tag=getIntent().getStringExtra("tag");
        }
        // Is -1 when the extra is absent, and setMax then keeps the adapter's default limit.
        maxData=getIntent().getIntExtra("max",-1);
        mRv=(RecyclerView)findViewById(R.id.rv);
        // The caller must supply this extra, because the adapter constructor reads the list's
        // size.
        dirAllStrArr=getIntent().getStringArrayListExtra("list");
        mRv.setLayoutManager(new GridLayoutManager(this,3));
        mRv.addItemDecoration(new SpaceItemDecoration(5));
        layoutImg=(RelativeLayout)findViewById(R.id.layoutImg);
        ivBack=(ImageView)findViewById(R.id.iv_back);
        tvTitle=(TextView)findViewById(R.id.tv_home_title);
        id_tv_right=(TextView)findViewById(R.id.id_tv_right);
        tvTitle.setText("选择图片");
        id_tv_right.setVisibility(View.VISIBLE);
        layoutImg.setVisibility(View.GONE);
        id_tv_right.setText("确定");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              finish();
            }
        });
        id_tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only checkbox mode responds to the confirm button; in tap mode the button does
                // nothing.
                if(TextUtils.isEmpty(tag)) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString(URL, GsonConvert.toJSONString(mPhotoPickerAdapter.getImages()));
                    // Uses the same key as the JSON string above, so the ArrayList written second
                    // is what the bundle carries; no tag is put, which the parent reads as 0.
                    bundle.putSerializable(URL,mPhotoPickerAdapter.getImages());
                    intent.putExtras(bundle);
                    setResult(PHONT_PICKER_RESULT, intent);
                    finish();
                }
            }
        });
        // Assigned inside the call so the confirm listener, which runs later, can reach the
        // adapter.
        mRv.setAdapter(mPhotoPickerAdapter=new PhotoPickerAdapter(dirAllStrArr, new OnPhotoPickerListen() {
            @Override
            public void click(int position,String url) {
                Intent intent=new Intent();
                Bundle bundle=new Bundle();
                bundle.putString(URL, url);
                bundle.putInt("tag",1);
                intent.putExtras(bundle);
                setResult(PHONT_PICKER_RESULT,intent);
                finish();
            }
        },tag));
        // Called once the adapter exists, so a passed limit replaces the default before the user
        // checks anything.
        mPhotoPickerAdapter.setMax(maxData);
    }
}
