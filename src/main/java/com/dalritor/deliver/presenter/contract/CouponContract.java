/*
 * The smallest contract here: the view receives only a coupon list, and the presenter adds getData
 * with a string map to BasePresenter.
 */
package com.dalritor.deliver.presenter.contract;

import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.BasePresenter;
import com.dalritor.deliver.base.BaseView;
import com.dalritor.deliver.moder.bean.CouponBean;

import java.util.List;
import java.util.Map;

public interface CouponContract {
    interface View extends BaseView {
        /**
         * Declares no error callback, so a failed request has no dedicated path to the view
         * through this interface.
         */
        void showContent(BaseBean<List<CouponBean>> bean);
    }

    interface Presenter extends BasePresenter<View> {
        void getData(Map<String, String> subParam);
    }
}
