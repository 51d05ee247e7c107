/*
 * Presenter for OrderContract.View that keeps an injected RetrofitHelper but sends no requests
 * with it. getData and closeOrder only log the helper. Of the shown methods, only pay reaches the
 * view, forwarding its arguments to showContent when mView is non-null.
 */
package com.dalritor.deliver.presenter;

import android.widget.PopupWindow;

import com.dalritor.deliver.base.RxPresenter;
import com.dalritor.deliver.moder.http.RetrofitHelper;
import com.dalritor.deliver.presenter.contract.OrderContract;
import com.dalritor.deliver.util.LogUtils;

import javax.inject.Inject;

public class OrderPresenter extends RxPresenter<OrderContract.View> implements OrderContract.Presenter {
    private RetrofitHelper mRetrofitHelper;

    @Inject
    public OrderPresenter(RetrofitHelper retrofitHelper) {
        this.mRetrofitHelper = retrofitHelper;
    }

    @Override
    public void getData(String needid, int staffid, int plotid, int pageindex) {
        LogUtils.d("mRetrofitHelper" + mRetrofitHelper);
    }

    public void closeOrder(String orderId) {
        LogUtils.d("mRetrofitHelper" + mRetrofitHelper);
    }

    public void updateOrderPayStatus(String orderId) {

    }

    public void orderFinish(String orderId) {

    }

    /**
     * The money, pay code and PopupWindow are passed to the view unchanged; nothing happens when
     * mView is null.
     */
    public void pay(String money, int pay, PopupWindow pop) {
        if(mView!=null){
            mView.showContent(money,pay,pop);
        }
    }
}
