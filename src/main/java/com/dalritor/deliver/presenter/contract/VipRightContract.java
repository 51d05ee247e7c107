/*
 * VIP-rights contract. The view gets the user's VIP data, a list of VIP entries or an error
 * signal, and the presenter takes a string map.
 */
package com.dalritor.deliver.presenter.contract;

import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.BasePresenter;
import com.dalritor.deliver.base.BaseView;
import com.dalritor.deliver.moder.bean.VipBean;
import com.dalritor.deliver.moder.bean.VipMineBean;

import java.util.List;
import java.util.Map;

public interface VipRightContract {
    interface View extends BaseView {
        void showError();

        void showContent(BaseBean<VipMineBean> bean);

        /**
         * The list uses VipBean, a different type from VipMineBean in showContent, so the entries
         * and the user's own data reach the view separately.
         */
        void showVipList(BaseBean<List<VipBean>> bean);
    }

    interface Presenter extends BasePresenter<View> {
        void getData(Map<String, String> subParam);
    }
}
