// Stand-in for com.yqw.hotheart.minterface.DoubleClickListener (not served): a double tap on a HeartFrameLayout.
package com.yqw.hotheart.minterface;

import android.view.View;

public interface DoubleClickListener {
    void onDoubleClick(View view);
}
