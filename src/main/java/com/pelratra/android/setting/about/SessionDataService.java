package com.pelratra.android.setting.about;

import com.pelratra.android.core.converter.PropertiesConverterFactory;
import com.pelratra.android.core.net.ServiceFactory;

import j.b.m.b.b0;

import java.util.Map;

/**
 * Service for querying information about the user's current session.
 */
public class SessionDataService {

    public interface SessionDataApi {
        @o.a0.f_2("/k/ident/sessiondata")
        b0<Map<String, String>> getSessionData();
    }

    public b0<Map<String, String>> getSessionData() {
        // A new service is built on each call. PropertiesConverterFactory turns the response into
        // a flat string-to-string map.
        return ServiceFactory.newService(SessionDataApi.class, PropertiesConverterFactory.create())
                .getSessionData();
    }
}
