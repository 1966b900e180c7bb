package com.cytaria.clock.dingtone.receer;

import cn.jpush.android.service.WakedResultReceiver;

import com.talrevo.base.YSky;

public final class MyWakedxResultReceiver extends WakedResultReceiver {
    @Override
    public void onWake(int wakeType) {
        // Base handling runs first, then a report is sent on every wake, whatever wakeType is.
        super.onWake(wakeType);
        YSky.reqYReportActivity("1");
    }
}
