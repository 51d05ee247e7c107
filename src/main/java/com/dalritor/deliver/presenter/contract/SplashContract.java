/*
 * Splash contract. The view gets a string, site info, a logistics summary, or one of two error
 * callbacks, and the presenter takes a string map.
 */
package com.dalritor.deliver.presenter.contract;

import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.BasePresenter;
import com.dalritor.deliver.base.BaseView;
import com.dalritor.deliver.moder.bean.HomeLogisticBean;
import com.dalritor.deliver.moder.bean.Siteinfo;

import java.util.Map;

public interface SplashContract {
    interface View extends BaseView {
        void showError();

        /**
         * Overloads showError: this version hands the view the Throwable, while the no-argument
         * one signals failure with no cause.
         */
        void showError(Throwable e);

        void showString(BaseBean<String> bean);

        void showInfo(BaseBean<Siteinfo> bean);

        void showContent(BaseBean<HomeLogisticBean> bean);
    }

    interface Presenter extends BasePresenter<View> {
        void getData(Map<String, String> subParam);

    }
}
