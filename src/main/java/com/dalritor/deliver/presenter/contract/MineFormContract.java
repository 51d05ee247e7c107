/*
 * Form-detail contract. The view receives one FormBean, a string response or an error, and the
 * presenter takes a string map.
 */
package com.dalritor.deliver.presenter.contract;

import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.BasePresenter;
import com.dalritor.deliver.base.BaseView;
import com.dalritor.deliver.moder.bean.FormBean;

import java.util.Map;

public interface MineFormContract {
    interface View extends BaseView {
        void showDetail(BaseBean<FormBean> bean);

        /**
         * The String payload is separate from the FormBean detail, so an operation's reply does
         * not replace the loaded form.
         */
        void showString(BaseBean<String> bean);

        void showError();
    }

    interface Presenter extends BasePresenter<View> {
        void getData(Map<String, String> subParam);
    }
}
