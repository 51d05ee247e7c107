/*
 * Defines the contract between an add-goods screen and its presenter. The view gets three typed
 * results and an error callback, and the presenter starts requests through getData with a string
 * map.
 */
package com.dalritor.deliver.presenter.contract;

import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.BasePresenter;
import com.dalritor.deliver.base.BaseView;
import com.dalritor.deliver.moder.bean.BasicInfo;
import com.dalritor.deliver.moder.bean.ConstantBean;
import com.dalritor.deliver.moder.bean.GoodsBean;

import java.util.List;
import java.util.Map;

public interface AddGoodsContract {
    interface View extends BaseView {
        /**
         * Takes no argument, so the view learns only that a failure happened and gets no cause or
         * message.
         */
        void showError();

        void showAdd(BaseBean<BasicInfo> bean);
        void showConstant(BaseBean<List<ConstantBean>> bean);

        void showGoods(BaseBean<GoodsBean> bean);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * The key-value pairs are passed through as given; this interface sets no rule on which
         * keys must be present.
         */
        void getData(Map<String, String> subParam);
    }
}
