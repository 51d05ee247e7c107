/*
 * Mutable toolbar settings: a title as resource id or string, plus the navigation icon and whether
 * to show it.
 */
package com.dalritor.deliver.pickerimage.view;

import com.dalritor.deliver.R;

public class ToolBarOptions {

    public int titleId = 0;
    public String titleString;
    public int navigateId = R.drawable.arrow_left;
    public boolean isNeedNavigate = true;
}
