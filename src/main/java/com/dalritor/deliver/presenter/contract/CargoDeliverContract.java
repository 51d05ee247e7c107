/*
 * Links a cargo-delivery screen to its presenter. The view receives constant lists, services,
 * address lists, single addresses and a string result, and the presenter's only own entry point is
 * getData with a string map.
 */
package com.dalritor.deliver.presenter.contract;

import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.BasePresenter;
import com.dalritor.deliver.base.BaseView;
import com.dalritor.deliver.moder.bean.AddressBean;
import com.dalritor.deliver.moder.bean.ConstantBean;
import com.dalritor.deliver.moder.bean.ResultStringBean;
import com.dalritor.deliver.moder.bean.ServiceBean;

import java.util.List;
import java.util.Map;

public interface CargoDeliverContract {
    interface View extends BaseView {
        void showContent(BaseBean<List<ConstantBean>> bean);

        void showError();

        void showService(BaseBean<List<ServiceBean>> bean);

        /**
         * Unlike the other callbacks, this one also passes industryName and industryId next to the
         * response, so the view gets both values without keeping them itself.
         */
        void showString(BaseBean<ResultStringBean> bean,String industryName, String industryId);

        /**
         * The list form of the address result; showResult below carries a single AddressBean
         * instead.
         */
        void showAddress(BaseBean<List<AddressBean>> bean);

        void showResult(BaseBean<AddressBean> bean);
    }

    interface Presenter extends BasePresenter<View> {
        void getData(Map<String, String> subParam);
    }
}
