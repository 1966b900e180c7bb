/*
 * Builds one ApiService per instance on the first getService() call, with 15-second connect and
 * read timeouts and the shared cookie jar. The base URL is read only at that moment, so a later
 * ApiConfig.setBaseUrl has no effect on an already built service.
 */
package com.cytaria.clock.dingtone.apix;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Retrofit client of the app's API; the base URL is the ApiConfig setting. */
public class ApixRetrofitClient {
    public final int type;
    private ApiService service;

    public ApixRetrofitClient(int type) {
        this.type = type;
    }

    public ApiService getService() {
        if (service == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .cookieJar(app.clock.core.common.config.CookieHelper.INSTANCE.getCookieJar())
                    .build();
            // Retrofit's baseUrl throws if the stored value lacks a trailing slash; ApiConfig's
            // setters add one.
            service = new Retrofit.Builder()
                    .baseUrl(ApiConfig.getBaseUrl())
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return service;
    }
}
