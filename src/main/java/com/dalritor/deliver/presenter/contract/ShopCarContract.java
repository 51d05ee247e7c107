/*
 * Shopping-cart contract. The view gets a delete result or an error signal, and the presenter is
 * called with an action code and a position instead of a map.
 */
package com.dalritor.deliver.presenter.contract;

import com.dalritor.deliver.base.BasePresenter;
import com.dalritor.deliver.base.BaseView;
import com.dalritor.deliver.moder.bean.ResultStringBean;

public interface ShopCarContract {
    interface View extends BaseView {
        void showDel(ResultStringBean bean);

        void showError();

    }

    interface Presenter extends BasePresenter<View> {
        /**
         * poistion names the item the action applies to, and what picks the action.
         */
        void getData(int what, int poistion);
    }
}
