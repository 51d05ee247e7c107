// Stand-in for BadgeView's q.rorbin.badgeview.QBadgeView (not served): draws a red badge with a
// number in a corner of the bound view, in that view's overlay. A view carries one badge: binding a
// new badge to it takes the earlier one away. The setters chain and take dp values when their flag is true.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public class QBadgeView extends Drawable {

    private static final Map<View, QBadgeView> sBadges = new WeakHashMap<>();

    private final float mDensity;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View mTarget;
    private String mText = "";
    private int mGravity = Gravity.END | Gravity.TOP;
    private float mPadding;
    private float mOffsetX;
    private float mOffsetY;
    private boolean mShowShadow = true;

    public QBadgeView(Context context) {
        mDensity = context.getResources().getDisplayMetrics().density;
        mPaint.setColor(0xFFE84E40);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(11 * mDensity);
        mPadding = 4 * mDensity;
    }

    public QBadgeView bindTarget(View target) {
        QBadgeView old = sBadges.get(target);
        if (old != this) {
            if (old != null) {
                target.getOverlay().remove(old);
            }
            target.getOverlay().add(this);
            sBadges.put(target, this);
        }
        mTarget = target;
        target.invalidate();
        return this;
    }

    public QBadgeView hide(boolean animate) {
        mTarget.getOverlay().remove(this);
        sBadges.remove(mTarget);
        mTarget.invalidate();
        return this;
    }

    public QBadgeView setBadgeNumber(int number) {
        mText = String.valueOf(number);
        mTarget.invalidate();
        return this;
    }

    public QBadgeView setBadgeGravity(int gravity) {
        mGravity = gravity;
        mTarget.invalidate();
        return this;
    }

    public QBadgeView setBadgeTextSize(float size, boolean isDp) {
        mTextPaint.setTextSize(isDp ? size * mDensity : size);
        mTarget.invalidate();
        return this;
    }

    public QBadgeView setBadgePadding(float padding, boolean isDp) {
        mPadding = isDp ? padding * mDensity : padding;
        mTarget.invalidate();
        return this;
    }

    public QBadgeView setShowShadow(boolean showShadow) {
        mShowShadow = showShadow;
        mTarget.invalidate();
        return this;
    }

    public QBadgeView setGravityOffset(float offsetX, float offsetY, boolean isDp) {
        mOffsetX = isDp ? offsetX * mDensity : offsetX;
        mOffsetY = isDp ? offsetY * mDensity : offsetY;
        mTarget.invalidate();
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        int h = (int) (fm.descent - fm.ascent + 2 * mPadding);
        int w = Math.max(h, (int) (mTextPaint.measureText(mText) + 2 * mPadding));
        Rect box = new Rect();
        Gravity.apply(mGravity, w, h, new Rect(0, 0, mTarget.getWidth(), mTarget.getHeight()),
                (int) mOffsetX, (int) mOffsetY, box, mTarget.getLayoutDirection());
        if (mShowShadow) {
            mPaint.setShadowLayer(2 * mDensity, 0, mDensity, 0x55000000);
        } else {
            mPaint.clearShadowLayer();
        }
        RectF r = new RectF(box);
        canvas.drawRoundRect(r, h / 2f, h / 2f, mPaint);
        canvas.drawText(mText, r.centerX(), r.centerY() - (fm.ascent + fm.descent) / 2, mTextPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        mTextPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        mTextPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
