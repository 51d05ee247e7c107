/*
 * Sends video, category, user and form requests to the backend through the injected RetrofitHelper
 * and hands each result to the attached view. Every public method follows one pattern: it runs a
 * RetrofitHelper call on a new thread, switches back to the Android main thread, and calls one of
 * the view's show methods if mView, inherited from RxPresenter, is still set. Several methods
 * rewrite a response code of 1 to 2, 3, 4 or 5 before forwarding it, so responses that share a
 * callback such as showString or showAdd carry different codes. Errors are logged and, depending
 * on the method, either dropped or turned into showError, showImg or showString calls.
 */
package com.dalritor.deliver.presenter;

import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.RxPresenter;
import com.dalritor.deliver.moder.bean.ConstantBean;
import com.dalritor.deliver.moder.bean.ResultStringBean;
import com.dalritor.deliver.moder.bean.Siteinfo;
import com.dalritor.deliver.moder.bean.UserInfo;
import com.dalritor.deliver.moder.http.CustomException;
import com.dalritor.deliver.moder.http.RetrofitHelper;
import com.dalritor.deliver.presenter.contract.VideoContract;
import com.dalritor.deliver.util.LogUtils;

import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import okhttp3.MultipartBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Keeps no per-request state of its own, so requests started by different methods run
 * independently and their results reach the view in whatever order they complete.
 */
public class VideoPresenter extends RxPresenter<VideoContract.View> implements VideoContract.Presenter {

    /**
     * Set once through the constructor; every request method calls through it, so it must be
     * non-null before any of them runs.
     */
    private RetrofitHelper mRetrofitHelper;

    /**
     * Constructor injection; VideoPresenter_Factory supplies the RetrofitHelper from its provider.
     */
    @Inject
    public VideoPresenter(RetrofitHelper mRetrofitHelper) {
        this.mRetrofitHelper = mRetrofitHelper;
    }

    /**
     * Fetches the category list and forwards every response to showContent with its code
     * untouched; sourseList shares that callback but rewrites its code.
     */
    @Override
    public void getData(Map<String, String> data) {
        LogUtils.d("mRetrofitHelper" + mRetrofitHelper);
        // subscribeOn(Schedulers.newThread()) starts a fresh thread for each call, and
        // observeOn(AndroidSchedulers.mainThread()) moves the Subscriber callbacks onto the UI
        // thread, so the view's show methods are invoked there; the same chain is repeated in
        // every method below.
        mRetrofitHelper.categoryList(data).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<BaseBean<List<ConstantBean>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Failures here are only logged, and the view receives no callback for a failed
                // request.
                LogUtils.d("error>>>>>" + e);
                if (null != mView) {
                }
            }

