// Stand-in for ByteDance's news-tabs widget parameters com.bytedance.sdk.dp.DPWidgetNewsParams.
package com.bytedance.sdk.dp;

public final class DPWidgetNewsParams {
    private DPWidgetNewsParams() {
    }

    public static DPWidgetNewsParams obtain() {
        return new DPWidgetNewsParams();
    }
}
