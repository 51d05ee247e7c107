package com.dalritor.deliver.view.managergroup.viewpager;

/**
 * ViewPagerLayoutManager 的翻页回调。
 */
public interface OnViewPagerListener {

    /** 第一页布局完成 */
    void onInitComplete();

    /** 页面滑出并释放；isNext 为 true 表示向下一页翻动 */
    void onPageRelease(boolean isNext, int position);

    /** 滑动停下后选中的页；isBottom 表示是否最后一页 */
    void onPageSelected(int position, boolean isBottom);
}
