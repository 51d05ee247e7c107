package com.dalritor.deliver.foucs;

/**
 * Has only one abstract method, so a lambda can implement it.
 */
public  interface OnCheckedChangeListener{
    /**
     * Called when the checked state of a TickView has changed.
     *
     * @param tickView   The TickView whose state has changed.
     * @param isChecked The new checked state of tickView.
     */
    public void onCheckedChanged(TickView tickView, boolean isChecked);
}
