/*
 * Sends delivery-related requests through the injected RetrofitHelper and passes each decoded
 * BaseBean reply to the view held in mView, which comes from RxPresenter. Every method builds the
 * same RxJava chain: the request runs on a new thread, the callbacks run on the Android main
 * thread, and each callback checks mView before using it. Several requests share showResult or
 * showString, and they differ by the code field. A server success code of 1 is either rewritten to
 * a per-request number (2, 3, 4, 6 or 7) or copied into a new BaseBean that carries that number.
 * Most errors become a fixed message on the view plus a log line; the methods keep no state of
 * their own between calls and need no particular call order.
 */
package com.dalritor.deliver.presenter;

import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.RxPresenter;
import com.dalritor.deliver.moder.bean.AddressBean;
import com.dalritor.deliver.moder.bean.BannerBean;
import com.dalritor.deliver.moder.bean.ConstantBean;
import com.dalritor.deliver.moder.bean.ResultStringBean;
import com.dalritor.deliver.moder.bean.ServiceBean;
import com.dalritor.deliver.moder.http.CustomException;
import com.dalritor.deliver.moder.http.RetrofitHelper;
import com.dalritor.deliver.presenter.contract.CargoDeliverContract;
import com.dalritor.deliver.util.LogUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Extends RxPresenter, which provides the mView field that every callback below reads without
 * declaring it here.
 */
public class CargoDeliverPresenter extends RxPresenter<CargoDeliverContract.View> implements CargoDeliverContract.Presenter{

    /**
     * Set once by the injected constructor and shared by every request method; the methods call it
     * directly, so it must be non-null before any request is made.
     */
    private RetrofitHelper mRetrofitHelper;

    /**
     * CargoDeliverPresenter_Factory calls this with a helper taken from its provider, then runs
     * member injection on the new instance.
     */
    @Inject
    public CargoDeliverPresenter(RetrofitHelper mRetrofitHelper){
        this.mRetrofitHelper = mRetrofitHelper;
    }


