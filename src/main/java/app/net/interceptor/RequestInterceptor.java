package app.net.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

import client.net.chain.InterceptorChain;

public final class RequestInterceptor implements Interceptor {
    /**
     * Holds no state, so one shared instance serves every chain.
     */
    public static final RequestInterceptor instance = new RequestInterceptor();

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Throws ClassCastException when the chain is not an InterceptorChain.
        InterceptorChain realChain = (InterceptorChain) chain;
        // Copy the chain with a new exchange; the other parameters keep their defaults (mask 61)
        return InterceptorChain.copyWithDefaults(realChain, 0, realChain.getCall().initExchange(realChain), null, 0, 0, 0, 61, null)
                .proceed(realChain.getRequest());
    }
}
