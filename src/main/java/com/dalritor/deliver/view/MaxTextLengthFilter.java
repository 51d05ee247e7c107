package com.dalritor.deliver.view;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 限制输入框最多 maxLength 个字符，超出部分截掉。
 */
public class MaxTextLengthFilter implements InputFilter {

    private int maxLength;

    public MaxTextLengthFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int keep = maxLength - (dest.length() - (dend - dstart));
        if (keep <= 0) {
            return "";
        }
        if (keep >= end - start) {
            return null;
        }
        return source.subSequence(start, start + keep);
    }
}
