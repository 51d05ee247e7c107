/*
 * Sends the address screen's network requests and routes each outcome to the view held in the
 * inherited mView. Each public method passes its parameter map, or one upload part, to
 * RetrofitHelper. The request runs on a newly created background thread, and its callbacks run on
 * the Android main thread. Outcomes reach the view through several callbacks: showContent for
 * address lists, showResult for single-address changes, showName for contact lookups, showImg for
 * upload and search strings, and showLogistic for assignment payloads. Errors go to showError. The
 * methods share only the helper field and mView, so they need no call order and their requests may
 * overlap.
 */
package com.dalritor.deliver.presenter;

import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.RxPresenter;
import com.dalritor.deliver.moder.bean.AddressBean;
import com.dalritor.deliver.moder.bean.LastNameBean;
import com.dalritor.deliver.moder.http.CustomException;
import com.dalritor.deliver.moder.http.RetrofitHelper;
import com.dalritor.deliver.presenter.contract.MineAddressContract;
import com.dalritor.deliver.util.LogUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import okhttp3.MultipartBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MineAddressPresenter extends RxPresenter<MineAddressContract.View>
        implements MineAddressContract.Presenter
{

    /**
     * Set once by the constructor and read by every request method below. No method here reassigns
     * it.
     */
    private RetrofitHelper mRetrofitHelper;

    /**
     * Marked for injection, so the container builds the presenter and supplies the helper. The
     * view is not set here.
     */
    @Inject
    public MineAddressPresenter(RetrofitHelper retrofitHelper)
    {
        this.mRetrofitHelper = retrofitHelper;
    }

    /**
     * Fetches the address list for the query map and passes the whole response wrapper, code and
     * message included, to showContent. A failure of any type becomes one fixed error message.
     */
    @Override
    public void getData(Map<String, String> map)
    {
        // Logs the helper reference at debug level, which shows whether injection supplied one
        // before the next line dereferences it.
        LogUtils.d("mRetrofitHelper" + mRetrofitHelper);
        // subscribeOn starts the request on a fresh thread for each call. observeOn moves every
        // callback to the main thread, so the view is updated on the UI thread as Android
        // requires.
        mRetrofitHelper.ressList(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<AddressBean>>>()
                {

                    // Nothing happens on completion; the response is handled in onNext.
                    @Override
                    public void onCompleted()
                    {

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        // Network and server errors alike become one fixed message, and the
                        // throwable is only logged. Without the null check, a reply that arrives
                        // while no view is held would throw here.
                        if(mView != null)
                            mView.showError("\u7f51\u7edc\u5f02\u5e38\uff0c\u670d\u52a1\u5668\u9519\u8bef!");
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<List<AddressBean>> listBaseBean)
                    {
                        // The wrapper is passed on unchanged, so checking its code is left to the
                        // view.
                        if(mView != null)
                            mView.showContent(listBaseBean);
                    }
                });

    }

    /**获取取件地址*/
    public void customerList(Map<String, String> map)
    {
        LogUtils.d("mRetrofitHelper" + mRetrofitHelper);
        // Same pipeline as getData, but it calls the helper's customerList. Both list kinds
        // therefore land in showContent, and the callback alone does not say which request
        // answered.
        mRetrofitHelper.customerList(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<AddressBean>>>()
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
                    public void onNext(BaseBean<List<AddressBean>> listBaseBean)
                    {
                        if(mView != null)
                            mView.showContent(listBaseBean);
                    }
                });

    }

    /**
     * Uploads one multipart file part and hands the returned string to showImg.
     */
    public void upLoad(MultipartBody.Part parts)
    {

        mRetrofitHelper.upfile(parts).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>()
                {
                    @Override
                    public void onCompleted()
                    {

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        // Only the two timeout types produce an error message. A ConnectException,
                        // or any other error that is not a CustomException, is only logged, and
                        // the view hears nothing.
                        if(mView != null && (e instanceof SocketTimeoutException || e instanceof TimeoutException))
                        {
                            mView.showError("\u7f51\u7edc\u5f02\u5e38!");
                        }
                        else if(mView != null && e instanceof CustomException)
                        {
                            // A CustomException is not treated as a failure here. Its message is
                            // passed to showImg as the image path, so success and this exception
                            // reach the view through the same callback.
                            String imgPhth = ((CustomException) e).getMessage();
                            mView.showImg(imgPhth);
                        }
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(String s)
                    {
                        if(mView != null)
                            mView.showImg(s);
                    }
                });
    }

    //添加地址
    public void addAddress(Map<String, String> map)
    {

        LogUtils.d("mRetrofitHelper" + mRetrofitHelper);
        // The add and edit calls, for both address kinds, share this shape. Every error becomes
        // the fixed message, and the response wrapper goes to showResult unchanged.
        mRetrofitHelper.ressAdd(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<AddressBean>>()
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
                    public void onNext(BaseBean<AddressBean> addressBeanBaseBean)
                    {
                        if(mView != null)
                            mView.showResult(addressBeanBaseBean);
                    }
                });

    }

    //添加取件地址
    public void customerAdd(Map<String, String> map)
    {

        LogUtils.d("mRetrofitHelper" + mRetrofitHelper);
        // Counterpart of addAddress that calls customerAdd. Its callbacks are identical, so its
        // results also arrive through showResult.
        mRetrofitHelper.customerAdd(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<AddressBean>>()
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
                    public void onNext(BaseBean<AddressBean> addressBeanBaseBean)
                    {
                        if(mView != null)
                            mView.showResult(addressBeanBaseBean);
                    }
                });

    }

    //编辑取件地址
    public void customerEdit(Map<String, String> map)
    {

        LogUtils.d("mRetrofitHelper" + mRetrofitHelper);
        // Calls customerEdit with the same callbacks as the add methods.
        mRetrofitHelper.customerEdit(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<AddressBean>>()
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
                    public void onNext(BaseBean<AddressBean> addressBeanBaseBean)
                    {
                        if(mView != null)
                            mView.showResult(addressBeanBaseBean);
                    }
                });

    }

    //编辑地址
    public void editAddress(Map<String, String> map)
    {
        LogUtils.d("mRetrofitHelper" + mRetrofitHelper);
        // Sends the edit through ressSave. Errors and results take the same path as addAddress.
        mRetrofitHelper.ressSave(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<AddressBean>>()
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
                    public void onNext(BaseBean<AddressBean> addressBeanBaseBean)
                    {
                        if(mView != null)
                            mView.showResult(addressBeanBaseBean);
                    }
                });
    }

    //删除地址
    public void deleteAddress(Map<String, String> map)
    {
        // Unlike the add and edit calls, onError here separates connection problems from
        // server-side exceptions.
        mRetrofitHelper.ressDelete(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<AddressBean>>()
                {

                    @Override
                    public void onCompleted()
                    {

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        // ConnectException and both timeout types become the short network
                        // message. Any other error that is not a CustomException, or any error
                        // while mView is null, is only logged.
                        if(mView != null && (e instanceof ConnectException || e instanceof SocketTimeoutException || e instanceof TimeoutException))
                        {
                            mView.showError("\u7f51\u7edc\u5f02\u5e38!");
                        }
                        else if(mView != null && e instanceof CustomException)
                        {
                            // Turns a CustomException into a made-up response so the view sees it
                            // through showResult like a normal reply. For example, an exception
                            // with message M arrives as code 1, msg M.
                            BaseBean<AddressBean> baseBean = new BaseBean<>();
                            baseBean.setCode(1);
                            baseBean.setMsg(((CustomException) e).getMessage());
                            mView.showResult(baseBean);
                        }
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<AddressBean> addressBeanBaseBean)
                    {
                        if(mView != null)
                            mView.showResult(addressBeanBaseBean);
                    }
                });
    }

    //删除取件地址
    public void customerDelete(Map<String, String> map)
    {
        // Calls customerDelete with the same error split as deleteAddress, including the code-1
        // wrapper for a CustomException.
        mRetrofitHelper.customerDelete(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<AddressBean>>()
                {

                    @Override
                    public void onCompleted()
                    {

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        if(mView != null && (e instanceof ConnectException || e instanceof SocketTimeoutException || e instanceof TimeoutException))
                        {
                            mView.showError("\u7f51\u7edc\u5f02\u5e38!");
                        }
                        else if(mView != null && e instanceof CustomException)
                        {
                            BaseBean<AddressBean> baseBean = new BaseBean<>();
                            baseBean.setCode(1);
                            baseBean.setMsg(((CustomException) e).getMessage());
                            mView.showResult(baseBean);
                        }
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<AddressBean> addressBeanBaseBean)
                    {
                        if(mView != null)
                            mView.showResult(addressBeanBaseBean);
                    }
                });

    }

    //设置默认地址
    public void ressDefault(Map<String, String> map)
    {
        // Error handling follows deleteAddress, but both paths tag their results with code 2
        // instead of 1.
        mRetrofitHelper.ressDefault(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<AddressBean>>()
                {

                    @Override
                    public void onCompleted()
                    {

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        if(mView != null && (e instanceof ConnectException || e instanceof SocketTimeoutException || e instanceof TimeoutException))
                        {
                            mView.showError("\u7f51\u7edc\u5f02\u5e38!");
                        }
                        else if(mView != null && e instanceof CustomException)
                        {
                            BaseBean<AddressBean> baseBean = new BaseBean<>();
                            // Uses code 2 where the delete calls use 1, so through the shared
                            // showResult a CustomException from this call reaches the view as code
                            // 2.
                            baseBean.setCode(2);
                            baseBean.setMsg(((CustomException) e).getMessage());
                            mView.showResult(baseBean);
                        }
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<AddressBean> addressBeanBaseBean)
                    {
                        if(mView != null)
                        {
                            // A reply with code 1 is rewritten to 2 before display, so {code 1,
                            // msg M} reaches the view as {code 2, msg M}. Any other code passes
                            // through unchanged. The wrapper object itself is modified, not
                            // copied.
                            if(1 == addressBeanBaseBean.getCode())
                            {
                                addressBeanBaseBean.setCode(2);
                            }
                            mView.showResult(addressBeanBaseBean);
                        }
                    }
                });
    }

    /**分配物流信息*/
    public void deliverassign(Map<String, String> map,int position,int childposition)
    {
        LogUtils.d("mRetrofitHelper" + mRetrofitHelper);
        // The anonymous subscriber captures position and childposition, so both must be
        // effectively final. They are handed back unchanged, and only in the exception path.
        mRetrofitHelper.deliverassign(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<AddressBean>>()
                {

                    @Override
                    public void onCompleted()
                    {

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        if(mView != null && (e instanceof ConnectException || e instanceof SocketTimeoutException || e instanceof TimeoutException))
                        {
                            mView.showError("\u7f51\u7edc\u5f02\u5e38!");
                        }
                        else if(mView != null && e instanceof CustomException)
                        {
                            // Here the CustomException carries the payload. Its message is passed
                            // as the data to showLogistic together with the two positions, while a
                            // normal reply goes to showResult without them.
                            String data = ((CustomException) e).getMessage();
                            mView.showLogistic(data,position,childposition);
                        }
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<AddressBean> baseBean)
                    {
                        if(mView != null)
                            mView.showResult(baseBean);
                    }
                });

    }

    /**搜索联系人*/
    public void listlastname(Map<String, String> map)
    {

        LogUtils.d("mRetrofitHelper" + mRetrofitHelper);
        // Passes the LastNameBean wrapper to showName. Every error becomes the fixed message.
        mRetrofitHelper.listlastname(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<LastNameBean>>()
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
                    public void onNext(BaseBean<LastNameBean> lastNameBeanBaseBean)
                    {
                        if(mView != null)
                            mView.showName(lastNameBeanBaseBean);
                    }
                });

    }

    /**联系人反向查询*/
    public void addressResolve(Map<String, String> map)
    {
        LogUtils.d("mRetrofitHelper" + mRetrofitHelper);
        // Same callbacks as listlastname, but it calls addressResolve, so both lookups feed
        // showName.
        mRetrofitHelper.addressResolve(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<LastNameBean>>()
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
                    public void onNext(BaseBean<LastNameBean> lastNameBeanBaseBean)
                    {
                        if(mView != null)
                            mView.showName(lastNameBeanBaseBean);
                    }
                });
    }

    /**访问暗号搜索*/
    public void visitSearch(Map<String, String> map)
    {

        LogUtils.d("mRetrofitHelper" + mRetrofitHelper);
        // The resulting string goes to showImg, the same callback that upLoad uses.
        mRetrofitHelper.visitSearch(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>()
                {

                    @Override
                    public void onCompleted()
                    {

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        // Every error here calls the no-argument showError instead of one with a
                        // message.
                        if(mView != null)
                            mView.showError();
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(String s)
                    {
                        if(mView != null)
                            mView.showImg(s);
                    }
                });

    }
}
