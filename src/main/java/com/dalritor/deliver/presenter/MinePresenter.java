/*
 * Sends the profile screen's network requests through the injected RetrofitHelper and hands each
 * outcome to the attached view. Each request method builds one Observable, subscribes on a new
 * thread and observes on the Android main thread, so all view callbacks run on the UI thread.
 * Every subscriber checks mView before using it, and when it is null errors are only logged and
 * successes dropped. Timeouts become one fixed network-error message, while the handling of
 * CustomException differs from request to request.
 */
package com.dalritor.deliver.presenter;

import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.RxPresenter;
import com.dalritor.deliver.moder.bean.ResultStringBean;
import com.dalritor.deliver.moder.bean.UserInfo;
import com.dalritor.deliver.moder.http.CustomException;
import com.dalritor.deliver.moder.http.RetrofitHelper;
import com.dalritor.deliver.presenter.contract.MineContract;
import com.dalritor.deliver.util.LogUtils;

import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import okhttp3.MultipartBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MinePresenter extends RxPresenter<MineContract.View>
        implements MineContract.Presenter {
    /**
     * Supplies every request Observable; it is set once, by the injected constructor.
     */
    private RetrofitHelper mRetrofitHelper;

    /**
     * MinePresenter_Factory calls this with a RetrofitHelper from its provider and then runs
     * member injection on the result.
     */
    @Inject
    public MinePresenter(RetrofitHelper retrofitHelper) {
        mRetrofitHelper = retrofitHelper;
    }

    @Override
    public void getData(Map<String, String> params) {
        // Posts params to the user-info update call; a successful BaseBean goes to showContent,
        // while a CustomException makes the view receive showImg with the fixed string "EDIT".
        mRetrofitHelper.setuserinfo(params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<ResultStringBean>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // mView is read when the callback runs rather than when the request
                        // starts, so a view that is gone by then is never touched.
                        if (mView == null) {
                            LogUtils.d("error>>>>>" + e);
                            return;
                        }
                        // Both timeout types share one message; any error that is neither a
                        // timeout nor a CustomException is only logged.
                        if (e instanceof SocketTimeoutException || e instanceof TimeoutException) {
                            mView.showError("网络异常!");
                        } else if (e instanceof CustomException) {
                            CustomException exception = (CustomException) e;
                            String errorMsg = exception.getMessage();
                            // The exception message is read but not passed on, so the showImg
                            // handler must cope with "EDIT" as well as the strings that upLoad
                            // sends it.
                            mView.showImg("EDIT");
                        }
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<ResultStringBean> b) {
                        // The bean reaches the view as soon as it arrives; onCompleted does
                        // nothing, so nothing else follows a success.
                        if (mView != null) {
                            mView.showContent(b);
                        }
                    }
                });
    }

    public void editName(Map<String, String> params) {
        // Sends the same update call as getData with the same success path; the only difference is
        // that a CustomException passes "1" to showImg instead of "EDIT".
        mRetrofitHelper.setuserinfo(params)
                .subscribeOn(Schedulers.newThread())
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
                        if (e instanceof SocketTimeoutException || e instanceof TimeoutException) {
                            mView.showError("网络异常!");
                        } else if (e instanceof CustomException) {
                            CustomException exception = (CustomException) e;
                            String errorMsg = exception.getMessage();
                            mView.showImg("1");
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
     * Uploads one multipart file part; the success value and a CustomException's message both go
     * to showImg, so the view gets a string either way.
     */
    public void upLoad(MultipartBody.Part part) {
        mRetrofitHelper.upfile(part)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            LogUtils.d("error>>>>>" + e);
                            return;
                        }
                        if (e instanceof SocketTimeoutException || e instanceof TimeoutException) {
                            mView.showError("网络异常!");
                        } else if (e instanceof CustomException) {
                            CustomException exception = (CustomException) e;
                            String imgPhth = exception.getMessage();
                            // Unlike the other handlers, this one forwards the server's own
                            // message instead of a fixed string.
                            mView.showImg(imgPhth);
                        }
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(String b) {
                        if (mView != null) {
                            mView.showImg(b);
                        }
                    }
                });
    }

    /**
     * Fetches the current UserInfo and passes the whole BaseBean to showResult with its code
     * unchanged, unlike myinviteCode and upperprogress, which change the code before it reaches
     * the view.
     */
    public void userFresh(Map<String, String> map) {
        mRetrofitHelper.userFresh(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<UserInfo>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            LogUtils.d("error>>>>>" + e);
                            return;
                        }
                        if (e instanceof SocketTimeoutException || e instanceof TimeoutException) {
                            mView.showError("网络异常!");
                        } else if (e instanceof CustomException) {
                            CustomException exception = (CustomException) e;
                            String msg = exception.getMessage();
                            // Only code -8061 shows its message through showError; a
                            // CustomException with any other code is only logged.
                            if (-8061 == ((CustomException) e).getCode()) {
                                mView.showError(msg);
                            }
                        }
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<UserInfo> bean) {
                        if (mView != null) {
                            mView.showResult(bean);
                        }
                    }
                });
    }

    public void setuserinfo(Map<String, String> params) {
        LogUtils.d("mRetrofitHelper"+mRetrofitHelper);
        // Sends the same update call as getData but does nothing with a successful result, so the
        // view hears only about failures: timeouts through showError and CustomException through
        // showImg("EDIT").
        mRetrofitHelper.setuserinfo(params)
                .subscribeOn(Schedulers.newThread())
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
                        if (e instanceof SocketTimeoutException || e instanceof TimeoutException) {
                            mView.showError("网络异常!");
                        } else if (e instanceof CustomException) {
                            CustomException exception = (CustomException) e;
                            String errorMsg = exception.getMessage();
                            mView.showImg("EDIT");
                        }
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<ResultStringBean> b) {
                    }
                });
    }

    public void realAuth(Map<String, String> map) {
        // Both success and CustomException end in showString, so the view shows server results and
        // failure messages through one method.
        mRetrofitHelper.realAuth(map)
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
                        if (e instanceof SocketTimeoutException || e instanceof TimeoutException) {
                            mView.showError("网络异常!");
                        } else if (e instanceof CustomException) {
                            CustomException exception = (CustomException) e;
                            String msg = exception.getMessage();
                            // The failure is wrapped in a new BaseBean that carries only the
                            // message via setMsg, so the view has to read msg, not data, in this
                            // case.
                            BaseBean<String> b = new BaseBean<>();
                            b.setMsg(msg);
                            mView.showString(b);
                        }
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<String> s) {
                        if (mView != null) {
                            mView.showString(s);
                        }
                    }
                });
    }

    public void myinviteCode(Map<String, String> params) {
        // Error handling matches userFresh: timeouts show the network message, and only
        // CustomException code -8061 shows its text.
        mRetrofitHelper.myinviteCode(params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<UserInfo>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            LogUtils.d("error>>>>>" + e);
                            return;
                        }
                        if (e instanceof SocketTimeoutException || e instanceof TimeoutException) {
                            mView.showError("网络异常!");
                        } else if (e instanceof CustomException) {
                            CustomException exception = (CustomException) e;
                            String msg = exception.getMessage();
                            if (-8061 == ((CustomException) e).getCode()) {
                                mView.showError(msg);
                            }
                        }
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<UserInfo> b) {
                        if (mView != null) {
                            // A code of 1 reaches showResult as 6 and any other code passes
                            // through unchanged; for example, a bean with code 0 arrives as 0.
                            if (1 == b.getCode()) {
                                b.setCode(6);
                            }
                            mView.showResult(b);
                        }
                    }
                });
    }

    public void upperprogress(Map<String, String> map) {
        // Unlike the other UserInfo requests, this one forwards only beans with code 1 and changes
        // them to 2, so any other success code never reaches the view.
        mRetrofitHelper.upperprogress(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<UserInfo>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            LogUtils.d("error>>>>>" + e);
                            return;
                        }
                        if (e instanceof SocketTimeoutException || e instanceof TimeoutException) {
                            mView.showError("网络异常!");
                        } else if (e instanceof CustomException) {
                            CustomException exception = (CustomException) e;
                            String errorMsg = exception.getMessage();
                            // A CustomException gets the same "1" string as in editName, and its
                            // message is not forwarded.
                            mView.showImg("1");
                        }
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<UserInfo> b) {
                        if (mView != null && 1 == b.getCode()) {
                            b.setCode(2);
                            mView.showResult(b);
                        }
                    }
                });
    }
}
