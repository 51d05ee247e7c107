// Stand-in for flexbox's com.google.android.flexbox.FlexDirection (not served): the direction the app uses.
package com.google.android.flexbox;

public interface FlexDirection {
    int ROW = 0;
}
