/*
 * Drives the home screen's network requests. Each public method sends its params map through the
 * injected RetrofitHelper on a new thread and hands the parsed BaseBean to the attached view on
 * the Android main thread. Several requests share one view callback (showBeanList, showHis,
 * showContent, showInfo), and some overwrite the response code with 2, 3 or 6 first, so on the
 * view side the code tells those results apart. Many error handlers only log, while some show a
 * fixed message or the server's CustomException text. The IM part registers the user and then logs
 * into JMessage with the stored user id.
 */
package com.dalritor.deliver.presenter;

import android.content.Context;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.RxPresenter;
import com.dalritor.deliver.moder.bean.BannerBean;
import com.dalritor.deliver.moder.bean.HomeLogisticBean;
import com.dalritor.deliver.moder.bean.LogisticBean;
import com.dalritor.deliver.moder.bean.ResultBean;
import com.dalritor.deliver.moder.http.CustomException;
import com.dalritor.deliver.moder.http.RetrofitHelper;
import com.dalritor.deliver.presenter.contract.HomeContract;
import com.dalritor.deliver.search.Contact;
import com.dalritor.deliver.util.LogUtils;
import com.dalritor.deliver.util.SPUtils;
import com.dalritor.deliver.util.Utils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomePresenter extends RxPresenter<HomeContract.View> implements HomeContract.Presenter {
    /**
     * Every request in this presenter goes through this helper; it is set once by the injected
     * constructor.
     */
    private RetrofitHelper mRetrofitHelper;

    /**
     * Dagger calls this constructor through HomePresenter_Factory, so the helper comes from the
     * dependency graph rather than from callers.
     */
    @Inject
    public HomePresenter(RetrofitHelper mRetrofitHelper) {
        this.mRetrofitHelper = mRetrofitHelper;
    }

    @Override
    public void getData(Map<String, String> params) {
        // Loads the Contact list through level4 and passes it to showInfo. showInfo also receives
        // the synthetic beans that orderNoPayList builds with code 2 or 3.
        mRetrofitHelper.level4(params)
                .subscribeOn(Schedulers.newThread())//请求在新线程中执行
                .observeOn(AndroidSchedulers.mainThread())//定义Subscriber接收事件在哪个线程，android中使用内置的UI线程AndroidScheduler，主线程。
                .subscribe(new Subscriber<BaseBean<List<Contact>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 只有服务端返回的业务异常才提示给用户
                        if (!(e instanceof ConnectException) && !(e instanceof SocketTimeoutException)
                                && !(e instanceof TimeoutException) && e instanceof CustomException && mView != null) {
                            mView.showError(((CustomException) e).getMessage());
                        }
                        LogUtils.d("e>>>>" + e.toString());
                    }

                    @Override
                    public void onNext(BaseBean<List<Contact>> b) {
                        if (mView != null) {
                            // Passes the bean unchanged, code included; unlike several methods
                            // below, there is no success-code check here.
                            mView.showInfo(b);
                        }
                    }
                });
    }


    /**
     * 运单列表
     */
    public void getOrderList(Map<String, String> params) {
        // Uses the same logisticsList endpoint as orderNoPayList, but here the whole paged result
        // reaches showOrder whatever its code.
        mRetrofitHelper.logisticsList(params)
                .subscribeOn(Schedulers.newThread())//请求在新线程中执行
                .observeOn(AndroidSchedulers.mainThread())//定义Subscriber接收事件在哪个线程，android中使用内置的UI线程AndroidScheduler，主线程。
                .subscribe(new Subscriber<BaseBean<ResultBean<List<LogisticBean>>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            // Every failure, business error or network error alike, gets this same
                            // fixed text, unlike getData, which shows the server's message.
                            mView.showError("网络异常，服务器错误!");
                        }
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<ResultBean<List<LogisticBean>>> b) {
                        if (mView != null) {
                            mView.showOrder(b);
                        }
                    }
                });
    }

    /**
     * 获取banner列表
     */
    public void getBannerList(Map<String, String> params) {
        // Banner failures are only logged. showContent also receives isBook's results, rewritten
        // to code 3.
        mRetrofitHelper.getBannerList(params)
                .subscribeOn(Schedulers.newThread())//请求在新线程中执行
                .observeOn(AndroidSchedulers.mainThread())//定义Subscriber接收事件在哪个线程，android中使用内置的UI线程AndroidScheduler，主线程。
                .subscribe(new Subscriber<BaseBean<BannerBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                        }
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<BannerBean> b) {
                        if (mView != null) {
                            mView.showContent(b);
                        }
                    }
                });
    }

    public void listindexLogistic(Map<String, String> params) {
        // The server's code passes through untouched, so showBeanList can see 1 here, while
        // unreadmessage and neeTotallist deliver 2 and 3 through the same callback.
        mRetrofitHelper.listindexLogistic(params)
                .subscribeOn(Schedulers.newThread())//请求在新线程中执行
                .observeOn(AndroidSchedulers.mainThread())//定义Subscriber接收事件在哪个线程，android中使用内置的UI线程AndroidScheduler，主线程。
                .subscribe(new Subscriber<BaseBean<HomeLogisticBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.showError("网络异常，服务器错误!");
                        }
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<HomeLogisticBean> b) {
                        if (mView != null) {
                            mView.showBeanList(b);
                        }
                    }
                });
    }

    /**
     * 查询是否有未读消息
     */
    public void unreadmessage(Map<String, String> params) {
        // Its result reaches the view only on success, as a HomeLogisticBean relabelled with code
        // 2.
        mRetrofitHelper.unreadmessage(params)
                .subscribeOn(Schedulers.newThread())//请求在新线程中执行
                .observeOn(AndroidSchedulers.mainThread())//定义Subscriber接收事件在哪个线程，android中使用内置的UI线程AndroidScheduler，主线程。
                .subscribe(new Subscriber<BaseBean<HomeLogisticBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                        }
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<HomeLogisticBean> b) {
                        // Example: a server code of 1 becomes 2 and is shown; a code of 0 is
                        // dropped silently with nothing logged.
                        if (mView != null && 1 == b.getCode()) {
                            // Mutates the received bean in place before handing it over, so the
                            // view never sees the original 1.
                            b.setCode(2);
                            mView.showBeanList(b);
                        }
                    }
                });
    }


    public void listHistory(Map<String, String> params) {
        // History results reach showHis unchanged; indexallotcoupon also feeds showHis, with code
        // 6.
        mRetrofitHelper.listHistory(params)
                .subscribeOn(Schedulers.newThread())//请求在新线程中执行
                .observeOn(AndroidSchedulers.mainThread())//定义Subscriber接收事件在哪个线程，android中使用内置的UI线程AndroidScheduler，主线程。
                .subscribe(new Subscriber<BaseBean<List<LogisticBean>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                        }
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<List<LogisticBean>> b) {
                        if (mView != null) {
                            mView.showHis(b);
                        }
                    }
                });
    }

    public void neeTotallist(Map<String, String> params) {
        // Shares showBeanList with listindexLogistic and unreadmessage, and is distinguished by
        // code 3.
        mRetrofitHelper.neeTotallist(params)
                .subscribeOn(Schedulers.newThread())//请求在新线程中执行
                .observeOn(AndroidSchedulers.mainThread())//定义Subscriber接收事件在哪个线程，android中使用内置的UI线程AndroidScheduler，主线程。
                .subscribe(new Subscriber<BaseBean<HomeLogisticBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                        }
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<HomeLogisticBean> b) {
                        // Example: a server code of 1 becomes 3 and is shown; any other code is
                        // ignored.
                        if (mView != null && 1 == b.getCode()) {
                            b.setCode(3);
                            mView.showBeanList(b);
                        }
                    }
                });
    }

    /**
     * 上报自己位置
     */
    public void getuserLocation(Map<String, String> params, final Context context) {
        // The context is used only for the preference write on success, and is final so the
        // anonymous subscriber can capture it.
        mRetrofitHelper.getuserLocation(params)
                .subscribeOn(Schedulers.newThread())//请求在新线程中执行
                .observeOn(AndroidSchedulers.mainThread())//定义Subscriber接收事件在哪个线程，android中使用内置的UI线程AndroidScheduler，主线程。
                .subscribe(new Subscriber<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                        }
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<String> b) {
                        if (mView != null && 1 == b.getCode()) {
                            // The flag is written only when the call succeeds and a view is
                            // attached; on failure, any earlier stored value stays as it was.
                            SPUtils.putBoolean(context, "is_to_laction", true);
                        }
                    }
                });
    }

    /**
     * 优惠券
     */
    public void indexallotcoupon(Map<String, String> params) {
        // Coupon results reach showHis only on code 1, rewritten to 6 so they can be told apart
        // from listHistory's.
        mRetrofitHelper.indexallotcoupon(params)
                .subscribeOn(Schedulers.newThread())//请求在新线程中执行
                .observeOn(AndroidSchedulers.mainThread())//定义Subscriber接收事件在哪个线程，android中使用内置的UI线程AndroidScheduler，主线程。
                .subscribe(new Subscriber<BaseBean<List<LogisticBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                        }
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<List<LogisticBean>> b) {
                        if (mView != null && 1 == b.getCode()) {
                            b.setCode(6);
                            mView.showHis(b);
                        }
                    }
                });
    }

    /**
     * 注册IM
     */
    public void regIMuser(Map<String, String> params, final Context mContext) {
        // Registration either succeeds or fails with server code -600; both paths end in ImLogin.
        mRetrofitHelper.regIMuser(params)
                .subscribeOn(Schedulers.newThread())//请求在新线程中执行
                .observeOn(AndroidSchedulers.mainThread())//定义Subscriber接收事件在哪个线程，android中使用内置的UI线程AndroidScheduler，主线程。
                .subscribe(new Subscriber<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Timeout exceptions skip this block entirely, so they are not even
                        // logged.
                        if (!(e instanceof SocketTimeoutException) && !(e instanceof TimeoutException)) {
                            if (e instanceof CustomException) {
                                int code = ((CustomException) e).getCode();
                                // On this error the user is logged in anyway; unlike the success
                                // path, this branch does not require an attached view.
                                if (-600 == code) {
                                    /**当用户非登录状态（userID已解绑）*/
                                    ImLogin(mContext);
                                }
                            }
                            LogUtils.d("error>>>>>" + e);
                        }
                    }

                    @Override
                    public void onNext(BaseBean<String> b) {
                        // Login needs both code 1 and an attached view; other codes leave the user
                        // logged out of IM.
                        if (mView != null && 1 == b.getCode()) {
                            /**执行IM登录*/
                            ImLogin(mContext);
                        }
                    }
                });
    }

    /**
     * 执行IM账号登录
     */
    public void ImLogin(final Context mContext) {
        // The user name comes from the stored "user_id", and the password below is MD5Small of
        // that same id, so both depend on that preference being set.
        String userName;
        if ("9999".equals("5015")) {
            /**测试环境IM账号加test前缀*/
            userName = "test" + SPUtils.getString(mContext, "user_id");
        } else {
            userName = SPUtils.getString(mContext, "user_id");
        }
        // The login is asynchronous; the callback treats responseCode 0 as success and only logs
        // the outcome, with no view update or retry.
        JMessageClient.login(userName, Utils.MD5Small(SPUtils.getString(mContext, "user_id")), new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                if (responseCode == 0) {
                    LogUtils.d("用户登录成功!");
                } else {
                    LogUtils.d("用户登录失败!");
                }
            }
        });
    }

    /**
     * 查询未支付运单
     */
    public void orderNoPayList(Map<String, String> params) {
        // Reuses the order-list endpoint and reduces its result to a yes-or-no code for showInfo.
        mRetrofitHelper.logisticsList(params)
                .subscribeOn(Schedulers.newThread())//请求在新线程中执行
                .observeOn(AndroidSchedulers.mainThread())//定义Subscriber接收事件在哪个线程，android中使用内置的UI线程AndroidScheduler，主线程。
                .subscribe(new Subscriber<BaseBean<ResultBean<List<LogisticBean>>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.showError("网络异常，服务器错误!");
                        }
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<ResultBean<List<LogisticBean>>> b) {
                        if (mView != null && 1 == b.getCode()) {
                            // A new empty bean is built; only its code carries the answer, and the
                            // order data itself is not forwarded.
                            BaseBean<List<Contact>> c = new BaseBean<>();
                            // Example: one unpaid order in the inner list gives code 2; a null
                            // outer data or an empty list gives 3.
                            if (b.getData() != null && b.getData().getData().size() > 0) {
                                c.setCode(2);//有未支付的运单
                            } else {
                                c.setCode(3);//没有未支付的
                            }
                            mView.showInfo(c);
                        }
                    }
                });
    }

    /**
     * 判断运单是否预订
     */
    public void isBook(Map<String, String> params) {
        // A successful booking check reaches showContent relabelled with code 3; other codes are
        // dropped.
        mRetrofitHelper.isBook(params)
                .subscribeOn(Schedulers.newThread())//请求在新线程中执行
                .observeOn(AndroidSchedulers.mainThread())//定义Subscriber接收事件在哪个线程，android中使用内置的UI线程AndroidScheduler，主线程。
                .subscribe(new Subscriber<BaseBean<BannerBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.showError("网络异常，服务器错误!");
                        }
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<BannerBean> b) {
                        if (mView != null && 1 == b.getCode()) {
                            b.setCode(3);
                            mView.showContent(b);
                        }
                    }
                });
    }
}
