// Stand-in for Banner 1.4's com.youth.banner.listener.OnBannerListener (not served): a tap on a page.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
