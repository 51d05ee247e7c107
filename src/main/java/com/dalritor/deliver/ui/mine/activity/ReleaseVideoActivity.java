/*
 * Lets a user pick a local video, check it against a duration limit tied to their member grade and
 * a size limit, optionally compress it, upload it through a VOD upload client, and then submit a
 * title, category, source and resolution to create or edit a video record. initEventAndData fires
 * presenter requests whose replies come back through showContent, showAdd, showString and showImg,
 * told apart by result code. Those replies fill the category and source lists, the upload
 * credentials, the member grade and a cover image URL. A picked file goes onActivityResult →
 * upLoadFile → getBitmap, which grabs a frame for the preview and resolution and then starts the
 * upload. isUpSuccess holds the upload state that both the submit button and the back key read,
 * and credentials must have arrived before a pick or getBitmap stops without uploading.
 */
package com.dalritor.deliver.ui.mine.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.vod.upload.VODSVideoUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClient;
import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;
import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.moder.bean.ConstantBean;
import com.dalritor.deliver.moder.bean.OssBean;
import com.dalritor.deliver.moder.bean.ResultStringBean;
import com.dalritor.deliver.moder.bean.Siteinfo;
import com.dalritor.deliver.moder.bean.VideoBean;
import com.dalritor.deliver.presenter.VideoPresenter;
import com.dalritor.deliver.presenter.contract.VideoContract;
import com.dalritor.deliver.service.GifMakeService;
import com.dalritor.deliver.ui.delivier.adapter.DeliverGoodsAdapter;
import com.dalritor.deliver.ui.mine.adapter.ClassifyGoodsAdapter;
import com.dalritor.deliver.ui.shopgoods.activity.PreviewVideoActivity;
import com.dalritor.deliver.util.ImageLoader;
import com.dalritor.deliver.util.LogUtils;
import com.dalritor.deliver.util.UpLoadVideoFile;
import com.dalritor.deliver.util.Utils;
import com.dalritor.deliver.view.PopwVideo;
import com.dalritor.deliver.widget.CircleProgressBar;
import com.vincent.videocompressor.VideoCompress;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReleaseVideoActivity extends BaseActivity<VideoPresenter> implements VideoContract.View {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.ivFile)
    ImageView ivFile;
    @BindView(R.id.layoutUp)
    LinearLayout layoutUp;
    @BindView(R.id.tvUp)
    TextView tvUp;
    @BindView(R.id.tvGrade)
    TextView tvGrade;
    @BindView(R.id.eTitle)
    EditText eTitle;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.tvProcess)
    TextView tvProcess;
    private PopupWindow popWindow;
    PopwVideo popwVideo = null;
    @BindView(R.id.rvGroup)
    RecyclerView rvGroup;
    @BindView(R.id.tvInd)
    TextView tvInd;
    ClassifyGoodsAdapter classifyGoodsAdapter = null;
    /**
     * Source list filled from showContent code 2; a click in rvGroup maps the clicked position to
     * source_id.
     */
    List<ConstantBean> classifyList = new ArrayList<>();
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult does not compare it,
     * so any permission result is handled the same way.
     */
    private final int SDK_PERMISSION_REQUEST = 127;
    /**
     * Popup content inflated once in initEventAndData and reused by every showpopw call, so its
     * child views and adapter keep their state between openings.
     */
    private View view = null;
    private DeliverGoodsAdapter deliverAdapter = null;
    /**
     * Category list filled from showContent code 1; it backs deliverAdapter and maps a clicked
     * position to industry_id and the label shown in tvInd.
     */
    List<ConstantBean> listString = new ArrayList<>();
    /**
     * Read from the launching intent with a default of 0; it is only stored here.
     */
    int type = 0;
    @BindView(R.id.etUrl)
    EditText etUrl;

    /**
     * Upload state: 0 means no upload has started or the last one failed, 1 means getBitmap has
     * started an upload, and 2 means onUploadSucceed has fired. Submitting a new video goes ahead
     * only at 2, and the back key leaves the page only at 0.
     */
    private int isUpSuccess = 0;
    /**
     * Non-null when the page was opened to edit an existing video; submit then skips the
     * upload-state check, and iv_delete sets it back to null.
     */
    private VideoBean videoBean = null;

    /**
     * When non-empty, upLoadVideo adds it to the parameters and calls videoEdit instead of
     * videoAdd; iv_delete does not clear it.
     */
    private String video_id = "";//编辑传递视频Id

    /**
     * Built for each picked file in upLoadFile; the client and session info below are taken from
     * it and used by getBitmap and by the token-refresh callback.
     */
    private UpLoadVideoFile loadVideo = null;
    private VODSVideoUploadClient vodsVideoUploadClient = null;
    private VodSessionCreateInfo vodSessionCreateInfo = null;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_release_video;
    }

    @BindView(R.id.cp_progress)
    CircleProgressBar cp_progress;
    @BindView(R.id.layout_1)
    RelativeLayout layout_1;
    @BindView(R.id.cb_1)
    CheckBox cb_1;

    /**
     * Created on the thread that constructs the activity, the main thread, so progress reported by
     * the upload callback reaches the views there. Message 1 reads the shared progress field
     * instead of a value carried in the message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Switches the submit button to its active color once progress is reported;
                    // iv_delete sets it back to gray.
                    tvUp.setBackgroundColor(Color.parseColor("#F16623"));
                    cp_progress.setProgress(progress);
                    tvProcess.setText(progress + "%");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Sets up listeners and adapters and starts the server requests. List defaults, credentials
     * and the member grade are only in place after the matching replies reach the View callbacks.
     */
    @Override
    protected void initEventAndData() {
        tvTitle.setText("上传产品视频");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Requests are sent with empty maps; the replies are told apart by result code in
        // showContent, showAdd and showString.
        Map<String, String> params3 = new HashMap<>();
        mPresenter.upperprogress(params3);
        // Edit mode prefills the form from the passed VideoBean. imagePath is set to the cover
        // image URL, so the submit check for a chosen video passes without a new pick, and
        // video_url keeps the existing address for submit.
        if (getIntent().getSerializableExtra("bean") != null) {
            //编辑修改视频传递视频描述
            videoBean = (VideoBean) getIntent().getSerializableExtra("bean");

            ImageLoader.load(this, videoBean.getImg_url(), ivFile);
            eTitle.setText(videoBean.getTitle());

            img_url = videoBean.getImg_url();
            resolution = videoBean.getResolution();
            industry_id = videoBean.getIndustry_id();
            source_id = videoBean.getSource_id();
            imagePath = videoBean.getImg_url();
            video_id = videoBean.getVideo_id();
            video_url = videoBean.getVideo_url();
        }
        eTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    eTitle.setHint("");
                }
            }
        });
        type = getIntent().getIntExtra("type", 0);

        Map<String, String> params1 = new HashMap<>();
        mPresenter.sourseList(params1);

        // Inflated with no parent; showpopw wraps this same view in a new PopupWindow each time it
        // opens.
        view = LayoutInflater.from(this).inflate(R.layout.pop_deliver_goods, null);
        deliverAdapter = new DeliverGoodsAdapter(this, listString);


        Map<String, String> params = new HashMap<>();
        mPresenter.getData(params);
        Map<String, String> params2 = new HashMap<>();
        mPresenter.videoSts(params2);

        eTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the characters of the raw text, while submit checks the trimmed text, so
                // leading or trailing spaces count here but not at submit.
                int len = eTitle.getText().toString().length();
                if (len <= 100) {
                    tvCount.setText(len + "/100");
                } else {
                    // Over the limit, the number part is colored: for 105 characters the string is
                    // "105/100", which is 7 characters long, so the range passed is 0 to 3 and
                    // covers "105".
                    String count = len + "/100";
                    SpannableString spanString = Utils.getSpanStrColor(ReleaseVideoActivity.this, count, 0, count.length() - 4, 13, R.color.red);
                    tvCount.setText(spanString);
                }
                // The long hint comes back only when a text change leaves the field empty. Gaining
                // focus clears it, so focus alone never restores it.
                if (len == 0) {
                    eTitle.setHint("这里你可以输入产品名称，拿货数量/价格以及您产品的特色和卖点哦(不超过100个字)");
                } else {
                    eTitle.setHint("");
                }
            }
        });
        // The adapter is created here but attached to rvGroup only in showContent once source data
        // arrives, so an empty reply leaves the grid without an adapter.
        classifyGoodsAdapter = new ClassifyGoodsAdapter(this, classifyList);
        rvGroup.setItemAnimator(new DefaultItemAnimator());
        rvGroup.setLayoutManager(new GridLayoutManager(this, 3));
        classifyGoodsAdapter.setOnItemClickListener(new ClassifyGoodsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Picks a source straight from the grid with no popup; source_id is what submit
                // sends.
                source_id = classifyList.get(position).getSource_id();
                classifyGoodsAdapter.setSelectPosition(position);
            }
        });
    }

    /**
     * Handles both list replies, told apart by code: 1 is the category list and 2 is the source
     * list. Data is appended, so a repeated reply would duplicate entries. In edit mode the item
     * matching the video's own id is preselected; otherwise the first item becomes the default,
     * and an empty list leaves the id unset.
     */
    @Override
    public void showContent(BaseBean<List<ConstantBean>> result) {
        if (1 == result.getCode()) {
            if (result.getData() != null && result.getData().size() > 0) {
                listString.addAll(result.getData());
                if (videoBean != null) {
                    // Loops over every entry without breaking, so if two entries share the id, the
                    // last one ends up preselected.
                    for (int i = 0; i < listString.size(); i++) {
                        if (listString.get(i).getIndustry_id().equals(videoBean.getIndustry_id())) {
                            deliverAdapter.setPosition(i);
                        }
                    }
                }
                //初始化是默认选择第一个(编辑时保留视频自己的分类)
                if (videoBean == null) {
                    industry_id = listString.get(0).getIndustry_id();
                }
            }
        } else if (2 == result.getCode()) {
            if (result.getData() != null && result.getData().size() > 0) {
                classifyList.addAll(result.getData());
                if (videoBean != null) {
                    for (int i = 0; i < classifyList.size(); i++) {
                        if (classifyList.get(i).getSource_id().equals(videoBean.getSource_id())) {
                            classifyGoodsAdapter.setPosition(i);
                        }
                    }
                }
                rvGroup.setAdapter(classifyGoodsAdapter);
                //初始化是默认选择第一个(编辑时保留视频自己的货源)
                if (videoBean == null) {
                    source_id = classifyList.get(0).getSource_id();
                }
            }
        }
    }

    /**
     * Click dispatcher for the bound views. The picker and the submit run only when
     * Utils.isFastrequest(1500) returns false, which keeps a quick double tap from acting twice.
     */
    @OnClick({R.id.layoutUp, R.id.tvSelect, R.id.tvInd, R.id.tvUp, R.id.iv_delete,R.id.ivFile})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivFile:
                // The preview opens only when a picked video path or, in edit mode, the cover URL
                // is set.
                if (!TextUtils.isEmpty(imagePath)) {
                    Intent intent = new Intent(this, PreviewVideoActivity.class);
                    intent.putExtra("imagePath", imagePath);
                    LogUtils.d("imagePath" + imagePath + "sasasas");
                    startActivity(intent);
                }
                break;
            case R.id.iv_delete://删除视频重新添加视频
                // Resets every piece of upload state so that a new pick starts from scratch.
                // Clearing videoBean makes submit require a fresh upload at state 2, while
                // video_id is kept, so submit still goes to videoEdit.
                video_url = "";
                imagePath = "";
                isUpSuccess = 0;
                tvUp.setBackgroundColor(Color.parseColor("#999999"));
                cp_progress.setProgress(0);
                tvProcess.setText("0%");
                videoBean = null;
                layout_1.setVisibility(View.GONE);
                layoutUp.setVisibility(View.VISIBLE);
                ivFile.setVisibility(View.GONE);
                break;
            case R.id.layoutUp:
                // The permission check comes first; the picker popup is then shown either from
                // getPersimmions or from onRequestPermissionsResult.
                if (!Utils.isFastrequest(1500)) {
                    getPersimmions();
                }
                break;
            case R.id.tvSelect:
            // Both open the category popup, anchored on rvGroup.
            case R.id.tvInd:
                showpopw(rvGroup);
                break;
            case R.id.tvUp:
                if (!Utils.isFastrequest(1500)) {
                    // Checks run in order and stop at the first failure: a trimmed title of 5 to
                    // 100 characters, a category, a source, the agreement box ticked, a chosen
                    // video, and then the digit-run check below.
                    if (TextUtils.isEmpty(eTitle.getText().toString().trim())) {
                        showToast("请输入视频的描述！");
                        return;
                    }
                    if (eTitle.getText().toString().trim().length() < 5) {
                        showToast("视频的描述不能少于5个字！");
                        return;
                    }
                    if (eTitle.getText().toString().trim().length() > 100) {
                        showToast("视频的描述不能多余100个字！");
                        return;
                    }
                    if (TextUtils.isEmpty(industry_id)) {
                        showToast("请选择视频的产品分类！");
                        return;
                    }
                    if (TextUtils.isEmpty(source_id + "")) {
                        showToast("请选择视频的货源！");
                        return;
                    }
                    if (!cb_1.isChecked()) {
                        showToast("请同意人货通用户视频上传协议！");
                        return;
                    }
                    if (TextUtils.isEmpty(imagePath)) {
                        showToast("请选择产品视频上传！");
                        return;
                    }
                    // Each string that Utils.getFullNumFromString returns from the title is
                    // checked, and any of 11 or more characters blocks submit; for example, a run
                    // like 12345678901 is rejected, while 12345 passes.
                    List<String> numList = Utils.getFullNumFromString(eTitle.getText().toString().trim());
                    for (int i = 0; i < numList.size(); i++) {
                        if (numList.get(i).length() >= 11) {
                            showToast("视频的描述有疑似手机号码的数字字符串！");
                            return;
                        }
                    }
                    // Built before the upload-state check. img_url comes from showImg or from the
                    // edited video, and the trimmed title is passed twice; upLoadVideo later sends
                    // it as both the title and the comment.
                    ossBean = new OssBean(eTitle.getText().toString().trim(), img_url, eTitle.getText().toString().trim(), resolution, industry_id, source_id);
                    if (TextUtils.isEmpty(imagePath)) {
                        showToast("请上传视频!");
                        return;
                    }
                    mProgressDialog.show();
                    // Edit mode submits at once with the existing video_url. A new video needs its
                    // upload finished: state 1 shows a wait message, state 2 submits, and state 0
                    // just closes the dialog without a message.
                    if (videoBean != null) {
                        ossBean.setVideo_url(video_url);
                        upLoadVideo(ossBean);
                    } else {
                        if (1 == isUpSuccess) {
                            mProgressDialog.dismiss();
                            showToast("视频正在准备中，稍后再次点击提交!");
                        } else if (2 == isUpSuccess) {
                            upLoadVideo(ossBean);
                        } else {
                            mProgressDialog.dismiss();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Opens the category picker. A new PopupWindow is made around the shared view on each call,
     * sized to the screen width minus 80 pixels with a height that wraps its content, and the
     * screen stays at half alpha until the popup is dismissed.
     */
    private void showpopw(View v) {
        backgroundAlpha(0.5f);
        TextView tvClose = view.findViewById(R.id.tvClose);
        ImageView tvSave = view.findViewById(R.id.tv_save);
        RecyclerView rvConstant = view.findViewById(R.id.rvConstant);
        rvConstant.setItemAnimator(new DefaultItemAnimator());
        rvConstant.setLayoutManager(new GridLayoutManager(this, 3));
        rvConstant.setAdapter(deliverAdapter);

        popWindow = new PopupWindow(view, Utils.getScreenWidth(this) - 80, ViewGroup.LayoutParams.WRAP_CONTENT);

        showPop(v, popWindow);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha(1.0f);
                popWindow.dismiss();
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            // Only dismisses the popup; the dismiss listener restores full alpha, and the
            // selection made through item clicks is kept.
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        // The selection applies at click time, not on save: industry_id and the label change
        // immediately.
        deliverAdapter.setOnItemClickListener(new DeliverGoodsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                deliverAdapter.setSelectPosition(position);
                popSelection = position;
                industry_id = listString.get(position).getIndustry_id();
                tvInd.setText(listString.get(position).getIndustry_name());
            }
        });
    }

    /**
     * Restores screen alpha however the popup closes, including an outside touch or the back key.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1.0f);
        }
    }

    /**
     * 设置弹窗
     *
     * @param v
     * @param popWindow
     */
    public void showPop(View v, PopupWindow popWindow) {
        // Focusable and outside-touchable, with a background drawable set, so a touch outside the
        // popup or the back key dismisses it; it is shown centered and shifted 100 pixels down.
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popWindow.setOnDismissListener(new poponDismissListener());
        popWindow.showAtLocation(v, Gravity.CENTER, 0, 100);
    }

    private String resolution = "";
    int popSelection = -1;
    private String imagePath = "";
    /**
     * Holds milliseconds as read from the media store, then seconds after the conversion in
     * onActivityResult; it is compared against the grade limits.
     */
    int duration = 0;//视频时长
    /**
     * Member grade from showString code 5; it stays 0, with the 15-second limit, until that reply
     * arrives.
     */
    int grade = 0;//会员等级
    private String destPath = "";
    /**
     * Fixed folder for compressed videos; every compression writes the same file name there and
     * replaces the previous file.
     */
    private String outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    /**
     * Upload percentage written by the upload callback and read by mHandler.
     */
    private int progress = 0;

    /**
     * Handles a picked video from any result that carries data; the request and result codes are
     * not checked. Size, duration and file path come from the media store row for the returned
     * URI, and the limits below decide whether the video is rejected, uploaded directly or
     * compressed first.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            long size = 0;
            Uri videoUri = data.getData();
            ContentResolver cr = getContentResolver();
            if (cr != null && videoUri != null) {

                Cursor cursor = cr.query(videoUri, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {

                    size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));

                    duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));

                    // DATA is the file path on disk, which the preview, the compression and the
                    // upload all read.
                    imagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    int i = imagePath.lastIndexOf("/");
                    String fileName = imagePath.substring(i + 1, imagePath.length());
                    LogUtils.d("imagePath" + imagePath + "size" + size + "duration" + duration + "filesasa" + fileName);

                }
                LogUtils.d("imagePath" + imagePath);
                // Only values above 1000 are divided, using integer division: 15,900 ms becomes 15
                // s and passes the 15-second limit, while 16,000 ms becomes 16 and fails it.
                if (duration > 1000) {
                    duration = duration / 1000;//转化为秒
                }
                // Checks run in order: a missing duration, then the limit for the current grade
                // (15 s for grades 0 and 1, 60 for 2, 120 for 3, 180 for 4, and no duration limit
                // for other grades), then the 100,000,000-byte size limit. Any rejection clears
                // imagePath, so submit asks for a video again.
                if (duration <= 0) {
                    showToast("请选择视频上传!");
                } else if (grade == 0 && duration > 15) {
                    imagePath = "";
                    showToast("非会员上传视频时长不可超过15秒，请重新上传视频!");
                } else if (1 == grade && duration > 15) {
                    imagePath = "";
                    showToast("普通会员上传视频时长不可超过15秒，请重新上传视频!");
                } else if (2 == grade && duration > 60) {
                    imagePath = "";
                    showToast("白银会员上传视频时长不可超过60秒，请重新上传视频!");
                } else if (3 == grade && duration > 120) {
                    imagePath = "";
                    showToast("黄金会员上传视频时长不可超过120秒，请重新上传视频!");
                } else if (4 == grade && duration > 180) {
                    imagePath = "";
                    showToast("钻石会员上传视频时长最多不可超过180秒，请重新上传视频!");
                } else if (size > 100000000) {
                    imagePath = "";
                    showToast("视频超过100M，请重新上传视频!");
                } else {

                    // Shows the preview and starts the upload path. Files up to 60,000,000 bytes
                    // upload as they are; larger ones are compressed into outputDir first and
                    // uploaded only from onSuccess, so a failed compression leaves the preview
                    // shown but starts no upload.
                    ImageLoader.load(this, imagePath, ivFile);
                    layoutUp.setVisibility(View.GONE);
                    LogUtils.d("imagePath" + imagePath);
                    ivFile.setVisibility(View.VISIBLE);
                    //视频压缩上传(文件大小超过60M，进行压缩，压缩成功后上传压缩后的文件)
                    if (size <= 60000000) {
                        destPath = imagePath;
                        upLoadFile();
                    } else {
                        destPath = outputDir + File.separator + "VID_rhtcompress.mp4";
                        VideoCompress.compressVideoMedium(imagePath, destPath, new VideoCompress.CompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess() {
                                // Pointing imagePath at the compressed file makes upLoadFile and
                                // the preview work on that file.
                                imagePath = destPath;
                                upLoadFile();
                            }

                            @Override
                            public void onFail() {
                            }

                            @Override
                            public void onProgress(float percent) {
                            }
                        });
                    }
                }
            }
        }
    }

    //初始化上传内容并上传
    private void upLoadFile() {
        // Binds the credentials from showAdd to this file; if they have not arrived yet, getBitmap
        // stops before uploading.
        loadVideo = new UpLoadVideoFile(this, imagePath, AccessKeyId, SecurityToken, AccessKeySecret);
        vodsVideoUploadClient = loadVideo.getVodsVideoUploadClient();
        vodSessionCreateInfo = loadVideo.getVodSessionCreateInfo();
        getBitmap(imagePath, ivFile);
    }

    /**
     * Takes a frame near the start as the thumbnail and builds the resolution string from it, so a
     * 720×1280 frame gives "720/1280". It then moves to state 1, shows the progress ring and
     * uploads the video with its session info. If no frame is returned, nothing is uploaded and
     * the state stays as it was.
     */
    public void getBitmap(String videoPath, ImageView imageView) {
        if (TextUtils.isEmpty(AccessKeyId)) {
            showToast("未获得接口凭证!");
            return;
        }
        // Failures to open the file are only printed, and the code then goes on to request a
        // frame.
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            FileInputStream inputStream = new FileInputStream(new File(videoPath).getAbsolutePath());
            media.setDataSource(inputStream.getFD());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Bitmap bitmap = media.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);//时间单位为微秒
        imageView.setImageBitmap(bitmap);//这里的imageView为显示图片的view
        if (bitmap != null) {
            resolution = bitmap.getWidth() + "/" + bitmap.getHeight();
            LogUtils.d("resolution" + resolution + "duration" + duration);
            try {
                media.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Set before the upload call, so the back key is blocked while the upload runs.
            isUpSuccess = 1;
            layout_1.setVisibility(View.VISIBLE);
            cp_progress.setStatus(CircleProgressBar.Status.Loading);

            vodsVideoUploadClient.uploadWithVideoAndImg(vodSessionCreateInfo, new VODSVideoUploadCallback() {
                @Override
                public void onUploadSucceed(String videoId, String imageUrl) {
                    // Stores the second argument as video_url and the id as vod_id; upLoadVideo
                    // sends vod_id.
                    isUpSuccess = 2;//上传视频成功
                    video_url = imageUrl;
                    vod_id = videoId;
                    LogUtils.d("onUploadSucceedvideoId:" + videoId + "imageUrl" + imageUrl);
                }

                @Override
                public void onUploadFailed(String code, String message) {
                    LogUtils.d("onUploadFailedcode" + code + "message" + message);
                    // No video was uploaded: back works again, and submit asks for a video.
                    isUpSuccess = 0;
                    imagePath = "";
                }

                @Override
                public void onUploadProgress(long uploadedSize, long totalSize) {
                    LogUtils.d("onUploadProgress" + uploadedSize * 100 / totalSize);
                    // Percentage by integer division: 30,000,000 of 60,000,000 bytes gives 50.
                    // Views are updated through mHandler rather than from this callback.
                    progress = (int) (uploadedSize * 100 / totalSize);
                    mHandler.sendEmptyMessage(1);
                }

                @Override
                public void onSTSTokenExpried() {
                    LogUtils.d("onSTSTokenExpried");
                    // Refreshes with the credentials still held from showAdd; no new ones are
                    // fetched here.
                    vodsVideoUploadClient.refreshSTSToken(AccessKeyId, SecurityToken, AccessKeySecret, "10000");
                }

                @Override
                public void onUploadRetry(String code, String message) {
                    LogUtils.d("onUploadRetrycode" + code + "message" + message);
                }

                @Override
                public void onUploadRetryResume() {
                    LogUtils.d("onUploadRetryResume");
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkCbm();
    }

    private String video_url = "";
    private String img_url = "";
    private String industry_id = "";
    private String vod_id = "";
    private String source_id = "";
    private OssBean ossBean;

    @Override
    public void showImg(String url) {
        if (!TextUtils.isEmpty(url)) {
            img_url = url;
        }
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showError(Throwable msg) {
    }

    private String AccessKeyId;
    private String AccessKeySecret;
    private String SecurityToken;

    @Override
    public void showAdd(BaseBean<Siteinfo> result) {
        if (2 == result.getCode()) {
            AccessKeyId = result.getData().getAccessKeyId();
            AccessKeySecret = result.getData().getAccessKeySecret();
            SecurityToken = result.getData().getSecurityToken();
        } else if (3 == result.getCode()) {
            mProgressDialog.dismiss();
            showToast("视频上传成功!");
            video_url = "";
            isUpSuccess = 0;
            cp_progress.setProgress(100);
            layout_1.setVisibility(View.GONE);
            finish();
        }
    }

    /**
     * 执行上传视频操作
     */
    public void upLoadVideo(OssBean bean) {
        // Sends the record fields as a string map. The three URL fields are sent empty, and vod_id
        // carries the id from onUploadSucceed; in edit mode it stays empty unless a new upload has
        // finished. A non-empty video_id selects videoEdit; otherwise videoAdd is called.
        Map<String, String> params = new HashMap<>();
        params.put("title", bean.getTitle());
        params.put("vod_id", vod_id);
        params.put("video_url", "");
        params.put("gif_url", "");
        params.put("img_url", "");
        params.put("comment", bean.getTitle());
        params.put("resolution", bean.getResolution());
        params.put("industry_id", bean.getIndustry_id());
        params.put("source_id", bean.getSource_id());
        if (!TextUtils.isEmpty(video_id)) {
            params.put("video_id", video_id);
            mPresenter.videoEdit(params);
        } else {
            mPresenter.videoAdd(params);
        }

    }

    @Override
    public void showString(BaseBean<String> result) {
        if (5 == result.getCode()) {
            grade = Integer.parseInt(result.getMsg());
            LogUtils.d("grade" + grade);
            if (grade == 0) {
                tvGrade.setText("你当前非会员，可上传15秒内视频哦");
            } else if (1 == grade) {
                tvGrade.setText("你当前为普通会员，可上传15秒内视频哦");
            } else if (2 == grade) {
                tvGrade.setText("你当前为白银会员，可上传60秒内视频哦");
            } else if (3 == grade) {
                tvGrade.setText("你当前为黄金会员，可上传120秒内视频哦");
            } else if (4 == grade) {
                tvGrade.setText("你当前为钻石会员，可上传180秒内视频哦");
            }
        } else if (3 == result.getCode()) {
            mProgressDialog.dismiss();
            showToast("视频编辑成功!");
            finish();
        }
    }

    @Override
    public void showError() {

    }

    @Override
    public void showResult(BaseBean<ResultStringBean> result) {

    }

    /**
     * 动态获取权限，Android 6.0 新特性，一些保护权限，除了要在AndroidManifest中设置一下，还要动态获取
     */
    @TargetApi(23)
    public void getPersimmions() {
        // From API 23, the storage permission decides the path. If it is missing, one request
        // covers storage plus camera when camera is also missing, and the picker popup opens from
        // onRequestPermissionsResult. If storage is granted, the popup opens now whether or not
        // camera is. Below 23 the popup opens directly.
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> permissions = new ArrayList<String>();
            // 相机权限
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            // 存储写入权限
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permissions.size() > 0) {
                    requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
                }
            } else {
                popwVideo = new PopwVideo(this);
                popwVideo.showView(ivBack);
            }
        } else {
            popwVideo = new PopwVideo(this);
            popwVideo.showView(ivBack);
        }
    }

    @TargetApi(23)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
            if (shouldShowRequestPermissionRationale(permission)) {
                LogUtils.d("拒绝1");
            } else {
                permissionsList.add(permission);
                return false;
            }
        } else {
            showToast("您已拒绝了相机权限,请去设置中打开！");
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only grantResults[0] is checked, which is the camera result when both permissions were
        // requested; if it is granted, the picker popup opens.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            popwVideo = new PopwVideo(this);
            popwVideo.showView(ivBack);
        } else {
            showToast("您拒绝了相机权限！");
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window: 0.5 dims it behind the popup and 1.0
        // restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    public void onBackPressed() {
        // Closes an open popup first; otherwise leaves the page.
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the first press of the back key and consumes it: the page closes only at upload
        // state 0, and otherwise a toast asks the user to stay. Repeats of a held key fall through
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (isUpSuccess == 0) {
                finish();
            } else {
                showToast("视频正在上传中，请不要离开当前页面!");
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    ClipboardManager cbm = null;

    public void checkCbm() {
        // Takes the first clip item as text, trims it, removes every tab, carriage return and
        // newline, and writes the result back as plain text; for example, a clip of the two lines
        // "ab" and " cd" becomes "ab cd". An empty clip is left alone.
        cbm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (cbm.hasPrimaryClip()) {
            CharSequence clipText = cbm.getPrimaryClip().getItemAt(0).coerceToText(this);
            if (!TextUtils.isEmpty(clipText)) {
                String text = clipText.toString().trim();
                text = text.replaceAll("\t|\r|\n", "");
                cbm.setText(text);
            }
        }
    }

    /**
     * 启动GIF图片生成
     */
    private void tryMake(String durationStr, String imagePath, String video_url) {
        //GIF图片的存储路径
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "rhtgif";
        // Starts GIF generation from the video URL and local path into a "rhtgif" folder under
        // external storage, passing the last three numbers through unchanged.
        GifMakeService.startMaking(this, durationStr, video_url, imagePath, path, 0, 3000, 100);
    }

}
