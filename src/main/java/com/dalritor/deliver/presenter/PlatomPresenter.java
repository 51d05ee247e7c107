/*
 * Wraps a set of server requests made through the injected RetrofitHelper and routes each result
 * to a PlatomContract view. Every public method follows one path: build the request observable
 * from the helper, run it on a new thread, switch back to the Android main thread, and hand the
 * response or error to a view callback such as showContent, showApply, showList, showString,
 * showRed or showWallet. The methods share only the helper and the mView inherited from
 * RxPresenter. Each callback checks mView for null first, so a response that arrives with no view
 * is dropped apart from logging. Several methods keep only responses with code 1 or rewrite that
 * code, so the view sees different codes from different calls.
 */
package com.dalritor.deliver.presenter;

import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.RxPresenter;
import com.dalritor.deliver.moder.HttpUrl;
import com.dalritor.deliver.moder.bean.AliBaBean;
import com.dalritor.deliver.moder.bean.ApplyRecordBean;
import com.dalritor.deliver.moder.bean.CouponBean;
import com.dalritor.deliver.moder.bean.RedPackageBean;
import com.dalritor.deliver.moder.bean.ResultStringBean;
import com.dalritor.deliver.moder.bean.WalletBean;
import com.dalritor.deliver.moder.http.CustomException;
import com.dalritor.deliver.moder.http.RetrofitHelper;
import com.dalritor.deliver.presenter.contract.PlatomContract;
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

public class PlatomPresenter extends RxPresenter<PlatomContract.View> implements PlatomContract.Presenter {

    /**
     * Injected through the constructor and shared by every request method; several of them call
     * initService on it before building their request.
     */
    private RetrofitHelper mRetrofitHelper;

    @Inject
    public PlatomPresenter(RetrofitHelper retrofitHelper) {
        mRetrofitHelper = retrofitHelper;
    }

