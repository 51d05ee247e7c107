/*
 * A video search screen with two modes. Either a category panel (industries and sources) is shown,
 * or a refreshable two-column grid of results. Industry and source lists arrive through
 * showContent. Choosing an industry, choosing a source, pressing search or refreshing resets
 * paging and calls getData. getData sends the keyword, the industry_id and source_id filters and
 * the paging values to the presenter. Pages come back in showAdd, which appends them both to
 * attList and to the shared siteinfo. Their positions match, so a tapped grid position indexes
 * siteinfo's data when VideoDetailActivity opens. pageindex and onMore tie paging together: a
 * refresh or new search resets them, load-more advances pageindex, and showError rolls it back.
 */
package com.dalritor.deliver.ui.shopgoods.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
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

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.moder.bean.ConstantBean;
import com.dalritor.deliver.moder.bean.ResultStringBean;
import com.dalritor.deliver.moder.bean.Siteinfo;
import com.dalritor.deliver.moder.bean.VideoBean;
import com.dalritor.deliver.presenter.VideoPresenter;
import com.dalritor.deliver.presenter.contract.VideoContract;
import com.dalritor.deliver.ui.main.adapter.VideoBigAdapter;
import com.dalritor.deliver.ui.shopgoods.adapter.ClassifySearchAdapter;
import com.dalritor.deliver.util.LogUtils;
import com.dalritor.deliver.util.Utils;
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
 * Of the view callbacks, only showContent, showError(Throwable) and showAdd do any work.
 */
