package app.repository;

import app.clock.core.common.splash.remote.SplashDataSource;
import kotlin.jvm.internal.Intrinsics;

public final class SplashRepository {
    public SplashRepository(SplashDataSource splashRemotexDataSource) {
        // Fails at once with a Kotlin null-check error. The source is never stored.
        Intrinsics.checkNotNullParameter(splashRemotexDataSource, "splashRemotexDataSource");
    }
}
