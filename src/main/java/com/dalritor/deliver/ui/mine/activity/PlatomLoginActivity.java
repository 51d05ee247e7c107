package com.dalritor.deliver.ui.mine.activity;

import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.presenter.MinePresenter;

/**
 * 菜鸟登录: 只在ActivityComponent中声明(注入MinePresenter), 本版本没有页面打开它
 */
public abstract class PlatomLoginActivity extends BaseActivity<MinePresenter> {
}
