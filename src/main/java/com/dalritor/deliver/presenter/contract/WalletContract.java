/*
 * Wallet contract. The view gets wallet data, a string response or an error signal, and the
 * presenter is driven by getData with a string map.
 */
package com.dalritor.deliver.presenter.contract;

import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.BasePresenter;
import com.dalritor.deliver.base.BaseView;
import com.dalritor.deliver.moder.bean.WalletBean;

import java.util.Map;

public interface WalletContract {
    interface View extends BaseView {
        void showError();

        void showWallet(BaseBean<WalletBean> bean);

        /**
         * A string result separate from the wallet bean, so replies to operations reach the view
         * without replacing the wallet data.
         */
        void showString(BaseBean<String> bean);
    }

    interface Presenter extends BasePresenter<View> {
        void getData(Map<String, String> subParam);
    }
}
