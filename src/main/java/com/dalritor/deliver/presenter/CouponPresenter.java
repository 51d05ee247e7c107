/*
 * Presenter that loads the user's coupons through RetrofitHelper.userCoupon and passes the
 * resulting list to the view's showContent. The request runs on a new thread, and its callbacks
 * run on the Android main thread.
 */
package com.dalritor.deliver.presenter;

import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.RxPresenter;
import com.dalritor.deliver.moder.bean.CouponBean;
import com.dalritor.deliver.moder.http.RetrofitHelper;
import com.dalritor.deliver.presenter.contract.CouponContract;
import com.dalritor.deliver.util.LogUtils;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CouponPresenter extends RxPresenter<CouponContract.View> implements CouponContract.Presenter {

    private RetrofitHelper mRetrofitHelper;

    @Inject
    public CouponPresenter(RetrofitHelper retrofitHelper) {
        this.mRetrofitHelper = retrofitHelper;
    }

    /**
     * The map is sent as the request parameters; only a successful response reaches the view.
     */
    @Override
    public void getData(Map<String, String> map) {

        mRetrofitHelper.userCoupon(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<CouponBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged; no view method is called for them.
                        LogUtils.d("error>>>>>" + e);
                        if (mView != null) {
                        }
                    }

                    @Override
                    public void onNext(BaseBean<List<CouponBean>> bean) {
                        // The null check covers a response that arrives after the view is
                        // detached.
                        if (mView != null) {
                            mView.showContent(bean);
                        }
                    }
                });
    }

}
