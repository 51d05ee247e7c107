/*
 * Order contract. Results carry no BaseBean wrapper, and some callbacks carry a list position or a
 * PopupWindow. The presenter's request is keyed by URL, a what code and paging values, not by a
 * map.
 */
package com.dalritor.deliver.presenter.contract;

import android.widget.PopupWindow;

import com.dalritor.deliver.base.BasePresenter;
import com.dalritor.deliver.base.BaseView;
import com.dalritor.deliver.moder.bean.ResultStringBean;
import com.dalritor.deliver.moder.bean.UserInfo;

public interface OrderContract {
    interface View extends BaseView {
        void showContent(UserInfo bean);

        void showError();

        /**
         * position identifies which list row the result belongs to.
         */
        void showResult(ResultStringBean bean, int position);

        /**
         * Passes the PopupWindow through so the view can act on that same popup once the content
         * arrives.
         */
        void showContent(String content, int position, PopupWindow mPopupWindow);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * pageIndex and size give the page to fetch, and what lets one method stand for more than
         * one kind of request.
         */
        void getData(String url, int what, int pageIndex, int size);
    }
}
