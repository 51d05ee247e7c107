/*
 * Runs three server requests for a PrintContract view. Each request method fetches data through
 * the injected RetrofitHelper on a new thread and delivers it on the Android main thread.
 * getprintinfo feeds showPrint, active feeds showSign and getBlueTooth feeds showDetail. None of
 * them filters on the response code, so the view receives every response as it came. All three
 * report any failure with the same fixed server-error message and log it, and each callback skips
 * the view when mView is null.
 */
package com.dalritor.deliver.presenter;

import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.RxPresenter;
import com.dalritor.deliver.moder.bean.HomeLogisticBean;
import com.dalritor.deliver.moder.bean.LogisticBean;
import com.dalritor.deliver.moder.bean.ResultStringBean;
import com.dalritor.deliver.moder.http.RetrofitHelper;
import com.dalritor.deliver.presenter.contract.PrintContract;
import com.dalritor.deliver.util.LogUtils;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PrintPresenter extends RxPresenter<PrintContract.View> implements PrintContract.Presenter {
    /**
     * Injected through the constructor and used by all three request methods; unlike several
     * PlatomPresenter methods, none of them calls initService first.
     */
    private RetrofitHelper mRetrofitHelper;

    @Inject
    public PrintPresenter(RetrofitHelper mRetrofitHelper) {
        this.mRetrofitHelper = mRetrofitHelper;
    }


    @Override
    public void getData(Map<String, String> data) {

    }

    /**
     * Requests a HomeLogisticBean and hands the whole response to showPrint.
     */
    public void getprintinfo(Map<String, String> data) {
        mRetrofitHelper.getprintinfo(data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<HomeLogisticBean>>() {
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
                    public void onNext(BaseBean<HomeLogisticBean> b) {
                        if (mView != null) {
                            mView.showPrint(b);
                        }
                    }
                });

    }

    /**
     * Forwards the response to showSign with no check of its code.
     */
    public void active(Map<String, String> data) {
        mRetrofitHelper.active(data)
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

                            mView.showSign(b);

                        }
                    }
                });

    }

    /**
     * Fetches a list of LogisticBean entries and passes the response to showDetail unchanged.
     */
    public void getBlueTooth(Map<String, String> data) {
        mRetrofitHelper.getBlueTooth(data)
                .subscribeOn(Schedulers.newThread())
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
                    public void onNext(BaseBean<List<LogisticBean>> b) {
                        if (mView != null) {
                            mView.showDetail(b);
                        }
                    }
                });
    }
}
