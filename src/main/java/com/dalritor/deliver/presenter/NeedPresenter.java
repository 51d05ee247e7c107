/*
 * Sends the need (需求) requests, image uploads, contact and form calls through the injected
 * RetrofitHelper and routes each answer to the NeedContract.View held in mView. Each method
 * follows one pipeline: call a helper method that returns an Observable, subscribe on a new
 * thread, observe on the Android main thread, and attach an anonymous Subscriber whose callbacks
 * touch the view only after checking mView for null. Most error handlers sort failures into
 * network exceptions (connect and timeouts), CustomException carrying a server message, and other
 * types, which reach only the log. neeDelay and searchlist rewrite a success code of 1 before
 * passing the bean on.
 */
package com.dalritor.deliver.presenter;

import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.RxPresenter;
import com.dalritor.deliver.moder.bean.NeedBean;
import com.dalritor.deliver.moder.http.CustomException;
import com.dalritor.deliver.moder.http.RetrofitHelper;
import com.dalritor.deliver.presenter.contract.NeedContract;
import com.dalritor.deliver.util.LogUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import okhttp3.MultipartBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 需求Presenter
 */

public class NeedPresenter extends RxPresenter<NeedContract.View> implements NeedContract.Presenter {

    /**
     * The presenter's only collaborator; every request below is one call on it, and the Observable
     * it returns is subscribed right away.
     */
    private RetrofitHelper mRetrofitHelper;

    @Inject
    public NeedPresenter(RetrofitHelper mRetrofitHelper) {
        this.mRetrofitHelper = mRetrofitHelper;
    }

