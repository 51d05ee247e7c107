/*
 * Loads the URL from the intent's url extra into a WebView with JavaScript on and the page fitted
 * to the screen width. The page's title is shown in the header once it arrives. Links inside the
 * page stay in this WebView because a plain WebViewClient is set. Every PlatomContract callback is
 * empty, so results from the injected presenter have no effect on this screen.
 */
package com.dalritor.deliver.ui.mine.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.moder.bean.AliBaBean;
import com.dalritor.deliver.moder.bean.ApplyRecordBean;
import com.dalritor.deliver.moder.bean.RedPackageBean;
import com.dalritor.deliver.moder.bean.ResultStringBean;
import com.dalritor.deliver.moder.bean.WalletBean;
import com.dalritor.deliver.presenter.PlatomPresenter;
import com.dalritor.deliver.presenter.contract.PlatomContract;

import java.util.List;

/**
 * 网页: 打开传入的url(用户协议, Banner详情, 邀请/会员说明), 标题取网页标题
 */
public class BannerWebActivity extends BaseActivity<PlatomPresenter> implements PlatomContract.View {

    @BindView(R.id.wv_banner)
    WebView wvBanner;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_banner_web;
    }

    @Override
    protected void initEventAndData() {
        // The back icon finishes the activity outright rather than stepping back through the
        // WebView's page history.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebSettings webSettings = wvBanner.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //设置自适应屏幕，两者合用
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        wvBanner.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The header stays empty until the page reports its title. After that it follows
                // each new page title, including those of links opened inside the view.
                tvTitle.setText(title);
            }
        });
        //页面内的链接在本页打开
        wvBanner.setWebViewClient(new WebViewClient());
        // The url extra is read once, during setup. Nothing reloads it if the activity is reused.
        wvBanner.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void showContent(BaseBean<ResultStringBean> bean) {

    }

    @Override
    public void showString(BaseBean<String> bean) {

    }

    @Override
    public void showWallet(BaseBean<WalletBean> bean) {

    }

    @Override
    public void showRed(BaseBean<List<RedPackageBean>> bean) {

    }

    @Override
    public void showList(BaseBean<AliBaBean> bean) {

    }

    @Override
    public void showApply(BaseBean<List<ApplyRecordBean>> bean) {

    }
}
