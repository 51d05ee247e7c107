/*
 * Presenter for a screen that lists goods categories and sets or saves selections, sending each
 * request through the injected RetrofitHelper. All three methods subscribe on a new thread,
 * observe on the Android main thread, and forward the response bean to the view if one is
 * attached. Any failure, whatever its type, goes to showError with one fixed message and is not
 * logged. getData delivers through showConstant, while categorySet and saveCategory both use
 * showContent, so the view cannot tell their responses apart by callback.
 */
package com.dalritor.deliver.presenter;

import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.RxPresenter;
import com.dalritor.deliver.moder.bean.ConstantBean;
import com.dalritor.deliver.moder.http.RetrofitHelper;
import com.dalritor.deliver.presenter.contract.ConstantGoodsContract;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ConstantGoodsPresenter extends RxPresenter<ConstantGoodsContract.View> implements ConstantGoodsContract.Presenter {

    private RetrofitHelper mRetrofitHelper;

    @Inject
    public ConstantGoodsPresenter(RetrofitHelper retrofitHelper) {
        this.mRetrofitHelper = retrofitHelper;
    }

    /**
     * Requests categoryList with the map as parameters; a successful response goes to
     * showConstant.
     */
    @Override
    public void getData(Map<String, String> map) {

        mRetrofitHelper.categoryList(map).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<ConstantBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view may be detached when the response arrives, hence the null check
                        // before each view call.
                        if (mView != null) {
                            mView.showError("网络异常，服务器错误!");
                        }
                    }

                    @Override
                    public void onNext(BaseBean<List<ConstantBean>> bean) {
                        if (mView != null) {
                            mView.showConstant(bean);
                        }
                    }
                });
    }

    /**
     * Sends categorySet with the given parameters; the String-typed bean is passed unchanged to
     * showContent.
     */
    public void categorySet(Map<String, String> map) {

        mRetrofitHelper.categorySet(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null)
                            mView.showError("网络异常，服务器错误!");
                    }

                    @Override
                    public void onNext(BaseBean<String> bean) {
                        if (mView != null)
                            mView.showContent(bean);
                    }
                });
    }

    /**
     * Same flow as categorySet, but it calls saveCategory; successes and failures reach the view
     * through the same two callbacks.
     */
    public void saveCategory(Map<String, String> map) {

        mRetrofitHelper.saveCategory(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null)
                            mView.showError("网络异常，服务器错误!");
                    }

                    @Override
                    public void onNext(BaseBean<String> bean) {
                        if (mView != null)
                            mView.showContent(bean);
                    }
                });
    }
}
