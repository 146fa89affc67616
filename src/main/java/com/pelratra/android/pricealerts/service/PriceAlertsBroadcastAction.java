package com.pelratra.android.pricealerts.service;

import android.content.Intent;

/**
 * What a {@link PriceAlertsService#ACTION_PRICE_ALERTS_BROADCAST} broadcast reports: a loaded list, a
 * fetch under way, a deletion, or an added or edited alert.
 */
public enum PriceAlertsBroadcastAction {
    LIST,
    LOADING,
    DELETE,
    ADDEDIT;

    private static final String EXTRA_BROADCAST_ACTION = "PriceAlertsBroadcastAction.EXTRA_BROADCAST_ACTION";

    public void addToIntent(Intent intent) {
        intent.putExtra(EXTRA_BROADCAST_ACTION, name());
    }

    public boolean matches(Intent intent) {
        return intent != null && name().equals(intent.getStringExtra(EXTRA_BROADCAST_ACTION));
    }
}
