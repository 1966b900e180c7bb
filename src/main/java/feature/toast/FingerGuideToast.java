/*
 * Shows a Lottie finger animation as a custom-view Toast and keeps it on screen by posting show()
 * again every 2800 ms on the main looper. onResume starts this loop and registers a receiver for
 * ACTION_CLOSE_SYSTEM_DIALOGS. When that broadcast's reason is homekey, recentapps, lock or
 * assist, the receiver calls dismiss. dismiss sets dismissed and onDestroy sets destroyed; either
 * flag ends the loop at the next show() call, and onDestroy also drops the context.
 */
package feature.toast;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.talrevo.base.R;

import app.feature.core.support.FeatureSwitch;

public class FingerGuideToast implements ToastLifecycle {

    /**
     * Set to null by onDestroy; show, registerReceiver and unregisterReceiver each check it before
     * use.
     */
    public Context context;
    public Handler handler;
    public Toast toast;
    /**
     * Nothing resets destroyed or dismissed, so once either is set, this object never shows the
     * guide again.
     */
    public boolean destroyed;
    public boolean dismissed;
    public SystemDialogReceiver receiver;

    public FingerGuideToast(Context context) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
        // DensityUtils.density is static, so the most recently built instance sets the density for
        // every caller of dp().
        DensityUtils.density = context.getResources().getDisplayMetrics().density;
    }

    public final void registerReceiver() {
        if (context != null) {
            // A receiver from an earlier resume is let go before the new one replaces it.
            unregisterReceiver();
            this.receiver = new SystemDialogReceiver(this);
            try {
                context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The context is kept here. A show() already posted still runs, but it returns at the flag
     * check.
     */
    public void dismiss() {
        dismissed = true;
        unregisterReceiver();
        if (toast != null) {
            toast.cancel();
        }
    }

    public final void unregisterReceiver() {
        if (this.context == null) {
            return;
        }
        if (this.receiver == null) {
            return;
        }
        // Failures such as unregistering a receiver that was never registered are printed and
        // swallowed.
        try {
            this.context.unregisterReceiver(receiver);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clearing the field makes a second call return early rather than unregister again.
        receiver = null;
    }


    @Override
    public void onResume() {
        // show() runs first, then the receiver is registered, so the guide appears even if
        // registration throws.
        show();
        registerReceiver();
    }

    @SuppressLint("WrongConstant")
    public void show() {
        // The flags are checked before the next run is posted, so setting one ends the chain.
        if (dismissed || destroyed) return;
        if (this.context == null) {
            return;
        }
        // Re-show the guide periodically until it is dismissed or destroyed
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                show();
            }
        }, 2800);
        // Cancelling the previous toast keeps only one copy on screen.
        if (toast != null) {
            toast.cancel();
        }
        this.toast = new Toast(this.context);
        // LENGTH_LONG lasts longer than the 2800 ms gap, so each toast is replaced before it times
        // out and the guide shows without gaps.
        toast.setDuration(Toast.LENGTH_LONG);

        final View guideView = LayoutInflater.from(context).inflate(R.layout.yb_out_layout_toast_finger_guide, null);

        LottieAnimationView fingerGuideView = guideView.findViewById(R.id.lottie_finger_guide);
        ViewGroup.LayoutParams fingerGuideViewLayoutParams = fingerGuideView.getLayoutParams();

        // The top-right animation is used only when FeatureSwitch.isRtEnabled() is true on API 27
        // or 28; every other case uses the bottom one. Both branches cast to
        // FrameLayout.LayoutParams, which needs the view's parent to be a FrameLayout.
        if (FeatureSwitch.isRtEnabled() &&
                (Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1)) {
            fingerGuideView.setImageAssetsFolder("lottie/finger_rt/images");
            fingerGuideView.setAnimation("lottie/finger_rt/data.json");
            toast.setGravity(Gravity.TOP|Gravity.RIGHT,0,0);
            FrameLayout.LayoutParams frameLp = (FrameLayout.LayoutParams) fingerGuideViewLayoutParams;
            // Negative margins push the animation past the toast's edge. At density 3, 65 dp gives
            // -195 px on top and 15 dp gives -45 px on the right.
            frameLp.topMargin = -DensityUtils.dp(65);
            frameLp.rightMargin = -DensityUtils.dp(15);

        }
        else{
            fingerGuideView.setImageAssetsFolder("lottie/finger_guide/images");
            fingerGuideView.setAnimation("lottie/finger_guide/data.json");
            toast.setGravity(Gravity.BOTTOM, 0, 0);
            FrameLayout.LayoutParams frameLp = (FrameLayout.LayoutParams) fingerGuideViewLayoutParams;
            // At density 3, 105 dp gives a -315 px bottom margin.
            frameLp.bottomMargin = -DensityUtils.dp(105);
        }
        // The margins were changed in place, so a new layout pass is needed for them to apply.
        fingerGuideView.requestLayout();
        fingerGuideView.playAnimation();
        this.toast.setView(guideView);
        this.toast.show();
    }


    @Override
    public void onDestroy() {
        // Unregistering comes before the context is cleared, because unregisterReceiver returns
        // early once the context is null.
        unregisterReceiver();
        this.destroyed = true;
        if (this.toast != null) {
            toast.cancel();
        }
        this.context = null;
    }

    /**
     * Keeps an explicit reference to the guide it dismisses.
     */
    public class SystemDialogReceiver extends BroadcastReceiver {

        public FingerGuideToast parent;

        public SystemDialogReceiver(FingerGuideToast parent) {
            this.parent = parent;
        }

        @Override
        public void onReceive(final Context context, Intent intent) {

            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) return;

            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                final String reason = intent.getStringExtra("reason");
                if (!TextUtils.isEmpty(reason)) {
                    // A missing reason, or any reason not listed below, leaves the guide showing.
                    switch (reason) {
                        case "homekey":
                        case "recentapps":
                        case "lock":
                        case "assist":
                            parent.dismiss();
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }
}
