/*
 * Lets the user write a demand description, pick a duration and attach up to six photos, then
 * publish it or save it as a draft through NeedPresenter. Photos arrive in onActivityResult and
 * are uploaded at once. Their server URLs come back through showImg into imgUrl, and only those
 * URLs are sent. Three lists track the photos in step: piclist holds chosen paths, imglist feeds
 * the grid with a trailing empty add cell, and imgUrl holds uploaded URLs. A needBean extra
 * switches both buttons from creating a demand to saving an existing one.
 */
package com.dalritor.deliver.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritor.deliver.R;
import com.dalritor.deliver.app.App;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.moder.bean.NeedBean;
import com.dalritor.deliver.presenter.NeedPresenter;
import com.dalritor.deliver.presenter.contract.NeedContract;
import com.dalritor.deliver.ui.mine.adapter.ImgAdapter;
import com.dalritor.deliver.util.LogUtils;
import com.dalritor.deliver.util.UploadFile;
import com.dalritor.deliver.util.Utils;
import com.dalritor.deliver.view.PopwIcon;
import com.dalritor.deliver.widget.photoPicker.PhotoPickerActivity;
import com.dalritor.deliver.widget.photoPicker.camera.CameraUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

public class ReleaseNeedActivity extends BaseActivity<NeedPresenter> implements NeedContract.View {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.eTitle)
    EditText eTitle;
    @BindView(R.id.spinner_1)
    Spinner spinner_1;
    @BindView(R.id.rvProof)
    RecyclerView rvProof;
    @BindView(R.id.tvCount)
    TextView tvCount;

    /**
     * Rebuilt on every grid click so the remaining count it receives is current.
     */
    PopwIcon iconPopw;
    /**
     * Spinner labels; date takes the label of the selected entry.
     */
    private List<String> timelist = new ArrayList<>();


    /**
     * Grid data: the photos followed by one "" add cell while fewer than six photos are shown.
     */
    private List<String> imglist = new ArrayList<>();
    /**
     * Server URLs in upload-reply order; this is what publish and draft send as img_url.
     */
    private List<String> imgUrl = new ArrayList<>();
    /**
     * Local paths or stored URLs of the photos shown, without the add cell.
     */
    private List<String> piclist = new ArrayList<>();
    ImgAdapter imgAdapter = null;
    /**
     * One map reused by every submit; each send rewrites its keys, and demand_id is put only when
     * editing.
     */
    Map<String, String> params = new HashMap<>();
    private String date = "";
    private String releaseType = "1";
    private NeedBean needBean=null;
    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_release_need;
    }

    @Override
    protected void initEventAndData() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReleaseNeedActivity.this.finish();
            }
        });
        // Both buttons overwrite releaseType before sending, so showNeed sees the value of the
        // last click.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("releaseType"))) {
            releaseType = getIntent().getStringExtra("releaseType");
        }
        // In edit mode the stored comma-separated img_url fills all three lists. For example,
        // "a,b" gives two photos plus the add cell; a draft saved without photos adds none.
        if (getIntent().getSerializableExtra("needBean")!= null) {
            needBean = (NeedBean) getIntent().getSerializableExtra("needBean");
            eTitle.setText(needBean.getComment());
            String urls[]=needBean.getImg_url().split(",");
            for (int i=0;i<urls.length && !TextUtils.isEmpty(needBean.getImg_url());i++){
                imglist.add(urls[i]);
                piclist.add(urls[i]);
                imgUrl.add(urls[i]);
            }
            if (imglist.size()<6){
                imglist.add("");
            }
        }else {
            imglist.add("");
        }
        // Default matching the number in the first spinner label until a selection changes date.
        date = "10";

        timelist.add("10天");
        timelist.add("20天");
        timelist.add("30天");
        timelist.add("40天");
        timelist.add("50天");
        timelist.add("60天");
        timelist.add("无限期");
        tvTitle.setText("发布需求");
        initSpinner();

        imgAdapter = new ImgAdapter(this, imglist,1);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        rvProof.setLayoutManager(manager);
        rvProof.setAdapter(imgAdapter);
        rvProof.setNestedScrollingEnabled(false);
        imgAdapter.setOnItemClickListener(new ImgAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Passes the cap of 6 and the room left; with 2 photos chosen it passes 4.
                iconPopw = new PopwIcon(ReleaseNeedActivity.this, 6, 6 - piclist.size());
                iconPopw.showView(tvTitle);
            }
        });
        imgAdapter.setOnItemDelete(new ImgAdapter.OnItemDelete() {
            @Override
            public void onItemDeleteClick(int position) {
                // All three lists lose the entry at the same position, so they must stay
                // index-aligned. imgUrl has the entry only once its upload reply has arrived.
                piclist.remove(piclist.get(position));
                if (position < imgUrl.size()) {
                    imgUrl.remove(imgUrl.get(position));
                }
                imglist.remove(imglist.get(position));
                // If the grid was full at six photos there was no add cell; after one deletion the
                // last entry is a photo, so "" is appended again.
                if (!TextUtils.isEmpty(imglist.get(imglist.size() - 1))) {
                    imglist.add("");
                }
                imgAdapter.notifyDataSetChanged();
            }
        });
        eTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows, for example, "42/100" up to the limit.
                int len= eTitle.getText().toString().length();
                if (len <= 100) {
                    tvCount.setText(len+ "/100");
                } else {
                    String count = len + "/100";
                    // For "105/100" the span covers indices 0 to 3, colouring just the "105" red.
                    SpannableString spanString = Utils.getSpanStrColor(ReleaseNeedActivity.this, count, 0, count.length() - 4, 13, R.color.red);
                    tvCount.setText(spanString);
                }
                // The hint shows only while the field is empty.
                if (len == 0) {
                    eTitle.setHint("请输入对应的正确的描述信息");
                } else {
                    eTitle.setHint("");
                }
            }
        });
    }

    public void initSpinner() {

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_area_1, timelist);

        spinner_1.setAdapter(adapter);
        spinner_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Keeps the label, such as "20天"; getString_Num converts it when a request is
                // built.
                date = timelist.get(i);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @OnClick({R.id.tvUp, R.id.tvDraft})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvUp:
                // Taps for which isFastrequest(1500) returns true are ignored, so a quick double
                // tap sends one request.
                if (!Utils.isFastrequest(1500)) {
                    releaseType = "1";
                    if (TextUtils.isEmpty(eTitle.getText().toString().trim())) {
                        showToast("请填写您的需求描述！");
                        return;
                    }
                    // Publishing needs at least one uploaded URL, not just a chosen photo. This
                    // also keeps url non-empty for the substring below.
                    if (imgUrl.size()<=0){
                        showToast("请上传您的需求图片！");
                        return;
                    }
                    if (eTitle.getText().toString().trim().length()<5){
                        showToast("需求的描述不能少于5个字！");
                        return;
                    }
                    if (eTitle.getText().toString().trim().length()>100){
                        showToast("需求的描述不能多余100个字！");
                        return;
                    }
                    String url = "";
                    // Every URL gets a leading comma, so for a and b url is ",a,b" and
                    // substring(1) yields "a,b".
                    for (int i = 0; i < imgUrl.size(); i++) {
                        url = url + "," + imgUrl.get(i);
                    }
                    params.put("img_url", url.substring(1, url.length()));
                    params.put("comment", eTitle.getText().toString().trim());
                    params.put("type", releaseType);
                    params.put("date", Utils.getString_Num(date));
                    // With a needBean the existing demand is saved by id; otherwise getData
                    // creates a new one.
                    if (needBean != null) {
                        params.put("demand_id", needBean.getDemand_id());
                        mPresenter.needSave(params);
                    } else {
                        mPresenter.getData(params);
                    }
                }
                break;
            case R.id.tvDraft:
                // Drafts skip validation. Like publishing, editing saves the same demand through
                // needSave. With no images, img_url is sent empty.
                releaseType = "2";
                String url1 = "";
                for (int i = 0; i < imgUrl.size(); i++) {
                    url1 = url1 + "," + imgUrl.get(i);
                }
                if (!TextUtils.isEmpty(url1)) {
                    params.put("img_url", url1.substring(1, url1.length()));
                }else {
                    params.put("img_url", "");
                }
                params.put("comment", eTitle.getText().toString().trim());
                params.put("type", releaseType);
                params.put("date", Utils.getString_Num(date));
                if (needBean != null) {
                    params.put("demand_id", needBean.getDemand_id());
                    mPresenter.needSave(params);
                } else {
                    mPresenter.getData(params);
                }
                break;
        }
    }

    @Override
    public void showNeed(BaseBean<NeedBean> b) {
        // Only code 1 counts as success; the toast depends on whether the last click was publish
        // or draft.
        if (1 == b.getCode()) {
            if ("1".equals(releaseType)){
                showToast("您的需求发布成功，等待平台审核！");
            }else {
                showToast("草稿保存成功，等待平台审核！");
            }
            this.finish();
        }

    }

    @Override
    public void showNeedList(BaseBean<List<NeedBean>> b) {

    }

    @Override
    public void showError() {

    }

    @Override
    public void showString(BaseBean<String> b) {
        // A code-1 reply with String data is treated as a finished edit and closes the screen.
        if(1==b.getCode()){
            showToast("需求编辑成功!");
            finish();
        }
    }

    @Override
    public void showImg(List<String> b) {
        // Appends in reply order. Until a reply arrives, imgUrl is shorter than piclist, which the
        // delete handler allows for.
        imgUrl.addAll(b);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Photo-picker result. The grid is rebuilt from piclist, so photos already chosen stay
        // first.
        if (resultCode == PhotoPickerActivity.PHONT_PICKER_RESULT) {
            Bundle bundle = data.getExtras();
            List<String> myList = (List<String>) bundle.getSerializable(PhotoPickerActivity.URL);
            imglist.clear();
            for (int i = 0; i < myList.size(); i++) {
                // Names containing Chinese characters are not added to piclist, and a toast is
                // shown for each one.
                if(Utils.isChinese(myList.get(i))){
                    Toast.makeText(App.getInstance().getApplication(),"暂不支持含有中文字符的文件上传!",Toast.LENGTH_SHORT).show();
                }else {
                    piclist.add(myList.get(i));
                }
            }
            imglist.addAll(piclist);
            // Upload starts right away, and the grid refreshes only when parts were built.
            List<MultipartBody.Part> parts= UploadFile.upLoadList(myList,"");
            if (parts!=null){
                mPresenter.upfileList(parts);
                // Re-adds the add cell until the grid holds six photos.
                if (imglist.size() < 6) {
                    imglist.add("");
                }
                imgAdapter.notifyDataSetChanged();
                LogUtils.d("url" + imglist.size());
            }

        }
        // Camera result: the single photo path from CameraUtil joins piclist and is uploaded on
        // its own.
        if (resultCode == RESULT_OK) {
            String url = CameraUtil.getInstance().getPhotoPath();
            imglist.clear();
            piclist.add(url);
            imglist.addAll(piclist);
            if (imglist.size() < 6) {
                imglist.add("");
            }
            mPresenter.upfileList(UploadFile.upLoadList(null, url));
            imgAdapter.notifyDataSetChanged();
        }
    }
}
