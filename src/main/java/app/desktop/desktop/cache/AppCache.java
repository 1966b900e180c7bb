package app.desktop.desktop.cache;

/**
 * Where the app was last opened from (desktop entry, icon, ...), read and reset by the desktop navigator.
 */
public final class AppCache {
    public int fromType;

    public static final class AppCacheHolder {
        public static final AppCache INSTANCE = new AppCache();

        public static AppCache get() {
            return INSTANCE;
        }
    }
}
