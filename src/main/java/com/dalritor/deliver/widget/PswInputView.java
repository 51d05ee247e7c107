/*
 * Paints a six-cell password field itself: each cell gets a grey border, and each typed digit gets
 * a dark dot. The EditText still holds the digits and takes numeric input limited to six. A text
 * watcher calls onInputFinish when the text reaches six characters, and clearResult empties it for
 * another attempt.
 */
package com.dalritor.deliver.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 6 格数字密码输入框：每格画一个圆点代替明文，输满 6 位回调 InputCallBack。
 */
public class PswInputView extends EditText {

    private static final int PASS_LENGTH = 6;
    private InputCallBack inputCallBack;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface InputCallBack {
        void onInputFinish(String result);
    }

    public PswInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The filter caps the text at six, so the completion check below can test for equality.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASS_LENGTH)});
        setCursorVisible(false);
        // The cursor and background are hidden because onDraw paints the whole look.
        setBackgroundDrawable(null);
        setMinHeight((int) (45 * getResources().getDisplayMetrics().density));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.parseColor("#CCCCCC"));
        dotPaint.setColor(Color.parseColor("#333333"));
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs on every change, including setText, so the callback fires again each
                // time the text gets back to six digits after clearResult.
                if (s.length() == PASS_LENGTH && inputCallBack != null) {
                    inputCallBack.onInputFinish(s.toString());
                }
            }
        });
    }

    public void setInputCallBack(InputCallBack inputCallBack) {
        this.inputCallBack = inputCallBack;
    }

    /** 清空已输入的密码 */
    public void clearResult() {
        setText("");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The base onDraw is not called, so the digits themselves never appear. With a width of
        // 300, each cell is 50 px wide and the first border runs from x 0 to 49.
        float boxWidth = (float) getWidth() / PASS_LENGTH;
        int height = getHeight();
        for (int i = 0; i < PASS_LENGTH; i++) {
            canvas.drawRect(i * boxWidth, 0, (i + 1) * boxWidth - 1, height - 1, borderPaint);
        }
        int length = getText().length();
        for (int i = 0; i < length; i++) {
            // Each dot is centered in its cell with a radius of one eighth of the smaller cell
            // side, e.g. a 50 by 45 cell gives 5.625 px.
            canvas.drawCircle(i * boxWidth + boxWidth / 2, height / 2f, Math.min(boxWidth, height) / 8, dotPaint);
        }
    }
}
