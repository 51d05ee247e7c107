// Stand-in for iFlytek's MSC speech SDK (com.iflytek.cloud.ui): the dictation dialog. The app only
// creates it, so it holds nothing.
package com.iflytek.cloud.ui;

import android.content.Context;

import com.iflytek.cloud.InitListener;

public class RecognizerDialog {
    public RecognizerDialog(Context context, InitListener listener) {
    }
}
