/*
 * Platform contract covering string results, a wallet, red packets, a list result and apply
 * records.
 */
package com.dalritor.deliver.presenter.contract;

import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.BasePresenter;
import com.dalritor.deliver.base.BaseView;
import com.dalritor.deliver.moder.bean.AliBaBean;
import com.dalritor.deliver.moder.bean.ApplyRecordBean;
import com.dalritor.deliver.moder.bean.RedPackageBean;
import com.dalritor.deliver.moder.bean.ResultStringBean;
import com.dalritor.deliver.moder.bean.WalletBean;

import java.util.List;

public interface PlatomContract {
    interface View extends BaseView {
        void showContent(BaseBean<ResultStringBean> bean);

        void showString(BaseBean<String> bean);

        void showWallet(BaseBean<WalletBean> bean);

        void showRed(BaseBean<List<RedPackageBean>> bean);

        void showList(BaseBean<AliBaBean> bean);

        void showApply(BaseBean<List<ApplyRecordBean>> bean);
    }

    /**
     * Declares no methods of its own, so a presenter built on this contract has only what
     * BasePresenter<View> provides.
     */
    interface Presenter extends BasePresenter<View> {
    }
}
