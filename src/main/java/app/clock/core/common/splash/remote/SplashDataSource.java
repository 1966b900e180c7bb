package app.clock.core.common.splash.remote;

/** Remote data of the splash screen; the splash asks the server nothing of its own yet. */
public class SplashDataSource {
}
