/*
 * Keeps a phone-number field grouped 3-4-4 by rewriting the text after every change. Each pass
 * strips the spaces, puts them back before the fourth and eighth characters, and replaces the text
 * only when the result differs.
 */
package com.dalritor.deliver.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 手机号输入框：数字按 3-4-4 用空格分组显示，如 "138 0013 8000"。取值时需去掉空格。
 */
public class RongDivisionEditText extends EditText {

    public RongDivisionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_PHONE);
        // 13 characters fit 11 digits plus the two group spaces.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only spaces are removed; any other character is kept and counted like a digit.
                String digits = s.toString().replaceAll(" ", "");
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    // Typing a fourth digit after 138 gives 1380, which becomes 138 0.
                    if (i == 3 || i == 7) {
                        sb.append(' ');
                    }
                    sb.append(digits.charAt(i));
                }
                String formatted = sb.toString();
                // setText fires this watcher again; the second pass produces the same string and
                // stops here, which ends the recursion.
                if (!formatted.equals(s.toString())) {
                    setText(formatted);
                    // After reformatting, the caret always moves to the end, even when the edit
                    // was made in the middle.
                    setSelection(formatted.length());
                }
            }
        });
    }
}
