package app.clock.core.common.config;

import android.os.SystemClock;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Click listener that drops a second click within 500 ms of the last one taken.
 */
public final class ViewClickHelper {
    public static final long INTERVAL = 500L;

    public static <T extends View> void setOnClick(final T view, final Function1<T, Unit> action) {
        view.setOnClickListener(new View.OnClickListener() {
            private long last = -INTERVAL;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (now - last >= INTERVAL) {
                    last = now;
                    action.invoke(view);
                }
            }
        });
    }
}
