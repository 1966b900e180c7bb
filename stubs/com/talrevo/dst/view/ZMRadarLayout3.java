// Stand-in for the maker's view com.talrevo.dst.view.ZMRadarLayout3: a RelativeLayout that draws widening, fading
// radar rings behind its children once startRadar() is called.
package com.talrevo.dst.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ZMRadarLayout3 extends RelativeLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float fraction;

    public ZMRadarLayout3(Context context) {
        this(context, null);
    }

    public ZMRadarLayout3(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#4CAF50"));
        paint.setStyle(Paint.Style.FILL);
    }

    public void startRadar() {
        if (animator != null && animator.isRunning()) return;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(a -> {
            fraction = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (animator != null) {
            float max = Math.min(getWidth(), getHeight()) / 2f;
            for (int i = 0; i < 2; i++) {
                float f = (fraction + i / 2f) % 1f;
                paint.setAlpha((int) (120 * (1f - f)));
                canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, max * f, paint);
            }
        }
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) animator.cancel();
        super.onDetachedFromWindow();
    }
}
