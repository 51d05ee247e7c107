/*
 * Logistics screen contract with four result callbacks: a summary, a detail list, one address and
 * a load list. It declares no error callback.
 */
package com.dalritor.deliver.presenter.contract;

import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.BasePresenter;
import com.dalritor.deliver.base.BaseView;
import com.dalritor.deliver.moder.bean.AddressBean;
import com.dalritor.deliver.moder.bean.HomeLogisticBean;
import com.dalritor.deliver.moder.bean.LoadListBean;
import com.dalritor.deliver.moder.bean.LogisticDetailBean;

import java.util.List;
import java.util.Map;

public interface LogisticsContract {
    interface View extends BaseView {
        void showContent(BaseBean<HomeLogisticBean> bean);

        /**
         * Detail entries arrive as a list, while the summary and load results each come as a
         * single bean.
         */
        void showDetail(BaseBean<List<LogisticDetailBean>> bean);

        void showAddress(BaseBean<AddressBean> bean);

        void showLoadList(BaseBean<LoadListBean> bean);
    }

    interface Presenter extends BasePresenter<View> {
        void getData(Map<String, String> subParam);
    }
}
