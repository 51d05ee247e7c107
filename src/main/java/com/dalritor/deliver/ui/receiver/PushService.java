package com.dalritor.deliver.ui.receiver;

import cn.jpush.android.service.JCommonService;

/**
 * 自定义极光服务
 */
public class PushService extends JCommonService {

}
