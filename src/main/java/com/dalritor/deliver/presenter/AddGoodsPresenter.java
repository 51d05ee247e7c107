/*
 * Sends the goods-related server requests for an add-goods screen and hands each reply to the
 * attached view. Every method follows the same path: ask RetrofitHelper for an observable, run it
 * on a new thread, deliver callbacks on the Android main thread, then pass a successful BaseBean
 * to one of the view's show methods. Connection and timeout failures become a showError message,
 * and every failure is written to the debug log. The view reference mView comes from RxPresenter
 * and may be null, so each callback checks it before use.
 */
package com.dalritor.deliver.presenter;

import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.RxPresenter;
import com.dalritor.deliver.moder.HttpUrl;
import com.dalritor.deliver.moder.bean.BasicInfo;
import com.dalritor.deliver.moder.bean.ConstantBean;
import com.dalritor.deliver.moder.bean.GoodsBean;
import com.dalritor.deliver.moder.http.CustomException;
import com.dalritor.deliver.moder.http.RetrofitHelper;
import com.dalritor.deliver.presenter.contract.AddGoodsContract;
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

public class AddGoodsPresenter extends RxPresenter<AddGoodsContract.View> implements AddGoodsContract.Presenter {
    /**
     * Injected once through the constructor and shared by all five request methods.
     */
    private RetrofitHelper mRetrofitHelper;

    /**
     * Marked for injection so the generated AddGoodsPresenter_Factory can build the presenter from
     * a provided RetrofitHelper.
     */
    @Inject
    public AddGoodsPresenter(RetrofitHelper retrofitHelper) {
        this.mRetrofitHelper = retrofitHelper;
    }

    /**
     * 获取物品类型
     */
    @Override
    public void getData(Map<String, String> params) {
        // Only this method points the helper at HttpUrl.apiUrl; the other request methods here use
        // the helper without calling initService.
        mRetrofitHelper.initService(HttpUrl.apiUrl);
        // subscribeOn keeps the request off the calling thread, while observeOn moves the
        // callbacks to the main thread so the view can update its widgets directly.
        mRetrofitHelper.categoryList(params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<ConstantBean>>>() {
                    // onCompleted does nothing; all handling happens in onNext and onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        //请求失败
                        if (e instanceof ConnectException
                                || e instanceof SocketTimeoutException
                                || e instanceof TimeoutException) {
                            //连接错误
                            if (mView != null) {
                                // ConnectException, SocketTimeoutException and TimeoutException
                                // all map to one user message; this method's wording also mentions
                                // a server error, unlike the others.
                                mView.showError("网络异常，服务器错误!");
                            }
                        } else if (e instanceof CustomException) {

                        }
                        // Logging runs for every failure, so errors that show nothing to the user,
                        // such as a CustomException here, still leave a trace.
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<List<ConstantBean>> b) {
                        if (mView != null) {
                            // The category list arrives through showConstant, the same callback
                            // getboxtype uses for packaging types.
                            mView.showConstant(b);
                        }
                    }
                });
    }

    /**
     * 添加商品
     */
    public void addGoods(Map<String, String> params) {
        mRetrofitHelper.productAdd(params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<BasicInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        //请求失败
                        if (e instanceof ConnectException
                                || e instanceof SocketTimeoutException
                                || e instanceof TimeoutException) {
                            //连接错误
                            if (mView != null) {
                                // A network failure shows only the generic message and does not
                                // call showAdd, so showAdd is reached only on success or a server
                                // refusal.
                                mView.showError("网络异常!");
                            }
                        } else if (e instanceof CustomException) {
                            // A refused add reaches showAdd with the server's code and message.
                            if (mView != null) {
                                // The fresh bean carries only the exception's code and message,
                                // with no BasicInfo data set.
                                BaseBean<BasicInfo> bean = new BaseBean<>();
                                bean.setCode(((CustomException) e).getCode());
                                bean.setMsg(e.getMessage());
                                mView.showAdd(bean);
                            }
                        }
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<BasicInfo> b) {
                        if (mView != null) {
                            // Success and server refusal both reach showAdd, so this one callback
                            // receives both outcomes of an add.
                            mView.showAdd(b);
                        }
                    }
                });
    }

    /**
     * 获取包装类型
     */
    public void getboxtype(Map<String, String> params) {
        mRetrofitHelper.getboxtype(params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<ConstantBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        //请求失败
                        if (e instanceof ConnectException
                                || e instanceof SocketTimeoutException
                                || e instanceof TimeoutException) {
                            //连接错误
                            if (mView != null) {
                                mView.showError("网络异常!");
                            }
                        } else if (e instanceof CustomException) {

                        }
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<List<ConstantBean>> b) {
                        if (mView != null) {
                            // Because getData also calls showConstant, the view gets category and
                            // packaging lists through one method and cannot learn from the call
                            // which request produced them.
                            mView.showConstant(b);
                        }
                    }

                });
    }

    /**
     * 获取货物
     */
    public void productList(Map<String, String> params) {
        // The reply type GoodsBean differs from the ConstantBean list replies, so the goods list
        // goes to its own showGoods callback.
        mRetrofitHelper.productList(params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<GoodsBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        //请求失败
                        if (e instanceof ConnectException
                                || e instanceof SocketTimeoutException
                                || e instanceof TimeoutException) {
                            //连接错误
                            if (mView != null) {
                                mView.showError("网络异常!");
                            }
                        } else if (e instanceof CustomException) {

                        }
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<GoodsBean> b) {
                        if (mView != null) {
                            mView.showGoods(b);
                        }
                    }

                });
    }

    /**
     * 删除货物
     */
    public void goodDelete(Map<String, String> params) {
        mRetrofitHelper.goodDelete(params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<BasicInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        //请求失败
                        if (e instanceof ConnectException
                                || e instanceof SocketTimeoutException
                                || e instanceof TimeoutException) {
                            //连接错误
                            if (mView != null) {
                                mView.showError("网络异常!");
                            }
                        } else if (e instanceof CustomException) {

                        }
                        LogUtils.d("error>>>>>" + e);
                    }

                    @Override
                    public void onNext(BaseBean<BasicInfo> b) {
                        if (mView != null) {
                            // Delete results go to showAdd, the callback used for adding; unlike
                            // addGoods, a CustomException from a delete is only logged and not
                            // passed to the view.
                            mView.showAdd(b);
                        }
                    }

                });
    }

}
