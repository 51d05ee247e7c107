/*
 * Loads form lists and a complaint-reply status for the form screen. Each method sends its
 * parameter map through RetrofitHelper on a newly created background thread and delivers the
 * outcome to the inherited mView on the Android main thread. Both list calls feed showDetail,
 * while hasReply feeds showString only for replies with code 1, after rewriting that code to 2.
 * Every call turns any error into the same fixed message through showError.
 */
package com.dalritor.deliver.presenter;

import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.RxPresenter;
import com.dalritor.deliver.moder.bean.FormBean;
import com.dalritor.deliver.moder.http.RetrofitHelper;
import com.dalritor.deliver.presenter.contract.MineFormContract;
import com.dalritor.deliver.util.LogUtils;

import java.util.Map;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MineFormPresenter extends RxPresenter<MineFormContract.View>
        implements MineFormContract.Presenter
{

    /**
     * Set once by the injected constructor and read by each request method. No method here
     * reassigns it.
     */
    private RetrofitHelper mRetrofitHelper;

    @Inject
    public MineFormPresenter(RetrofitHelper retrofitHelper)
    {
        this.mRetrofitHelper = retrofitHelper;
    }

    /**
     * Contract method with an empty body. Calling it sends no request and leaves the view
     * untouched.
     */
    @Override
    public void getData(Map<String, String> map)
    {


    }

    /**批量单列表*/
    public void formList(Map<String, String> map)
    {
        // Both list calls report through showDetail, so the callback alone does not say which
        // request answered.
        mRetrofitHelper.formList(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<FormBean>>()
                {
                    @Override
                    public void onCompleted()
                    {

                    }

                    // Any failure, network or server, shows one fixed message, and the throwable
                    // is only logged.
                    @Override
                    public void onError(Throwable e)
                    {
                        if(mView != null)
                            mView.showError("\u7f51\u7edc\u5f02\u5e38\uff0c\u670d\u52a1\u5668\u9519\u8bef!");
                        LogUtils.d("error>>>>>"+e);
                    }

                    @Override
                    public void onNext(BaseBean<FormBean> baseBean)
                    {
                        if(mView != null)
                            mView.showDetail(baseBean);
                    }
                });
    }
    /**单一单列表*/
    public void singleList(Map<String, String> map)
    {
        // Same pipeline as formList, but it calls singleList. Results and errors take identical
        // paths.
        mRetrofitHelper.singleList(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<FormBean>>()
                {
                    @Override
                    public void onCompleted()
                    {

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        if(mView != null)
                            mView.showError("\u7f51\u7edc\u5f02\u5e38\uff0c\u670d\u52a1\u5668\u9519\u8bef!");
                        LogUtils.d("error>>>>>"+e);
                    }

                    @Override
                    public void onNext(BaseBean<FormBean> baseBean)
                    {
                        if(mView != null)
                            mView.showDetail(baseBean);
                    }
                });
    }
    /**是否已回复客户投诉内容*/
    public void hasReply(final Map<String, String> map)
    {

        // map is declared final, but only this helper call reads it; the subscriber does not.
        mRetrofitHelper.hasReply(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<String>>()
                {
                    @Override
                    public void onCompleted()
                    {

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        if(mView != null)
                            mView.showError("\u7f51\u7edc\u5f02\u5e38\uff0c\u670d\u52a1\u5668\u9519\u8bef!");
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<String> baseBean)
                    {
                        if(mView != null)
                        {
                            // Only a reply with code 1 reaches the view, after its code is changed
                            // to 2 in place. A reply with any other code, for example code 0,
                            // produces neither showString nor showError, so the view gets no
                            // callback at all.
                            if(1 == baseBean.getCode())
                            {
                                baseBean.setCode(2);
                                mView.showString(baseBean);
                            }
                        }
                    }
                });

    }
}
