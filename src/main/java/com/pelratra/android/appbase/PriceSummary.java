/*
 * Reports a total price and a base price, both as BigDecimal values.
 */
package com.pelratra.android.appbase;

import java.math.BigDecimal;

public interface PriceSummary {

    BigDecimal getTotalPrice();

    BigDecimal getBasePrice();
}
