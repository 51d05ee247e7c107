package com.dalritor.deliver.ui.main.activity;

import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.presenter.LoginPresenter;

/**
 * 详细位置搜索: 只在ActivityComponent中声明(注入LoginPresenter), 本版本没有页面打开它
 */
public abstract class DetailAddrSearchActivity extends BaseActivity<LoginPresenter> {
}
