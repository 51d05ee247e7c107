/*
 * Map-destination contract. The view gets logistics history, contacts and a no-argument error, and
 * the presenter takes a string map.
 */
package com.dalritor.deliver.presenter.contract;

import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.BasePresenter;
import com.dalritor.deliver.base.BaseView;
import com.dalritor.deliver.moder.bean.LogisticBean;
import com.dalritor.deliver.search.Contact;

import java.util.List;
import java.util.Map;

public interface MapDestinationContract {
    interface View extends BaseView {
        /**
         * Same payload type as HomeContract.showHis, a plain list of LogisticBean without a
         * ResultBean wrapper.
         */
        void showHis(BaseBean<List<LogisticBean>> bean);

        void showInfo(BaseBean<List<Contact>> bean);

        void showError();
    }

    interface Presenter extends BasePresenter<View> {
        void getData(Map<String, String> subParam);
    }
}
