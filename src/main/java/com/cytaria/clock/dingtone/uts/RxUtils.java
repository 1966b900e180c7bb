/*
 * Limits how often a view's click handler can run: clicks become an RxJava stream, and only the
 * first click in each one-second window reaches OnEvent.onEventClick.
 */
package com.cytaria.clock.dingtone.uts;

import android.view.View;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;
import rx.functions.Action1;

public final class RxUtils {
    public static final RxUtils INSTANCE = new RxUtils();
    public static OnEvent onevent;

    public interface OnEvent {
        void onEventClick();
    }

    public static void doubleClick(View view, final OnEvent onEvent) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(onEvent, "onEvent");
        // The window opens at each click that passes, so taps at 0 ms, 400 ms and 1200 ms run the
        // callback at 0 and 1200 ms only.
        RxView.clicks(view).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public final void call(Void click) {
                onEvent.onEventClick();
            }
        });
    }
}
