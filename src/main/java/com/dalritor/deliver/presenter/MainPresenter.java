/*
 * Resolves an address through the injected RetrofitHelper and passes the reply to the home view.
 * addressResolve1 runs the request on a new thread, delivers the result on the Android main
 * thread, and calls the view only while mView is set; getData does nothing.
 */
package com.dalritor.deliver.presenter;

import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.RxPresenter;
import com.dalritor.deliver.moder.bean.ResultStringBean;
import com.dalritor.deliver.moder.http.RetrofitHelper;
import com.dalritor.deliver.presenter.contract.HomeContract;
import com.dalritor.deliver.util.LogUtils;

import java.util.Map;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainPresenter extends RxPresenter<HomeContract.View> implements HomeContract.Presenter {

    private RetrofitHelper mRetrofitHelper;

    @Inject
    public MainPresenter(RetrofitHelper retrofitHelper) {
        mRetrofitHelper = retrofitHelper;
    }

    /**
     * Required by the contract but left empty, so calling it sends no request and leaves the view
     * untouched.
     */
    @Override
    public void getData(Map<String, String> params) {

    }

    public void addressResolve1(Map<String, String> params) {
        LogUtils.d("mRetrofitHelper" + mRetrofitHelper);
        mRetrofitHelper.addressResolve1(params).subscribeOn(Schedulers.newThread())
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
                            // A code of 1 is rewritten to 2 before the view sees it: a reply with
                            // code 1 reaches showString with code 2, while any other code, 2
                            // included, passes through unchanged.
                            if (1 == b.getCode()) {
                                b.setCode(2);
                            }
                            mView.showString(b);
                        }
                    }
                });
    }
}
