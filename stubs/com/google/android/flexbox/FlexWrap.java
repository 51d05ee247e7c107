// Stand-in for flexbox's com.google.android.flexbox.FlexWrap (not served): the wrap mode the app uses.
package com.google.android.flexbox;

public interface FlexWrap {
    int WRAP = 1;
}
