/*
 * Builds the app's two OkHttp clients and the Retrofit proxies of HomeApis, then exposes one
 * method per server call, each returning an unsubscribed RxJava Observable. The constructor runs
 * init, which builds the main client (custom SSL factory, hostname verifier and HttpDns) and a
 * second plain client, then creates proxies for HOST, HOST_WECHAT and HOST_QQ; a proxy for a
 * caller-chosen host exists only after initService. Most wrappers pass the caller's map through
 * getParam, which writes the stored account, location and device fields into it before sending.
 * Both clients share one disk cache and the same interceptors; the token interceptor reacts to
 * HTTP 403 by calling getToken, which fetches a new access token and then repeats the stored login
 * through wechat() or ylogin, or opens a login screen. Login results are kept in SharedPreferences
 * through SPUtils, and navigation is done by starting activities from the application context.
 */
package com.dalritor.deliver.moder.http;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.dalritor.deliver.BuildConfig;
import com.dalritor.deliver.MainActivity;
import com.dalritor.deliver.app.App;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.SystemUtil;
import com.dalritor.deliver.moder.bean.AddressBean;
import com.dalritor.deliver.moder.bean.AliBaBean;
import com.dalritor.deliver.moder.bean.ApplyRecordBean;
import com.dalritor.deliver.moder.bean.BannerBean;
import com.dalritor.deliver.moder.bean.BasicInfo;
import com.dalritor.deliver.moder.bean.ConstantBean;
import com.dalritor.deliver.moder.bean.CouponBean;
import com.dalritor.deliver.moder.bean.FormBean;
import com.dalritor.deliver.moder.bean.GoodsBean;
import com.dalritor.deliver.moder.bean.HomeLogisticBean;
import com.dalritor.deliver.moder.bean.LastNameBean;
import com.dalritor.deliver.moder.bean.LoadListBean;
import com.dalritor.deliver.moder.bean.LogisticBean;
import com.dalritor.deliver.moder.bean.MessageInfoBean;
import com.dalritor.deliver.moder.bean.NeedBean;
import com.dalritor.deliver.moder.bean.NobodyConverterFactory;
import com.dalritor.deliver.moder.bean.RedPackageBean;
import com.dalritor.deliver.moder.bean.ResultBean;
import com.dalritor.deliver.moder.bean.ResultStringBean;
import com.dalritor.deliver.moder.bean.ServiceBean;
import com.dalritor.deliver.moder.bean.Siteinfo;
import com.dalritor.deliver.moder.bean.UserInfo;
import com.dalritor.deliver.moder.bean.VipBean;
import com.dalritor.deliver.moder.bean.VipMineBean;
import com.dalritor.deliver.moder.bean.WalletBean;
import com.dalritor.deliver.moder.bean.WeChatInfo;
import com.dalritor.deliver.moder.bean.WechatLoginBean;
import com.dalritor.deliver.moder.bean.areaItemsBean;
import com.dalritor.deliver.moder.bean.cityItemsBean;
import com.dalritor.deliver.search.Contact;
import com.dalritor.deliver.ui.login.BindPhoneActivity;
import com.dalritor.deliver.ui.login.ConstantGoodsActivity;
import com.dalritor.deliver.ui.login.LoginActivity;
import com.dalritor.deliver.ui.login.LoginCodeActivity;
import com.dalritor.deliver.util.LogUtils;
import com.dalritor.deliver.util.SPUtils;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * All clients and service proxies are static fields shared by every instance, and each new
 * instance rebuilds and replaces them; only mHandler belongs to a single instance.
 */
public class RetrofitHelper {
    /**
     * Main client, the one carrying the TSSocketFactory SSL setup, the hostname verifier and
     * HttpDns; only homeApisService is built on it.
     */
    private static OkHttpClient okHttpClient = null;
    /**
     * Second client with the same interceptors, cache, cookie handling and timeouts but default
     * TLS and DNS; it backs the HOST_WECHAT, HOST_QQ and HOST_IM proxies and the caller-chosen
     * host. initService checks it for null to know that init has already run.
     */
    private static OkHttpClient wxClient = null;
    private static HomeApis homeApisService = null;
    private static  HomeApis wechatApisService=null;
    private static HomeApis qqApisService= null;
    /**
     * Stays null until initService is called with a base URL; paperApply, both Alibaoauth
     * overloads, getauth, getOrderList, AlibagetToken and getMember call through it, so
     * initService must have run before any of them.
     */
    private static HomeApis PlatomService= null;
    private static File cacheDirectory;
    /**
     * Created once when the class loads, in the static block below, as a 10 * 1024 * 1024 =
     * 10,485,760-byte OkHttp cache in data/MyCache under the app's cache directory; loading the
     * class therefore needs App.getInstance() to already hold the application.
     */
    private static Cache cache;
    /**
     * new Handler() binds to the Looper of the thread that constructs this object, so the Toasts
     * posted from the interceptors run on that thread; constructing on a thread without a Looper
     * makes this initializer throw. Field initializers run before the constructor body, so the
     * handler exists before init builds the interceptors that use it.
     */
    private Handler mHandler=new Handler();

    static {

        //缓存路径
        cacheDirectory = new File(App.getInstance().getApplication().getCacheDir().getAbsolutePath() + File.separator + "data", "MyCache");
        //缓存大小
        int cacheSize = 10 * 1024 * 1024;       //缓存大小10MB
        //创建缓存对象
        cache = new Cache(cacheDirectory, cacheSize);
    }

    /**
     * initOkHttp must fill okHttpClient and wxClient first, because each get*Service method passes
     * those static clients straight to Retrofit.Builder.client.
     */
    private void init() {

        initOkHttp();

        homeApisService =getHomeApisService();
        wechatApisService =getWxApisService();
        qqApisService =getQQApisService();

    }

    /**
     * Every construction, injected or direct, calls init, which rebuilds both clients and
     * overwrites the static service fields shared by all instances.
     */
    @Inject
    public RetrofitHelper() {
        init();
    }
    /**
     * Builds PlatomService on wxClient for the given base URL; the null check only skips this
     * before init has run. Calling it again replaces the service, so later calls through
     * PlatomService go to the newest URL.
     */
    public void initService(String url) {
        if (wxClient!=null) {
            PlatomService = getPlatomService(url);
        }
    }

    /**
     * Both builders receive the same interceptors, cookie jar type, cache and timeouts from
     * initBuild; only the main builder then gets the TLS and DNS settings.
     */
    private void initOkHttp() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        OkHttpClient.Builder wxBuilder = new OkHttpClient.Builder();

