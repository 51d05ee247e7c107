/*
 * Presenter for the IM screen with a single real request, videoFocus. It sends its params on a new
 * thread and, on code 1, forwards the response string to the view on the main thread as the
 * message of an otherwise empty BaseBean. getData does nothing, and failures are only logged.
 */
package com.dalritor.deliver.presenter;

import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.RxPresenter;
import com.dalritor.deliver.moder.bean.BannerBean;
import com.dalritor.deliver.moder.http.RetrofitHelper;
import com.dalritor.deliver.presenter.contract.ImOnlineContract;
import com.dalritor.deliver.util.LogUtils;

import java.util.Map;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ImOnlinePresenter extends RxPresenter<ImOnlineContract.View> implements ImOnlineContract.Presenter{
    private RetrofitHelper mRetrofitHelper;

    @Inject
    public ImOnlinePresenter(RetrofitHelper mRetrofitHelper) {
        this.mRetrofitHelper = mRetrofitHelper;
    }

    @Override
    public void getData(Map<String, String> params) {

    }

    /**
     * The result reaches the view only when the code is 1 and a view is attached; other codes are
     * ignored without logging.
     */
    public void videoFocus(Map<String, String> params) {
        mRetrofitHelper.videoFocus(params)
                .subscribeOn(Schedulers.newThread())//请求在新线程中执行
                .observeOn(AndroidSchedulers.mainThread())//定义Subscriber接收事件在哪个线程，android中使用内置的UI线程AndroidScheduler，主线程。
                .subscribe(new Subscriber<BaseBean<String>>() {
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
                    public void onNext(BaseBean<String> b) {
                        if (mView != null&&1==b.getCode()) {
                            // A BannerBean-typed bean is built just to fit showContent's
                            // signature; only msg is set, so its data stays unset.
                            BaseBean<BannerBean> c=new BaseBean<>();
                            c.setMsg(b.getData());
                            mView.showContent(c);
                        }
                    }
                });
    }
}
