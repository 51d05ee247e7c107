/*
 * Fetches a message list through the injected RetrofitHelper and reports the outcome to the
 * attached view. getData subscribes on a new thread and observes on the Android main thread, so
 * showData and showError run on the UI thread. Both callbacks first check the mView inherited from
 * RxPresenter for null and skip the view call when it is absent.
 */
package com.dalritor.deliver.presenter;

import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.RxPresenter;
import com.dalritor.deliver.moder.bean.MessageInfoBean;
import com.dalritor.deliver.moder.http.CustomException;
import com.dalritor.deliver.moder.http.RetrofitHelper;
import com.dalritor.deliver.presenter.contract.PushMessageContract;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PushMessagePresenter extends RxPresenter<PushMessageContract.View> implements PushMessageContract.Presenter {
    private RetrofitHelper mRetrofitHelper;

    @Inject
    public PushMessagePresenter(RetrofitHelper retrofitHelper) {
        // The only source of requests for getData; nothing in this class reassigns it after
        // construction.
        mRetrofitHelper = retrofitHelper;
    }

    @Override
    public void getData(Map<String, String> params) {
        // Each call starts its own request. Nothing here merges or cancels earlier calls, so every
        // call ends in its own showData or showError.
        mRetrofitHelper.messageInfo(params).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<MessageInfoBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Connection and timeout failures show one fixed network-error text, and a
                        // CustomException shows its own message. Any other error type is printed
                        // and shows a fixed server-error text.
                        if (mView == null) {
                            return;
                        }
                        if (e instanceof ConnectException || e instanceof SocketTimeoutException
                                || e instanceof TimeoutException) {

                            mView.showError("网络异常!");
                        } else if (e instanceof CustomException) {
                            mView.showError(((CustomException) e).getMessage());
                        } else {
                            // Only unexpected error types get a stack trace printed; network
                            // failures and CustomException are shown without one.
                            e.printStackTrace();
                            mView.showError("网络异常，服务器错误!");
                        }
                    }

                    @Override
                    public void onNext(BaseBean<List<MessageInfoBean>> newsListBaseBean) {
                        if (mView != null) {
                            // The whole BaseBean is forwarded without a code check, so reading its
                            // code and data is left to the view.
                            mView.showData(newsListBaseBean);
                        }

                    }
                });
    }

}
