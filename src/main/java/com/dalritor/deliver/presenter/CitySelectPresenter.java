/*
 * Presenter for the city-selection screen that runs three network requests through the injected
 * RetrofitHelper and sends each result to a different method of CitySelectContract.View. Each
 * request is subscribed on a fresh thread and observed on the Android main thread, so the view
 * callbacks run on the UI thread. Every callback checks the view reference inherited from
 * RxPresenter for null, because a response can arrive when no view is attached. Timeouts become an
 * error message, and getData also turns a CustomException with code 1 into a normal result.
 */
package com.dalritor.deliver.presenter;

import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.RxPresenter;
import com.dalritor.deliver.moder.bean.ResultStringBean;
import com.dalritor.deliver.moder.bean.areaItemsBean;
import com.dalritor.deliver.moder.bean.cityItemsBean;
import com.dalritor.deliver.moder.http.CustomException;
import com.dalritor.deliver.moder.http.RetrofitHelper;
import com.dalritor.deliver.presenter.contract.CitySelectContract;
import com.dalritor.deliver.util.LogUtils;

import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CitySelectPresenter extends RxPresenter<CitySelectContract.View> implements CitySelectContract.Presenter {

    /**
     * Set once by the injected constructor; all three requests go through it.
     */
    private RetrofitHelper mRetrofitHelper;

    @Inject
    public CitySelectPresenter(RetrofitHelper retrofitHelper) {
        this.mRetrofitHelper = retrofitHelper;
    }

    /**
     * Sends the map as request parameters to addSearchcity and hands showString either the
     * response or a bean built locally with code 1.
     */
    @Override
    public void getData(Map<String, String> map) {

        mRetrofitHelper.addSearchcity(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<ResultStringBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Socket timeouts and Rx timeouts produce the same message. If the view is
                        // null, the else branch also fails its own null check, so nothing is
                        // shown.
                        if ((e instanceof SocketTimeoutException || e instanceof TimeoutException) && mView != null) {
                            mView.showError("网络异常!");
                        } else if (mView != null && e instanceof CustomException && 1 == ((CustomException) e).getCode()) {
                            // Server-side code 1 is still reported to the view as a result
                            BaseBean<ResultStringBean> bean = new BaseBean<>();
                            // Only the code is set, so showString gets a bean whose other fields
                            // keep whatever the no-arg constructor gives them. For example, a
                            // CustomException with code 1 reaches the view as a bean with code 1.
                            bean.setCode(1);
                            mView.showString(bean);
                        }
                        // Runs for every error, including those already passed to the view.
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<ResultStringBean> bean) {
                        if (mView != null) {
                            mView.showString(bean);
                        }
                    }
                });
    }


    /**
     * Queries the city log with the given parameters and passes the cityItemsBean list to
     * showContent; only timeouts reach the view as errors.
     */
    public void searchcitylog(Map<String,String> map){
        mRetrofitHelper.searchcitylog(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<cityItemsBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if ((e instanceof SocketTimeoutException || e instanceof TimeoutException) && mView != null) {
                            mView.showError("网络异常!");
                        } else if (e instanceof CustomException) {
                        }
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<List<cityItemsBean>> bean) {
                        if (mView != null) {
                            mView.showContent(bean);
                        }
                    }
                });
   }


    /**
     * Fetches the lower-level areas for the given parameters and passes the areaItemsBean list to
     * showArea; errors are handled as in searchcitylog.
     */
    public void lowercity(Map<String,String> map){
        mRetrofitHelper.lowercity(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<areaItemsBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if ((e instanceof SocketTimeoutException || e instanceof TimeoutException) && mView != null) {
                            mView.showError("网络异常!");
                        } else if (e instanceof CustomException) {
                        }
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<List<areaItemsBean>> bean) {
                        if (mView != null) {
                            mView.showArea(bean);
                        }
                    }
                });
    }
}
