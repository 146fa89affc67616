/*
 * Lists the cluster choices, each pairing a cookie value with a flag for whether to set that
 * cookie. AUTO carries an empty value and sets no cookie.
 */
package com.pelratra.android.preferences;

public enum ClusterBinding {
    AUTO("", false),
    SOM_P4("4", true),
    ZRH_P5("5", true);

    private String cookieValue;
    private boolean setCookie;

    ClusterBinding(String cookieValue, boolean setCookie) {
        this.cookieValue = cookieValue;
        this.setCookie = setCookie;
    }

    /**
     * Steps through the constants in declaration order and wraps around, so ZRH_P5 yields AUTO; a
     * null argument also yields AUTO.
     */
    public static ClusterBinding getNext(ClusterBinding clusterBinding) {
        if (clusterBinding == null) {
            return AUTO;
        }

        ClusterBinding[] clusterBindings = values();
        int position = clusterBinding.ordinal();
        return clusterBindings[((position + 1) % clusterBindings.length)];
    }

    public String getCookieValue() {
        return cookieValue;
    }

    public boolean getSetCookie() {
        return setCookie;
    }
}
