package com.dalritor.deliver.ui.imonline.activity;

import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.presenter.ImOnlinePresenter;

/**
 * 好友设置: 只在ActivityComponent中声明(注入ImOnlinePresenter), 本版本没有页面打开它
 */
public abstract class FriendSettingActivity extends BaseActivity<ImOnlinePresenter> {
}
