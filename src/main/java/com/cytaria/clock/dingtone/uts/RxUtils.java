package com.cytaria.clock.dingtone.uts;

import android.view.View;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import lib.runtime.support.NullChecks;
import reactive.functions.ValueAction;

public final class RxUtils {
    public static final RxUtils INSTANCE = new RxUtils();
    public static OnEvent onevent;

    public interface OnEvent {
        void onEventClick();
    }

    /**
     * Both arguments are checked before subscribing, so a null fails at once instead of when a
     * click arrives; onEvent then runs from the subscription.
     */
    public final void doubleClick(View view, final OnEvent onEvent) {
        NullChecks.checkParameterNotNull(view, "view");
        NullChecks.checkParameterNotNull(onEvent, "onEvent");
        RxView.clicks(view).鷙龘(1, TimeUnit.SECONDS).龘鱅籲糴貜鱅(new ValueAction<Void>() {
            @Override
            public final void call(Void click) {
                onEvent.onEventClick();
            }
        });
    }
}
