/*
 * Drives the login and account screens by sending each call's parameter map through one
 * RetrofitHelper request. The request runs on a new thread, and the result comes back on the
 * Android main thread to the view held in mView. Successful responses go to showData, showContent
 * or showInfo, and several methods first rewrite a success code of 1 to another number, so results
 * from different requests reach the same callback with different codes. Failures are sorted by
 * throwable type into showError, a BaseBean built from a CustomException, or just a log line.
 * Every callback checks mView for null before touching it, so a result that arrives with no view
 * is dropped.
 */
package com.dalritor.deliver.presenter;

import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.RxPresenter;
import com.dalritor.deliver.moder.bean.HomeLogisticBean;
import com.dalritor.deliver.moder.bean.Siteinfo;
import com.dalritor.deliver.moder.http.CustomException;
import com.dalritor.deliver.moder.http.RetrofitHelper;
import com.dalritor.deliver.presenter.contract.LoginContract;
import com.dalritor.deliver.util.LogUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements LoginContract.Presenter on top of RxPresenter, whose mView field each callback below
 * reads and null-checks before use.
 */
public class LoginPresenter extends RxPresenter<LoginContract.View> implements LoginContract.Presenter {
    /**
     * Shared by every request method; set once by the injected constructor and never reassigned
     * here.
     */
    private RetrofitHelper mRetrofitHelper;

    /**
     * Only stores the helper; no request starts until one of the public methods is called.
     */
    @Inject
    public LoginPresenter(RetrofitHelper retrofitHelper) {
        mRetrofitHelper = retrofitHelper;
    }

