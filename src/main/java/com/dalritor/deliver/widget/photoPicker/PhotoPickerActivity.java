/*
 * Shows the device's images grouped into albums by parent folder name, and passes a picked image
 * back to its caller. On creation a background thread queries MediaStore for PNG, JPG and JPEG
 * images of at least 3072 bytes, newest first, and appends each file path to dirAllStrArr. When
 * the thread finishes, or throws, it posts one message to mHandler. The handler runs on the main
 * thread, groups the paths into map by folder name and hands one PhotoBean per folder to a
 * PhotoAdapter. A child screen's result with code PHONT_PICKER_RESULT is copied into this
 * activity's own result before it finishes.
 */
package com.dalritor.deliver.widget.photoPicker;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalritor.deliver.R;
import com.dalritor.deliver.util.GsonConvert;
import com.dalritor.deliver.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//弹出来的选择相册界面
public class PhotoPickerActivity extends Activity {

    /**
     * Used as the request code the child screen must answer and as the result code set here;
     * onActivityResult acts only when both equal 1001.
     */
    public static int PHONT_PICKER_RESULT=1001;
    /**
     * Bundle key that carries image paths in results, both coming in from the child and going back
     * out to the caller.
     */
    public static String URL="url";
    public static String TAG="bao";

    /**
     * Kept so the anonymous handler can pass this activity to PhotoAdapter.
     */
    private PhotoPickerActivity activity;
    private RecyclerView mRv;
    private PhotoPickerAdapter mPhotoPickerAdapter;


    TextView tvTitle;
    LinearLayout ll_back;

    private int maxData;
    /**
     * Every image path found, filled by the background thread in getImages or by DirAll; mHandler
     * reads it only after the thread posts its message.
     */
    public ArrayList<String> dirAllStrArr  = new ArrayList<String>();
    private File fileDCIM=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

    public final File pictures = Environment
            .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

    /**
     * Stays "" unless the caller passed a non-empty "tag" extra; forwarded unchanged to
     * PhotoAdapter.
     */
    private String tag="";