        initBuild(builder);
        initBuild(wxBuilder);
        // If TSSocketFactory throws, the stack trace is printed, the hostnameVerifier line is
        // skipped, and the main client is still built with OkHttp's default SSL factory and
        // verifier plus HttpDns.
        try {
            builder.sslSocketFactory(TSSocketFactory.getSSLSocketFactory(App.getInstance().getApplication()));
            builder.hostnameVerifier(new UnSafeHostnameVerifier());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // HttpDns resolves host names for the main client only; wxClient keeps the system
        // resolver.
        okHttpClient = builder.dns(new HttpDns()).build();
        wxClient = wxBuilder.build();
    }
    /**
     * Adds, in this order, the debug logger, the token interceptor and the cache interceptor as
     * application interceptors, plus the cache interceptor as a network interceptor, then a new
     * cookie jar, the shared cache and the timeouts. Application interceptors run in the order
     * added, so the logger sees each request before the token interceptor adds its headers.
     */
    public void initBuild(OkHttpClient.Builder builder) {

        // Only debug builds log full request and response bodies, through HttpLogger.
        if (BuildConfig.DEBUG) {
            HttpLogger httpLogger = new HttpLogger();
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(httpLogger);
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(logging);

        }
        // Adds fixed headers to every request, forwards it, records the status in the 'code'
        // preference and returns the response unchanged whatever its status.
        Interceptor mTokenInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();
                if (TextUtils.isEmpty(SPUtils.getString(App.getInstance().getApplication(), "token"))) {

                }
                HttpUrl url = originalRequest.url().newBuilder()
                        .build();
                // addHeader appends values rather than replacing them, so a header the request
                // already carries is sent alongside these fixed ones.
                Request authorised = originalRequest.newBuilder()
                        .addHeader("Content-Type","application/x-www-form-urlencoded; charset=UTF-8")
                        .addHeader("connection","keep-alive")
                        .addHeader("accept","*/*")
                        .addHeader("user-agent","Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)")
                        .url(url)
                        .build();
                Response response = chain.proceed(authorised);


                // A 403 stores code 403 and starts getToken, which runs asynchronously; the 403
                // response itself is still returned, so the original call is not retried here.
                if (response.code() == 403) {
                    SPUtils.putString(App.getInstance().getApplication(), "code", "403");
                    getToken();
                    if (SPUtils.getInt(App.getInstance().getApplication(), "Login_type", 0) == 0) {
                    } else if (1 == SPUtils.getInt(App.getInstance().getApplication(), "Login_type")) {
                    }
                }else if(response.code() >= 500){
                    // A Toast needs a Looper thread, so for any status of 500 or above the
                    // preference write and the Toast are posted to mHandler instead of running on
                    // the OkHttp thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            SPUtils.putString(App.getInstance().getApplication(), "code", "500");
                            Toast.makeText(App.getInstance().getApplication(), "网络异常，请稍后再试!", Toast.LENGTH_SHORT).show();
                        }
                    });
                }else if(response.code() == 200){
                    // Only exactly 200 resets code to 200; other statuses such as 201 or 404 leave
                    // the last stored value in place.
                    SPUtils.putString(App.getInstance().getApplication(), "code", "200");

                }

                return response;
            }
        };
        // Registered both as a network interceptor and as an application interceptor after the
        // token interceptor, so it runs at both levels. Offline, the request is switched to
        // CacheControl.FORCE_CACHE, which makes OkHttp answer from the cache or with a 504 when
        // nothing usable is stored.
        Interceptor cacheInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                //获取请求
                Request request = chain.request();
                //判断网络
                if (!SystemUtil.isNetworkConnected()) {
                    //无网络时将请求强制变成缓存模式
                    request = request.newBuilder()
                            .cacheControl(CacheControl.FORCE_CACHE)
                            .build();
                }
                //获取响应
                Response response = chain.proceed(request);
                //判断网络
                if (SystemUtil.isNetworkConnected()) {
                    //有网络时缓存时间为0
                    int maxAge = 0 * 60;
                    response = response.newBuilder()
                            .removeHeader("Pragma")
                            .removeHeader("Cache-Control")
                            .header("Cache-Control", "public, max-age=" + maxAge)
                            .build();
                } else {
                   // Each offline call that reaches here posts the network-settings Toast to
                   // mHandler, including calls answered from the cache.
                   mHandler.post(new Runnable() {
                       @Override
                       public void run() {
                           Toast.makeText(App.getInstance().getApplication(), "请检查网络设置", Toast.LENGTH_SHORT).show();
                       }
                   });


                    //无网络时过期时间为4周
                    int maxStale = 60 * 60 * 24 * 28;
                    // The header written here is public, only-if-cached, max-stale=2419200, the
                    // value being 60 * 60 * 24 * 28 seconds, which is 28 days.
                    response = response.newBuilder()
                            .removeHeader("Pragma")
                            .removeHeader("Cache-Control")
                            .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                            .build();
                }
                return response;
            }
        };

        //设置缓存
        builder.addNetworkInterceptor(cacheInterceptor);
        //设置拦截器
        builder.addInterceptor(mTokenInterceptor);
        //添加缓存拦截器
        builder.addInterceptor(cacheInterceptor);
        //添加Cookies
        builder.cookieJar(new PersistenceCookieJar());
        //设置缓存文件
        builder.cache(cache);
        //设置超时
        builder.connectTimeout(15, TimeUnit.SECONDS);
        // The read timeout of 35 s is the longest of the three (connect 15 s, write 20 s);
        // retryOnConnectionFailure lets OkHttp retry on another route or connection after a
        // connection-level failure.
        builder.readTimeout(35, TimeUnit.SECONDS);
        builder.writeTimeout(20, TimeUnit.SECONDS);
        //错误重连
        builder.retryOnConnectionFailure(true);

    }

    /**
     * Retrofit asks converter factories in the order added, so NobodyConverterFactory gets the
     * first chance at every type and BaseConverterFactory handles what it declines. HomeApis.HOST
     * is served only through this proxy on the main client.
     */
    private static HomeApis getHomeApisService() {

        Retrofit HomeRetrofit = new Retrofit.Builder()
                .baseUrl(HomeApis.HOST)
                .client(okHttpClient)
                .addConverterFactory(NobodyConverterFactory.create())
                .addConverterFactory(BaseConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()) //配置其他Factory
                .build();
        return HomeRetrofit.create(HomeApis.class);
    }

    /**
     * Same HomeApis interface against HOST_WECHAT, but on wxClient and with GsonConverterFactory
     * in place of BaseConverterFactory, so responses such as wxLogin's are parsed by Gson straight
     * into their declared types.
     */
    private static HomeApis getWxApisService() {

        // 指定使用GSON进行转换
        Retrofit HomeRetrofit = new Retrofit.Builder()
                .baseUrl(HomeApis.HOST_WECHAT)
                .client(wxClient)
                .addConverterFactory(NobodyConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()) //配置其他Factory
                .build();
        return HomeRetrofit.create(HomeApis.class);
    }
    /**
     * Same setup as the HOST_WECHAT proxy but against HOST_QQ; getInfo goes through it.
     */
    private static HomeApis getQQApisService() {

        // 指定使用GSON进行转换
        Retrofit HomeRetrofit = new Retrofit.Builder()
                .baseUrl(HomeApis.HOST_QQ)
                .client(wxClient)
                .addConverterFactory(NobodyConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()) //配置其他Factory
                .build();
        return HomeRetrofit.create(HomeApis.class);
    }
    /**
     * Builds a HomeApis proxy for HOST_IM on wxClient with the Gson setup, in the same way as the
     * HOST_WECHAT and HOST_QQ proxies.
     */
    private static HomeApis getIMService() {

        // 指定使用GSON进行转换
        Retrofit HomeRetrofit = new Retrofit.Builder()
                .baseUrl(HomeApis.HOST_IM)
                .client(wxClient)
                .addConverterFactory(NobodyConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()) //配置其他Factory
                .build();
        return HomeRetrofit.create(HomeApis.class);
    }

    /**
     * Public and static, so callers can build their own proxy for any base URL; it reads wxClient,
     * so init must have run first, and Retrofit rejects a base URL whose path does not end in '/'.
     * It uses BaseConverterFactory like the main service, not Gson.
     */
    public static HomeApis getPlatomService(String  url) {

        Retrofit HomeRetrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(wxClient)
                .addConverterFactory(NobodyConverterFactory.create())
                .addConverterFactory(BaseConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()) //配置其他Factory
                .build();
        return HomeRetrofit.create(HomeApis.class);
    }





    /**
     * getToken uses this call to obtain a new access token; like every wrapper here, nothing is
     * sent until the returned Observable is subscribed.
     */
    public Observable<BaseBean<Siteinfo>> getTest(Map<String, String> params) {
        return homeApisService.getTest(getParam(params));
    }
    /**
     * 添加公共参数
     */

    public Map<String, String> getParam(Map<String, String> params) {

        // Writes into the caller's map and returns that same map, overwriting any value the caller
        // put under these keys; each stored value falls back to '0', so a logged-out user sends
        // access_token=0 and user_id=0.
        params.put("access_token", SPUtils.getString(App.getInstance().getApplication(), "access_token", "0"));
        params.put("user_id", SPUtils.getString(App.getInstance().getApplication(), "user_id", "0"));
        params.put("seller_id", SPUtils.getString(App.getInstance().getApplication(), "seller_id", "0"));
        // The preference key is 'Shop_id' with a capital S while the sent parameter is 'shop_id';
        // getToken writes to the same 'Shop_id' key.
        params.put("shop_id", SPUtils.getString(App.getInstance().getApplication(), "Shop_id", "0"));
        params.put("latitude", SPUtils.getString(App.getInstance().getApplication(), "latitude", "0"));
        params.put("longitude", SPUtils.getString(App.getInstance().getApplication(), "longitude", "0"));
        // passport_id and theme_type are fixed numbers turned into strings by concatenating them
        // with an empty string.
        params.put("passport_id", 5015 + "");
        params.put("theme_type", 1 + "");
        // Computed again on every call from ANDROID_ID and Build.SERIAL through getDeviceId.
        params.put("equipment_no", getDeviceId(App.getInstance().getApplication()));

        return params;

    }

    public String getDeviceId(Context mcontext) {

        // The two identifiers are joined with no separator; the result is not stored, so each
        // getParam call reads Settings.Secure again.
        String m_szAndroidID = Settings.Secure.getString(mcontext.getContentResolver(), Settings.Secure.ANDROID_ID);
        String serial = Build.SERIAL;
        return m_szAndroidID + serial;

    }

    public Observable<WechatLoginBean> wxLogin(String appid, String secret, String code) {

        // The grant type is fixed to authorization_code while the app id, secret and code come
        // from the caller; the call goes to HOST_WECHAT on wxClient without getParam.
        return wechatApisService.wxLogin(appid, secret, code,"authorization_code");
    }

    public Observable<WeChatInfo>getInfo( String access_token, String openid) {
        // Sent through qqApisService on HOST_QQ with only the token and the open id; no common
        // parameters are added.
        return qqApisService.getInfo(access_token,  openid);
    }
    public Observable<BaseBean<Siteinfo>> wechat(Map<String, String> params) {
        // Only access_token is added here, not the full getParam set; the no-argument wechat()
        // below runs its map through getParam before calling this.
        params.put("access_token", SPUtils.getString(App.getInstance().getApplication(), "access_token", "0"));
        return homeApisService.wechat(params);
    }

    /**
     * From here on most wrappers follow one pattern: run the map through getParam, then return the
     * matching homeApisService Observable; calls that differ in host or parameters are noted where
     * they appear.
     */
    public Observable<BaseBean<String>> authcode(Map<String, String> params) {
        return homeApisService.authcode(getParam(params));
    }

    public Observable<BaseBean<Siteinfo>> mobibind(Map<String, String> params) {
        return homeApisService.mobibind(getParam(params));
    }

    public Observable<BaseBean<Siteinfo>> login(Map<String, String> params) {
        return homeApisService.login(getParam(params));
    }

    public Observable<BaseBean<Siteinfo>> alogin(Map<String, String> params) {
        return homeApisService.alogin(getParam(params));
    }

    public Observable<BaseBean<ResultStringBean>> defaultchooseCoupon(Map<String, String> params) {
        return homeApisService.defaultchooseCoupon(getParam(params));
    }

    public Observable<BaseBean<List<ConstantBean>>> categoryList(Map<String, String> params) {
        return homeApisService.categoryList(getParam(params));
    }

    public Observable<BaseBean<String>> categorySet(Map<String, String> params) {
        return homeApisService.categorySet(getParam(params));
    }

    public Observable<BaseBean<BasicInfo>> productAdd(Map<String, String> params) {
        return homeApisService.productAdd(getParam(params));
    }

    public Observable<BaseBean<List<ConstantBean>>> getboxtype(Map<String, String> params) {
        return homeApisService.getboxtype(getParam(params));
    }

    public Observable<BaseBean<GoodsBean>> productList(Map<String, String> params) {
        return homeApisService.productList(getParam(params));
    }

    public Observable<BaseBean<List<AddressBean>>> ressList(Map<String, String> params) {
        return homeApisService.ressList(getParam(params));
    }

    public Observable<BaseBean<AddressBean>> ressAdd(Map<String, String> params) {
        return homeApisService.ressAdd(getParam(params));
    }

    /**
     * Uploads skip getParam, so only the multipart data is sent; upfileList sends all of its parts
     * in one request.
     */
    public Observable<String> upfile(MultipartBody.Part images) {
        return homeApisService.upfile(images);
    }

    public Observable<List<String>> upfileList(List<MultipartBody.Part> images) {
        return homeApisService.upfileList(images);
    }

    public Observable<BaseBean<NeedBean>> mineNeedList(Map<String, String> params) {
        return homeApisService.mineNeedList(getParam(params));
    }

    public Observable<BaseBean<AddressBean>> defaultdeliverinfo(Map<String, String> params) {
        return homeApisService.defaultdeliverinfo(getParam(params));
    }

    public Observable<BaseBean<AddressBean>> ressDefault(Map<String, String> params) {
        return homeApisService.ressDefault(getParam(params));
    }

    public Observable<BaseBean<AddressBean>> ressSave(Map<String, String> params) {
        return homeApisService.ressSave(getParam(params));
    }

    public Observable<BaseBean<AddressBean>> ressDelete(Map<String, String> params) {
        return homeApisService.ressDelete(getParam(params));
    }

    public Observable<BaseBean<List<AddressBean>>> customerList(Map<String, String> params) {
        return homeApisService.customerList(getParam(params));
    }

    public Observable<BaseBean<AddressBean>> customerAdd(Map<String, String> params) {
        return homeApisService.customerAdd(getParam(params));
    }

    public Observable<BaseBean<AddressBean>> customerDelete(Map<String, String> params) {
        return homeApisService.customerDelete(getParam(params));
    }

    public Observable<BaseBean<AddressBean>> customerEdit(Map<String, String> params) {
        return homeApisService.customerEdit(getParam(params));
    }

    public Observable<BaseBean<BannerBean>> getBannerList(Map<String, String> params) {
        return homeApisService.getBannerList(getParam(params));
    }

    public Observable<BaseBean<ResultStringBean>> logisticsAdd(Map<String, String> params) {
        return homeApisService.logisticsAdd(getParam(params));
    }

    public Observable<BaseBean<ResultBean<List<LogisticBean>>>> logisticsList(Map<String, String> params) {
        return homeApisService.logisticsList(getParam(params));
    }

    public Observable<BaseBean<AddressBean>> fastOrder(Map<String, String> params) {
        return homeApisService.fastOrder(getParam(params));
    }

    public Observable<BaseBean<AddressBean>> entrustrecord(Map<String, String> params) {
        return homeApisService.entrustrecord(getParam(params));
    }

    public Observable<BaseBean<Integer>> cancelEntrust(Map<String, String> params) {
        return homeApisService.cancelEntrust(getParam(params));
    }

    public Observable<BaseBean<Integer>> deletRecord(Map<String, String> params) {
        return homeApisService.deletRecord(getParam(params));
    }

    public Observable<BaseBean<List<LogisticBean>>> getDetail(Map<String, String> params) {
        return homeApisService.getDetail(getParam(params));
    }

    public Observable<BaseBean<BasicInfo>> goodDelete(Map<String, String> params) {
        return homeApisService.goodDelete(getParam(params));
    }

    public Observable<BaseBean<Siteinfo>> pwdSet(Map<String, String> params) {
        return homeApisService.pwdSet(getParam(params));
    }

    public Observable<BaseBean<Siteinfo>> pwdset(Map<String, String> params) {
        return homeApisService.pwdset(getParam(params));
    }

    public Observable<BaseBean<HomeLogisticBean>> listindexLogistic(Map<String, String> params) {
        return homeApisService.listindexLogistic(getParam(params));
    }

    public Observable<BaseBean<List<LogisticBean>>> routeSearch(Map<String, String> params) {
        return homeApisService.routeSearch(getParam(params));
    }

    public Observable<BaseBean<List<LogisticBean>>> searchCompany(Map<String, String> params) {
        return homeApisService.searchCompany(getParam(params));
    }

    public Observable<BaseBean<List<LogisticBean>>> cityList(Map<String, String> params) {
        return homeApisService.cityList(getParam(params));
    }





    public Observable<BaseBean<List<LogisticBean>>> listHistory(Map<String, String> params) {
        return homeApisService.listHistory(getParam(params));
    }

    public Observable<String> visitSearch(Map<String, String> params) {
        return homeApisService.visitSearch(getParam(params));
    }

    public Observable<BaseBean<HomeLogisticBean>> collectCom(Map<String, String> params) {
        return homeApisService.collectCom(getParam(params));
    }

    public Observable<BaseBean<List<LogisticBean>>> collectComList(Map<String, String> params) {
        return homeApisService.collectComList(getParam(params));
    }

    public Observable<BaseBean<List<LogisticBean>>> wrongsList(Map<String, String> params) {
        return homeApisService.wrongsList(getParam(params));
    }

    public Observable<BaseBean<AddressBean>> opinion(Map<String, String> params) {
        return homeApisService.opinion(getParam(params));
    }

    public Observable<BaseBean<HomeLogisticBean>> routeList(Map<String, String> params) {
        return homeApisService.routeList(getParam(params));
    }

    public Observable<BaseBean<HomeLogisticBean>> wangyidun(Map<String, String> params) {
        return homeApisService.wangyidun(getParam(params));
    }

    public Observable<BaseBean<Siteinfo>> wylogin(Map<String, String> params) {
        return homeApisService.wylogin(getParam(params));
    }

    public Observable<BaseBean<String>> formAdd(Map<String, String> params) {
        return homeApisService.formAdd(getParam(params));
    }

    public Observable<BaseBean<String>> criticalcoupon(Map<String, String> params) {
        return homeApisService.criticalcoupon(getParam(params));
    }

    public Observable<BaseBean<LoadListBean>> loadsList(Map<String, String> params) {
        return homeApisService.loadsList(getParam(params));
    }

    public Observable<BaseBean<LoadListBean>> PrintloadsList(Map<String, String> params) {
        return homeApisService.PrintloadsList(getParam(params));
    }

    public Observable<BaseBean<List<ServiceBean>>> getServices(Map<String, String> params) {
        return homeApisService.getServices(getParam(params));
    }

    public Observable<BaseBean<ResultStringBean>> signIng(Map<String, String> params) {
        return homeApisService.signIng(getParam(params));
    }

    public Observable<BaseBean<ResultStringBean>> logDelete(Map<String, String> params) {
        return homeApisService.logDelete(getParam(params));
    }

    /**
     * wabind sends the caller's map exactly as given, without the common parameters that its
     * neighbours add.
     */
    public Observable<BaseBean<Siteinfo>> wabind(Map<String, String> params) {
        return homeApisService.wabind(params);
    }

    public Observable<BaseBean<Siteinfo>> callAdd(Map<String, String> params) {
        return homeApisService.callAdd(getParam(params));
    }

    public Observable<BaseBean<HomeLogisticBean>> getprintinfo(Map<String, String> params) {
        return homeApisService.getprintinfo(getParam(params));
    }

    public Observable<BaseBean<AddressBean>> ispointinpolygon(Map<String, String> params) {
        return homeApisService.ispointinpolygon(getParam(params));
    }

    public Observable<BaseBean<ResultStringBean>> active(Map<String, String> params) {
        return homeApisService.active(getParam(params));
    }

    public Observable<BaseBean<List<LogisticBean>>> getBlueTooth(Map<String, String> params) {
        return homeApisService.getBlueTooth(getParam(params));
    }

    public Observable<BaseBean<AddressBean>> deliverassign(Map<String, String> params) {
        return homeApisService.deliverassign(getParam(params));
    }

    public Observable<BaseBean<ResultStringBean>> waybillrouteinfo(Map<String, String> params) {
        return homeApisService.waybillrouteinfo(getParam(params));
    }

    public Observable<BaseBean<LastNameBean>> listlastname(Map<String, String> params) {
        return homeApisService.listlastname(getParam(params));
    }

    public Observable<BaseBean<ResultStringBean>> setuserinfo(Map<String, String> params) {
        return homeApisService.setuserinfo(getParam(params));
    }

    public Observable<BaseBean<UserInfo>> userFresh(Map<String, String> params) {
        return homeApisService.userFresh(getParam(params));
    }

    public Observable<BaseBean<LastNameBean>> addressResolve(Map<String, String> params) {
        return homeApisService.addressResolve(getParam(params));
    }
    public Observable<BaseBean<ResultStringBean>> addressResolve1(Map<String, String> params) {
        return homeApisService.addressResolve1(getParam(params));
    }

    public Observable<BaseBean<ResultStringBean>> stmprequestaddressinfo1(Map<String, String> params) {
        return homeApisService.stmprequestaddressinfo1(getParam(params));

    }

    public Observable<BaseBean<ResultStringBean>> deliverFee(Map<String, String> params) {
        return homeApisService.deliverFee(getParam(params));

    }

    public Observable<BaseBean<ResultStringBean>> paperApply(Map<String, String> params) {
        // paperApply goes to the base URL set by initService, not HomeApis.HOST, so PlatomService
        // must already have been built.
        return PlatomService.paperApply(getParam(params));
    }

    public Observable<BaseBean<List<ApplyRecordBean>>> applyList(Map<String, String> params) {
        return homeApisService.applyList(getParam(params));
    }

    public Observable<BaseBean<Siteinfo>> getVersion(Map<String, String> params) {
        return homeApisService.getVersion(getParam(params));
    }

    public Observable<BaseBean<AddressBean>> routepointsbyaddress(Map<String, String> params) {
        return homeApisService.routepointsbyaddress(getParam(params));

    }

    public Observable<ResultStringBean> Alibaoauth(String state) {
        // Sends a fixed app key, a fixed site value, a fixed redirect address and the caller's
        // state to the initService host; the overload below takes a map, applies getParam and
        // calls AlibaoauthStatus instead.
        return PlatomService.Alibaoauth("ALIBABA_APP_KEY","1688","https://wechat.app.example/ali/odi/wait",state);
    }
    public Observable<BaseBean<ResultStringBean>> Alibaoauth(Map<String, String> params) {
        return PlatomService.AlibaoauthStatus(getParam(params));
    }

    public Observable<BaseBean<List<ApplyRecordBean>>> getauth(Map<String, String> params) {
        return PlatomService.getauth(getParam(params));
    }

    public Observable<BaseBean<AliBaBean>>getOrderList(Map<String, String> params) {
        return PlatomService.getOrderList(getParam(params));
    }

    public Observable<BaseBean<Siteinfo>> videoAdd(Map<String, String> params) {
        return homeApisService.videoAdd(getParam(params));

    }

    public Observable<BaseBean<String>> videoEdit(Map<String, String> params) {
        return homeApisService.videoEdit(getParam(params));

    }

    public Observable<BaseBean<String>> videoDelete(Map<String, String> params) {
        return homeApisService.videoDelete(getParam(params));

    }

    public Observable<BaseBean<List<Contact>>> level4(Map<String, String> params) {
        return homeApisService.level4(getParam(params));

    }


    /**
     * getAlibaInfo uses the main HOST proxy and passes only the code and state, without common
     * parameters, whereas the token and member calls below use the initService host.
     */
    public Observable<BaseBean<ResultStringBean>> getAlibaInfo(String code, String state) {
        return homeApisService.getAlibaInfo(code, state);
    }





    public Observable<ResultStringBean> AlibagetToken(String code ) {
        // Exchanges the caller's code using a fixed grant type, a flag set to true, the fixed app
        // key and secret, and the same redirect address as Alibaoauth.
        return PlatomService.AlibagetToken( "authorization_code",true,"ALIBABA_APP_KEY","ALIBABA_APP_SECRET","https://wechat.app.example/ali/odi/wait",code);
    }

    /**
     * All three values come from the caller and are passed on with nothing added.
     */
    public Observable<ResultStringBean> getMember(String memberId,String access_token,String _aop_signature) {
        return PlatomService.getMember(memberId,access_token,_aop_signature);
    }

    public Observable<BaseBean<HomeLogisticBean>> logsellerDetail(Map<String, String> params) {
        return homeApisService.logsellerDetail(getParam(params));

    }

    public Observable<BaseBean<Siteinfo>> videoList(Map<String, String> params) {
        return homeApisService.videoList(getParam(params));

    }

    public Observable<BaseBean<String>> videoTop(Map<String, String> params) {
        return homeApisService.videoTop(getParam(params));

    }

    public Observable<BaseBean<Siteinfo>> playnum(Map<String, String> params) {
        // playnum calls the service method videoPlaynum, which is a different method from
        // videoplayNum used by the videoplayNum wrapper below.
        return homeApisService.videoPlaynum(getParam(params));

    }

    public Observable<BaseBean<String>> usersysvideo(Map<String, String> params) {
        return homeApisService.usersysvideo(getParam(params));

    }

    public Observable<BaseBean<List<ConstantBean>>> sourseList(Map<String, String> params) {
        return homeApisService.sourseList(getParam(params));

    }

    public Observable<BaseBean<Siteinfo>> videoTotallist(Map<String, String> params) {
        return homeApisService.videoTotallist(getParam(params));

    }

    public Observable<BaseBean<Siteinfo>> videoIndexList(Map<String, String> params) {
        return homeApisService.videoIndexList(getParam(params));

    }

    public Observable<BaseBean<String>> videoFocus(Map<String, String> params) {
        return homeApisService.videoFocus(getParam(params));

    }

    public Observable<BaseBean<String>> videoCollect(Map<String, String> params) {
        return homeApisService.videoCollect(getParam(params));

    }
    public Observable<BaseBean<String>> videoplayNum(Map<String, String> params) {
        return homeApisService.videoplayNum(getParam(params));

    }

    public Observable<BaseBean<String>> formCall(Map<String, String> params) {
        return homeApisService.formCall(getParam(params));

    }


    public Observable<BaseBean<FormBean>> singleList(Map<String, String> params) {
        return homeApisService.singleList(getParam(params));

    }

    public Observable<BaseBean<FormBean>> formList(Map<String, String> params) {
        return homeApisService.formList(getParam(params));

    }

    public Observable<BaseBean<String>> hasReply(Map<String, String> params) {
        return homeApisService.hasReply(getParam(params));

    }

    public Observable<BaseBean<WalletBean>> totalmoney(Map<String, String> params) {
        return homeApisService.totalmoney(getParam(params));

    }

    public Observable<BaseBean<WalletBean>> listbill(Map<String, String> params) {
        return homeApisService.listbill(getParam(params));

    }

    public Observable<BaseBean<WalletBean>> tixianApply(Map<String, String> params) {
        return homeApisService.tixianApply(getParam(params));

    }

    public Observable<BaseBean<ResultStringBean>> buyPackage(Map<String, String> params) {
        return homeApisService.buyPackage(getParam(params));

    }

    public Observable<BaseBean<ResultStringBean>> redList(Map<String, String> params) {
        return homeApisService.redList(getParam(params));

    }

    public Observable<BaseBean<List<RedPackageBean>>> packageList(Map<String, String> params) {
        return homeApisService.packageList(getParam(params));

    }

    public Observable<BaseBean<VipMineBean>> vipRight(Map<String, String> params) {
        return homeApisService.vipRight(getParam(params));

    }

    public Observable<BaseBean<ResultStringBean>> billpay(Map<String, String> params) {
        return homeApisService.billpay(getParam(params));

    }

    public Observable<BaseBean<String>> videoNum(Map<String, String> params) {
        return homeApisService.videoNum(getParam(params));

    }

    public Observable<BaseBean<List<VipBean>>> vipRightList(Map<String, String> params) {
        return homeApisService.vipRightList(getParam(params));

    }
    public Observable<BaseBean<String>> addpayPwd(Map<String, String> params) {
        return homeApisService.addpayPwd(getParam(params));

    }

    public Observable<BaseBean<String>> ifCode(Map<String, String> params) {
        return homeApisService.ifCode(getParam(params));

    }

    public Observable<BaseBean<VipMineBean>> myinviteMember(Map<String, String> params) {
        return homeApisService.myinviteMember(getParam(params));

    }
    public Observable<BaseBean<String>> realAuth(Map<String, String> params) {
        return homeApisService.realAuth(getParam(params));

    }

    public Observable<BaseBean<UserInfo>> myinviteCode(Map<String, String> params) {
        return homeApisService.myinviteCode(getParam(params));

    }

    public Observable<BaseBean<Siteinfo>> videoSts(Map<String, String> params) {
        return homeApisService.videoSts(getParam(params));

    }

    public Observable<BaseBean<Siteinfo>> bindRelation(Map<String, String> params) {
        return homeApisService.bindRelation(getParam(params));

    }

    public Observable<BaseBean<Siteinfo>> signUser(Map<String, String> params) {
        return homeApisService.signUser(getParam(params));

    }

    public Observable<BaseBean<ResultStringBean>> buyVip(Map<String, String> params) {
        return homeApisService.buyVip(getParam(params));

    }

    public Observable<BaseBean<String>> pwdCheck(Map<String, String> params) {
        return homeApisService.pwdCheck(getParam(params));

    }

    public Observable<BaseBean<Siteinfo>> getupper(Map<String, String> params) {
        return homeApisService.getupper(getParam(params));

    }

    public Observable<BaseBean<UserInfo>> upperprogress(Map<String, String> params) {
        return homeApisService.upperprogress(getParam(params));

    }

    public Observable<BaseBean<String>> callshop(Map<String, String> params) {
        return homeApisService.callshop(getParam(params));

    }

    public Observable<BaseBean<String>> callRecord(Map<String, String> params) {
        return homeApisService.callRecord(getParam(params));

    }


    public Observable<BaseBean<List<MessageInfoBean>>> messageInfo(Map<String, String> params) {
        return homeApisService.messageInfo(getParam(params));

    }

    public Observable<BaseBean<Siteinfo>> consultNum (Map<String, String> params) {
        return homeApisService.consultNum(getParam(params));

    }

    public Observable<BaseBean<NeedBean>> needAdd  (Map<String, String> params) {
        return homeApisService.needAdd(getParam(params));

    }

    public Observable<BaseBean<NeedBean>> addcontacts  (Map<String, String> params) {
        return homeApisService.addcontacts(getParam(params));

    }

    public Observable<BaseBean<NeedBean>> contactsList  (Map<String, String> params) {
        return homeApisService.contactsList(getParam(params));

    }

    public Observable<BaseBean<NeedBean>> newsinglelist  (Map<String, String> params) {
        return homeApisService.newsinglelist(getParam(params));

    }

    public Observable<BaseBean<String>> getuserLocation  (Map<String, String> params) {
        return homeApisService.getuserLocation(getParam(params));

    }

    public Observable<BaseBean<String>> needSave  (Map<String, String> params) {
        return homeApisService.needSave(getParam(params));

    }

    public Observable<BaseBean<String>> neeDelete  (Map<String, String> params) {
        return homeApisService.neeDelete(getParam(params));

    }

    public Observable<BaseBean<String>> neeDelay  (Map<String, String> params) {
        return homeApisService.neeDelay(getParam(params));

    }

    public Observable<BaseBean<HomeLogisticBean>> neeTotallist  (Map<String, String> params) {
        return homeApisService.neeTotallist(getParam(params));

    }

    public Observable<BaseBean<NeedBean>> neeList  (Map<String, String> params) {
        return homeApisService.neeList(getParam(params));

    }

    public Observable<BaseBean<ResultStringBean>> addSearchcity  (Map<String, String> params) {
        return homeApisService.addSearchcity(getParam(params));

    }

    public Observable<BaseBean<List<cityItemsBean>>> searchcitylog  (Map<String, String> params) {
        return homeApisService.searchcitylog(getParam(params));

    }

    public Observable<BaseBean<List<areaItemsBean>>> lowercity  (Map<String, String> params) {
        return homeApisService.lowercity(getParam(params));

    }


    public Observable<BaseBean<NeedBean>> mydrafts  (Map<String, String> params) {
        return homeApisService.mydrafts(getParam(params));

    }

    public Observable<BaseBean<List<NeedBean>>> needDetail  (Map<String, String> params) {
        return homeApisService.needDetail(getParam(params));

    }

    public Observable<BaseBean<String>> regIMuser  (Map<String, String> params) {
        return homeApisService.regIMuser(getParam(params));

    }

    public Observable<BaseBean<AddressBean>> estimatefreight  (Map<String, String> params) {
        return homeApisService.estimatefreight(getParam(params));

    }

    public Observable<BaseBean<AddressBean>> estimateprice  (Map<String, String> params) {
        return homeApisService.estimateprice(getParam(params));

    }

    public Observable<BaseBean<NeedBean>> searchlist  (Map<String, String> params) {
        return homeApisService.searchlist(getParam(params));

    }

    public Observable<BaseBean<AddressBean>> chatuser  (Map<String, String> params) {
        return homeApisService.chatuser(getParam(params));

    }


    public Observable<BaseBean<List<LogisticBean>>> threeRoute  (Map<String, String> params) {
        return homeApisService.threeRoute(getParam(params));

    }

    public Observable<BaseBean<List<LogisticBean>>> indexallotcoupon  (Map<String, String> params) {
        return homeApisService.indexallotcoupon(getParam(params));

    }

    public Observable<BaseBean<List<CouponBean>>> userCoupon  (Map<String, String> params) {
        return homeApisService.userCoupon(getParam(params));

    }

    public Observable<BaseBean<BannerBean>> isBook(Map<String, String> params) {
        return homeApisService.isBook(getParam(params));

    }

    public Observable<BaseBean<String>> qrcodeCom(Map<String, String> params) {
        return homeApisService.qrcodeCom(getParam(params));

    }

    public Observable<BaseBean<Siteinfo>> mineCategory(Map<String, String> params) {
        return homeApisService.mineCategory(getParam(params));

    }
    public Observable<BaseBean<String>> saveCategory(Map<String, String> params) {
        return homeApisService.saveCategory(getParam(params));

    }

    public Observable<BaseBean<HomeLogisticBean>> unreadmessage(Map<String, String> params) {
        return homeApisService.unreadmessage(getParam(params));

    }

    public Observable<BaseBean<List<LogisticBean>>> areaZones(Map<String, String> params) {
        return homeApisService.areaZones(getParam(params));

    }
    public Observable<BaseBean<ResultStringBean>> freightdetail(Map<String, String> params) {
        return homeApisService.freightdetail(getParam(params));

    }

    /**
     * Called by the token interceptor after a 403. access_token is reset to '0' first so the
     * getTest request carries 0; getTest runs getParam again, which rewrites the same keys with
     * the same values. The request runs on a new thread and results arrive on the main thread.
     */
    public void getToken(){
        Map<String, String> params = new HashMap<>();
        SPUtils.putString(App.getInstance().getApplication(), "access_token", "0");
        getTest(getParam(params)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<Siteinfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged here, so after a failed refresh access_token
                        // stays at '0' until a later call stores a new one.
                        if (e instanceof ConnectException) {

                        } else if (e instanceof SocketTimeoutException) {
                        } else if (e instanceof TimeoutException) {
                        } else if (e instanceof CustomException) {
                            BaseBean<Siteinfo> b = new BaseBean<>();
                            b.setMsg(((CustomException) e).getMessage());
                        }
                        LogUtils.d("error>>>>>"+e);

                    }

                    @Override
                    public void onNext(BaseBean<Siteinfo> b) {
                        // The new token, seller id and shop id are stored before the re-login, so
                        // the follow-up wechat or wylogin request built by getParam already sends
                        // them.
                        SPUtils.putString(App.getInstance().getApplication(), "access_token", b.getData().getAccess_token());
                        SPUtils.putString(App.getInstance().getApplication(), "seller_id", b.getData().getSeller_id());
                        SPUtils.putString(App.getInstance().getApplication(), "Shop_id", b.getData().getShop_id());
                        Intent intent = null;
                        // Login_type chooses the re-login route: 0, also the value when nothing is
                        // stored, repeats the profile login through wechat(); 1 repeats the phone
                        // login through ylogin only when login_phone is stored, and does nothing
                        // otherwise; 2 opens LoginCodeActivity.
                        if (SPUtils.getInt(App.getInstance().getApplication(), "Login_type", 0) == 0) {
                            wechat();
                        } else if (1 == SPUtils.getInt(App.getInstance().getApplication(), "Login_type")) {
                            if (!TextUtils.isEmpty(SPUtils.getString(App.getInstance().getApplication(), "login_phone"))) {
                                Map<String, String> loginParams = new HashMap<>();
                                loginParams.put("mobile_no", SPUtils.getString(App.getInstance().getApplication(), "login_phone"));
                                ylogin(loginParams);
                            }
                        } else {
                            if (2 == SPUtils.getInt(App.getInstance().getApplication(), "Login_type")) {
                                intent = new Intent(App.getInstance().getApplication(), LoginCodeActivity.class);
                            }

                            // The 403 value is both stored under 'code' and passed as the 'code'
                            // extra; FLAG_ACTIVITY_NEW_TASK is required because the activity is
                            // started from the application context rather than from an Activity.
                            SPUtils.putString(App.getInstance().getApplication(), "code", "403");
                            intent.putExtra("code", 403);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            LogUtils.d("code");
                            App.getInstance().getApplication().startActivity(intent);
                        }
                    }
                });}
    /**
     * Phone login through wylogin with the common parameters applied; only a response with code 1
     * and user info logs the user in, and any other code changes nothing.
     */
    public void ylogin(Map<String, String> params) {
        wylogin(params).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<Siteinfo>>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Connection and timeout failures show a network Toast, which works here
                        // because observeOn delivers onError on the main thread.
                        if (e instanceof ConnectException || e instanceof SocketTimeoutException || e instanceof TimeoutException) {
                            Toast.makeText(App.getInstance().getApplication(), "网络异常!", Toast.LENGTH_SHORT).show();
                        } else if (e instanceof CustomException) {
                            // Server code -8036 sends the user to LoginActivity with code 403 and
                            // finishes each activity held in getTwoListActivity; other
                            // CustomException codes are only logged.
                            if (-8036 == ((CustomException) e).getCode()) {
                                Intent intent = new Intent(App.getInstance().getApplication(), LoginActivity.class);
                                SPUtils.putString(App.getInstance().getApplication(), "code", "403");
                                intent.putExtra("code", 403);
                                LogUtils.d("code");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                App.getInstance().getApplication().startActivity(intent);
                                for (int i = 0; i < App.getInstance().getTwoListActivity().size(); i++) {
                                    App.getInstance().getTwoListActivity().get(i).finish();
                                }
                            }
                            LogUtils.d("((CustomException) e).getMessage()" + ((CustomException) e).getMessage());
                        }
                    }
                    @Override
                    public void onNext(BaseBean<Siteinfo> b) {
                        // On success is_login and user_id are stored, and nick_name and is_headimg
                        // are written only when the alias name or logo is non-empty, so an empty
                        // value keeps the one stored earlier.
                        if (1 == b.getCode()) {
                            if (b.getData().getUser_info() != null && b.getData().getUser_info() != null) {
                                SPUtils.putBoolean(App.getInstance().getApplication(), "is_login", true);
                                SPUtils.putString(App.getInstance().getApplication(), "user_id", b.getData().getUser_info().getUser_id());
                                if (!TextUtils.isEmpty(b.getData().getUser_info().getUser_alias_name())) {
                                    SPUtils.putString(App.getInstance().getApplication(), "nick_name", b.getData().getUser_info().getUser_alias_name());
                                }
                                if (!TextUtils.isEmpty(b.getData().getUser_info().getLogo_url())) {
                                    SPUtils.putString(App.getInstance().getApplication(), "is_headimg", b.getData().getUser_info().getLogo_url());
                                }
                                Intent intent;
                                // With is_cate true, the user goes to MainActivity with codenew = 1.
                                // Otherwise the user goes to ConstantGoodsActivity.
                                if (SPUtils.getBoolean(App.getInstance().getApplication(), "is_cate", false)) {
                                    intent = new Intent(App.getInstance().getApplication(), MainActivity.class);
                                    intent.putExtra("codenew", 1);

                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                } else {
                                    intent = new Intent(App.getInstance().getApplication(), ConstantGoodsActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                }
                                App.getInstance().getApplication().startActivity(intent);
                                // Each activity in getTwoListActivity is finished after the new
                                // screen has been started.
                                for (int i = 0; i < App.getInstance().getTwoListActivity().size(); i++) {
                                    App.getInstance().getTwoListActivity().get(i).finish();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Rebuilds the profile login from values saved in preferences, with empty-string defaults and
     * gender 0, adds the common parameters, and sends it through wechat(Map), which writes
     * access_token once more.
     */
    public void wechat() {

        Map<String, String> params = new HashMap<>();
        params.put("open_id", SPUtils.getString(App.getInstance().getApplication(), "open_id", ""));
        params.put("union_id", SPUtils.getString(App.getInstance().getApplication(), "union_id", ""));
        params.put("app_id", "WECHAT_APP_ID");
        params.put("nickname", SPUtils.getString(App.getInstance().getApplication(), "nick_name", ""));
        // gender is stored as an int and sent as its decimal string, so a stored 1 is sent as "1".
        params.put("gender", SPUtils.getInt(App.getInstance().getApplication(), "gender", 0) + "");
        params.put("language", SPUtils.getString(App.getInstance().getApplication(), "language", ""));
        params.put("city", SPUtils.getString(App.getInstance().getApplication(), "city", ""));
        params.put("province", SPUtils.getString(App.getInstance().getApplication(), "province", ""));
        params.put("country", SPUtils.getString(App.getInstance().getApplication(), "country", ""));
        params.put("avatar_url", SPUtils.getString(App.getInstance().getApplication(), "avatar_url", ""));
        wechat(getParam(params)).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<Siteinfo>>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Only timeouts show a Toast here; unlike in ylogin, a ConnectException
                        // goes straight to the log.
                        if (e instanceof SocketTimeoutException || e instanceof TimeoutException) {
                            Toast.makeText(App.getInstance().getApplication(), "网络异常!", Toast.LENGTH_SHORT).show();
                        } else if (e instanceof CustomException) {
                            LogUtils.d("e" + e.toString());
                        }
                        LogUtils.d("e" + e.toString());
                    }
                    @Override
                    public void onNext(BaseBean<Siteinfo> b) {
                        // Any successful response sets Login_type to 0, so a later 403 repeats
                        // this profile login, and the new access_token is stored before user_info
                        // is checked.
                        SPUtils.putInt(App.getInstance().getApplication(), "Login_type", 0);
                        SPUtils.putString(App.getInstance().getApplication(), "access_token", b.getData().getAccess_token());
                        // Without user_info the user is sent to BindPhoneActivity with open_id,
                        // union_id and type 'bind' instead of being logged in, and is_login is
                        // left as it was.
                        if (b.getData().getUser_info() == null) {
                            Intent intent = new Intent(App.getInstance().getApplication(), BindPhoneActivity.class);
                            intent.putExtra("open_id", SPUtils.getString(App.getInstance().getApplication(), "open_id"));
                            intent.putExtra("union_id", SPUtils.getString(App.getInstance().getApplication(), "union_id"));
                            intent.putExtra("type", "bind");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            App.getInstance().getApplication().startActivity(intent);
                        } else {
                            SPUtils.putBoolean(App.getInstance().getApplication(), "is_login", true);
                            SPUtils.putString(App.getInstance().getApplication(), "user_id", b.getData().getUser_info().getUser_id());
                            if (!TextUtils.isEmpty(b.getData().getUser_info().getUser_alias_name())) {
                                SPUtils.putString(App.getInstance().getApplication(), "nick_name", b.getData().getUser_info().getUser_alias_name());
                            }
                            if (!TextUtils.isEmpty(b.getData().getUser_info().getLogo_url())) {
                                SPUtils.putString(App.getInstance().getApplication(), "is_headimg", b.getData().getUser_info().getLogo_url());
                            }
                            Intent intent;
                            // Same destination rule as in ylogin: MainActivity with codenew 1 when
                            // is_cate is set, otherwise ConstantGoodsActivity.
                            if (SPUtils.getBoolean(App.getInstance().getApplication(), "is_cate", false)) {
                                intent = new Intent(App.getInstance().getApplication(), MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("codenew", 1);
                            } else {
                                intent = new Intent(App.getInstance().getApplication(), ConstantGoodsActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            }
                            App.getInstance().getApplication().startActivity(intent);
                            for (int i = 0; i < App.getInstance().getTwoListActivity().size(); i++) {
                                App.getInstance().getTwoListActivity().get(i).finish();
                            }
                        }
                    }
                });
    }

    /**
     * 在内存中保存cookies，请求时丢弃过期的
     */
    private class PersistenceCookieJar implements CookieJar {

        /**
         * Cookies live in memory only, one list per jar; initBuild creates a new jar for each
         * builder, so the main client and wxClient do not share cookies, and a new RetrofitHelper
         * starts both clients with empty jars.
         */
        List<Cookie> cache = new ArrayList<>();

        /**
         * Both methods are synchronized because OkHttp calls them from whichever thread runs the
         * request, and they share the one list.
         */
        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            // Appends each received cookie; an earlier cookie with the same name, domain and path
            // is kept as well, so both can be returned by loadForRequest until they expire.
            cache.addAll(cookies);
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {

            // Expired cookies are gathered and removed after the loop, since removing from the
            // list inside the for-each loop would throw ConcurrentModificationException; unexpired
            // cookies that don't match this URL stay stored but are not returned.
            List<Cookie> invalidCookies = new ArrayList<>();
            List<Cookie> validCookies = new ArrayList<>();
            for (Cookie cookie : cache) {
                // expiresAt is in milliseconds, so it is compared with System.currentTimeMillis();
                // the strict < keeps a cookie that expires exactly now as valid.
                if (cookie.expiresAt() < System.currentTimeMillis()) {
                    invalidCookies.add(cookie);
                } else if (cookie.matches(url)) {
                    validCookies.add(cookie);
                }
            }
            cache.removeAll(invalidCookies);

            return validCookies;
        }
    }

    /**
     * Returns whatever HttpsURLConnection's default hostname verifier returns for the host and
     * session, so the main client checks host names the same way the platform default does.
     */
    private class UnSafeHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }
}
