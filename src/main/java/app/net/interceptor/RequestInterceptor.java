package app.net.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okhttp3.internal.connection.Exchange;
import okhttp3.internal.http.RealInterceptorChain;

public final class RequestInterceptor implements Interceptor {
    /**
     * Holds no state, so one shared instance serves every chain.
     */
    public static final RequestInterceptor instance = new RequestInterceptor();

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Throws ClassCastException when the chain is not a RealInterceptorChain.
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        // Copy the chain with a new exchange; the other parameters keep their defaults (mask 61)
        // (copy$okhttp$default is synthetic, which javac cannot name, so it is looked up by reflection)
        try {
            return ((RealInterceptorChain) RealInterceptorChain.class.getMethod("copy$okhttp$default", RealInterceptorChain.class, int.class, Exchange.class, Request.class, int.class, int.class, int.class, int.class, Object.class)
                    .invoke(null, realChain, 0, realChain.getCall$okhttp().initExchange$okhttp(realChain), null, 0, 0, 0, 61, null))
                .proceed(realChain.getRequest$okhttp());
        } catch (ReflectiveOperationException e) {
            throw new IOException(e);
        }
    }
}