    /**
     * Hands the whole category reply to showContent without looking at its code; getboxtype uses
     * the same callback but rewrites 1 to 2, so on success the two replies arrive with codes 1 and
     * 2 respectively.
     */
    @Override
    public void getData(Map<String,String> map) {
        LogUtils.d("mRetrofitHelper"+mRetrofitHelper);
        // subscribeOn(Schedulers.newThread()) starts a new thread for each call, and
        // observeOn(AndroidSchedulers.mainThread()) delivers onNext and onError on the main
        // thread, so the view methods are always called from there.
        mRetrofitHelper.categoryList(map).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<ConstantBean>>>() {

                    @Override
                    public void onCompleted() {

                    }

                    // Every failure, whatever its type, shows the same fixed network/server text
                    // here, and unlike the other methods nothing is logged.
                    @Override
                    public void onError(Throwable e)
                    {
                        // The view can be unset when the reply arrives, so every onNext and
                        // onError in this class checks mView and drops the result when it is null.
                        if(mView!=null) {
                            mView.showError("网络异常，服务器错误!");
                        }
                    }

                    @Override
                    public void onNext(BaseBean<List<ConstantBean>> b) {
                        if(mView!=null) {
                            mView.showContent(b);
                        }
                    }
                });
    }

    /**
     * Sends the map to the quick-order endpoint and forwards the reply to showResult, with the
     * data left as received.
     */
    public void fastOrder(Map<String,String> map){
        LogUtils.d("mRetrofitHelper"+mRetrofitHelper);
        mRetrofitHelper.fastOrder(map).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<AddressBean>>() {

                    @Override
                    public void onCompleted() {

                    }

                    // Shows the fixed text and then logs the exception, so the log line is written
                    // even when no view is attached.
                    @Override
                    public void onError(Throwable e)
                    {
                        if(mView!=null) {
                            mView.showError("网络异常，服务器错误!");
                        }
                        LogUtils.d("error>>>>>"+e);
                    }

                    @Override
                    public void onNext(BaseBean<AddressBean> b) {
                        if(mView!=null) {
                            // The same 1-to-2 rewrite is used by estimatefreight and
                            // estimateprice, so a success from any of the three reaches showResult
                            // with code 2; any other code passes through unchanged, for example 0
                            // stays 0.
                            if(1==b.getCode()){//快捷下单
                                b.setCode(2);
                            }
                            mView.showResult(b);
                        }
                    }
                });

    }


    /**
     * The Integer payload of the reply is never read; only its code decides what the view sees.
     */
    public void cancelEntrust(Map<String,String> map){
        LogUtils.d("mRetrofitHelper"+mRetrofitHelper);
        mRetrofitHelper.cancelEntrust(map).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<Integer>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        if(mView!=null) {
                            mView.showError("网络异常，服务器错误!");
                        }
                        LogUtils.d("error>>>>>"+e);
                    }

                    @Override
                    public void onNext(BaseBean<Integer> b) {
                        if(mView!=null) {
                            // Only a success reaches the view; any code other than 1 produces no
                            // view call at all, so the view is not told about a refused cancel.
                            if(1==b.getCode()){
                                // A fresh bean with no data is built, typed like the
                                // BaseBean<AddressBean> that other methods pass to showResult,
                                // because the reply here is a BaseBean<Integer>.
                                BaseBean<AddressBean> resultBean = new BaseBean<>();
                                resultBean.setCode(2);
                                mView.showResult(resultBean);
                            }
                        }
                    }
                });

    }


    /**
     * Follows the same pattern as cancelEntrust, but the synthetic bean carries code 3, the number
     * routepointsbyaddress also sends on success; here the view gets only the code, with no data.
     */
    public void deletRecord(Map<String,String> map){
        LogUtils.d("mRetrofitHelper"+mRetrofitHelper);
        mRetrofitHelper.deletRecord(map).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<Integer>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        if(mView!=null) {
                            mView.showError("网络异常，服务器错误!");
                        }
                        LogUtils.d("error>>>>>"+e);
                    }

                    @Override
                    public void onNext(BaseBean<Integer> b) {
                        if(mView!=null) {
                            // Codes other than 1 are dropped without a view call, just as in
                            // cancelEntrust.
                            if(1==b.getCode()){
                                BaseBean<AddressBean> resultBean = new BaseBean<>();
                                resultBean.setCode(3);
                                mView.showResult(resultBean);
                            }
                        }
                    }
                });

    }



    /**
     * Fetches through ressList and passes the address list unchanged to showAddress, the only
     * place in this class that calls that view method.
     */
    public void defaultList(Map<String,String> map){
        LogUtils.d("mRetrofitHelper"+mRetrofitHelper);
        mRetrofitHelper.ressList(map).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<AddressBean>>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        if(mView!=null) {
                            mView.showError("网络异常，服务器错误!");
                        }
                        LogUtils.d("error>>>>>"+e);
                    }

                    // No code check happens here, so the view receives failure codes and their
                    // data too and must inspect the code itself.
                    @Override
                    public void onNext(BaseBean<List<AddressBean>> b) {
                        if(mView!=null){
                            mView.showAddress(b);
                        }
                    }
                });

    }

    /**
     * Loads the box-type list into showContent; unlike getData, it writes no log line before the
     * request and chooses the error text by exception type.
     */
    public void getboxtype(Map<String, String> map) {
        mRetrofitHelper.getboxtype(map).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<ConstantBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        if(mView!=null) {
                            // Connection failures and both kinds of timeout show the short network
                            // text, and the final else shows the same text, so only
                            // CustomException takes a different path.
                            if(e instanceof ConnectException||e instanceof SocketTimeoutException||e instanceof TimeoutException){
                                mView.showError("网络异常!");
                            }else if(e instanceof CustomException) {

                            }else{
                                mView.showError("网络异常!");
                            }
                        }
                        LogUtils.d("error>>>>>"+e);
                    }

                    @Override
                    public void onNext(BaseBean<List<ConstantBean>> b) {
                        if(mView!=null) {
                            // Rewrites success to 2 so this reply can be told apart from
                            // getData's, which reaches the same showContent with code 1.
                            if(1==b.getCode()){
                                b.setCode(2);
                            }
                            mView.showContent(b);
                        }
                    }
                });
    }

    /**
     * Loads service entries and passes them unchanged to showService; its error handling has the
     * same shape as getboxtype.
     */
    public void getServices(Map<String, String> map) {
        mRetrofitHelper.getServices(map).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<ServiceBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        if(mView!=null) {
                            if(e instanceof ConnectException||e instanceof SocketTimeoutException||e instanceof TimeoutException){
                                mView.showError("网络异常!");
                            }else if(e instanceof CustomException) {

                            }else{
                                mView.showError("网络异常!");
                            }
                        }
                        LogUtils.d("error>>>>>"+e);
                    }

                    // Forwards every reply, whatever its code, because no code check is made.
                    @Override
                    public void onNext(BaseBean<List<ServiceBean>> b) {
                        if(mView!=null) {
                            mView.showService(b);
                        }
                    }
                });
    }

    /**
     * industry_name and industry_id are not sent with the request; the subscriber captures them
     * and passes them back to showString with the reply.
     */
    public void logisticsAdd(Map<String, String> map,String industry_name,String industry_id) {
        mRetrofitHelper.logisticsAdd(map).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<ResultStringBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e)
                    {

                        if(mView!=null) {
                            // A CustomException shows the server's message, and everything
                            // else shows the short network message.
                            if(e instanceof ConnectException||e instanceof SocketTimeoutException||e instanceof TimeoutException){
                                mView.showError("网络异常!");
                            }else if(e instanceof CustomException) {
                                // This is the only method in the class that passes an exception's
                                // own message to the view.
                                mView.showError(e.getMessage());
                            }else{
                                mView.showError("网络异常!");
                            }
                        }
                        LogUtils.d("error>>>>>"+e);
                    }

                    @Override
                    public void onNext(BaseBean<ResultStringBean> b) {
                        if(mView!=null) {
                            // The reply code is not checked, so showString gets both successes and
                            // failures together with the two captured values.
                            mView.showString(b,industry_name,industry_id);
                        }
                    }
                });
    }

    /**
     * Among the showString callers, only this one forwards on success alone: code 1 becomes 2 and
     * is shown with empty industry strings, and any other code is dropped.
     */
    public void addressResolve1(Map<String,String> map){
        LogUtils.d("mRetrofitHelper"+mRetrofitHelper);
        mRetrofitHelper.addressResolve1(map).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<ResultStringBean>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        if(mView!=null) {
                            mView.showError("网络异常，服务器错误!");
                        }
                        LogUtils.d("error>>>>>"+e);
                    }

                    @Override
                    public void onNext(BaseBean<ResultStringBean> b) {
                        if(mView!=null) {
                            if(1==b.getCode()){
                                b.setCode(2);
                                mView.showString(b,"","");
                            }
                        }
                    }
                });

    }

    /**
     * Passes the reply to showResult with no rewrite, so a success keeps the server's code 1 and
     * the view sees it as such.
     */
    public void customerAdd(Map<String,String> map){
        LogUtils.d("mRetrofitHelper"+mRetrofitHelper);
        mRetrofitHelper.customerAdd(map).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<AddressBean>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        if(mView!=null) {
                            mView.showError("网络异常，服务器错误!");
                        }
                        LogUtils.d("error>>>>>"+e);
                    }

                    @Override
                    public void onNext(BaseBean<AddressBean> b) {
                        if(mView!=null) {
                            mView.showResult(b);
                        }
                    }
                });

    }


    /**
     * Same handling as customerAdd: the raw reply, code included, goes straight to showResult.
     */
    public void entrustrecord(Map<String,String> map){
        LogUtils.d("mRetrofitHelper"+mRetrofitHelper);
        mRetrofitHelper.entrustrecord(map).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<AddressBean>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        if(mView!=null) {
                            mView.showError("网络异常，服务器错误!");
                        }
                        LogUtils.d("error>>>>>"+e);
                    }

                    @Override
                    public void onNext(BaseBean<AddressBean> b) {
                        if(mView!=null) {
                            mView.showResult(b);
                        }
                    }
                });
    }


    /**
     * On success, code 1 becomes 6 before showResult; other codes reach the view unchanged.
     */
    public void defaultdeliverinfo(Map<String,String> map){
        LogUtils.d("mRetrofitHelper"+mRetrofitHelper);
        mRetrofitHelper.defaultdeliverinfo(map).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<AddressBean>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        if(mView!=null) {

                        }
                        LogUtils.d("error>>>>>"+e);
                    }

                    @Override
                    public void onNext(BaseBean<AddressBean> b) {
                        if(mView!=null) {
                            if(1==b.getCode()){
                                b.setCode(6);
                            }
                            mView.showResult(b);
                        }
                    }
                });
    }

    /**
     * Success code 1 becomes 3, which differs from addressResolve1's 2 on the same showString
     * callback; other codes are also forwarded, unchanged, with empty industry strings.
     */
    public void stmprequestaddressinfo1(Map<String,String> map){
        LogUtils.d("mRetrofitHelper"+mRetrofitHelper);
        mRetrofitHelper.stmprequestaddressinfo1(map).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<ResultStringBean>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        if(mView!=null) {
                            mView.showError("网络异常，服务器错误!");
                        }
                        LogUtils.d("error>>>>>"+e);
                    }

                    @Override
                    public void onNext(BaseBean<ResultStringBean> b) {
                        if(mView!=null) {
                            if(1==b.getCode()){
                                b.setCode(3);
                            }
                            mView.showString(b,"","");
                        }
                    }
                });
    }

    /**
     * Success code 1 becomes 3, the same number deletRecord sends, but here the reply keeps its
     * AddressBean data when it reaches showResult.
     */
    public void routepointsbyaddress(Map<String,String> map){
        LogUtils.d("mRetrofitHelper"+mRetrofitHelper);
        mRetrofitHelper.routepointsbyaddress(map).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<AddressBean>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        if(mView!=null) {
                            mView.showError("网络异常，服务器错误!");
                        }
                        LogUtils.d("error>>>>>"+e);
                    }

                    @Override
                    public void onNext(BaseBean<AddressBean> b) {
                        if(mView!=null) {
                            if(1==b.getCode()){
                                b.setCode(3);
                            }
                            mView.showResult(b);
                        }
                    }
                });
    }

    /**
     * Success code 1 becomes 2, the same code fastOrder and estimateprice send to showResult, so
     * these three successes carry the same code.
     */
    public void estimatefreight(Map<String,String> map){
        LogUtils.d("mRetrofitHelper"+mRetrofitHelper);
        mRetrofitHelper.estimatefreight(map).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<AddressBean>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        if(mView!=null) {
                            mView.showError("网络异常，服务器错误!");
                        }
                        LogUtils.d("error>>>>>"+e);
                    }

                    @Override
                    public void onNext(BaseBean<AddressBean> b) {
                        if(mView!=null) {
                            if(1==b.getCode()){
                                b.setCode(2);
                            }
                            mView.showResult(b);
                        }
                    }
                });
    }

    /**
     * Handled exactly like estimatefreight: code 1 becomes 2 and every reply reaches showResult.
     */
    public void estimateprice(Map<String,String> map){
        LogUtils.d("mRetrofitHelper"+mRetrofitHelper);
        mRetrofitHelper.estimateprice(map).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<AddressBean>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        if(mView!=null) {
                            mView.showError("网络异常，服务器错误!");
                        }
                        LogUtils.d("error>>>>>"+e);
                    }

                    @Override
                    public void onNext(BaseBean<AddressBean> b) {
                        if(mView!=null) {
                            if(1==b.getCode()){
                                b.setCode(2);
                            }
                            mView.showResult(b);
                        }
                    }
                });
    }

    /**
     * Success code 1 becomes 4 before showResult; no other method in this class uses 4.
     */
    public void ispointinpolygon(Map<String,String> map){
        LogUtils.d("mRetrofitHelper"+mRetrofitHelper);
        mRetrofitHelper.ispointinpolygon(map).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<AddressBean>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        if(mView!=null) {
                            mView.showError("网络异常，服务器错误!");
                        }
                        LogUtils.d("error>>>>>"+e);
                    }

                    @Override
                    public void onNext(BaseBean<AddressBean> b) {
                        if(mView!=null) {
                            if(1==b.getCode()){
                                b.setCode(4);
                            }
                            mView.showResult(b);
                        }
                    }
                });
    }


    /**
     * The reply is typed BannerBean, but on code 1 only its isBool() value is used: it is copied
     * into a new AddressBean as iscarBool and sent to showResult with code 7. Any other code
     * reaches no view method.
     */
    public void isBook(Map<String,String> map){
        mRetrofitHelper.isBook(map).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<BannerBean>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        if(mView!=null) {
                            mView.showError("网络异常，服务器错误!");
                        }
                        LogUtils.d("error>>>>>"+e);
                    }

                    @Override
                    public void onNext(BaseBean<BannerBean> b) {
                        if(mView!=null) {
                            if(1==b.getCode()){
                                // A new AddressBean wrapper is built so that this result travels
                                // through the same showResult callback as the AddressBean replies,
                                // with code 7 setting it apart.
                                BaseBean<AddressBean> c=new BaseBean<>();
                                AddressBean addressBean=new AddressBean();
                                addressBean.setIscarBool(b.getData().isBool());
                                c.setData(addressBean);
                                c.setCode(7);
                                mView.showResult(c);
                            }
                        }
                    }
                });
    }



}
