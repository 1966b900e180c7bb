package app.clock.core.common.config;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;
import com.cytaria.clock.dingtone.R;

import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ThemeConfig {
    static {
        LazyKt.lazy(GsonFactory.INSTANCE);
    }

    public static final int getTheme() {
        // Falls back to the built-in default resource id when no theme is saved.
        return MMKV.defaultMMKV().getInt("theme", R.style.AppTheme);
    }

    /**
     * Kotlin lambda with no arguments that builds a new Gson on each invoke.
     */
    public static final class GsonFactory extends Lambda<Gson> implements Function0<Gson> {
        public static final GsonFactory INSTANCE = new GsonFactory();

        @Override
        public final Gson invoke() {
            return new Gson();
        }

        public GsonFactory() {
            super(0);
        }
    }
}