            @Override
            public void onNext(BaseBean<List<ConstantBean>> b) {
                // The null check matters because the response arrives asynchronously and the view
                // may have been detached in the meantime.
                if (null != mView) {
                    mView.showContent(b);
                }
            }
        });
    }

    /**
     * Loads the source list into showContent, forwarding only responses with code 1.
     */
    public void sourseList(Map<String, String> data) {
        mRetrofitHelper.sourseList(data).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<BaseBean<List<ConstantBean>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtils.d("error>>>>>" + e);
                if (null != mView) {
                }
            }

            @Override
            public void onNext(BaseBean<List<ConstantBean>> b) {
                // Responses with any other code are dropped without reaching the view.
                if (null != mView && 1 == b.getCode()) {
                    // The rewrite lets showContent tell this response from a getData response,
                    // which keeps the server's code; for example, a server code of 1 reaches the
                    // view as 2.
                    b.setCode(2);
                    mView.showContent(b);
                }
            }
        });
    }

    /**
     * Saves user info and hands the whole BaseBean<ResultStringBean> to showResult.
     */
    public void setuserinfo(Map<String, String> data) {
        LogUtils.d("mRetrofitHelper" + mRetrofitHelper);
        mRetrofitHelper.setuserinfo(data).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<BaseBean<ResultStringBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Without a view there is nothing to notify, so the error is logged and the
                // handler returns early.
                if (null == mView) {
                    LogUtils.d("error>>>>>" + e);
                    return;
                }
                // Both timeout types map to the same fixed message passed to showError(String).
                if (e instanceof SocketTimeoutException || e instanceof TimeoutException) {
                    mView.showError("网络异常!");
                } else if (e instanceof CustomException) {
                    String imgPhth = ((CustomException) e).getMessage();
                    // A CustomException is reported through showImg with the fixed value "EDIT"
                    // rather than the exception message; editName and upperprogress pass "1" in
                    // the same slot, so the view can tell these callers apart by that argument.
                    mView.showImg("EDIT");
                }
                // Any other exception type reaches only this log line.
                LogUtils.d("error>>>>>" + e);
            }

            @Override
            public void onNext(BaseBean<ResultStringBean> b) {
                if (null != mView) {
                    mView.showResult(b);
                }
            }
        });
    }

    /**
     * Requests the video total list; a success reaches showAdd unchanged, and a failure is passed
     * to showError as the raw Throwable.
     */
    public void videoTotallist(Map<String, String> data) {
        mRetrofitHelper.videoTotallist(data).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<BaseBean<Siteinfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("error>>>>>" + e);
                        if (null != mView) {
                            // This passes the Throwable itself, unlike the String overload used
                            // for timeouts elsewhere in this class.
                            mView.showError(e);
                        }
                    }

                    @Override
                    public void onNext(BaseBean<Siteinfo> b) {
                        if (null != mView) {
                            mView.showAdd(b);
                        }
                    }
                });
    }

    /**
     * Forwards only code-1 responses to showAdd, relabelled as code 2.
     */
    public void videoSts(Map<String, String> data) {
        mRetrofitHelper.videoSts(data).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<BaseBean<Siteinfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("error>>>>>" + e);
                        if (null != mView) {
                        }
                    }

                    @Override
                    public void onNext(BaseBean<Siteinfo> b) {
                        // For example, code 1 becomes 2 before showAdd; code 0 or any other value
                        // is dropped, and errors are only logged.
                        if (null != mView && 1 == b.getCode()) {
                            b.setCode(2);
                            mView.showAdd(b);
                        }
                    }
                });
    }

    /**
     * Same routing as videoTotallist: every response goes to showAdd unchanged, and every error
     * goes to showError(Throwable).
     */
    public void videoIndexList(Map<String, String> data) {
        mRetrofitHelper.videoIndexList(data).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<BaseBean<Siteinfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("error>>>>>" + e);
                        if (null != mView) {
                            mView.showError(e);
                        }
                    }

                    @Override
                    public void onNext(BaseBean<Siteinfo> b) {
                        if (null != mView) {
                            mView.showAdd(b);
                        }
                    }
                });
    }

    /**
     * Adds a video; a code-1 response reaches showAdd relabelled as 3, which separates it from
     * videoSts (2) and consultNum (5), both of which use the same callback.
     */
    public void videoAdd(Map<String, String> data) {
        mRetrofitHelper.videoAdd(data).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<BaseBean<Siteinfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("error>>>>>" + e);
                        if (null != mView) {
                        }
                    }

                    @Override
                    public void onNext(BaseBean<Siteinfo> b) {
                        if (null != mView && 1 == b.getCode()) {
                            b.setCode(3);
                            mView.showAdd(b);
                        }
                    }
                });
    }

    /**
     * Edits a video; only code-1 responses reach showString, relabelled as 3.
     */
    public void videoEdit(Map<String, String> data) {
        mRetrofitHelper.videoEdit(data).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("error>>>>>" + e);
                        if (null != mView) {
                        }
                    }

                    @Override
                    public void onNext(BaseBean<String> b) {
                        if (null != mView && 1 == b.getCode()) {
                            b.setCode(3);
                            mView.showString(b);
                        }
                    }
                });
    }

    /**
     * Unlike videoEdit, every response is forwarded and only a code of 1 is rewritten, so a code
     * of 0 reaches showString as 0 while 1 arrives as 3.
     */
    public void videoplayNum(Map<String, String> data) {
        mRetrofitHelper.videoplayNum(data).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("error>>>>>" + e);
                        if (null != mView) {
                        }
                    }

                    @Override
                    public void onNext(BaseBean<String> b) {
                        if (null != mView) {
                            if (1 == b.getCode()) {
                                b.setCode(3);
                            }
                            mView.showString(b);
                        }
                    }
                });
    }

    /**
     * Every response is forwarded to showString with code 1 rewritten to 2; videoFocus applies the
     * same mapping, so the two cannot be told apart by code alone.
     */
    public void usersysvideo(Map<String, String> data) {
        mRetrofitHelper.usersysvideo(data).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("error>>>>>" + e);
                        if (null != mView) {
                        }
                    }

                    @Override
                    public void onNext(BaseBean<String> b) {
                        if (null != mView) {
                            if (1 == b.getCode()) {
                                b.setCode(2);
                            }
                            mView.showString(b);
                        }
                    }
                });
    }

    public void videoFocus(Map<String, String> data) {
        mRetrofitHelper.videoFocus(data).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("error>>>>>" + e);
                        if (null != mView) {
                        }
                    }

                    @Override
                    public void onNext(BaseBean<String> b) {
                        if (null != mView) {
                            if (1 == b.getCode()) {
                                b.setCode(2);
                            }
                            mView.showString(b);
                        }
                    }
                });
    }

    /**
     * Forwards every response to showString with the server's code untouched; videoDelete behaves
     * identically.
     */
    public void videoCollect(Map<String, String> data) {
        mRetrofitHelper.videoCollect(data).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("error>>>>>" + e);
                        if (null != mView) {
                        }
                    }

                    @Override
                    public void onNext(BaseBean<String> b) {
                        if (null != mView) {
                            mView.showString(b);
                        }
                    }
                });
    }

    public void videoDelete(Map<String, String> data) {
        mRetrofitHelper.videoDelete(data).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("error>>>>>" + e);
                        if (null != mView) {
                        }
                    }

                    @Override
                    public void onNext(BaseBean<String> b) {
                        if (null != mView) {
                            mView.showString(b);
                        }
                    }
                });
    }

    /**
     * Same routing as videoIndexList, against the videoList endpoint.
     */
    public void videoList(Map<String, String> data) {
        mRetrofitHelper.videoList(data).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<BaseBean<Siteinfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("error>>>>>" + e);
                        if (null != mView) {
                            mView.showError(e);
                        }
                    }

                    @Override
                    public void onNext(BaseBean<Siteinfo> b) {
                        if (null != mView) {
                            mView.showAdd(b);
                        }
                    }
                });
    }

    /**
     * Every response reaches showString, and code 1 becomes 3, the same value that videoEdit and
     * videoplayNum produce.
     */
    public void videoTop(Map<String, String> data) {
        mRetrofitHelper.videoTop(data).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("error>>>>>" + e);
                        if (null != mView) {
                        }
                    }

                    @Override
                    public void onNext(BaseBean<String> b) {
                        if (null != mView) {
                            if (1 == b.getCode()) {
                                b.setCode(3);
                            }
                            mView.showString(b);
                        }
                    }
                });
    }

    /**
     * Uploads one multipart file; the response is a plain String rather than a BaseBean, and both
     * a success and a CustomException end in showImg.
     */
    public void upLoad(MultipartBody.Part file) {
        mRetrofitHelper.upfile(file).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null == mView) {
                            LogUtils.d("error>>>>>" + e);
                            return;
                        }
                        // Timeouts are reported through showError with the fixed message, and
                        // other non-custom errors are only logged.
                        if (e instanceof SocketTimeoutException || e instanceof TimeoutException) {
                            mView.showError("网络异常!");
                        } else if (e instanceof CustomException) {
                            // the error message carries the uploaded image path
                            String imgPhth = ((CustomException) e).getMessage();
                            mView.showImg(imgPhth);
                        }
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(String b) {
                        if (null != mView) {
                            // The returned string goes straight to showImg, the same callback used
                            // on the exception path above.
                            mView.showImg(b);
                        }
                    }
                });
    }

    /**
     * Submits a form; a code-1 response reaches showString as 4, and other codes are dropped.
     */
    public void formAdd(Map<String, String> data) {
        mRetrofitHelper.formAdd(data).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("error>>>>>" + e);
                        if (null != mView) {
                            // Only a CustomException whose code is -900 or lower is shown: for
                            // example, -905 reaches showError with its message, while -1 or a
                            // network exception is only logged.
                            if (e instanceof CustomException && -900 >= ((CustomException) e).getCode()) {
                                mView.showError(((CustomException) e).getMessage());
                            }
                        }
                    }

                    @Override
                    public void onNext(BaseBean<String> b) {
                        if (null != mView && 1 == b.getCode()) {
                            b.setCode(4);
                            mView.showString(b);
                        }
                    }
                });
    }

    /**
     * Calls the shop endpoint; code-1 responses go to showString with their code unchanged, and
     * custom errors are sorted by code.
     */
    public void callshop(Map<String, String> data) {
        mRetrofitHelper.callshop(data).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("error>>>>>" + e);
                        if (null != mView && e instanceof CustomException) {
                            // The -905 check must come before the range test, because -905 also
                            // satisfies -900 >= code and would otherwise take the other branch.
                            if (-905 == ((CustomException) e).getCode()) {
                                mView.showError(((CustomException) e).getMessage());
                            } else if (-900 >= ((CustomException) e).getCode()) {
                                // Any other code at or below -900, such as -901 or -950, is
                                // wrapped in a new BaseBean carrying that negative code and the
                                // message, so the view receives it on the showString path beside
                                // the code-1 success; codes above -900 and non-custom errors are
                                // only logged.
                                BaseBean<String> bean = new BaseBean<>();
                                bean.setCode(((CustomException) e).getCode());
                                bean.setMsg(((CustomException) e).getMessage());
                                mView.showString(bean);
                            }
                        }
                    }

                    @Override
                    public void onNext(BaseBean<String> b) {
                        if (null != mView && 1 == b.getCode()) {
                            mView.showString(b);
                        }
                    }
                });
    }

    /**
     * Queries progress and converts the UserInfo result into a BaseBean<String> for showString.
     */
    public void upperprogress(Map<String, String> data) {
        mRetrofitHelper.upperprogress(data).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<BaseBean<UserInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null == mView) {
                            LogUtils.d("error>>>>>" + e);
                            return;
                        }
                        if (e instanceof SocketTimeoutException || e instanceof TimeoutException) {
                            mView.showError("网络异常!");
                        } else if (e instanceof CustomException) {
                            String imgPhth = ((CustomException) e).getMessage();
                            // A CustomException becomes showImg("1"), timeouts map to the fixed
                            // showError message, and anything else is only logged.
                            mView.showImg("1");
                        }
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<UserInfo> b) {
                        if (null != mView && 1 == b.getCode()) {
                            // A fresh bean is built because showString expects a String payload;
                            // its code 5 matches the relabel used by videoNum.
                            BaseBean<String> c = new BaseBean<String>();
                            c.setCode(5);
                            // The grade is turned into text by string concatenation, so a grade of
                            // 3 gives the message "3"; this relies on a code-1 response carrying a
                            // UserInfo.
                            c.setMsg("" + b.getData().getGrade());
                            mView.showString(c);
                        }
                    }
                });
    }

    /**
     * Uses the same setuserinfo endpoint as setuserinfo, but a CustomException is reported as
     * showImg("1") instead of "EDIT", and a successful response produces no view callback.
     */
    public void editName(Map<String, String> data) {
        mRetrofitHelper.setuserinfo(data).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<BaseBean<ResultStringBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null == mView) {
                            LogUtils.d("error>>>>>" + e);
                            return;
                        }
                        if (e instanceof SocketTimeoutException || e instanceof TimeoutException) {
                            mView.showError("网络异常!");
                        } else if (e instanceof CustomException) {
                            String imgPhth = ((CustomException) e).getMessage();
                            mView.showImg("1");
                        }
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<ResultStringBean> b) {
                        if (null != mView) {

                        }
                    }
                });
    }

    /**
     * Requests consult counts; code-1 responses go to showAdd relabelled as 5, and errors go to
     * showError as the Throwable.
     */
    public void consultNum(Map<String, String> data) {
        mRetrofitHelper.consultNum(data).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<BaseBean<Siteinfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("error>>>>>" + e);
                        if (null != mView) {
                            mView.showError(e);
                        }
                    }

                    @Override
                    public void onNext(BaseBean<Siteinfo> b) {
                        if (null != mView && 1 == b.getCode()) {
                            b.setCode(5);
                            mView.showAdd(b);
                        }
                    }
                });
    }

    /**
     * Errors follow the formAdd rule: only CustomException codes of -900 or lower are shown.
     */
    public void videoNum(Map<String, String> data) {
        mRetrofitHelper.videoNum(data).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("error>>>>>" + e);
                        if (null != mView) {
                            if (e instanceof CustomException && -900 >= ((CustomException) e).getCode()) {
                                mView.showError(((CustomException) e).getMessage());
                            }
                        }
                    }

                    @Override
                    public void onNext(BaseBean<String> b) {
                        if (null != mView) {
                            // Every response is forwarded; code 1 becomes 5, and other codes pass
                            // through unchanged.
                            if (1 == b.getCode()) {
                                b.setCode(5);
                            }
                            mView.showString(b);

                        }
                    }
                });
    }

}
