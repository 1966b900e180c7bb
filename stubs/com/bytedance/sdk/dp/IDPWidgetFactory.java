// Stand-in for ByteDance's widget factory com.bytedance.sdk.dp.IDPWidgetFactory.
package com.bytedance.sdk.dp;

public interface IDPWidgetFactory {
    IDPWidget createDraw(DPWidgetDrawParams params);

    IDPWidget createNewsTabs(DPWidgetNewsParams params);
}
