// Stand-in for the maker's view com.talrevo.dst.view.ZMShiftyTextview: a TextView showing number + postfix, counting
// up from 0 to a numeric value over the set duration (at once when the duration is 0 or the value is not a number).
package com.talrevo.dst.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ZMShiftyTextview extends AppCompatTextView {
    private long duration;
    private String number = "";
    private String postfix = "";
    private ValueAnimator animator;

    public ZMShiftyTextview(Context context) {
        this(context, null);
    }

    public ZMShiftyTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setPostfixString(String postfix) {
        this.postfix = postfix == null ? "" : postfix;
        if (animator == null || !animator.isRunning()) setText(number + this.postfix);
    }

    public void setNumberString(String number) {
        this.number = number == null ? "" : number;
        if (animator != null) animator.cancel();
        long target;
        try {
            target = Long.parseLong(this.number.trim());
        } catch (NumberFormatException e) {
            target = -1;
        }
        if (duration <= 0 || target < 0) {
            setText(this.number + postfix);
            return;
        }
        animator = ValueAnimator.ofFloat(0f, target);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> {
            boolean end = a.getAnimatedFraction() >= 1f;
            setText((end ? this.number : String.valueOf((long) (float) a.getAnimatedValue())) + postfix);
        });
        animator.start();
    }
}
