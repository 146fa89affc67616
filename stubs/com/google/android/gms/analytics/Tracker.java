// Stand-in for com.google.android.gms.analytics.Tracker of play-services-analytics, which is not usable here (its
// play-services-analytics-impl is not served). Holds the screen name for the hits that follow; it sends nothing.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
    }
}
