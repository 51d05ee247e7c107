/*
 * Callback contract for a view's fling-down, confirmed single-tap and long-press gestures.
 */
package com.dalritor.deliver.pickerimage.view;

public interface ImageGestureListener {

    void onImageGestureFlingDown();
    void onImageGestureSingleTapConfirmed();
    void onImageGestureLongPress();
}
