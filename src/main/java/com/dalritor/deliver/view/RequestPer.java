/*
 * Callback a popup uses to learn whether its permission request was granted.
 */
package com.dalritor.deliver.view;

public interface RequestPer {
    void isPermission(Boolean granted);
}
