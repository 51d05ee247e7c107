/*
 * Presenter for the shop car view, built through its injected constructor with a RetrofitHelper
 * that it keeps for later requests and attached to the view through RxPresenter.
 */
package com.dalritor.deliver.presenter;

import com.dalritor.deliver.base.RxPresenter;
import com.dalritor.deliver.moder.bean.PostBean;
import com.dalritor.deliver.moder.http.RetrofitHelper;
import com.dalritor.deliver.presenter.contract.ShopCarContract;

import javax.inject.Inject;

public class ShopCarPresenter extends RxPresenter<ShopCarContract.View> implements ShopCarContract.Presenter {
    private RetrofitHelper mRetrofitHelper;

    /**
     * Dagger builds the presenter through this constructor, and ShopCarPresenter_Factory passes in
     * the RetrofitHelper taken from its provider.
     */
    @Inject
    public ShopCarPresenter(RetrofitHelper retrofitHelper) {
        mRetrofitHelper = retrofitHelper;
    }

    @Override
    public void getData(int type, int index) {
    }

    public void deleteGoods(String ids) {
    }

    public void addGoods(int id) {
    }

    public void minQu(int id) {
    }

    public void editQuantity(int goods_id, PostBean bean) {
    }
}
