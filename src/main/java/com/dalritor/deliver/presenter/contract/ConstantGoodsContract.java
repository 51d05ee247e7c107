/*
 * Pairs a constant-goods view with a presenter that takes a string map. Results arrive as a plain
 * string response, a constant list, or a no-argument error.
 */
package com.dalritor.deliver.presenter.contract;

import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.BasePresenter;
import com.dalritor.deliver.base.BaseView;
import com.dalritor.deliver.moder.bean.ConstantBean;

import java.util.List;
import java.util.Map;

public interface ConstantGoodsContract {
    interface View extends BaseView {

        /**
         * The payload is a bare String inside BaseBean, so any structure in it is left for the
         * view to interpret.
         */
        void showContent(BaseBean<String> bean);

        void showConstant(BaseBean<List<ConstantBean>> bean);

        void showError();
    }

    interface Presenter extends BasePresenter<View> {
        void getData(Map<String, String> subParam);
    }
}
