package com.pelratra.android.core.session;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * The device session the server hands out: the session id and token, the user the session is
 * signed in as, the experiment assignments, configuration overrides and geo-IP settings.
 */
public class Session {

    @SerializedName("sid")
    private String sessionId;

    @SerializedName("token")
    private String token;

    @SerializedName("uid")
    private String uid;

    @SerializedName("emailAddress")
    private String emailAddress;

    @SerializedName("experiments")
    private Map<String, String> experiments;

    @SerializedName("configOverrides")
    private Map<String, Object> configOverrides;

    @SerializedName("geoip")
    private GeoIPSettings geoIPSettings;

    public String getSessionId() {
        return sessionId;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public Map<String, String> getExperiments() {
        return experiments;
    }

    public Map<String, Object> getConfigOverrides() {
        return configOverrides;
    }

    public GeoIPSettings getGeoIPSettings() {
        return geoIPSettings;
    }
}
