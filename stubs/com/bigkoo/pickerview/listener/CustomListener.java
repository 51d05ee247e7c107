// Stand-in for Android-PickerView's com.bigkoo.pickerview.listener.CustomListener (not served):
// gets the app's own picker header layout once it is inflated.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
