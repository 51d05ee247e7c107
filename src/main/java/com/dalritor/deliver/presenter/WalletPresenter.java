/*
 * Drives the wallet screen: it fetches balance and bill data, sends withdrawal requests, and sets
 * or checks the payment password. All of this goes through the shared RetrofitHelper. Each method
 * subscribes on a new thread, delivers on the main thread, and forwards to the inherited mView
 * only while it is non-null. Three methods feed showWallet and two feed showString, so the view
 * tells their results apart only by content or response code. Most failures reach the view as a
 * bare showError(). pwdCheck alone maps its errors and rewrites success codes.
 */
package com.dalritor.deliver.presenter;

import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.RxPresenter;
import com.dalritor.deliver.moder.bean.WalletBean;
import com.dalritor.deliver.moder.http.CustomException;
import com.dalritor.deliver.moder.http.RetrofitHelper;
import com.dalritor.deliver.presenter.contract.WalletContract;
import com.dalritor.deliver.util.LogUtils;

import java.util.Map;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WalletPresenter extends RxPresenter<WalletContract.View> implements WalletContract.Presenter {
    /**
     * Assigned once in the constructor and shared by all five request methods.
     */
    private RetrofitHelper mRetrofitHelper;

    @Inject
    public WalletPresenter(RetrofitHelper retrofitHelper) {
        mRetrofitHelper = retrofitHelper;
    }

    /**
     * Loads the total-money data and passes it to showWallet.
     */
    @Override
    public void getData(Map<String, String> map) {
        mRetrofitHelper.totalmoney(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<WalletBean>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every failure type, network or server, reaches the view as the same
                        // argument-less showError().
                        if (mView != null) {
                            mView.showError();
                        }
                        LogUtils.d("error>>>>>" + e);

                    }

                    @Override
                    public void onNext(BaseBean<WalletBean> entity) {
                        if (mView != null) {
                            mView.showWallet(entity);
                        }
                    }
                });
    }

    /**
     * Delivers through showWallet just like getData, so the view cannot tell a bill list from a
     * balance reply by the callback alone.
     */
    public void listbill(Map<String, String> map) {
        mRetrofitHelper.listbill(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<WalletBean>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.showError();
                        }
                        LogUtils.d("error>>>>>" + e);

                    }

                    @Override
                    public void onNext(BaseBean<WalletBean> entity) {
                        if (mView != null) {
                            mView.showWallet(entity);
                        }
                    }
                });
    }

    /**
     * This method also ends in showWallet with a WalletBean, the same as the two methods above.
     */
    public void tixianApply(Map<String, String> map) {
        mRetrofitHelper.tixianApply(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<WalletBean>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.showError();
                        }
                        LogUtils.d("error>>>>>" + e);

                    }

                    @Override
                    public void onNext(BaseBean<WalletBean> entity) {
                        if (mView != null) {
                            mView.showWallet(entity);
                        }
                    }
                });
    }

    /**
     * The result is a String bean delivered through showString, the same callback pwdCheck uses.
     */
    public void addpayPwd(Map<String, String> map) {
        mRetrofitHelper.addpayPwd(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<String>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.showError();
                        }
                        LogUtils.d("error>>>>>" + e);

                    }

                    @Override
                    public void onNext(BaseBean<String> entity) {
                        if (mView != null) {
                            mView.showString(entity);
                        }
                    }
                });
    }

    /**
     * Unlike the other methods, this one filters successes by code and turns one specific server
     * error into a normal result.
     */
    public void pwdCheck(Map<String, String> map) {
        mRetrofitHelper.pwdCheck(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<String>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            // Only a CustomException with code -8036 is rebuilt into a bean
                            // carrying its message and that code, then sent to showString; for
                            // example, code -8036 with message m becomes showString(msg m, code
                            // -8036). Any other error, including other CustomException codes,
                            // shows the fixed server-error text.
                            if (e instanceof CustomException && -8036 == ((CustomException) e).getCode()) {
                                BaseBean<String> baseBean = new BaseBean<String>();
                                baseBean.setMsg(((CustomException) e).getMessage());
                                baseBean.setCode(-8036);
                                mView.showString(baseBean);
                            } else {
                                mView.showError("网络异常，服务器错误!");
                            }
                        }
                        LogUtils.d("error>>>>>" + e);

                    }

                    @Override
                    public void onNext(BaseBean<String> entity) {
                        // Only responses with code 1 are forwarded, and the code is changed to 3
                        // first, so the view can tell a password check apart from addpayPwd on the
                        // shared showString; any other code is dropped without a callback.
                        if (mView != null && 1 == entity.getCode()) {
                            entity.setCode(3);
                            mView.showString(entity);
                        }
                    }
                });
    }
}
