/*
 * Collects details for one shipment and hands them back to the calling screen as a result: a goods
 * category picked from a four-column grid, the weight, and the length, width and height. An
 * incoming "goodsfo" bean prefills the fields and a "position" extra preselects a category. The
 * presenter's list response fills the grid and sets goodinfo. Item clicks change initPosition and
 * goodinfo, and three text watchers turn the dimensions into a volume in etFang. The confirm
 * button checks the weight and category, copies the field values into goodinfo and returns it with
 * RESULT_OK under "goodsInfo", along with "position".
 */
package com.dalritor.deliver.ui.delivier.activity;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritor.deliver.MainActivity;
import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.moder.bean.ConstantBean;
import com.dalritor.deliver.presenter.ConstantGoodsPresenter;
import com.dalritor.deliver.presenter.contract.ConstantGoodsContract;
import com.dalritor.deliver.ui.delivier.adapter.GoodsInfoAdapter;
import com.dalritor.deliver.util.SPUtils;
import com.dalritor.deliver.util.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsActivity extends BaseActivity<ConstantGoodsPresenter> implements ConstantGoodsContract.View {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.rvConstant)
    RecyclerView rvConstant;

    @BindView(R.id.etWidth)
    EditText etWidth;
    @BindView(R.id.etLength)
    EditText etLength;
    @BindView(R.id.etHeight)
    EditText etHeight;
    @BindView(R.id.etKg)
    EditText etKg;
    @BindView(R.id.tv_comfirm)
    TextView tv_comfirm;
    @BindView(R.id.tvTop)
    TextView tvTop;
    @BindView(R.id.etFang)
    TextView etFang;


    GoodsInfoAdapter constantAdapter=null;
    List<ConstantBean> listString=new ArrayList<>();
    /**
     * Index of the selected category; 14 unless the caller passes another, and -1 after the
     * selected item is unchecked.
     */
    private int initPosition=14;
    ConstantBean goodinfo=null;
    /**
     * Holds the bean the caller passed in, so unchecking the current category can restore goodinfo
     * to it (null when no bean was passed).
     */
    ConstantBean oldGoodinfo=null;
    private List<ConstantBean> selectedCategories = new ArrayList<>();

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_goods_info;
    }

    @Override
    protected void initEventAndData() {
        tvTitle.setText("物品信息");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Prefill runs before etText attaches the watchers, so these setText calls do not
        // recompute the volume, and the dimension fields are copied into length, width and height
        // directly.
        if(getIntent().getSerializableExtra("goodsfo")!=null){
            goodinfo=(ConstantBean)getIntent().getSerializableExtra("goodsfo");
            oldGoodinfo=(ConstantBean)getIntent().getSerializableExtra("goodsfo");
            kg=goodinfo.getKg();
            cubic=goodinfo.getCubic();
            etKg.setText(""+goodinfo.getKg());
            etFang.setText(Utils.getFilterNull(""+goodinfo.getCubic()));
            // A dimension of 0 or less leaves its field blank and its field value at 0.
            if(goodinfo.getLength()>0){
                length=goodinfo.getLength();
                etLength.setText(""+goodinfo.getLength());
            }
            if(goodinfo.getWidth()>0){
                width=goodinfo.getWidth();
                etWidth.setText(""+goodinfo.getWidth());
            }
            if(goodinfo.getHeight()>0){
                height=goodinfo.getHeight();
                etHeight.setText(""+goodinfo.getHeight());
            }

            // Without a "position" extra the default of 14 stays in effect.
            initPosition=getIntent().getIntExtra("position",14);

        }

        tv_comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the typed weight, which must be a positive number.
                if (TextUtils.isEmpty(etKg.getText().toString().trim())||Double.parseDouble(etKg.getText().toString().trim()) <= 0) {

                    showToast("请输入物品总重量!");

                    return;
                }
                // -1 appears only when the selected grid item was unchecked.
                if(initPosition<0){
                    showToast("请选择物品品类!");
                    return;
                }

                // Typed weight does not update kg by itself, so it is read again here before the
                // +/- buttons' value can go stale.
                kg=Double.parseDouble(etKg.getText().toString().trim());
                // The cubic value is taken as text from etFang, which holds either the computed
                // volume or the prefilled value.
                goodinfo.setCubic(etFang.getText().toString().trim());
                goodinfo.setHeight(height);
                goodinfo.setWidth(width);
                goodinfo.setLength(length);
                goodinfo.setKg(kg);
                // The target class plays no part in delivery: setResult hands this Intent back to
                // the caller's onActivityResult.
                Intent intent=new Intent(GoodsActivity.this,CargoDeliverNewActivity.class);
                intent.putExtra("goodsInfo",goodinfo);
                intent.putExtra("position",initPosition);
                setResult(RESULT_OK,intent);

                finish();

            }
        });

        // Watchers are attached only after the prefill above.
        etText();
        Map<String, String> params = new HashMap<>();
        // The category list arrives asynchronously in showConstant, which also attaches the
        // adapter to the RecyclerView.
        mPresenter.getData(params);
        // The adapter shares listString, so filling that list in showConstant is what gives it
        // items.
        constantAdapter=new GoodsInfoAdapter(this,listString);
        rvConstant.setItemAnimator(new DefaultItemAnimator());
        rvConstant.setLayoutManager(new GridLayoutManager(GoodsActivity.this,4));


        constantAdapter.setOnItemClickListener(new GoodsInfoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, boolean isCheck, CheckBox cb_3) {

                if(isCheck){

                    // selection change must not happen while the list is laying out
                    if (rvConstant.isComputingLayout()) {
                        // initPosition and goodinfo change at once, but the adapter highlight is
                        // deferred to the post below.
                        initPosition=position;
                        goodinfo=listString.get(initPosition);
                        rvConstant.post(new Runnable() {
                            @Override
                            public void run() {
                                // The post reads the field when it runs, so a newer click before
                                // then wins.
                                constantAdapter.setSelectPosition(initPosition);
                            }
                        });
                    }else {
                        initPosition=position;
                        goodinfo=listString.get(initPosition);
                        constantAdapter.setSelectPosition(initPosition);
                    }

                }else{
                    // Unchecking an item other than the selected one leaves the selection
                    // unchanged.
                    if(initPosition==position){
                        initPosition=-1;
                        goodinfo=oldGoodinfo;
                    }
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void showConstant(BaseBean<List<ConstantBean>> bean) {
        // Only code 1 with a non-empty list fills the grid; any other response leaves it empty.
        if (1 == bean.getCode()) {
            if (bean.getData() != null && bean.getData().size() > 0) {
                listString.addAll(bean.getData());
                // init receives the preselected index before the adapter is attached.
                constantAdapter.init(initPosition);
                rvConstant.setAdapter(constantAdapter);
                // goodinfo becomes the preselected list item, or the last one when initPosition
                // is outside the list.
                goodinfo=listString.get(initPosition>=0&&initPosition<listString.size()?initPosition:bean.getData().size()-1);

            }
        }
    }

    @Override
    public void showContent(BaseBean<String> bean) {
        // On success this marks "is_cate" in SPUtils and opens MainActivity; on failure it shows
        // the response data as a toast.
        if (1 != bean.getCode()) {
            showToast(bean.getData());
        } else {
            SPUtils.putBoolean(this,"is_cate",true);
            showToast("设置成功!");
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);

        }
    }

    @Override
    public void showError() {

    }

    /**
     * These mirror the input fields: kg changes through the buttons and on confirm, and each
     * dimension changes through its watcher. cubic is set only from the incoming bean.
     */
    private double kg=0;
    private int length=0;
    private int width=0;
    private int height=0;
    private String cubic="";

    @OnClick({R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_3:
                // Decrement applies only above 1: 2.0 becomes 1.0 and then stays there, while 1.5
                // becomes 0.5.
                if (kg > 1) {
                    kg -= 1;
                }
                etKg.setText(""+kg);
                break;
            case R.id.tv_4:

                // Starts from the last kg value, not from text typed since then.
                kg += 1;
                etKg.setText(""+kg);
                break;
            case R.id.tv_5:
                // tv_5 and tv_6 both put back the cubic value from the incoming bean, which is
                // empty when none was passed.
                etFang.setText(""+cubic);

                break;
            case R.id.tv_6:
                etFang.setText(""+cubic);

                break;

        }
    }


    /**
     * Attaches one watcher to each dimension field. Each updates its own dimension and rewrites
     * etFang only when all three are positive; otherwise etFang keeps its previous value.
     */
    public void etText(){

        etLength.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text sets the length to 0. Integer.parseInt throws unless the text is
                // a plain integer.
                length=TextUtils.isEmpty(s.toString())?0:Integer.parseInt(s.toString());
                if(length>0&&width>0&&height>0){
                    DecimalFormat df=new DecimalFormat("0.000");
                    // The division is floating point: 50×40×30 = 60000 → "0.060",
                    // 10×10×15 = 1500 → "0.002".
                    String volume=df.format(length*width*height/1000.0/1000.0);
                    etFang.setText(volume);
                }
            }
        });

        etWidth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Same rule as the length watcher, applied to width.
                width=TextUtils.isEmpty(s.toString())?0:Integer.parseInt(s.toString());
                if(length>0&&width>0&&height>0){
                    DecimalFormat df=new DecimalFormat("0.000");
                    String volume=df.format(length*width*height/1000.0/1000.0);
                    etFang.setText(volume);
                }
            }
        });
        etHeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule again for height; with any dimension at 0, etFang is left as it was.
                height=TextUtils.isEmpty(s.toString())?0:Integer.parseInt(s.toString());
                if(length>0&&width>0&&height>0){
                    DecimalFormat df=new DecimalFormat("0.000");
                    String volume=df.format(length*width*height/1000.0/1000.0);
                    etFang.setText(volume);
                }
            }
        });



    }

}
