/*
 * Declares a TabLayout subclass with only the attribute constructor, so it behaves exactly like
 * TabLayout.
 */
package com.dalritor.deliver.widget;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * 平台页的 TabLayout。
 */
public class PlatformTabLayout extends TabLayout {

    public PlatformTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
