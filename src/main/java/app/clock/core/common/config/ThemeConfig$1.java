package app.clock.core.common.config;

import com.google.gson.Gson;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Kotlin lambda with no arguments that builds a new Gson on each invoke.
 */
public final class ThemeConfig$1 extends Lambda<Gson> implements Function0<Gson> {
    public static final ThemeConfig$1 INSTANCE = new ThemeConfig$1();

    @Override
    public final Gson invoke() {
        return new Gson();
    }

    public ThemeConfig$1() {
        super(0);
    }
}
