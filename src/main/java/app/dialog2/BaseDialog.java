package app.dialog2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.cytaria.clock.dingtone.R;

/**
 * Dialog of the app: the layout of getLayoutId(), getWidthScale() of the screen width wide,
 * optional show/dismiss animators, then initView().
 */
public class BaseDialog extends android.app.Dialog {

    public BaseDialog(Context context) {
        super(context, R.style.DialogTheme);
    }

    public int getLayoutId() {
        return 0;
    }

    public float getWidthScale() {
        return 0.8f;
    }

    public AnimatorSet getShowAnimator() {
        return null;
    }

    public AnimatorSet getDismissAnimator() {
        return null;
    }

    public void initView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * getWidthScale());
            window.setAttributes(params);
        }
        initView();
    }

    @Override
    public void show() {
        super.show();
        AnimatorSet animator = getShowAnimator();
        if (animator != null) {
            animator.start();
        }
    }

    @Override
    public void dismiss() {
        AnimatorSet animator = getDismissAnimator();
        if (animator == null) {
            super.dismiss();
            return;
        }
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                BaseDialog.super.dismiss();
            }
        });
        animator.start();
    }
}
