/*
 * Maps each alert subscription type to the string key used in the subscription sets, and builds a
 * set holding every key.
 */
package com.pelratra.android.account.alerts;

import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.Set;

public enum SubscriptionType {
    ANNOUNCEMENTS("product"),
    SPECIAL_OFFERS("spotlight"),
    TRAVEL_DEALS_NEWSLETTER("deals"),
    AIRHELP_NOTIFICATIONS("refund"),
    REVIEW_SURVEYS("review"),

    // Personalized Recommendations Subscription Types.
    PERSONALIZED_RECCOMENDATIONS("personalall"),
    PERSONALIZED_RECCOMENDATIONS_HOTELS("personalhotel"),
    PERSONALIZED_RECCOMENDATIONS_FLIGHTS("personalflight"),
    PERSONALIZED_RECCOMENDATIONS_CARS("personalcar");

    public final String key;

    SubscriptionType(@NonNull final String key) {
        this.key = key;
    }

    /**
     * @return The keys of all Subscription Types.
     */
    public static Set<String> getKeySet() {
        // A new HashSet is built on each call, so callers may change it freely; the nine keys are
        // distinct, so it holds nine entries.
        final Set<String> keys = new HashSet<>();
        for (final SubscriptionType type : values()) {
            keys.add(type.key);
        }
        return keys;
    }
}
