package app.clock.core.common.manager;

import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.DPWidgetNewsParams;
import com.bytedance.sdk.dp.IDPWidget;
import com.bytedance.sdk.dp.IDPWidgetFactory;

public final class FeedManager {
    /**
     * volatile lets double-checked locking hand other threads a fully constructed instance.
     */
    public static volatile FeedManager instance;

    public static FeedManager getInstance() {
        if (instance == null) {
            synchronized (FeedManager.class) {
                // The second check inside the lock stops two racing threads from each creating an
                // instance.
                if (instance == null) {
                    instance = new FeedManager();
                }
            }
        }
        return instance;
    }

    public final IDPWidgetFactory getFactory() {
        // Fetched from DPSdk on every call rather than cached.
        return DPSdk.factory();
    }

    public IDPWidget createDrawWidget(DPWidgetDrawParams dPWidgetParams) {
        return getFactory().createDraw(dPWidgetParams);
    }

    public IDPWidget createNewsWidget(DPWidgetNewsParams dPWidgetParams) {
        return getFactory().createNewsTabs(dPWidgetParams);
    }
}
