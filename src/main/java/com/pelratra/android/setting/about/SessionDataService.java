/*
 * Fetches the current session's data as a string-to-string map from the server's session-data
 * endpoint, wrapped in an RxJava Single.
 */
package com.pelratra.android.setting.about;

import com.pelratra.android.core.converter.PropertiesConverterFactory;
import com.pelratra.android.core.net.ServiceFactory;

import io.reactivex.rxjava3.core.Single;

import java.util.Map;

/**
 * Service for querying information about the user's current session.
 */
public class SessionDataService {

    public interface SessionDataApi {
        @retrofit2.http.GET("/k/ident/sessiondata")
        Single<Map<String, String>> getSessionData();
    }

    /**
     * Builds a new service on every call, with a converter that turns the response into the map.
     */
    public Single<Map<String, String>> getSessionData() {
        return ServiceFactory.newService(SessionDataApi.class, PropertiesConverterFactory.create())
                .getSessionData();
    }
}