    /**
     * Emptied at the start of every DirAll call, including each recursive one.
     */
    private HashMap<String, File> fileHashMap = new HashMap<String, File>();
    /**
     * Maps a folder name to the paths inside it, built by mHandler; folders with the same name in
     * different locations share one entry.
     */
    private Map<String,List<String>> map = new HashMap<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity=this;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_photo);
        if(!TextUtils.isEmpty(getIntent().getStringExtra("tag"))){
            tag=getIntent().getStringExtra("tag");
        }
        maxData=getIntent().getIntExtra("max",-1);
        mRv=(RecyclerView)findViewById(R.id.rv);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        tvTitle=(TextView)findViewById(R.id.tv_title);
        tvTitle.setText("选择相册");
        ll_back=(LinearLayout)findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Starts the background scan; the album list appears only once mHandler receives its
        // message.
        getImages();
    }


    /**
     * 得到图片集合
     */
    private List<HashMap<String,String>> getImageList() {

        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = getContentResolver();
        String[] projection = {MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE};
        // Two placeholders filled in order from selectionArgs: the MIME type, then the minimum
        // size in bytes (24576, that is 24 KB).
        String selection = MediaStore.Images.Media.MIME_TYPE + "=?"
                + " and "
                + MediaStore.Images.Media.SIZE + ">=?";
        String[] selectionArgs = {"image/*","24576"};
        String sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " desc";

        Cursor cursor = contentResolver.query(uri, projection, selection, selectionArgs, sortOrder);
        // One map per row, with the keys imageID, imageName, imageInfo and data.
        List<HashMap<String,String>> imageList=new ArrayList<HashMap<String,String>>();
        if (cursor != null) {
            cursor.moveToFirst();
            while (cursor.moveToNext()) {
                HashMap<String,String> hashMap=new HashMap<String, String>();
                int idColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                String imageID = cursor.getString(idColumn);
                int nameColumn = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
                String imageName = cursor.getString(nameColumn);
                int sizeColumn = cursor.getColumnIndex(MediaStore.Images.Media.SIZE);
                long imageInfo = cursor.getLong(sizeColumn);
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                String data = cursor.getString(index);
                hashMap.put("imageID", imageID);
                hashMap.put("imageName", imageName);
                // Size is stored in whole kilobytes by integer division, e.g. 50000 bytes gives
                // "48kb".
                hashMap.put("imageInfo", imageInfo/1024+"kb");
                hashMap.put("data",data);
                imageList.add(hashMap);
            }
            cursor.close();
        }
        return imageList;
    }


    /**
     * 遍历图片
     */
    public void DirAll(File dir) throws Exception {
        // This runs again at every level of recursion, so the map is emptied for each subdirectory
        // visited.
        fileHashMap.clear();
        if (dir.exists()) {
            File[] file = dir.listFiles();

            for (File temp : file) {

                String filename = temp.getName();
                String filepath = temp.getPath();
                Message msg = new Message();
                msg.obj = "正在读取：" + filepath;

                if (temp.isDirectory()) {
                    // Directories whose name ends in "Android" are not entered; every other
                    // subdirectory is searched recursively.
                    if (!filename.endsWith("Android")) {
                        DirAll(temp);
                    }
                } else if (filename.endsWith(".jpg") || filename.endsWith(".jpeg") || filename.endsWith(".bmp") || filename.endsWith(".gif") || filename.endsWith(".png")) {

                    // Avoids a doubled separator when the directory path already ends in one, e.g.
                    // the root "/" gives "/a.jpg" rather than "//a.jpg".
                    if (dir.getPath().endsWith(File.separator)) {
                        dirAllStrArr.add(dir.getPath() + temp.getName());
                    } else {
                        dirAllStrArr.add(dir.getPath() + File.separator + temp.getName());
                    }
                }
            }
        }
    }

    /**
     * Created while the activity is constructed, so it is bound to the main thread's looper and
     * may touch views; any message rebuilds the album list from dirAllStrArr.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            LogUtils.d("handleMessage: "+ GsonConvert.toJSONString(dirAllStrArr));
            for(int i=0;i<dirAllStrArr.size();i++){
                String url=dirAllStrArr.get(i);
                // The album key is the second-to-last path segment; for
                // "/storage/emulated/0/DCIM/Camera/a.jpg" that is "Camera".
                String[]strings=url.split("/");
                LogUtils.d("handleMessage: "+GsonConvert.toJSONString(strings));
                // A path with no "/" splits into one segment and is left out of every album.
                if(strings.length>=2) {
                    if (map.containsKey(strings[strings.length - 2])) {
                        List<String> list = map.get(strings[strings.length - 2]);
                        list.add(url);
                    } else {
                        List<String> list = new ArrayList();
                        list.add(url);
                        map.put(strings[strings.length - 2], list);
                    }
                }
            }
            //通过了所有的key值了，这个集合就是所有的相册名称
            List<PhotoBean> photoList=new ArrayList();
            // Albums come out in HashMap iteration order. Within an album, paths keep the order
            // they were added, so get(0) below is the newest PNG if the folder has one, because
            // PNG results are appended first.
            for (String key : map.keySet()) {
                PhotoBean photoBean=new PhotoBean();
                    photoBean.setFolderName(key);
                photoBean.setDefaultImage(map.get(key).get(0));
                photoBean.setListUrl(map.get(key));
                photoList.add(photoBean);
            }


            // Each message sets a new adapter, replacing any earlier one.
            PhotoAdapter adapter=new PhotoAdapter(photoList,activity,tag);
            //hashmap 构造出集合
            mRv.setAdapter(adapter);
        }
    };
    /**
     * Runs three MediaStore queries on a new thread, one per MIME type, keeping the queries off
     * the main thread; the results go to dirAllStrArr.
     */
    private void getImages() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // DATA, at index 2, is the column read as the file path below.
                    String[] projection = {MediaStore.Images.Media._ID,
                            MediaStore.Images.Media.DISPLAY_NAME,
                            MediaStore.Images.Media.DATA,
                            MediaStore.Images.Media.SIZE};
                // All three selections are the same text and only the arguments differ, so query i
                // matches MIME type selectionArgss.get(i) with SIZE of at least 3072 bytes.
                String[] selections=new String[3];
                int i=0;
                ArrayList<String[]> selectionArgss=new ArrayList<String[]>();
                String[] selectionArgs = {"image/png","3072"};
                selectionArgss.add(selectionArgs);
                String[] selectionArgs1={"image/jpg","3072"};
                selectionArgss.add(selectionArgs1);
                String[] selectionArgs2={"image/jpeg","3072"};
                selectionArgss.add(selectionArgs2);
                for(i=0;i<3;i++){
                    selections[i]=MediaStore.Images.Media.MIME_TYPE + "=?"
                        + " and "
                        + MediaStore.Images.Media.SIZE + ">=?";
                }
                String sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " desc";

                // Queries run in the order png, jpg, jpeg, each sorted newest-modified first, so
                // dirAllStrArr holds every PNG before any JPG.
                for(i=0;i<selections.length;i++){
                    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            projection, selections[i], selectionArgss.get(i), sortOrder);
                    // A null cursor returns here without posting to mHandler, so no album list is
                    // built in that case.
                    if (cursor == null) {
                        Log.i(TAG, "run: 空");
                        return;
                    }
                    // The finally closes each cursor even when reading a row throws.
                    try {
                    while (cursor.moveToNext()) {
                        byte[] data = cursor.getBlob(cursor.getColumnIndex(projection[2]));
                        // The last byte of the DATA blob is dropped before decoding. An empty blob
                        // gives a negative length, which throws and ends in the catch below.
                        dirAllStrArr.add(new String(data, 0, data.length - 1));
                        Log.i(TAG, "run: "+new String(data,0,data.length-1));
                    }
                    } finally {
                        cursor.close();
                    }
                }
                // Posting after all three loops lets the handler see the complete list; the
                // message carries no data, because the handler reads dirAllStrArr directly.
                mHandler.sendMessage(mHandler.obtainMessage());
                }catch (Exception e){
                    e.printStackTrace();
                    // On any exception the handler is still notified, so paths collected before
                    // the failure are still grouped and shown.
                    mHandler.sendMessage(mHandler.obtainMessage());
                }
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d("onActivityResult: "+requestCode+"---"+resultCode);
        if(requestCode==PHONT_PICKER_RESULT&&resultCode==PHONT_PICKER_RESULT) {
            Bundle bundle = data.getExtras();
            // PhotoPickerActivity1 puts tag 1 when a single image is tapped; its confirm button
            // puts no tag, so getInt returns its default 0.
            int tag=bundle.getInt("tag");
           if(tag==1){

                String url = bundle.getString(URL);
                Intent intent = new Intent();
                Bundle bundle1 = new Bundle();
                bundle1.putString(URL, url);
                intent.putExtras(bundle1);
                // Passes the single path up under the same URL key and closes this screen too.
                setResult(PHONT_PICKER_RESULT, intent);
                finish();

           }else if(tag==0){

               Intent intent=new Intent();
               Bundle resultbundle=new Bundle();
               resultbundle.putString(URL,bundle.getString(URL));
               // Both puts use the key URL, so only the serializable value written second reaches
               // the caller.
               resultbundle.putSerializable(URL,bundle.getSerializable(URL));
               intent.putExtras(resultbundle);
               setResult(PHONT_PICKER_RESULT,intent);
               finish();

           }
        }
    }
}
