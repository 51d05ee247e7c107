// Stand-in for Android-PickerView's com.contrarywind.interfaces.IPickerViewData (not served):
// an item that gives the text the option picker shows for it.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
