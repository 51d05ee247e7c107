/*
 * Contract for choosing a city. The view gets city lists, area lists and a string result. This
 * interface declares no error callback, so any failure handling must come from BaseView or stay in
 * the presenter.
 */
package com.dalritor.deliver.presenter.contract;

import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.BasePresenter;
import com.dalritor.deliver.base.BaseView;
import com.dalritor.deliver.moder.bean.ResultStringBean;
import com.dalritor.deliver.moder.bean.areaItemsBean;
import com.dalritor.deliver.moder.bean.cityItemsBean;

import java.util.List;
import java.util.Map;

public interface CitySelectContract {
    interface View extends BaseView {
        void showContent(BaseBean<List<cityItemsBean>> bean);

        void showString(BaseBean<ResultStringBean> bean);

        /**
         * Area items use their own bean type, separate from cityItemsBean, so city and area
         * results reach the view through separate callbacks.
         */
        void showArea(BaseBean<List<areaItemsBean>> bean);
    }

    interface Presenter extends BasePresenter<View> {
        void getData(Map<String, String> subParam);
    }
}
