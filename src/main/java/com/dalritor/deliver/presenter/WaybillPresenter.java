/*
 * Connects the waybill screen's view to the network layer: each public method passes the caller's
 * parameter map to the matching RetrofitHelper call, runs it on a new thread and delivers the
 * result on the Android main thread. Results and failures go to the view's show methods, and every
 * view call is guarded by a null check of the inherited mView, so a response that arrives with no
 * view attached is dropped. Several requests share showSign, so some methods rewrite the response
 * code first, letting the view tell which request answered. No state beyond the injected helper is
 * kept, and the methods can be called in any order.
 */
package com.dalritor.deliver.presenter;

import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.RxPresenter;
import com.dalritor.deliver.moder.bean.HomeLogisticBean;
import com.dalritor.deliver.moder.bean.LoadListBean;
import com.dalritor.deliver.moder.bean.LogisticBean;
import com.dalritor.deliver.moder.bean.ResultBean;
import com.dalritor.deliver.moder.bean.ResultStringBean;
import com.dalritor.deliver.moder.http.CustomException;
import com.dalritor.deliver.moder.http.RetrofitHelper;
import com.dalritor.deliver.presenter.contract.WaybillContract;
import com.dalritor.deliver.util.LogUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description 运输类Presenter
 */

public class WaybillPresenter extends RxPresenter<WaybillContract.View> implements WaybillContract.Presenter {
    /**
     * Source of every request in this class; set once by the injected constructor and never
     * reassigned here.
     */
    private RetrofitHelper mRetrofitHelper;

    /**
     * Marked for Dagger constructor injection, so the helper comes from the dependency graph
     * instead of being built here.
     */
    @Inject
    public WaybillPresenter(RetrofitHelper mRetrofitHelper) {
        this.mRetrofitHelper = mRetrofitHelper;
    }

