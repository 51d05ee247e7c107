/*
 * Sends logistics requests through the injected RetrofitHelper and hands each reply to the
 * attached view. Every request method follows one pattern: it calls one helper method with the
 * caller's parameter map, runs the request on a new thread, and switches back to the Android main
 * thread. Then, in onNext or onError, it calls a view method only when mView is not null. getData,
 * logsellerDetail and collectCom report through showContent, loadsList through showLoadList,
 * qrcodeCom through showLoadList after repackaging, and chatuser through showAddress. The methods
 * share only the helper and the inherited view reference, and nothing here requires them to be
 * called in a set order.
 */
package com.dalritor.deliver.presenter;

import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.RxPresenter;
import com.dalritor.deliver.moder.bean.AddressBean;
import com.dalritor.deliver.moder.bean.HomeLogisticBean;
import com.dalritor.deliver.moder.bean.LoadListBean;
import com.dalritor.deliver.moder.http.CustomException;
import com.dalritor.deliver.moder.http.RetrofitHelper;
import com.dalritor.deliver.presenter.contract.LogisticsContract;
import com.dalritor.deliver.util.LogUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LogisticsPresenter extends RxPresenter<LogisticsContract.View> implements LogisticsContract.Presenter {

    /**
     * Set once by the injected constructor and used by every request method; the presenter keeps
     * no other state of its own.
     */
    private RetrofitHelper mRetrofitHelper;

    @Inject
    public LogisticsPresenter(RetrofitHelper retrofitHelper) {
        mRetrofitHelper = retrofitHelper;
    }

    @Override
    public void getData(Map<String, String> params) {
        // subscribeOn moves the network call off the caller's thread and observeOn delivers every
        // callback on the main thread, so the view methods below are only called from the UI
        // thread.
        mRetrofitHelper.routeList(params).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<HomeLogisticBean>>() {
                    // Completion needs no action; the view is updated only from onNext and
                    // onError.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view may be absent when the reply or failure arrives, so each
                        // callback checks mView before use; the failure is logged whether or not a
                        // view is attached.
                        if (mView != null) {
                            mView.showError("网络异常，服务器错误!");
                        }
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<HomeLogisticBean> b) {
                        if (mView != null) {
                            mView.showContent(b);
                        }
                    }
                });
    }

    /**
     * Same request pattern as getData, but the reply carries a LoadListBean and is routed to
     * showLoadList instead of showContent.
     */
    public void loadsList(Map<String, String> params) {
        mRetrofitHelper.loadsList(params).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<LoadListBean>>() {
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
                    public void onNext(BaseBean<LoadListBean> b) {
                        if (mView != null) {
                            mView.showLoadList(b);
                        }
                    }
                });
    }

    /**
     * Its reply goes to showContent exactly as getData's does, so a view that issues both requests
     * receives both answers through that one method.
     */
    public void logsellerDetail(Map<String, String> params) {
        mRetrofitHelper.logsellerDetail(params).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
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
                            mView.showContent(b);
                        }
                    }
                });
    }

    public void qrcodeCom(Map<String, String> params) {
        // Debug trace of the injected helper reference, written before the request is made.
        LogUtils.d("mRetrofitHelper" + mRetrofitHelper);
        mRetrofitHelper.qrcodeCom(params).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Connect and timeout failures show a network error. Any other failure,
                        // a CustomException included, shows a server error and is logged.
                        if (e instanceof ConnectException || e instanceof SocketTimeoutException || e instanceof TimeoutException) {
                            if (mView != null) {
                                mView.showError("网络异常!");
                            }
                        } else {
                            if (mView != null) {
                                mView.showError("网络异常，服务器错误!");
                            }
                            LogUtils.d("error>>>>>" + e);
                        }
                    }

                    @Override
                    public void onNext(BaseBean<String> b) {

                        // A reply whose code is anything other than 1 is dropped here without
                        // reaching the view, so the view gets no call at all for it.
                        if (mView != null) {

                            // the returned string is passed to the view as the message of an empty load list
                            if (1 == b.getCode()) {
                                String msg = b.getData();
                                // Only the message is set on the new bean; for a reply with code 1
                                // and data "ok", showLoadList receives a load-list bean whose
                                // message is "ok".
                                BaseBean<LoadListBean> c = new BaseBean<>();
                                c.setMsg(msg);
                                mView.showLoadList(c);
                            }
                        }
                    }
                });
    }

    public void collectCom(Map<String, String> params) {
        mRetrofitHelper.collectCom(params).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<HomeLogisticBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the other requests, a failure here passes an empty message to
                        // showError and writes no log line.
                        if (mView != null) {
                            mView.showError("");
                        }
                    }

                    @Override
                    public void onNext(BaseBean<HomeLogisticBean> b) {
                        if (mView != null) {
                            mView.showContent(b);
                        }
                    }
                });
    }

    /**
     * Same request pattern once more; the reply carries an AddressBean and is routed to
     * showAddress.
     */
    public void chatuser(Map<String, String> params) {
        LogUtils.d("mRetrofitHelper" + mRetrofitHelper);
        mRetrofitHelper.chatuser(params).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<AddressBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.showError("网络异常，服务器错误!");
                        }
                        // Failures of this request are shown on the view and logged.
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<AddressBean> b) {
                        if (mView != null) {
                            mView.showAddress(b);
                        }
                    }
                });
    }
}
