/*
 * Reports a price for all travelers and a price per person, both as BigDecimal.
 */
package com.pelratra.android.appbase;

import java.math.BigDecimal;

public interface TravelerPriceBreakdown {

    BigDecimal getPriceForAllTravelers();

    BigDecimal getPricePerPerson();
}
