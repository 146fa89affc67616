/*
 * Expands a short link by asking the server for its full URL and keeps the original query
 * parameters. expand turns each ShortUrlException into a report and returns the unchanged link.
 */
package com.pelratra.android.deeplink;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.net.ServiceFactory;
import com.pelratra.android.core.util.CrashReporter;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

class ShortUrlExpander {

    private interface ShortUrlService {
        @GET("/a/api/urlshortener/getFullUrl")
        Call<ShortUrlResponse> getFullUrl(@Query("urlHash") String urlHash);
    }

    /**
     * Gson creates this through the no-arg constructor, so a field missing from the JSON reads as
     * false or null.
     */
    private static class ShortUrlResponse {

        @SerializedName("success")
        private final boolean success;

        @SerializedName("fullUrl")
        private final String fullUrl;

        public ShortUrlResponse() {
            success = false;
            fullUrl = null;
        }

    }

    private ShortUrlService service;

    public ShortUrlExpander() {
        // Requests use the short-timeout client, and expand blocks its caller for the whole call.
        service = ServiceFactory.newService(ShortUrlService.class, null, null, ServiceFactory.getShortTimeoutHttpClient());
    }

    static boolean isShortUrl(Uri uri) {
        // A link counts as short only on the fixed short-link host with a path longer than "/",
        // because the path without its slash is the hash.
        return uri != null && uri.getHost() != null && uri.getHost().equals("short.example") && uri.getPath() != null && uri.getPath().length() > 1;
    }

    private Uri expandInternal(Uri uri) throws ShortUrlException {
        try {
            String shortUrlHash = uri.getPath().substring(1);
            Call<ShortUrlResponse> call = service.getFullUrl(shortUrlHash);

            // execute runs the call synchronously on the calling thread.
            Response<ShortUrlResponse> response = call.execute();
            if (response.isSuccessful()) {
                ShortUrlResponse body = response.body();

                if (body != null) {
                    if (body.success) {
                        Uri fullUrl = Uri.parse(body.fullUrl);

                        Uri.Builder uriBuilder = fullUrl.buildUpon();
                        // Parameters are appended, not merged: a name already in the full URL
                        // appears twice, and only the first value of each name is copied.
                        for (String param : uri.getQueryParameterNames()) {
                            uriBuilder.appendQueryParameter(param, uri.getQueryParameter(param));
                        }
                        return uriBuilder.build();
                    } else {
                        throw new ShortUrlException("unsuccessful kapi response: " + uri);
                    }
                } else {
                    throw new ShortUrlException("response body was null [" + response.code() + "]: " + uri);
                }
            } else {
                throw new ShortUrlException("bad http status code [" + response.code() + "]: " + uri);
            }
        } catch (IOException e) {
            // Network errors are wrapped like the other failures here, so expand reports them and
            // returns the input link.
            throw new ShortUrlException("unable to execute request: " + uri, e);
        }
    }

    Uri expand(Uri uri) {
        try {
            return expandInternal(uri);
        } catch (ShortUrlException e) {
            CrashReporter.crashlyticsNoContext(e);
            return uri;
        }
    }

    private static class ShortUrlException extends Exception {
        private ShortUrlException(String message, Throwable cause) {
            super(message, cause);
        }

        private ShortUrlException(String message) {
            super(message);
        }
    }
}
