// Stand-in for flexbox's com.google.android.flexbox.AlignItems (not served): the mode the app uses.
package com.google.android.flexbox;

public interface AlignItems {
    int STRETCH = 4;
}
