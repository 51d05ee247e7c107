/*
 * Address-management contract. Besides the wrapped address list, single address and name results,
 * the view gets unwrapped callbacks that carry a message with row indexes and an image URL.
 */
package com.dalritor.deliver.presenter.contract;

import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.BasePresenter;
import com.dalritor.deliver.base.BaseView;
import com.dalritor.deliver.moder.bean.AddressBean;
import com.dalritor.deliver.moder.bean.LastNameBean;

import java.util.List;
import java.util.Map;

public interface MineAddressContract {
    interface View extends BaseView {
        void showContent(BaseBean<List<AddressBean>> bean);

        void showResult(BaseBean<AddressBean> bean);

        void showError();

        /**
         * position and childPosition carry two index levels, so the view can find the nested row
         * the message belongs to.
         */
        void showLogistic(String msg, int position, int childPosition);

        /**
         * Passes a bare URL string with no BaseBean wrapper, so the response status is not
         * available to the view here.
         */
        void showImg(String url);

        void showName(BaseBean<LastNameBean> bean);
    }

    interface Presenter extends BasePresenter<View> {
        void getData(Map<String, String> subParam);
    }
}
