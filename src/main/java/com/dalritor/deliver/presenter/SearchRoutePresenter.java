/*
 * Sends route, city, company, upload and related requests through the injected RetrofitHelper and
 * routes each result to one callback of the attached view. Every method subscribes on a new thread
 * and observes on the Android main thread, so all view calls run on the UI thread, and each view
 * call is guarded by a null check on the inherited mView. Handlers differ in how they treat
 * results: some forward only code-1 responses and relabel the code (areaZones to 6, cityList to 2,
 * threeRoute to 3), while others pass the bean through unchanged. Error handling also differs per
 * method, ranging from a fixed server-error text to forwarding a CustomException's message, code
 * or image list.
 */
package com.dalritor.deliver.presenter;

import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.RxPresenter;
import com.dalritor.deliver.moder.bean.AddressBean;
import com.dalritor.deliver.moder.bean.LogisticBean;
import com.dalritor.deliver.moder.bean.ResultStringBean;
import com.dalritor.deliver.moder.http.CustomException;
import com.dalritor.deliver.moder.http.RetrofitHelper;
import com.dalritor.deliver.presenter.contract.SearchRouteContract;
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
 * description：物流查询
 */

public class SearchRoutePresenter extends RxPresenter<SearchRouteContract.View> implements SearchRouteContract.Presenter {
    /**
     * Set once by the injected constructor and shared by every request method below.
     */
    private RetrofitHelper mRetrofitHelper;

    @Inject
    public SearchRoutePresenter(RetrofitHelper retrofitHelper) {
        mRetrofitHelper = retrofitHelper;
    }


