/*
 * Maps category strings from the API to enum constants, each holding a drawable icon id or -1 when
 * it has no icon, and shows or hides that icon in an ImageView. Only categories with an icon count
 * as supported.
 */
package com.pelratra.android.streamingsearch.model.flight;

import android.view.View;
import android.widget.ImageView;

import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.swoodoo.R;

public enum EquipmentCategory {
    WIDE_BODY_JET("WIDE_BODY", R.drawable.ic_flight_amenities_jet),
    NARROW_BODY_JET("NARROW_BODY", R.drawable.ic_flight_amenities_jet),
    REGIONAL("REGIONAL", -1),
    TURBO_PROP("TURBO_PROP", R.drawable.ic_flight_amenities_prop),
    VARIES("VARIES", -1),
    HELICOPTER("HELICOPTER", -1),
    TRAIN("TRAIN", R.drawable.ic_flight_amenities_train),
    OTHER("OTHER", -1);

    private final String apiValue;
    private final int iconId;

    EquipmentCategory(String apiValue, int iconId) {
        this.apiValue = apiValue;
        this.iconId = iconId;
    }

    /**
     * Matches apiValue exactly and case-sensitively. A null input gives OTHER, while an unmatched
     * string is reported to the crash reporter and returns null, so callers must handle a null
     * return.
     */
    public static EquipmentCategory fromString(String apiValue) throws IllegalArgumentException {
        if (apiValue == null) {
            return OTHER;
        }
        for (EquipmentCategory item : values()) {
            if (item.apiValue.equals(apiValue)) {
                return item;
            }
        }
        CrashReporter.crashlytics(new IllegalArgumentException("no EquipmentCategory for: " + apiValue));
        return null;
    }

    /**
     * REGIONAL, VARIES, HELICOPTER and OTHER use -1, so they are unsupported.
     */
    public boolean isSupported() {
        return this.iconId != -1;
    }

    public void loadEquipmentIcon(ImageView imageView) {
        if (isSupported()) {
            imageView.setImageResource(this.iconId);
            // Unsupported categories are made INVISIBLE, so they hide the icon but keep its layout
            // space.
            imageView.setVisibility(View.VISIBLE);
            return;
        }
        imageView.setVisibility(View.INVISIBLE);
    }
}
