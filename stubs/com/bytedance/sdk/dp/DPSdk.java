// Stand-in for ByteDance's content SDK entry com.bytedance.sdk.dp.DPSdk: no content server; init records the call and
// factory() makes plain widgets with empty content.
package com.bytedance.sdk.dp;

import android.content.Context;

import androidx.fragment.app.Fragment;

public final class DPSdk {
    private static final IDPWidgetFactory FACTORY = new IDPWidgetFactory() {
        @Override
        public IDPWidget createDraw(DPWidgetDrawParams params) {
            return new PlainWidget();
        }

        @Override
        public IDPWidget createNewsTabs(DPWidgetNewsParams params) {
            return new PlainWidget();
        }
    };

    private DPSdk() {
    }

    public static void init(Context context, String configName) {
    }

    public static IDPWidgetFactory factory() {
        return FACTORY;
    }

    private static final class PlainWidget implements IDPWidget {
        private final Fragment fragment = new Fragment();

        @Override
        public Fragment getFragment() {
            return fragment;
        }
    }
}
