/*
 * Tells a listener each time the input method finishes composing text in this field, by wrapping
 * the connection the field hands to the input method. With no listener set, the call passes
 * through unchanged.
 */
package com.dalritor.deliver.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

/**
 * 输入法结束一次组词(finishComposingText)时回调 OnFinishComposingListener 的 EditText。
 */
public class MyEditText extends EditText {

    private OnFinishComposingListener mFinishComposingListener;

    public interface OnFinishComposingListener {
        void finishComposing();
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFinishComposingListener(OnFinishComposingListener listener) {
        mFinishComposingListener = listener;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // A new wrapper is built on each connection request, and the listener field is read when
        // the call arrives, so the listener may be set after the field is shown.
        return new InputConnectionWrapper(super.onCreateInputConnection(outAttrs), true) {
            @Override
            public boolean finishComposingText() {
                boolean result = super.finishComposingText();
                if (mFinishComposingListener != null) {
                    mFinishComposingListener.finishComposing();
                }
                return result;
            }
        };
    }
}
