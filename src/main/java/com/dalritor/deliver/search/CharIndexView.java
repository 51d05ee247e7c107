/*
 * Draws 27 symbols in equal vertical slots and maps each touch to a slot. The listener hears each
 * newly touched letter once, then null on release. currentIndex carries state between touch
 * events, so moving within one slot fires nothing.
 */
package com.dalritor.deliver.search;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖排字母索引条A-Z和#, 手指按下/滑动到某个字母时回调
 */
public class CharIndexView extends View {
    /**
     * Both the slot height and the touch mapping divide by this length, so adding a symbol
     * rescales both.
     */
    private static final char[] CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#".toCharArray();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnCharIndexChangedListener listener;
    /**
     * 当前按着的字母下标, -1为没有
     */
    private int currentIndex = -1;

    public CharIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextAlign(Paint.Align.CENTER);
        // Sized at 12 scaled pixels, so the labels follow the user's font-size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = (float) getHeight() / CHARS.length;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < CHARS.length; i++) {
            // Centres each glyph in its slot: ascent is negative, so subtracting half of ascent
            // plus descent moves the baseline below the slot's middle by half the text height.
            float baseline = itemHeight * i + itemHeight / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(String.valueOf(CHARS[i]), getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Maps y to a slot; for example, height 540 and y 105 give 105 / 540 * 27 = 5.25,
                // truncated to 5, the letter F.
                int index = (int) (event.getY() / getHeight() * CHARS.length);
                // Clamping is needed because moves keep arriving after the finger leaves the view,
                // giving y below 0 or past the height.
                index = Math.max(0, Math.min(CHARS.length - 1, index));
                // Fires only when the slot changes, so sliding within one letter calls the
                // listener once.
                if (index != currentIndex) {
                    currentIndex = index;
                    if (listener != null) {
                        listener.onCharIndexChanged(CHARS[index]);
                        listener.onCharIndexSelected(String.valueOf(CHARS[index]));
                    }
                }
                // Returning true on DOWN is what keeps MOVE and UP events coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                currentIndex = -1;
                if (listener != null) {
                    listener.onCharIndexSelected(null);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    public void setOnCharIndexChangedListener(OnCharIndexChangedListener listener) {
        this.listener = listener;
    }

    public interface OnCharIndexChangedListener {
        /**
         * 按到的字母变了
         */
        void onCharIndexChanged(char currentIndex);

        /**
         * 按着的字母, 松手时为null
         */
        void onCharIndexSelected(String currentIndex);
    }
}
