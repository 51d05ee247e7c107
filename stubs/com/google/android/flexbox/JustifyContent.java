// Stand-in for flexbox's com.google.android.flexbox.JustifyContent (not served): the mode the app uses.
package com.google.android.flexbox;

public interface JustifyContent {
    int FLEX_START = 0;
}
