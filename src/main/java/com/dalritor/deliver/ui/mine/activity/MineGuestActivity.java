/*
 * Shows the user's saved customer addresses and lets them narrow the list by tapping a surname
 * chip or typing a search keyword, delete an entry, or go on to add one. Startup asks the
 * presenter for both the customer list and the surname list. The presenter answers through
 * showContent, showName and showResult, which fill addList and listString, the lists behind the
 * two adapters. The shared params map keeps the current search_key and family_name and is resent
 * on every filter change. Adding an address either hands off to AddAddressActivity and closes, or
 * waits for result code 33 and then reloads.
 */
package com.dalritor.deliver.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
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
import com.dalritor.deliver.ui.main.activity.SearchRouteActivity;
import com.dalritor.deliver.ui.main.adapter.OldGuestAdapter;
import com.dalritor.deliver.ui.main.adapter.RoundGuestAdapter;
import com.dalritor.deliver.util.Utils;
import com.dalritor.deliver.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Mine guest activity.
 */
public class MineGuestActivity extends BaseActivity<MineAddressPresenter> implements MineAddressContract.View {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.id_tv_right)
    TextView id_tv_right;
    @BindView(R.id.id_iv_right)
    ImageView id_iv_right;
    @BindView(R.id.layoutEmpty)
    LinearLayout layoutEmpty;
    @BindView(R.id.rv_guset)
    RecyclerView rvGuset;
    @BindView(R.id.rv_ofter)
    RecyclerView rv_ofter;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.layoutImg)
    RelativeLayout layoutImg;
    /**
     * Adapter for the customer list; it is built once over addList, so refreshes change addList in
     * place rather than replacing it.
     */
    private OldGuestAdapter mAdapter;
    private RoundGuestAdapter roundGuestAdapter = null;
    private String family_name = "";
    private String search_key = "";
    /**
     * Surnames returned by showName, shown as chips in rv_ofter through roundGuestAdapter.
     */
    List<String> listString = new ArrayList<>();
    List<AddressBean> addList = new ArrayList<>();
    private boolean onMore = true;
    int pageIndex = 1;
    /**
     * Chip index to selected flag; at most one entry is true after a tap, and none when the chosen
     * chip is tapped again.
     */
    private Map<Integer, Boolean> selectBoolen = new HashMap<>();
    /**
     * Filter sent with every customerList call, so a chip tap keeps the last search_key and a
     * search keeps nothing of the chip.
     */
    private Map<String, String> params = new HashMap<>();
    /**
     * Row chosen for deletion; showResult removes this same object once the server confirms.
     */
    private AddressBean addressBean = null;
    /**
     * Read from the launching Intent and forwarded to the adapter and to AddAddressActivity; the
     * value 1 makes adding a customer replace this screen.
     */
    private int isCar = 0;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_guset;
    }

    @Override
    protected void initEventAndData() {
        id_tv_right.setVisibility(View.GONE);
        layoutImg.setVisibility(View.GONE);
        id_iv_right.setVisibility(View.GONE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MineGuestActivity.this.finish();
            }
        });
        tvTitle.setText("我的客户");
        id_tv_right.setText("新建客户");
        id_tv_right.setTextColor(getResources().getColor(R.color.colorPrimary));
        // Both keys start empty, so the first request asks for every customer with no filter.
        params.put("search_key", search_key);
        params.put("family_name", family_name);
        mPresenter.customerList(params);
        Map<String, String> params1 = new HashMap<>();
        mPresenter.listlastname(params1);
        isCar = getIntent().getIntExtra("isCar", 0);
        etSearch.setFilters(new InputFilter[]{Utils.biaoQ(this)});
        // The chip adapter wraps listString now, but it is attached only in showName once names
        // have arrived.
        roundGuestAdapter = new RoundGuestAdapter(MineGuestActivity.this, listString);
        rv_ofter.setItemAnimator(new DefaultItemAnimator());
        // Uses 6 columns to match the 6-column GridLayoutManager set on the next line.
        rv_ofter.addItemDecoration(new GridSpacingItemDecoration(6, 40, false));
        rv_ofter.setLayoutManager(new GridLayoutManager(MineGuestActivity.this, 6));

        mAdapter = new OldGuestAdapter(MineGuestActivity.this, addList, 1, isCar);
        mAdapter.setOnItemClickListener(new OldGuestAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                mAdapter.setSelectPosition(position);
            }
        });
        mAdapter.setOnItemDelete(new OldGuestAdapter.OnItemDelete() {
            @Override
            public void onItemClick(int position) {
                // Kept so showResult can drop the same row after deletion; this local params map
                // is separate from the shared filter.
                addressBean = addList.get(position);
                Map<String, String> params = new HashMap<>();
                params.put("address_id", addList.get(position).getAddress_id());
                mPresenter.customerDelete(params);
            }
        });
        roundGuestAdapter.setOnItemClickListener(new RoundGuestAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Tapping the chip that is already selected clears the surname filter. For
                // example, with chips [A, B, C], tapping B gives {0:false, 1:true, 2:false} and
                // family_name "B", and tapping B again gives {1:false} and family_name "".
                if (selectBoolen.get(position)) {
                    selectBoolen.put(position, false);
                    roundGuestAdapter.setSelectPosition(-1);
                    params.put("family_name", "");
                } else {
                    // Clears every other chip first, so picking a new surname replaces the old one
                    // instead of adding to it.
                    for (Map.Entry<Integer, Boolean> entry : selectBoolen.entrySet()) {
                        entry.setValue(false);
                    }
                    selectBoolen.put(position, true);
                    params.put("family_name", listString.get(position));
                    roundGuestAdapter.setSelectPosition(position);
                }
                // The list is reloaded after either branch, reusing whatever search_key was last
                // set.
                mPresenter.customerList(params);
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Same steps as the tvSearch button. A keyword search also resets family_name,
                    // so it covers all surnames.
                    search_key = etSearch.getText().toString().trim();
                    pageIndex = 1;
                    params.put("search_key", search_key);
                    params.put("family_name", "");
                    mPresenter.customerList(params);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // getCurrentFocus supplies the window token used to close the keyboard after
                    // the search is sent.
                    imm.hideSoftInputFromWindow(MineGuestActivity.this.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // Returning false leaves the event unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
    }

    @OnClick({R.id.layoutAdd, R.id.tvNew, R.id.tvNewGuest, R.id.tvSearch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layoutAdd:
                Intent intent = new Intent(this, AddAddressActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("isCar", isCar);
                // When isCar is 1 this screen is closed and no result comes back. Otherwise
                // request 2011 lets onActivityResult reload the list.
                if (1 == isCar) {
                    startActivity(intent);
                    finish();
                } else {
                    startActivityForResult(intent, 2011);
                }

                break;
            case R.id.tvNew:
                Intent intent1 = new Intent(this, AddAddressActivity.class);
                intent1.putExtra("type", 1);
                intent1.putExtra("isCar", isCar);
                if (1 == isCar) {
                    startActivity(intent1);
                    finish();
                } else {
                    startActivityForResult(intent1, 2011);
                }
                break;
            case R.id.tvNewGuest:
                Intent intent3 = new Intent(this, SearchRouteActivity.class);
                startActivity(intent3);
                break;
            // Unlike the editor action, this path leaves the keyboard open.
            case R.id.tvSearch:
                search_key = etSearch.getText().toString().trim();
                pageIndex = 1;
                params.put("search_key", search_key);
                params.put("family_name", "");
                mPresenter.customerList(params);
                break;

        }
    }

    /**
     * Replaces the whole of addList with each successful response, code 1. Any other code only
     * shows the server message and keeps the current rows.
     */
    @Override
    public void showContent(BaseBean<List<AddressBean>> bean) {
        if (1 == bean.getCode()) {
            addList.clear();
            // A null or empty result shows layoutEmpty over the empty list; the adapter is rebound
            // in both branches.
            if ((bean.getData() != null) && (bean.getData().size() > 0)) {
                layoutEmpty.setVisibility(View.GONE);
                addList.addAll(bean.getData());
                // Resetting the manager and adapter here redraws rows from the refilled addList.
                rvGuset.setLayoutManager(new LinearLayoutManager(this));
                rvGuset.setAdapter(mAdapter);
            } else {
                layoutEmpty.setVisibility(View.VISIBLE);
                rvGuset.setLayoutManager(new LinearLayoutManager(this));
                rvGuset.setAdapter(mAdapter);
            }
        } else {
            showToast(bean.getMsg());
        }
    }

    @Override
    public void showResult(BaseBean<AddressBean> b) {
        if (1 == b.getCode()) {
            // Deletes locally instead of asking again, so the current filter results stay in place
            // minus the removed row.
            addList.remove(addressBean);
            mAdapter.notifyDataSetChanged();
            showToast("地址删除成功!");
        } else {
            showToast(b.getMsg());
        }
    }

    /**
     * Loads the surname chips once; each entry starts unselected so the chip tap handler can read
     * its flag.
     */
    @Override
    public void showName(BaseBean<LastNameBean> b) {
        if (1 == b.getCode()) {
            if (b.getData().getData() != null && b.getData().getData().size() > 0) {
                // Names are appended to listString, so a second successful call would add them
                // again.
                listString.addAll(b.getData().getData());
                rv_ofter.setAdapter(roundGuestAdapter);
                // Fills selectBoolen with false for each index 0 to size-1, which the chip tap
                // handler reads.
                for (int i = 0; i < listString.size(); i++) {
                    selectBoolen.put(i, false);
                }
            }
        }
    }

    @Override
    public void showLogistic(String bean, int position, int childPorition) {

    }

    @Override
    public void showImg(String b) {

    }

    @Override
    public void showError() {

    }

    /**
     * Reloads the list after an address is added from the startActivityForResult path in
     * onViewClicked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 2011 with result code 33 triggers a reload; any other result leaves the
        // list unchanged.
        if (requestCode == 2011 && resultCode == 33) {
            onMore = true;
            addList.clear();
            mAdapter.notifyDataSetChanged();
            pageIndex = 1;
            // This new empty map asks for all customers without filters and leaves the shared
            // params and chip selection as they were.
            Map<String, String> params = new HashMap<>();
            mPresenter.customerList(params);
        }
    }
}
