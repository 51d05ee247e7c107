/*
 * Push-message contract. The view gets a string response, a list of messages or an error signal,
 * and requests go through getData with a string map.
 */
package com.dalritor.deliver.presenter.contract;

import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.BasePresenter;
import com.dalritor.deliver.base.BaseView;
import com.dalritor.deliver.moder.bean.MessageInfoBean;

import java.util.List;
import java.util.Map;

public interface PushMessageContract {
    interface View extends BaseView {
        void showContent(BaseBean<String> bean);

        /**
         * Messages arrive as a list inside BaseBean, separate from the plain string result of
         * showContent.
         */
        void showData(BaseBean<List<MessageInfoBean>> bean);

        void showError();
    }

    interface Presenter extends BasePresenter<View> {
        void getData(Map<String, String> subParam);
    }
}
