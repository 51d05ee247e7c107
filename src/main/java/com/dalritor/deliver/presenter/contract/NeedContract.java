/*
 * Contract for needs data. The view gets a list of needs, a single need, a string response, an
 * image list and an error signal, and the presenter takes a string map.
 */
package com.dalritor.deliver.presenter.contract;

import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.BasePresenter;
import com.dalritor.deliver.base.BaseView;
import com.dalritor.deliver.moder.bean.NeedBean;

import java.util.List;
import java.util.Map;

public interface NeedContract {
    interface View extends BaseView {
        void showError();

        void showNeedList(BaseBean<List<NeedBean>> bean);

        void showNeed(BaseBean<NeedBean> bean);

        void showString(BaseBean<String> bean);

        /**
         * Image paths arrive as a bare list of strings, not inside a BaseBean, so there is no
         * response status to check.
         */
        void showImg(List<String> imgList);
    }

    interface Presenter extends BasePresenter<View> {
        void getData(Map<String, String> subParam);
    }
}
