/*
 * Lists the user's saved shipper addresses and lets them search, set a default by tapping an item,
 * delete an item or add a new one. Lists load through MineAddressPresenter.getData into
 * showContent, which replaces addList. Both ressDefault and deleteAddress answer in showResult,
 * which tells them apart by code: 2 for a default set, 1 for a delete. selectPosition, addressBean
 * and is_default carry the needed item from each request to its response. Adding opens
 * AddAddressActivity; when it returns result code 33 for request 2011, the list is reloaded.
 */
package com.dalritor.deliver.ui.delivier.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.moder.bean.AddressBean;
import com.dalritor.deliver.moder.bean.LastNameBean;
import com.dalritor.deliver.presenter.MineAddressPresenter;
import com.dalritor.deliver.presenter.contract.MineAddressContract;
import com.dalritor.deliver.ui.delivier.adapter.OfterUsedAdapter;
import com.dalritor.deliver.ui.mine.activity.AddAddressActivity;
import com.dalritor.deliver.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OfterUsedActivity extends BaseActivity<MineAddressPresenter> implements MineAddressContract.View {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;

    @BindView(R.id.id_tv_right)
    TextView id_tv_right;
    @BindView(R.id.id_iv_right)
    ImageView id_iv_right;

    @BindView(R.id.rv_ofter)
    RecyclerView rv_ofter;
    @BindView(R.id.tvNew)
    TextView tvNew;
    @BindView(R.id.etSerch)
    EditText etSerch;

    @BindView(R.id.layoutAdd)
    LinearLayout layoutAdd;
    @BindView(R.id.layoutEmpty)
    LinearLayout layoutEmpty;
    @BindView(R.id.layoutImg)
    RelativeLayout layoutImg;

    List<AddressBean> addList=new ArrayList<>();
    private boolean onMore = true;
    int pageIndex=1;
    int pageSize=5;
    private int length = -1;
    private OfterUsedAdapter mAdapter;
    /**
     * Only type 0 sets the shipper title and button text; the value is also forwarded to
     * AddAddressActivity.
     */
    private int type=0;

    /**
     * Index to mark as default when a code-2 response arrives in showResult.
     */
    private int selectPosition=-1;

    /**
     * The item being deleted, kept so the code-1 response can remove it from addList.
     */
    AddressBean addressBean=null;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_ofter_used;
    }

    @Override
    protected void initEventAndData() {
        id_tv_right.setVisibility(View.GONE);

        layoutImg.setVisibility(View.GONE);
        id_iv_right.setVisibility(View.GONE);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        type = getIntent().getIntExtra("type",0);
        if (type == 0) {
            tvTitle.setText("常用发货人");
            tvNew.setText("新建发货地址");
        }
        id_tv_right.setTextColor(getResources().getColor(R.color.colorPrimary));

        etSerch.setFilters(new InputFilter[]{Utils.biaoQ(this)});

        Map<String, String> params = new HashMap<>();
        // The first load sends no search_key.
        mPresenter.getData(params);
        // isCar must be read before the adapter is built, because the adapter receives it.
        isCar=getIntent().getIntExtra("isCar",0);
        mAdapter=new OfterUsedAdapter(this,addList,isCar);

        mAdapter.setOnItemClickListener(new OfterUsedAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // The response carries only a code, so the tapped index is remembered for
                // showResult.
                selectPosition=position;
                    Map<String, String> params = new HashMap<>();
                    params.put("address_id", addList.get(position).getAddress_id());
                    params.put("address_type", "1");
                    mPresenter.ressDefault(params);

            }
        });

        tvNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent=new Intent(OfterUsedActivity.this,AddAddressActivity.class);
                intent.putExtra("type",type);
                intent.putExtra("isCar",isCar);
                // The add screen is told how many addresses already exist.
                intent.putExtra("size",addList.size());
                // With isCar 1 the add screen replaces this one; otherwise it is started for
                // request 2011, which onActivityResult checks.
                if(1==isCar){
                    startActivity(intent);
                    finish();
                }else {
                    startActivityForResult(intent,2011);
                }

            }
        });
        layoutAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(OfterUsedActivity.this,AddAddressActivity.class);
                intent.putExtra("type",type);
                intent.putExtra("isCar",isCar);
                intent.putExtra("size",addList.size());
                if(1==isCar){
                    startActivity(intent);
                    finish();
                }else {
                    startActivityForResult(intent,2011);
                }
            }
        });

        etSerch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search repeats the tvSerch handler and then hides the keyboard.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    pageIndex=1;
                    Map<String, String> params = new HashMap<>();
                    params.put("search_key", etSerch.getText().toString().trim());
                    mPresenter.getData(params);

                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(OfterUsedActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                }
                // Returning false lets the editor's default action handling continue.
                return false;
            }
        });
        mAdapter.setOnItemDelete(new OfterUsedAdapter.OnItemDelete() {
            @Override
            public void onItemClick(int position) {

                // The default flag is saved before the request, so showResult can tell whether the
                // deleted item was the default.
                is_default=addList.get(position).getIs_default();
                addressBean=addList.get(position);
                Map<String, String> params = new HashMap<>();
                params.put( "address_id",addList.get(position).getAddress_id());
                mPresenter.deleteAddress(params);
            }
        });

    }


    @Override
    public void showContent(BaseBean<List<AddressBean>> bean) {
        if (1 != bean.getCode()) {
            showToast(bean.getMsg());
        } else {
            if (bean.getData() != null && bean.getData().size() > 0) {
                layoutEmpty.setVisibility(View.GONE);
                addList.clear();
                addList.addAll(bean.getData());
                // The layout manager and adapter are attached again on every non-empty response.
                rv_ofter.setLayoutManager(new LinearLayoutManager(this));
                rv_ofter.setAdapter(mAdapter);
                // no default address yet: make the first one the default
                if(etSerch.getText().toString().trim().isEmpty()&&bean.getData().size()>=1&&"0".equals(bean.getData().get(0).getIs_default())){

                    selectPosition=0;
                    Map<String, String> params = new HashMap<>();
                    params.put("address_id", addList.get(0).getAddress_id());
                    params.put("address_type", "1");
                    mPresenter.ressDefault(params);

                }
            } else {
                // On an empty result addList and the adapter are cleared.
                addList.clear();
                mAdapter.notifyDataSetChanged();
                layoutEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick(R.id.tvSerch)
    public void onViewClicked() {
        pageIndex=1;
        Map<String, String> params = new HashMap<>();
        params.put("search_key", etSerch.getText().toString().trim());
        mPresenter.getData(params);
    }

    @Override
    public void showImg(String img) {

    }

    @Override
    public void showName(BaseBean<LastNameBean> bean) {

    }

    @Override
    public void showLogistic(String b, int position, int childPorition) {

    }

    @Override
    public void showResult(BaseBean<AddressBean> bean) {

        // Example: with three items whose default is item 2, tapping item 0 leaves the flags as 1,
        // 0, 0 and moves the adapter highlight to 0.
        if (2 == bean.getCode()) {
            for(int i=0;i<addList.size();i++){
                addList.get(i).setIs_default("0");
            }
            addList.get(selectPosition).setIs_default("1");
            mAdapter.setSelectPosition(selectPosition);
            showToast("默认地址设置成功!");
        } else if(1 == bean.getCode()){
            // Removal goes by the saved object rather than an index.
            addList.remove(addressBean);
            mAdapter.notifyDataSetChanged();
            showToast("地址删除成功!");
            // the deleted address was the default: the first remaining one takes its place
            if("1".equals(is_default)&&addList.size()>0){
                // address_id and selectPosition are both set so the next code-2 response marks
                // item 0.
                address_id=addList.get(0).getAddress_id();
                selectPosition=0;
                Map<String, String> params = new HashMap<>();
                params.put("address_id", address_id);
                params.put("address_type", "1");
                mPresenter.ressDefault(params);
            }



        }else{
            // Any other code shows the server message and leaves the list unchanged.
            showToast(bean.getMsg());
        }

    }

    private int isCar=0;
    private String is_default="";
    private String address_id="";

    @Override
    public void showError() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads only when request 2011 returns code 33; the reload ignores any text in the
        // search box.
        if (requestCode == 2011 && resultCode == 33) {
            addList.clear();
            pageIndex = 1;
            mAdapter.notifyDataSetChanged();
            Map<String, String> params = new HashMap<>();
            mPresenter.getData(params);

        }

    }

}