    /**
     * Sends the login request; a success always reaches showData unchanged, whatever its code, so
     * judging that code is left to the view.
     */
    @Override
    public void getData(Map<String, String> map) {
        // subscribeOn runs the network call on a new thread, and observeOn moves every callback to
        // the main thread, which is why onNext and onError can call the view directly.
        mRetrofitHelper.login(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<Siteinfo>>() {
                    // Nothing happens on completion; all handling is in onNext and onError, here
                    // and in every method below.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // With no view there is nothing to show, so the error is only logged and
                        // the method returns before any mView call; the other methods start their
                        // onError the same way.
                        if (mView == null) {
                            LogUtils.d("error>>>>>" + e);
                            return;
                        }
                        // Connect and timeout failures show a fixed network-error text, and a
                        // CustomException shows its own message. Any other throwable is logged and
                        // shows the same network-error text.
                        if (e instanceof ConnectException ||
                                e instanceof SocketTimeoutException
                                || e instanceof TimeoutException) {
                            mView.showError("网络异常!");
                        } else if (e instanceof CustomException) {
                            mView.showError(((CustomException) e).getMessage());
                        } else {
                            mView.showError("网络异常!");
                        }
                        // Reached for every throwable once a view exists, so the log line comes
                        // after the view has been told.
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<Siteinfo> bean) {
                        // Success is forwarded even when the server's code signals failure,
                        // because no code is checked here.
                        if (mView != null)
                            mView.showData(bean);
                    }
                });
    }


    /**
     * Requests a code from the server; success goes to showContent unchanged. A CustomException
     * becomes a new BaseBean whose msg is the exception message, so it reaches the view through
     * the same showContent path as a success. A throwable that is neither a network failure nor a
     * CustomException is only logged.
     */
    public void authcode(Map<String, String> map) {
        mRetrofitHelper.authcode(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            LogUtils.d("error>>>>>" + e);
                            return;
                        }
                        if (e instanceof ConnectException ||
                                e instanceof SocketTimeoutException
                                || e instanceof TimeoutException) {
                            // Only connect and timeout failures use showError here; there is no
                            // fallback to the network-error text as in getData.
                            mView.showError("网络异常!");
                        } else if (e instanceof CustomException) {
                            // Only msg is set on this bean; its code and data keep whatever values
                            // a new BaseBean starts with.
                            BaseBean<String> bean = new BaseBean();
                            bean.setMsg(((CustomException) e).getMessage());
                            mView.showContent(bean);
                        }
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<String> bean) {
                        if (mView != null)
                            mView.showContent(bean);
                    }
                });
    }


    /**
     * Sends the ifCode request, with errors handled exactly as in authcode.
     */
    public void ifCode(Map<String, String> map) {
        mRetrofitHelper.ifCode(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            LogUtils.d("error>>>>>" + e);
                            return;
                        }
                        if (e instanceof ConnectException ||
                                e instanceof SocketTimeoutException
                                || e instanceof TimeoutException) {
                            mView.showError("网络异常!");
                        } else if (e instanceof CustomException) {
                            BaseBean<String> bean = new BaseBean();
                            bean.setMsg(((CustomException) e).getMessage());
                            mView.showContent(bean);
                        }
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<String> bean) {
                        if (mView != null) {
                            // Only code 1 reaches the view, rewritten to 2 before showContent. For
                            // example, a response with code 1 arrives with code 2, while one with
                            // code 0 produces no view call at all.
                            if (1 == bean.getCode()) {
                                bean.setCode(2);
                                mView.showContent(bean);
                            }
                        }
                    }
                });
    }


    /**
     * Success and CustomException failures both go to showData, the latter as a bean carrying only
     * the exception message in msg.
     */
    public void mobibind(Map<String, String> map) {
        mRetrofitHelper.mobibind(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<Siteinfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            LogUtils.d("error>>>>>" + e);
                            return;
                        }
                        if (e instanceof ConnectException ||
                                e instanceof SocketTimeoutException
                                || e instanceof TimeoutException) {
                            // A network failure goes to showError, but a server-side
                            // CustomException is passed as data so the view handles it with
                            // ordinary results.
                            mView.showError("网络异常!");
                        } else if (e instanceof CustomException) {
                            BaseBean<Siteinfo> base = new BaseBean();
                            base.setMsg(((CustomException) e).getMessage());
                            mView.showData(base);
                        }
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<Siteinfo> bean) {
                        if (mView != null)
                            mView.showData(bean);
                    }
                });
    }


    /**
     * Same flow as mobibind, but through the helper's alogin request, with showData for both
     * success and CustomException.
     */
    public void alogin(Map<String, String> map) {
        mRetrofitHelper.alogin(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<Siteinfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            LogUtils.d("error>>>>>" + e);
                            return;
                        }
                        if (e instanceof ConnectException ||
                                e instanceof SocketTimeoutException
                                || e instanceof TimeoutException) {
                            mView.showError("网络异常!");
                        } else if (e instanceof CustomException) {
                            BaseBean<Siteinfo> base = new BaseBean();
                            base.setMsg(((CustomException) e).getMessage());
                            mView.showData(base);
                        }
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<Siteinfo> bean) {
                        if (mView != null)
                            mView.showData(bean);
                    }
                });
    }


    /**
     * Calls getTest on the helper. Both the success bean and a CustomException's message bean go
     * to showInfo rather than showData.
     */
    public void getToken(Map<String, String> map) {
        mRetrofitHelper.getTest(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<Siteinfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            LogUtils.d("error>>>>>" + e);
                            return;
                        }
                        if (e instanceof ConnectException ||
                                e instanceof SocketTimeoutException
                                || e instanceof TimeoutException) {
                            mView.showError("网络异常!");
                        } else if (e instanceof CustomException) {
                            BaseBean<Siteinfo> base = new BaseBean();
                            base.setMsg(((CustomException) e).getMessage());
                            mView.showInfo(base);
                        }
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<Siteinfo> bean) {
                        if (mView != null)
                            mView.showInfo(bean);
                    }
                });
    }



    /**
     * Success goes to showInfo, but a CustomException goes to showContent. The two outcomes
     * therefore reach different view callbacks with different bean types.
     */
    public void pwdSet(Map<String, String> map) {
        mRetrofitHelper.pwdSet(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<Siteinfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            LogUtils.d("error>>>>>" + e);
                            return;
                        }
                        if (e instanceof ConnectException ||
                                e instanceof SocketTimeoutException
                                || e instanceof TimeoutException) {
                            mView.showError("网络异常!");
                        } else if (e instanceof CustomException) {
                            BaseBean<String> bean = new BaseBean();
                            // The exception message goes into data, not msg, so the view must read
                            // getData for the error text from this method.
                            bean.setData(((CustomException) e).getMessage());
                            mView.showContent(bean);
                        }
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<Siteinfo> bean) {
                        if (mView != null)
                            mView.showInfo(bean);
                    }
                });
    }


    /**
     * Sends the mineCategory request; errors behave as in pwdSet, with the message in data and
     * delivered through showContent.
     */
    public void mineCategory(Map<String, String> map) {
        mRetrofitHelper.mineCategory(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<Siteinfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            LogUtils.d("error>>>>>" + e);
                            return;
                        }
                        if (e instanceof ConnectException ||
                                e instanceof SocketTimeoutException
                                || e instanceof TimeoutException) {
                            mView.showError("网络异常!");
                        } else if (e instanceof CustomException) {
                            BaseBean<String> bean = new BaseBean();
                            bean.setData(((CustomException) e).getMessage());
                            mView.showContent(bean);
                        }
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<Siteinfo> bean) {
                        if (mView != null) {
                            // Code 1 becomes 7; other codes pass unchanged. Unlike ifCode, every
                            // response reaches showInfo, so 7 marks a success from this request
                            // among the codes sent to showInfo.
                            if (1 == bean.getCode())
                                bean.setCode(7);
                            mView.showInfo(bean);
                        }

                    }
                });
    }

    /**
     * Calls the helper's pwdset, which differs from pwdSet above only by case; its callbacks
     * behave exactly like pwdSet's.
     */
    public void pwdset(Map<String, String> map) {
        mRetrofitHelper.pwdset(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<Siteinfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            LogUtils.d("error>>>>>" + e);
                            return;
                        }
                        if (e instanceof ConnectException ||
                                e instanceof SocketTimeoutException
                                || e instanceof TimeoutException) {
                            mView.showError("网络异常!");
                        } else if (e instanceof CustomException) {
                            BaseBean<String> bean = new BaseBean();
                            bean.setData(((CustomException) e).getMessage());
                            mView.showContent(bean);
                        }
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<Siteinfo> bean) {
                        if (mView != null)
                            mView.showInfo(bean);
                    }
                });
    }


    /**
     * Sends the bindRelation request; both success and failure can report code 4, but through
     * different view callbacks.
     */
    public void bindRelation(Map<String, String> map) {
        mRetrofitHelper.bindRelation(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<Siteinfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            LogUtils.d("error>>>>>" + e);
                            return;
                        }
                        if (e instanceof ConnectException ||
                                e instanceof SocketTimeoutException
                                || e instanceof TimeoutException) {
                            mView.showError("网络异常!");
                        } else if (e instanceof CustomException) {
                            new BaseBean<>();
                        }
                        LogUtils.d("error>>>>>" + e);
                        // Runs for every throwable once a view exists, after the branch above. A
                        // network failure therefore produces both showError and this showContent,
                        // and a CustomException produces only this bean, with code 4 and no
                        // message.
                        BaseBean<String> bean = new BaseBean();
                        bean.setCode(4);
                        mView.showContent(bean);
                    }

                    @Override
                    public void onNext(BaseBean<Siteinfo> bean) {
                        if (mView != null) {
                            // Only a code-1 response is shown, rewritten to 4 and sent through
                            // showInfo. Code 4 thus arrives through showInfo on success and
                            // through showContent on failure.
                            if (1 == bean.getCode()) {
                                bean.setCode(4);
                                mView.showInfo(bean);
                            }
                        }
                    }
                });
    }


    /**
     * Sends the signUser request; only some server errors and code-1 successes reach the view.
     */
    public void signUser(Map<String, String> map) {
        mRetrofitHelper.signUser(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<Siteinfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            LogUtils.d("error>>>>>" + e);
                            return;
                        }
                        if (e instanceof ConnectException ||
                                e instanceof SocketTimeoutException
                                || e instanceof TimeoutException) {
                            mView.showError("网络异常!");
                        } else if (e instanceof CustomException) {
                            BaseBean<String> bean = new BaseBean();
                            // Both the message, stored in data, and the server's error code are
                            // copied so the view can act on the code.
                            bean.setData(((CustomException) e).getMessage());
                            bean.setCode(((CustomException) e).getCode());
                            // Only error codes at or below -900 reach the view. For example, -901
                            // is shown with its message and code, while -899 is only logged.
                            if (((CustomException) e).getCode() <= -900) {
                                mView.showContent(bean);
                            }

                        }
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<Siteinfo> bean) {
                        if (mView != null) {
                            // Success code 1 becomes 2 before showInfo; any other code is dropped
                            // with no view call.
                            if (1 == bean.getCode()) {
                                bean.setCode(2);
                                mView.showInfo(bean);
                            }

                        }
                    }
                });
    }




    /**
     * Every CustomException reaches showContent with both its message, in data, and its code, with
     * no code filter, unlike signUser. Success reaches showInfo unchanged.
     */
    public void getupper(Map<String, String> map) {
        mRetrofitHelper.getupper(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<Siteinfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            LogUtils.d("error>>>>>" + e);
                            return;
                        }
                        if (e instanceof ConnectException ||
                                e instanceof SocketTimeoutException
                                || e instanceof TimeoutException) {
                            mView.showError("网络异常!");
                        } else if (e instanceof CustomException) {
                            BaseBean<String> bean = new BaseBean();
                            bean.setData(((CustomException) e).getMessage());
                            bean.setCode(((CustomException) e).getCode());
                            mView.showContent(bean);
                        }
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<Siteinfo> bean) {
                        if (mView != null) {
                            mView.showInfo(bean);
                        }
                    }
                });
    }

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
                        // Network failures have no branch here. Only a CustomException reaches the
                        // view, with msg and code copied, and everything else is only logged.
                        if (mView != null && e instanceof CustomException) {
                            BaseBean<String> bean = new BaseBean();
                            bean.setMsg(((CustomException) e).getMessage());
                            bean.setCode(((CustomException) e).getCode());
                            mView.showContent(bean);
                        }
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<String> bean) {
                        if (mView != null) {
                            // Only code 1 is shown, and it keeps the value 1, because this method
                            // rewrites no code.
                            if (1 == bean.getCode()) {
                                mView.showContent(bean);
                            }

                        }
                    }
                });
    }

    /**
     * 微信一键登录
     */
    public void wechat(Map<String, String> map) {
        // The map goes through the helper's getParam before the request, unlike the other methods
        // here, which pass it straight on.
        mRetrofitHelper.wechat(mRetrofitHelper.getParam(map))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<Siteinfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            LogUtils.d("error>>>>>" + e);
                            return;
                        }
                        // Both branches are empty, so every throwable type falls through to the
                        // same bean below.
                        if (e instanceof SocketTimeoutException
                                || e instanceof TimeoutException) {
                        } else if (e instanceof CustomException) {

                        }
                        // Whatever the throwable, the view receives a new BaseBean with nothing
                        // set through showData, and no message or error text is passed. Only the
                        // no-view path above logs the error.
                        BaseBean<Siteinfo> bean = new BaseBean();
                        mView.showData(bean);
                    }

                    @Override
                    public void onNext(BaseBean<Siteinfo> bean) {
                        if (mView != null) {
                            mView.showData(bean);
                        }
                    }
                });
    }

    /**
     * 注册IM用户
     */
    public void regIMuser(Map<String, String> map) {
        // Sends the regIMuser request; a success always reaches showContent, and errors only in
        // one case.
        mRetrofitHelper.regIMuser(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            LogUtils.d("error>>>>>" + e);
                            return;
                        }
                        // Timeouts fall through with no view call. A ConnectException, which is
                        // not tested here, takes the same silent path as any other throwable that
                        // is not a CustomException.
                        if (e instanceof SocketTimeoutException
                                || e instanceof TimeoutException) {
                        } else if (e instanceof CustomException) {
                            int code = ((CustomException) e).getCode();
                            // Only code -600 is forwarded, as a bean holding just that code. For
                            // example, -601 would only be logged.
                            if (-600 == code) {
                                BaseBean<String> bean = new BaseBean();
                                bean.setCode(code);
                                mView.showContent(bean);
                            }
                        }
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<String> bean) {
                        if (mView != null) {
                            // Code 1 becomes 2. Unlike ifCode, every response reaches showContent,
                            // and any other code is left unchanged.
                            if (1 == bean.getCode()) {
                                bean.setCode(2);
                            }
                            mView.showContent(bean);
                        }
                    }
                });
    }

    /**
     * 网易盾
     */
    public void wangyidun(Map<String, String> map) {
        mRetrofitHelper.wangyidun(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<HomeLogisticBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors are logged and shown through showError.
                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            // A CustomException shows its own message, and any other throwable,
                            // network failures included, shows the fixed network-error text.
                            mView.showError(e instanceof CustomException
                                    ? e.getMessage() : "网络异常!");
                        }
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<HomeLogisticBean> bean) {
                        if (mView != null) {
                            // The HomeLogisticBean response is converted here. On code 1, a new
                            // Siteinfo holding only the phone is wrapped in a new BaseBean with
                            // code 2 and sent to showInfo, so the view gets the same bean type as
                            // the login methods. Other codes are dropped.
                            if (1 == bean.getCode()) {
                                BaseBean<Siteinfo> info = new BaseBean<>();
                                Siteinfo siteinfo = new Siteinfo();
                                siteinfo.setPhone(bean.getData().getPhone());
                                info.setCode(2);
                                info.setData(siteinfo);
                                mView.showInfo(info);
                            }
                        }
                    }
                });
    }

    /**
     * 网易盾-登录
     */
    public void wylogin(Map<String, String> map) {
        // Sends the wylogin request; its success reaches showInfo with code 3, distinct from the 2
        // that wangyidun sends.
        mRetrofitHelper.wylogin(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<Siteinfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.showError(e instanceof CustomException
                                    ? e.getMessage() : "网络异常!");
                        }
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<Siteinfo> bean) {
                        if (mView != null) {
                            // Code 1 becomes 3 before showInfo, and other codes are dropped.
                            // Errors in this method are logged and shown through showError.
                            if (1 == bean.getCode()) {
                                bean.setCode(3);
                                mView.showInfo(bean);
                            }
                        }
                    }
                });
    }


}
