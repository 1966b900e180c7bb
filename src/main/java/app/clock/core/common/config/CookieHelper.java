package app.clock.core.common.config;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.cytaria.clock.dingtone.appx.MyxApplication;

public final class CookieHelper {
    public static final CookieHelper INSTANCE = new CookieHelper();
    /**
     * Created during class initialisation, so MyxApplication.instance must already be set the
     * first time CookieHelper is touched.
     */
    public static final SharedPrefsCookiePersistor cookiePersistor = new SharedPrefsCookiePersistor(MyxApplication.instance.getContext());

    /**
     * Cookies are held in memory and persisted through shared preferences.
     */
    public static final PersistentCookieJar cookieJar = new PersistentCookieJar(new SetCookieCache(), cookiePersistor);

    public final PersistentCookieJar getCookieJar() {
        return cookieJar;
    }
}
