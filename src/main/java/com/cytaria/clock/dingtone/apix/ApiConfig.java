/*
 * Reads and writes the API base URL and the speed-test URL in KvStore, each falling back to
 * DEFAULT_URL when unset. The setters store a value that ends without "/" as that value plus "/",
 * the form Retrofit's baseUrl accepts.
 */
package com.cytaria.clock.dingtone.apix;

import app.storage.kv.store.KvStore;

/** The app's server addresses: settings that default to the local machine. */
public final class ApiConfig {
    public static final String DEFAULT_URL = "http://127.0.0.1:8765/";
    private static final String KEY_BASE_URL = "api_base_url";
    private static final String KEY_SPEED_URL = "speed_test_url";

    private ApiConfig() {
    }

    public static String getBaseUrl() {
        return KvStore.getInstance().getString(KEY_BASE_URL, DEFAULT_URL);
    }

    public static void setBaseUrl(String url) {
        // A null url throws here, before anything is stored.
        KvStore.getInstance().putString(KEY_BASE_URL, url.endsWith("/") ? url : url + "/");
    }

    public static String getSpeedTestUrl() {
        return KvStore.getInstance().getString(KEY_SPEED_URL, DEFAULT_URL);
    }

    public static void setSpeedTestUrl(String url) {
        KvStore.getInstance().putString(KEY_SPEED_URL, url.endsWith("/") ? url : url + "/");
    }
}
