/*
 * Fetches VIP-related data through the shared RetrofitHelper and hands each result to the attached
 * view. Each of the three request methods runs the call on a new thread, moves callbacks to the
 * Android main thread, and then passes the result to the inherited mView. Every callback checks
 * mView first, so a reply that arrives after the view has gone is dropped or only logged.
 * Connection and timeout failures become a fixed network-error message. A CustomException is
 * handled per method, and any other error is only logged.
 */
package com.dalritor.deliver.presenter;

import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.RxPresenter;
import com.dalritor.deliver.moder.bean.VipBean;
import com.dalritor.deliver.moder.bean.VipMineBean;
import com.dalritor.deliver.moder.http.CustomException;
import com.dalritor.deliver.moder.http.RetrofitHelper;
import com.dalritor.deliver.presenter.contract.VipRightContract;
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

public class VipRightPresenter extends RxPresenter<VipRightContract.View> implements VipRightContract.Presenter {
    /**
     * Set once by the constructor and used by all three request methods to build their
     * observables.
     */
    private RetrofitHelper mRetrofitHelper;

    /**
     * The injector supplies the helper here, so a presenter never exists without one.
     */
    @Inject
    public VipRightPresenter(RetrofitHelper retrofitHelper) {
        mRetrofitHelper = retrofitHelper;
    }

    @Override
    public void getData(Map<String, String> map) {
        // The subscription starts at once and nothing is returned, so results reach the caller
        // only through the view callbacks below.
        mRetrofitHelper.vipRight(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<VipMineBean>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view may be detached before the reply arrives; in that case the
                        // error is logged and nothing else happens.
                        if (mView == null) {
                            LogUtils.d("error>>>>>" + e);
                            return;
                        }
                        // These three exception types cover refused connections and both
                        // socket-level and Rx-level timeouts, and all of them map to one fixed
                        // message.
                        if (e instanceof ConnectException
                                || e instanceof SocketTimeoutException
                                || e instanceof TimeoutException) {
                            mView.showError("网络异常!");
                        } else if (e instanceof CustomException) {
                            // In this method a server-side CustomException is not sent to
                            // showError. It becomes an otherwise empty BaseBean that carries only
                            // the code, so the view branches on the code; for example, code c
                            // arrives as showContent(bean with code c).
                            BaseBean<VipMineBean> baseBean = new BaseBean<VipMineBean>();
                            baseBean.setCode(((CustomException) e).getCode());
                            mView.showContent(baseBean);
                        }
                        // Reached for every attached-view error, including exception types that
                        // match neither branch above; those types give the view no callback at
                        // all.
                        LogUtils.d("error>>>>>" + e);

                    }

                    @Override
                    public void onNext(BaseBean<VipMineBean> vipMineBean) {
                        if (mView != null) {
                            mView.showContent(vipMineBean);
                        }
                    }
                });
    }

    /**
     * Same pipeline as getData, but a CustomException passes its message to showError instead of
     * building a bean.
     */
    public void vipRightList(Map<String, String> map) {
        mRetrofitHelper.vipRightList(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<VipBean>>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            LogUtils.d("error>>>>>" + e);
                            return;
                        }
                        if (e instanceof ConnectException
                                || e instanceof SocketTimeoutException
                                || e instanceof TimeoutException) {
                            mView.showError("网络异常!");
                        } else if (e instanceof CustomException) {
                            mView.showError(((CustomException) e).getMessage());
                        }
                        LogUtils.d("error>>>>>" + e);

                    }

                    @Override
                    public void onNext(BaseBean<List<VipBean>> bean) {
                        if (mView != null) {
                            // The list result has its own view callback, separate from
                            // showContent.
                            mView.showVipList(bean);
                        }
                    }
                });
    }

    /**
     * Its success goes to the same showContent as getData with the same bean type, so the view
     * gets no marker of which request produced it.
     */
    public void myinviteMember(Map<String, String> map) {
        mRetrofitHelper.myinviteMember(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<VipMineBean>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            LogUtils.d("error>>>>>" + e);
                            return;
                        }
                        if (e instanceof ConnectException
                                || e instanceof SocketTimeoutException
                                || e instanceof TimeoutException) {
                            mView.showError("网络异常!");
                        } else if (e instanceof CustomException) {
                            // As in vipRightList, the server message is shown as an error rather
                            // than wrapped in a bean.
                            mView.showError(((CustomException) e).getMessage());
                        }
                        LogUtils.d("error>>>>>" + e);

                    }

                    @Override
                    public void onNext(BaseBean<VipMineBean> vipMineBean) {
                        if (mView != null) {
                            mView.showContent(vipMineBean);
                        }
                    }
                });
    }
}
