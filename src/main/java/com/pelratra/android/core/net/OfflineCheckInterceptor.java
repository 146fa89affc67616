/*
 * Rethrows any I/O failure from the rest of the chain as an HttpRequestException that records the
 * URL, the offline state and the cookie store's session ID.
 */
package com.pelratra.android.core.net;

import java.io.IOException;

import com.pelratra.android.core.cookies.CookieStore2;
import com.pelratra.android.core.functions.ConstructorFunction;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class OfflineCheckInterceptor implements Interceptor {

    private final ConstructorFunction<Boolean> deviceOfflineFunction;

    public OfflineCheckInterceptor(ConstructorFunction<Boolean> deviceOfflineFunction) {
        this.deviceOfflineFunction = deviceOfflineFunction;
    }

    @Override
    public Response intercept(final Chain chain) throws IOException {
        final Request request = chain.request();
        try {
            return chain.proceed(request);
        }
        catch (final IOException e) {
            // The offline function and the session lookup run only on failure, at the moment it
            // happens, and the original exception stays as the cause.
            throw new HttpRequestException(request.url(), e, deviceOfflineFunction.call(), CookieStore2.getInstance().getSessionId());
        }
    }

}
