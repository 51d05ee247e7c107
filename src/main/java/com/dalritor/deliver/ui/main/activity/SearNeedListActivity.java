/*
 * Runs a keyword search over needs with paged results and a panel of earlier searches. On start it
 * asks the presenter for six history entries and fills a flex-wrapped list with them. Typing,
 * tapping a history entry or pressing search all call autoRefresh, whose refresh listener resets
 * paging and calls getData. getData sends the trimmed query to the presenter, and the reply comes
 * back through showNeed. showNeed reads the response code and routes it either to the history list
 * or to the result list, and it shares pageindex and onMore with the refresh and load-more
 * listeners.
 */
package com.dalritor.deliver.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.moder.bean.NeedBean;
import com.dalritor.deliver.presenter.NeedPresenter;
import com.dalritor.deliver.presenter.contract.NeedContract;
import com.dalritor.deliver.ui.main.adapter.NeedMoreAdapter;
import com.dalritor.deliver.ui.main.adapter.SearchHisAdapter;
import com.dalritor.deliver.ui.mine.activity.BuyPackageActivity;
import com.dalritor.deliver.util.Utils;
import com.dalritor.deliver.widget.FullyLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as the NeedContract view, so the injected presenter delivers every network reply to the
 * show methods below.
 */
public class SearNeedListActivity extends BaseActivity<NeedPresenter> implements NeedContract.View {


    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.layoutEmpty)
    LinearLayout layoutEmpty;
    @BindView(R.id.rvHis)
    RecyclerView rvHis;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    private SearchHisAdapter mAdapter = null;
    @BindView(R.id.rvList)
    RecyclerView rvList;
    /**
     * Page size for result queries only; the history request sends its own size of 6.
     */
    private int pagesize = 10;
    /**
     * One-based page counter. Refresh resets it to 1 and load-more increments it. showNeed reads
     * it to decide whether a reply replaces the list or is appended to it.
     */
    private int pageindex = 1;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.id_iv_right)
    ImageView id_iv_right;
    @BindView(R.id.id_tv_right)
    TextView id_tv_right;


    NeedMoreAdapter needListAdapter = null;
    /**
     * The adapters are built on these same list objects, so the code changes the lists in place
     * and then calls notifyDataSetChanged instead of handing over new lists.
     */
    private List<NeedBean> newList = new ArrayList<>();
    private List<NeedBean> newHis = new ArrayList<>();
    @BindView(R.id.layoutHidden)
    LinearLayout layoutHidden;
    /**
     * Cleared when a result page comes back empty, which turns load-more into a no-op until the
     * next refresh sets it again.
     */
    private boolean onMore = true;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.layoutImg)
    RelativeLayout layoutImg;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_search_need;
    }

    @Override
    protected void initEventAndData() {
        tvTitle.setText("需求搜索");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAdapter = new SearchHisAdapter(this, newHis);
        //主轴为水平方向，起点在左端。
        FlexboxLayoutManager manager1 = new FlexboxLayoutManager(this, FlexDirection.ROW, FlexWrap.WRAP);
        manager1.setJustifyContent(JustifyContent.FLEX_START);
        manager1.setAlignItems(AlignItems.STRETCH);

        rvHis.setLayoutManager(manager1);
        rvHis.setItemAnimator(new DefaultItemAnimator());
        rvHis.setAdapter(mAdapter);
        // The history request has no search_key and is fixed to page 1 with 6 entries. showNeed
        // appends replies with code 2 to the history list.
        Map<String, String> params = new HashMap<>();
        params.put("pageindex", "1");
        params.put("pagesize", "6");
        mPresenter.searchlist(params);
        needListAdapter = new NeedMoreAdapter(this, newList, mPresenter, 0);
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this);
        rvList.setItemAnimator(new DefaultItemAnimator());
        rvList.setLayoutManager(manager);
        rvList.setAdapter(needListAdapter);
        needListAdapter.setOnItemClickListener(new NeedMoreAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {


            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1 and re-enables load-more, which an earlier
                // empty page may have switched off.
                pageindex = 1;
                onMore = true;
                getData(pageindex);
                mRefreshLayout.setEnableLoadMore(true);

            }

        });
        mAdapter.setOnItemClickListener(new SearchHisAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Copies the tapped entry's comment into the box and puts the cursor at its end.
                // autoRefresh then runs onRefresh, which searches page 1 for that text.
                etSearch.setText(newHis.get(position).getComment());
                etSearch.setSelection(newHis.get(position).getComment().length());
                mRefreshLayout.autoRefresh();
            }
        });
        // If any character in the inserted text matches the pattern, the filter returns an empty
        // string and the whole insertion is dropped. Pasting "ab" plus one emoji therefore inserts
        // nothing. Returning null keeps the input unchanged.
        InputFilter emojiFilter = new InputFilter() {
            Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    showToast("不支持输入表情");
                    return "";
                }
                return null;
            }
        };
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Second guard after each edit: it checks the character just before the cursor.
                // With the cursor at 3, index is 2, and if Utils.isEmojiCharacter accepts that
                // character, only that one character is deleted.
                int index = etSearch.getSelectionStart() - 1;//获取Cursor的位置
                //删除光标前的Emoji表情
                if (index > 0 && Utils.isEmojiCharacter(s.charAt(index))) {
                    Editable edit = etSearch.getText();
                    edit.delete(index, index + 1);
                }
            }
        });
        // setFilters replaces the field's whole filter array, so the emoji filter becomes its only
        // filter.
        etSearch.setFilters(new InputFilter[]{emojiFilter});
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // While the field is focused and holds non-blank text, history is shown instead of
                // results. Otherwise the keyboard is hidden and results are shown.
                if (hasFocus && !TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    layoutHidden.setVisibility(View.VISIBLE);
                    mRefreshLayout.setVisibility(View.GONE);
                } else {
                    InputMethodManager inputMethodManager = (InputMethodManager) SearNeedListActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(etSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    layoutHidden.setVisibility(View.GONE);
                    mRefreshLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On the keyboard's search key it shows the results panel, starts a refresh and
                // hides the keyboard. Returning false leaves the default editor handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    layoutHidden.setVisibility(View.GONE);
                    mRefreshLayout.setVisibility(View.VISIBLE);
                    mRefreshLayout.autoRefresh();
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                }
                return false;
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // When onMore is false, no request is sent.
                if (onMore) {
                    pageindex++;
                    getData(pageindex);
                }


            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds the result query from the current box text. Page 2, for example, sends pageindex "2",
     * pagesize "10" and the trimmed text. The presenter's reply arrives in showNeed.
     */
    public void getData(int pageindex) {

        Map<String, String> params = new HashMap<>();
        params.put("pageindex", "" + pageindex);
        params.put("pagesize", "" + pagesize);
        params.put("search_key", etSearch.getText().toString().trim());
        mPresenter.neeList(params);
    }

    @OnClick({R.id.tvSearch, R.id.id_tv_right, R.id.iv_clean, R.id.ivSearch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_tv_right:
                Intent intent = new Intent(this, BuyPackageActivity.class);
                startActivity(intent);
                break;
            case R.id.ivSearch:
            case R.id.tvSearch:
                // clearFocus fires the focus listener's else branch, which hides the keyboard and
                // shows the results panel before the refresh starts. Making the field unfocusable
                // keeps it from taking focus back.
                etSearch.clearFocus();
                etSearch.setFocusable(false);
                mRefreshLayout.autoRefresh();
                break;
            case R.id.iv_clean:
                // Makes the field focusable again after a search so the user can type. Clearing
                // the text does not start a new query.
                etSearch.setFocusable(true);
                etSearch.setText("");
                break;
        }
    }


    @Override
    public void showNeed(BaseBean<NeedBean> bean) {
        // Code 2 is handled as history: entries are appended and the history panel replaces the
        // results. An empty history reply changes nothing.
        if (2 == bean.getCode()) {
            if (null != bean.getData() && bean.getData().getData().size() > 0) {
                newHis.addAll(bean.getData().getData());
                mAdapter.notifyDataSetChanged();
                layoutHidden.setVisibility(View.VISIBLE);
                mRefreshLayout.setVisibility(View.GONE);
            }
        } else {
            // Every other code stops both the refresh and load-more indicators and switches to the
            // results view, even when the code is not 1.
            mRefreshLayout.finishRefresh(true);
            mRefreshLayout.finishLoadMore(true);
            layoutHidden.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
            rvList.setVisibility(View.VISIBLE);
            layoutEmpty.setVisibility(View.GONE);
            if (1 == bean.getCode()) {

                if (null != bean.getData() && bean.getData().getData().size() > 0) {
                    // Page 1 replaces the old results; later pages are appended to them.
                    if (1 == pageindex) {
                        newList.clear();
                    }
                    newList.addAll(bean.getData().getData());
                    needListAdapter.notifyDataSetChanged();
                } else {
                    // An empty page 1 clears the list and shows the empty layout. An empty later
                    // page only shows a toast. In both cases further load-more is disabled, so an
                    // empty page 3 blocks page 4 until the next refresh.
                    if (1 == pageindex) {
                        newList.clear();
                        needListAdapter.notifyDataSetChanged();
                        layoutEmpty.setVisibility(View.VISIBLE);
                        rvList.setVisibility(View.VISIBLE);
                    } else {
                        showToast("没有更多的需求!");
                    }
                    onMore = false;
                    mRefreshLayout.setEnableLoadMore(false);
                }
            }
        }

    }

    @Override
    public void showNeedList(BaseBean<List<NeedBean>> bean) {

    }


    @Override
    public void showString(BaseBean<String> bean) {
        // A string reply with code 1 starts a refresh, which reloads the results from page 1 with
        // the current query.
        if (1 == bean.getCode()) {
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void showImg(List<String> imgs) {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showError() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Calls finish after the default back handling.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
