/*
 * Connects the home screen to its presenter. It declares six result callbacks, covering a banner,
 * a string result, history, orders, contacts and a logistics summary, and one map-driven request
 * method.
 */
package com.dalritor.deliver.presenter.contract;

import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.BasePresenter;
import com.dalritor.deliver.base.BaseView;
import com.dalritor.deliver.moder.bean.BannerBean;
import com.dalritor.deliver.moder.bean.HomeLogisticBean;
import com.dalritor.deliver.moder.bean.LogisticBean;
import com.dalritor.deliver.moder.bean.ResultBean;
import com.dalritor.deliver.moder.bean.ResultStringBean;
import com.dalritor.deliver.search.Contact;

import java.util.List;
import java.util.Map;

public interface HomeContract {
    interface View extends BaseView {
        void showContent(BaseBean<BannerBean> bean);

        void showString(BaseBean<ResultStringBean> bean);


        /**
         * History arrives as a plain list of LogisticBean, while showOrder wraps the same element
         * type in a ResultBean first.
         */
        void showHis(BaseBean<List<LogisticBean>> bean);
        /**
         * The nested ResultBean layer sits between BaseBean and the list, so the view must unwrap
         * two levels to reach the LogisticBean entries.
         */
        void showOrder(BaseBean<ResultBean<List<LogisticBean>>> bean);
        /**
         * Contact comes from the search package, not the bean package used by the other callbacks.
         */
        void showInfo(BaseBean<List<Contact>> bean);

        void showBeanList(BaseBean<HomeLogisticBean> bean);
    }

    interface Presenter extends BasePresenter<View> {
        void getData(Map<String, String> subParam);
    }
}
