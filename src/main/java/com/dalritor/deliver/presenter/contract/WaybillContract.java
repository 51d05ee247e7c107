/*
 * Waybill contract. The view gets logistics lists, both plain and wrapped in ResultBean, along
 * with sign, print, pay and load results and an error signal. The presenter takes a string map.
 */
package com.dalritor.deliver.presenter.contract;

import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.BasePresenter;
import com.dalritor.deliver.base.BaseView;
import com.dalritor.deliver.moder.bean.HomeLogisticBean;
import com.dalritor.deliver.moder.bean.LoadListBean;
import com.dalritor.deliver.moder.bean.LogisticBean;
import com.dalritor.deliver.moder.bean.ResultBean;
import com.dalritor.deliver.moder.bean.ResultStringBean;

import java.util.List;
import java.util.Map;

public interface WaybillContract {
    interface View extends BaseView {
        /**
         * A plain list, while showInfo below puts the same LogisticBean list inside a ResultBean,
         * so the two need different unwrapping.
         */
        void showDetail(BaseBean<List<LogisticBean>> bean);

        void showInfo(BaseBean<ResultBean<List<LogisticBean>>> bean);

        void showSign(BaseBean<ResultStringBean> bean);

        void showPrint(BaseBean<HomeLogisticBean> bean);

        /**
         * Passes back the LogisticBean that was paid for along with the response, so the view
         * knows which waybill the payment result belongs to.
         */
        void showPay(BaseBean<ResultStringBean> bean,LogisticBean payBean);

        /**
         * Same load-list payload as LogisticsContract.showLoadList, so both views handle one
         * result type.
         */
        void showLoadList(BaseBean<LoadListBean> bean);

        void showError();
    }

    interface Presenter extends BasePresenter<View> {
        void getData(Map<String, String> subParam);
    }
}
