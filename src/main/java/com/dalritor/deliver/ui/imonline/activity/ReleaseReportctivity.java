/*
 * Runs the complaint form: it shows the reason picked on the previous screen, takes a description
 * of up to 100 characters with a live counter, and collects up to 6 proof pictures in a 3-column
 * grid. Pictures come back in onActivityResult from the photo picker or the camera, are uploaded
 * through the presenter's upfileList, and the server URLs arrive later in showImg. Three lists
 * share the picture state: piclist holds local paths, imglist is what the grid shows (piclist plus
 * a trailing "" add slot), and imgUrl holds the uploaded URLs. The submit handler only passes once
 * at least one upload has returned.
 */
package com.dalritor.deliver.ui.imonline.activity;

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
import android.widget.EditText;
import android.widget.ImageView;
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
import java.util.List;

import okhttp3.MultipartBody;

public class ReleaseReportctivity extends BaseActivity<NeedPresenter> implements NeedContract.View {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.tvReason)
    TextView tvReason;
    @BindView(R.id.eTitle)
    EditText eTitle;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.rvProof)
    RecyclerView rvProof;
    /**
     * Recreated on every grid tap; it is anchored to the title view.
     */
    PopwIcon iconPopw;
    /**
     * Backing list of the grid adapter: the local paths plus one "" entry as the add slot, which
     * is left out once 6 pictures are shown.
     */
    private List<String> imglist = new ArrayList<>();
    /**
     * Filled only by showImg, in the order upload responses arrive; deletion assumes index i here
     * matches index i in piclist.
     */
    private List<String> imgUrl = new ArrayList<>();
    /**
     * Local paths kept so far; picker paths rejected for containing Chinese characters are never
     * added.
     */
    private List<String> piclist = new ArrayList<>();
    ImgAdapter imgAdapter = null;
    private String reason = "";
    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_release_report;
    }

    @Override
    protected void initEventAndData() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvTitle.setText("投诉");
        // The reason comes from ReportListActivity's "reason" extra; without it the label keeps
        // its layout text and reason stays "".
        if(!TextUtils.isEmpty(getIntent().getStringExtra("reason"))) {
            reason = getIntent().getStringExtra("reason");
            tvReason.setText(reason);
        }
        // Seeds the grid with the empty add slot so the user has something to tap before any
        // picture exists.
        imglist.add("");
        imgAdapter = new ImgAdapter(this, imglist, 1);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        rvProof.setLayoutManager(manager);
        rvProof.setAdapter(imgAdapter);
        rvProof.setNestedScrollingEnabled(false);
        imgAdapter.setOnItemClickListener(new ImgAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Any grid tap opens the picker popup, whatever the position; the second count is
                // what is left of 6, e.g. 2 pictures chosen gives 6 - 2 = 4.
                iconPopw = new PopwIcon(ReleaseReportctivity.this, 6,6-(piclist.size()));
                iconPopw.showView(tvTitle);
            }
        });
        imgAdapter.setOnItemDelete(new ImgAdapter.OnItemDelete() {
            @Override
            public void onItemDeleteClick(int position) {
                // The same position is removed from every list; a gap in imgUrl (an upload not yet
                // returned) is skipped.
                piclist.remove(piclist.get(position));
                if (position < imgUrl.size()) {
                    imgUrl.remove(imgUrl.get(position));
                }
                imglist.remove(imglist.get(position));
                // When 6 pictures filled the grid there was no add slot; after a deletion the last
                // entry is a path again, so the "" slot is put back.
                if(!TextUtils.isEmpty(imglist.get(imglist.size() - 1))){
                    imglist.add("");
                }
                imgAdapter.notifyDataSetChanged();
            }
        });
        eTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Up to 100 the counter is plain; beyond it, the span from 0 to length-4 covers
                // only the typed count before the "/100" suffix, e.g. "105/100" marks "105" in
                // red.
                int length = eTitle.getText().toString().length();
                if (length <= 100) {
                    tvCount.setText(length + "/" + 100);
                } else {
                    String count = length + "/" + 100;
                    SpannableString strColor = Utils.getSpanStrColor(ReleaseReportctivity.this, count, 0, count.length() - 4, 13, R.color.red);
                    tvCount.setText(strColor);
                }

                // The hint is cleared while there is text and restored when the field is emptied.
                if (length == 0) {
                    eTitle.setHint("请输入对应的正确的描述信息");
                }else{
                    eTitle.setHint("");
                }
            }
        });

    }

    @OnClick(R.id.tvUp)
    public void onViewClicked(View view) {
        // Checks run in order: a 1500 ms double-tap guard, a non-empty trimmed description, at
        // least one returned upload URL (a pending upload still fails here), then a trimmed length
        // of 5 to 100.
        if(view.getId() == R.id.tvUp){
            if (Utils.isFastrequest(1500))
                return;
            if(TextUtils.isEmpty(eTitle.getText().toString().trim())){
                showToast("请填写您的需求描述！");
                return;
            }
            if(imgUrl.size() <= 0){
                showToast("请上传您的需求图片！");
                return;
            }
            if (eTitle.getText().toString().trim().length() < 5) {
                showToast("需求的描述不能少于5个字！");
                return;
            }
            if (eTitle.getText().toString().trim().length() > 100) {
                showToast("需求的描述不能多余100个字！");
                return;
            }
            // Each URL is prefixed with a comma, so two uploads u1 and u2 give ",u1,u2".
            String url = "";
            for (int i = 0; i < imgUrl.size(); i++) {
                url = url +"," +imgUrl.get(i);
            }
            showToast("您的投诉成功，等待平台审核！");
            finish();
        }
    }
    @Override
    public void showNeed(BaseBean<NeedBean> info) {

    }

    @Override
    public void showNeedList(BaseBean<List<NeedBean>> list) {

    }

    @Override
    public void showString(BaseBean<String> info) {
        // Only code 1 counts as success; any other code leaves the screen open with no message.
        if (1 == info.getCode()) {
            showToast("需求编辑成功!");
            finish();
        }
    }

    @Override
    public void showImg(List<String> info) {
        // URLs are appended, so later uploads extend the list rather than replace it.
        imgUrl.addAll(info);
    }

    @Override
    public void showError() {

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker branch reads extras straight from data, so it relies on the picker always
        // returning an intent with this result code.
        if (resultCode == PhotoPickerActivity.PHONT_PICKER_RESULT) {
            Bundle bundle = data.getExtras();
            List<String> myList = (List<String>) bundle.getSerializable(PhotoPickerActivity.URL);
            // imglist is rebuilt from piclist so the old add slot is dropped and re-added only at
            // the end, and only if fewer than 6 entries remain.
            imglist.clear();
            for (int i = 0; i < myList.size(); i++) {
                if (Utils.isChinese(myList.get(i))) {
                    Toast.makeText(App.getInstance().getApplication(), "暂不支持含有中文字符的文件上传!", Toast.LENGTH_SHORT).show();
                } else {
                    piclist.add(myList.get(i));
                }
            }
            imglist.addAll(piclist);
            List<MultipartBody.Part> list = UploadFile.upLoadList(myList, "");
            // The upload and the grid refresh happen only when a part list was built.
            if (list != null) {
                mPresenter.upfileList(list);
                if (imglist.size() < 6) {
                    imglist.add("");
                }
                imgAdapter.notifyDataSetChanged();
                LogUtils.d("url" + imglist.size());
            }
        }
        // A separate if, not an else: camera results are told apart by RESULT_OK, and the path is
        // read from the CameraUtil singleton rather than from data.
        if (resultCode == RESULT_OK) {
            String picUrl = CameraUtil.getInstance().getPhotoPath();
            imglist.clear();
            piclist.add(picUrl);
            imglist.addAll(piclist);
            // Same rebuild as the picker branch: 5 pictures get an add slot, 6 get none.
            if (imglist.size() < 6) {
                imglist.add("");
            }
            mPresenter.upfileList(UploadFile.upLoadList(null, picUrl));
            imgAdapter.notifyDataSetChanged();
        }
    }
}
