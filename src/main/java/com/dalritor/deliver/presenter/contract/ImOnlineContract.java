/*
 * Contract for an online IM screen. The view gets a banner result and a contact list, and the
 * presenter is driven by getData with a string map.
 */
package com.dalritor.deliver.presenter.contract;

import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.BasePresenter;
import com.dalritor.deliver.base.BaseView;
import com.dalritor.deliver.moder.bean.BannerBean;
import com.dalritor.deliver.search.Contact;

import java.util.List;
import java.util.Map;

public interface ImOnlineContract {
    interface View extends BaseView {
        void showContent(BaseBean<BannerBean> bean);

        /**
         * Uses the same contact list type as HomeContract.showInfo, so a view can reuse the same
         * handling for both.
         */
        void showInfo(BaseBean<List<Contact>> bean);
    }

    interface Presenter extends BasePresenter<View> {
        void getData(Map<String, String> subParam);
    }
}
