/*
 * Print contract. The view gets a logistics list, a sign result, a print summary or an error, and
 * the presenter takes a string map.
 */
package com.dalritor.deliver.presenter.contract;

import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.BasePresenter;
import com.dalritor.deliver.base.BaseView;
import com.dalritor.deliver.moder.bean.HomeLogisticBean;
import com.dalritor.deliver.moder.bean.LogisticBean;
import com.dalritor.deliver.moder.bean.ResultStringBean;

import java.util.List;
import java.util.Map;

public interface PrintContract {
    interface View extends BaseView {
        void showDetail(BaseBean<List<LogisticBean>> bean);

        /**
         * The sign result uses ResultStringBean, while the print summary arrives separately as
         * HomeLogisticBean through showPrint.
         */
        void showSign(BaseBean<ResultStringBean> bean);

        void showPrint(BaseBean<HomeLogisticBean> bean);

        void showError();
    }

    interface Presenter extends BasePresenter<View> {
        void getData(Map<String, String> subParam);
    }
}
