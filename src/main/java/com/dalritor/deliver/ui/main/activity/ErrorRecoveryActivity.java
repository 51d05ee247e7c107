/*
 * Lets the user report wrong seller or route details for one network point. It reads the point's
 * ids from the launching intent, loads the error types through the presenter and splits them into
 * two checkable grids, and collects proof pictures and a free-text note. Everything goes out in
 * one opinion request. Picked or photographed pictures are uploaded as soon as they arrive, and
 * the server paths that come back through showImg are what the submit sends. Checked error ids
 * from both grids gather in wronglist, and a successful submit reply closes the screen.
 */
package com.dalritor.deliver.ui.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.dalritor.deliver.R;
import com.dalritor.deliver.app.App;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.moder.bean.AddressBean;
import com.dalritor.deliver.moder.bean.LogisticBean;
import com.dalritor.deliver.presenter.SearchRoutePresenter;
import com.dalritor.deliver.presenter.contract.SearchRouteContract;
import com.dalritor.deliver.ui.main.adapter.ErrorSelectAdapter;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MultipartBody;

public class ErrorRecoveryActivity extends BaseActivity<SearchRoutePresenter> implements SearchRouteContract.View {
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tvComfirm) //确认
    TextView tvComfirm;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.tvNet)
    TextView tvNet;
    @BindView(R.id.rvCompany)
    RecyclerView rvCompany;
    @BindView(R.id.rvRoute)
    RecyclerView rvRoute;
    @BindView(R.id.rvProof)
    RecyclerView rvProof;
    @BindView(R.id.etError)
    EditText etError;
    /**
     * Popup for adding pictures; a new one is built on every tap of the picture grid, carrying the
     * remaining slot count.
     */
    PopwIcon iconPopw;
    ImgAdapter imgAdapter = null;
    private ErrorSelectAdapter errorSelectAdapter1;
    private ErrorSelectAdapter errorSelectAdapter2 = null;
    /**
     * Error types whose wrong_type is 1, shown in rvCompany; errorList1 holds every other type for
     * rvRoute. Both are filled only in showResult.
     */
    private List<LogisticBean> errorList = new ArrayList<>();
    private List<LogisticBean> errorList1 = new ArrayList<>();
    /**
     * Wrong ids of the checked items from both grids, in check order; unchecking removes the first
     * matching id.
     */
    private List<String> wronglist = new ArrayList<>();
    /**
     * Backing list of the picture grid: the local paths from piclist plus, while fewer than six
     * entries are present, a trailing empty entry.
     */
    private List<String> imglist = new ArrayList<>();
    /**
     * Server paths from upload replies, appended in reply order; only these are joined into the
     * submitted imgs value.
     */
    private List<String> imgUrl = new ArrayList<>();
    /**
     * Local paths of every accepted picture; its size sets how many more the popup may add.
     */
    private List<String> piclist = new ArrayList<>();
    private String netName = "";
    private String logistics_seller_id = "";
    private String net_id = "";
    /**
     * Comma-joined wronglist, rebuilt from scratch on each submit.
     */
    private String wrong_ids = "";

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_error_recovery;
    }

    @Override
    protected void initEventAndData() {
        tvTitle.setText("纠错商家/线路信息");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();

        // A missing extra makes getStringExtra return null, which replaces the empty-string
        // default of that field.
        netName = intent.getStringExtra("netName");
        logistics_seller_id = intent.getStringExtra("logistics_seller_id");
        net_id = intent.getStringExtra("net_id");
        tvNet.setText("网点：" + netName);
        Map<String, String> params1 = new HashMap<>();
        //错误类型列表
        mPresenter.wrongsList(params1);
        // Seeds the picture grid with only the trailing empty entry.
        imglist.add("");
        errorSelectAdapter1 = new ErrorSelectAdapter(this, errorList);
        errorSelectAdapter2 = new ErrorSelectAdapter(this, errorList1);
        //商家信息
        rvCompany.setItemAnimator(new DefaultItemAnimator());
        GridLayoutManager gl1 = new GridLayoutManager(this, 2);
        rvCompany.setLayoutManager(gl1);
        rvCompany.setAdapter(errorSelectAdapter1);
        errorSelectAdapter1.setOnItemClickListener(new ErrorSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, boolean ischeck) {
                if (ischeck) {
                    // Checking and then unchecking the same item leaves wronglist as it was; ids
                    // from both grids share this one list.
                    wronglist.add(errorList.get(position).getWrong_id());
                } else {
                    wronglist.remove(errorList.get(position).getWrong_id());
                }
            }
        });
        //线路信息
        rvRoute.setItemAnimator(new DefaultItemAnimator());
        GridLayoutManager gl = new GridLayoutManager(this, 2);
        rvRoute.setLayoutManager(gl);
        rvRoute.setAdapter(errorSelectAdapter2);
        errorSelectAdapter2.setOnItemClickListener(new ErrorSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, boolean ischeck) {
                if (ischeck) {
                    wronglist.add(errorList1.get(position).getWrong_id());
                } else {
                    wronglist.remove(errorList1.get(position).getWrong_id());
                }
            }
        });
        imgAdapter = new ImgAdapter(this, imglist, 1);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        rvProof.setLayoutManager(manager);
        rvProof.setAdapter(imgAdapter);
        rvProof.setNestedScrollingEnabled(false);
        imgAdapter.setOnItemClickListener(new ImgAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The first number is the cap and the second the room left; with 2 pictures chosen
                // the popup may add 4.
                iconPopw = new PopwIcon(ErrorRecoveryActivity.this, 6, 6 - piclist.size());
                iconPopw.showView(tvTitle);
            }
        });
        imgAdapter.setOnItemDelete(new ImgAdapter.OnItemDelete() {
            @Override
            public void onItemDeleteClick(int position) {
                // piclist, imgUrl and imglist share positions, so the same position is removed
                // from all three. imgUrl has the entry only once its upload reply has arrived.
                piclist.remove(piclist.get(position));
                if (position < imgUrl.size()) {
                    imgUrl.remove(imgUrl.get(position));
                }
                imglist.remove(imglist.get(position));
                // After removal, the empty entry is re-added when the last entry is now a real
                // path, so a full grid of six that loses one ends with five paths plus "".
                if (!TextUtils.isEmpty(imglist.get(imglist.size() - 1))) {
                    imglist.add("");
                }
                imgAdapter.notifyDataSetChanged();
            }
        });
        //表情限制
        etError.setFilters(new InputFilter[]{emojiFilter});
        //留言
        etError.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter reads the whole text length; past 100 it is recoloured through
                // Utils.getSpanStrColor, with the span covering all but the last four characters,
                // so "105/100" colours "105".
                int len = etError.getText().toString().length();
                if (len <= 100) {
                    tvCount.setText(len + "/100");
                } else {
                    String str = len + "/100";
                    tvCount.setText(Utils.getSpanStrColor(ErrorRecoveryActivity.this, str, 0, str.length() - 4, 13, R.color.red));
                }
                // The hint is only visible on an empty field, so it is set when the length is 0
                // and cleared otherwise.
                if (len == 0) {
                    etError.setHint("请你描述下你要求购的产品特性，这样能更快的得商家的报价哦~~~(不超过100个字)");
                } else {
                    etError.setHint("");
                }
            }
        });
        //确认
        tvComfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When Utils.isFastrequest(500) returns true the tap is ignored.
                if (Utils.isFastrequest(500)) {
                    return;
                }
                //纠错信息
                Map<String, String> params1 = new HashMap<>();
                wrong_ids = "";
                // Builds ",a,b" and then drops the leading comma; wronglist [3, 7] gives "3,7".
                for (int i = 0; i < wronglist.size(); i++) {
                    wrong_ids = wrong_ids + "," + wronglist.get(i);
                }
                // A submit needs at least one checked error or a non-blank note; with ids present,
                // an empty note is allowed.
                if (!TextUtils.isEmpty(wrong_ids)) {
                    wrong_ids = wrong_ids.substring(1, wrong_ids.length());
                } else {
                    if (TextUtils.isEmpty(etError.getText().toString().trim())) {
                        showToast("请选择或填写错误信息!");
                        return;
                    }
                }
                //图片
                String imgs = "";
                // Same join for uploaded paths; a picture whose upload reply has not yet arrived
                // is left out.
                for (int i = 0; i < imgUrl.size(); i++) {
                    imgs = imgs + "," + imgUrl.get(i);
                }
                if (!TextUtils.isEmpty(imgs)) {
                    imgs = imgs.substring(1, imgs.length());
                    params1.put("imgs", imgs);
                } else {
                    params1.put("imgs", "");
                }
                params1.put("logistics_seller_id", logistics_seller_id);
                params1.put("net_id", net_id);
                params1.put("wrong_ids", wrong_ids);
                params1.put("opinion", etError.getText().toString().trim());
                // The reply is handled in showAddress.
                mPresenter.opinion(params1);
            }
        });
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker result: each returned path that Utils.isChinese flags is refused with a toast,
        // the rest go to piclist, and imglist is rebuilt from piclist.
        if (resultCode == PhotoPickerActivity.PHONT_PICKER_RESULT) {
            Bundle bundle = data.getExtras();
            List<String> myList = (List<String>) bundle.getSerializable(PhotoPickerActivity.URL);
            imglist.clear();
            for (int i = 0; i < myList.size(); i++) {
                if (Utils.isChinese(myList.get(i))) {
                    Toast.makeText(App.getInstance().getApplication(), "暂不支持含有中文字符的文件上传!", Toast.LENGTH_SHORT).show();
                } else {
                    piclist.add(myList.get(i));
                }
            }
            imglist.addAll(piclist);
            // The grid is refreshed and the upload started only when UploadFile.upLoadList returns
            // parts.
            List<MultipartBody.Part> parts = UploadFile.upLoadList(myList, "");
            if (parts != null) {
                mPresenter.upfileList(parts);
                if (imglist.size() < 6) {
                    imglist.add("");
                }
                imgAdapter.notifyDataSetChanged();
                LogUtils.d("url" + imglist.size());
            }
        }
        //拍照
        if (resultCode == Activity.RESULT_OK) {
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

    @Override
    public void showResult(BaseBean<List<LogisticBean>> b) {
        // Only code 1 is handled; any other code leaves the grids empty. Each call appends, so a
        // repeated reply would list the types twice.
        if (1 == b.getCode()) {
            for (int i = 0; i < b.getData().size(); i++) {
                if (1 == b.getData().get(i).getWrong_type()) {
                    errorList.add(b.getData().get(i));
                } else {
                    errorList1.add(b.getData().get(i));
                }
            }
            errorSelectAdapter1.notifyDataSetChanged();
            errorSelectAdapter2.notifyDataSetChanged();
        }
    }

    @Override
    public void showLogistic(String b, int position, int childPorition) {

    }

    @Override
    public void showAddress(BaseBean<AddressBean> b) {
        // Code 1 shows a toast and closes the screen; other codes leave it open with no message.
        if (1 == b.getCode()) {
            showToast("纠错成功!");
            finish();
        }
    }

    @Override
    public void showString(String b) {

    }

    @Override
    public void showImg(List<String> b) {
        // Each reply's paths are appended and never cleared here; the submit joins whatever has
        // accumulated.
        imgUrl.addAll(b);
    }

    //限制表情
    InputFilter emojiFilter = new InputFilter() {
        // Matches two surrogate-pair ranges and the block U+2600 to U+27FF; the case flags have no
        // effect on these symbols.
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            // Any match anywhere in the inserted text drops the whole insertion by returning "";
            // returning null keeps the input unchanged.
            if (emojiMatcher.find()) {
                showToast("不支持输入表情");
                return "";
            }
            return null;
        }
    };
}
