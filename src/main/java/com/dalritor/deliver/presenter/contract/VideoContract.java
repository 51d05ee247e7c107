/*
 * Video contract. The view gets constants, site info, result and string responses, an image URL,
 * and errors with or without a cause. The presenter takes a string map.
 */
package com.dalritor.deliver.presenter.contract;

import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.BasePresenter;
import com.dalritor.deliver.base.BaseView;
import com.dalritor.deliver.moder.bean.ConstantBean;
import com.dalritor.deliver.moder.bean.ResultStringBean;
import com.dalritor.deliver.moder.bean.Siteinfo;

import java.util.List;
import java.util.Map;

public interface VideoContract {
    interface View extends BaseView {
        void showError();

        /**
         * The Throwable version lets the view inspect the cause, which the no-argument showError
         * above cannot do.
         */
        void showError(Throwable e);

        void showContent(BaseBean<List<ConstantBean>> bean);

        void showAdd(BaseBean<Siteinfo> bean);

        void showResult(BaseBean<ResultStringBean> bean);

        void showString(BaseBean<String> bean);

        /**
         * The URL comes as a bare string, unlike the other results here, which are wrapped in
         * BaseBean.
         */
        void showImg(String url);
    }

    interface Presenter extends BasePresenter<View> {
        void getData(Map<String, String> subParam);

    }
}
