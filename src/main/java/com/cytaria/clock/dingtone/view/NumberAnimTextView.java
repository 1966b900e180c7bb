/*
 * Counts a TextView's number from one decimal string to another with a ValueAnimator, formatting
 * each frame to the larger of the two decimal scales. A new animateText call or detaching from the
 * window also cancels the running animator.
 */
package com.cytaria.clock.dingtone.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.math.BigDecimal;

/**
 * A TextView that counts a number up from one value to another; setText(String) stops the count and shows the value.
 */
public class NumberAnimTextView extends TextView {
    private long duration = 1000;
    private ValueAnimator animator;

    public NumberAnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(long duration) {
        this.duration = duration;
        if (animator != null) {
            animator.setDuration(duration);
        }
    }

    public void animateText(String from, String to) {
        cancel();
        // Throws NumberFormatException for non-numeric input, after the previous animation has
        // already been cancelled.
        BigDecimal start = new BigDecimal(from);
        BigDecimal end = new BigDecimal(to);
        // Example: from "0" to "12.50" gives scale 2, so a frame value of 6.25 prints "6.25".
        final int scale = Math.max(start.scale(), end.scale());
        animator = ValueAnimator.ofFloat(start.floatValue(), end.floatValue());
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                // The CharSequence cast calls TextView's setText rather than the String overload,
                // which would cancel this very animation.
                setText((CharSequence) new BigDecimal(value).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString());
            }
        });
        animator.start();
    }

    public void setText(String text) {
        cancel();
        setText((CharSequence) text);
    }

    private void cancel() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancel();
        super.onDetachedFromWindow();
    }
}
