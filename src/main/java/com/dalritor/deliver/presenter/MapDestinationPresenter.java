/*
 * Loads map destination data and history records through the injected RetrofitHelper and forwards
 * them to the map view. getData requests level4 and passes the contact list to showInfo;
 * listHistory passes its record list to showHis. Both run the call on a new thread, deliver
 * callbacks on the Android main thread and touch the view only when mView is set. Their error
 * handling differs: getData shows a message for every failure, while listHistory shows one only
 * for connect or timeout failures and for CustomException.
 */
package com.dalritor.deliver.presenter;

import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.RxPresenter;
import com.dalritor.deliver.moder.bean.LogisticBean;
import com.dalritor.deliver.moder.http.CustomException;
import com.dalritor.deliver.moder.http.RetrofitHelper;
import com.dalritor.deliver.presenter.contract.MapDestinationContract;
import com.dalritor.deliver.search.Contact;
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

public class MapDestinationPresenter extends RxPresenter<MapDestinationContract.View> implements MapDestinationContract.Presenter {
    /**
     * Stored once by the injected constructor and shared by both request methods.
     */
    private RetrofitHelper mRetrofitHelper;

    @Inject
    public MapDestinationPresenter(RetrofitHelper mRetrofitHelper) {
        this.mRetrofitHelper = mRetrofitHelper;
    }


    @Override
    public void getData(Map<String, String> params) {
        mRetrofitHelper.level4(params).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<Contact>>>() {
                    // Completion needs no action; the view is updated from onNext or onError only.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        if (mView != null) {
                            // Connect and timeout failures show a fixed network text. A
                            // CustomException shows its own message. Any other exception shows
                            // the same fixed network text.
                            if (e instanceof ConnectException || e instanceof SocketTimeoutException || e instanceof TimeoutException) {
                                mView.showError("网络异常!");
                            } else if (e instanceof CustomException) {
                                // The text shown here is the exception's own message, so whatever
                                // message that exception was built with is what the view displays.
                                mView.showError(((CustomException) e).getMessage());
                            } else {
                                mView.showError("网络异常!");
                            }
                        }
                        // Every failure is logged.
                        LogUtils.d("e>>>>"+e.toString());
                    }

                    @Override
                    public void onNext(BaseBean<List<Contact>> b) {
                        // No code check is made here: every reply, whatever its code, goes
                        // straight to showInfo.
                        if (mView != null) {
                            mView.showInfo(b);
                        }
                    }
                });
    }

    public void listHistory(Map<String, String> params) {
        // Uses the same threading as getData, but the result goes to showHis
        // instead of showInfo.
        mRetrofitHelper.listHistory(params).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<LogisticBean>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures that are neither a connect or timeout error nor a
                        // CustomException match no branch, so the view shows nothing for them and
                        // only the log line below records them.
                        if (mView != null) {
                            if (e instanceof ConnectException || e instanceof SocketTimeoutException || e instanceof TimeoutException) {
                                mView.showError("网络异常!");
                            } else if (e instanceof CustomException) {
                                mView.showError(((CustomException) e).getMessage());
                            }
                        }
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<List<LogisticBean>> b) {
                        // As in getData, the reply goes to the view without any check of its code.
                        if (mView != null) {

                            mView.showHis(b);
                        }
                    }
                });
    }

}
