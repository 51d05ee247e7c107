/*
 * Builds a payment-password panel entirely in code. Digit keys append their current label to a
 * shared buffer, and the delete key trims it. Each change redraws the boxes, and the press that
 * brings the buffer to six digits calls onPassFinish. Key labels come from setRandomNumber, which
 * the constructor calls once with false.
 */
package com.dalritor.deliver.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 支付密码输入面板：标题栏(关闭)、6 位密码格、忘记密码、数字键盘。
 * 输满 6 位回调 onPassFinish；setRandomNumber(true) 时数字键顺序随机。
 */
public class PayPassView extends LinearLayout {

    /**
     * Sets both the number of boxes and the digit count that triggers onPassFinish.
     */
    private static final int PASS_LENGTH = 6;
    private final TextView[] passBoxes = new TextView[PASS_LENGTH];
    /** 键盘上 10 个数字键，按 1~9、0 的位置排列 */
    private final List<TextView> numberKeys = new ArrayList<>();
    /**
     * Holds the digits typed so far, never more than PASS_LENGTH. Only the delete key removes
     * them.
     */
    private final StringBuilder password = new StringBuilder();
    private OnPayClickListener mPayClickListener;

    public interface OnPayClickListener {
        void onPassFinish(String passContent);

        void onPayClose();

        void onPayForget();
    }

    public PayPassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView tvClose = newText("×", 22);
        tvClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPayClickListener != null) {
                    mPayClickListener.onPayClose();
                }
            }
        });
        titleBar.addView(tvClose, new LayoutParams(dp(48), dp(48)));
        titleBar.addView(newText("请输入支付密码", 16), new LayoutParams(0, dp(48), 1));
        // An empty 48 dp view mirrors the close button, so the weighted title sits centered in the
        // bar.
        titleBar.addView(new View(context), new LayoutParams(dp(48), dp(48)));
        addView(titleBar);

        LinearLayout boxRow = new LinearLayout(context);
        boxRow.setPadding(dp(20), dp(10), dp(20), 0);
        for (int i = 0; i < PASS_LENGTH; i++) {
            passBoxes[i] = newText("", 20);
            GradientDrawable box = new GradientDrawable();
            box.setStroke(1, Color.parseColor("#CCCCCC"));
            passBoxes[i].setBackgroundDrawable(box);
            boxRow.addView(passBoxes[i], new LayoutParams(0, dp(45), 1));
        }
        addView(boxRow);

        TextView tvForget = newText("忘记密码?", 14);
        tvForget.setTextColor(Color.parseColor("#F16623"));
        tvForget.setGravity(Gravity.END);
        tvForget.setPadding(dp(20), dp(12), dp(20), dp(12));
        tvForget.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPayClickListener != null) {
                    mPayClickListener.onPayForget();
                }
            }
        });
        addView(tvForget);

        // 键盘：1~9 三行，最后一行 空、0、删除
        for (int row = 0; row < 4; row++) {
            LinearLayout keyRow = new LinearLayout(context);
            for (int col = 0; col < 3; col++) {
                TextView key = newText("", 22);
                key.setBackgroundColor(Color.parseColor("#F5F5F5"));
                LayoutParams lp = new LayoutParams(0, dp(52), 1);
                lp.setMargins(1, 1, 1, 1);
                // The key is added before the checks below, so the blank cell still takes a third
                // of the row and 0 stays in the middle.
                keyRow.addView(key, lp);
                // The blank cell gets no click listener.
                if (row == 3 && col == 0) {
                    continue;
                }
                if (row == 3 && col == 2) {
                    key.setText("删除");
                    key.setTextSize(16);
                    key.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (password.length() > 0) {
                                password.deleteCharAt(password.length() - 1);
                                showBoxes();
                            }
                        }
                    });
                    continue;
                }
                key.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Once six digits are in, further digit presses are ignored until delete
                        // removes one.
                        if (password.length() < PASS_LENGTH) {
                            // The key's label at press time is appended, so the typed digit
                            // follows any shuffled layout.
                            password.append(((TextView) v).getText());
                            showBoxes();
                            // This fires only on the press that makes the length six. The buffer
                            // is kept afterwards, so onPassFinish repeats only after a digit is
                            // deleted and typed again.
                            if (password.length() == PASS_LENGTH && mPayClickListener != null) {
                                mPayClickListener.onPassFinish(password.toString());
                            }
                        }
                    }
                });
                // Keys are collected row by row: nine from the first three rows and the middle key
                // of the last row, ten in all.
                numberKeys.add(key);
            }
            addView(keyRow);
        }
        // Gives the digit keys their first labels; without this call they would be blank.
        setRandomNumber(false);
    }

    /** 数字键是否随机排列 */
    public PayPassView setRandomNumber(boolean random) {
        // The list runs 1 to 9 and then 0, the same order numberKeys was filled in. Unshuffled,
        // this gives a phone-pad layout with 0 under 8.
        List<Integer> numbers = new ArrayList<>();
        for (int i = 1; i <= 9; i++) {
            numbers.add(i);
        }
        numbers.add(0);
        if (random) {
            // Only labels move; listeners read the label when pressed, so nothing needs rewiring.
            Collections.shuffle(numbers);
        }
        for (int i = 0; i < numberKeys.size(); i++) {
            numberKeys.get(i).setText(String.valueOf(numbers.get(i)));
        }
        return this;
    }

    public void setPayClickListener(OnPayClickListener listener) {
        mPayClickListener = listener;
    }

    /**
     * Shows a dot for each typed digit and leaves the rest empty, e.g. three digits give three
     * dots and three blank boxes.
     */
    private void showBoxes() {
        for (int i = 0; i < PASS_LENGTH; i++) {
            passBoxes[i].setText(i < password.length() ? "●" : "");
        }
    }

    /**
     * Shared factory for centered, dark grey text at the given sp size; callers adjust color,
     * gravity or padding afterwards.
     */
    private TextView newText(String text, int sp) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(sp);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    private int dp(int dp) {
        // Converts dp to pixels and truncates, e.g. 48 dp at density 2.75 gives 132 px.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }
}
