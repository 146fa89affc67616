package com.pelratra.android.core.login;

/**
 * How a user signed in. STORED is a login restored from the device, TOKEN one from a partner
 * token.
 */
public enum LoginMethod {
    BOOKING("booking"),
    FACEBOOK("facebook"),
    GOOGLE("google"),
    KAYAK("email"),
    NAVER("naver"),
    STORED("stored"),
    TOKEN("token");

    private final String trackingLabel;

    LoginMethod(String trackingLabel) {
        this.trackingLabel = trackingLabel;
    }

    public String getTrackingLabel() {
        return trackingLabel;
    }
}
