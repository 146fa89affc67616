package com.pelratra.android.core.settings;

import com.pelratra.android.core.session.GeoIPSettings;

/**
 * What the device session knows: the device and tracking identifiers, the session token, the
 * geo-IP settings of the session and the user's data sharing choice.
 */
public interface SessionSettings {

    String getAdjustDeviceTrackingId();

    String getAdjustTrackerName();

    String getAdvertisingId();

    String getDeviceId();

    GeoIPSettings getGeoIPSettings();

    String getNetworkOperatorName();

    String getSessionToken();

    boolean isAuthDisabled();

    boolean isDataSharingOptOut();

    void setGeoIPSettings(GeoIPSettings geoIPSettings);

    void setDataSharingOutOut(boolean optOut);

    void storeSessionToken(String token);
}
