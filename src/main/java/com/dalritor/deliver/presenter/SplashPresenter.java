/*
 * Each request method sends one call through the injected RetrofitHelper on a new thread and
 * delivers the reply on the Android main thread. It checks mView first, so a reply that arrives
 * with no view attached is dropped. Replies are filtered and relabelled per step before the view
 * sees them; errors go to showError, except in bindRelation, which reports nothing to the view.
 */
package com.dalritor.deliver.presenter;

import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.RxPresenter;
import com.dalritor.deliver.moder.bean.HomeLogisticBean;
import com.dalritor.deliver.moder.bean.Siteinfo;
import com.dalritor.deliver.moder.http.RetrofitHelper;
import com.dalritor.deliver.presenter.contract.SplashContract;
import com.dalritor.deliver.util.LogUtils;

import java.util.Map;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter for the launch screen's one-tap login. Like LoginPresenter, the code set on each reply
 * tells the view which step answered: 1 getToken, 2 wangyidun (through showContent), 3 wylogin,
 * 7 mineCategory.
 */
public class SplashPresenter extends RxPresenter<SplashContract.View> implements SplashContract.Presenter {
    /**
     * Injected once; every request method uses it and none replaces it.
     */
    private RetrofitHelper mRetrofitHelper;

    @Inject
    public SplashPresenter(RetrofitHelper retrofitHelper) {
        mRetrofitHelper = retrofitHelper;
    }

    @Override
    public void getData(Map<String, String> subParam) {

    }

    public void getToken(Map<String, String> map) {
        // subscribeOn(newThread) gives each call its own background thread, and
        // observeOn(mainThread) moves every callback, including errors, to the UI thread where the
        // view may be touched.
        mRetrofitHelper.getTest(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<Siteinfo>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Logs the throwable; the view gets showError without the cause.
                        LogUtils.d("error>>>>>" + e);
                        if (mView != null) {
                            mView.showError();
                        }
                    }

                    @Override
                    public void onNext(BaseBean<Siteinfo> b) {
                        if (mView != null) {
                            // Unlike the other steps, this reply reaches showInfo unfiltered and
                            // with the server's own code.
                            mView.showInfo(b);
                        }
                    }
                });
    }

    /**
     * 网易盾
     */
    public void wangyidun(Map<String, String> map) {
        mRetrofitHelper.wangyidun(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<HomeLogisticBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("error>>>>>" + e);
                        if (mView != null) {
                            mView.showError();
                        }
                    }

                    @Override
                    public void onNext(BaseBean<HomeLogisticBean> b) {
                        // Replies whose code is not 1 are dropped: the view gets neither
                        // showContent nor showError for them.
                        if (mView != null && 1 == b.getCode()) {
                            // Overwrites the code on the reply object itself, so the view sees 2
                            // instead of the server's 1.
                            b.setCode(2);
                            mView.showContent(b);
                        }
                    }
                });
    }

    /**
     * 网易盾-登录
     */
    public void wylogin(Map<String, String> map) {
        mRetrofitHelper.wylogin(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<Siteinfo>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("error>>>>>" + e);
                        if (mView != null) {
                            mView.showError();
                        }
                    }

                    @Override
                    public void onNext(BaseBean<Siteinfo> b) {
                        if (mView != null && 1 == b.getCode()) {
                            // Same filter as wangyidun, but a successful reply is relabelled 3 and
                            // sent to showInfo, so the view tells it apart from getToken by code.
                            b.setCode(3);
                            mView.showInfo(b);
                        }
                    }
                });
    }

    public void mineCategory(Map<String, String> map) {
        mRetrofitHelper.mineCategory(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<Siteinfo>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("error>>>>>" + e);
                        if (mView != null) {
                            mView.showError();
                        }
                    }

                    @Override
                    public void onNext(BaseBean<Siteinfo> b) {
                        if (mView != null) {
                            // Every reply reaches the view and only code 1 is relabelled; for
                            // example, code 1 arrives as 7 while code 0 arrives as 0.
                            if (1 == b.getCode()) {
                                b.setCode(7);
                            }
                            mView.showInfo(b);
                        }
                    }
                });
    }

    /**
     * The view moves on without waiting, so only failures are logged.
     */
    public void bindRelation(Map<String, String> map) {
        mRetrofitHelper.bindRelation(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<Siteinfo>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // There is no mView call, so failures leave the screen unchanged.
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<Siteinfo> b) {
                    }
                });
    }
}