    @Override
    public void getData(Map<String, String> params) {
        // Sends the addSearchcity request with the caller's parameter map as given.
        mRetrofitHelper.addSearchcity(params).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<ResultStringBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            LogUtils.d("error>>>>>" + e);
                            return;
                        }
                        // Here only SocketTimeoutException and TimeoutException count as network
                        // failures. A ConnectException falls through and, like every other error
                        // type, only reaches the log line at the end.
                        if (e instanceof SocketTimeoutException
                                || e instanceof TimeoutException) {
                            mView.showError("网络异常!");
                        } else if (e instanceof CustomException) {
                            if (1 == ((CustomException) e).getCode()) {
                                BaseBean<ResultStringBean> bean = new BaseBean<>();
                                bean.setCode(1);
                            }
                        }
                        // Reached by every error that passed the null check, whichever branch
                        // matched.
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<ResultStringBean> bean) {
                        if (mView != null) {
                        }

                    }
                });
    }

    public void areaZones(Map<String, String> params) {
        // Logs the helper reference before the request; this has no effect on the request itself.
        LogUtils.d("mRetrofitHelper" + mRetrofitHelper);
        mRetrofitHelper.areaZones(params).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<LogisticBean>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            // Every failure, whether network or server-side, shows the same
                            // server-error text; the actual error type is visible only in the log.
                            mView.showError("网络异常，服务器错误!");
                        }
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<List<LogisticBean>> baseBean) {
                        if (mView != null) {
                            // Responses with any code other than 1 are dropped with neither
                            // showResult nor showError. For code 1, the code is rewritten before
                            // forwarding, so a bean that arrives with code 1 reaches showResult
                            // with code 6. This differs from the 2 that cityList sets and the 3
                            // that threeRoute sets.
                            if (1 == baseBean.getCode()) {
                                baseBean.setCode(6);
                                mView.showResult(baseBean);
                            }
                        }
                    }
                });
    }

    public void cityList(Map<String, String> params) {
        LogUtils.d("mRetrofitHelper" + mRetrofitHelper);
        mRetrofitHelper.cityList(params).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<LogisticBean>>>() {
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
                    public void onNext(BaseBean<List<LogisticBean>> logisticBeanBaseBean) {
                        if (mView != null) {
                            // Same filter as areaZones, but code 1 becomes 2; beans with other
                            // codes never reach the view.
                            if (1 == logisticBeanBaseBean.getCode()) {
                                logisticBeanBaseBean.setCode(2);
                                mView.showResult(logisticBeanBaseBean);
                            }
                        }

                    }
                });

    }

    public void searchCompany(Map<String, String> map) {
        // Errors are handled exactly as in areaZones: one fixed text for every failure type.
        mRetrofitHelper.searchCompany(map).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<LogisticBean>>>() {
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
                    public void onNext(BaseBean<List<LogisticBean>> logisticBeanBaseBean) {
                        if (mView != null) {
                            // The bean is forwarded untouched whatever its code, so the view must
                            // read the server code itself. collectComList, routeSearch and
                            // wrongsList follow the same pattern.
                            mView.showResult(logisticBeanBaseBean);
                        }

                    }
                });
    }

    public void collectComList(Map<String, String> map) {
        // Same request-and-forward pattern as searchCompany, differing only in the RetrofitHelper
        // call.
        mRetrofitHelper.collectComList(map).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<LogisticBean>>>() {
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
                    public void onNext(BaseBean<List<LogisticBean>> logisticBeanBaseBean) {
                        if (mView != null) {
                            mView.showResult(logisticBeanBaseBean);
                        }

                    }
                });
    }

    public void routeSearch(Map<String, String> map) {
        // Same request-and-forward pattern as searchCompany, differing only in the RetrofitHelper
        // call.
        mRetrofitHelper.routeSearch(map).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<LogisticBean>>>() {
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
                    public void onNext(BaseBean<List<LogisticBean>> logisticBeanBaseBean) {
                        if (mView != null) {
                            mView.showResult(logisticBeanBaseBean);
                        }

                    }
                });
    }

    public void threeRoute(Map<String, String> map) {
        mRetrofitHelper.threeRoute(map).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<LogisticBean>>>() {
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
                    public void onNext(BaseBean<List<LogisticBean>> logisticBeanBaseBean) {
                        if (mView != null) {
                            // Unlike areaZones and cityList, beans with other codes are still
                            // forwarded with their original value; only code 1 is relabelled. For
                            // example, code 0 reaches showResult as 0, and code 1 arrives as 3.
                            if (1 == logisticBeanBaseBean.getCode()) {
                                logisticBeanBaseBean.setCode(3);
                            }
                            mView.showResult(logisticBeanBaseBean);
                        }

                    }
                });
    }

    public void wrongsList(Map<String, String> map) {
        // Same request-and-forward pattern as searchCompany, differing only in the RetrofitHelper
        // call.
        mRetrofitHelper.wrongsList(map).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<LogisticBean>>>() {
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
                    public void onNext(BaseBean<List<LogisticBean>> logisticBeanBaseBean) {
                        if (mView != null) {
                            mView.showResult(logisticBeanBaseBean);
                        }

                    }
                });
    }

    /**
     * position and childPosition are captured by the anonymous subscriber and used only on the
     * CustomException path, so the view gets back the two indexes it passed in together with the
     * server message.
     */
    public void deliverassign(Map<String, String> map, int position, int childPosition) {
        LogUtils.d("mRetrofitHelper" + mRetrofitHelper);
        mRetrofitHelper.deliverassign(map).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<AddressBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            LogUtils.d("error>>>>>" + e);
                            return;
                        }
                        // ConnectException is included here, so connection failures show the
                        // network text instead of being only logged.
                        if (e instanceof ConnectException || e instanceof SocketTimeoutException
                                || e instanceof TimeoutException) {

                            mView.showError("网络异常!");
                        } else if (e instanceof CustomException) {
                            String message = ((CustomException) e).getMessage();
                            // The CustomException message goes to showLogistic rather than
                            // showError, along with the indexes from this call.
                            mView.showLogistic(message, position, childPosition);
                        }
                        // Errors that are neither network failures nor CustomException reach only
                        // this log line, with no view call.
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<AddressBean> addressBeanBaseBean) {
                        if (mView != null) {
                            // A successful response goes to showAddress, the same callback that
                            // chatuser and opinion use.
                            mView.showAddress(addressBeanBaseBean);
                        }

                    }
                });
    }

    /**
     * 查询定位地址
     */
    public void visitSearch(Map<String, String> map) {
        LogUtils.d("mRetrofitHelper" + mRetrofitHelper);
        // The response type is a raw String rather than a BaseBean, so there is no code to check.
        mRetrofitHelper.visitSearch(map).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                        }
                        // Failures are only logged; the view receives no call of any kind.
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(String string) {
                        if (mView != null) {
                            // The raw string is passed straight to showString.
                            mView.showString(string);
                        }

                    }
                });
    }

    /**
     * 获取聊天所需要的用户信息
     */
    public void chatuser(Map<String, String> map) {
        LogUtils.d("mRetrofitHelper" + mRetrofitHelper);
        // Uses the same showAddress callback as deliverassign, so the view gets the same bean type
        // from both.
        mRetrofitHelper.chatuser(map).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<AddressBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                        }
                        // Failures are only logged; the view receives no call of any kind.
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<AddressBean> addressBeanBaseBean) {
                        if (mView != null) {
                            mView.showAddress(addressBeanBaseBean);
                        }

                    }
                });
    }

    /**
     * 反馈意见
     */
    public void opinion(Map<String, String> map) {
        LogUtils.d("mRetrofitHelper" + mRetrofitHelper);
        mRetrofitHelper.opinion(map).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<AddressBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            LogUtils.d("error>>>>>" + e);
                            return;
                        }
                        if (e instanceof ConnectException || e instanceof SocketTimeoutException
                                || e instanceof TimeoutException) {

                            mView.showError("网络异常!");
                        } else if (e instanceof CustomException) {
                            // A CustomException with code 1 is turned into a new bean whose only
                            // field set here is code 1. That bean goes to showAddress, the same
                            // callback a success uses. A CustomException with any other code is
                            // only logged.
                            if (1 == ((CustomException) e).getCode()) {
                                BaseBean<AddressBean> bean = new BaseBean<>();
                                bean.setCode(1);
                                mView.showAddress(bean);
                            }
                            LogUtils.d("error>>>>>" + e);
                        }
                    }

                    @Override
                    public void onNext(BaseBean<AddressBean> addressBeanBaseBean) {
                        if (mView != null) {
                            mView.showAddress(addressBeanBaseBean);
                        }

                    }
                });
    }

    /**
     * 将二维码对应的编号与公司一一对应
     */
    public void qrcodeCom(Map<String, String> map) {
        LogUtils.d("mRetrofitHelper" + mRetrofitHelper);
        mRetrofitHelper.qrcodeCom(map).subscribeOn(Schedulers.newThread())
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
                        // Errors that are neither network failures nor CustomException are neither
                        // shown nor logged.
                        if (e instanceof ConnectException || e instanceof SocketTimeoutException
                                || e instanceof TimeoutException) {

                            mView.showError("网络异常!");
                        } else if (e instanceof CustomException) {
                            if (1 == ((CustomException) e).getCode()) {

                            }
                            LogUtils.d("error>>>>>" + e);
                        }
                    }

                    @Override
                    public void onNext(BaseBean<String> stringBaseBean) {
                        // Only code 1 is forwarded, and only its data string rather than the whole
                        // bean; any other code is dropped without notice.
                        if (mView != null && 1 == stringBaseBean.getCode()) {
                            String path = stringBaseBean.getData();
                            mView.showString(path);
                        }

                    }
                });
    }

    /**
     * 上传照片
     */
    public void upfileList(List<MultipartBody.Part> params) {
        // Takes multipart parts already built by the caller and sends them in a single request.
        mRetrofitHelper.upfileList(params).subscribeOn(Schedulers.newThread())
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
                        // As in getData, ConnectException is not matched here, so a connection
                        // failure is only logged.
                        if (e instanceof SocketTimeoutException
                                || e instanceof TimeoutException) {
                            mView.showError("网络异常!");
                        } else if (e instanceof CustomException) {
                            List<String> imgPhth = new ArrayList<>();
                            // In this branch the view always gets a list. It is the exception's
                            // image list when that list is non-null; otherwise it is a new
                            // one-element list holding the exception message. For example, a null
                            // getImgList() with message "x" gives ["x"].
                            if (null != ((CustomException) e).getImgList()) {
                                imgPhth = ((CustomException) e).getImgList();
                            } else {
                                imgPhth.add(((CustomException) e).getMessage());
                            }
                            mView.showImg(imgPhth);
                        }
                        // Reached for every error that passed the null check, including those
                        // already shown above.
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(List<String> list) {
                        if (mView != null) {
                            // The response list is forwarded as is to the same showImg that the
                            // CustomException path uses.
                            mView.showImg(list);
                        }

                    }
                });
    }


}
