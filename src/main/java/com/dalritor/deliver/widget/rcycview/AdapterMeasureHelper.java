package com.dalritor.deliver.widget.rcycview;

/**
 * 卡片列表 adapter 的测量辅助类。调用方(HomeBannerAdapter、InviteBannerAdapter)只创建它，不调用任何方法。
 */
public class AdapterMeasureHelper {
}
