package app.clock.core.common.config;

import com.tencent.mmkv.MMKV;

import kotlin.LazyKt;

public final class ThemeConfig {
    static {
        final ThemeConfig$1 themeConfigobj = ThemeConfig$1.INSTANCE;
        LazyKt.lazy(themeConfigobj);
    }

    public static final int getTheme() {
        // Falls back to the built-in default resource id when no theme is saved.
        return MMKV.defaultMMKV().getInt("theme", 2131820555);
    }
}
