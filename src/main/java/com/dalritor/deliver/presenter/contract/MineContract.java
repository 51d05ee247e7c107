/*
 * Contract for the user's own page. The view gets string results, an article, an image URL and
 * user info. The presenter is driven by getData with a string map.
 */
package com.dalritor.deliver.presenter.contract;

import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.BasePresenter;
import com.dalritor.deliver.base.BaseView;
import com.dalritor.deliver.moder.bean.ArticleBean;
import com.dalritor.deliver.moder.bean.ResultStringBean;
import com.dalritor.deliver.moder.bean.UserInfo;

import java.util.Map;

public interface MineContract {
    interface View extends BaseView {
        void showContent(BaseBean<ResultStringBean> bean);

        void showString(BaseBean<String> bean);

        /**
         * Overloads showContent: Java picks this version when the static argument type is
         * ArticleBean and the version above for BaseBean<ResultStringBean>, so the call site's
         * declared type decides which runs.
         */
        void showContent(ArticleBean bean);

        void showImg(String url);

        /**
         * User info comes wrapped in BaseBean, unlike the article, which arrives as a bare bean.
         */
        void showResult(BaseBean<UserInfo> bean);
    }

    interface Presenter extends BasePresenter<View> {
        void getData(Map<String, String> subParam);
    }
}
