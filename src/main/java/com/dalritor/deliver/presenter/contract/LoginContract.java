/*
 * Login contract. The view receives a string response, two separate Siteinfo responses and an
 * error signal, and requests go through getData with a string map.
 */
package com.dalritor.deliver.presenter.contract;

import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.BasePresenter;
import com.dalritor.deliver.base.BaseView;
import com.dalritor.deliver.moder.bean.Siteinfo;

import java.util.Map;

public interface LoginContract {
    interface View extends BaseView {
        void showContent(BaseBean<String> bean);

        /**
         * showInfo and showData carry the same BaseBean<Siteinfo> type, so only the method called
         * tells the view which result it is.
         */
        void showInfo(BaseBean<Siteinfo> bean);

        void showData(BaseBean<Siteinfo> bean);

        void showError();
    }

    interface Presenter extends BasePresenter<View> {
        void getData(Map<String, String> subParam);
    }
}