public class VideoSearchActivity extends BaseActivity<VideoPresenter> implements VideoContract.View {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.ivSearch)
    ImageView ivSearch;
    @BindView(R.id.tvMore)
    TextView tvMore;
    @BindView(R.id.rvCate)
    RecyclerView rvCate;
    @BindView(R.id.layoutFoucs)
    LinearLayout layoutFoucs;
    @BindView(R.id.layoutHidden)
    LinearLayout layoutHidden;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rvSearch)
    RecyclerView rvSearch;
    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.iv_clean)
    ImageView ivClean;
    @BindView(R.id.tvDataNo)
    TextView tvDataNo;
    @BindView(R.id.layoutMore)
    RelativeLayout layoutMore;


    /**
     * Adapter for the source grid in rvList, built on classifyList in mode 0.
     */
    private ClassifySearchAdapter classifySearchAdapter = null;
    private VideoBean videoBean;

    /**
     * listFirstEight is the collapsed industry list of at most eight entries. listAll holds every
     * industry returned.
     */
    List<ConstantBean> listFirstEight = new ArrayList<>();
    List<ConstantBean> listAll = new ArrayList<>();
    private List<ConstantBean> classifyList = new ArrayList<>();

    /**
     * Adapter for the industry grid in rvCate. It starts on listFirstEight, and tvMore switches it
     * to listAll.
     */
    private ClassifySearchAdapter constantAdapter = null;
    //一页返回的条数
    private int pagesize = 15;
    //返回的第几页数据，默认1
    private int pageindex = 1;
    //行业分类
    private String industry_id = "";
    //视频来源分类
    private String source_id = "";
    /**
     * Results shown in the grid. They are kept in the same order as siteinfo.getData(), so a grid
     * position works as an index into either list.
     */
    private List<VideoBean> attList = new ArrayList<>();
    /**
     * Cleared when a later page comes back empty. It stops further load-more requests until a
     * page-1 request sets it again.
     */
    private boolean onMore = true;
    /**
     * Holds the first page's response object. Later pages are appended to its data list.
     */
    private Siteinfo siteinfo = null;
    private VideoBigAdapter videoBigAdapter = null;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_video_search;
    }

    @Override
    protected void initEventAndData() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        //发现
        videoBigAdapter = new VideoBigAdapter(this, attList);
        // Two vertical columns of varying height.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvSearch.setLayoutManager(manager);
        rvSearch.setAdapter(videoBigAdapter);
        videoBigAdapter.setOnItemClickListener(new VideoBigAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView tvFocus) {
                // The detail page opens unless Utils.isFastrequest(1500L) returns true while
                // siteinfo is already set.
                if (!Utils.isFastrequest(1500L) || siteinfo == null) {
                    Intent intent = new Intent(VideoSearchActivity.this, VideoDetailActivity.class);
                    // VideoDetailActivity reads these keys. It indexes the passed siteinfo's data
                    // with intPosition.
                    intent.putExtra("siteinfo", siteinfo);
                    intent.putExtra("type", "");
                    intent.putExtra("intPosition",position);
                    startActivity(intent);
                }

            }
        });

        //分类
        constantAdapter = new ClassifySearchAdapter(this, listFirstEight, 1);
        rvCate.setItemAnimator(new DefaultItemAnimator());
        // rvCate gets its adapter only in showContent, once industries have arrived.
        rvCate.setLayoutManager(new GridLayoutManager(this, 4));

        Map<String, String> params = new HashMap<>();
        // Requests the industry list with no parameters. The reply is handled in showContent.
        mPresenter.getData(params);
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (constantAdapter != null) {
                    // After the swap, the adapter's item count is the full list size. The industry
                    // click handler checks that count to choose which list the position indexes.
                    constantAdapter.setListAll(listAll);
                }
            }
        });

        InputFilter emojiFilter = new InputFilter() {
            Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // find scans only the inserted text. A match rejects the whole insertion, because
                // an empty result replaces it, while null keeps the input as typed.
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
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Checks the character just before the cursor, and only from index 1 onward. For
                // example, with "abc" and the cursor at 3, index 2 is checked and deleted if
                // Utils.isEmojiCharacter flags it.
                int int_index = etSearch.getSelectionStart() - 1;
                if (int_index > 0 && Utils.isEmojiCharacter(editable.charAt(int_index))) {
                    //删除选中的
                    Editable edit = etSearch.getText();
                    edit.delete(int_index, int_index + 1);
                }
            }
        });
        // Three columns of source categories.
        classifySearchAdapter = new ClassifySearchAdapter(this, classifyList, 0);
        rvList.setItemAnimator(new DefaultItemAnimator());
        rvList.setLayoutManager(new GridLayoutManager(this, 3));
        rvList.setAdapter(classifySearchAdapter);
        classifySearchAdapter.setOnItemClickListener(new ClassifySearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Choosing a source clears industry_id, so the request filters by that source plus
                // any typed keyword.
                source_id = classifyList.get(position).getSource_id();
                industry_id = "";
                layoutHidden.setVisibility(View.GONE);
                mRefreshLayout.setVisibility(View.VISIBLE);
                pageindex = 1;
                attList.clear();
                videoBigAdapter.notifyDataSetChanged();
                getData();
            }
        });
        etSearch.setFilters(new InputFilter[]{emojiFilter});
        // Sources come from a VideoBean passed in the Intent when one exists. Otherwise they are
        // requested from the presenter, and showContent's code 2 branch fills them in.
        if (getIntent().getSerializableExtra("video") != null) {
            videoBean = (VideoBean) getIntent().getSerializableExtra("video");
            classifyList.addAll(videoBean.getClassifyList());
            classifySearchAdapter.notifyDataSetChanged();
        } else {
            Map<String, String> sourceParams = new HashMap<>();
            mPresenter.sourseList(sourceParams);
        }
        constantAdapter.setOnItemClickListener(new ClassifySearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Choosing an industry clears source_id, the mirror image of the source handler.
                // For example, with twelve industries the collapsed grid shows eight, and the
                // expanded grid shows twelve and indexes listAll.
                source_id = "";
                // More than eight items means the full list is on screen, so the position indexes
                // listAll; otherwise it indexes listFirstEight.
                if (constantAdapter.getItemCount() > 8) {
                    industry_id = listAll.get(position).getIndustry_id();
                } else {
                    industry_id = listFirstEight.get(position).getIndustry_id();
                }
                layoutHidden.setVisibility(View.GONE);
                mRefreshLayout.setVisibility(View.VISIBLE);
                pageindex = 1;
                attList.clear();
                videoBigAdapter.notifyDataSetChanged();
                LogUtils.d("dddsd");
                getData();

            }
        });
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search action and ivSearch make the field non-focusable. A tap must make it
                // focusable again, and this is posted so it runs after the click has been handled.
                etSearch.post(new Runnable() {
                    @Override
                    public void run() {
                        etSearch.setFocusable(true);
                        etSearch.setFocusableInTouchMode(true);
                        etSearch.requestFocus();
                    }
                });

                //输入时刷新隐藏页面
                if (layoutHidden.getVisibility() != View.VISIBLE) {
                    layoutHidden.setVisibility(View.VISIBLE);
                    mRefreshLayout.setVisibility(View.GONE);
                }
            }
        });
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Gaining focus shows the category panel. Losing it hides the keyboard and
                // returns to the results.
                if (b) {
                    layoutHidden.setVisibility(View.VISIBLE);
                    mRefreshLayout.setVisibility(View.GONE);
                } else {
                    // Losing focus also dismisses the soft keyboard for the field's window.
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    layoutHidden.setVisibility(View.GONE);
                    mRefreshLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        ivClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etSearch.setText("");
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Only the keyboard's search action starts a search. Other editor actions fall
                // through unchanged.
                if (id == EditorInfo.IME_ACTION_SEARCH) {
                    layoutHidden.setVisibility(View.GONE);
                    mRefreshLayout.setVisibility(View.VISIBLE);
                    pageindex = 1;
                    attList.clear();
                    videoBigAdapter.notifyDataSetChanged();
                    getData();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    etSearch.clearFocus();
                    // Leaves the field non-focusable so it does not take focus again until it is
                    // tapped.
                    etSearch.setFocusable(false);

                }
                // Returning false lets the default editor handling run as well.
                return false;
            }
        });
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dropping focus first triggers the focus listener, which hides the keyboard and
                // the category panel before the new first page is requested.
                etSearch.clearFocus();
                etSearch.setFocusable(false);
                pageindex = 1;
                mRefreshLayout.setVisibility(View.VISIBLE);
                layoutHidden.setVisibility(View.GONE);
                attList.clear();
                videoBigAdapter.notifyDataSetChanged();
                getData();

            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                // A pull-to-refresh always reloads from page 1, with both load-more and onMore
                // enabled again.
                attList.clear();
                videoBigAdapter.notifyDataSetChanged();
                pageindex = 1;
                onMore = true;
                getData();
                mRefreshLayout.setEnableLoadMore(true);

            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Once onMore is false, further load-more gestures request nothing until a refresh
                // or search resets it.
                if (onMore) {
                    // The page number advances before the request is sent. showError undoes it if
                    // the request fails.
                    pageindex++;
                    getData();
                }
            }
        });
    }

    // 加载请求
    public void getData() {

        Map<String, String> params = new HashMap<>();
        // Every request sends all five keys, with unset filters as empty strings and the page
        // values as decimal text, for example "1" and "15".
        params.put("search_key", etSearch.getText().toString().trim());
        params.put("industry_id", industry_id);
        params.put("source_id", source_id);
        params.put("pageindex", "" + pageindex);
        params.put("pagesize", "" + pagesize);
        // A first-page request turns load-more back on, undoing a disable left by an earlier empty
        // page.
        if (pageindex == 1) {
            onMore = true;
            mRefreshLayout.setEnableLoadMore(true);
        }
        mPresenter.videoTotallist(params);

    }

    @Override
    public void showString(BaseBean<String> b) {

    }

    @Override
    public void showImg(String b) {

    }

    @Override
    public void showContent(BaseBean<List<ConstantBean>> b) {
        // Code 1 carries industries and code 2 carries sources. Other codes are ignored.
        if (1 == b.getCode()) {
            if (b.getData() != null && b.getData().size() > 0) {
                // listFirstEight receives the first eight entries when more than eight arrive, and
                // every entry otherwise. listAll always receives every entry.
                if (b.getData().size() > 8) {
                    // With twenty industries, for example, entries 0 to 7 go to the collapsed list
                    // and all twenty go to listAll.
                    for (int i = 0; i < 8; i++) {
                        listFirstEight.add(b.getData().get(i));
                    }
                } else {
                    listFirstEight.addAll(b.getData());
                }
                listAll.addAll(b.getData());
                // The industry grid is attached only here, after both lists are filled.
                rvCate.setAdapter(constantAdapter);
            }

        } else if (2 == b.getCode()) {
            //sourceList
            if (b.getData() != null && b.getData().size() > 0) {

                // Sources are appended, and the source grid is redrawn.
                classifyList.addAll(b.getData());
                classifySearchAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showError() {

    }

    @Override
    public void showResult(BaseBean<ResultStringBean> b) {

    }

    @Override
    public void showError(Throwable b) {
        // isLoading is true only during a load-more, so only a failed later page rolls back. For
        // example, a failure at page 3 returns pageindex to 2, and the next load-more asks for
        // page 3 again.
        if (mRefreshLayout.isLoading() && pageindex > 1) {
            pageindex--;
        }
        // Both indicators are stopped whichever gesture started the request.
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
        showToast("网络异常，服务器错误!");
    }

    @Override
    public void showAdd(BaseBean<Siteinfo> b) {
        // Any reply ends both indicators and leaves the category panel for the result view.
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
        layoutFoucs.setVisibility(View.GONE);
        layoutHidden.setVisibility(View.GONE);
        rvSearch.setVisibility(View.VISIBLE);
        if (1 == b.getCode()) {
            if (b.getData() != null && b.getData().getData().size() > 0) {
                // Page 1 replaces siteinfo, and later pages extend its data. Because attList
                // receives the same items in the same order, grid positions stay valid indexes
                // into siteinfo.getData().
                if (pageindex == 1) {
                    siteinfo = b.getData();
                } else {
                    siteinfo.getData().addAll(b.getData().getData());
                }
                attList.addAll(b.getData().getData());
                videoBigAdapter.notifyDataSetChanged();
            } else {
                // An empty first page shows the layoutFoucs panel instead of the grid. An empty
                // later page keeps the grid, disables load-more and clears onMore until the next
                // refresh or search.
                if (pageindex == 1) {
                    rvSearch.setVisibility(View.GONE);
                    layoutFoucs.setVisibility(View.VISIBLE);
                } else {
                    // The "no more data" toast appears only when earlier pages already filled the
                    // grid.
                    if (attList.size() > 0) {
                        rvSearch.setVisibility(View.VISIBLE);
                        layoutFoucs.setVisibility(View.GONE);
                        showToast("没有更多数据!");
                    } else {
                        layoutFoucs.setVisibility(View.GONE);
                        rvSearch.setVisibility(View.VISIBLE);
                    }
                    mRefreshLayout.setEnableLoadMore(false);
                    onMore = false;

                }
            }
        }
    }


}
