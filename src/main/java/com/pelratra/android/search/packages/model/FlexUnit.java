package com.pelratra.android.search.packages.model;

import android.content.Context;

import com.pelratra.android.swoodoo.R;

/**
 * The unit in which a flexible package stay is counted.
 */
public enum FlexUnit {
    NIGHTS;

    /**
     * The number of nights that amount of this unit makes.
     */
    public int toNights(int amount) {
        return amount;
    }

    public String getDisplayString(Context context, int amount) {
        return context.getResources().getQuantityString(R.plurals.PACKAGE_DURATION_NUMBER_OF_NIGHTS, amount, amount);
    }
}
