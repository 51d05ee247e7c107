/*
 * Runs an authorization flow in a WebView. On start it asks the presenter for a request id, builds
 * an OAuth authorize URL with that id as the state and loads it. Once a navigation carries a code
 * query parameter, it polls the presenter every five seconds through a Timer that posts to a
 * main-thread Handler. A showApply reply with code 1 stops polling and opens AliBaBillActivity
 * with the first returned record. The timer is torn down in onStop and onDestroy, and onStart
 * rebuilds it while polling is set.
 */
package com.dalritor.deliver.ui.mine.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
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
import com.dalritor.deliver.util.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class PlatomWebActivity extends BaseActivity<PlatomPresenter> implements PlatomContract.View {


    @BindView(R.id.sw_platom)
    WebView swPlatom;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * startPolling creates timer and task lazily, and every cancel sets them back to null, so a
     * null timer means no schedule is running.
     */
    Timer timer = null;
    TimerTask task = null;
    private String url = "";
    private String request_id = "";
    /**
     * This flag is set on the first navigation with a code and stays true, so onStart can resume
     * polling when the activity comes back to the foreground.
     */
    private boolean polling = false;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_platom_web;
    }

    @Override
    protected void initEventAndData() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvTitle.setText("1688授权");
        Map<String, String> params = new HashMap<>();
        // The request goes out with empty params. The reply arrives in showContent, which loads
        // the authorize page.
        mPresenter.Alibaoauth(params);
        WebSettings webSettings = swPlatom.getSettings();
        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        //设置自适应屏幕，两者合用
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        swPlatom.setWebChromeClient(new WebChromeClient());
        swPlatom.clearCache(true);
        swPlatom.setWebViewClient(new WebViewClient() {
            @TargetApi(21)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                String method = request.getMethod();
                Map<String, String> requestHeaders = request.getRequestHeaders();
                Uri uri = request.getUrl();
                String host = uri.getHost();
                String authority = uri.getAuthority();
                String path = uri.getPath();
                LogUtils.d("path"+path+"code"+uri.getQueryParameter("code")+"stats"+uri.getQueryParameter("state"));
                // A navigation without a code ends the flow. A path containing ali/odi/wait shows
                // an authorization-failed toast, and any other path shows an access-denied toast.
                // Both close the screen, and returning true stops the WebView from loading that
                // URL.
                if (TextUtils.isEmpty(uri.getQueryParameter("code"))) {
                    if(path.contains("ali/odi/wait")){
                        showToast("授权失败!");
                    }else {
                        showToast("当前禁止访问!");
                    }
                    finish();
                    return true;
                } else {
                    // poll the authorization result every 5 seconds
                    if (!polling) {
                        // The flag prevents a second schedule when later navigations also carry a
                        // code.
                        polling = true;
                        startPolling();
                    }
                }
                // The default result lets the WebView go on loading the target.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    private void startPolling() {
        // Timer(true) runs its thread as a daemon, so that thread does not keep the process alive.
        if (timer == null) {
            timer = new Timer(true);
        }
        // A cancelled TimerTask cannot be scheduled again, so the stop paths set task to null and
        // a new one is built here.
        if (task == null) {
            task = new TimerTask() {
                @Override
                public void run() {
                    try {
                        // The timer thread only posts a message, and the presenter call runs in
                        // handleMessage on the Handler's thread.
                        Message message = new Message();
                        message.what = 1;
                        mHandler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }
        // The first poll runs with no delay, then one runs every 5000 ms.
        timer.schedule(task, 0, 5000);
    }

    /**
     * The Handler is built with the activity on the main thread and bound to that thread's looper,
     * so handleMessage runs there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    Map<String, String> params = new HashMap<>();
                    mPresenter.getauth(params);
                    break;
            }
        }
    };

    @Override
    public void showList(BaseBean<AliBaBean> bean) {

    }

    @Override
    public void showApply(BaseBean<List<ApplyRecordBean>> bean) {
        // Code 1 ends polling. The timer and task are cancelled before navigating, so no further
        // poll fires after this screen finishes.
        if (1 == bean.getCode()) {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (task != null) {
                task.cancel();
                task = null;
            }
            showToast("授权成功!");
            Intent intent = new Intent(PlatomWebActivity.this, AliBaBillActivity.class);
            // Only the first record of the returned list is passed on, under the "bean" extra.
            intent.putExtra("bean", bean.getData().get(0));
            startActivity(intent);
            finish();

        }
    }

    @Override
    public void showRed(BaseBean<List<RedPackageBean>> bean) {

    }

    @Override
    public void showWallet(BaseBean<WalletBean> bean) {

    }

    @Override
    public void showString(BaseBean<String> bean) {

    }

    @Override
    public void showContent(BaseBean<ResultStringBean> bean) {
        if (1 == bean.getCode()) {
            // The request id becomes the state parameter of the authorize URL, which ties the
            // redirect back to this request.
            request_id = bean.getData().getRequest_id();
            url = "https://auth.1688.com/oauth/authorize?client_id=YOUR_CLIENT_ID&site=1688&redirect_uri=https://wechat.app.example/ali/odi/wait&state=" + request_id + "&view=H5";
            swPlatom.loadUrl(url);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Polling resumes only if it had started before and onStop tore it down.
        if (polling && timer == null) {
            startPolling();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Polling stops while the activity is not visible, and onStart restarts it with a new
        // timer and task.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }
}
