/*
 * Route-search contract. It mixes wrapped results for logistics lists and addresses with unwrapped
 * callbacks for a text string, a message with two indexes, and an image list. The presenter takes
 * a string map.
 */
package com.dalritor.deliver.presenter.contract;

import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.BasePresenter;
import com.dalritor.deliver.base.BaseView;
import com.dalritor.deliver.moder.bean.AddressBean;
import com.dalritor.deliver.moder.bean.LogisticBean;

import java.util.List;
import java.util.Map;

public interface SearchRouteContract {
    interface View extends BaseView {
        void showResult(BaseBean<List<LogisticBean>> bean);

        void showAddress(BaseBean<AddressBean> bean);

        /**
         * Takes a bare String, not a BaseBean, so no response status comes with it.
         */
        void showString(String s);

        /**
         * Same shape as MineAddressContract.showLogistic: a message with outer and inner row
         * indexes.
         */
        void showLogistic(String msg, int position, int childPosition);

        void showImg(List<String> imgList);
    }

    interface Presenter extends BasePresenter<View> {
        void getData(Map<String, String> subParam);
    }
}