    /**
     * Posts the map through needAdd; success and server-reported failure both arrive at showNeed,
     * while network failures go to showError.
     */
    @Override
    public void getData(Map<String, String> map) {
        // subscribeOn(Schedulers.newThread()) runs each request on a thread of its own, and
        // observeOn(AndroidSchedulers.mainThread()) brings the callbacks back to the Android main
        // thread, where the view may be touched.
        mRetrofitHelper.needAdd(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<NeedBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // With mView null there is nothing to update, so the error is only logged
                        // and the method returns before the instanceof checks.
                        if (mView == null) {
                            LogUtils.d("error>>>>>" + e);
                            return;
                        }
                        // Connect refusals and both timeout types get the fixed network-error
                        // text; an error of any other type that is not a CustomException falls
                        // through both branches and is only logged below.
                        if (e instanceof ConnectException
                                || e instanceof SocketTimeoutException
                                || e instanceof TimeoutException) {
                            mView.showError("网络异常!");
                        } else if (e instanceof CustomException) {
                            // The CustomException becomes a fresh BaseBean on which only the
                            // message is set here, so the failure reaches the view through
                            // showNeed, the same callback as a success.
                            BaseBean<NeedBean> model = new BaseBean<NeedBean>();
                            model.setMsg(((CustomException) e).getMessage());
                            mView.showNeed(model);
                        }
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<NeedBean> bean) {
                        // Skips delivery when mView is null, because the response can arrive after
                        // the view is gone.
                        if (mView != null) {
                            mView.showNeed(bean);
                        }
                    }
                });
    }


    /**
     * Uploads the given multipart parts and hands the list of strings from the response to
     * showImg.
     */
    public void upfileList(List<MultipartBody.Part> map) {
        mRetrofitHelper.upfileList(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            LogUtils.d("error>>>>>" + e);
                            return;
                        }
                        // Connect failures and timeouts count as network errors here.
                        if (e instanceof ConnectException
                                || e instanceof SocketTimeoutException
                                || e instanceof TimeoutException) {
                            mView.showError("网络异常!");
                        } else if (e instanceof CustomException) {
                            // If the exception carries an image list, that list is shown
                            // unchanged; otherwise a one-element list holding the error message is
                            // built, so showImg never receives null on this path.
                            List<String> imgPhth = new ArrayList<String>();
                            if (((CustomException) e).getImgList() != null) {
                                imgPhth = ((CustomException) e).getImgList();
                            } else {
                                imgPhth.add(((CustomException) e).getMessage());
                            }
                            mView.showImg(imgPhth);
                        }
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(List<String> list) {
                        if (mView != null) {
                            mView.showImg(list);
                        }
                    }
                });
    }

    /**
     * Success goes to showNeed. A CustomException message goes to showError.
     */
    public void mineNeedList(Map<String, String> map) {
        mRetrofitHelper.mineNeedList(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<NeedBean>>() {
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
                            // Unlike getData, the server message goes straight to showError
                            // instead of being wrapped in a bean.
                            mView.showError(((CustomException) e).getMessage());
                        }
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<NeedBean> bean) {
                        if (mView != null) {
                            mView.showNeed(bean);
                        }
                    }
                });
    }

    /**
     * The delete result goes to showString. Network and server-reported errors go to showError.
     */
    public void neeDelete(Map<String, String> map) {
        // Results go to showString as a BaseBean<String>, the same callback used by neeDelay,
        // needSave and formCall.
        mRetrofitHelper.neeDelete(map)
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
                    public void onNext(BaseBean<String> bean) {
                        if (mView != null) {
                            mView.showString(bean);
                        }
                    }
                });
    }

    /**
     * type is declared final so the anonymous Subscriber can capture it; it decides only which
     * success code the view receives.
     */
    public void neeDelay(Map<String, String> map, final int type) {
        mRetrofitHelper.neeDelay(map)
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
                    public void onNext(BaseBean<String> bean) {
                        if (mView != null) {
                            // Only a success code of 1 is rewritten. Type 1 turns it into 3 and
                            // any other type into 2, so code 1 with type 0 arrives as 2. A code of
                            // 0 passes through unchanged.
                            if(1==bean.getCode()){
                                if(1==type){
                                    bean.setCode(3);
                                }else{
                                    bean.setCode(2);
                                }
                            }
                            mView.showString(bean);
                        }
                    }
                });
    }

    /**
     * needDetail is the only method here whose response wraps a list of NeedBean, and it delivers
     * that list to showNeedList rather than showNeed.
     */
    public void needDetail(Map<String, String> map) {
        mRetrofitHelper.needDetail(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<NeedBean>>>() {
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
                    public void onNext(BaseBean<List<NeedBean>> bean) {
                        if (mView != null) {
                            mView.showNeedList(bean);
                        }
                    }
                });
    }

    /**
     * Errors are logged and reported to showError with the network-error text.
     */
    public void neeList(Map<String, String> map) {
        mRetrofitHelper.neeList(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<NeedBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // No instanceof sorting happens here, so a CustomException with a server
                        // message shows the same fixed text as a timeout.
                        if (mView != null) {
                            mView.showError("网络异常!");
                        }
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<NeedBean> bean) {
                        if (mView != null) {
                            // Responses whose code is not 1 are dropped, and the view receives
                            // nothing for them.
                            if(1==bean.getCode()){
                                mView.showNeed(bean);
                            }
                        }
                    }
                });
    }


    /**
     * Requests mydrafts and passes the bean to showNeed only when its code is 1; a failure reaches
     * only the log, since the view branch in onError is empty.
     */
    public void mydrafts(Map<String, String> map) {
        mRetrofitHelper.mydrafts(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<NeedBean>>() {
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
                    public void onNext(BaseBean<NeedBean> bean) {
                        if (mView != null) {
                            if(1==bean.getCode()){
                                mView.showNeed(bean);
                            }
                        }
                    }
                });
    }


    /**
     * Same flow as mydrafts, except that a successful bean is relabelled before delivery.
     */
    public void searchlist(Map<String, String> map) {
        mRetrofitHelper.searchlist(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<NeedBean>>() {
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
                    public void onNext(BaseBean<NeedBean> bean) {
                        if (mView != null) {
                            // A code-1 response is set to 2 before showNeed, which sets it apart
                            // from mydrafts and neeList results that keep code 1 through the same
                            // callback. Any other code is dropped.
                            if(1==bean.getCode()){
                                bean.setCode(2);
                                mView.showNeed(bean);
                            }
                        }
                    }
                });
    }

    /**
     * Success and failure use different callbacks. The saved result goes to showString as a string
     * bean, but a CustomException goes to showNeed as a NeedBean-typed bean holding only the
     * message, so the view must handle both callbacks for this request.
     */
    public void needSave(Map<String, String> map) {
        mRetrofitHelper.needSave(map)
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
                        if (e instanceof ConnectException
                                || e instanceof SocketTimeoutException
                                || e instanceof TimeoutException) {
                            mView.showError("网络异常!");
                        } else if (e instanceof CustomException) {
                            BaseBean<NeedBean> model = new BaseBean<NeedBean>();
                            model.setMsg(((CustomException) e).getMessage());
                            mView.showNeed(model);
                        }
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<String> bean) {
                        if (mView != null) {
                            mView.showString(bean);
                        }
                    }
                });
    }

    /**
     * type 0 queries contactsList and any other value, negatives included, queries newsinglelist.
     * The two subscribers are identical, so both endpoints report to the view the same way.
     */
    public void contactsList(Map<String, String> map, int type) {
        if(type==0){
            mRetrofitHelper.contactsList(map)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseBean<NeedBean>>() {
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
                                // As in getData, the server message is wrapped into a bean with
                                // only msg set and delivered through showNeed.
                                BaseBean<NeedBean> model = new BaseBean<NeedBean>();
                                model.setMsg(((CustomException) e).getMessage());
                                mView.showNeed(model);
                            }
                            LogUtils.d("error>>>>>" + e);
                        }

                        @Override
                        public void onNext(BaseBean<NeedBean> bean) {
                            if (mView != null) {
                                mView.showNeed(bean);
                            }
                        }
                    });
        }else{
            // Non-zero type branch; its handling mirrors the type 0 branch above line for line.
            mRetrofitHelper.newsinglelist(map)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseBean<NeedBean>>() {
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
                                BaseBean<NeedBean> model = new BaseBean<NeedBean>();
                                model.setMsg(((CustomException) e).getMessage());
                                mView.showNeed(model);
                            }
                            LogUtils.d("error>>>>>" + e);
                        }

                        @Override
                        public void onNext(BaseBean<NeedBean> bean) {
                            if (mView != null) {
                                mView.showNeed(bean);
                            }
                        }
                    });
        }

    }

    /**
     * The view is not called on success or failure. onNext ignores the response and onError only
     * logs, with no mView check because the view is never touched.
     */
    public void addcontacts(Map<String, String> params) {
        mRetrofitHelper.addcontacts(params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<NeedBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<NeedBean> response) {

                    }
                });
    }

    /**
     * Passes successful responses to showString; a failure of any type triggers one combined
     * message.
     */
    public void formCall(Map<String, String> map) {
        mRetrofitHelper.formCall(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and server failures alike get the same "网络异常，服务器错误!" text, which
                        // differs from the "网络异常!" used elsewhere in this class.
                        if (mView != null) {
                            mView.showError("网络异常，服务器错误!");
                        }
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<String> bean) {
                        if (mView != null) {
                            mView.showString(bean);
                        }
                    }
                });
    }
}
