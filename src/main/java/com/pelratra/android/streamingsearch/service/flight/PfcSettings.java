package com.pelratra.android.streamingsearch.service.flight;

import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.preferences.PreferenceAccess;

import java.util.List;

/**
 * The payment methods whose fees flight prices should include, as the requests send them.
 */
public final class PfcSettings {

    private PfcSettings() {
        // no instances
    }

    /**
     * Payment fees are asked for once the user has picked payment methods.
     */
    public static boolean isPfcRequested() {
        return PreferenceAccess.hasUserSelectedPaymentMethods();
    }

    /**
     * The picked payment methods joined by commas, or null when none is picked.
     */
    public static String getPfcKeys() {
        List<String> methods = PreferenceAccess.getSelectedPaymentMethods();
        if (!isPfcRequested() || methods == null || methods.isEmpty()) {
            return null;
        }
        return StringUtils.join(",", methods);
    }
}