    /**
     * Requests the logistics list; a successful BaseBean goes to showInfo unchanged, and any
     * failure shows the fixed server-error text.
     */
    @Override
    public void getData(Map<String, String> map) {
        // subscribeOn moves the request off the caller's thread, and observeOn brings the
        // callbacks back to the main thread, so every view method below runs there.
        mRetrofitHelper.logisticsList(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<ResultBean<List<LogisticBean>>>>() {
                    // Nothing happens on completion; all results are handled in onNext or onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // mView may be null when no view is attached; the message is then skipped,
                        // but the error is still logged.
                        if (null != mView)
                            mView.showError("网络异常，服务器错误!");
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<ResultBean<List<LogisticBean>>> bean) {
                        if (null != mView)
                            mView.showInfo(bean);
                    }
                });
    }

    /**
     * Sends a sign request; the response reaches showSign with its code untouched, so a code 1
     * stays 1 here, whereas active and logDelete turn 1 into 2 and the coupon methods turn it into
     * 3 or 7.
     */
    public void signIng(Map<String, String> map) {
        mRetrofitHelper.signIng(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<ResultStringBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != mView)
                            mView.showError("网络异常，服务器错误!");
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<ResultStringBean> resultBeanBaseBean) {
                        if (null != mView)
                            mView.showSign(resultBeanBaseBean);
                    }

                });
    }

    /**
     * Fetches the detail list for showDetail; getBlueTooth feeds the same view method with the
     * same response type.
     */
    public void getDetail(Map<String, String> map) {
        mRetrofitHelper.getDetail(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<LogisticBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != mView)
                            mView.showError("网络异常，服务器错误!");
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<List<LogisticBean>> bBaseBean) {
                        if (null != mView)
                            mView.showDetail(bBaseBean);
                    }
                });
    }

    /**
     * Fetches print information as a HomeLogisticBean and hands it to showPrint unchanged.
     */
    public void getprintinfo(Map<String, String> map) {
        mRetrofitHelper.getprintinfo(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<HomeLogisticBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != mView)
                            mView.showError("网络异常，服务器错误!");
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<HomeLogisticBean> bBaseBean) {
                        if (null != mView)
                            mView.showPrint(bBaseBean);
                    }
                });
    }

    /**
     * Sends an activation request whose answer goes through the shared showSign after a code
     * rewrite.
     */
    public void active(Map<String, String> map) {
        mRetrofitHelper.active(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<ResultStringBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures here are only logged; the view receives no error message.
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<ResultStringBean> bBaseBean) {
                        if (null != mView) {
                            // Code 1 is rewritten to 2 before reaching showSign, so a successful
                            // activation differs from a sign success: a response with code 1
                            // arrives as code 2, while code 0 passes through as 0.
                            if (bBaseBean.getCode() == 1) {
                                bBaseBean.setCode(2);
                            }
                            mView.showSign(bBaseBean);
                        }
                    }
                });
    }

    /**
     * Same response type and view target as getDetail, but the request goes through the
     * getBlueTooth endpoint.
     */
    public void getBlueTooth(Map<String, String> map) {
        mRetrofitHelper.getBlueTooth(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<LogisticBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != mView)
                            mView.showError("网络异常，服务器错误!");
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<List<LogisticBean>> bBaseBean) {
                        if (null != mView)
                            mView.showDetail(bBaseBean);
                    }
                });
    }

    /**
     * Passes its response to showSign without rewriting the code, so its code 1 looks the same
     * there as signIng's.
     */
    public void waybillrouteinfo(Map<String, String> map) {
        mRetrofitHelper.waybillrouteinfo(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<ResultStringBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != mView)
                            mView.showError("网络异常，服务器错误!");
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<ResultStringBean> bBaseBean) {
                        if (null != mView)
                            mView.showSign(bBaseBean);
                    }
                });
    }

    /**
     * Same 1-to-2 code rewrite as active, but unlike active a failure also shows the server-error
     * text.
     */
    public void logDelete(Map<String, String> map) {
        mRetrofitHelper.logDelete(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<ResultStringBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != mView)
                            mView.showError("网络异常，服务器错误!");
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<ResultStringBean> bBaseBean) {
                        if (null != mView) {
                            if (bBaseBean.getCode() == 1) {
                                bBaseBean.setCode(2);
                            }
                            mView.showSign(bBaseBean);
                        }
                    }
                });
    }

    /**
     * Calls PrintloadsList and delivers the LoadListBean response to showLoadList; unlike the
     * earlier methods it sorts failures by type.
     */
    public void loadsList(Map<String, String> map) {
        mRetrofitHelper.PrintloadsList(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<LoadListBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Connection failures and both timeout types get the shorter network
                        // message instead of the server-error text.
                        if (e instanceof ConnectException || e instanceof SocketTimeoutException || e instanceof TimeoutException) {
                            if (null != mView)
                                mView.showError("网络异常!");
                        } else if (e instanceof CustomException) {
                            // The exception's message is copied into an otherwise empty BaseBean,
                            // so showLoadList receives a bean whose msg holds the text and whose
                            // data is not set.
                            BaseBean<LoadListBean> loadListBeanBaseBean = new BaseBean<>();
                            loadListBeanBaseBean.setMsg(((CustomException) e).getMessage());
                            if (null != mView)
                                mView.showLoadList(loadListBeanBaseBean);
                        } else if (null != mView) {
                            mView.showError("网络异常，服务器错误!");
                        }
                        // Every error is logged. An error that is neither network nor
                        // CustomException is shown as a generic server error.
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<LoadListBean> loadListBean) {
                        if (null != mView)
                            mView.showLoadList(loadListBean);
                    }
                });
    }

    /**
     * Requests a coupon result as a plain String and, on success, reports it through showSign with
     * code 3.
     */
    public void criticalcoupon(Map<String, String> map) {
        mRetrofitHelper.criticalcoupon(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // No final else follows these branches, so an error of any other type is
                        // only logged and the view is not told.
                        if (e instanceof ConnectException || e instanceof SocketTimeoutException || e instanceof TimeoutException) {
                            if (null != mView)
                                mView.showError("网络异常!");
                        } else if (e instanceof CustomException) {
                            BaseBean<LoadListBean> loadListBeanBaseBean = new BaseBean<>();
                            loadListBeanBaseBean.setMsg(((CustomException) e).getMessage());
                            if (null != mView)
                                mView.showLoadList(loadListBeanBaseBean);
                        }
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<String> bean) {
                        // Only a code-1 response reaches the view; any other code is dropped
                        // without a message.
                        if (null != mView && 1 == bean.getCode()) {
                            // The String payload becomes the msg of a new bean with code 3: data
                            // "X" with code 1 arrives at showSign as msg "X", code 3.
                            BaseBean<ResultStringBean> signBean = new BaseBean<>();
                            signBean.setMsg(bean.getData());
                            signBean.setCode(3);
                            mView.showSign(signBean);
                        }
                    }
                });
    }

    /**
     * Requests freight detail and reports success through showSign with code 3, sharing
     * criticalcoupon's error handling.
     */
    public void freightdetail(Map<String, String> map) {
        mRetrofitHelper.freightdetail(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<ResultStringBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ConnectException || e instanceof SocketTimeoutException || e instanceof TimeoutException) {
                            if (null != mView)
                                mView.showError("网络异常!");
                        } else if (e instanceof CustomException) {
                            BaseBean<LoadListBean> loadListBeanBaseBean = new BaseBean<>();
                            loadListBeanBaseBean.setMsg(((CustomException) e).getMessage());
                            if (null != mView)
                                mView.showLoadList(loadListBeanBaseBean);
                        }
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<ResultStringBean> bean) {
                        if (null != mView && 1 == bean.getCode()) {
                            // The same bean is reused with its code changed from 1 to 3, keeping
                            // its data and message.
                            bean.setCode(3);
                            mView.showSign(bean);
                        }
                    }
                });
    }

    /**
     * payBean is not sent with the request; the subscriber captures it and returns it to the view
     * alongside the response in showPay.
     */
    public void defaultchooseCoupon(Map<String, String> map, LogisticBean payBean) {
        mRetrofitHelper.defaultchooseCoupon(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<ResultStringBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ConnectException || e instanceof SocketTimeoutException || e instanceof TimeoutException) {
                            if (null != mView)
                                mView.showError("网络异常!");
                        } else if (e instanceof CustomException) {
                            // The exception's message is not copied; the view gets an empty bean
                            // whose only content is code 7, through showSign rather than showPay.
                            BaseBean<ResultStringBean> signBean = new BaseBean<>();
                            signBean.setCode(7);
                            if (null != mView)
                                mView.showSign(signBean);
                        }
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<ResultStringBean> bean) {
                        if (null != mView && 1 == bean.getCode()) {
                            // Code 1 becomes 7 before showPay; responses with any other code are
                            // dropped.
                            bean.setCode(7);
                            mView.showPay(bean,payBean);
                        }
                    }
                });
    }

}