    /**
     * Sends the fee request and passes any response to showContent unchanged, whatever its code;
     * any failure shows the generic server-error message.
     */
    public void deliverFee(Map<String, String> data) {
        // The request runs on a fresh thread from Schedulers.newThread and its callbacks run on
        // the Android main thread, so view methods are called on the UI thread; every method below
        // uses the same chain.
        mRetrofitHelper.deliverFee(data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<ResultStringBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.showError("网络异常，服务器错误!");
                        }
                        // Logging happens whether or not a view is attached.
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<ResultStringBean> b) {
                        if (mView != null) {
                            mView.showContent(b);
                        }
                    }
                });
    }

    /**
     * Requests the apply records and passes the whole response, code included, to showApply;
     * errors get the generic message.
     */
    public void applyList(Map<String, String> data) {
        mRetrofitHelper.applyList(data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<ApplyRecordBean>>>() {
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
                    public void onNext(BaseBean<List<ApplyRecordBean>> b) {
                        if (mView != null) {
                            mView.showApply(b);
                        }
                    }
                });
    }

    /**
     * Sends the code and state pair and forwards the response to showContent with its code
     * untouched, the same display path deliverFee uses.
     */
    public void getAlibaInfo(String code, String state) {
        mRetrofitHelper.getAlibaInfo(code, state)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<ResultStringBean>>() {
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
                    public void onNext(BaseBean<ResultStringBean> b) {
                        if (mView != null) {
                            mView.showContent(b);
                        }
                    }
                });
    }

    /**
     * Submits an apply request after giving the helper HttpUrl.apiUrl; only a response with code 1
     * reaches the view.
     */
    public void paperApply(Map<String, String> data) {
        // initService runs before the request method, so the request is built after the helper has
        // been given HttpUrl.apiUrl; AlibagetToken passes a different URL to the same shared
        // helper.
        mRetrofitHelper.initService(HttpUrl.apiUrl);
        mRetrofitHelper.paperApply(data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<ResultStringBean>>() {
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
                    public void onNext(BaseBean<ResultStringBean> b) {
                        if (mView != null) {
                            // A response whose code is not 1 is dropped silently. On code 1 the
                            // code is rewritten to 2 before showContent, so the view gets 2 here
                            // while deliverFee passes 1 through; buyVip also uses 2 and redList
                            // uses 3.
                            if (1 == b.getCode()) {
                                b.setCode(2);
                                mView.showContent(b);
                            }
                        }
                    }
                });

    }

    /**
     * Like getAlibaInfo, but it takes a map of parameters and calls initService with
     * HttpUrl.apiUrl first; the response goes to showContent with its code unchanged.
     */
    public void Alibaoauth(Map<String, String> data) {
        mRetrofitHelper.initService(HttpUrl.apiUrl);
        mRetrofitHelper.Alibaoauth(data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<ResultStringBean>>() {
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
                    public void onNext(BaseBean<ResultStringBean> b) {
                        if (mView != null) {
                            mView.showContent(b);
                        }
                    }
                });
    }

    /**
     * Fetches a list of apply records into the same showApply callback that applyList uses, after
     * calling initService with HttpUrl.apiUrl.
     */
    public void getauth(Map<String, String> data) {
        mRetrofitHelper.initService(HttpUrl.apiUrl);
        mRetrofitHelper.getauth(data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<ApplyRecordBean>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // There are three outcomes. A connection or timeout failure shows a short
                        // network message. A CustomException is passed to showApply as a built
                        // response carrying the server's code and message. Any other error gets the
                        // fixed message. The view check sits inside the else-if, so a CustomException
                        // with no view falls through to logging only.
                        if (e instanceof ConnectException
                                || e instanceof SocketTimeoutException
                                || e instanceof TimeoutException) {
                            if (mView != null) {
                                mView.showError("网络异常!");
                            }
                        } else if (e instanceof CustomException && mView != null) {
                            // Only the code and message are set on the new bean; its data is left
                            // at BaseBean's default.
                            BaseBean<List<ApplyRecordBean>> b = new BaseBean<>();
                            b.setCode(((CustomException) e).getCode());
                            b.setMsg(((CustomException) e).getMessage());
                            mView.showApply(b);
                        } else if (!(e instanceof CustomException) && mView != null) {
                            mView.showError("网络异常，服务器错误!");
                        }
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<List<ApplyRecordBean>> b) {
                        if (mView != null) {
                            mView.showApply(b);
                        }
                    }
                });
    }

    /**
     * Fetches an AliBaBean result for showList, after calling initService with HttpUrl.apiUrl.
     */
    public void getOrderList(Map<String, String> data) {
        mRetrofitHelper.initService(HttpUrl.apiUrl);
        mRetrofitHelper.getOrderList(data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<AliBaBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures give the short message. A CustomException goes to
                        // showApply, not showList, as a bean typed for apply records that carries
                        // the server's code and message. Any other error is only logged, with no
                        // view call.
                        if (e instanceof ConnectException
                                || e instanceof SocketTimeoutException
                                || e instanceof TimeoutException) {
                            if (mView != null) {
                                mView.showError("网络异常!");
                            }
                        } else if (e instanceof CustomException && mView != null) {
                            BaseBean<List<ApplyRecordBean>> b = new BaseBean<>();
                            b.setCode(((CustomException) e).getCode());
                            b.setMsg(((CustomException) e).getMessage());
                            mView.showApply(b);
                        }
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<AliBaBean> b) {
                        if (mView != null) {
                            mView.showList(b);
                        }
                    }
                });
    }

    /**
     * Unlike the other methods, this one passes a full fixed endpoint to initService instead of
     * HttpUrl.apiUrl, and its response type is a bare ResultStringBean that is not wrapped in
     * BaseBean; failures show the generic message.
     */
    public void AlibagetToken(String data) {
        mRetrofitHelper.initService("https://gw.open.1688.com/openapi/http/1/system.oauth2/getToken/");
        mRetrofitHelper.AlibagetToken(data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultStringBean>() {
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
                    public void onNext(ResultStringBean b) {
                        if (mView != null) {
                        }
                    }
                });
    }

    /**
     * Sends a purchase request; a code-1 response reaches showContent unchanged and every other
     * code is dropped.
     */
    public void buyPackage(Map<String, String> data) {
        mRetrofitHelper.buyPackage(data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<ResultStringBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a CustomException is shown, repackaged as a string bean with the
                        // server's message and code for showString; connection and other failures
                        // are only logged.
                        if (mView != null && e instanceof CustomException) {
                            BaseBean<String> b = new BaseBean<>();
                            b.setMsg(((CustomException) e).getMessage());
                            b.setCode(((CustomException) e).getCode());
                            mView.showString(b);
                        }
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<ResultStringBean> b) {
                        if (mView != null) {
                            if (1 == b.getCode()) {
                                mView.showContent(b);
                            }
                        }
                    }
                });
    }

    /**
     * Submits a payment request with the same success filter as buyPackage: code 1 goes to
     * showContent unchanged and every other code is dropped.
     */
    public void billpay(Map<String, String> data) {
        mRetrofitHelper.billpay(data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<ResultStringBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // network failures are ignored here; only server-side errors are shown
                        if (!(e instanceof ConnectException)
                                && !(e instanceof SocketTimeoutException)
                                && !(e instanceof TimeoutException)
                                && e instanceof CustomException
                                && mView != null) {
                            // The message and code from the exception are copied into a string
                            // bean for showString; this handler writes nothing to the log.
                            BaseBean<String> b = new BaseBean<>();
                            b.setMsg(((CustomException) e).getMessage());
                            b.setCode(((CustomException) e).getCode());
                            mView.showString(b);
                        }
                    }

                    @Override
                    public void onNext(BaseBean<ResultStringBean> b) {
                        if (mView != null) {
                            if (1 == b.getCode()) {
                                mView.showContent(b);
                            }
                        }
                    }
                });
    }

    /**
     * Loads the RedPackageBean list; only a code-1 response is passed to showRed, and any error
     * gives the generic message.
     */
    public void packageList(Map<String, String> data) {
        mRetrofitHelper.packageList(data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<RedPackageBean>>>() {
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
                    public void onNext(BaseBean<List<RedPackageBean>> b) {
                        if (mView != null) {
                            if (1 == b.getCode()) {
                                mView.showRed(b);
                            }
                        }
                    }
                });
    }

    /**
     * On code 1 the response code is rewritten to 3 before showContent; no other method in this
     * class uses 3, while paperApply and buyVip use 2.
     */
    public void redList(Map<String, String> data) {
        mRetrofitHelper.redList(data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<ResultStringBean>>() {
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
                    public void onNext(BaseBean<ResultStringBean> b) {
                        if (mView != null) {
                            if (1 == b.getCode()) {
                                b.setCode(3);
                                mView.showContent(b);
                            }
                        }
                    }
                });
    }

    /**
     * Calls the helper's totalmoney request and passes every WalletBean response to showWallet,
     * whatever its code.
     */
    public void getBalance(Map<String, String> data) {
        mRetrofitHelper.totalmoney(data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<WalletBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            // Shows the exception's own toString text instead of the fixed message
                            // the other methods use, so the view may receive a class name and
                            // detail text.
                            mView.showError(e + "");
                        }
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<WalletBean> b) {
                        if (mView != null) {
                            mView.showWallet(b);
                        }
                    }
                });
    }

    /**
     * On code 1 the code is rewritten to 2 before showContent, matching paperApply; other codes
     * are dropped.
     */
    public void buyVip(Map<String, String> data) {
        mRetrofitHelper.buyVip(data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<ResultStringBean>>() {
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
                    public void onNext(BaseBean<ResultStringBean> b) {
                        if (mView != null) {
                            if (1 == b.getCode()) {
                                b.setCode(2);
                                mView.showContent(b);
                            }
                        }
                    }
                });
    }

    /**
     * Checks a password and reports the result through showString.
     */
    public void pwdCheck(Map<String, String> data) {
        mRetrofitHelper.pwdCheck(data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            // A CustomException with a negative code, for example -1, is shown as
                            // a string bean that carries only the server's message; its code is
                            // not copied. A CustomException with code 0 or above, and any other
                            // error, gets the generic message.
                            if (e instanceof CustomException && ((CustomException) e).getCode() < 0) {
                                BaseBean<String> b = new BaseBean<>();
                                b.setMsg(((CustomException) e).getMessage());
                                mView.showString(b);
                            } else {
                                mView.showError("网络异常，服务器错误!");
                            }
                        }
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<String> b) {
                        if (mView != null) {
                            // Only code 1 reaches showString, and the bean is passed as received,
                            // so the view sees code 1 here, unlike the negative-code error path
                            // above, where no code is set.
                            if (1 == b.getCode()) {
                                mView.showString(b);
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the user's coupons but gives the view only their count, as a string inside a bean
     * sent to showString.
     */
    public void getCoupon(Map<String, String> data) {
        mRetrofitHelper.userCoupon(data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<CouponBean>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("error>>>>>" + e);
                        if (mView != null) {
                        }

                    }

                    @Override
                    public void onNext(BaseBean<List<CouponBean>> b) {
                        if (mView != null) {
                            // showString is always called, even when the code is not 1. In that
                            // case this method sets neither code nor data on countBean.
                            BaseBean<String> countBean = new BaseBean<>();
                            if (1 == b.getCode()) {
                                // Code 2 marks this count bean; pwdCheck sends code 1 to the same
                                // showString, so the two results differ by code.
                                countBean.setCode(2);
                                // The count is the list size as text, so three coupons give "3"; a
                                // null or empty list gives "0".
                                if (b.getData() != null && b.getData().size() > 0) {
                                    countBean.setData(b.getData().size() + "");
                                } else {
                                    countBean.setData("0");
                                }
                            }
                            mView.showString(countBean);
                        }
                    }
                });
    }


}
